package dalravia.Table;

/**
 * One row of the editable schema grid: name, type, size, scale, nullable, GIVE value, primary key,
 * default, constraint, serial start and the column's name in the database ("" for a new column).
 * Type, size and scale are kept in the form the read-only grid shows, so an unchanged column
 * compares equal to its original row.
 */
public class SchemaUpdatableRowInfo {
  Object[] data;

  public SchemaUpdatableRowInfo() {
    // A blank row is nullable and not a key. Its empty database name at index 10 marks a new
    // column.
    data = new Object[] {"", "", "", "", Boolean.TRUE, "", Boolean.FALSE, "", "", "", ""};
  }

  public SchemaUpdatableRowInfo(String name, String type, int len, short scale, short nullable,
                                String default_value, String constraint, boolean pk) {
    // Lower-cased to match the type names of SchemaType.
    type = type.toLowerCase();
    boolean sized = type.equals("binary") || type.equals("char") || type.equals("decimal") ||
      type.equals("varchar") || type.equals("nchar") || type.equals("nvarchar");
    // Size is kept only for sized types and scale only for decimal: varchar of length 20 gives
    // "20" and "". Any nullable value other than 0 reads as true.
    data = new Object[] {name, type, sized ? Integer.toString(len) : "",
      type.equals("decimal") ? Integer.toString(scale) : "", Boolean.valueOf(nullable != 0), "",
      Boolean.valueOf(pk), default_value, constraint, "", name};
  }
}
