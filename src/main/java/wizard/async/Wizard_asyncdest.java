/*
 * Runs a three-step modal wizard that collects one asynchronous replication destination: a remote
 * database link, a destination table with its columns, and data initialization options. Each Next
 * click first validates the current step, then swaps the next panel into a fixed 640x480 absolute
 * layout. The panels are kept in the panels vector by step index, and cur_step counts the steps
 * shown so far. Step one opens a JDBC connection that the later steps can use, and Cancel closes
 * it. On Finish the collected values become one ASyncRowInfo in the caller's vector or in the
 * caller's fifth panel table.
 */
package wizard.async;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;
import dalravia.HelpButton;

import wizard.sync.ShowPKImage;

import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.ListModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.TableModelEvent;

/**
 * Each panel is stored in panels at its step index (0, 1, 2) and is shown at bounds 0,0,640,440
 * above the button row at y=450.
 */
public class Wizard_asyncdest extends JDialog{
    /* Locale Manager */
    DBAResourceBundle res = new DBAResourceBundle(
            "jdbaproperties.wizard.ResWizard",
            LocaleManager.getLocale());

    JPanel jPanel1 = new JPanel();
    DbaButton Cancel_Button = new DbaButton();
    DbaButton Next_Button = new DbaButton();
    DbaButton Previous_Button = new DbaButton();
    /**
     * Holds Panel_asyncdest1, 2 and 3 at indexes 0, 1 and 2. Next and Previous cast elements by
     * position, so this order must be kept.
     */
    private Vector panels = new Vector();
    /**
     * Between clicks this is one more than the index of the visible panel: 1 after construction, 2
     * on the column step and 3 on the options step.
     */
    private int cur_step = 0;
    private int selectedIndex = 0;
    Color sysColor = UIManager.getColor(new UIManager());
    /* flag to record if it successes to connect to the database the user wants to connect */
    private boolean isConnectSuccess = false;
    private String table_owner = "";
    private String table_name = "";
    /**
     * Shared with the caller. When it is empty, Finish adds the new row to it directly. When it is
     * not empty, element 4 must be a Panel_async5.
     */
    private java.util.Vector parentVector = null;
    /* if the table is a DBMaker table */
    boolean isDBMaker = true;
    /* Connection */
    Connection DBMakerConnection = null;
    /**
     * At most one of the two connections is opened per attempt, chosen by isDBMaker. Both are
     * closed before a reconnect and again on Cancel.
     */
    Connection notDBMakerConnection = null;

    /* keep all table owner names */
    Vector selectedOwnerNameVector = new Vector();
    /**
     * Read at the table combo's selected index, so it must line up item for item with that combo,
     * together with selectedOwnerNameVector.
     */
    Vector selectedTableNameVector = new Vector();
    HelpButton help_Button = new HelpButton();
    /**
     * Modal dialog. Any exception from building the UI is printed and swallowed, so the dialog can
     * still exist with partly built contents.
     */
    public Wizard_asyncdest(Frame frame, String owner, String table, java.util.Vector vect) {
        super(frame);
        setModal(true);
        try {
            table_owner = owner;
            table_name = table;
            parentVector = vect;
            jbInit();
            pack();
            setResizable(false);
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Same as the constructor above, but the caller sets the title and the modality. jbInit later
     * overwrites the title.
     */
    public Wizard_asyncdest(Frame frame, String title, boolean modal, String owner, String table, java.util.Vector vect) {
        super(frame, title, modal);
        try {
            table_owner = owner;
            table_name = table;
            parentVector = vect;
            jbInit();
            pack();
            setResizable(false);
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Starts with no preset owner or table.
     */
    public Wizard_asyncdest(Frame frame, java.util.Vector vect) {
        this(frame, "", "", vect);
    }

    /**
     * Maps a step index 0 to 2 onto its help ID for the shared help button.
     */
    void setHelpId(int step){
        String[] helpIDs = new String[] {"Wizard_asyncdest_StepOneHelpIDInformation",
                "Wizard_asyncdest_StepTwoHelpIDInformation",
                "Wizard_asyncdest_StepThreeHelpIDInformation"
                                      };
        // Out-of-range steps are ignored, so the call from Previous with cur_step-1 below zero
        // does nothing.
        if (step < 0 || step >= helpIDs.length)
            return;
        DbFrame.frame.enableDialogHelp(getRootPane(),
                                           help_Button,
                                           helpIDs[step],
                                           null);
    }

    /**
     * cur_step is still 0 when this runs from a constructor, so the first panel is always added
     * here and cur_step leaves as 1.
     */
    void jbInit() throws Exception{
        getContentPane().setLayout(new BorderLayout());
        setSize(new Dimension(640, 480));
        setTitle(res.getString("Create_Asynchronous_Table_Replication"));
        jPanel1.setLayout(new XYLayout(640, 480));
        jPanel1.setPreferredSize(new Dimension(640, 480));
        jPanel1.setMaximumSize(new Dimension(640, 480));
        jPanel1.setMinimumSize(new Dimension(640, 480));

        // The strings name the public handler methods below, so renaming those methods breaks
        // these bindings.
        Next_Button.addActionListener(new ReflectionAction(this, "Next_Button_actionPerformed"));
        Previous_Button.addActionListener(new ReflectionAction(this, "Previous_Button_actionPerformed"));
        Cancel_Button.addActionListener(new ReflectionAction(this, "Cancel_Button_actionPerformed"));
        Cancel_Button.setMnemonic('C');
        Cancel_Button.setText(res.getString("Cancel"));
        Next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
        Next_Button.setMnemonic('N');
        Next_Button.setText(res.getString("Next_"));
        Previous_Button.setMnemonic('P');
        Previous_Button.setText(res.getString("_Previous"));

        /* images */
        Previous_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/previous.gif"));
        Next_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/next.gif"));
        Cancel_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/cancelwizard.gif"));

        if(cur_step == 0){
            panels.add(cur_step, new Panel_asyncdest1(this));
            jPanel1.add((Panel_asyncdest1)panels.elementAt(cur_step), new XYConstraints(0, 0, 640, 440));
            Previous_Button.setEnabled(false);
            setHelpId(cur_step);
            cur_step++;
        }

        /* help */
        help_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/help.gif"));
        /* help */

        getContentPane().add(jPanel1, BorderLayout.NORTH);
        // Buttons sit in the 40-pixel strip left under the 440-pixel panel area.
        jPanel1.add(Cancel_Button, new XYConstraints(462, 450, -1, -1));
        jPanel1.add(Previous_Button, new XYConstraints(246, 450, -1, -1));
        jPanel1.add(Next_Button, new XYConstraints(337, 450, -1, -1));
        jPanel1.add(help_Button, new XYConstraints(552, 450, -1, -1));
    }

    /**
     * Dispatches on the visible panel. Each branch that rejects input decrements cur_step, and the
     * shared tail then increments it again, so a failed check leaves cur_step unchanged. Example:
     * on step one with no link chosen, 1 becomes 0, help 0 is set, and 0 becomes 1.
     */
    public void Next_Button_actionPerformed(ActionEvent e){
        JPanel cur_panel = (JPanel)panels.elementAt(cur_step-1);
        // Finish path: only Panel_asyncdest3 sits at index cur_step-1 when cur_step is 3.
        if(cur_panel instanceof Panel_asyncdest3){
            Panel_asyncdest1 asyncdest1 = (Panel_asyncdest1)panels.elementAt(0);
            Panel_asyncdest2 asyncdest2 = (Panel_asyncdest2)panels.elementAt(1);
            Panel_asyncdest3 asyncdest3 = (Panel_asyncdest3)panels.elementAt(2);
            /* retrieve all info */
            /* no need to check if the source comlumn has been choosen because before move to
               the third panel, it already checks it */
            ListModel destModel = asyncdest2.destinationList.getModel();
            // Joins the destination list entries, each passed through GuiUt.getIDString, with ", "
            // and no leading separator. Three entries give "a, b, c".
            String projectCol = "";
            String tmpStr = "";
            for(int i = 0; i < destModel.getSize(); i++){
                tmpStr = ((ShowPKImage)destModel.getElementAt(i)).toString();
                if(i == 0) { /* no ',' */
                    projectCol = GuiUt.getIDString(tmpStr);
                }else
                    projectCol = new StringBuffer().append(projectCol).append(", ").append(GuiUt.getIDString(tmpStr)).toString();
            }
            // Builds the option clause from the three check boxes. All three selected give " CLEAR
            // AND FLUSH DATA  NO CASCADE ", and only No Cascade gives "NO CASCADE ".
            String options = "";
            if(asyncdest3.clearCheckBox.isSelected() && asyncdest3.flushCheckBox.isSelected())
                options = " CLEAR AND FLUSH DATA ";
            else if(asyncdest3.clearCheckBox.isSelected() && !asyncdest3.flushCheckBox.isSelected())
                options = " CLEAR DATA ";
            else if(!asyncdest3.clearCheckBox.isSelected() && asyncdest3.flushCheckBox.isSelected())
                options = " FLUSH DATA ";

            if(asyncdest3.noCascadeCheckBox.isSelected()){
                if(options.length() == 0)
                    options = new StringBuffer().append(options).append("NO CASCADE ").toString();
                else
                    options = new StringBuffer().append(options).append(" ").append("NO CASCADE ").toString();
            }
            // When parentVector is null, no row is built and the dialog stays open.
            if(parentVector != null){
                    if(parentVector.size() > 0){
                        // A non-empty parent vector is treated as the caller's panel list. The row
                        // goes into the table model at index 4, and the change event makes its
                        // view reload.
                        Panel_async5 tmpAsync5 = (Panel_async5)parentVector.elementAt(4);
                        DatabaseSource d = (DatabaseSource)asyncdest1.LinkNamesComboBox.getSelectedItem();
                        ASyncRowInfo newRow = new ASyncRowInfo(
                            d.dbname,
                            selectedOwnerNameVector.elementAt(asyncdest2.tableName_ComboBox.getSelectedIndex()).toString().trim(),
                            selectedTableNameVector.elementAt(asyncdest2.tableName_ComboBox.getSelectedIndex()).toString().trim(),
                            projectCol,
                            options);
                        // Owner and table come from the parallel name vectors at the combo index.
                        // The link's dbname comes from the selected DatabaseSource.
                        tmpAsync5.jASyncTableCols.addValue(newRow);
                        tmpAsync5.jASyncTableCols.fireTableChanged(new TableModelEvent(tmpAsync5.jASyncTableCols));
                    }else{
                        DatabaseSource d = (DatabaseSource)asyncdest1.LinkNamesComboBox.getSelectedItem();
                        ASyncRowInfo newRow = new ASyncRowInfo(
                            d.dbname,
                            selectedOwnerNameVector.elementAt(asyncdest2.tableName_ComboBox.getSelectedIndex()).toString().trim(),
                            selectedTableNameVector.elementAt(asyncdest2.tableName_ComboBox.getSelectedIndex()).toString().trim(),
                            projectCol,
                            options);
                        // An empty parent vector receives the row itself instead of a panel.
                        parentVector.addElement(newRow);
                    }
                /* release connections and close the dialog */
                Cancel_Button_actionPerformed(null);
            }
            return;
        }
        // Step one: a remote link must be chosen, credentials entered and a connection opened
        // before the column panel is created.
        if(cur_step == 1){
            Panel_asyncdest1 asyncdest1 = (Panel_asyncdest1)panels.elementAt(0);
            // Index 0 of the link combo counts as "nothing selected".
            if(asyncdest1.LinkNamesComboBox.getSelectedIndex() == 0){
                GuiUt.showInformationDlg(this, res.getString("Please_select_a_remote_db"));
                cur_step--;
            }
            else{
                /* close any previous connection before connecting again */
                String dbTypeInfo = "";
                // Drops any connection left from an earlier pass, so going back and Next again
                // does not leave a second one open.
                try{
                    if(DBMakerConnection != null){
                        DBMakerConnection.close();
                        DBMakerConnection = null;
                    }
                    if(notDBMakerConnection != null){
                        notDBMakerConnection.close();
                        notDBMakerConnection = null;
                    }
                }catch(SQLException exce){
                    GuiUt.showSQLException(Wizard_asyncdest.this, null, exce);
		}
                UserPasswordDlg dlg = null;
                DatabaseSource d = (DatabaseSource)asyncdest1.LinkNamesComboBox.getSelectedItem();
                // DatabaseSource type 0 selects the DBMaker driver. Any other type uses ODBC.
                if(d.type == 0){
                    isDBMaker = true;
                }else{
                    isDBMaker = false;
                }
                // The credentials dialog is modal, so show() returns only after the user closes
                // it. getResult() false means the user backed out.
                dlg = new UserPasswordDlg(DbFrame.frame, "", true, d.dbname, isDBMaker, d.username, this);
                GuiUt.setCenterLocation(this, dlg);
                dlg.show();
                if(!dlg.getResult())
                    cur_step--;
                else{
                    // Reset before each attempt so a failed reconnect cannot reuse an earlier
                    // success.
                    isConnectSuccess = false;
                    try{
                        String drivername = null;
                        if(isDBMaker){
                            drivername = "jdbc:dbmaker:";
                            DBMakerConnection = DriverManager.getConnection(new StringBuffer().append("jdbc:dbmaker:").append(dlg.getDBName()).toString(),
                                        dlg.getUserName(), dlg.getPassword());
                        }
                        else{
                            // Loads the JDBC-ODBC bridge driver class before building a
                            // "jdbc:odbc:" URL. If that class is missing, the user sees an error
                            // dialog and stays on step one.
                            Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
                            drivername = "jdbc:odbc:";
                            notDBMakerConnection = DriverManager.getConnection(new StringBuffer().append(drivername).append(dlg.getDBName()).toString(),
                                        dlg.getUserName(), dlg.getPassword());
                        }
                        isConnectSuccess = true;
                    }catch(SQLException exce){
                        GuiUt.showSQLException(Wizard_asyncdest.this, null, exce);
                    }catch(ClassNotFoundException cnfe){
                        System.out.println(cnfe.getMessage());
                        GuiUt.showErrorDlg(Wizard_asyncdest.this,cnfe.getMessage(),null);
                    }
                    if(!isConnectSuccess)
                        cur_step--;
                    else{
                        /* Next step */
                        if(cur_step == panels.size()){
                          // The first visit appends panel two. A later visit, after Previous,
                          // replaces it with a new panel built for the new connection, and any
                          // existing panel three stays at index 2.
                          panels.add(cur_step, new Panel_asyncdest2(this));
                        }else{
                          Panel_asyncdest2 myasyncdest2 = new Panel_asyncdest2(this);
                          panels.removeElementAt(cur_step);
                          panels.insertElementAt(myasyncdest2, cur_step);
                        }
                        // Swaps panel one for panel two in the layout. cur_step is still 1 here,
                        // so cur_step-1 is panel one.
                        jPanel1.remove((Panel_asyncdest1)panels.elementAt(cur_step-1));
                        jPanel1.add((Panel_asyncdest2)panels.elementAt(cur_step), new XYConstraints(0, 0, 640, 440));
                        setTitle(res.getString("Create_Asynchronous_Table_Replication_Select_Distination_Columns"));
                    }
                }
            }
        }
        else if(cur_step == 2){
            // Step two needs a real table (combo index above 0) and at least one destination
            // column.
            Panel_asyncdest2 asyncdest2 = (Panel_asyncdest2)panels.elementAt(1);
            if(asyncdest2.tableName_ComboBox.getSelectedIndex() == 0){
                GuiUt.showInformationDlg(this, res.getString("Please_select_a_table_to_be_replicated"));
                cur_step--;
            }
            else if(asyncdest2.destinationList.getModel().getSize() == 0) /* no destination selected */{
                GuiUt.showInformationDlg(this, res.getString("Please_select_some_columns_to_be_replicated"));
                cur_step--;
            }
            else{
                // Panel three is created once and then reused, so its check boxes keep their state
                // across Previous and Next.
                if(cur_step == panels.size()){
                    panels.add(cur_step, new Panel_asyncdest3(this));
                }
                jPanel1.remove((Panel_asyncdest2)panels.elementAt(cur_step-1));
                jPanel1.add((Panel_asyncdest3)panels.elementAt(cur_step), new XYConstraints(0, 0, 640, 440));
                // Relabels Next as Finish. The next click reaches the Panel_asyncdest3 branch
                // above.
                Next_Button.setText(res.getString("Finish"));
                Next_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/finish.gif"));
                Next_Button.setMnemonic('F');
                setTitle(res.getString("Create_Asynchronous_Table_Replication_Data_Initialization"));
            }
        }

        // Previous stays disabled after a rejected step one, because cur_step is 0 at this point.
        if(cur_step > 0)
            Previous_Button.setEnabled(true);

        jPanel1.revalidate();
        jPanel1.repaint();

        // cur_step here equals the index of the panel now visible, which is also its help index.
        setHelpId(cur_step);
        cur_step++;
    }

    /**
     * Reverses one step. The decrement makes cur_step the index of the panel being left, and that
     * panel is removed for the one before it.
     */
    public void Previous_Button_actionPerformed(ActionEvent e){
        cur_step--;

        // After the decrement, cur_step-1 is the index of the panel being returned to. From the
        // options step, 3 becomes 2 and help 1 is set.
        setHelpId(cur_step-1);

        // Returning to the link step disables Previous. The old panel two stays in panels and is
        // replaced on the next Next.
        if(cur_step==1){
            jPanel1.remove((Panel_asyncdest2)panels.elementAt(cur_step));
            jPanel1.add((Panel_asyncdest1)panels.elementAt(cur_step-1), new XYConstraints(0, 0, 640, 440));
            Previous_Button.setEnabled(false);
            Next_Button.setEnabled(true);
            setTitle(res.getString("Create_Asynchronous_Table_Replication"));
        } else if(cur_step==2){
            // Leaving the options step: panel three stays in panels for reuse, and the column
            // panel is shown again.
            jPanel1.remove((Panel_asyncdest3)panels.elementAt(cur_step));
            jPanel1.add((Panel_asyncdest2)panels.elementAt(cur_step-1), new XYConstraints(0, 0, 640, 440));
            setTitle(res.getString("Create_Asynchronous_Table_Replication_Select_Distination_Columns"));
        }

        /* Finish Button */
        Next_Button.setText(res.getString("Next_"));
        // Every backward move leaves a step before the last one, so Next goes back to its normal
        // label, icon and mnemonic.
        Next_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/next.gif"));
        Next_Button.setMnemonic('N');
        /* Finish Button */

        jPanel1.revalidate();
        jPanel1.repaint();
    }

    /**
     * Also called with null from Finish, so it must not use the event. Close errors are shown to
     * the user, but the dialog still closes.
     */
    public void Cancel_Button_actionPerformed(ActionEvent e){
        /* release connection */
        try{
            if(DBMakerConnection != null)
                DBMakerConnection.close();
            if(notDBMakerConnection != null)
                notDBMakerConnection.close();
        }catch(SQLException exc){
            GuiUt.showSQLException(Wizard_asyncdest.this, null, exc);
        }
        // Emptying panels after hiding means a later Next on this instance would fail, so the
        // instance is disposed and not reused.
        setVisible(false);
        panels.removeAllElements();
        dispose();
    }
}
