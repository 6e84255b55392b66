package wizard.async;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;
import dalravia.Index.IndexList;
import dalravia.Table.PrimaryKeyVector;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.WizardTextPane;
import zenvedex.listCell.DBAListCellRenderer;
import zenvedex.resource.DBAImageResource;

import java.awt.event.ActionEvent;
import java.awt.Dimension;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/** Page 3: the columns of the chosen table that are replicated, moved from the left list to jList2. */
public class Panel_async3 extends JPanel {
    private JList source_List = new JList(new DefaultListModel());
    JList jList2 = new JList(new DefaultListModel());
    private Wizard_async parentWizard;

    public Panel_async3(Wizard_async parentWizard, Panel_async2 async2) {
        this.parentWizard = parentWizard;
        WizardTextPane jTextPane1 = new WizardTextPane(20, 12);
        JLabel jLabel1 = new JLabel(DBAImageResource.getResource(getClass(), "/jdbaimages/asyncwizard-3.gif"));
        setLayout(new XYLayout(640, 440));
        jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
        jTextPane1.setText(parentWizard.res.getString("Select_Replicated_Columns_Text"));
        add(jLabel1, new XYConstraints(0, 0, 250, 150));
        add(jTextPane1, new XYConstraints(0, 150, 250, 290));
        add(new JScrollPane(source_List), new XYConstraints(260, 10, 150, 420));
        add(new JScrollPane(jList2), new XYConstraints(480, 10, 150, 420));
        String[] keys = {"add_", "_remove", "add_all_", "_remove_all"};
        String[] methods = {"Add_Button_actionPerformed", "Remove_Button_actionPerformed", "Add_All_Button_actionPerformed", "Remove_All_Button_actionPerformed"};
        for (int i = 0; i < keys.length; i++) {
            DbaButton b = new DbaButton(new Dimension(60, 20), true);
            b.setText(parentWizard.res.getString(keys[i]));
            b.addActionListener(new ReflectionAction(this, methods[i]));
            add(b, new XYConstraints(415, 100 + 40 * i, 60, -1));
        }
        source_List.setCellRenderer(new DBAListCellRenderer());
        jList2.setCellRenderer(new DBAListCellRenderer());
        int index = async2.tableName_ComboBox.getSelectedIndex();
        if (index >= 0)
            getColumnName(parentWizard.thisDBTableOwnerVector.elementAt(index).toString(), parentWizard.thisDBTableNameVector.elementAt(index).toString());
    }

    private void getColumnName(String owner, String table) {
        Connection conn = DbFrame.conn_DatabaseConnection.getDbConnection();
        PrimaryKeyVector pk = new PrimaryKeyVector();
        IndexList.getIndexKeys(conn, pk, (short)3, DbFrame.conn_DatabaseConnection.dbname, "PRIMARYKEY", owner, table);
        PreparedStatement stmt = null;
        try {
            stmt = conn.prepareStatement("select COLUMN_NAME from SYSTEM.SYSCOLUMN where TABLE_OWNER = ? and TABLE_NAME = ? order by COLUMN_ORDER");
            stmt.setString(1, owner);
            stmt.setString(2, table);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                String col = GuiUt.rightTrim(rs.getString(1));
                ((DefaultListModel)source_List.getModel()).addElement(new ShowPKImage(col, pk.indexOf(col) >= 0));
            }
            stmt.close();
        } catch (SQLException e) {
            DbaObject.close(stmt);
            GuiUt.showSQLException(parentWizard, null, e);
        }
    }

    /** Moves the selected items (all with all) of one list to the end of the other. */
    private void move(JList from, JList to, boolean all) {
        if (all)
            from.setSelectionInterval(0, from.getModel().getSize() - 1);
        int[] selected = from.getSelectedIndices();
        for (int i = 0; i < selected.length; i++)
            ((DefaultListModel)to.getModel()).addElement(from.getModel().getElementAt(selected[i]));
        for (int i = selected.length - 1; i >= 0; i--)
            ((DefaultListModel)from.getModel()).removeElementAt(selected[i]);
        from.clearSelection();
    }

    public void Add_Button_actionPerformed(ActionEvent e) { move(source_List, jList2, false); }
    public void Remove_Button_actionPerformed(ActionEvent e) { move(jList2, source_List, false); }
    public void Add_All_Button_actionPerformed(ActionEvent e) { move(source_List, jList2, true); }
    public void Remove_All_Button_actionPerformed(ActionEvent e) { move(jList2, source_List, true); }
}
