package dalravia.Table;

import dalravia.tableModel.DbaTableModel;

/** The read-only schema grid of a table: one row per column, laid out by the constants below. */
public class SchemaTableModel extends DbaTableModel {
  /**
   * These are column indices. The names given to the constructor must follow this order.
   */
  public static final int NAME = 0;
  public static final int TYPE = 1;
  public static final int SIZE = 2;
  public static final int SCALE = 3;
  public static final int NULLABLE = 4;
  public static final int PRIMARYKEY = 5;
  public static final int DEFAULT = 6;
  public static final int CONSTRAINT = 7;

  public SchemaTableModel(String[] names) {
    super(names);
  }
}
