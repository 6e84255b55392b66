package dorviria.importODBC;

/** The rows of the query page: {query, destination table, column map}; the query is not edited here. */
public class SqlQueryModel extends SourceTableModel
{
  public SqlQueryModel(String[] header)
  {
    super(header);
  }

  public Class getColumnClass(int col)
  {
    // No Boolean column here, since column 0 holds the query, not a check box.
    return Object.class;
  }

  public boolean isCellEditable(int row, int col)
  {
    // Unlike the table page, the destination (1) and the column map (2) are editable, but not the
    // query.
    return col != 0;
  }
}
