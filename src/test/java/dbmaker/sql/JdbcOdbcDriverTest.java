/*
 * Checks the dbmaker JDBC driver directly: how DM_CONNECT_MODE chooses between creating and
 * opening a database, that connection options set through one connection are kept per database and
 * read back after reopening, how system options are resolved, and binding a column default in a
 * prepared statement. open sets CONNECT_DB before connecting, and clearMode removes the property
 * after each test so it does not carry into the next.
 */
package dbmaker.sql;

import static org.junit.Assert.*;

import java.sql.*;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import zenvedex.DravazaCommonDatabaseConnectionTest;

public class JdbcOdbcDriverTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    private static JdbcOdbcConnection open(String section) throws SQLException {
        System.setProperty("DM_CONNECT_MODE", "CONNECT_DB");
        // CONNECT_DB makes the connection open an existing database; the cast relies on the driver
        // returning its own connection class.
        return (JdbcOdbcConnection) DriverManager.getConnection("jdbc:dbmaker:" + section, "SYSADM", "");
    }

    @After
    public void clearMode() {
        System.clearProperty("DM_CONNECT_MODE");
    }

    @Test
    public void createFailsWhenTheDatabaseExists() throws Exception {
        DravazaCommonDatabaseConnectionTest.createDB(tmp);
        try {
            // Without CONNECT_DB, a connection made right after createDB tries to create DB1
            // again, which is reported as already existing.
            DriverManager.getConnection("jdbc:dbmaker:DB1", "SYSADM", "");
            fail();
        } catch (SQLException e) {
            assertTrue(e.getMessage().contains("already exists"));
        }
    }

    @Test
    public void optionsAreKeptPerDatabase() throws Exception {
        // The first extra line comes before the [DB2] header, and the DB2 section gets its own
        // directory.
        DravazaCommonDatabaseConnectionTest.createDB(tmp, "DB_IDCAP = 0", "[DB2]", "DB_DBDIR = " + tmp.getRoot());
        // DB2 is created explicitly in CREATE_DB mode before open switches to CONNECT_DB.
        System.setProperty("DM_CONNECT_MODE", "CREATE_DB");
        DriverManager.getConnection("jdbc:dbmaker:DB2", "SYSADM", "").close();
        try (JdbcOdbcConnection c = open("DB1")) {
            c.setOption(1120, 2);
            // Of the two values given, only the first, 3600, is read back below.
            c.setOption(1124, 3600, 86400);
            assertEquals(0, c.getOptionInt(28));
        }
        // Reopening shows DB1's values were kept, while DB2 still reads 0 for the option set only
        // on DB1.
        try (JdbcOdbcConnection c = open("DB1"); JdbcOdbcConnection d = open("DB2")) {
            assertEquals(2, c.getOptionInt(1120));
            assertEquals(3600, c.getOptionInt(1124));
            assertEquals(0, d.getOptionInt(1120));
            assertEquals(1, d.getOptionInt(28));
        }
    }

    private static String option(Connection c, String name) throws SQLException {
        // The name is spliced into the call text, and the value comes back through the single CHAR
        // output parameter.
        try (CallableStatement cs = c.prepareCall("{call GetSystemOption('" + name + "', ?)}")) {
            cs.registerOutParameter(1, Types.CHAR);
            cs.executeQuery();
            return cs.getString(1);
        }
    }

    @Test
    public void systemOptionsComeFromTheTableThenTheSectionThenDefaults() throws Exception {
        DravazaCommonDatabaseConnectionTest.createDB(tmp, "DB_EXTNP = 30");
        try (Connection c = open("DB1")) {
            assertEquals("30", option(c, "extnp"));
            // bkitv is not in the section, so a default comes back; SetSystemOption then overrides
            // the section's 30, and the upper-case name set is found by the lower-case lookup.
            assertEquals("1-00:00:00", option(c, "bkitv"));
            c.createStatement().execute("Call SetSystemOption('EXTNP', '40')");
            assertEquals("40", option(c, "extnp"));
        }
    }

    @Test
    public void setDefaultBindsTheColumnDefault() throws Exception {
        DravazaCommonDatabaseConnectionTest.createDB(tmp);
        try (Connection c = open("DB1")) {
            c.createStatement().execute("create table T (A varchar(5) default 'd', B varchar(5))");
            JdbcOdbcPreparedStatement p = (JdbcOdbcPreparedStatement) c.prepareStatement("insert into T values (?, ?)");
            // setDefault binds the column's default to the first placeholder, so A gets 'd'.
            p.setDefault(1, Types.VARCHAR);
            p.setString(2, "b");
            p.executeUpdate();
            ResultSet r = c.createStatement().executeQuery("select A, B from T");
            assertTrue(r.next());
            assertEquals("d b", r.getString(1) + " " + r.getString(2));
        }
    }
}
