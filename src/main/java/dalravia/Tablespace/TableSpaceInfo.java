/*
 * Shows and edits one tablespace's properties in a tabbed pane: its extend mode, its read-only
 * mode, and a table of its datafiles read from SYSTEM.SYSTABLESPACE and SYSTEM.SYSFILE. The panel
 * switches between a read mode and an edit mode through setEditable. Modify enters edit mode and
 * appends a blank new-file row. Confirm writes the new files into dmconfig.ini and runs ALTER
 * TABLESPACE statements, and Cancel reloads everything from the database and returns to read mode.
 * The nested TableCols model holds one Object[10] per file, whose NEW flag decides which rows can
 * be edited, and it calls back into the panel to check names for duplicates.
 */
package dalravia.Tablespace;

import dalravia.DatabaseConnection;
import dalravia.DbFrame;
import dalravia.DbaTabbedPane;
import dalravia.LoginDlg;
import dalravia.tableCell.PhysicalEditor;
import dalravia.tableCell.PhysicalRenderer;
import dalravia.tableModel.DBARowInfo;
import dalravia.tableModel.DalraViaAbstractTableModel;
import dalravia.tableModel.DbaTableModel;
import dalravia.tableModel.FileSize;

import zenvedex.DbaObject;
import zenvedex.ZenveDexDef;
import zenvedex.GuiUt;
import zenvedex.JdmConfig;
import zenvedex.Logical_file;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaPanel;
import zenvedex.comp.DbaTable;
import zenvedex.resource.DBAResourceBundle;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class TableSpaceInfo extends DbaTabbedPane
{
    /**
     * Localized strings. This field must be declared above the model field, because TableCols'
     * constructor reads owner.res and field initializers run from top to bottom.
     */
    private DBAResourceBundle res = DbFrame.frame.getResourceBundle();
    /**
     * Two button groups: Regular and AutoExtend pick the extend mode, and ReadOnly and ReadWrite
     * pick the access mode. getTableSpaceInfo sets them from ts_type, and Confirm compares them
     * against ts_type.
     */
    private JRadioButton	Prop_Regular_Button = new JRadioButton();
    private JRadioButton	Prop_AutoExtend_Button = new JRadioButton();
    private JRadioButton    Prop_ReadOnly_RadioButton = new JRadioButton();
    private JRadioButton    Prop_ReadWrite_RadioButton = new JRadioButton();

    /**
     * absModel wraps the model and is what table1 displays and sorts; rows are added and removed
     * on the model directly, so absModel must be told to refresh afterwards.
     */
    private  TableCols		model = new TableCols(this);
    private DalraViaAbstractTableModel absModel = new DalraViaAbstractTableModel(model);
    private DbaTable table1 = new DbaTable(absModel);
    /**
     * db_dir is the directory against which relative physical file names are resolved when
     * checking for and deleting files.
     */
    private String		    ts_name = "", db_name = "", db_dir = null;
    /**
     * Combined type code read from SYSTABLESPACE. The switch in getTableSpaceInfo maps it as 0
     * regular read-write, 1 auto-extend read-write, 2 regular read-only and 3 auto-extend
     * read-only.
     */
    private short		    ts_type = 0;
    private Connection      db_connection = null;

    /**
     * Page size, blob frame size and index into the ZenveDexDef tables, read once when the panel
     * is built; getRowInfo uses them to turn page counts into byte sizes.
     */
    private int byteperpage = DbFrame.conn_DatabaseConnection.getDbPageSize();
    private int byteperframe =DbFrame.conn_DatabaseConnection.getBlobFrameSize();
    private int bepeIndex = DbFrame.conn_DatabaseConnection.getBePeIndex();

    /**
     * Positions inside each row array. Indexes 0 to 8 are the visible columns, matching the nine
     * names in TableCols, while NEW (9) only marks files added during the current edit session.
     */
    private int LOGICAL_NAME = 0;
	private int PHYSICAL_NAME = 1;
	private int TYPE = 2;
	private int SIZE = 3;
	private int SIZE_IN_BYTE = 4;
    private int FREE_SIZE = 5;
	private int FREE_SIZE_IN_BYTE = 6;
	private int CREATE_TIME = 7;
    private int OFFSET=8;
	private int NEW=9;
	/**
	 * The string given to each ReflectionAction matches the name of the public handler method
	 * further down that runs for that button.
	 */
	private DbaButton Update_Statistics_Button = new DbaButton(
		new Dimension(120, 20), res.getString("Update_Statistics"), 'U',
		zenvedex.resource.DBAImageResource.getResource(this.getClass(), "/jdbaimages/update_statistics.gif"),
		new zenvedex.comp.ReflectionAction(this, "Update_Statistics_Button_actionPerformed"));

	private DbaButton Check_Button = new DbaButton(
		new Dimension(140, 20), res.getString("Check_Tablespace"), 'K',
		zenvedex.resource.DBAImageResource.getResource(this.getClass(), "/jdbaimages/rebuild.gif"),
		new zenvedex.comp.ReflectionAction(this, "Check_Button_actionPerformed"));

	private DbaButton Prop_Cancel_Button = new DbaButton(
		new Dimension(80, 20), res.getString("Cancel"), 'C',
		zenvedex.resource.DBAImageResource.getResource(this.getClass(), "/jdbaimages/cancel.gif"),
		new zenvedex.comp.ReflectionAction(this, "Prop_Cancel_Button_actionPerformed"));

	private DbaButton Prop_Confirm_Button = new DbaButton(
		new Dimension(80, 20), res.getString("Confirm"), 'N',
		zenvedex.resource.DBAImageResource.getResource(this.getClass(), "/jdbaimages/confirm.gif"),
		new zenvedex.comp.ReflectionAction(this, "Prop_Confirm_Button_actionPerformed"));

	private DbaButton Prop_Modify_Button = new DbaButton(
		new Dimension(80, 20), res.getString("Start_Modify"), 'M',
		zenvedex.resource.DBAImageResource.getResource(this.getClass(), "/jdbaimages/start_modify.gif"),
		new zenvedex.comp.ReflectionAction(this, "Prop_Modify_Button_actionPerformed"));

	private DbaButton Alter_TS_Button = new DbaButton(
		new Dimension(130, 20), res.getString("Alter_TS"), 'A',
		zenvedex.resource.DBAImageResource.getResource(this.getClass(), "/jdbaimages/alter_tablespace.gif"),
		new zenvedex.comp.ReflectionAction(this, "Alter_TS_Button_actionPerformed"));

	private DbaButton Alter_File_Button = new DbaButton(
		new Dimension(120, 20), res.getString("Alter_File"), 'F',
		zenvedex.resource.DBAImageResource.getResource(this.getClass(), "/jdbaimages/alter_file.gif"),
		new zenvedex.comp.ReflectionAction(this, "Alter_File_Button_actionPerformed"));

	private DbaButton Drop_File_Button = new DbaButton(
		new Dimension(120, 20), res.getString("Drop_File"), 'D',
		zenvedex.resource.DBAImageResource.getResource(this.getClass(), "/jdbaimages/drop.gif"),
		new zenvedex.comp.ReflectionAction(this, "Drop_File_Button_actionPerformed"));

    /**
     * Trims the name before it is used in queries, caches the database name, connection and
     * directory from the shared connection, and then builds the UI. Any exception is only printed,
     * which leaves the panel partly built.
     */
    public TableSpaceInfo(String ts_name)
	{
		try
		{
            this.ts_name = ts_name.trim();
			db_name=DbFrame.frame.conn_DatabaseConnection.dbname;
			db_connection=DbFrame.frame.conn_DatabaseConnection.getDbConnection();
			db_dir = DbFrame.frame.conn_DatabaseConnection.getDBDir();
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

    /**
     * Builds the layout, then loads the data before setEditable runs, because setEditable and
     * setAlterFileButton read ts_type and the read-only radio buttons, which loading sets.
     */
    private void jbInit() throws Exception
    {
        DbaPanel jPanel2 = new DbaPanel(DbFrame.helpres,"tablespace.info");
		Prop_Regular_Button.setText(res.getString("Regular"));
		Prop_AutoExtend_Button.setText(res.getString("Auto_Extend"));
		Prop_ReadOnly_RadioButton.setText(res.getString("Read_Only"));
		Prop_ReadWrite_RadioButton.setText(res.getString("Read_Write"));

        table1.getTableHeader().setReorderingAllowed(false);
		table1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		JScrollPane jScrollPane1=new JScrollPane();
        jScrollPane1.setPreferredSize(new Dimension(480,404));
		ButtonGroup tstype_group = new ButtonGroup();
		ButtonGroup readonly_group = new ButtonGroup();

        tstype_group.add(Prop_Regular_Button);
		tstype_group.add(Prop_AutoExtend_Button);
		readonly_group.add(Prop_ReadOnly_RadioButton);
		readonly_group.add(Prop_ReadWrite_RadioButton);

		jScrollPane1.setBorder(null);
		javax.swing.JPanel jPanel4 = new JPanel(new com.borland.jbcl.layout.XYLayout());
		jPanel4.setPreferredSize(new Dimension(448, 24));
		jPanel4.add(new JLabel(res.getString("Tablespace_Mode_")), new com.borland.jbcl.layout.XYConstraints(0, 0, 151, 24));
		jPanel4.add(Prop_AutoExtend_Button, new com.borland.jbcl.layout.XYConstraints(151, 0, 100, 24));
		jPanel4.add(Prop_Regular_Button, new com.borland.jbcl.layout.XYConstraints(251, 0, 100, 24));

		javax.swing.JPanel jPanel5 = new JPanel(new com.borland.jbcl.layout.XYLayout());
		jPanel5.setPreferredSize(new Dimension(448, 24));
		jPanel5.add(new JLabel(res.getString("Read_Only_Mode")), new com.borland.jbcl.layout.XYConstraints(0, 0, 151, 24));
		jPanel5.add(Prop_ReadOnly_RadioButton, new com.borland.jbcl.layout.XYConstraints(151, 0, 100, 24));
		jPanel5.add(Prop_ReadWrite_RadioButton, new com.borland.jbcl.layout.XYConstraints(251, 0, 150, 24));

		JPanel	jPanel7 = new JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
		jPanel7.add(Prop_Modify_Button, null);
		jPanel7.add(Prop_Confirm_Button, null);
		jPanel7.add(Prop_Cancel_Button, null);

		JPanel	jPanel8 = new JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
		jPanel8.add(Check_Button, null);
		jPanel8.add(Update_Statistics_Button,null);

		jPanel8.add(Alter_File_Button, null);
		jPanel8.add(Drop_File_Button, null);
		jPanel8.add(Alter_TS_Button, null);

		// Four stacked rows: the action buttons, then Modify/Confirm/Cancel, then the extend-mode
		// choice, then the read-only choice.
		JPanel jPanel3 = new JPanel(new GridLayout(4,1));
		jPanel3.add(jPanel8, null);
		jPanel3.add(jPanel7, null);
		jPanel3.add(jPanel4, null);
		jPanel3.add(jPanel5, null);
		this.setPreferredSize(new Dimension(700, 448));
		jPanel2.setLayout(new java.awt.BorderLayout());
		jPanel2.add(jPanel3, java.awt.BorderLayout.NORTH);
		jPanel2.add(jScrollPane1, java.awt.BorderLayout.CENTER);
		jScrollPane1.getViewport().add(table1, null);
		add(jPanel2,res.getTitle("Properties"));

        getTableSpaceInfo();

		// Modify is offered only on a local-host connection; setEditable(false) applies the same
		// rule again each time it runs.
		if(!DbFrame.frame.isLocalHost)
			Prop_Modify_Button.setEnabled(false);
		setEditable(false);
		initColumnSizes(table1);
		// Numeric editors for the default column and for OFFSET, and a CharField editor built with
		// 128 for column 0, the logical name.
		table1.setUpIntegerEditor();
		table1.setUpIntegerEditor(OFFSET);
		table1.setUpCharEditor(0,new zenvedex.textField.CharField(128,true));
        setUpPhysicalColumn();
		setUpTypeEditor();


        // The header mouse listener is removed when Modify starts and added back by Cancel, so
        // header clicks are ignored while new rows are being edited.
        absModel.addMouseListenerToHeaderInTable(table1);
        table1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// Row and column selection changes both go to TableSelectionChanged once the adjustment
		// settles, so a single click both refreshes the file buttons and starts editing the cell.
		table1.addColumnSelectionListener(new zenvedex.comp.TableColumnSelectionListener(){
			public void columnSelectionChanged(ListSelectionEvent e){
				if (!e.getValueIsAdjusting()) {
					TableSelectionChanged(e);
				}
			}});
		table1.addRowSelectionListener(new ListSelectionListener(){
			public void valueChanged(ListSelectionEvent e){
				if (!e.getValueIsAdjusting()) {
					TableSelectionChanged(e);
				}
			}});
		setEditable(false);
  	}
	/**
	 * Alter File needs a DBA, a selected row in range and a read-write tablespace. Drop File also
	 * needs Modify to be enabled (not editing, local host) and more than one row, so a single-file
	 * tablespace shows no Drop option.
	 */
	private void setAlterFileButton() {
		int row = table1.getSelectedRow();
		if(DbFrame.frame.isDBA && !table1.getSelectionModel().isSelectionEmpty() && row >= 0 && row < table1.getRowCount() && Prop_ReadWrite_RadioButton.isSelected())
			Alter_File_Button.setEnabled(true);
		else
			Alter_File_Button.setEnabled(false);
		if(Prop_Modify_Button.isEnabled() && DbFrame.frame.isDBA && !table1.getSelectionModel().isSelectionEmpty() && row >= 0 && row < table1.getRowCount() && table1.getRowCount()>1)
			Drop_File_Button.setEnabled(true);
		else
			Drop_File_Button.setEnabled(false);
	}
	/**
	 * Enables or disables every control for the chosen mode, then refreshes the two file buttons,
	 * which depend on the result.
	 */
	private void setEditable(boolean editable) {
		int row = table1.getSelectedRow();

		if(editable) {
			Check_Button.setEnabled(false);
			Alter_TS_Button.setEnabled(false);
            Update_Statistics_Button.setEnabled(false);
			Prop_Modify_Button.setEnabled(false);
			Prop_Cancel_Button.setEnabled(true);
			Prop_Confirm_Button.setEnabled(true);
			// Only read-write tablespaces (types 0 and 1) may change extend mode; for types 2 and
			// 3 only the read-only choice is offered.
			if(ts_type == 0 || ts_type == 1) {
				Prop_AutoExtend_Button.setEnabled(true);
				Prop_Regular_Button.setEnabled(true);
			}
			else {
				Prop_AutoExtend_Button.setEnabled(false);
				Prop_Regular_Button.setEnabled(false);
			}
			Prop_ReadOnly_RadioButton.setEnabled(true);
			Prop_ReadWrite_RadioButton.setEnabled(true);
		}
		else {
			// In read mode, Alter TS and Check are for DBAs only, and Modify also requires the
			// local host. Update Statistics stays enabled for everyone.
			if(DbFrame.frame.isDBA) {
                Alter_TS_Button.setEnabled(true);
				if(DbFrame.frame.isLocalHost)
					Prop_Modify_Button.setEnabled(true);
				else
					Prop_Modify_Button.setEnabled(false);
				Check_Button.setEnabled(true);
			}
			else {
				Alter_TS_Button.setEnabled(false);
				Prop_Modify_Button.setEnabled(false);
				Check_Button.setEnabled(false);
			}
            Update_Statistics_Button.setEnabled(true);
			Prop_Cancel_Button.setEnabled(false);
			Prop_Confirm_Button.setEnabled(false);
			Prop_Regular_Button.setEnabled(false);
			Prop_AutoExtend_Button.setEnabled(false);
			Prop_ReadOnly_RadioButton.setEnabled(false);
			Prop_ReadWrite_RadioButton.setEnabled(false);
		}
		setAlterFileButton();
	}

    /**
     * Sets preferred widths and right-aligns both byte columns with one shared renderer. With
     * AUTO_RESIZE_OFF these widths are kept and the scroll pane scrolls sideways when the total is
     * wider.
     */
    private void initColumnSizes(JTable table)
	{
   		TableColumn	column = null;

		column = table.getColumnModel().getColumn(LOGICAL_NAME);
		column.setPreferredWidth(80);
		column = table.getColumnModel().getColumn(PHYSICAL_NAME);
		column.setPreferredWidth(200);
		column = table.getColumnModel().getColumn(TYPE);
		column.setPreferredWidth(40);
		column = table.getColumnModel().getColumn(SIZE);
		column.setPreferredWidth(50);
        column = table.getColumnModel().getColumn(FREE_SIZE);
		column.setPreferredWidth(50);
		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		renderer.setHorizontalAlignment(JLabel.RIGHT);
		column = table.getColumnModel().getColumn(FREE_SIZE_IN_BYTE);
		column.setPreferredWidth(70);
		column.setCellRenderer(renderer);
		column = table.getColumnModel().getColumn(SIZE_IN_BYTE);
   		column.setPreferredWidth(70);
		column.setCellRenderer(renderer);
		column = table.getColumnModel().getColumn(CREATE_TIME);
   		column.setPreferredWidth(110);
		column = table.getColumnModel().getColumn(OFFSET);
   		column.setPreferredWidth(60);

  	}
	/**
	 * The physical-name column gets its own renderer and editor, both built with the main frame.
	 */
	private void setUpPhysicalColumn() {
		TableColumn column = table1.getColumnModel().getColumn(PHYSICAL_NAME);
        TableCellRenderer renderer = new PhysicalRenderer(DbFrame.frame);
     	TableCellEditor editor = new PhysicalEditor(DbFrame.frame);
      	column.setCellRenderer(renderer);
      	column.setCellEditor(editor);
    }

  	/**
  	 * The combo values DATA and BLOB are the same strings that getRowInfo writes and that
  	 * getSizeDescription and Confirm compare. The header tooltip is set only when the column
  	 * already has a DefaultTableCellRenderer as its header renderer; a null header renderer, which
  	 * is the TableColumn default, leaves it unset.
  	 */
  	public void setUpTypeEditor() {
    	JComboBox comboBox = new JComboBox();
    	comboBox.addItem("DATA");
    	comboBox.addItem("BLOB");
    	TableColumn column = table1.getColumnModel().getColumn(TYPE);
   		column.setCellEditor(new DefaultCellEditor(comboBox));
   		DefaultTableCellRenderer renderer =  new DefaultTableCellRenderer();
    	renderer.setToolTipText(res.getString("Click_for_combo_box"));
    	column.setCellRenderer(renderer);
		TableCellRenderer x = column.getHeaderRenderer();
		if (x != null && x instanceof DefaultTableCellRenderer){
			((DefaultTableCellRenderer)x).setToolTipText(
			res.getString("Click_the_DATA_or"));
		}
    }

	/**
	 * Reloads the panel from the catalog. It clears the model, reads the type code into ts_type
	 * and the radio buttons, rebuilds one row per datafile, and keeps the previous selection if
	 * that row still exists.
	 */
	private void getTableSpaceInfo()
	{
		String 	query;
		Statement stmt = null;
		ResultSet rs = null;

		try
		{
            model.removeAll();
			stmt	= db_connection.createStatement();
			/* Get the tablespace type */
			query	= new StringBuffer()
                        .append("select TS_TYPE from SYSTEM.SYSTABLESPACE where TS_NAME = '")
                        .append(ts_name.replace("'", "''")).append("'").toString();
			rs		= stmt.executeQuery(query);
			rs.next();
			ts_type = rs.getShort(1);
			// Sets both radio groups from the one code. A value outside 0 to 3 leaves the buttons
			// as they were.
			switch(ts_type)
			{
				case 0:
					Prop_Regular_Button.setSelected(true);
					Prop_ReadWrite_RadioButton.setSelected(true);
					break;
				case 1:
					Prop_AutoExtend_Button.setSelected(true);
					Prop_ReadWrite_RadioButton.setSelected(true);
					break;
				case 2:
					Prop_Regular_Button.setSelected(true);
					Prop_ReadOnly_RadioButton.setSelected(true);
					break;
				case 3:
					Prop_AutoExtend_Button.setSelected(true);
					Prop_ReadOnly_RadioButton.setSelected(true);
					break;
			}
			rs.close();
			// Columns are read back by position: 1 logical name, 2 total pages, 3 file type, 4
			// free pages, 5 GETFILENAME of FILE_NAME (shown as the physical name), 6 creation time
			// as text.
			query	= new StringBuffer()
                        .append("select FILE_NAME, FILE_NPAGES, FILE_TYPE,FILE_FREEPAGES, GETFILENAME(FILE_NAME), DWTOSTR(CREATE_TIME)  from SYSTEM.SYSFILE where TS_NAME = '")
				        .append(ts_name.replace("'", "''")).append("'").toString();
			rs		= stmt.executeQuery(query);
			while(rs.next())
			{
                // Loaded rows get an empty offset and NEW=false, so isCellEditable keeps them
                // read-only.
                model.addValue(new DBARowInfo(getRowInfo(rs.getString(1).trim(),
                                        rs.getString(5).trim(), rs.getShort(3),
                                        rs.getInt(2), rs.getInt(4), rs.getString(6), "", false)));

			}
			rs.close();
			stmt.close();
			rs		= null;
			stmt	= null;
			// The model was changed directly, so a full-table event is sent through absModel
			// before the old selection is checked against the new row count.
			absModel.fireTableChanged(new TableModelEvent(absModel));
			int sr = table1.getSelectedRow();
			if (sr >=0 && absModel.getRowCount() > sr) {
				table1.setSelectedRow(sr);
			}else{
  		        table1.clearSelection();
			}
		}
		catch(SQLException sqle)
		{
			DbaObject.close(rs);
			DbaObject.close(stmt);
			GuiUt.showSQLException(DbFrame.frame, null, sqle);
		}
	}
	/**
	 * Builds one row array in column order. It converts page counts to display byte sizes, which
	 * depend on whether the file is DATA (type 1) or BLOB (any other type).
	 */
	private Object[] getRowInfo(String logical_name,String physical_name,
		short file_type,int file_npages,int file_freepages,
		String create_time,String offset, boolean isNew) {

		Object[] data = new Object[10];
		data[LOGICAL_NAME] = logical_name;
		data[PHYSICAL_NAME] = physical_name;
		if(file_type == 1) {
			data[TYPE] = new String("DATA");
			// The count is cast to long before multiplying, so 300,000 pages × 8,192 bytes =
			// 2,457,600,000 does not overflow int.
			data[SIZE_IN_BYTE] = FileSize.sizeToStr((long)file_npages * byteperpage);
			data[FREE_SIZE_IN_BYTE] = FileSize.sizeToStr((long)file_freepages * byteperpage);
		}
		else {
			data[TYPE] = new String("BLOB");
			// BE and PE are counted with ceiling division. With, say, PE_PER_BE=4, PG_PER_PE=3,
			// 100 pages, frame 32768 and page 8192: BE=ceil(100/17)=6 and PE=ceil(94/4)=24, so the
			// size is 3,276,800 − 24,576×30 = 2,539,520 bytes.
			long BE=(long)Math.ceil((double)file_npages/(1+ZenveDexDef.PE_PER_BE[bepeIndex]*(ZenveDexDef.PG_PER_PE[bepeIndex]+1)));
			long PE=(long)Math.ceil((double)(file_npages-BE)/(ZenveDexDef.PG_PER_PE[bepeIndex]+1));
			data[SIZE_IN_BYTE] = FileSize.sizeToStr(((long)file_npages * byteperframe)-((byteperframe-byteperpage)*(PE+BE)));
			//files pages = multiple of frames and real pages + PE page + BE page
			//so we should deduct real page size: (bytesperframe-bytesperpage)*(PE + BE)

			data[FREE_SIZE_IN_BYTE] = FileSize.sizeToStr((long)file_freepages * byteperframe);
		}
		// Page counts are stored as Integer because Confirm, getSizeDescription and Alter_File
		// cast these cells back to Integer.
		data[SIZE]          = new Integer(file_npages);
		data[FREE_SIZE]     = new Integer(file_freepages);
		data[CREATE_TIME]   = create_time;
		data[NEW]           = new Boolean(isNew);
		data[OFFSET]       = offset;
		return data;
	}

	/**
	 * Reports whether a logical name is taken, either in dmconfig.ini for this database or by
	 * another row of the table. If the file cannot be opened, it returns false without scanning
	 * the rows.
	 */
	private boolean isLogicalFileExists(String filename,int index) {

		JdmConfig config = new JdmConfig();
		int rc		= config.fileOpen("dmconfig.ini", db_name, "r");
		if (rc != 0){
			return false;
		}

		boolean isFound = false;
    	// A non-empty value stored under that name counts as taken; the config file is closed
    	// before the table scan.
    	String s = (String)config.getPara(filename,4096);
    	if (s != null && s.length() > 0 ) {
        	isFound = true;
    	}
	    config.fileClose();
    	if(isFound) {
        	return isFound;
    	}

		int size = model.getRowCount();
		String temp = null;
		// Compares case-insensitively with the other rows and skips the row being edited, so
		// setting a row to its own name again is accepted.
		for(int i = 0; i < size; i++) {
			if(i == index)
				continue;
			temp = (String)model.getValueAt(i, LOGICAL_NAME);
			if(temp.length()>0 && temp.equalsIgnoreCase(filename)) {
				isFound = true;
				break;
			}
		}
		return isFound;
	}
	/**
	 * Doubles embedded double quotes so the name can sit inside a "..." delimited identifier; for
	 * example, a"b becomes "a""b".
	 */
	private static String quoteIdent(String name) {
		return name.replace("\"", "\"\"");
	}
	/**
	 * A name that contains the separator is used unchanged. Otherwise it is joined to path, adding
	 * a separator only when path lacks a trailing one. On Windows, "e:\data" with "abc" gives
	 * "e:\data\abc", and so does "e:\data\".
	 */
	private String getFullPath(String file,String path) {
		String fileseparator = System.getProperty("file.separator");
		String filename = null;
		if(file.indexOf(fileseparator) < 0) { // not absolut path
			if(path.endsWith(fileseparator) )
				filename = new StringBuffer().append(path).append(file).toString();
			else
				filename = new StringBuffer().append(path).append(fileseparator).append(file).toString();
		}
		else
			filename = file;
		return filename;
	}
	/**
	 * A name is treated as taken if the resolved file is already on disk, or if another row
	 * resolves to the same full path, compared case-insensitively.
	 */
	private boolean isFileExists(String file,String path,int index) {
		//path = 'e:\data' or 'e:\data\',file = 'abc' or 'e:\data\abc.dbf'
		String filename = getFullPath(file,path);
		File f = new File(filename);
		if(f.exists())
			return true;
		int size = model.getRowCount();
		String temp = null;
		for(int i = 0; i < size; i++) {
			if(i == index)
				continue;
			temp = (String)model.getValueAt(i, PHYSICAL_NAME);
			if((temp.length() > 0) && (getFullPath(temp,path).equalsIgnoreCase(filename)))
				return true;
		}
		return false;
	}
	/**
	 * The table model for the datafile rows. Its edit rules and value checks read the owner's
	 * buttons and column indexes, so it only works together with its TableSpaceInfo.
	 */
	private static class TableCols extends DbaTableModel
	{
		private String[]    names;
        private final TableSpaceInfo owner;
		public
		TableCols(TableSpaceInfo owner)
		{
			super();
            this.owner = owner;
			// Only nine names are given; the NEW flag at index 9 has no header.
			names       = new String[9];
			names[0]	= this.owner.res.getString("Logical_Name");
            names[1]	= this.owner.res.getString("Physical_name");
            names[2]	= this.owner.res.getString("Type");
            names[3]	= this.owner.res.getString("Total_Pages");
            names[4]	= this.owner.res.getString("Total_Bytes");
            names[5]	= this.owner.res.getString("Free_Pages");
            names[6]	= this.owner.res.getString("Free_Bytes");
            names[7]	= this.owner.res.getString("Creation_Time");
		    names[8]	= this.owner.res.getString("Offset");
			super.setColumnNames(names);
		}
		public
		boolean isCellEditable(int row, int col) {
			Boolean NEW = (Boolean)this.getValueAt(row, owner.NEW);
			// On Windows the offset column is never editable, which leaves the logical name,
			// physical name, type and page count open for editing.
			if(GuiUt.isWindows()) {
				if (owner.Prop_Modify_Button.isEnabled() == false && NEW.booleanValue() == true && col != owner.SIZE_IN_BYTE && col != owner.FREE_SIZE_IN_BYTE && col != owner.FREE_SIZE && col != owner.CREATE_TIME && col != owner.OFFSET && owner.Prop_ReadOnly_RadioButton.isSelected() == false && owner.Prop_ReadOnly_RadioButton.isSelected() == false) {
					return true;
				}
				else {
					return false;
				}
			}
			// Elsewhere the offset is editable only for a regular tablespace and only when the
			// physical name does not begin with /dev/. Auto-extend tablespaces never allow offset
			// edits.
			if (owner.Prop_Modify_Button.isEnabled() == false && NEW.booleanValue() == true && col != owner.SIZE_IN_BYTE && col != owner.FREE_SIZE_IN_BYTE && col != owner.FREE_SIZE && col != owner.CREATE_TIME && owner.Prop_ReadOnly_RadioButton.isSelected() == false) {
				if(owner.Prop_Regular_Button.isSelected()) {
					if(col == owner.OFFSET) {
						String s = this.getValueAt(row, owner.PHYSICAL_NAME).toString().trim().toLowerCase();
						if(s.startsWith("/dev/"))
							return false;
						else
							return true;
					}
					else
						return true;
				}
				else {
					if(col == owner.OFFSET)
						return false;
					else
						return true;
				}

			}
			else {
				return false;
			}
		}

		public
		void setValueAt(Object value, int row, int col)
		{
			if(col == owner.LOGICAL_NAME) {
				if(value.toString().length() > 0 && owner.isLogicalFileExists(((String)value).trim(),row)) {
					GuiUt.showErrorDlg(DbFrame.frame, value + " " +
                                       owner.res.getString("file_already_exists"),
                                       null);
					return;
				}
			}
			if(col == owner.PHYSICAL_NAME) {
				if(value.toString().length() > 0 && owner.isFileExists(((String)value).trim(),owner.db_dir,row)) {
					GuiUt.showErrorDlg(DbFrame.frame, value + " " +
                                       owner.res.getString("file_already_exists"),
                                       null);
					return;
				}
			}
			super.setValueAt(value, row, col);
			// Typing a logical name into the last row appends a fresh blank NEW DATA row, so an
			// empty row for the next file is always there.
			if(col == owner.LOGICAL_NAME && value != null && value.toString().length() > 0 && row == this.getRowCount() - 1) {
				owner.model.addValue(new DBARowInfo(owner.getRowInfo("", "", (short)1, 0, 0, "", "", true)));
			}
		}
		/**
		 * Totals page counts over DATA rows and frame counts over every other row, including
		 * unsaved NEW rows. It returns two display lines that are passed to AlterTablespaceDlg.
		 */
		public String[] getSizeDescription() {
			int row_count = this.getRowCount();
			int total_pages = 0, total_free_pages = 0, total_frames = 0, total_free_frames = 0;
			String type = null;
			for(int i = 0; i < row_count; i++) {
				type = (String)this.getValueAt(i, owner.TYPE);
				if(type.equalsIgnoreCase("DATA")) {
					total_pages += ((Integer)this.getValueAt(i, owner.SIZE)).intValue();
					total_free_pages +=((Integer)this.getValueAt(i, owner.FREE_SIZE)).intValue();
				}
				else {
					total_frames +=((Integer)this.getValueAt(i, owner.SIZE)).intValue();
					total_free_frames +=((Integer)this.getValueAt(i, owner.FREE_SIZE)).intValue();
				}
			}
			String[] str = new String[2];
			str[0] = new String(
			owner.res.getString("Total_Pages") + " : " + total_pages + "   " +
            owner.res.getString("free_pages") + " : " + total_free_pages);

			str[1] = new String(
			owner.res.getString("Total_Frames") + " : " + total_frames + "   " +
            owner.res.getString("free_frames") + " : " + total_free_frames);
			return str;
		}
	}


	/**
	 * Asks for confirmation, then asks for a sample ratio. If a ratio is given, " SAMPLE = ratio"
	 * is appended to the UPDATE TABLESPACE STATISTICS statement. The dialog is disposed on both
	 * the cancel and the continue path.
	 */
	public void Update_Statistics_Button_actionPerformed(ActionEvent e)
    {
		GetRatioDlg ratiodlg = null;
        int reply 	= GuiUt.showOptionDlg(DbFrame.frame,
                                    res.getString("Update_Statistics"),
				    res.getString("Do_you_want_to_update_tablespace_statistics"));
        if (reply != JOptionPane.YES_OPTION) {
			return;
		}

		if(DbFrame.isWindows) {
			ratiodlg = new GetRatioDlg(DbFrame.frame);
		}
		else {
			ratiodlg = new GetRatioDlg(DbFrame.frame,"",true);
		}
		ratiodlg.setTitle(res.getString("Sample_Ratio"));
		GuiUt.setCenterLocation(DbFrame.frame, ratiodlg);
		ratiodlg.show();
		if(ratiodlg.getResult() != JOptionPane.YES_OPTION) {
			ratiodlg.dispose();
			return;
		}
		String ratiostr = ratiodlg.getRatio();
		ratiodlg.dispose();

		String query = new StringBuffer()
				.append("UPDATE TABLESPACE STATISTICS \"")
				.append(quoteIdent(ts_name)).append("\" ").toString();
		if(ratiostr != null && ratiostr.length() > 0) {
			query = new StringBuffer().append(query).append("SAMPLE = ").append(ratiostr).toString();
		}

		boolean result = DatabaseConnection.executeSQL(query);
		if(result) {
			GuiUt.showInformationDlg(DbFrame.frame, res.getString("Statistics_has_been"));
			DbFrame.frame.setStatusDisc(res.getString("Statistics_has_been"));
		}
    }

    /**
     * Enters edit mode. A blank NEW row is added only for read-write tablespaces, so read-only
     * ones can only change modes. The last row is selected and the tab is pinned with
     * fixTabbedPanelAt, which Cancel undoes with releaseTabbedPanel.
     */
    public void Prop_Modify_Button_actionPerformed(ActionEvent e)
	{
		setEditable(true);
		if(Prop_ReadWrite_RadioButton.isSelected()){
			model.addValue(new DBARowInfo(getRowInfo("", "", (short)1, 0, 0, "", "", true)));
		}
        absModel.removeMouseListenerToHeaderInTable(table1);
		absModel.fireTableChanged(new TableModelEvent(absModel));
		table1.setselectedCell(model.getRowCount()-1,0);
		fixTabbedPanelAt(0);
	}

 	/**
 	 * Saves the edit session in three steps: it checks the NEW rows, writes each new file into
 	 * dmconfig.ini while building ADD DATAFILE statements, and then appends mode-change
 	 * statements. Everything runs as one multi-statement call.
 	 */
 	public void Prop_Confirm_Button_actionPerformed(ActionEvent ev)
 	{
 		// Ends any cell editor still open, so a value still being typed reaches the model before
 		// the checks below.
 		table1.editingStopped(null);
		String logical_name = null, physical_name = null;
		Boolean NEW = null;
		Integer size = null;
		File f = null;
		int count = model.getRowCount();
		for(int i = 0; i < count; i++) {
			NEW = (Boolean)model.getValueAt(i, this.NEW);
			if(NEW.booleanValue()) {
				logical_name = (String)model.getValueAt(i, LOGICAL_NAME);
				logical_name = logical_name.trim();
				physical_name = (String)model.getValueAt(i, PHYSICAL_NAME);
				physical_name = physical_name.trim();
				size = (Integer)model.getValueAt(i, SIZE);
				// Rows with both names blank, such as the trailing row, are skipped; a row with
				// only one name, or with a page count of zero, stops the save with an error.
				if(logical_name.length() <= 0 && physical_name.length() <= 0)
					continue;
				if(logical_name.length() <= 0 || physical_name.length() <= 0) {
					GuiUt.showErrorDlg(DbFrame.frame, res.getString("Both_logical_and_physical_name_are_required"),null);
					return;
				}
				if((size == null) || (size.intValue() == 0)) {
					GuiUt.showErrorDlg(DbFrame.frame, res.getString("Data_file_size_cannot_be_zero"),null);
					return;
				}
			}
		}

		JdmConfig config = new JdmConfig();
		// Opened for update. If it cannot be opened, the method prints the code and returns, and
		// the panel stays in edit mode.
		int rc = config.fileOpen("dmconfig.ini", db_name, "r+");
		if (rc != 0)
		{
			System.out.println(new StringBuffer().append("can't open dmconfig file rc =").append(rc).toString());

			return;
		}

		StringBuffer query_sb = new StringBuffer();
		String file_type = null;
		Logical_file logfile = null;
		for(int i = 0; i < count; i++) {
			NEW = (Boolean)model.getValueAt(i, this.NEW);
			if(NEW.booleanValue()) {
				logical_name = (String)model.getValueAt(i, LOGICAL_NAME);
				physical_name = (String)model.getValueAt(i, PHYSICAL_NAME);
				file_type = (String)model.getValueAt(i, TYPE);
				size = (Integer)model.getValueAt(i, SIZE);
				if(logical_name.length() <= 0 && physical_name.length() <= 0)
					continue;
				// An offset is passed only for regular tablespaces on a non-Windows system whose
				// physical name starts with /dev/. An empty offset counts as 0.
				if(GuiUt.isWindows()) {
					logfile = new Logical_file(physical_name, size.intValue());
				}
				else
				{
	          		if(Prop_Regular_Button.isSelected()) {
    	        		if(physical_name.startsWith("/dev/")) {
        	        		String offset = model.getValueAt(i, OFFSET).toString().trim();
            	    		int r_offset = 0;
                	    	if(offset.length() == 0)
                    			r_offset = 0;
                    		else
                    			r_offset = Integer.parseInt(offset);
                    		logfile = new Logical_file(physical_name, size.intValue(), r_offset);
                    	}
                    	else
                    		logfile = new Logical_file(physical_name, size.intValue());
                	}
                	else
						logfile = new Logical_file(physical_name, size.intValue());
                }
				// Each entry is written before any SQL runs; the failure branch below removes it
				// again.
				config.insertPara(logical_name, logfile, 53760);
				// Any type other than BLOB is sent as DATA. File additions come before the mode
				// changes in the statement text.
				query_sb.append("ALTER TABLESPACE \"").append(quoteIdent(ts_name)).append("\" ")
			    		.append("ADD DATAFILE \"").append(quoteIdent(logical_name)).append("\" TYPE=")
			    		.append("BLOB".equalsIgnoreCase(file_type) ? "BLOB" : "DATA").append(";\n");
			}
		}
		config.fileClose();

		// Adds a statement only for settings that differ from the loaded ts_type. For example,
		// with type 0 and both AutoExtend and Read Only chosen, SET AUTOEXTEND ON comes before SET
		// READ ONLY.
		switch(ts_type) {
			case 0:		// REGULAR -> AUTOEXTEND
				if(Prop_AutoExtend_Button.isSelected())
					query_sb.append("ALTER TABLESPACE \"").append(quoteIdent(ts_name)).append("\" SET AUTOEXTEND ON;\n");
				if(Prop_ReadOnly_RadioButton.isSelected())
					query_sb.append("ALTER TABLESPACE \"").append(quoteIdent(ts_name)).append("\" SET READ ONLY;\n");
				break;
			case 1:		// AUTOEXTEND -> REGULAR
				if(Prop_Regular_Button.isSelected())
					query_sb.append("ALTER TABLESPACE \"").append(quoteIdent(ts_name)).append("\" SET AUTOEXTEND OFF;\n");
				if(Prop_ReadOnly_RadioButton.isSelected())
					query_sb.append("ALTER TABLESPACE \"").append(quoteIdent(ts_name)).append("\" SET READ ONLY;\n");
				break;
			case 2:		// READ ONLY -> READ WRITE
				if(Prop_ReadWrite_RadioButton.isSelected())
					query_sb.append("ALTER TABLESPACE \"").append(quoteIdent(ts_name)).append("\" SET READ WRITE;\n");
				if(Prop_AutoExtend_Button.isSelected())
					query_sb.append("ALTER TABLESPACE \"").append(quoteIdent(ts_name)).append("\" SET AUTOEXTEND ON;\n");
				break;
			case 3:		// AUTOEXTEND -> REGULAR, READ ONLY -> READ WRITE
				if(Prop_ReadWrite_RadioButton.isSelected())
					query_sb.append("ALTER TABLESPACE \"").append(quoteIdent(ts_name)).append("\" SET READ WRITE;\n");
				if(Prop_Regular_Button.isSelected())
					query_sb.append("ALTER TABLESPACE \"").append(quoteIdent(ts_name)).append("\" SET AUTOEXTEND OFF;\n");
				break;
		}
		// With no new files and no mode change there is nothing to run, so it behaves like Cancel.
		if(query_sb.length() == 0) {
			Prop_Cancel_Button_actionPerformed(null);
			return;
		}
		// On failure it removes the dmconfig entries for the new rows and deletes their physical
		// files, resolved against db_dir, then stays in edit mode. On success, Cancel reloads the
		// table and returns to read mode.
		boolean result = DatabaseConnection.executeMultiSQL(query_sb.toString());
		if(!result) {
			rc = config.fileOpen("dmconfig.ini", db_name, "r+");
			if (rc == 0) {
				logical_name = null;
				NEW = null;
				for(int i = 0; i < count; i++) {
					NEW = (Boolean)model.getValueAt(i, this.NEW);
					if(NEW.booleanValue()) {
						logical_name = (String)model.getValueAt(i, LOGICAL_NAME);
						if(logical_name.length() > 0) {
							config.procDelete(logical_name, 0);
						}
						physical_name = (String)model.getValueAt(i, PHYSICAL_NAME);
						f = new File(getFullPath(physical_name.trim(), db_dir));
						f.delete();
					}
				}
				config.fileClose();
			}
		}
		else {
			Prop_Cancel_Button_actionPerformed(null);
		}
  	}


 	/**
 	 * Throws away any open cell edit and reloads from the catalog, which also drops the unsaved
 	 * NEW rows. Then it restores the header listener and tab and returns to read mode.
 	 */
 	public void Prop_Cancel_Button_actionPerformed(ActionEvent ev)
 	{
 		table1.editingCanceled(null);
 		getTableSpaceInfo();
        absModel.addMouseListenerToHeaderInTable(table1);
        releaseTabbedPanel();
		setEditable(false);
 	}

 	/**
 	 * Passes the page and frame totals of the current rows to a modal dialog, then reloads, since
 	 * the dialog may have changed the tablespace.
 	 */
 	public void Alter_TS_Button_actionPerformed(ActionEvent ev)
 	{
 		String[] str = model.getSizeDescription();
		AlterTablespaceDlg dlg = null;
		if(DbFrame.isWindows) {
			dlg = new AlterTablespaceDlg(DbFrame.frame, ts_name, str);
		}
		else {
 			dlg = new AlterTablespaceDlg(DbFrame.frame, "", true, ts_name, str);
		}
		GuiUt.setCenterLocation(DbFrame.frame, dlg);
		dlg.setModal(true);
 		dlg.show();
 		dlg = null;
		getTableSpaceInfo();
  	}

	/**
	 * Drops the selected file with ALTER TABLESPACE ... DROP DATAFILE. Only after the statement
	 * succeeds does it remove the row, reload, delete the file at the row's physical name, and
	 * remove the dmconfig.ini entry for that logical name.
	 */
	public void Drop_File_Button_actionPerformed(ActionEvent e)
	{
		int row = table1.getSelectedRow();
		int col = table1.getSelectedColumn();
		if(row < 0 || col < 0 || row >= table1.getRowCount() || col >= table1.getColumnCount()) {
			return;
		}
		String logName = (String)model.getValueAt(row, LOGICAL_NAME);
		String phyName = (String)model.getValueAt(row, PHYSICAL_NAME);
		String query = new StringBuffer().append("ALTER TABLESPACE \"")
		                    .append(quoteIdent(ts_name)).append("\" DROP DATAFILE \"")
		                    .append(quoteIdent(logName)).append("\"").toString();
		boolean result = DatabaseConnection.executeSQL(query);
		if(result) {
			model.removeItemAt(row);
			Prop_Cancel_Button_actionPerformed(null);
			File f = new File(phyName);
			f.delete();
			JdmConfig config = new JdmConfig();
			config.fileOpen("dmconfig.ini", LoginDlg.selectedDBName, "r+");
			config.procDelete(logName, 0);
			config.fileClose();
		}
	}


	/**
	 * Opens a modal dialog for the selected file with its logical name and page count, then
	 * reloads the table so changes made in the dialog are shown.
	 */
	public void Alter_File_Button_actionPerformed(ActionEvent e)
	{
		int	row	= table1.getSelectedRow();
		int col	= table1.getSelectedColumn();
		if(row < 0 || col < 0 || row >= table1.getRowCount() || col >= table1.getColumnCount()) {
			return;
		}
		AlterFileDlg	dlg = null;
		if(DbFrame.isWindows) {
			dlg = new AlterFileDlg(DbFrame.frame, ts_name, (String)model.getValueAt(row, LOGICAL_NAME), ((Integer)model.getValueAt(row,SIZE)).intValue());
		}
		else {
 			dlg = new AlterFileDlg(DbFrame.frame, "", true,
                                   ts_name,
                                   (String)model.getValueAt(row, LOGICAL_NAME),
                                   ((Integer)model.getValueAt(row,SIZE)).intValue());
		}
 		GuiUt.setCenterLocation(DbFrame.frame, dlg);
		dlg.setModal(true);
 		dlg.show();
 		dlg = null;
 		getTableSpaceInfo();
  	}

	/**
	 * Refreshes the file buttons first, then starts editing the selected cell when it is in range;
	 * editCellAt only opens an editor when isCellEditable allows it.
	 */
	void TableSelectionChanged(ListSelectionEvent e) {
		setAlterFileButton();
		int row		= table1.getSelectedRow();
		int col		= table1.getSelectedColumn();
		if(row < 0 || col < 0) {
			return;
		}
		if(row >= table1.getRowCount() || col >= table1.getColumnCount()) {
		 	return;
		}
		table1.editCellAt(row,col);
	}

    /**
     * Runs CHECK TABLESPACE after confirmation on the shared connection. A success message is
     * shown only when execute returns without an SQLException.
     */
    public void Check_Button_actionPerformed(ActionEvent e)
	{
		int reply	= GuiUt.showOptionDlg(DbFrame.frame,
									res.getString("Check_Tablespace"),
				    				res.getString("Do_you_want_to_check_tablespace"));
		if (reply != JOptionPane.YES_OPTION) {
            return;
		}
		String query = new StringBuffer()
				.append("CHECK TABLESPACE \"")
				.append(quoteIdent(ts_name)).append("\"").toString();
		// The wait cursor is reset after the try block, so it is restored after both success and
		// an SQL error.
		DbFrame.frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		Statement stmt = null;
		try {
			Connection conn = DbFrame.frame.conn_DatabaseConnection.getDbConnection();
			stmt = conn.createStatement();
			stmt.execute(query);
			stmt.close();
			GuiUt.showInformationDlg(DbFrame.frame, res.getString("Check_Tablespace_Successful"));
		}
		catch(SQLException sqle)
		{
			DbaObject.close(stmt);
			GuiUt.showSQLException(DbFrame.frame, null, sqle);
		}
		DbFrame.frame.setCursor(Cursor.getDefaultCursor());
    }
}
