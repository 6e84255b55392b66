/*
 * Adds a second section DB2 next to DB1 and a private link L2 to it, then runs the synchronous
 * replication wizard from the menu and the replication pane's add and drop buttons. secondSection
 * is also called by the async and remote tests. destination registers a handler for the nested
 * destination wizard, so the main flow must call it before the step that opens that wizard.
 * Results are read back from SYSPUBLISH and SYSSUBSCRIBE through rows, which flattens a result set
 * into one string.
 */
package wizard.sync;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.Before;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import dalravia.DbFrame;
import dalravia.DbaTestBase;
import dalravia.Replication.ReplicationInfo;
import zenvedex.DialogAnswerer;

/** The synchronous replication wizard from the menu bar, and adding/removing a subscriber in the replication pane; DB2 is a second section reached by the private link L2. */
public class SyncReplicationTest extends DbaTestBase {

    /** Adds the section DB2 (user SYSADM) with table R1 (A primary key, B) next to DB1. */
    public static void secondSection(TemporaryFolder tmp) throws Exception {
        // With only the APPEND option, dmconfig.ini must already exist in the temporary root; the
        // new section points its directory at a fresh folder.
        File dir = tmp.newFolder("db2");
        Files.write(new File(tmp.getRoot(), "dmconfig.ini").toPath(),
                ("\n[DB2]\nDB_DBDIR = " + dir + "\nDB_USRID = SYSADM\n").getBytes(), StandardOpenOption.APPEND);
        // CREATE_DB is set only around this first connection, which is closed at once, and cleared
        // before the tables are made.
        System.setProperty("DM_CONNECT_MODE", "CREATE_DB");
        DriverManager.getConnection("jdbc:dbmaker:DB2", "SYSADM", "").close();
        System.clearProperty("DM_CONNECT_MODE");
        try (Connection c = DriverManager.getConnection("jdbc:dbmaker:DB2", "SYSADM", ""); Statement st = c.createStatement()) {
            // R1 has A as its primary key; R2 has none.
            st.execute("create table R1 (A int primary key, B varchar(20))");
            st.execute("create table R2 (A int, B varchar(20))");
        }
    }

    @Before
    public void linkToSecondSection() throws Exception {
        secondSection(tmp);
        login("");
        try (Statement st = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement()) {
            // The link is made in SQL before each test, so every test starts with L2 in place.
            st.execute("CREATE PRIVATE DATABASE LINK L2 CONNECT TO DB2 IDENTIFIED BY SYSADM");
        }
    }

    /** Answers the destination wizard: link L2, remote table SYSADM.<table>, all its columns. */
    static DialogAnswerer destination(String table) {
        // Returns the answerer; both callers here ignore it.
        return DialogAnswerer.whenShown(Wizard_syncdest.class, d -> {
            // The first Next leaves the link page as shown; then the table is chosen by its
            // owner-qualified name and all its columns are added.
            d.Next_Button.doClick();
            Panel_syncdest2 p2 = d.syncdest2;
            p2.tableName_ComboBox.setSelectedItem("SYSADM." + table);
            p2.Add_All_Button_actionPerformed(null);
            d.Next_Button.doClick();
        });
    }

    private static String rows(String query) throws Exception {
        StringBuilder b = new StringBuilder();
        try (Statement st = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement(); ResultSet r = st.executeQuery(query)) {
            while (r.next()) {
                for (int i = 1; i <= r.getMetaData().getColumnCount(); i++)
                    b.append(i > 1 ? " " : "").append(r.getString(i).replace('\0', ','));
                b.append(";");
            }
        }
        return b.toString();
    }

    @Test(timeout = 60000)
    public void createSyncReplicationFromMenu() throws Exception {
        String[] sql = {null};
        DialogAnswerer.whenShown(Wizard_sync.class, w -> {
            w.next_Button.doClick();
            Panel_sync2 p2 = (Panel_sync2) w.panels.elementAt(1);
            p2.replicationName_CharField.setText("RS1");
            p2.table_ComboBox.setSelectedIndex(w.thisDBTableNameVector.indexOf("T1"));
            w.next_Button.doClick();
            ((Panel_sync3) w.panels.elementAt(2)).Add_All_Button_actionPerformed(null);
            w.next_Button.doClick();
            ((Panel_sync4) w.panels.elementAt(3)).jEditorPane1.setText("A > 0");
            // The filter typed on the fourth page becomes the statement's where clause.
            w.next_Button.doClick();
            // Registered before the fifth page's add button, so the destination wizard shown from
            // there is answered with R1.
            destination("R1");
            ((Panel_sync5) w.panels.elementAt(4)).add_Button_actionPerformed(null);
            w.next_Button.doClick();
            sql[0] = ((Panel_sync6) w.panels.elementAt(5)).jEditorPane1.getText().trim();
            DialogAnswerer.answer("OK");
            w.next_Button.doClick();
        });
        edt(() -> DbFrame.frame.menubar.Create_SyncReplication_Menuitem_actionPerformed(null));
        assertEquals("create replication RS1 with primary as \"SYSADM\".\"T1\" ( \"A\", \"B\" ) where A > 0 replicate to L2 : \"SYSADM\".\"R1\" ( \"A\", \"B\" )", sql[0]);

        // TYPE S marks synchronous, and NUM_SUBSCRIBER is 1 for the single destination.
        assertEquals("RS1 S SYSADM T1 A,B 1;", rows("select REPLICATION_NAME, TYPE, TABLE_OWNER, TABLE_NAME, PROJECT, NUM_SUBSCRIBER from SYSTEM.SYSPUBLISH"));
        assertEquals("L2 SYSADM R1 A,B;", rows("select DB_LINK, TABLE_OWNER, TABLE_NAME, PROJECT from SYSTEM.SYSSUBSCRIBE where REPLICATION_NAME = 'RS1'"));
    }

    @Test(timeout = 60000)
    public void addAndRemoveSubscriberInPane() throws Exception {
        try (Statement st = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement()) {
            // RS2 is created in SQL with R1 as its first subscriber.
            st.execute("create replication RS2 with primary as SYSADM.T1 (A, B) replicate to L2 : SYSADM.R1 (A, B)");
        }
        // The pane is built directly from the replication's name, owner, table, columns and type
        // S, not through the tree.
        ReplicationInfo pane = new ReplicationInfo("RS2", "SYSADM", "T1", "A,B", "S");
        // The dialog opened by Add is answered with R2, giving two subscribers.
        destination("R2");
        edt(() -> pane.Add_Button_actionPerformed(null));
        assertEquals("L2 R1;L2 R2;", rows("select DB_LINK, TABLE_NAME from SYSTEM.SYSSUBSCRIBE where REPLICATION_NAME = 'RS2' order by TABLE_NAME"));

        // The subscriber table sits in the scroll pane inside the pane's first component.
        javax.swing.JTable table = (javax.swing.JTable) ((javax.swing.JScrollPane) ((java.awt.Container) pane.getComponentAt(0))
                .getComponent(0)).getViewport().getView();
        // Selects the second row; the assertion below shows that R2 is the one dropped.
        table.setRowSelectionInterval(1, 1);
        DialogAnswerer.answer("OK");
        edt(() -> pane.Drop_Button_actionPerformed(null));
        assertEquals("L2 R1;", rows("select DB_LINK, TABLE_NAME from SYSTEM.SYSSUBSCRIBE where REPLICATION_NAME = 'RS2'"));
        // NUM_SUBSCRIBER goes back to 1 after the removal.
        assertEquals("1", rows("select NUM_SUBSCRIBER from SYSTEM.SYSPUBLISH where REPLICATION_NAME = 'RS2'").replace(";", ""));
    }
}
