package dorviria.importText;

import zenvedex.infoObject.ColumnInfoObject;

/** One row of a transfer: source column, destination column, type, precision, scale, nullable. */
public class TransferRowInfo
{
	/**
	 * The order matches the columns of TransferCols, which reads the values by index.
	 */
	Object[] values;

	public TransferRowInfo(ColumnInfoObject source, Object destination, String type, String precision, String scale,
	                       Boolean nullable)
	{
		values = new Object[] {source, destination, type, precision, scale, nullable};
	}

	/** A source known by name only stands as a char(10) column of that name. */
	public TransferRowInfo(String source, Object destination, String type, String precision, String scale,
	                       Boolean nullable)
	{
		// ColumnInfoObject is given type char and length 10 for a source known by name only.
		this(new ColumnInfoObject(source, "char", 10, 0, true, false), destination, type, precision, scale, nullable);
	}
}
