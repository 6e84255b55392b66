/*
 * Shows the indexes of one table, or of every table when no table name is given, in a two-tab
 * pane. The Properties tab lists each index's tablespace, type, key columns and creation time. The
 * Statistics tab lists page, level, leaf, distinct-key and cluster counts, plus the index size as
 * a percentage of its table. getIndexInfo reads SYSTEM.SYSINDEX, builds one IndexRowInfo and one
 * IndexStatRowInfo per index, and adds them to the two table models; both models choose their
 * column set from whether table_name is null. Button handlers run DDL through
 * DatabaseConnection.executeSQL, call getIndexInfo again and fire table-changed events so both
 * tables redraw.
 */
package dalravia.Index;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DatabaseConnection;
import dalravia.DbFrame;
import dalravia.DbaTabbedPane;
import dalravia.Table.PrimaryKeyVector;
import dalravia.tableModel.ColumnSorting;
import dalravia.tableModel.DalraViaAbstractTableModel;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaPanel;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.ReflectionListSelection;
import zenvedex.resource.DBAImageResource;
import zenvedex.textField.IntegerField;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

import wizard.idx.Wizard_idx;

/**
 * Tabbed pane whose first tab holds the index properties table and whose second tab holds the
 * statistics table; the table_name field decides single-table or all-tables mode for every model
 * and handler.
 */
public class IndexList extends DbaTabbedPane{
    /**
     * The last string given to ReflectionAction is the name of the handler method defined further
     * down, so renaming that method means changing this string too; the same holds for the other
     * buttons.
     */
    private DbaButton Prop_Rebuild_Button = new DbaButton(new Dimension(80,20),DbFrame.frame.res.getString("Rebuild"),'B',
              DBAImageResource.getResource(this.getClass(), "/jdbaimages/rebuild.gif"), new ReflectionAction(this, "Prop_Rebuild_Button_actionPerformed"));
    private DbaButton Prop_Drop_Button = new DbaButton(new Dimension(80,20),DbFrame.frame.res.getString("Drop"),'R',
              DBAImageResource.getResource(this.getClass(), "/jdbaimages/drop.gif"), new ReflectionAction(this, "Prop_Drop_Button_actionPerformed"));
    private DbaButton Statistics_Update_Button = new DbaButton(new Dimension(140,20),DbFrame.frame.res.getString("Update_Statistics"),'U',
              DBAImageResource.getResource(this.getClass(), "/jdbaimages/update_statistics.gif"), new ReflectionAction(this, "Statistics_Update_Button_actionPerformed"));
    private DbaButton Rename_Button = new DbaButton(new Dimension(80,20),DbFrame.frame.res.getString("Rename"),'R',
              DBAImageResource.getResource(this.getClass(), "/jdbaimages/rename.gif"), new ReflectionAction(this, "Rename_Button_actionPerformed"));
    
    private IndexCols jIndexCols = null;
    private DalraViaAbstractTableModel absModel1 = null;
    private JTable table1 = null;
    private IndexStatCols jIndexStatCols = null;
    private DalraViaAbstractTableModel absModel2 = null;
    private JTable table2 = null;
    /**
     * jbInit sets its text to 100, and the update handler accepts only values from 1 to 100.
     */
    private IntegerField Statistics_Sample_Ratio = new IntegerField(0, 0, 3);
    /**
     * Slot indices into IndexStatRowInfo.data. In single-table mode the statistics model starts at
     * slot INDEX, so visible column c maps to slot c+2; for example, visible column 1 is PAGES.
     */
    private int TB_OWNER = 0, TB_NAME = 1, INDEX = 2, PAGES = 3, LEVEL = 4, LEAF_PAGES = 5, DIST_KEY = 6, CLUSTER_COUNT = 7, SPACE_RATE = 8;
    /**
     * Both null means all-tables mode. A non-null table_name switches both models to the narrower
     * column set. If table_owner is null while table_name is set, the query filters by table name
     * only.
     */
    private String table_owner = null, table_name = null;
    /**
     * Becomes true after this_stateChanged first recomputes the space percentages; after that,
     * later tab switches skip the recalculation.
     */
    private boolean initTableSize = false;
    
    
    /**
     * Single-table mode; if jbInit throws, the stack trace is printed and the pane is left as far
     * as it got.
     */
    public IndexList(String table_owner, String table_name){
        super();
        this.table_owner = table_owner;
        this.table_name = table_name;
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Leaves both filter fields null, so the lists cover every table whose indexes the
     * system-table preference allows.
     */
    public IndexList(){
        super();
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds both tabs, loads the index rows, and only then sizes the columns and attaches header
     * listeners.
     */
    private void jbInit() throws Exception {
    	  DbaPanel jPanel1 = new DbaPanel(DbFrame.helpres, "index.list.properties"), jPanel2 = new DbaPanel(DbFrame.helpres, "index.list.statistics");
    	  JPanel jPanel4 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JScrollPane jScrollPane1 = new JScrollPane(), jScrollPane2 = new JScrollPane();
        JPanel jPanel3 = new JPanel();
        JLabel jLabel2 = new JLabel(), jLabel3 = new JLabel();
        DbaButton Prop_Create_Button;
        
        // The models must exist before getIndexInfo below, because it clears and refills them.
        jIndexCols = new IndexCols(this);
        absModel1 = new DalraViaAbstractTableModel(jIndexCols);
        table1 = new JTable(absModel1);
        jIndexStatCols = new IndexStatCols(this);
        absModel2 = new DalraViaAbstractTableModel(jIndexStatCols);
        table2 = new JTable(absModel2);
        this.setPreferredSize(new Dimension(300, 300));
        jPanel1.setLayout(new BorderLayout());
        Prop_Create_Button = new DbaButton(new Dimension(80,20),DbFrame.frame.res.getString("Create"),'C',
                                            DBAImageResource.getResource(this.getClass(), "/jdbaimages/create.gif"), new ReflectionAction(this, "Prop_Create_Button_actionPerformed"));

        jPanel2.setLayout(new BorderLayout(5, 5));
        jPanel3.setLayout(new XYLayout());
        jLabel2.setText(DbFrame.frame.res.getString("Sample_Ratio_"));
        Statistics_Sample_Ratio.setText("100");
        jLabel3.setText("%");
        jPanel1.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jPanel2.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        // With auto-resize off, the widths set by initIndexColumnSizes are kept and the scroll
        // pane scrolls horizontally instead of squeezing columns.
        table1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        this.add(jPanel1, DbFrame.frame.res.getTitle("Properties"));
        jPanel1.add(jPanel4, BorderLayout.NORTH);
        jPanel4.add(Prop_Create_Button, null);
        jPanel4.add(Prop_Drop_Button, null);
        jPanel4.add(Prop_Rebuild_Button, null);
        jPanel4.add(Rename_Button, null);
        jPanel1.add(jScrollPane1, BorderLayout.CENTER);
        jScrollPane1.getViewport().add(table1, null);
        this.add(jPanel2, DbFrame.frame.res.getTitle("Statistics"));
        jPanel2.add(jScrollPane2, BorderLayout.CENTER);
        jPanel2.add(jPanel3, BorderLayout.NORTH);
        jPanel3.add(Statistics_Update_Button, new XYConstraints(0, 0, -1, 23));
        jPanel3.add(jLabel2, new XYConstraints(145, 0, 83, 23));
        jPanel3.add(Statistics_Sample_Ratio, new XYConstraints(230, 0, 31, -1));
        jPanel3.add(jLabel3, new XYConstraints(264, 2, -1, -1));
        jScrollPane2.getViewport().add(table2, null);
        
        table1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Selection changes are routed by method name to table1_valueChanged and
        // table2_valueChanged below.
        table1.getSelectionModel().addListSelectionListener(new ReflectionListSelection(this, "table1_valueChanged"));
        table2.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table2.getSelectionModel().addListSelectionListener(new ReflectionListSelection(this, "table2_valueChanged"));
        // The update button and the ratio field stay disabled until a statistics row is selected.
        Statistics_Update_Button.setEnabled(false);
        Statistics_Sample_Ratio.setEnabled(false);
        // Drop, rebuild and rename start disabled; table1_valueChanged enables them once a row is
        // picked.
        this.setEditable(false);
        getIndexInfo();
        // Each sizes array must have exactly as many entries as the model has columns: 5 or 7 for
        // properties, 7 or 9 for statistics.
        this.initIndexColumnSizes(table1);
        this.initIndexStatColumnSizes(table2);
        absModel1.addMouseListenerToHeaderInTable(table1);
        absModel2.addMouseListenerToHeaderInTable(table2);
    }
    
    /**
     * Enables the statistics update controls only while a row in the statistics table is selected.
     */
    public void table2_valueChanged(ListSelectionEvent e){
        ListSelectionModel lsm = (ListSelectionModel)e.getSource();
        if (lsm.isSelectionEmpty()) {
            Statistics_Update_Button.setEnabled(false);
            Statistics_Sample_Ratio.setEnabled(false);
        }else {
            Statistics_Update_Button.setEnabled(true);
            Statistics_Sample_Ratio.setEnabled(true);
        }
    }
    
    /**
     * With a selection, drop and rename are enabled, and rebuild is enabled only when
     * isFileVersionLater35 returns true. An empty selection disables drop and rename but leaves
     * rebuild as it is.
     */
    public void table1_valueChanged(ListSelectionEvent e){
        ListSelectionModel lsm = (ListSelectionModel)e.getSource();
        
        if (lsm.isSelectionEmpty()) {
            this.Prop_Drop_Button.setEnabled(false);
            this.Rename_Button.setEnabled(false);
        }
        else {
            this.Prop_Drop_Button.setEnabled(true);
            if(DbFrame.conn_DatabaseConnection.isFileVersionLater35())
                this.Prop_Rebuild_Button.setEnabled(true);
            this.Rename_Button.setEnabled(true);
        }
    }
    
    /**
     * Acts only on false; passing true changes nothing.
     */
    private void setEditable(boolean editable){
        if(!editable) {
            this.Prop_Drop_Button.setEnabled(false);
            this.Prop_Rebuild_Button.setEnabled(false);
            this.Rename_Button.setEnabled(false);
        }
    }

    /**
     * Preferred widths by visible column. Single-table mode has 5 columns (index, tablespace,
     * type, columns, time); all-tables mode adds owner and table in front, for 7.
     */
    private void initIndexColumnSizes(JTable table){
        TableColumn column = null;
        if(this.table_name != null) { // if the indexlist for only one table
            int[] sizes = {100, 100, 60, 160, 120};

            for (int i = 0; i < sizes.length; i++) {
                column = table.getColumnModel().getColumn(i);
               column.setPreferredWidth(sizes[i]);
            }
        }
        else {
            int[] sizes = {80, 100, 100, 100, 60, 160, 120};

            for (int i = 0; i < sizes.length; i++) {
                column = table.getColumnModel().getColumn(i);
               column.setPreferredWidth(sizes[i]);
            }
        }
    }
    
    /**
     * Gives each statistics column its own renderer: name columns are left aligned, numeric
     * columns right aligned, and the column title is the tooltip. Single-table mode has 7 columns
     * and all-tables mode 9.
     */
    private void initIndexStatColumnSizes(JTable table){
        TableColumn column = null;
        DefaultTableCellRenderer renderer = null;
        int LEFT = SwingConstants.LEFT, RIGHT = SwingConstants.RIGHT;

        if(this.table_name != null) {
            int[] sizes = {120, 80, 80, 80, 80,80, 80};
            int[] alignments = {LEFT, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT};

            for (int i = 0; i < sizes.length; i++) {
                renderer = new DefaultTableCellRenderer();
                renderer.setHorizontalAlignment(alignments[i]);
                renderer.setToolTipText(table.getColumnName(i));
                column = table.getColumnModel().getColumn(i);
                column.setCellRenderer(renderer);
                column.setPreferredWidth(sizes[i]);
            }
        }
        else {
            int[] sizes = {100, 100, 120, 80, 80, 80, 80, 80, 80};
            int[] alignments = {LEFT, LEFT, LEFT, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT};

            for (int i = 0; i < sizes.length; i++) {
                renderer = new DefaultTableCellRenderer();
                renderer.setHorizontalAlignment(alignments[i]);
                renderer.setToolTipText(table.getColumnName(i));
                column = table.getColumnModel().getColumn(i);
                column.setCellRenderer(renderer);
                column.setPreferredWidth(sizes[i]);
            }
        }
    }
    
    /**
     * Non-static so that getValueAt can read the enclosing pane's table_name. Slots 0 to 8 follow
     * the constants TB_OWNER through SPACE_RATE, and every stored value is a String.
     */
    private class IndexStatRowInfo{
        Object[] data;
        
        public IndexStatRowInfo(String index, String tb_owner, String tb_name, int num_page, int num_level,
                                    int num_leaf, int dist_key, int num_page_key, int clstr_count, int table_size){
            data = new Object[10];
            int rate;
            data[TB_OWNER] = GuiUt.rightTrim(tb_owner);
            data[TB_NAME] = GuiUt.rightTrim(tb_name);
            data[INDEX] = GuiUt.rightTrim(index);
       
            // A catalog value of -1 is shown as N/A; a missing page count also makes the space
            // percentage N/A.
            if(num_page == -1) 
                {data[PAGES] = new String("N/A");data[SPACE_RATE] = new String("N/A");}
            else {
                data[PAGES] = new String((new Integer(num_page)).toString());
                // A table page count of 0 gives N/A, which avoids dividing by zero.
                if(table_size == 0)
                    data[SPACE_RATE] = new String("N/A");
                else {
                    // Integer percentage of index pages over table pages. For example, 30 pages
                    // against 120 gives 30*100/120 = 25, shown as "25%". Division truncates, so 1
                    // page against 3 gives 33%.
                    rate = num_page*100/table_size;
                    data[SPACE_RATE] = new String(rate + "%");
                }
            }
            if(num_level == -1) 
            data[LEVEL] = new String("N/A");
            else
            data[LEVEL] = new String((new Integer(num_level)).toString());
            if(num_leaf == -1)
            data[LEAF_PAGES] = new String("N/A");
            else
            data[LEAF_PAGES] = new String((new Integer(num_leaf)).toString());
            if(dist_key == -1)
            data[DIST_KEY] = new String("N/A");
            else
            data[DIST_KEY] = new String((new Integer(dist_key)).toString());
            if(clstr_count == -1)
            data[CLUSTER_COUNT] = new String("N/A");
            else
            data[CLUSTER_COUNT] = new String((new Integer(clstr_count)).toString());
        }

        /**
         * In single-table mode the owner and table slots are hidden, so visible column index is
         * shifted by 2.
         */
        public Object getValueAt(int index){
            if(table_name != null)
                return data[index+2];
            else
                return data[index];
        }
        
        /**
         * Writes the raw slot with no +2 shift, unlike getValueAt. Callers such as
         * this_stateChanged therefore pass slot constants like SPACE_RATE directly.
         */
        public void setValueAt(Object value, int index){
            data[index] = value;
        }
    }
    
    /**
     * Table model for the statistics tab. It is static, so it reads table_name through the stored
     * IndexList reference to choose between the 7-column and 9-column layout.
     */
    private static class IndexStatCols extends AbstractTableModel implements ColumnSorting{
        private String[] allColumnNames;
        private String[] columnNames;
        private ArrayList data;
        private final IndexList indexList;

        public IndexStatCols(final IndexList indexList){
            super();
            this.indexList = indexList;
            allColumnNames = new String[]{DbFrame.frame.res.getString("Schema_Name_Big"), DbFrame.frame.res.getString("Table_Name"), DbFrame.frame.res.getString("Index"), 
                                    DbFrame.frame.res.getString("Pages"), DbFrame.frame.res.getString("Level"), DbFrame.frame.res.getString("Leaf_Pages"), 
                                    DbFrame.frame.res.getString("Distinct_Key"), DbFrame.frame.res.getString("Cluster_Count"),DbFrame.frame.res.getString("Space_Percentage")};
            columnNames = new String[]{DbFrame.frame.res.getString("Index"), DbFrame.frame.res.getString("Pages"), DbFrame.frame.res.getString("Level"), 
                                    DbFrame.frame.res.getString("Leaf_Pages"), DbFrame.frame.res.getString("Distinct_Key"), DbFrame.frame.res.getString("Cluster_Count"), DbFrame.frame.res.getString("Space_Percentage")};
            data = new ArrayList();
        }

        public int getColumnCount() {
            if(indexList.table_name != null)
                return columnNames.length;
            else
                return allColumnNames.length;
        }
        
        public int getRowCount()  { 
            return data.size();
        }

        public String getColumnName(int col) {
            if(indexList.table_name != null)
                return columnNames[col];
            else
                return allColumnNames[col];
        }

        public Object getValueAt(int row, int col){
            IndexStatRowInfo rowData = (IndexStatRowInfo)data.get(row);
            return rowData.getValueAt(col);
        }
        
        /**
         * Takes the class from the first row's value in that column; each cell built by
         * IndexStatRowInfo is a String.
         */
        public Class getColumnClass(int c) {
              IndexStatRowInfo rowData = (IndexStatRowInfo)data.get(0);
              return (rowData.getValueAt(c)).getClass();
        }
        
        public void addValue(IndexStatRowInfo newData){
            data.add(newData);
        }

        public void removeAll() {
            data.clear();
        }
        
        /**
         * Swaps the rows at the two positions; this is the row-exchange step of the ColumnSorting
         * contract.
         */
        public void switchOrder(int godown, int goup){
            Object downRow = data.get(godown);
            Object upRow = data.get(goup);
            data.set(goup, downRow);
            data.set(godown, upRow);
        }
        
        /**
         * col is passed through as a raw data slot, so it is not shifted for single-table mode.
         */
        public void setValueAt(Object value, int row, int col){
            IndexStatRowInfo rowData = (IndexStatRowInfo)data.get(row);
            rowData.setValueAt(value, col);
        }
      
    }
    
    /**
     * Seven slots: owner, table, index, tablespace, type label, key-column text and creation time.
     * UNIQUE codes 0, 1 and 3 become the Not_Unique, Unique and Primary_Key labels; any other code
     * leaves slot 4 null.
     */
    private class IndexRowInfo{
        Object[] data;
        
        public IndexRowInfo(String name, String tb_owner, String tb_name, String ts_name, short unique, String keys_String, String create_time){
            data = new Object[7];
            data[0] = GuiUt.rightTrim(tb_owner);
            data[1] = GuiUt.rightTrim(tb_name);
            data[2] = GuiUt.rightTrim(name);
            data[3] = GuiUt.rightTrim(ts_name);
            switch(unique) {
            case 0:
                data[4] = new String(DbFrame.frame.res.getString("Not_Unique"));
                break;
            case 1:
                data[4] = new String(DbFrame.frame.res.getString("Unique"));
                break;
            case 3:
                data[4] = new String(DbFrame.frame.res.getString("Primary_Key"));
                break;
            }

            data[5] = keys_String;
            data[6] = create_time;
        }

        /**
         * Same +2 shift as the statistics rows, hiding owner and table when a single table is
         * shown.
         */
        public Object getValueAt(int index){
            if(table_name != null)
                return data[index+2];
            else
                return data[index];
        }
        
        public void setValueAt(Object value, int index){
            data[index] = value;
        }
    }
    
    /**
     * Table model for the properties tab, backed by a Vector of IndexRowInfo and switching between
     * 5 and 7 columns on indexList.table_name.
     */
    private static class IndexCols extends AbstractTableModel implements ColumnSorting{
        private String[] allColumnNames;
        private String[] columnNames;
        private Vector data;
        private final IndexList indexList;

        public IndexCols(final IndexList indexList) {
            super();
            this.indexList = indexList;
            allColumnNames = new String[]{DbFrame.frame.res.getString("Schema_Name_Big"), DbFrame.frame.res.getString("Table_Name"),
                                DbFrame.frame.res.getString("Index"), DbFrame.frame.res.getString("Tablespace"),
                                DbFrame.frame.res.getString("Type"),  DbFrame.frame.res.getString("Column_Names"), DbFrame.frame.res.getString("Creation_Time")};
            columnNames = new String[]{DbFrame.frame.res.getString("Index"), DbFrame.frame.res.getString("Tablespace"),
                                DbFrame.frame.res.getString("Type"),  DbFrame.frame.res.getString("Column_Names"), DbFrame.frame.res.getString("Created_Time")};
            data = new Vector();
        }
        
        public int getColumnCount() {
            if(indexList.table_name != null) 
                return columnNames.length;
            else
                return allColumnNames.length;
        }
        
        public int getRowCount()  { 
            return data.size();
        }

        public String getColumnName(int col) {
            if(indexList.table_name != null) 
                return columnNames[col];
            else
                return allColumnNames[col];
        }

        public Object getValueAt(int row, int col){
            IndexRowInfo rowData = (IndexRowInfo)data.elementAt(row);
            return rowData.getValueAt(col);
        }
        
        /**
         * Like the statistics model, this derives the class from row 0's value in column c.
         */
        public Class getColumnClass(int c) {
              IndexRowInfo rowData = (IndexRowInfo)data.elementAt(0);
              return (rowData.getValueAt(c)).getClass();
        }
        
        public void addValue(IndexRowInfo newData){
            data.addElement(newData);
        }

        public void removeAll() {
            data.removeAllElements();
        }
        
        /**
         * Exchanges two rows in place for ColumnSorting, as in IndexStatCols.
         */
        public void switchOrder(int godown, int goup){
            Object downRow = data.elementAt(godown);
            Object upRow = data.elementAt(goup);
            data.setElementAt(downRow, goup);
            data.setElementAt(upRow, godown);
        }
      
    }
    
    // Doubles single quotes so the value can be placed inside a SQL string literal
    private static String sqlLiteral(String value){
        return value == null ? null : value.replace("'", "''");
    }
    
    /**
     * Reads the table's NUM_PAGE from SYSTEM.SYSTABLE. If several rows match, the last one wins;
     * it returns 0 when no row matches or when a SQLException is shown to the user, and callers
     * display 0 as N/A.
     */
    private int getTableSize(String tb_owner, String tb_name){
        Statement stmt = null; 
        ResultSet rs = null;
        String query;
        int table_size = 0;
		    try{                                     
			      stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
			      // Owner and name are escaped with sqlLiteral before being placed inside quotes,
			      // so A'B becomes 'A''B'.
			      query = "select NUM_PAGE from SYSTEM.SYSTABLE where TABLE_OWNER = '"+sqlLiteral(tb_owner)+"'"+
			      										" and TABLE_NAME = '"+sqlLiteral(tb_name)+"'";
			      rs = stmt.executeQuery(query);
			      while(rs.next()){
			          table_size = rs.getInt(1);
			      }
			      rs.close();
			      stmt.close();
			 }
			 catch(SQLException sqle){
        DbaObject.close(rs);
        DbaObject.close(stmt);
			 	  GuiUt.showSQLException(DbFrame.frame, null, sqle);
			 }
			 return table_size;
    }

    /**
     * Looks up the page count in the parallel lists filled by initTableSize with a linear scan,
     * returning 0 when the pair is absent.
     */
    private int getTableSize(String tb_owner, String tb_name, ArrayList tableAL, ArrayList tbsizeAL){
        int size = tableAL.size(), table_size = 0;
        String[] tbowner_name = null;

        for(int i = 0; i < size; i++){
            tbowner_name = (String[])tableAL.get(i);
            // Exact comparison; the list entries are right-trimmed, the same as the owner and
            // table values stored in statistics rows.
            if(tbowner_name[0].equals(tb_owner) && tbowner_name[1].equals(tb_name)){
                table_size = ((Integer)tbsizeAL.get(i)).intValue();
                break;
            }
        }
        return table_size;
    }

    /**
     * Fills two parallel lists: entry i of tableAL is {owner, table} and entry i of tbsizeAL is
     * that table's page count as an Integer. On a SQLException the lists keep whatever was added
     * before the error.
     */
    private void initTableSize(ArrayList tableAL, ArrayList tbsizeAL){
        int table_size = 0;
        Statement stmt = null;
        ResultSet rs = null;
        String query;
		    try{                                     
		        
            String[] tbowner_name = null;
			      stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
			      query = "select TABLE_OWNER, TABLE_NAME, NUM_PAGE from SYSTEM.SYSTABLE ";
			      
			      // SYSTEM-owned tables are loaded only when the show-system-tables preference is
			      // on, matching the filter in getIndexInfo.
			      if(!DbFrame.frame.px.getShowSystemTable())
			          query += "WHERE TABLE_OWNER != 'SYSTEM' ";
			      
			      query += "ORDER BY TABLE_OWNER, TABLE_NAME ";

			      rs = stmt.executeQuery(query);

			      while(rs.next()){
              tbowner_name = new String[2];
              tbowner_name[0] = GuiUt.rightTrim(rs.getString(1));
              tbowner_name[1] = GuiUt.rightTrim(rs.getString(2));
              table_size = rs.getInt(3);
              tableAL.add(tbowner_name);
              tbsizeAL.add(new Integer(table_size));
			      }
			      rs.close();
			      stmt.close();
			}
			catch(SQLException sqle){
        DbaObject.close(rs);
        DbaObject.close(stmt);
			 	  GuiUt.showSQLException(DbFrame.frame, null, sqle);
			}
    }
    
    /**
     * Reloads both models from SYSTEM.SYSINDEX. For each index it also fetches the table size and
     * the key-column text, so each row costs two more round trips. It does not fire model events;
     * the callers fire them afterwards.
     */
    private void getIndexInfo() {
        Statement stmt = null; 
        String query, where;
        ResultSet rs = null;
		    try{                                     
		       // Clearing first means each call replaces the rows instead of appending to them.
		       jIndexCols.removeAll();
		       jIndexStatCols.removeAll();
			     stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
			     query = "select idx.INDEX_NAME, idx.UNIQUE, idx.NUM_PAGE, idx.NUM_LEVEL, idx.NUM_LEAF, "+
			  						 "idx.DIST_KEY, idx.NUM_PAGE_KEY, idx.CLSTR_COUNT, " +
			  						 "DWTOSTR(idx.CREATE_TIME), idx.TABLE_OWNER, idx.TABLE_NAME, idx.RESERVE3, idx.NUM_COL, idx.TS_NAME from SYSTEM.SYSINDEX as idx ";

			     where = "";

			    if(!DbFrame.frame.px.getShowSystemTable())
			        where += "WHERE idx.TABLE_OWNER != 'SYSTEM' ";
			     
			     // Filters are joined with AND. For example, with system tables hidden and owner
			     // A, table T, the clause becomes WHERE idx.TABLE_OWNER != 'SYSTEM' AND
			     // idx.TABLE_OWNER = 'A' AND idx.TABLE_NAME = 'T'.
			     if(table_name != null) {
			      	if(where.length() > 0)
			            where = where + "AND ";
			        else
			            where =  "WHERE ";
			        if(table_owner != null)
			            where = where + "idx.TABLE_OWNER = '"+sqlLiteral(table_owner)+"' " +
			            								"AND idx.TABLE_NAME = '"+sqlLiteral(table_name)+"' ";
			        else
			        	  where = where + "idx.TABLE_NAME = '"+sqlLiteral(table_name)+"' ";
			     }
			     
			     if(where.length() > 0)
			     	    query += where;
			     
			     // UNIQUE DESC puts primary keys (3) before unique (1) and non-unique (0) indexes
			     // within each table.
			     query += " order by idx.TABLE_OWNER, idx.TABLE_NAME, idx.UNIQUE DESC";
			     
			     rs = stmt.executeQuery(query);

			     byte[] reserve_bytes = null;
           String keys_String = null;
           IndexRowInfo anIndex = null;
           IndexStatRowInfo aStat = null;
           ArrayList keys_al = new ArrayList(3);  
           short unique;
           String index_name, tb_owner, tb_name, ts_name;
           short num_col;
           int table_size = 0;

           while(rs.next()){
               // Cleared on each row.
               keys_al.clear();
               unique = rs.getShort(2);
               // The index name is fully trimmed, because getIndexKeys compares it against the
               // metadata names. Owner and table are passed on untrimmed; the row classes
               // right-trim them for display.
               index_name = rs.getString(1).trim();
               tb_owner = rs.getString(10);
               tb_name = rs.getString(11);
               ts_name = rs.getString(14);
               reserve_bytes = rs.getBytes(12);
               num_col = rs.getShort(13);
			     				     			     
			    	table_size = getTableSize(tb_owner, tb_name);
             // A null vector means only the display text is wanted.
             keys_String = getIndexKeys(DbFrame.conn_DatabaseConnection.getDbConnection(), null, unique, index_name, tb_owner, tb_name);
             anIndex = new IndexRowInfo(index_name, tb_owner, tb_name, ts_name, unique, keys_String, rs.getString(9));
						 jIndexCols.addValue(anIndex);
						 
						 // Result columns 3 to 8 are the catalog counters, passed in constructor
						 // order; table_size feeds the initial space percentage.
						 aStat = new IndexStatRowInfo(index_name, tb_owner, tb_name, rs.getInt(3), rs.getInt(4), rs.getInt(5), rs.getInt(6), rs.getInt(7), rs.getInt(8), table_size);
						 jIndexStatCols.addValue(aStat);
			     }

			     // The status bar shows either No_data_found or the index count.
			     if(jIndexCols.getRowCount() == 0)
           		   DbFrame.frame.setStatusDisc(DbFrame.frame.res.getString("No_data_found"));
           	 else{
           	     String s = GuiUt.mapStringForProperty(DbFrame.frame.res.getString("The_number_of_indexes_is"),Integer.toString(jIndexCols.getRowCount()));
           	     DbFrame.frame.setStatusDisc(s);
			     }
			     rs.close();
			     stmt.close();
   		   }
       	 catch(SQLException sqle){
         	   DbaObject.close(rs);
             DbaObject.close(stmt);
             GuiUt.showSQLException(DbFrame.frame, null,sqle);
         }
    }
    
    /**
     * Builds the key text from JDBC DatabaseMetaData, for example "C1, C2(desc)". When keys_Vector
     * is given, UNIQUE code 3 adds bare column names and any other code adds {name, asc|desc}
     * pairs. Any exception is swallowed and the text built so far is returned.
     */
    public static String getIndexKeys(Connection connectDB, Vector keys_Vector, short unique, String index_name, String tb_owner, String tb_name) {
      	String keys_String = "";
	      try{
		    	String[] keysInfo = null;
  	      
  	      DatabaseMetaData dbmd = connectDB.getMetaData();
  	      // unique=false asks for all indexes of the table, not only unique ones, and
  	      // approximate=false asks for accurate results.
  	      ResultSet rs_index = dbmd.getIndexInfo(null, tb_owner, tb_name, false, false);
  	      String name = null;
  	      while(rs_index.next()) {
  	          name = rs_index.getString("INDEX_NAME");
  	          // The metadata lists every index of the table, so rows are kept only when the
  	          // trimmed name matches index_name, ignoring case.
  	          if(name != null && index_name.compareToIgnoreCase(name.trim()) == 0) {
  	              keysInfo = new String[2];
  	              keysInfo[0] = GuiUt.rightTrim(rs_index.getString("COLUMN_NAME"));
  	              
  	              if(keys_String.length() == 0)
                      keys_String = keysInfo[0];
                  else
                      keys_String = keys_String +", " +  keysInfo[0];
                  
                  // In JDBC metadata, "D" in ASC_OR_DESC marks a descending column.
                  if(rs_index.getString("ASC_OR_DESC").equals("D")) {
                      keysInfo[1] = "desc";
                      keys_String = keys_String + "(desc)";
                  }
                  else
                      keysInfo[1] = "asc";
                      
                  if(keys_Vector != null) {
                      if(unique == 3)
                          keys_Vector.addElement(keysInfo[0]);
                      else
                          keys_Vector.addElement(keysInfo);
                  }
              }
          }
          rs_index.close();
      }
		  catch(Exception e){}

      return keys_String;
    }
    
    /**
     * Decodes the key columns of one index from its RESERVE3 bytes, two bytes per column for
     * num_col columns. It then looks up each column's name in SYSTEM.SYSCOLUMN by its order
     * number.
     */
    private static String getIndexKeys(Connection connectDB, Vector keys_Vector, short unique, String dbname, String index_name, String tb_owner, String tb_name, byte[] reserve_bytes, short num_col) {
        Statement stmt = null;
        ResultSet rs = null;
        String query = null;
        String keys_String = "";
		    try{
			      stmt = connectDB.createStatement();
			      int column_num;
			      String[] keysInfo = null;
			      for(int count = 0; count < num_col; count++){
			      	 keysInfo = new String[2];
	             // Each pair is a little-endian signed 16-bit value. For example, bytes 0x02,0x00
	             // give 2; bytes 0x02,0x80 give (-128 << 8) | 2 = -32766.
	             byte litterBit = reserve_bytes[count*2];
	             byte bigBit = reserve_bytes[count*2+1];
	             int temp = 0;
	             temp = bigBit;temp <<= 8;temp |= litterBit & 0xff;
	             column_num = temp;

	             // A negative value marks a descending column, and adding 32768 recovers the order
	             // number: -32766 + 32768 = 2.
	             if(column_num < 0){ // indicate desc
	          		 column_num += 32768;
	          	   keysInfo[1] = "desc";
	             }
	             else
	                keysInfo[1] = "asc";
			        
      				 query = "select COLUMN_NAME from ";

      				 // Another database's catalog is reached with a dbname: prefix; the
      				 // connection's own database needs no prefix.
      				 if(!dbname.equals(DbFrame.conn_DatabaseConnection.dbname))
                     query = query+dbname+":";

      				 query = query + "SYSTEM.SYSCOLUMN "+
	      							 "where TABLE_OWNER = '"+sqlLiteral(tb_owner)+"' and TABLE_NAME = '"+sqlLiteral(tb_name)+"' "+
	      							 "and COLUMN_ORDER ="+column_num;

  	           rs = stmt.executeQuery(query);
               // If no SYSCOLUMN row matches, keysInfo[0] stays null and the text shows null for
               // that column.
               if(rs.next())
				 keysInfo[0] = GuiUt.rightTrim(rs.getString(1));
			
			   if(keys_Vector != null) {
			       // A PrimaryKeyVector receives bare column names; any other Vector receives
			       // {name, asc|desc} pairs.
			       if(keys_Vector instanceof PrimaryKeyVector)
			           keys_Vector.addElement(keysInfo[0]);
			       else
			           keys_Vector.addElement(keysInfo);
			   }
			   
  	           // Each column adds its name and a space, plus "(desc)" when descending, with a
  	           // comma between entries: for example "A (desc),B ".
  	           if(keys_String.length() == 0){
  	               keys_String = keysInfo[0]+" ";
  	               if(keysInfo[1].equalsIgnoreCase("DESC"))
	                   keys_String = keys_String+ "("+keysInfo[1]+")";
	            }else{
	               keys_String = keys_String+","+keysInfo[0]+" ";
	               if(keysInfo[1].equalsIgnoreCase("DESC"))
	                   keys_String = keys_String+ "("+keysInfo[1]+")";
  	            }
  	            // The result set is closed on every pass because the same Statement runs the next
  	            // column query.
  	            rs.close();
              
          }
			    stmt.close();
			    return keys_String;
		  }
		  catch(SQLException E){
		        DbaObject.close(rs);
                DbaObject.close(stmt);
			    System.out.println("Transaction failed: "+E.getMessage());
        }
        return keys_String;
    }
    
    /**
     * Finds the index in SYSTEM.SYSINDEX by UNIQUE code, owner, table and, if given, name, then
     * decodes each match. It returns null when nothing matches. With a null index_name, the text
     * of the last match is returned, while keys_Vector collects the columns of every match.
     */
    public static String getIndexKeys(Connection connectDB, Vector keys_Vector, short unique, String dbname, String index_name, String tb_owner, String tb_name) {
        Statement stmt = null;
        ResultSet rs = null;
        String query = null;
        String keys_String = null;
		    try{
			      stmt = connectDB.createStatement();
			      query = "select NUM_COL, RESERVE3 from ";
			      
			      if(!dbname.equals(DbFrame.conn_DatabaseConnection.dbname))
                      query = query+dbname+":";

			      query = query + "SYSTEM.SYSINDEX "+
      							"where UNIQUE="+unique+" and TABLE_OWNER = '"+sqlLiteral(tb_owner)+"' and TABLE_NAME = '"+sqlLiteral(tb_name)+"'";
      			  if(index_name != null)							
      			  	  query = query+" and INDEX_NAME = '"+sqlLiteral(index_name)+"'";
			      rs = stmt.executeQuery(query);
			      short num_col = 0;
			      byte[] reserve_bytes = null;
			      while(rs.next()){
			          num_col = rs.getShort(1);
                      reserve_bytes = rs.getBytes(2);
                        keys_String = getIndexKeys(connectDB, keys_Vector, unique, dbname, index_name, tb_owner, tb_name, reserve_bytes, num_col);
			      }
			      rs.close();
			      stmt.close();
			      stmt = null;
			      return keys_String;
		  }
		  catch(SQLException E){
		        DbaObject.close(rs);
                DbaObject.close(stmt);
			    System.out.println("Transaction failed: "+E.getMessage());
        }
        return keys_String;
    }

    /**
     * Drops the selected index after confirmation; a type equal to the Primary_Key label drops the
     * table's primary key instead. On success it reloads both lists.
     */
    public void Prop_Drop_Button_actionPerformed(ActionEvent e) {
        int row = table1.getSelectedRow();
        // Returns when no valid row is selected.
        if(row >= table1.getRowCount()  || row < 0)
        	return;

        String name, type, tb_owner, tb_name, str1, str2, query;
        // Single-table mode shows index at column 0 and type at column 2; all-tables mode shows
        // owner, table, index at 0 to 2 and type at 4.
        if(table_name != null) {
            tb_owner = table_owner;
            tb_name = table_name;
            name = (String)absModel1.getValueAt(row,0);
            type = (String)absModel1.getValueAt(row,2);
        }
        else {
            tb_owner = (String)absModel1.getValueAt(row,0);
            tb_name = (String)absModel1.getValueAt(row, 1);
            name = (String)absModel1.getValueAt(row,2);
            type = (String)absModel1.getValueAt(row,4);
        }
        
        str1 = DbFrame.frame.res.getString("Do_you_want_to_drop_index");
        str2 = GuiUt.mapStringForProperty(str1, GuiUt.getIDString(name));
        int reply = GuiUt.showOptionDlg(DbFrame.frame, DbFrame.frame.res.getString("Drop_Index"), str2+" ?");
        
        // Only reply 0 from the option dialog goes ahead with the drop.
        if (reply != 0)
            return;
			        
	    // The check compares the localized type label built by IndexRowInfo, so both must use the
	    // same Primary_Key resource.
	    if(type.equals(DbFrame.frame.res.getString("Primary_Key")))
		        query = "ALTER TABLE "+GuiUt.getIDString(tb_owner)+"."+
		            GuiUt.getIDString(tb_name)+" DROP PRIMARY KEY";
		    else
            	query = "DROP INDEX "+GuiUt.getIDString(name)
                    +" FROM "+
               	    GuiUt.getIDString(tb_owner)+"."+GuiUt.getIDString(tb_name);
        
       	
       	// The status message, reload and cursor changes below run only when executeSQL returns
       	// true.
       	boolean result = DatabaseConnection.executeSQL(query);
			  if(result) {
			  	  GuiUt.showInformationDlg(DbFrame.frame, DbFrame.frame.res.getString("Index")+" "+GuiUt.getIDString(name)+DbFrame.frame.res.getString("has_been_droped"));
            DbFrame.frame.setStatusDisc(DbFrame.frame.res.getString("Index")+" "+GuiUt.getIDString(name)+DbFrame.frame.res.getString("has_been_droped"));
            DbFrame.frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            jIndexCols.removeAll();
            jIndexStatCols.removeAll();
      System.gc();
            getIndexInfo();
		 	      // The old row number may now be past the end of the shorter list; then the
		 	      // selection is cleared and the row buttons disabled.
		 	      if(row >= table1.getRowCount()  || row < 0){
		 	          table1.clearSelection();
		 	          table2.clearSelection();
    	  		    this.Prop_Drop_Button.setEnabled(false);
		 	          this.Prop_Rebuild_Button.setEnabled(false);
		 	          this.Rename_Button.setEnabled(false);
		 	      }
            // Both models are refreshed, because getIndexInfo itself fires no events.
            absModel1.fireTableChanged(new TableModelEvent(absModel1));
            absModel2.fireTableChanged(new TableModelEvent(absModel2));
			  	  DbFrame.frame.setCursor(Cursor.getDefaultCursor());
		 	  }
    }

    /**
     * Opens the rename dialog for the selected row. In single-table mode it passes the pane's
     * owner and table plus column 0; otherwise it passes owner, table and index from columns 0 to
     * 2.
     */
    public void Rename_Button_actionPerformed(ActionEvent e) {
        RenameIndexDlg dlg = null;
        if(table_name != null)
        	dlg = new RenameIndexDlg(DbFrame.frame, DbFrame.frame.res.getString("Rename_Index"), true, table_owner, table_name, table1.getValueAt(table1.getSelectedRow(),0).toString().trim());
        else
            dlg = new RenameIndexDlg(DbFrame.frame, DbFrame.frame.res.getString("Rename_Index"), true, table1.getValueAt(table1.getSelectedRow(), 0).toString().trim(), table1.getValueAt(table1.getSelectedRow(), 1).toString().trim(), table1.getValueAt(table1.getSelectedRow(), 2).toString().trim());
        
        GuiUt.setCenterLocation(DbFrame.frame, dlg);
        dlg.show();
        // Reloads and refreshes once show() returns, whether or not a rename took place.
        getIndexInfo();
        absModel1.fireTableChanged(new TableModelEvent(absModel1));
        absModel2.fireTableChanged(new TableModelEvent(absModel2));
    }

    /**
     * Rebuilds the selected index after confirmation, showing a status message while the statement
     * runs.
     */
    public void Prop_Rebuild_Button_actionPerformed(ActionEvent e) {
        int row = table1.getSelectedRow();
        if(row < 0)
            return;
        
        String index_name, tb_owner, tb_name, str1, str2, query;
		if(table_name != null) {
            tb_owner = table_owner;
            tb_name = table_name;
            index_name = (String)absModel1.getValueAt(row, 0);
        }
        else {
            index_name = (String)absModel1.getValueAt(row, 2);
            tb_owner = (String)absModel1.getValueAt(row, 0);
            tb_name = (String)absModel1.getValueAt(row, 1);
        }
        str1 = DbFrame.frame.res.getString("Do_you_want_to_rebuild_index");
        str2 = GuiUt.mapStringForProperty(str1, GuiUt.getIDString(index_name));
        
        int reply = GuiUt.showOptionDlg(DbFrame.frame, DbFrame.frame.res.getString("Rebuild"), str2+" ?");
        if (reply != 0)
             return;
             
        // The statement has the form REBUILD INDEX index FOR owner.table, with each identifier
        // passed through GuiUt.getIDString.
        query = "REBUILD INDEX "+GuiUt.getIDString(index_name) +" FOR "+
       		      GuiUt.getIDString(tb_owner)+"."+GuiUt.getIDString(tb_name);
        DbFrame.frame.setStatusDisc(GuiUt.mapStringForProperty(DbFrame.frame.res.getString("Rebuilding_index"), GuiUt.getIDString(index_name)));
        boolean result = DatabaseConnection.executeSQL(query);
        // Clears the in-progress message before the result is reported.
        DbFrame.frame.setStatusDisc("  ");
        if(result) {
            DbFrame.frame.setStatusDisc(DbFrame.frame.res.getString("Index_has_been"));
            GuiUt.showInformationDlg(DbFrame.frame, DbFrame.frame.res.getString("Index")+" "+GuiUt.getIDString(index_name)+" "+DbFrame.frame.res.getString("rebuild_successfully")+" !");
        }
    }

    /**
     * Updates statistics for the selected index with the entered sample ratio, then reloads and
     * reselects the same row.
     */
    public void Statistics_Update_Button_actionPerformed(ActionEvent e) {
        int reply = GuiUt.showOptionDlg(DbFrame.frame, DbFrame.frame.res.getString("Update_Statistics"), DbFrame.frame.res.getString("Do_you_want_to_update_index_statistics"));
        if (reply != 0)
            return;
        // The field text must parse as an integer here.
        Integer ratio = new Integer(this.Statistics_Sample_Ratio.getText());
        // Out-of-range ratios such as 0 or 150 only set a status message, and no statement is run.
        if(ratio.intValue() < 1 || ratio.intValue() > 100) {
            DbFrame.frame.setStatusDisc(DbFrame.frame.res.getString("Sample_ratio_should"));
            return;
        }

		    // The button is enabled only with a selection, so row points at a statistics row.
		    int row = table2.getSelectedRow();
		    String index_name, tb_owner, tb_name, query;
		    // Single-table mode shows the index name at column 0; all-tables mode shows owner,
		    // table and index at columns 0 to 2.
		    if(table_name != null) {
		    	index_name = (String)absModel2.getValueAt(row, 0);
		    	tb_owner = table_owner;
		    	tb_name = table_name;
		    }
		    else {
		    	index_name = (String)absModel2.getValueAt(row, 2);
          tb_owner = (String)absModel2.getValueAt(row, 0);
          tb_name = (String)absModel2.getValueAt(row, 1);
		    }

       // The statement has the form UPDATE STATISTICS owner.table ( INDEX index) SAMPLE = ratio.
       query = "UPDATE STATISTICS "+GuiUt.getIDString(tb_owner)+"."+GuiUt.getIDString(tb_name)+
       	 				" ( INDEX "+
		            GuiUt.getIDString(index_name)+")"+
		            " SAMPLE = "+ratio.toString();
       	      
			  DbFrame.frame.setStatusDisc(DbFrame.frame.res.getString("Updating_statistics_"));
			  
       	boolean result = DatabaseConnection.executeSQL(query);
			  DbFrame.frame.setStatusDisc("  ");
			  if(result) {
			  	  GuiUt.showInformationDlg(DbFrame.frame, DbFrame.frame.res.getString("Statistics_has_been"));
				    getIndexInfo();
				    absModel2.fireTableChanged(new TableModelEvent(absModel2));
				    // Reselects the same row number in the reloaded list.
				    table2.setRowSelectionInterval(row, row);
		  }
    }

    /**
     * Opens the index wizard, preset to this table in single-table mode, and reloads both lists
     * after it closes.
     */
    public void Prop_Create_Button_actionPerformed(ActionEvent e) {
        Wizard_idx dlg = null;
        if(table_name != null)
            dlg = new Wizard_idx(DbFrame.frame, table_owner, table_name);
        else
        	dlg =  new Wizard_idx(DbFrame.frame);
        
        GuiUt.setCenterLocation(DbFrame.frame, dlg);
        // Modal, so the reload below runs only after the wizard is closed.
        dlg.setModal(true);
        dlg.show();
        dlg = null;
          
        getIndexInfo();
        absModel1.fireTableChanged(new TableModelEvent(absModel1));
        absModel2.fireTableChanged(new TableModelEvent(absModel2));
    }

    /**
     * On the first switch to any tab other than the first, recomputes every row's space
     * percentage. It uses one query per row for small lists and one bulk query for larger ones.
     */
    public void this_stateChanged(ChangeEvent e) {
        super.this_stateChanged(e);

		    int row_count;
		    String num_page_str = null;
				int table_size = 0, rate = 0;
		    int index = this.getSelectedIndex();
		    // Tab 0 is Properties; only later tabs trigger the calculation.
		    if(index < 1 || index >= this.getComponentCount())
		    	return;
  
		    if(initTableSize)
		     		return;
		 
		    DbFrame.frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		    row_count = table1.getRowCount();

		    // Below 100 rows, each row queries its own table size; from 100 up, one query loads
		    // every table size into lists.
		    if(row_count < 100) { // search database to get the table_size
		    	for(int i = 0; i < row_count; i++){
		          // In all-tables mode PAGES is the visible column for the page count. In
		          // single-table mode visible column 1 is that same slot because of the +2 shift.
		          if(table_owner == null && table_name == null)
           					  num_page_str = (String)jIndexStatCols.getValueAt(i, PAGES);
           			else
           			       num_page_str = (String)jIndexStatCols.getValueAt(i, 1);
           				
			        // The page count text came from IndexStatRowInfo, which stores N/A for a
			        // catalog value of -1.
			        if(num_page_str.equals("N/A"))
			            jIndexStatCols.setValueAt(new String("N/A"), i, SPACE_RATE);
			        else {
			            if(table_owner == null && table_name == null)
			                table_size = getTableSize((String)jIndexStatCols.getValueAt(i, 0), (String)jIndexStatCols.getValueAt(i, 1));
			            else
			                table_size = getTableSize(table_owner, table_name);
			            if(table_size == 0)
					            jIndexStatCols.setValueAt(new String("N/A"), i, SPACE_RATE);
					        else {
					            // For example, 50 index pages in a 200-page table give 50*100/200
					            // = 25, stored as "25%" in the SPACE_RATE slot.
					            rate = Integer.parseInt(num_page_str)*100/table_size;
					            jIndexStatCols.setValueAt(new String(rate + "%"), i, SPACE_RATE);
					        }
					    }
			 	}
		    }
		    else { //initialize a arraylist to get details
		       // One SYSTABLE query fills these lists, and each row then gets its size from a
		       // linear scan.
		       ArrayList tableAL = new ArrayList(200);
		       ArrayList tbsizeAL = new ArrayList(200);
		        initTableSize(tableAL, tbsizeAL);
		        for(int i = 0; i < row_count; i++){
		            if(table_owner == null && table_name == null)
           					  num_page_str = (String)jIndexStatCols.getValueAt(i, PAGES);
           			else
           			       num_page_str = (String)jIndexStatCols.getValueAt(i, 1);
           				
			        if(num_page_str.equals("N/A"))
			            jIndexStatCols.setValueAt(new String("N/A"), i, SPACE_RATE);
			        else {
			            if(table_owner == null && table_name == null)
			                table_size = getTableSize((String)jIndexStatCols.getValueAt(i, 0), (String)jIndexStatCols.getValueAt(i, 1), tableAL, tbsizeAL);
			            else
			            	table_size = getTableSize(table_owner, table_name, tableAL, tbsizeAL);
			            
			            if(table_size == 0)
					            jIndexStatCols.setValueAt(new String("N/A"), i, SPACE_RATE);
					        else {
					            rate = Integer.parseInt(num_page_str)*100/table_size;
					            jIndexStatCols.setValueAt(new String(rate + "%"), i, SPACE_RATE);
					        }
					    }
			 	}
		    }
		    
		    // Set even when no rows were processed, so the calculation runs at most once per pane.
		    initTableSize = true;		  
        DbFrame.frame.setCursor(Cursor.getDefaultCursor());
    	}
}
