package wizard.sync;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;
import dalravia.HelpButton;

import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.ListModel;
import javax.swing.SwingConstants;

/**
 * Adds one destination of a synchronous replication: a database link (page 1), then the remote table
 * and its columns read through the link (Panel_syncdest2). Finish hands a SyncRowInfo to the caller's
 * Vector, or, when the Vector is Wizard_sync's pages, to the table of Panel_sync5.
 */
public class Wizard_syncdest extends JDialog {
    DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());
    Vector selectedOwnerNameVector = new Vector();
    Vector selectedTableNameVector = new Vector();
    DbaButton Next_Button = new DbaButton();
    DbaButton Previous_Button = new DbaButton();
    DbaButton Cancel_Button = new DbaButton();
    private HelpButton help_Button = new HelpButton();
    private JPanel jPanel1 = new JPanel(new XYLayout(640, 480));
    Panel_syncdest1 syncdest1;
    Panel_syncdest2 syncdest2;
    private Vector parentVector;

    public Wizard_syncdest(Frame frame, String owner, String table, Vector vect) {
        super(frame, true);
        parentVector = vect;
        try {
            jbInit();
            pack();
            setResizable(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    void jbInit() throws Exception {
        getContentPane().setLayout(new BorderLayout());
        jPanel1.setPreferredSize(new Dimension(640, 480));
        setTitle(res.getString("Create_Synchronous_Table_Replication_Select_Distination_Columns"));
        Next_Button.addActionListener(new ReflectionAction(this, "Next_Button_actionPerformed"));
        Previous_Button.addActionListener(new ReflectionAction(this, "Previous_Button_actionPerformed"));
        Cancel_Button.addActionListener(new ReflectionAction(this, "Cancel_Button_actionPerformed"));
        Cancel_Button.setMnemonic('C');
        Cancel_Button.setText(res.getString("Cancel"));
        Next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
        Previous_Button.setMnemonic('P');
        Previous_Button.setText(res.getString("_Previous"));
        Previous_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/previous.gif"));
        Cancel_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/cancelwizard.gif"));
        help_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/help.gif"));
        DbFrame.frame.enableDialogHelp(getRootPane(), help_Button, "Wizard_sync_StepFiveHelpIDInformation", null);
        syncdest1 = new Panel_syncdest1(this);
        getContentPane().add(jPanel1, BorderLayout.NORTH);
        jPanel1.add(syncdest1, new XYConstraints(0, 0, 640, 440));
        jPanel1.add(Cancel_Button, new XYConstraints(462, 450, -1, -1));
        jPanel1.add(Previous_Button, new XYConstraints(246, 450, -1, -1));
        jPanel1.add(Next_Button, new XYConstraints(337, 450, -1, -1));
        jPanel1.add(help_Button, new XYConstraints(552, 450, -1, -1));
        showNext(false);
    }

    /** Sets the Next button as Next (first page) or Finish (second page). */
    private void showNext(boolean finish) {
        Previous_Button.setEnabled(finish);
        Next_Button.setText(res.getString(finish ? "Finish" : "Next_"));
        Next_Button.setMnemonic(finish ? 'F' : 'N');
        Next_Button.setIcon(DBAImageResource.getResource(getClass(), finish ? "/dbautimages/finish.gif" : "/jdbaimages/next.gif"));
    }

    public void Next_Button_actionPerformed(ActionEvent e) {
        if (syncdest1.getParent() == jPanel1) {
            Object link = syncdest1.databaseSessionLinkName_ComboBox.getSelectedItem();
            if (link == null || link.toString().trim().length() == 0) {
                GuiUt.showInformationDlg(this, res.getString("Please_select_a_remote_db"));
                return;
            }
            syncdest2 = new Panel_syncdest2(this, syncdest1);
            if (syncdest2.isException)
                return;
            jPanel1.remove(syncdest1);
            jPanel1.add(syncdest2, new XYConstraints(0, 0, 640, 440));
            showNext(true);
        } else {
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
            if (parentVector.size() > 0) {
                Panel_sync5 sync5 = (Panel_sync5)parentVector.elementAt(4);
                sync5.jSyncTableCols.addValue(row);
                sync5.jSyncTableCols.fireTableDataChanged();
            } else {
                parentVector.addElement(row);
            }
            Cancel_Button_actionPerformed(null);
            return;
        }
        jPanel1.revalidate();
        jPanel1.repaint();
    }

    public void Previous_Button_actionPerformed(ActionEvent e) {
        jPanel1.remove(syncdest2);
        jPanel1.add(syncdest1, new XYConstraints(0, 0, 640, 440));
        showNext(false);
        jPanel1.revalidate();
        jPanel1.repaint();
    }

    public void Cancel_Button_actionPerformed(ActionEvent e) {
        setVisible(false);
        dispose();
    }
}
