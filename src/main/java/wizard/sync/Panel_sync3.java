/*
 * Builds the replication wizard's column-picking page. The constructor lays out two lists with
 * move buttons between them. When the table index is valid, getColumnName fills the left list with
 * the table's columns in COLUMN_ORDER, each as a ShowPKImage flagged when the column is in the
 * primary key. The four button handlers move entries between the lists, either the selection or
 * every entry; target_List ends up holding the chosen columns.
 */
package wizard.sync;

import com.borland.jbcl.layout.XYConstraints;

import dalravia.DbFrame;
import dalravia.Index.IndexList;
import dalravia.Table.PrimaryKeyVector;

import wizard.WizardPage;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.listCell.DBAListCellRenderer;
import zenvedex.resource.DBAResourceBundle;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/** Page 3: the columns of the chosen table that are replicated, moved from the left list to target_List. */
public class Panel_sync3 extends JPanel {
    private JList source_List = new JList(new DefaultListModel());
    protected JList target_List = new JList(new DefaultListModel());
    private Component parentWizard;

    public Panel_sync3(Wizard_sync parentWizard, Panel_sync2 sync2) {
        // The public constructor takes the table selected on page 2; with no selection the index
        // is -1 and the left list stays empty.
        this(parentWizard.res, "/jdbaimages/syncwizard-3.gif", parentWizard, parentWizard.thisDBTableOwnerVector,
            parentWizard.thisDBTableNameVector, sync2.table_ComboBox.getSelectedIndex());
    }

    /** The page of either replication wizard, for the table at this index of the wizard's owner and name vectors. */
    protected Panel_sync3(DBAResourceBundle res, String image, Component parentWizard, Vector owners, Vector names, int index) {
        this.parentWizard = parentWizard;
        WizardPage.layHead(this, res.getString("Select_Replicated_Columns_Text"), image);
        add(new JScrollPane(source_List), new XYConstraints(260, 10, 150, 420));
        add(new JScrollPane(target_List), new XYConstraints(480, 10, 150, 420));
        WizardPage.addMoveButtons(this, res, 100);
        source_List.setCellRenderer(new DBAListCellRenderer());
        target_List.setCellRenderer(new DBAListCellRenderer());
        // A negative index skips the query, so elementAt is never called with -1.
        if (index >= 0)
            getColumnName(owners.elementAt(index).toString(), names.elementAt(index).toString());
    }

    private void getColumnName(String owner, String table) {
        Connection conn = DbFrame.conn_DatabaseConnection.getDbConnection();
        PrimaryKeyVector pk = new PrimaryKeyVector();
        // The primary-key columns are read into pk first, so each column row can be flagged as it
        // is scanned.
        IndexList.getIndexKeys(conn, pk, (short)3, DbFrame.conn_DatabaseConnection.dbname, "PRIMARYKEY", owner, table);
        PreparedStatement stmt = null;
        try {
            stmt = conn.prepareStatement("select COLUMN_NAME from SYSTEM.SYSCOLUMN where TABLE_OWNER = ? and TABLE_NAME = ? order by COLUMN_ORDER");
            stmt.setString(1, owner);
            stmt.setString(2, table);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                // The name is trimmed before the key lookup, so trailing blanks in the catalog
                // value don't stop pk.indexOf from matching.
                String col = GuiUt.rightTrim(rs.getString(1));
                ((DefaultListModel)source_List.getModel()).addElement(new ShowPKImage(col, pk.indexOf(col) >= 0));
            }
            stmt.close();
        } catch (SQLException e) {
            // On failure the statement is closed here and the error is shown over the wizard; any
            // rows added before the failure stay in the list.
            DbaObject.close(stmt);
            GuiUt.showSQLException(parentWizard, null, e);
        }
    }

    /**
     * The last argument of move picks between moving the selection (false) and moving every entry
     * (true).
     */
    public void Add_Button_actionPerformed(ActionEvent e) { WizardPage.move(source_List, target_List, false); }
    public void Remove_Button_actionPerformed(ActionEvent e) { WizardPage.move(target_List, source_List, false); }
    public void Add_All_Button_actionPerformed(ActionEvent e) { WizardPage.move(source_List, target_List, true); }
    public void Remove_All_Button_actionPerformed(ActionEvent e) { WizardPage.move(target_List, source_List, true); }
}
