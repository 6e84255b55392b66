package dalravia.Table;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;

import dalravia.DbFrame;
import zenvedex.DbaObject;
import zenvedex.GuiUt;

/**
 * The type chooser of the schema grid: the host's column types, then the domains of the database.
 * The statics sort a type name (any case; a domain counts as its base type) into kinds.
 */
public class SchemaType extends JComboBox {
  /**
   * The order counts: is() reads index ranges. 0-3 are the char kinds, 5-11 numbers, 12-14 date
   * and time, and 16-21 large objects. binary (4) and oid (15) fall in no range.
   */
  private static final List<String> TYPES = Arrays.asList("char", "varchar", "nchar", "nvarchar",
    "binary", "decimal", "smallint", "integer", "serial", "float", "real", "double", "date", "time",
    "timestamp", "oid", "file", "long varchar", "long varbinary", "blob", "clob", "nclob");

  public SchemaType() {
    for (String t : TYPES) addItem(t);
    Statement stmt = null;
    try {
      stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
      // Domains come after the host types, in name order.
      ResultSet rs = stmt.executeQuery("select DOMAIN_NAME from SYSDOMAIN order by DOMAIN_NAME");
      while (rs.next()) addItem(rs.getString(1).trim());
      stmt.close();
    } catch (SQLException e) {
      DbaObject.close(stmt);
      GuiUt.showSQLException(DbFrame.frame, null, e);
    }
  }

  public static boolean isDomainType(String type) {
    // Any name not in TYPES, in any case, counts as a domain, even one that does not exist.
    return !TYPES.contains(type.toLowerCase());
  }

  /** The base type of a domain (lower case); any other type as it is. */
  public static String getDomainType(String type) {
    if (!isDomainType(type)) return type;
    PreparedStatement p = null;
    try {
      p = DbFrame.conn_DatabaseConnection.getDbConnection().prepareStatement(
        "select TYPE_NAME from SYSDOMAIN where DOMAIN_NAME = ?");
      p.setString(1, type);
      ResultSet rs = p.executeQuery();
      // When no domain has this name, the name comes back unchanged.
      if (rs.next()) type = rs.getString(1).trim().toLowerCase();
      p.close();
    } catch (SQLException e) {
      DbaObject.close(p);
      GuiUt.showSQLException(DbFrame.frame, null, e);
    }
    return type;
  }

  private static boolean is(String type, int from, int to) {
    // Lower-cased because a non-domain type comes back in its own case. A name that is neither a
    // host type nor a domain gives -1, which matches no kind.
    int i = TYPES.indexOf(getDomainType(type).toLowerCase());
    return i >= from && i < to;
  }

  public static boolean isCharType(String type) {
    return is(type, 0, 4);
  }

  public static boolean isNumberType(String type) {
    // Covers decimal, smallint, integer, serial, float, real and double.
    return is(type, 5, 12);
  }

  public static boolean isDateTimeType(String type) {
    return is(type, 12, 15);
  }

  /** file, long varchar, long varbinary, blob, clob and nclob. */
  public static boolean isBlobType(String type) {
    return is(type, 16, 22);
  }
}
