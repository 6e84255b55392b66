/*
 * Builds a two-list column picker over a connection that the destination wizard must already hold.
 * The constructor fills the table combo and the wizard's owner and table vectors in step, so combo
 * index i names owner i and table i. Choosing a table fills source_List with that table's columns;
 * the move buttons then shift columns between source_List and destinationList.
 */
package wizard.async;

import com.borland.jbcl.layout.XYConstraints;

import wizard.WizardPage;
import wizard.sync.ShowPKImage;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.ReflectionAction;
import zenvedex.listCell.DBAListCellRenderer;

import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Second page of the async destination wizard: the remote table (item 0 = none) and the columns
 * that receive the data (destinationList), read over the wizard's connection to the remote database.
 */
public class Panel_asyncdest2 extends JPanel {
    JComboBox tableName_ComboBox = new JComboBox();
    private JList source_List = new JList(new DefaultListModel());
    JList destinationList = new JList(new DefaultListModel());
    private Wizard_asyncdest parentWizard;
    private Connection conn;

    public Panel_asyncdest2(Wizard_asyncdest parentWizard) {
        this.parentWizard = parentWizard;
        // The connection is taken once, at construction, so the wizard must have opened it before
        // creating this page.
        conn = parentWizard.isDBMaker ? parentWizard.DBMakerConnection : parentWizard.notDBMakerConnection;
        WizardPage.layHead(this, parentWizard.res.getString("Select_the_Destination_Table_and"), "/jdbaimages/asyncwizard-5.gif");
        add(new JLabel(parentWizard.res.getString("Table_Name")), new XYConstraints(260, 10, 90, 22));
        add(tableName_ComboBox, new XYConstraints(350, 10, 280, 22));
        add(new JScrollPane(source_List), new XYConstraints(260, 40, 150, 390));
        add(new JScrollPane(destinationList), new XYConstraints(480, 40, 150, 390));
        WizardPage.addMoveButtons(this, parentWizard.res, 120);
        source_List.setCellRenderer(new DBAListCellRenderer());
        destinationList.setCellRenderer(new DBAListCellRenderer());
        assignTableName();
        // The listener is added only after the combo is filled, so adding the items does not run
        // the column lookup.
        tableName_ComboBox.addActionListener(new ReflectionAction(this, "tableName_ComboBox_actionPerformed"));
    }

    /** Fills the combo and the wizard's owner/name vectors index by index, a placeholder at 0. */
    private void assignTableName() {
        // Both vectors are emptied and given the same placeholder as the combo, which keeps index
        // 0 blank in all three.
        parentWizard.selectedOwnerNameVector.removeAllElements();
        parentWizard.selectedTableNameVector.removeAllElements();
        parentWizard.selectedOwnerNameVector.addElement(" ");
        parentWizard.selectedTableNameVector.addElement(" ");
        tableName_ComboBox.addItem(" ");
        ResultSet rs = null;
        try {
            // DBMaker is asked through its system table, where owner and name are columns 1 and 2.
            // Other databases go through JDBC getTables, whose columns 2 and 3 hold the schema and
            // the table name.
            if (parentWizard.isDBMaker)
                rs = conn.createStatement().executeQuery("select TABLE_OWNER, TABLE_NAME from SYSTEM.SYSTABLE where TABLE_TYPE = 'TABLE'");
            else
                rs = conn.getMetaData().getTables(null, null, null, new String[] {"TABLE"});
            while (rs.next()) {
                String owner = GuiUt.rightTrim(rs.getString(parentWizard.isDBMaker ? 1 : 2));
                String table = GuiUt.rightTrim(rs.getString(parentWizard.isDBMaker ? 2 : 3));
                parentWizard.selectedOwnerNameVector.addElement(owner);
                parentWizard.selectedTableNameVector.addElement(table);
                tableName_ComboBox.addItem(owner + "." + table);
            }
            DbaObject.close(rs.getStatement());
            rs.close();
        } catch (SQLException e) {
            // If an error occurs, the combo keeps the tables read so far, and the vectors stay
            // aligned with it.
            GuiUt.showSQLException(parentWizard, null, e);
        }
    }

    /** Lists the columns of the chosen remote table, key columns marked; the chosen columns are cleared. */
    public void tableName_ComboBox_actionPerformed(ActionEvent e) {
        DefaultListModel model = new DefaultListModel();
        // Columns chosen for the previous table are dropped, because they belong to that table.
        destinationList.setModel(new DefaultListModel());
        int index = tableName_ComboBox.getSelectedIndex();
        // Index 0 (the placeholder) and -1 (no selection) leave the source list empty.
        if (index > 0) {
            String owner = parentWizard.selectedOwnerNameVector.elementAt(index).toString();
            String table = parentWizard.selectedTableNameVector.elementAt(index).toString();
            try {
                DatabaseMetaData md = conn.getMetaData();
                Vector pk = new Vector();
                ResultSet rs = md.getPrimaryKeys(null, owner, table);
                // Column 4 of both getPrimaryKeys and getColumns is COLUMN_NAME, so key columns
                // can be found by their name.
                while (rs.next())
                    pk.addElement(rs.getString(4));
                rs.close();
                rs = md.getColumns(null, owner, table, null);
                while (rs.next())
                    model.addElement(new ShowPKImage(rs.getString(4), pk.contains(rs.getString(4))));
                rs.close();
            } catch (SQLException ex) {
                GuiUt.showSQLException(parentWizard, null, ex);
            }
        }
        // The new model is set even after an error, so the list shows only the columns read before
        // the error.
        source_List.setModel(model);
    }

    /**
     * These four method names match the strings that addMoveButtons binds to the Add, Remove, Add
     * All and Remove All buttons.
     */
    public void Add_Button_actionPerformed(ActionEvent e) { WizardPage.move(source_List, destinationList, false); }
    public void Remove_Button_actionPerformed(ActionEvent e) { WizardPage.move(destinationList, source_List, false); }
    public void Add_All_Button_actionPerformed(ActionEvent e) { WizardPage.move(source_List, destinationList, true); }
    public void Remove_All_Button_actionPerformed(ActionEvent e) { WizardPage.move(destinationList, source_List, true); }
}
