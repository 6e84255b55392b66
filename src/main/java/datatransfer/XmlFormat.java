package datatransfer;

/** The options of one XML export or import: dttlib DT_* flags and the tag names. */
public class XmlFormat
{
	/**
	 * A mask of the dttlib DT_* bits; 0 sets none of them.
	 */
	public long flags = 0L;
	public byte[] rowsettag = null;
	public byte[] rowtag = null;
	public int szcolumntag = 0;
	public String[] columntag = null;
}
