package dalravia.Table;

import java.util.Vector;

import zenvedex.GuiUt;

/** The column names of a primary key, in key order. */
public class PrimaryKeyVector extends Vector {
  /** The names as shown: "c1, c2". */
  public String toString() {
    // An empty key gives "".
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < size(); i++) {
      if (i > 0) sb.append(", ");
      sb.append(elementAt(i));
    }
    return sb.toString();
  }

  /** The names as an SQL column list: "c1", "c2". */
  public String toSQLString() {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < size(); i++) {
      if (i > 0) sb.append(", ");
      // Every element must be a String. Each is passed through GuiUt.getIDString rather than used
      // bare.
      sb.append(GuiUt.getIDString((String) elementAt(i)));
    }
    return sb.toString();
  }
}
