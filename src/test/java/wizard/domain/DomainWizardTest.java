/*
 * Registers a Java method as the database alias MYCONV, then runs the domain wizard from the menu.
 * It checks the SQL shown on the review page, the success message and the SYSDOMAIN row. It also
 * checks that a table column typed with the domain takes its default and rejects values its check
 * forbids. The wizard handler is stored in onDialog before startAnswering and the menu action, and
 * shown messages are collected in said.
 */
package wizard.domain;

import static org.junit.Assert.*;

import dalravia.DatabaseConnection;
import dalravia.DbFrame;
import dalravia.DbaTestBase;

import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;

import org.junit.Test;

/** The domain wizard from the menu bar's Create > Domain through Finish, then a table using the domain. */
public class DomainWizardTest extends DbaTestBase {
    /** A text converter for the wizard's list: a function from a large object to a CLOB. */
    public static Clob conv(Blob b) {
        return null;
    }

    @Test(timeout = 120000)
    public void createsADomainWithDefaultCheckAndConverterThatATableUses() throws Exception {
        // A separate connection to DB1 as SYSADM, opened before login and closed by
        // try-with-resources.
        try (Connection c = DriverManager.getConnection("jdbc:dbmaker:DB1", "SYSADM", "");
             Statement st = c.createStatement()) {
            // The alias names this class's static conv, which is what lets MYCONV be picked in the
            // wizard's converter list.
            st.execute("CREATE ALIAS MYCONV FOR 'wizard.domain.DomainWizardTest.conv'");
        }
        login("");
        String[] sql = new String[1];
        onDialog = w -> {
            Wizard_domain d = (Wizard_domain) w;
            d.nextButton.doClick();
            Panel_domain2 p = find(d.jPanel1, Panel_domain2.class);
            // With the domain name still empty, Next must be disabled on the second page.
            assertFalse(d.nextButton.isEnabled());
            p.domainName_TextField.setText("MEMO");
            p.dataType_ComboBox.setSelectedItem("varchar");
            p.precision_TextField.setText("20");
            p.textConvertComboBox.setSelectedItem("MYCONV");
            // The default 'none' comes back quoted in the SQL and as M's value when an insert
            // leaves M out.
            p.default_TextField.setText("none");
            p.constraint_EditorPane.setText("value <> 'bad'");
            d.nextButton.doClick();
            Panel_domain3 review = find(d.jPanel1, Panel_domain3.class);
            sql[0] = review.jEditorPane1.getText();
            // The last Next creates the domain, as the success message asserted below shows.
            d.nextButton.doClick();
        };
        startAnswering();
        edt(() -> frame.menubar.Create_Domain_Menuitem_actionPerformed(null));
        assertEquals("create domain \"MEMO\" varchar (20) text converter MYCONV default 'none' check value <> 'bad'", sql[0]);
        assertEquals(List.of("The domain is created successfully."), said);

        Connection c = DbFrame.conn_DatabaseConnection.getDbConnection();
        try (Statement st = c.createStatement()) {
            ResultSet r = st.executeQuery("select TYPE_NAME, DATA_LEN, CONVERTER from SYSTEM.SYSDOMAIN where DOMAIN_NAME = 'MEMO'");
            assertTrue(r.next());
            assertEquals("VARCHAR 20 MYCONV", r.getString(1) + " " + r.getString(2) + " " + r.getString(3));
            // The table is made through the application's executeSQL, whose true result is
            // asserted.
            assertTrue(DatabaseConnection.executeSQL(frame, "create table T3 (K int, M MEMO)", false));
            // Only K is given, so M takes the domain default 'none'.
            st.executeUpdate("insert into T3 (K) values (1)");
            r = st.executeQuery("select M from T3");
            assertTrue(r.next());
            assertEquals("none", r.getString(1));
            // The domain check value <> 'bad' must reject this row; an SQLException is the passing
            // outcome.
            try {
                st.executeUpdate("insert into T3 values (2, 'bad')");
                fail("the domain's check lets 'bad' in");
            } catch (java.sql.SQLException expected) {
            }
            // The column keeps the domain name MEMO as its type rather than VARCHAR.
            r = st.executeQuery("select TYPE_NAME from SYSTEM.SYSCOLUMN where TABLE_NAME = 'T3' and COLUMN_NAME = 'M'");
            assertTrue(r.next());
            assertEquals("MEMO", r.getString(1));
        }
    }
}
