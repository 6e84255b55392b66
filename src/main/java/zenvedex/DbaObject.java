package zenvedex;

import java.sql.Connection;
import java.sql.SQLException;

/** Closing and transaction calls that take null and swallow what they throw. */
public class DbaObject {
    /** Closes a result set, statement, connection or stream. */
    public static void close(AutoCloseable c) {
        // A failing close is ignored; the caller gets no sign of it.
        try {
            if (c != null)
                c.close();
        } catch (Exception e) {
        }
    }

    /**
     * Errors of the rollback are ignored as well.
     */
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
