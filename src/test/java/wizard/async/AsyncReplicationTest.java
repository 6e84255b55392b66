/*
 * Drives the asynchronous replication wizard from the menu and checks three results: the statement
 * it builds, the publish and subscribe rows it leaves, and the replication pane for the new node.
 * Handlers are registered with DialogAnswerer before the menu action is fired on the event thread.
 * The outer handler walks the wizard's pages and registers a nested handler for the destination
 * wizard, which in turn registers one for the user/password dialog. The generated SQL is copied
 * out of the handler through a one-element array, so the assertions can run after the menu action
 * returns.
 */
package wizard.async;

import static org.junit.Assert.*;

import java.awt.Component;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.Test;

import dalravia.DbFrame;
import dalravia.DbaPanesTest;
import dalravia.DbaTestBase;
import dalravia.Replication.ReplicationInfo;
import wizard.sync.SyncReplicationTest;
import zenvedex.DialogAnswerer;

/** The asynchronous replication wizard from the menu bar, replicating T1 to table R1 of a second section DB2. */
public class AsyncReplicationTest extends DbaTestBase {

    @Test(timeout = 60000)
    public void createAsyncReplicationFromMenu() throws Exception {
        SyncReplicationTest.secondSection(tmp);
        login("");
        // The lambda can only capture effectively final locals, so the handler writes the review
        // page's text into slot 0.
        String[] sql = {null};
        DialogAnswerer.whenShown(Wizard_async.class, w -> {
            w.Next_Button.doClick();
            Panel_async2 p2 = (Panel_async2) w.panels.elementAt(1);
            p2.replicationName_TextField.setText("RA1");
            p2.tableName_ComboBox.setSelectedIndex(w.thisDBTableNameVector.indexOf("T1"));
            w.Next_Button.doClick();
            ((Panel_async3) w.panels.elementAt(2)).Add_All_Button_actionPerformed(null);
            w.Next_Button.doClick();
            w.Next_Button.doClick();
            // Registered before the page-five add button below, so a destination dialog shown from
            // there is answered by this handler.
            DialogAnswerer.whenShown(Wizard_asyncdest.class, d -> {
                Panel_asyncdest1 p1 = (Panel_asyncdest1) d.jPanel1.getComponent(0);
                // Starts at index 1, so the first entry is never chosen; if several items read
                // DB2, the last one stays selected.
                for (int i = 1; i < p1.LinkNamesComboBox.getItemCount(); i++)
                    if (p1.LinkNamesComboBox.getItemAt(i).toString().equals("DB2"))
                        p1.LinkNamesComboBox.setSelectedIndex(i);
                // Credentials are accepted with OK as the dialog shows them.
                DialogAnswerer.whenShown(UserPasswordDlg.class, u -> u.OK_Button_actionPerformed(null));
                d.Next_Button_actionPerformed(null);
                Panel_asyncdest2 pd2 = null;
                // The second page is found by type among jPanel1's children; if none is there, pd2
                // stays null and the next line throws.
                for (Component k : d.jPanel1.getComponents())
                    if (k instanceof Panel_asyncdest2) pd2 = (Panel_asyncdest2) k;
                pd2.tableName_ComboBox.setSelectedItem("SYSADM.R1");
                pd2.Add_All_Button_actionPerformed(null);
                d.Next_Button_actionPerformed(null);
                // Ticking clear is what yields CLEAR DATA in the statement and Y in the CLEAR
                // column.
                for (Component k : d.jPanel1.getComponents())
                    if (k instanceof Panel_asyncdest3) ((Panel_asyncdest3) k).clearCheckBox.setSelected(true);
                d.Next_Button_actionPerformed(null);
            });
            ((Panel_async5) w.panels.elementAt(4)).add_Button_actionPerformed(null);
            w.Next_Button.doClick();
            // Copies the statement from the sixth page before the last Next, with OK queued for
            // the message that step shows.
            sql[0] = ((Panel_async6) w.panels.elementAt(5)).jEditorPane1.getText().trim();
            DialogAnswerer.answer("OK");
            w.Next_Button.doClick();
        });
        edt(() -> DbFrame.frame.menubar.Create_AsyncReplication_Menuitem_actionPerformed(null));

        assertEquals("create async replication RA1 with primary as \"SYSADM\".\"T1\" ( \"A\", \"B\" ) replicate to \"DB2\" : \"SYSADM\".\"R1\" ( \"A\", \"B\" ) CLEAR DATA", sql[0]);
        try (Statement st = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement()) {
            // Joins RA1's publish row with its subscriber row: TYPE A marks asynchronous, CLEAR is
            // Y from the ticked box and FLUSH stays N.
            ResultSet r = st.executeQuery("select p.TYPE, s.DB_LINK, s.TABLE_OWNER, s.TABLE_NAME, s.CLEAR, s.FLUSH from SYSTEM.SYSPUBLISH p, SYSTEM.SYSSUBSCRIBE s"
                    + " where p.REPLICATION_NAME = 'RA1' and s.REPLICATION_NAME = p.REPLICATION_NAME");
            assertTrue(r.next());
            assertEquals("A DB2 SYSADM R1 Y N", r.getString(1) + " " + r.getString(2) + " " + r.getString(3) + " " + r.getString(4) + " " + r.getString(5) + " " + r.getString(6));
        }
        // its tree node's pane shows it as asynchronous, with its columns
        frame.treePanel.openReplicationTree("SYSADM", "T1", "RA1");
        // Opening the tree node puts a ReplicationInfo pane in the frame, whose column field and
        // label are then checked.
        ReplicationInfo pane = find(frame.getContentPane(), ReplicationInfo.class);
        assertEquals("A,B", ((JTextField) get(pane, "Project_Column")).getText());
        assertTrue(DbaPanesTest.all(pane, JLabel.class).stream().anyMatch(l -> "Asynchronous replication".equals(l.getText())));
    }
}
