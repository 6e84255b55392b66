/*
 * Second page of a sync-destination wizard: it lists the tables reachable through the database or
 * link chosen on the first page, then shows the chosen table's columns so the user can move them
 * into a second list. During construction, jbInit lays out the widgets, wires the listeners and
 * calls assignTableName. assignTableName fills the table combo box and the wizard's owner and
 * table vectors in step, each with a blank entry at index 0. Picking a combo entry makes
 * getColumnName look up that owner and table by the same index and reload the left list, marking
 * primary-key columns. Every move, click and selection change ends in setButtonStatus, so the four
 * buttons follow the current list sizes and selections.
 */
package wizard.sync;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;
import dalravia.Index.IndexList;
import dalravia.Table.PrimaryKeyVector;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.ReflectionListSelection;
import zenvedex.comp.WizardTextPane;
import zenvedex.listCell.DBAListCellRenderer;
import zenvedex.resource.DBAImageResource;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;

public class Panel_syncdest2 extends JPanel
{

    /**
     * parentWizard and syncdest1 must be set before jbInit runs, because jbInit reads
     * parentWizard.res and assignTableName reads syncdest1's combo box. An exception from jbInit
     * is printed and swallowed, so the panel can be left only partly built.
     */
    public Panel_syncdest2(Wizard_syncdest paraWizard, Panel_syncdest1 parasyncdest1)
    {
        jList1 = new JList();
        Add_Button = new DbaButton(new Dimension(90, 20), true);
        Remove_Button = new DbaButton(new Dimension(90, 20), true);
        Add_All_Button = new DbaButton(new Dimension(90, 20), true);
        Remove_All_Button = new DbaButton(new Dimension(90, 20), true);
        jList2 = new JList();
        parentWizard = null;
        syncdest1 = null;
        pkInfoVector = new PrimaryKeyVector();
        tableName_ComboBox = new JComboBox();
        // Only assignTableName sets this to true, and only when its table query fails.
        isException = false;
        dbname = null;
        try
        {
            parentWizard = paraWizard;
            syncdest1 = parasyncdest1;
            jbInit();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Builds a query against the SYSTEM.SYSTABLE of the selected database name and loads every row
     * of type 'TABLE'. It keeps the possibly quoted name in dbname so that getColumnName can reuse
     * it.
     */
    private void assignTableName()
    {
        Statement stmt = null;
        ResultSet rs = null;
        try
        {
            // The statement and result set are closed after the list is loaded, or when an SQLException occurs.
            stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
            Object tmp = syncdest1.databaseSessionLinkName_ComboBox.getSelectedItem();
            // The selected item is either a DblinkObject, whose name field is used, or a plain
            // String.
            if(tmp instanceof DblinkObject)
                dbname = ((DblinkObject)tmp).name;
            else
                dbname = (String)tmp;
            String query = "";
            int index = dbname.indexOf("@");
            // Only the first '@' splits the name. For example, ab@cd becomes "ab"@"cd", and the
            // query reads from "ab"@"cd":SYSTEM.SYSTABLE. A name without '@' is used unquoted, and
            // both branches build the same query text.
            if(index >= 0)
            {
                // quote the name on each side of '@'
                dbname = (new StringBuffer("\"")).append(dbname.substring(0, index)).append("\"").append("@\"").append(dbname.substring(index + 1, dbname.length())).append("\"").toString();
                query = (new StringBuffer("select TABLE_OWNER, TABLE_NAME from ")).append(dbname).append(":SYSTEM.SYSTABLE where TABLE_TYPE = 'TABLE'").toString();
            } else
            {
                query = (new StringBuffer("select TABLE_OWNER, TABLE_NAME from ")).append(dbname).append(":SYSTEM.SYSTABLE where TABLE_TYPE = 'TABLE'").toString();
            }
            rs = stmt.executeQuery(query);
            // Old entries are cleared before reloading so that the combo and the wizard vectors
            // start empty together.
            if(tableName_ComboBox.getItemCount() > 0)
                tableName_ComboBox.removeAllItems();
            parentWizard.selectedOwnerNameVector.removeAllElements();
            parentWizard.selectedTableNameVector.removeAllElements();
            String owner;
            String table;
            String s;
            Vector v = new Vector();
            // v.add(s) runs as the loop update after each row's body. For example, owner "SYS "
            // and table "T1" are trimmed and give "SYS.T1". Element i of both wizard vectors then
            // describes combo entry i.
            for(; rs.next(); v.add(s))
            {
                owner = rs.getString(1).trim();
                table = rs.getString(2).trim();
                s = (new StringBuffer(String.valueOf(owner))).append(".").append(table).toString();
                parentWizard.selectedOwnerNameVector.addElement(owner);
                parentWizard.selectedTableNameVector.addElement(table);
            }

            // Inserting a blank at index 0 in the combo and in both vectors keeps their indexes
            // aligned. tableName_ComboBox_actionPerformed treats index 0 as "no table chosen".
            v.insertElementAt(" ", 0);
            ComboBoxModel cbm = new DefaultComboBoxModel(v);
            tableName_ComboBox.setModel(cbm);
            tableName_ComboBox.setSelectedIndex(0);
            parentWizard.selectedOwnerNameVector.insertElementAt(" ", 0);
            parentWizard.selectedTableNameVector.insertElementAt(" ", 0);
            rs.close();
            stmt.close();
        }
        catch(SQLException sqle)
        {
            GuiUt.showSQLException(parentWizard, null, sqle);
            isException = true;
            DbaObject.close(rs);
            DbaObject.close(stmt);
        }
    }

    /**
     * First loads the table's primary-key column names into pkInfoVector through
     * IndexList.getIndexKeys. It then reads the column names in COLUMN_ORDER and adds each one as
     * a ShowPKImage whose flag is true when the name is in pkInfoVector. It depends on dbname from
     * assignTableName and on a combo index that matches the wizard vectors.
     */
    private void getColumnName()
    {
        DefaultListModel listModel = new DefaultListModel();
        Statement stmt = null;
        ResultSet rs = null;
        try
        {
            String tb_owner = (String)parentWizard.selectedOwnerNameVector.elementAt(tableName_ComboBox.getSelectedIndex());
            String tb_name = (String)parentWizard.selectedTableNameVector.elementAt(tableName_ComboBox.getSelectedIndex());
            pkInfoVector.removeAllElements();
            IndexList.getIndexKeys(DbFrame.conn_DatabaseConnection.getDbConnection(), pkInfoVector, (short)3, dbname, "PRIMARYKEY", tb_owner, tb_name);
            stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
            // Single quotes in the owner and table names are doubled, so O'X becomes the literal
            // 'O''X'. dbname is inserted as it was built by assignTableName.
            String s = (new StringBuffer("select COLUMN_NAME from  ")).append(dbname).append(":SYSTEM.SYSCOLUMN ").append("where TABLE_NAME = '").append(tb_name.replace("'", "''")).append("' ").append("and TABLE_OWNER = '").append(tb_owner.replace("'", "''")).append("'").append(" order by COLUMN_ORDER").toString();
            String colname = null;
            for(rs = stmt.executeQuery(s); rs.next();)
            {
                // Trailing blanks are trimmed so the name can match the key names in pkInfoVector.
                colname = GuiUt.rightTrim(rs.getString(1));
                boolean b = pkInfoVector.indexOf(colname) >= 0;
                listModel.addElement(new ShowPKImage(colname, b));
            }

            rs.close();
            stmt.close();
        }
        catch(SQLException qce)
        {
            GuiUt.showSQLException(parentWizard, null, qce);
            DbaObject.close(rs);
            DbaObject.close(stmt);
        }
        // The model is set even after an SQLException, so the left list shows whatever columns
        // were read before the error.
        jList1.setModel(listModel);
    }

    /**
     * Places the widgets at fixed pixel positions with XYLayout and attaches the listeners. Only
     * after that does it load the tables and set the renderer and initial button states.
     */
    private void jbInit()
        throws Exception
    {
        JScrollPane jScrollPane1 = new JScrollPane(20, 31);
        JPanel jPanel1 = new JPanel();
        JLabel jLabel1 = new JLabel();
        JLabel jLabel2 = new JLabel();
        WizardTextPane jTextPane1 = new WizardTextPane(20, 12);
        JScrollPane jScrollPane2 = new JScrollPane();
        JScrollPane jScrollPane3 = new JScrollPane();
        setLayout(new XYLayout(640, 440));
        jTextPane1.setText(parentWizard.res.getString("Select_the_Destination_Table_and"));
        jScrollPane1.setBorder(null);
        jScrollPane2.setAutoscrolls(true);
        jScrollPane3.setAutoscrolls(true);
        jScrollPane3.setBorder(BorderFactory.createEtchedBorder());
        Add_Button.setText(parentWizard.res.getString("add_"));
        // The handler is given by name as a string, so it must match the public method of that
        // name below.
        Add_Button.addActionListener(new ReflectionAction(this, "Add_Button_actionPerformed"));
        Remove_Button.setText(parentWizard.res.getString("_remove"));
        Remove_Button.addActionListener(new ReflectionAction(this, "Remove_Button_actionPerformed"));
        Add_All_Button.setText(parentWizard.res.getString("add_all_"));
        Add_All_Button.addActionListener(new ReflectionAction(this, "Add_All_Button_actionPerformed"));
        Remove_All_Button.setText(parentWizard.res.getString("_remove_all"));
        Remove_All_Button.addActionListener(new ReflectionAction(this, "Remove_All_Button_actionPerformed"));
        jPanel1.setLayout(new XYLayout());
        jList1.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                jList1_mouseClicked(e);
            }
        });
        jList2.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                jList2_mouseClicked(e);
            }
        });
        jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
        jList1.addListSelectionListener(new ReflectionListSelection(this, "jList1_valueChanged"));
        jList2.addListSelectionListener(new ReflectionListSelection(this, "jList2_valueChanged"));
        jLabel2.setText(parentWizard.res.getString("Table_Name"));
        tableName_ComboBox.setPreferredSize(new Dimension(128, 19));
        tableName_ComboBox.addActionListener(new ReflectionAction(this, "tableName_ComboBox_actionPerformed"));
        add(jScrollPane1, new XYConstraints(250, 0, 390, 150));
        add(jPanel1, new XYConstraints(0, 190, 640, 250));
        jPanel1.add(Add_Button, new XYConstraints(275, 35, -1, -1));
        jPanel1.add(Remove_Button, new XYConstraints(275, 70, -1, -1));
        jPanel1.add(Add_All_Button, new XYConstraints(275, 120, -1, -1));
        jPanel1.add(Remove_All_Button, new XYConstraints(275, 155, -1, -1));
        jPanel1.add(jScrollPane2, new XYConstraints(0, 0, 260, 290));
        jPanel1.add(jScrollPane3, new XYConstraints(380, 0, 260, 290));
        add(jLabel1, new XYConstraints(0, 0, 250, 150));
        add(jLabel2, new XYConstraints(16, 161, -1, -1));
        add(tableName_ComboBox, new XYConstraints(91, 161, 261, -1));
        jScrollPane3.getViewport().add(jList2, null);
        jScrollPane2.getViewport().add(jList1, null);
        jScrollPane1.getViewport().add(jTextPane1, null);
        // The move methods cast both list models to DefaultListModel, so jList2 needs one from the
        // start.
        DefaultListModel model = new DefaultListModel();
        jList2.setModel(model);
        assignTableName();
        ImageIcon imgIcon = DBAImageResource.getResource(getClass(), "/jdbaimages/syncwizard-2.gif");
        jLabel1.setIcon(imgIcon);
        DBAListCellRenderer renderer = new DBAListCellRenderer();
        jList1.setCellRenderer(renderer);
        jList2.setCellRenderer(renderer);
        setButtonStatus();
    }

    /**
     * Moves the selected rows of the left list to the end of the right list. Indices are walked
     * from highest to lowest so that each removal does not shift the rows still to be taken. v is
     * then read backwards to restore the original order. For example, with A,B,C,D and rows 1 and
     * 3 selected, v becomes [D,B] and the right list gains B then D.
     */
    private void addListToOtherList()
    {
        int selected[] = jList1.getSelectedIndices();
        DefaultListModel model = (DefaultListModel)jList1.getModel();
        DefaultListModel otherModel = (DefaultListModel)jList2.getModel();
        Vector v = new Vector();
        for(int i = selected.length - 1; i >= 0; i--)
        {
            v.addElement(model.elementAt(selected[i]));
            model.removeElementAt(selected[i]);
        }

        for(int i = v.size() - 1; i >= 0; i--)
            otherModel.addElement(v.elementAt(i));

        jList2.setModel(otherModel);
        jList2.revalidate();
        jList2.repaint();
        jList1.setModel(model);
        jList1.revalidate();
        jList1.repaint();
        // The selections are cleared because the remaining indices now point at different items.
        jList1.clearSelection();
        jList2.clearSelection();
        setButtonStatus();
    }

    /**
     * Mirror of addListToOtherList: moves the selected right-list rows back to the end of the left
     * list, keeping their relative order by the same reverse walk.
     */
    private void removeOtherListToList()
    {
        int selected[] = jList2.getSelectedIndices();
        DefaultListModel otherModel = (DefaultListModel)jList2.getModel();
        DefaultListModel model = (DefaultListModel)jList1.getModel();
        Vector v = new Vector();
        for(int i = selected.length - 1; i >= 0; i--)
        {
            v.addElement(otherModel.elementAt(selected[i]));
            otherModel.removeElementAt(selected[i]);
        }

        for(int i = v.size() - 1; i >= 0; i--)
            model.addElement(v.elementAt(i));

        jList1.setModel(model);
        jList1.revalidate();
        jList1.repaint();
        jList2.setModel(otherModel);
        jList2.revalidate();
        jList2.repaint();
        jList2.clearSelection();
        jList1.clearSelection();
        setButtonStatus();
    }

    public void Add_Button_actionPerformed(ActionEvent e)
    {
        addListToOtherList();
        setButtonStatus();
    }

    public void Remove_Button_actionPerformed(ActionEvent e)
    {
        removeOtherListToList();
        setButtonStatus();
    }

    /**
     * Selects every row of the left list and reuses the single-move path.
     */
    public void Add_All_Button_actionPerformed(ActionEvent e)
    {
        jList2.clearSelection();
        jList1.setSelectionInterval(0, jList1.getModel().getSize() - 1);
        addListToOtherList();
        jList1.clearSelection();
        setButtonStatus();
    }

    public void Remove_All_Button_actionPerformed(ActionEvent e)
    {
        jList1.clearSelection();
        jList2.setSelectionInterval(0, jList2.getModel().getSize() - 1);
        removeOtherListToList();
        jList2.clearSelection();
        setButtonStatus();
    }

    /**
     * A double click moves whatever is currently selected in the left list.
     */
    void jList1_mouseClicked(MouseEvent e)
    {
        if(e.getClickCount() == 2)
            addListToOtherList();
    }

    void jList2_mouseClicked(MouseEvent e)
    {
        if(e.getClickCount() == 2)
            removeOtherListToList();
    }

    /**
     * Selecting in one list clears the other, so at most one of Add and Remove is enabled at a
     * time.
     */
    public void jList1_valueChanged(ListSelectionEvent e)
    {
        jList2.clearSelection();
        setButtonStatus();
    }

    public void jList2_valueChanged(ListSelectionEvent e)
    {
        jList1.clearSelection();
        setButtonStatus();
    }

    /**
     * Index 0 is the blank entry, so both lists get one shared empty model. Any other entry resets
     * the right list and reloads the left one with that table's columns.
     */
    public void tableName_ComboBox_actionPerformed(ActionEvent e)
    {
        if(tableName_ComboBox.getSelectedIndex() == 0)
        {
            DefaultListModel model = new DefaultListModel();
            jList1.setModel(model);
            jList2.setModel(model);
        } else
        {
            DefaultListModel model = new DefaultListModel();
            jList2.setModel(model);
            getColumnName();
        }
        setButtonStatus();
    }

    /**
     * The "all" buttons depend on list size, and the single buttons depend on whether the list has
     * a selection.
     */
    private void setButtonStatus()
    {
        Add_All_Button.setEnabled(jList1.getModel().getSize() > 0);
        Remove_All_Button.setEnabled(jList2.getModel().getSize() > 0);
        Add_Button.setEnabled(!jList1.getSelectionModel().isSelectionEmpty());
        Remove_Button.setEnabled(!jList2.getSelectionModel().isSelectionEmpty());
    }

    private JList jList1;
    private DbaButton Add_Button;
    private DbaButton Remove_Button;
    private DbaButton Add_All_Button;
    private DbaButton Remove_All_Button;
    /**
     * Holds the columns the user has chosen for the selected table.
     */
    JList jList2;
    private Wizard_syncdest parentWizard;
    Panel_syncdest1 syncdest1;
    /**
     * Cleared and refilled for each table in getColumnName.
     */
    PrimaryKeyVector pkInfoVector;
    JComboBox tableName_ComboBox;
    boolean isException;
    /**
     * The database name as quoted by assignTableName, reused by getColumnName for both the key
     * lookup and the column query.
     */
    String dbname;


}
