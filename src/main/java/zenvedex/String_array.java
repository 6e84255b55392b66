/*
 * Wraps a String array and renders it as a comma- or space-joined string, or as a buffer of fixed
 * 256-byte slots.
 */
package zenvedex;

public class String_array  {
  private static final int LEN_FNAME = 256;
  public String [] content;

  public String_array(String [] content) {
    this.content = content;
  }

  /**
   * Empty entries are skipped without leaving a separator: {"a","","b"} gives "a,b".
   */
  public String toString() {
    String str = "";
    int i;
    int k=content.length;

    for(i=0;i<k;i++) {
      if (content[i].length() == 0)
	 continue;
      if (str.length() == 0)
	 str = content[i];
      else
	 str = str + "," + content[i];
    }
    return str;
  }

  public String toDisplay() {
    String str = "";
    int i;
    int k=content.length;

    for(i=0;i<k;i++) {
      if (content[i].length() == 0)
	 continue;
      if (str.length() == 0)
	 str = content[i];
      else
	 str = str + " " + content[i];
    }
    return str;
  }

  /**
   * Each entry's bytes in the default charset start its own 256-byte slot and the rest stays zero.
   * Two entries give a 512-byte buffer with the second at offset 256; an empty array gives null.
   */
  public byte[] toBytes() {
    int i,j;
    byte[] buffer;
    int size = content.length;

    if( size == 0)
	return null;

    buffer = new byte[size*LEN_FNAME];
    for (i=0; i< size; i++) {
	byte[] ba = content[i].getBytes();
        for (j=0; ;j++){
	    try {
		buffer[i*LEN_FNAME + j] = ba[j];
  	    }catch(ArrayIndexOutOfBoundsException e) {
		break;
	    }
	}
    }
      
   return buffer;
  }

  public int sizeInByte() {
    int size = content.length;
    return size * LEN_FNAME;
  }
  
  public int size() {
    return content.length;
  }
}
