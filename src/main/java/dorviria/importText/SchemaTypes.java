package dorviria.importText;

import zenvedex.comp.SteppedComboBox;

import java.awt.Component;

/** The column types a new table of the host database can take, for the Type column of a transfer. */
public class SchemaTypes extends SteppedComboBox
{
	public SchemaTypes(Component owner)
	{
		// The list is fixed, and the combo shows the names in this order.
		super(new String[] {"char", "varchar", "nchar", "nvarchar", "smallint", "integer", "bigint", "serial", "real",
		                    "float", "double", "decimal", "date", "time", "timestamp", "binary", "long varchar",
		                    "long varbinary", "clob", "nclob", "blob", "file", "oid"});
	}
}
