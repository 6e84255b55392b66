/*
 * A wizard page of the ODBC import lets the user list source SQL queries and pair each one with a
 * destination table and a column-mapping ColumnMapTransfer. Each table row holds {QueryObject,
 * TableInfoObject, ColumnMapTransfer}. Rows come from the Add SQL dialog or from a batch XML file
 * read by loadSettingFromXML, and saveBatch_actionPerformed writes them back in the same element
 * layout. checkTargetValue runs on every model action event and keeps Execute and Save batch
 * enabled only while every row names a destination. Execute builds the DetailInfo page, Previous
 * returns to the earlier page, and Cancel closes both connections.
 */
package dorviria.importODBC;

import datatransfer.DataTransferFrame;
import datatransfer.HelpButton;

import zenvedex.ComboEditorField;
import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.DetailDialog;
import zenvedex.CommonUt.EmptyPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.SqlTypeDef;
import zenvedex.comp.ComboBoxCellEditor;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaFileFilter;
import zenvedex.comp.ReflectionAction;
import zenvedex.dbalib;
import zenvedex.infoObject.ColumnInfoObject;
import zenvedex.infoObject.TableInfoObject;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import dorviria.importXML.XmlElement;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class SqlQueryStatement extends AbstractWizardPanel {

	/**
	 * Every label and message on this page is looked up by key in this bundle. Java runs field
	 * initialisers in textual order, so it must stay above title, the buttons and header, which
	 * all read it.
	 */
	private DBAResourceBundle res = new DBAResourceBundle("dttproperties.Import.dtt_ImportOdbcRes", LocaleManager.getLocale());
	private String title = res.getString("Page_title_SourceQuery");
	/**
	 * The owning wizard dialog. It supplies the connections, database names and user IDs, the
	 * parsed batch file and the Next navigation call.
	 */
	private odbcDialog odbcdlg = null;
	private AbstractWizardPanel previous = null;
	/**
	 * Rebuilt as a new DetailInfo page on each Execute.
	 */
	private AbstractWizardPanel next1 = null;

	/**
	 * The string given to ReflectionAction matches the name of a public handler method in this
	 * class. This button starts disabled and is enabled only by checkTargetValue or by a batch
	 * load that produced rows.
	 */
	private DbaButton next_Button = new DbaButton( new Dimension(80,20),true, res.getString("Execute"),'E',
	DBAImageResource.getResource(getClass(), "/dbautimages/execute.gif"),
	new ReflectionAction(this, "next_Button_actionPerformed"));

	/**
	 * Enabled by any click on the table and disabled again after each removal.
	 */
	private DbaButton removeRowButton = new DbaButton( new Dimension(120,20),true, res.getString("Remove"),'R',
	DBAImageResource.getResource(getClass(), "/dttimages/remove_SQL.gif"),
	new ReflectionAction(this, "removeRowButton_actionPerformed"));

	/**
	 * Its enabled state is switched together with next_Button in checkTargetValue.
	 */
	private DbaButton saveBatch = new DbaButton(	new Dimension(120,20),true, res.getString("Save_batch"),'S',
	DBAImageResource.getResource(getClass(), "/dttimages/save_batch.gif"),
	new ReflectionAction(this, "saveBatch_actionPerformed"));

	/**
	 * Column 0 holds a QueryObject, column 1 a TableInfoObject and column 2 a ColumnMapTransfer,
	 * matching the casts in saveBatch_actionPerformed and the rows built in loadSettingFromXML.
	 */
	private String[] header = {res.getString("Query"), res.getString("Destination_Table"), res.getString("Transform")};
	SqlQueryModel sqlQueryModel  = new SqlQueryModel(header);
	private JTable sqlQueryStatementTable = new JTable(sqlQueryModel);
	/**
	 * Shared editor component for column 1. Its model of destination tables is filled by
	 * assignTableName.
	 */
	JComboBox destinationCombo = new JComboBox();
	/**
	 * Stays null until initTable runs, and destinationCombo_actionPerformed dereferences it.
	 */
	private ComboBoxCellEditor cbce = null;
	boolean isLoadBatch = false;

	/**
	 * Construct a new SqlQueryStatement Panel.
	 */
	public SqlQueryStatement(odbcDialog odbcdlg, AbstractWizardPanel previous, boolean isLoadBatch) {
		// Any exception from jbInit, including a NumberFormatException raised while loading a
		// batch, is printed and swallowed, so the panel may come back partly built.
		try{
			this.odbcdlg = odbcdlg;
			this.previous = previous;
			this.isLoadBatch = isLoadBatch;

			// jbInit reads odbcdlg and isLoadBatch, so both must be assigned before this call.
			jbInit();
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Builds the layout first and then does the wiring. assignTableName must fill the combo before
	 * initTable wraps it in the cell editor, and the combo listener is added only after cbce
	 * exists.
	 */
	void jbInit() throws Exception {

		///initialize Button and TextArea
		DbaButton back_Button = new DbaButton(new Dimension(80,20),true, res.getString("Previous"), 'P',
		DBAImageResource.getResource(getClass(), "/dbautimages/previous.gif"),
		new ReflectionAction(this,"back_Button_actionPerformed"));

		DbaButton cancel_Button = new DbaButton(new Dimension(80,20),true, res.getString("Cancel"), 'C',
		DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"),
		new ReflectionAction(this, "cancel_Button_actionPerformed"));

		HelpButton help_Button = new HelpButton();

		DbaButton addSqlButton = new DbaButton(new Dimension(120,20),true, res.getString("Add_SQL"), 'A',
		DBAImageResource.getResource(getClass(), "/dttimages/add_SQL.gif"),
		new ReflectionAction(this, "addSqlButton_actionPerformed"));

		//Define two Panel...
		JPanel panel6 = new JPanel(new BorderLayout());
		JPanel panel10 = new JPanel(new FlowLayout(FlowLayout.LEFT ));
		//TextArea...
		WizardTextArea area1 = new WizardTextArea(title, res.getString("Press_add_button") );
		JScrollPane wjscroll = new JScrollPane(area1);
		JScrollPane jscroll2 = new JScrollPane(sqlQueryStatementTable);

		// An editable combo with this editor lets the user type a name for a new table.
		// destinationCombo_actionPerformed later switches editability on and off.
		destinationCombo.setEditor(new ComboEditorField());
		destinationCombo.setEditable(true);
		//Disable following button
		saveBatch.setEnabled(false);

		next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
		JPanel panel5 = new JPanel();
		panel5.setPreferredSize(new Dimension(100, 0));
		jscroll2.setBorder(null);
		jscroll2.setPreferredSize(new Dimension(480, 240));
		jscroll2.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		sqlQueryStatementTable.setBorder(BorderFactory.createLoweredBevelBorder());
		sqlQueryStatementTable.setRowHeight(20);
		// A click anywhere on the table enables Remove. The remove handler reads whichever row is
		// selected at that moment.
		sqlQueryStatementTable.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				sqlQueryStatementTable_mouseClicked(e);
			}
		});
		JPanel panel4 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		panel4.add(back_Button);
		panel4.add(next_Button);
		panel4.add(new EmptyPanel());
		panel4.add(cancel_Button);
		panel4.add(help_Button);

		panel10.add(addSqlButton);
		panel10.add(removeRowButton);
		panel10.add(panel5);
		panel10.add(saveBatch);

		//Add JComponent into Panel...
		panel6.add(jscroll2,"North");
		panel6.add(panel10,"Center");

		setImage(DBAImageResource.getResource(getClass(), "/dttimages/ImportODBC.jpg"));
		setButtonBar(panel4);
		setTextArea(area1);
		setContent(panel6);

		saveBatch.setEnabled(false);

		//HelpButton
		DataTransferFrame.frame.enableDialogHelp(this, help_Button, "wizard_ImportODBC_QueryStatement", null);
		removeRowButton.setEnabled(false);
		// The destination connection must already be open here, because the combo is filled by
		// querying its SYSTABLE.
		assignTableName( odbcdlg.destinationConnection.getDbConnection() );
		initTable();

		next_Button.setEnabled(false);
		// Registered after initTable because the handler reads cbce.
		destinationCombo.addActionListener(new ReflectionAction(this, "destinationCombo_actionPerformed"));

		// Any action event from the model re-checks the destination column, so both button states
		// follow edits.
		sqlQueryModel.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent e){
						checkTargetValue();
					}
		});

		// Rows added for TABLE_TRANSFER elements before a failing one stay in the model. Execute
		// and Save batch are therefore enabled whenever at least one row loaded, even if loading
		// stopped early.
		if(isLoadBatch){
			loadSettingFromXML();
			if(sqlQueryModel.getRowCount()>0){
				next_Button.setEnabled(true);
				saveBatch.setEnabled(true);
			}
		}

	}

	/**
	 * load batch file
	 * return false:when source table and destination table's setting is error, return true: when source
	 * table and destination table's setting is right.
	 */
	public boolean loadSettingFromXML(){

		// Collects the root's TABLE_TRANSFER children in document order, matching the name without
		// regard to case. Other children, such as TRANSFER_SETTING, are ignored here.
		int size = odbcdlg.xmlFile.root.child.size();
		Vector xmlElementVector = new Vector();
		XmlElement celm = null;
		//To get TABLE_TRANSFER xmlElements...
		for( int i = 0; i<size ; i++){
			celm = (XmlElement)odbcdlg.xmlFile.root.child.elementAt(i);
			if( celm.name.equalsIgnoreCase("TABLE_TRANSFER") ){
				xmlElementVector.add(celm);
			}
		}

		XmlElement column_mapping_element = null; 	//COLUMN_MAPPING...
		String table_action = null; 			//TABLE_ACTION..
		String d_owner = null; 				//DESTINATION's TABLE_OWNER...
		String d_name = null;					//DESTINATION's TABLE_NAME...
		TableInfoObject dtio = null; 			//Store destination's TABLE_OWNER and TABLE_NAME...
		QueryObject sqo = null; 				//Store source query...
		ColumnMapTransfer cmt = null;
		// For each element the loop builds the source query from the trimmed SOURCE text, tagged
		// with the element's index i. It then resolves the destination, builds a
		// ColumnMapTransfer, applies the table action, the column mappings and the transformation
		// SQL, and finally appends the row.
		for( int i = 0; i< xmlElementVector.size() ; i++){
			XmlElement element = (XmlElement)xmlElementVector.elementAt(i);
			table_action = element.getAttributeValue("TABLE_ACTION");
			//SOURCE...
			XmlElement s_element =element.searchElement("SOURCE");
			if(s_element!=null)
				sqo = new QueryObject( s_element.data.trim(), i);
			//DESTINATION...
			XmlElement d_element =element.searchElement("DESTINATION");
			if(d_element!=null){
				d_owner = d_element.getAttributeValue("TABLE_OWNER");
				d_name = d_element.getAttributeValue("TABLE_NAME");
			}

			// When both attributes are present they are used directly. Otherwise the DESTINATION
			// text is split by getOwnerAndTable. saveBatch omits TABLE_OWNER for rows with a blank
			// owner, so such a row comes back through the else branch: its text is the bare name,
			// which yields owner "".
			if(d_owner!=null && d_name!=null)
				dtio = new TableInfoObject( d_owner, d_name, false, false, odbcdlg.destinationConnection.getUserName());
			else{
				String[] sA = getOwnerAndTable( d_element.data, odbcdlg.destinationDbName);
				dtio = new TableInfoObject( sA[0], sA[1], false, false, odbcdlg.destinationConnection.getUserName());
			}
			DetailDialog ddlg = new DetailDialog(odbcdlg, true);

			// The fifth argument is true only when the owner is empty and the name is not, the
			// same rule saveBatch applies when it builds a missing ColumnMapTransfer.
			if( dtio.owner.length()==0 && dtio.name.length()!=0)
				cmt = new ColumnMapTransfer(ddlg, odbcdlg, sqo, dtio, true, true); //TO make the table doesn't exists in destination database...
			else
				cmt = new ColumnMapTransfer(ddlg, odbcdlg, sqo, dtio, false, true);

			// Only COLUMN_MAPPING children are kept, in order. The position k of each one is the
			// row of cmt.jtable it fills.
			Vector col_map_vector = new Vector(); //COLUMN_MAPPING element Vector...
			for( int k= 0; k<element.child.size() ; k++){
				column_mapping_element = (XmlElement)element.child.elementAt(k);
				if( column_mapping_element.name.equalsIgnoreCase("COLUMN_MAPPING") )
					col_map_vector.add( column_mapping_element );
			}

			// radioButtonValue follows the action: create 1, delete 2, append 3, replace 4.
			// Choosing create disables the other three. Any other action disables create and
			// leaves delete, append and replace selectable.
			if( table_action.equalsIgnoreCase("create") ){
				cmt.create_RadioButton.setSelected(true);
				cmt.create_RadioButton.setEnabled(true);
				cmt.delete_RadioButton.setEnabled(false);
				cmt.append_RadioButton.setEnabled(false);
				cmt.replace_RadioButton.setEnabled(false);
				cmt.radioButtonValue = 1;
			}
			else if( table_action.equalsIgnoreCase("delete") ){
				cmt.delete_RadioButton.setSelected(true);
				cmt.delete_RadioButton.setEnabled(true);
				cmt.create_RadioButton.setEnabled(false);
				cmt.append_RadioButton.setEnabled(true);
				cmt.replace_RadioButton.setEnabled(true);
				cmt.radioButtonValue = 2;
			}
			else if( table_action.equalsIgnoreCase("append") ){
				cmt.append_RadioButton.setSelected(true);
				cmt.append_RadioButton.setEnabled(true);
				cmt.create_RadioButton.setEnabled(false);
				cmt.delete_RadioButton.setEnabled(true);
				cmt.replace_RadioButton.setEnabled(true);
				cmt.radioButtonValue = 3;
			}
			else if( table_action.equalsIgnoreCase("replace") ){
				cmt.replace_RadioButton.setSelected(true);
				cmt.replace_RadioButton.setEnabled(true);
				cmt.create_RadioButton.setEnabled(false);
				cmt.delete_RadioButton.setEnabled(true);
				cmt.append_RadioButton.setEnabled(true);
				cmt.radioButtonValue = 4;
			}
			else{
				// With an unrecognised TABLE_ACTION, a blank owner falls back to create and an
				// existing owner falls back to append.
				if( dtio.owner.length()==0 ){
					cmt.create_RadioButton.setSelected(true);
					cmt.create_RadioButton.setEnabled(true);
					cmt.delete_RadioButton.setEnabled(false);
					cmt.append_RadioButton.setEnabled(false);
					cmt.replace_RadioButton.setEnabled(false);
					cmt.radioButtonValue = 1;
				}
				else{
					cmt.append_RadioButton.setSelected(true);
					cmt.append_RadioButton.setEnabled(true);
					cmt.create_RadioButton.setEnabled(false);
					cmt.delete_RadioButton.setEnabled(true);
					cmt.replace_RadioButton.setEnabled(true);
					cmt.radioButtonValue = 3;
				}
			}
			//If cmt's row count is zero, the source table and destination table's setting is error....
			if( cmt.jtable.getRowCount() <=0 ){
				// Signals the failure to the dialog through isLoadSuccess.
				odbcdlg.isLoadSuccess=false;
				return false;
			}

			XmlElement tmp_element = null;
			ColumnInfoObject cio = null;
			String colname = null;
			String type = null;
			// -100 marks a value as not given. A ColumnInfoObject is built only when name, type,
			// precision and scale have all arrived for this mapping.
			int precision = -100;
			int scale = -100;

			//For each element in col_map_vector...
			for(int k= 0; k<col_map_vector.size() ; k++){
				column_mapping_element = (XmlElement)col_map_vector.elementAt(k);
				//SOURCE_COL...
				tmp_element = column_mapping_element.searchElement("SOURCE_COL");
				if(tmp_element!=null)
					cmt.jtable.setValueAt( tmp_element.data, k, 0 );
				//DESTINATION_COL...
				tmp_element = column_mapping_element.searchElement("DESTINATION_COL");
				if(tmp_element!=null)
					colname = tmp_element.data;
				//TYPE...
				tmp_element = column_mapping_element.searchElement("TYPE");
				if(tmp_element!=null)
					type = tmp_element.data.toLowerCase();
				//PRECISION...
				tmp_element = column_mapping_element.searchElement("PRECISION");
				if(tmp_element!=null){
					// An empty PRECISION becomes 10 and an empty SCALE becomes 0. For example, an
					// empty PRECISION with a SCALE of 2 gives 10 and 2. Non-numeric text makes
					// Integer.parseInt throw NumberFormatException out of this method.
					if (tmp_element.data.trim().length()==0)
						precision=10;
					else
						precision = Integer.parseInt(tmp_element.data);
				}
				//SCALE...
				tmp_element = column_mapping_element.searchElement("SCALE");
				if(tmp_element!=null){
					if (tmp_element.data.trim().length()==0)
						scale=0;
					else
						scale = Integer.parseInt(tmp_element.data);
				}

				//NULLABLE...
				tmp_element = column_mapping_element.searchElement("NULLABLE");
				if(tmp_element!=null){
					// "true" in any case marks the column nullable, and any other text marks it
					// not nullable. The type string is mapped to an int by SqlTypeDef and also
					// kept as text. Column 1 is written only when a NULLABLE element exists.
					if(tmp_element.data.equalsIgnoreCase("true")){
						if(colname!=null && type!=null && precision!=-100 && scale!=-100)
							cio = new ColumnInfoObject( colname, SqlTypeDef.getDBMakerDataTypeToInt(type), precision, scale, true, false, type );
					}
					else{
						if(colname!=null && type!=null && precision!=-100 && scale!=-100)
							cio = new ColumnInfoObject( colname, SqlTypeDef.getDBMakerDataTypeToInt(type), precision, scale, false, false, type );
					}
					cmt.jtable.setValueAt( cio, k, 1 );
				}
				// Reset so that values from one mapping cannot satisfy the completeness check of
				// the next.
				colname = null;
				type = null;
				precision = -100;
				scale = -100;
			}//end for k...

			//TRANSFORMATION element...
			XmlElement transformation_element = null;
			// TRANSFORMATION is optional. Its SELECT_SQL and INSERT_SQL texts go both into the
			// text panes and into the matching string fields.
			tmp_element = element.searchElement("TRANSFORMATION");
			if( tmp_element!=null ){
				transformation_element = tmp_element.searchElement("SELECT_SQL");
				if( transformation_element!=null ){
					cmt.select_TextPane.setText(transformation_element.data);
					cmt.select_Str = transformation_element.data;
				}

				transformation_element = tmp_element.searchElement("INSERT_SQL");
				if( transformation_element!=null ){
					cmt.insert_TextPane.setText(transformation_element.data);
					cmt.insert_Str = transformation_element.data;
				}
			}
			// preVector is taken only after the XML values have been applied to the mapping table.
			cmt.preVector = cmt.curTransferCols.getCloneData();
			Object[] oa = { sqo, dtio, cmt };
			// The array order matches the three columns: query, destination, transform.
			sqlQueryModel.addValue( oa );
		}//end for i...
		return true;
	}

	/**
	 * Index 0 is the blank entry inserted by assignTableName, and -1 means the typed text matches
	 * no list entry. Both leave the combo editable so a new table name can be typed. Picking an
	 * existing table makes it read-only and writes back the index that was read on entry.
	 */
	public void destinationCombo_actionPerformed(ActionEvent e){
		int index = cbce.x.getSelectedIndex();
		if( destinationCombo.getSelectedIndex()<=0 )
			destinationCombo.setEditable(true);
		else{
			destinationCombo.setEditable(false);
			cbce.x.setSelectedIndex( index );
		}
	}

	/**
	 * Sets the column widths to 120, 310 and 70. Column 1 is edited through cbce wrapping
	 * destinationCombo, and column 2 gets a button editor and renderer that both receive odbcdlg.
	 */
	private void initTable(){
		TableColumnModel tcmodel = sqlQueryStatementTable.getColumnModel();
		TableColumn col = tcmodel.getColumn(0);
		col.setPreferredWidth(120);
		col = tcmodel.getColumn(1);
		col.setPreferredWidth(310);

		cbce = new ComboBoxCellEditor(destinationCombo, false, odbcdlg.destinationConnection.getUserName());
		col.setCellEditor(cbce);
		col.setCellRenderer(new DefaultTableCellRenderer());

		col = tcmodel.getColumn(2);
		col.setPreferredWidth(70);
		col.setCellEditor(new ButtonEditor(odbcdlg));
		col.setCellRenderer(new ButtonRenderer(odbcdlg));
	}

	/**
	 * Execute button's action..
	 */
	public void next_Button_actionPerformed(ActionEvent e) {

		// Commits any active cell edit, so a destination name still being typed reaches the model
		// before the checks read it.
		sqlQueryStatementTable.editingStopped(null);

		if( sqlQueryModel.getRowCount() ==0 ){
			GuiUt.showWarningDlg(odbcdlg, res.getString("Warning"), res.getString("Please_select_sometable"));
			return;
		}

		// true means some row has a blank destination, so the page does not advance.
		if(checkTargetValue()){
			GuiUt.showWarningDlg(odbcdlg, res.getString("Warning"), res.getString("Please_input_newtable"));
			return;
		}

		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		// A new DetailInfo is built from the current rows on every Execute, with the wait cursor
		// shown while it is constructed.
		next1 = new DetailInfo( odbcdlg, this );
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

		odbcdlg.Next(next1);
	}

	/**
	 * Scans column 1 as trimmed text and stops at the first blank. For example, rows "OWNER.T1"
	 * and "" give true and disable both buttons. With zero rows it returns false and enables both,
	 * which is why next_Button_actionPerformed checks the row count separately.
	 */
	public boolean checkTargetValue(){
		int rowCount = sqlQueryModel.getRowCount();
		boolean b = false;
		int targetLen = 0;
		for( int i=0; i<rowCount; i++ ){
			targetLen = sqlQueryModel.getValueAt( i,1 ).toString().trim().length();
			if( targetLen==0){
				b = true;
				break;
			}
		}

		if(b){
			next_Button.setEnabled(false);
			saveBatch.setEnabled(false);
		}
		else{
			next_Button.setEnabled(true);
			saveBatch.setEnabled(true);
		}
		return b;
	}

	/**
	 * action to disconnect source and destination database connection.
	 * close this dialog
	 */
	public void cancel_Button_actionPerformed(ActionEvent e) {
		// Each connection is disconnected only if it is still open, and its reference is then
		// cleared on the dialog before the wizard is disposed.
		if(odbcdlg.sourceConnection!=null && odbcdlg.sourceConnection.isConnected()){
			odbcdlg.sourceConnection.disconnect();
			odbcdlg.sourceConnection = null ;
		}
		if(odbcdlg.destinationConnection!=null && odbcdlg.destinationConnection.isConnected()){
			odbcdlg.destinationConnection.disconnect();
			odbcdlg.destinationConnection = null ;
		}
		odbcdlg.dispose();
	}

	public void back_Button_actionPerformed(ActionEvent e) {
		// Reuses the dialog's Next call to show the page this one was created from.
		odbcdlg.Next(previous);
	}

	/**
	 *	add new sql statement to table...
	 */
	public void addSqlButton_actionPerformed(ActionEvent e) {
		// The dialog receives this panel so it can add rows. Afterwards the model fires a full
		// table-changed event to its listeners.
		QueryStatementDlg oid = new QueryStatementDlg(odbcdlg, true, this);
		oid.show();
		sqlQueryModel.fireTableChanged(new TableModelEvent(sqlQueryModel)); //To verify the export button enabled or not...
	}

	public void removeRowButton_actionPerformed(ActionEvent e) {
		removeRowButton.setEnabled(false);
		// JTable returns -1 from getSelectedRow when no row is selected.
		int i = sqlQueryStatementTable.getSelectedRow();
		sqlQueryModel.removeRow(i);
		sqlQueryModel.fireTableChanged(new TableModelEvent(sqlQueryModel)); //To verify the export button enabled or not
		// Execute is switched off once the table is empty.
		if (sqlQueryStatementTable.getRowCount()==0)
			next_Button.setEnabled(false);
	}

	public void sqlQueryStatementTable_mouseClicked(MouseEvent e) {
		removeRowButton.setEnabled(true);
	}

	/**
	 * Returns the localised page title read from the bundle at construction.
	 */
	public String getTitle(){
		return title;
	}

	/**
	 *	Save batch file...
	 */
	public void saveBatch_actionPerformed( ActionEvent e ){

		// Commits a pending cell edit for the same reason as in the Execute handler, and refuses
		// to save while any destination is blank.
		sqlQueryStatementTable.editingStopped(null);	//to stop table's edit status and get value...
		if(checkTargetValue()){
			GuiUt.showWarningDlg(odbcdlg, res.getString("Warning"), res.getString("Please_input_a_new_table"));
			return;
		}
		JFileChooser filechooser = new JFileChooser();
		filechooser.addChoosableFileFilter(new DbaFileFilter("xml", "XML Files (*.xml)"));
		int rc = filechooser.showDialog(odbcdlg, res.getString("Save_batch_file"));
		String fileName ="";
		// Nothing is written unless the chooser is approved.
		if (rc == JFileChooser.APPROVE_OPTION) {
			fileName = filechooser.getSelectedFile().toString().trim();
			String ss=null;

			// Appends ".xml" unless the name already ends with it in any case. "a.xm" (4
			// characters) becomes "a.xm.xml", while "data.XML" is kept as it is.
			if( fileName.length()<=4 )
				fileName = fileName + ".xml";
			else{
				ss= fileName.substring( fileName.length()-4, fileName.length() );
				if( !ss.equalsIgnoreCase(".xml") )
					fileName = fileName + ".xml";
			}

			File f = new File(fileName);
			//exists...
			if( f.exists() ){

				int reply = GuiUt.showOptionDlg(odbcdlg, res.getString("Warning"), res.getString("File")+" "+fileName+" "+res.getString("Already_exits_overwrite_it"));

				// Any reply other than 0 from the overwrite question aborts the save.
				if( reply!=0 )
					return;
			}

			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			dbalib lib = new dbalib();
			String xmlString = "<?xml version=\"1.0\" encoding=";
			// The license language code picks the encoding named in the XML declaration, codes 0
			// to 7 each naming one encoding.
			int language = lib.getLicLCode();

			switch( language ){
				case 0:
					xmlString = xmlString + "\"ASCII\"?>\n\n";
					break;
				case 1:
					xmlString = xmlString + "\"BIG5\"?>\n\n";
					break;
				case 2:
					xmlString = xmlString + "\"Shift_JIS\"?>\n\n";
					break;
				case 3:
					xmlString = xmlString + "\"GB2312\"?>\n\n";
					break;
				case 4:
					xmlString = xmlString + "\"ISO8859_1\"?>\n\n";
					break;
				case 5:
					xmlString = xmlString + "\"ISO8859_2\"?>\n\n";
					break;
				case 6:
					xmlString = xmlString + "\"ISO8859_5\"?>\n\n";
					break;
				case 7:
					xmlString = xmlString + "\"ISO8859_7\"?>\n\n";
					break;
				default:
					break;
			}

			try{
				// Writes, in order, the declaration, a root element named DBMAKER_DATATRANSFER or
				// DBMASTER_DATATRANSFER according to LocaleManager, the TRANSFER_SETTING of
				// QUERY_TYPE, one TABLE_TRANSFER per row, and the closing root tag. The numeric
				// argument to WriteFileContent grows with nesting depth: 0, 4, 8, 12.
				FileWriter fw = new FileWriter(fileName);
				//Write XML head element ...
				odbcdlg.WriteFileContent(fw, 0, xmlString);

				xmlString = "";
				String dbbrand ="DBMAKER";
				if( !LocaleManager.getIsDBMaker() )
					dbbrand = "DBMASTER";

				xmlString = "<" + dbbrand + "_DATATRANSFER STYLE=\"IMPORT_ODBC\" SOURCE_DB=\"" + odbcdlg.sourceDbName + "\" SOURCE_ID=\"" + odbcdlg.sourceUserID + "\" DESTINATION_DB=\"" + odbcdlg.destinationDbName + "\" DESTINATION_ID=\"" + odbcdlg.destinationUserID + "\">" + "\n";
				//Write DATATRANSFER element ...
				odbcdlg.WriteFileContent(fw, 0, xmlString);

				xmlString = "";
				xmlString = "<TRANSFER_SETTING TYPE=\"";
				xmlString = xmlString + "QUERY_TYPE\"/>" + "\n";
				//Write TRANSFER_SETTING element ...
				odbcdlg.WriteFileContent(fw, 4, xmlString);

				xmlString = "";
				int rowCount = sqlQueryStatementTable.getRowCount();
				ColumnMapTransfer cmt = null;
				QueryObject sqo = null; 				//For SOURCE...
				TableInfoObject dtio = null; 				//For DESTINATION...
				// Reads each row's three objects by the column layout described at the header
				// field.
				for( int i=0; i< rowCount; i++){
				     	sqo = (QueryObject)sqlQueryStatementTable.getValueAt( i, 0 );
					dtio = (TableInfoObject)sqlQueryStatementTable.getValueAt( i, 1 );
					cmt = (ColumnMapTransfer)sqlQueryStatementTable.getValueAt( i, 2 );
					//Change owner & table name after close the table's edit ComboBox...
					if(cmt==null){
						DetailDialog ddlg = new DetailDialog(odbcdlg, true);
						if( dtio.owner.length()==0 && dtio.name.length()!=0){
							cmt = new ColumnMapTransfer(ddlg, odbcdlg, sqo, dtio, true, true); //To make table doesn't exists in destination database...
							// Stored back into column 2, so later saves and loads of this row
							// reuse the same transfer object.
							sqlQueryStatementTable.setValueAt( cmt, i, 2 );
						}
						else{
							cmt = new ColumnMapTransfer(ddlg, odbcdlg, sqo, dtio, false, true);
							sqlQueryStatementTable.setValueAt( cmt, i, 2 );
						}
					}

					xmlString = "";
					xmlString = "<TABLE_TRANSFER TABLE_ACTION=\"";
					// The first selected of create, delete and append names the action, and
					// REPLACE is written when none of them is selected. These are the same names
					// loadSettingFromXML matches.
					if( cmt.create_RadioButton.isSelected() ){
						xmlString = xmlString + "CREATE\">\n";
					}
					else if( cmt.delete_RadioButton.isSelected() ){
						xmlString = xmlString + "DELETE\">\n";
					}
					else if( cmt.append_RadioButton.isSelected() ){
						xmlString = xmlString + "APPEND\">\n";
					}
					else
						xmlString = xmlString + "REPLACE\">\n";

					//Write TABLE_TRANSFER element ...
					odbcdlg.WriteFileContent(fw, 4, xmlString);
					xmlString = "";
					xmlString = "<SOURCE>" + odbcDialog.xmlText(sqo.queryData) + "</SOURCE>\n";
					//Write SOURCE element ...
					odbcdlg.WriteFileContent(fw, 8, xmlString);
					xmlString = "";
					// With a blank owner, only TABLE_NAME is written and the name doubles as the
					// element text. Otherwise the text comes from the transfer object's
					// destination text field.
					if( dtio.owner.trim().length() ==0 )
						xmlString = "<DESTINATION TABLE_NAME=\"" + dtio.name.trim() + "\">" + dtio.name.trim() + "</DESTINATION>\n";
					else
						xmlString = "<DESTINATION TABLE_OWNER=\"" + dtio.owner.trim() + "\" TABLE_NAME=\"" + dtio.name.trim() + "\">" + cmt.destinationTableInfo_TextField.getText().trim() + "</DESTINATION>\n";

					//Write DESTINATION element ...
					odbcdlg.WriteFileContent(fw, 8, xmlString);
					xmlString = "";

					//get COLUMN_MAPPING...
					int cmtRowCount = cmt.jtable.getRowCount();
					for( int j=0; j<cmtRowCount; j++){
						xmlString = "<COLUMN_MAPPING>\n";
						//Write COLUMN_MAPPING element ...
						odbcdlg.WriteFileContent(fw, 8, xmlString);
						xmlString = "";
						xmlString = "<SOURCE_COL>" + cmt.jtable.getValueAt(j, 0).toString().trim() + "</SOURCE_COL>\n";
						//Write SOURCE_COL element ...
						odbcdlg.WriteFileContent(fw, 12, xmlString);
						xmlString = "";
						xmlString = "<DESTINATION_COL>" + cmt.jtable.getValueAt(j, 1).toString().trim() + "</DESTINATION_COL>\n";
						//Write DESTINATION_COL element ...
						odbcdlg.WriteFileContent(fw, 12, xmlString);
						xmlString = "";
						xmlString = "<TYPE>" + cmt.jtable.getValueAt(j, 2).toString().trim() + "</TYPE>\n";
						//Write TYPE element ...
						odbcdlg.WriteFileContent(fw, 12, xmlString);
						xmlString = "";
						xmlString = "<PRECISION>" + cmt.jtable.getValueAt(j, 3).toString().trim() + "</PRECISION>\n";
					 	//Write PRECISION element ...
						odbcdlg.WriteFileContent(fw, 12, xmlString);
						xmlString = "";
						xmlString = "<SCALE>" + cmt.jtable.getValueAt(j, 4).toString().trim() + "</SCALE>\n";
						//Write SCALE element ...
						odbcdlg.WriteFileContent(fw, 12, xmlString);
						xmlString = "";
						xmlString = "<NULLABLE>" + cmt.jtable.getValueAt(j, 5).toString().trim() + "</NULLABLE>\n";
						//Write NULLABLE element ...
						odbcdlg.WriteFileContent(fw, 12, xmlString);
						xmlString = "";
						xmlString = "</COLUMN_MAPPING>\n";
						//Write end COLUMN_MAPPING element ...
						odbcdlg.WriteFileContent(fw, 8, xmlString);
					}//End for j...
					xmlString = "";

					// TRANSFORMATION is written only when at least one pane holds non-blank text,
					// and each child only when its own pane does.
					if( cmt.select_TextPane.getText().trim().length () != 0 || cmt.insert_TextPane.getText().trim().length()!=0  ){
						xmlString = "<TRANSFORMATION>\n";
						//Write TRANSFORMATION element ...
						odbcdlg.WriteFileContent(fw, 8, xmlString);
						if( cmt.select_TextPane.getText().trim().length()!=0 ){
							xmlString = "";
							xmlString = "<SELECT_SQL>" +  odbcDialog.xmlText(cmt.select_TextPane.getText().trim()) + "</SELECT_SQL>\n";
							//Write SELECT_SQL element ...
							odbcdlg.WriteFileContent(fw, 12, xmlString);
						}
						if( cmt.insert_TextPane.getText().trim().length()!=0 ){
							xmlString = "";
							xmlString = "<INSERT_SQL>" +  odbcDialog.xmlText(cmt.insert_TextPane.getText().trim()) + "</INSERT_SQL>\n";
							//Write INSERT_SQL element ...
							odbcdlg.WriteFileContent(fw, 12, xmlString);
						}
						xmlString = "";
						xmlString = "</TRANSFORMATION>\n";
						//Write end TRANSFORMATION element ...
						odbcdlg.WriteFileContent(fw, 8, xmlString);
					}
					xmlString = "";
					xmlString = "</TABLE_TRANSFER>\n";
					//Write end TABLE_TRANSFER element ...
					odbcdlg.WriteFileContent(fw, 4, xmlString);
				}//End for i...

				xmlString = "";
				xmlString = "</" + dbbrand + "_DATATRANSFER>\n";
				//Write end DATATRANSFER element ...
				odbcdlg.WriteFileContent(fw, 0, xmlString);
				// The writer is closed before the success message is shown.
				fw.close();

				GuiUt.showInformationDlg(odbcdlg, res.getString("Save")+" "+fileName+"  "+res.getString("successfully"));
			}//End try...
			catch(IOException ioe){
				// On an IOException the error text is shown, and the cursor is reset just below on
				// both the success and the failure path.
				GuiUt.showErrorDlg(odbcdlg, ioe.getMessage(), null);
			}
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
	}

	/**
	 *	 Fill the destination combo box with the tables of the destination database...
	 */
	private void assignTableName( Connection connection ){
		Statement stmt =null;	//To execute a query operation...
		ResultSet rs = null;		//Store query result...

		try{
			stmt = connection.createStatement();
			String query = "select TABLE_OWNER, TABLE_NAME, TABLE_TYPE from SYSTABLE where TABLE_TYPE = 'TABLE' order by TABLE_NAME ";
			rs = stmt.executeQuery(query);

			Vector v = new Vector();
			TableInfoObject tio = null;
			while(rs.next()){
				String owner = rs.getString(1).trim();
				String table = rs.getString(2).trim();
				rs.getString(3).trim();
				tio = new TableInfoObject( owner, table, false, false, odbcdlg.destinationConnection.getUserName());
				v.add( tio );
				tio = null;
			}
			//empty first entry for typing a new table name...
			tio = new TableInfoObject("","",false, false, odbcdlg.destinationConnection.getUserName());
			v.insertElementAt( tio, 0 );
			ComboBoxModel cbm = new DefaultComboBoxModel(v);
			destinationCombo.setModel(cbm);

			DbaObject.close(rs);
			DbaObject.close(stmt);
		}
		catch(SQLException sqle){
			GuiUt.showSQLException(odbcdlg, null, sqle);
			DbaObject.close(rs);
			DbaObject.close(stmt);
		}
	}

	/**
	 * Splits a destination string into {owner, table}.
	 */
	public String[] getOwnerAndTable( String total, String owner ){
		String myOwner, myTblName;
		String[] sA = new String[2];
		int startdot = 0, end = 0, other = 0;
		startdot = total.indexOf(".");
		// A string starting with a quote loses its first and last characters and gets owner "".
		// For example, "\"T1\"" gives T1.
		if ( total.startsWith("\"") ) {
			myOwner = "";
			myTblName = total.substring(1,total.length()-1);
		}
		else {
			other = total.indexOf("\"");
			end = total.length();
			startdot = total.indexOf(".");
			// A quote after the start gives the owner up to the first dot and the name from after
			// the quote up to the last character. For example, SYS."My T" has startdot 3 and other
			// 4, giving SYS and My T.
			if ( other > 0 ) {
				myOwner = total.substring(0,startdot);
				myTblName = total.substring(other+1,end-1);
			}
			else {
				// An unquoted string with a dot splits at the first dot, so SYS.T1 gives SYS and
				// T1. With no dot, the whole string is the name and the owner is "".
				if ( startdot > 0 ) {
					myOwner = total.substring(0,startdot);
					myTblName = total.substring(startdot+1,end);
				}
				else {
					myOwner = "";
					myTblName = total;
				}
			}
		}
		sA[0] = myOwner;
		sA[1] = myTblName;
		return sA;
	}
}
