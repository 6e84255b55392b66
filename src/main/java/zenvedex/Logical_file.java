package zenvedex;

/**
 * A data-file parameter of a database section: "file pages [offset]", kept under its logical name
 * (the key) when read from the config file.
 */
public class Logical_file
{
  private String logicalName;
  private String filename;
  private String pagenum;
  private int offset;

  /**
   * No logical name and offset 0; the page count is kept as the text given.
   */
  public Logical_file(String file, String pagenum)
  {
    this(null, file, pagenum, 0);
  }

  public Logical_file(String file, int pages)
  {
    this(null, file, Integer.toString(pages), 0);
  }

  public Logical_file(String file, int pages, int offset)
  {
    this(null, file, Integer.toString(pages), offset);
  }

  /* an empty offset counts as 0 */
  public Logical_file(String logical, String file, String pages, String offset)
  {
    // Blanks around the offset are ignored; any other text that is not a whole number throws
    // NumberFormatException.
    this(logical, file, pages, offset == null || offset.trim().length() == 0 ? 0 : Integer.parseInt(offset.trim()));
  }

  /**
   * All other constructors end here; null logical name means none was given.
   */
  public Logical_file(String logical, String file, String pages, int offset)
  {
    this.logicalName = logical;
    this.filename = file;
    this.pagenum = pages;
    this.offset = offset;
  }

  public String getLogicalName()
  {
    return logicalName;
  }

  public String getFilename()
  {
    return filename;
  }

  public String getPagenum()
  {
    return pagenum;
  }

  public int getOffset()
  {
    return offset;
  }
}
