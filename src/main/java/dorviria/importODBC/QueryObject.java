package dorviria.importODBC;

/** A SELECT statement run on the source, and its place in the list; shown as its text. */
public class QueryObject
{
  public String queryData;
  /**
   * The row number the query was added at; removing an earlier row does not renumber it.
   */
  public int index;

  public QueryObject(String queryData, int index)
  {
    this.queryData = queryData;
    this.index = index;
  }

  public String toString()
  {
    return queryData;
  }
}
