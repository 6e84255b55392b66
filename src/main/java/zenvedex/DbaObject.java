package zenvedex;

import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/** Closing and transaction calls that take null and swallow what they throw. */
public class DbaObject {
    public static void close(ResultSet rs) {
        try {
            if (rs != null)
                rs.close();
        } catch (SQLException e) {
        }
    }

    public static void close(Statement stmt) {
        try {
            if (stmt != null)
                stmt.close();
        } catch (SQLException e) {
        }
    }

    public static void close(Connection con) {
        try {
            if (con != null)
                con.close();
        } catch (SQLException e) {
        }
    }

    public static void close(InputStream in) {
        try {
            if (in != null)
                in.close();
        } catch (java.io.IOException e) {
        }
    }

    public static void close(OutputStream out) {
        try {
            if (out != null)
                out.close();
        } catch (java.io.IOException e) {
        }
    }

    public static void rollback(Connection con) {
        try {
            if (con != null)
                con.rollback();
        } catch (SQLException e) {
        }
    }

    public static void setAutoCommit(Connection con, boolean on) {
        try {
            if (con != null)
                con.setAutoCommit(on);
        } catch (SQLException e) {
        }
    }
}
