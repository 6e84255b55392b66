/*
 * Runs a two-step dialog that adds one replication destination. Next on step 0 requires a link,
 * then builds Panel_syncdest2 from it. Next on step 1 requires a table and at least one column,
 * joins the columns into a list, builds a SyncRowInfo and closes. The owner and table vectors are
 * indexed by the table combo's selected index, so they must line up item for item with that combo.
 */
package wizard.sync;

import wizard.StepWizard;

import zenvedex.GuiUt;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.ListModel;

/**
 * Adds one destination of a synchronous replication: a database link (page 1), then the remote table
 * and its columns read through the link (Panel_syncdest2). Finish hands a SyncRowInfo to the caller's
 * Vector, or, when the Vector is Wizard_sync's pages, to the table of Panel_sync5.
 */
public class Wizard_syncdest extends StepWizard {
    private static final String TITLE = "Create_Synchronous_Table_Replication_Select_Distination_Columns";
    private static final String HELP = "Wizard_sync_StepFiveHelpIDInformation";
    Vector selectedOwnerNameVector = new Vector();
    Vector selectedTableNameVector = new Vector();
    Panel_syncdest1 syncdest1;
    Panel_syncdest2 syncdest2;
    private Vector parentVector;

    public Wizard_syncdest(Frame frame, String owner, String table, Vector vect) {
        // Both steps share one title and one help id.
        super(frame, new String[] {TITLE, TITLE}, new String[] {HELP, HELP});
        parentVector = vect;
        syncdest1 = new Panel_syncdest1(this);
        init(syncdest1);
    }

    public void Next_Button_actionPerformed(ActionEvent e) {
        if (cur_step == 0) {
            Object link = syncdest1.databaseSessionLinkName_ComboBox.getSelectedItem();
            if (link == null || link.toString().trim().length() == 0) {
                GuiUt.showInformationDlg(this, res.getString("Please_select_a_remote_db"));
                return;
            }
            // Panel_syncdest2 is rebuilt each time step 0 is left, so a changed link reloads its
            // tables; if it sets isException, the wizard stays on step 0.
            syncdest2 = new Panel_syncdest2(this, syncdest1);
            if (syncdest2.isException)
                return;
            pages[1] = syncdest2;
            showStep(1);
        } else {
            // Index 0 counts as no table, so the combo's first item is treated as a placeholder.
            if (syncdest2.tableName_ComboBox.getSelectedIndex() <= 0) {
                GuiUt.showInformationDlg(this, res.getString("Please_select_a_table_to_be_replicated"));
                return;
            }
            ListModel model = syncdest2.jList2.getModel();
            if (model.getSize() == 0) {
                GuiUt.showInformationDlg(this, res.getString("Please_select_some_columns_to_be_replicated"));
                return;
            }
            String columns = "";
            for (int i = 0; i < model.getSize(); i++)
                columns = columns + (i == 0 ? "" : ", ") + GuiUt.getIDString(model.getElementAt(i).toString());
            int index = syncdest2.tableName_ComboBox.getSelectedIndex();
            // the link as chosen, not Panel_syncdest2's quoted dbname: its readers quote "@" themselves
            SyncRowInfo row = new SyncRowInfo(syncdest1.databaseSessionLinkName_ComboBox.getSelectedItem().toString().trim(),
                selectedOwnerNameVector.elementAt(index).toString(), selectedTableNameVector.elementAt(index).toString(), columns, "");
            // A non-empty vector is taken to be Wizard_sync's pages, with Panel_sync5 at index 4;
            // an empty one is the caller's own collection and receives the row itself.
            if (parentVector.size() > 0) {
                Panel_sync5 sync5 = (Panel_sync5)parentVector.elementAt(4);
                sync5.jSyncTableCols.addValue(row);
                sync5.jSyncTableCols.fireTableDataChanged();
            } else {
                parentVector.addElement(row);
            }
            // The dialog closes through the cancel handler only after the row has been handed
            // over.
            Cancel_Button_actionPerformed(null);
        }
    }
}
