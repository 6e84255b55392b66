/*
 * Shows one stored procedure, identified by module, owner and name, as a two-tab pane. One tab
 * holds a read-only view of its source text from SYSTEM.SYSPROCINFO; the other holds a table of
 * the users and groups that may execute it. Construction builds both tabs, loads the source and
 * the permission rows, then leaves the table locked. Modify unlocks the table and pins the current
 * tab. Confirm runs the statements the model builds from the edits as one batch and, on success,
 * falls through to Cancel, which relocks, reloads the rows and releases the tab; Execute hands the
 * three names to ExecuteProcedure.
 */
package dalravia.StoredProcedure;

import dalravia.DatabaseConnection;
import dalravia.DbFrame;
import dalravia.DbaTabbedPane;
import dalravia.StoredCommand.CommandPermissionRowInfo;
import dalravia.StoredCommand.CommandPermissionTableModel;
import dalravia.Table.UserGroupRenderer;
import dalravia.tableCell.BooleanEditor;
import dalravia.tableCell.BooleanRenderer;
import dalravia.tableModel.DalraViaAbstractTableModel;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaPanel;
import zenvedex.comp.ReflectionAction;
import zenvedex.resource.DBAImageResource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.io.InputStream;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;

public class StoredProcedureInfo extends DbaTabbedPane {
	/* Module Name of Stored Procedure*/
    private String modulename = null;
	/* Owner of this Procedure*/
	private String proc_owner = null;
	/* Procedure Name*/
	private String proc_name = null;
	/* Button of modifying before privilege */
	private DbaButton Modify_Button = new DbaButton(new Dimension(80,20),DbFrame.frame.res.getString("Start_Modify"),'M',DBAImageResource.getResource(getClass(),"/jdbaimages/start_modify.gif"),new ReflectionAction(this,"Modify_Button_actionPerformed"));
	/* Button of applying after modifying */
    private DbaButton Confirm_Button = new DbaButton(new Dimension(80,20),DbFrame.frame.res.getString("Confirm"),'N',DBAImageResource.getResource(getClass(),"/jdbaimages/confirm.gif"),new ReflectionAction(this,"Confirm_Button_actionPerformed"));
	/* Button of discarding modifications*/
    private DbaButton Cancel_Button = new DbaButton(new Dimension(80,20),DbFrame.frame.res.getString("Cancel"),'C',DBAImageResource.getResource(getClass(),"/dbautimages/cancel.gif"),new ReflectionAction(this,"Cancel_Button_actionPerformed"));
    
	/* Source of this procedure*/
    private JEditorPane Source = new JEditorPane();
    
    /* TableModel for settting Permission-Information */
	private CommandPermissionTableModel model = null;
    /**
     * Wraps model; the JTable reads through this wrapper, so change events must be fired on
     * absModel rather than on model, as Cancel does.
     */
    private DalraViaAbstractTableModel absModel = null;
    /* this procedure's Permission-Table*/
    private JTable permission_table = null;
    /**
     * コンストラクタ
     */
    public StoredProcedureInfo( String modulename, String proc_owner, String proc_name ){
    	// All three names lose trailing blanks here, so the quoted SQL values and the
    	// user.equals(proc_owner) test in getPermission compare without padding.
    	this.modulename = GuiUt.rightTrim(modulename );
    	this.proc_owner = GuiUt.rightTrim(proc_owner);
    	this.proc_name = GuiUt.rightTrim(proc_name);
    	try {
            jbInit();
        }
        catch (Exception e) {
            // A failure while building is only printed, so the pane may show partly built or empty
            // tabs.
            e.printStackTrace();
        }
    }
    private void jbInit() throws Exception {
    	DbaPanel jPanel1 = new DbaPanel(DbFrame.helpres, "storedprocedure.info.properties");
		DbaPanel jPanel4 = new DbaPanel(DbFrame.helpres, "storedprocedure.info.permission");
        JScrollPane jScrollPane1 = new JScrollPane();
        JScrollPane jScrollPane2 = new JScrollPane();
        JPanel jPanel2 = new JPanel();
        JPanel jPanel5 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        
        model = new CommandPermissionTableModel(proc_owner);
        absModel = new DalraViaAbstractTableModel(model);
        permission_table = new JTable(absModel);
        // Column reordering is turned off so that view index 0, which setUpUserGroupRenderer
        // addresses by position, stays the first model column.
        permission_table.getTableHeader().setReorderingAllowed(false);
        jPanel1.setLayout(new BorderLayout(5,5));
        jScrollPane1.setBorder(BorderFactory.createEtchedBorder());
        jPanel1.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
        DbaButton Execute_Button = new DbaButton(new Dimension(80,20),DbFrame.frame.res.getString("Execute"),'E',DBAImageResource.getResource(getClass(),"/jdbaimages/execute.gif"),new ReflectionAction(this,"Execute_Button_actionPerformed"));
		
		jPanel4.setLayout(new BorderLayout(5,5));
        jPanel4.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));

        Source.setEditable(false);
        
		jPanel2.setLayout( new BorderLayout() );
        this.add(jPanel1,DbFrame.frame.res.getTitle("Properties"));
        jPanel1.add(jScrollPane1, BorderLayout.CENTER);
		jPanel1.add(jPanel2, BorderLayout.NORTH);
		jPanel2.add(Execute_Button, BorderLayout.WEST );
		
        this.add(jPanel4,DbFrame.frame.res.getTitle("Permission"));
		jPanel4.add(jPanel5, BorderLayout.NORTH);
        jPanel5.add(Modify_Button, null);
		jPanel5.add(Confirm_Button, null);
        jPanel5.add(Cancel_Button, null);
		jPanel4.add(jScrollPane2, BorderLayout.CENTER);
        jScrollPane2.getViewport().add(permission_table, null);
        
        jScrollPane1.getViewport().add(Source, null);
        
        setUpUserGroupRenderer( permission_table, 0);
		setUpBooleanRendererEditor(permission_table);
        
		// Renderers and editors are installed before the rows are loaded; the final call then sets
		// the buttons to the locked state, with only Modify enabled.
		getStoredProcedureInfo();
	    getPermission();
	    setPermissionEditable(false);
        
    }
	
	/**
	 * The buttons are always switched as a pair of states: while editing, only Confirm and Cancel
	 * are enabled; otherwise only Modify is.
	 */
	private void setPermissionEditable(boolean editable){
		if(editable){
			Modify_Button.setEnabled(false);
			Confirm_Button.setEnabled(true);
			Cancel_Button.setEnabled(true);
		}
		else{
			Modify_Button.setEnabled(true);
			Confirm_Button.setEnabled(false);
			Cancel_Button.setEnabled(false);
		}
	}
	
	private void setUpUserGroupRenderer(JTable table, int index){
		TableColumn column = table.getColumnModel().getColumn(index);
		column.setCellRenderer(new UserGroupRenderer());
	}
	
	//=================================================================
	// Boolean型カラムに対して，エディタをセットする
	//=================================================================
	static Class booleanClass;
	private void setUpBooleanRendererEditor(JTable table ){
		// booleanClass is loaded lazily by the first call and reused afterwards; the editor is
		// given the table's own model, which is absModel.
		table.setDefaultEditor(booleanClass == null ? (booleanClass = classForName("java.lang.Boolean")) : booleanClass, new BooleanEditor(table, table.getModel()));
		table.setDefaultRenderer(booleanClass == null ? (booleanClass = classForName("java.lang.Boolean")) : booleanClass, new BooleanRenderer());
	 }
	
	/* Doubles single quotes so the value can be embedded in a SQL string literal */
	private static String escapeSql(String value){
		// For example, O'Brien becomes O''Brien, and null stays null.
		return value == null ? null : value.replace("'", "''");
	}
	
	private void getStoredProcedureInfo(){
    	Statement stmt = null;
    	ResultSet rs = null;
    	try{
    		stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
    		// Each name is escaped and then wrapped in single quotes, and all three must match for
    		// a row to be returned.
    		String query = new StringBuffer().append("select SOURCE from SYSTEM.SYSPROCINFO " )
    		.append("where MODULENAME = ").append("'").append(escapeSql(modulename)).append("' ")
    		.append("and PROC_OWNER = ").append("'").append(escapeSql(proc_owner)).append("'")
    		.append("and PROC_NAME = ").append("'").append(escapeSql(proc_name)).append("'").toString();
    		rs = stmt.executeQuery(query);
    		
			String source = "";

    		// If several rows match, the last one wins; if none match, source stays empty and the
    		// editor shows no text.
    		while(rs.next()){
				InputStream in = rs.getBinaryStream(1);
				// The stream is read until it ends, so the whole source text is kept.
				byte[] buffer = in.readAllBytes();
				// The bytes are decoded with the platform default charset.
				source = new String(buffer);
				in.close();
    		}
    		rs.close();
			stmt.close();
			// Once closed, both are cleared so that nothing later refers to the closed objects.
			rs = null;
			stmt = null;

			if (source != null){
				Source.setText(source.trim());
			}
    	}
    	catch(SQLException sqle){
			// On failure, the editor keeps whatever text it had, and the error is shown in a
			// dialog.
			DbaObject.close(rs);
			DbaObject.close(stmt);
			GuiUt.showSQLException(DbFrame.frame, null, sqle);
    	}
		catch(IOException ioe){
			DbaObject.close(rs);
			DbaObject.close(stmt);
			GuiUt.showErrorDlg( DbFrame.frame, ioe.getMessage(), null );
		}
	}
	
	
	/**
     * Loads the execute permissions of users and groups on this procedure
     */
    private void getPermission(){
		// Clearing first keeps a reload from Cancel from appending duplicate rows.
		model.removeAll();
    	Statement stmt = null;
    	ResultSet rs = null;
    	try{
    		stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
			boolean includePublic = false;
			
    		// Three parts are unioned: users with their DBA and RESOURCE flags, groups other than
    		// PUBLIC with both flags as 0, and PUBLIC only where a grant row names it. The third
    		// part means PUBLIC appears from the query only when it has been granted.
    		String query = new StringBuffer().append("select USER_NAME, 'USER', au.GRANTEE, DBA, RESOURCE ")
    										 .append("from SYSAUTHUSER usr outer SYSAUTHEXE au " )
                                             .append("where usr.USER_NAME = au.GRANTEE and ")
    										 .append("OBJNAME = '").append(escapeSql(proc_name)).append("' ")
    										 .append("and OWNER = '").append(escapeSql(proc_owner)).append("' ")
    										 .append("union all ")
    										 .append("select GROUP_NAME, 'GROUP', au.GRANTEE, 0, 0 ")
    										 .append("from SYSAUTHGROUP grp outer SYSAUTHEXE au ")
                                             .append("where grp.GROUP_NAME = au.GRANTEE ")
										     .append("and OBJNAME = '").append(escapeSql(proc_name)).append("' ")
										     .append("and OWNER = '").append(escapeSql(proc_owner)).append("' ")
                                             .append("and GROUP_NAME != 'PUBLIC' ")
											 .append("union all ")
											 .append("select 'PUBLIC', 'GROUP', GRANTEE, 0, 0 ")
											 .append("from SYSAUTHEXE au ")
											 .append("where GRANTEE = 'PUBLIC' ")
                                             .append("and OWNER = '").append(escapeSql(proc_owner)).append("' ")
                                             .append("and OBJNAME = '").append(escapeSql(proc_name)).append("' ")
    										 .toString();
    		rs = stmt.executeQuery(query);
    		
			//(0)USER_NAME, (1)'USER', (2)GRANTEE, (3)DBA, (4)RESOURCE
    		while(rs.next()){
				String user = GuiUt.rightTrim( rs.getString(1));
				// GRANTEE is read only to check whether it is null
				rs.getString(3);
				boolean execute = false;
				// A null GRANTEE means no execute grant row matched this user or group.
				if( rs.wasNull() ){
					execute = false;
				}
				else{
					execute = true;
				}
				String authority_type = GuiUt.rightTrim( rs.getString(2));

				short dba = rs.getShort(4);
				short resource = rs.getShort(5);

				if(user.equals("PUBLIC")){
					includePublic = true;
				}

				// The first flag is true for a DBA user, for the procedure owner when they hold
				// RESOURCE, or for an explicit grant. For example, the owner with RESOURCE=1 and
				// no grant gets true, while another user with RESOURCE=1 and no grant gets false.
				CommandPermissionRowInfo one_row = new CommandPermissionRowInfo( user, authority_type, 
																				 ( (dba == 1) || ( (resource == 1) && (user.equals(proc_owner) )) || execute ),
																				 (dba == 1), 
																				 (resource == 1) );

	    		model.addValue( one_row );
    		}
			rs.close();
			stmt.close();

			// When no PUBLIC grant was found, a PUBLIC row with every flag false is added, so
			// PUBLIC is always listed and can be granted.
			if(!includePublic){
				CommandPermissionRowInfo one_row = new CommandPermissionRowInfo( "PUBLIC", "GROUP", false,
																				 false, 
																				 false );

				model.addValue( one_row );
			}
    	}
    	catch(SQLException sqle){
			DbaObject.close(rs);
			DbaObject.close(stmt);
			GuiUt.showSQLException( DbFrame.frame, null, sqle );
    	}
    }
    
    public void Modify_Button_actionPerformed(ActionEvent e) {
		// The current tab is pinned while editing; releaseTabbedPanel in Cancel is the matching
		// call.
		fixTabbedPanelAt(getSelectedIndex());
		setPermissionEditable(true);
		model.setEditable(true);
		this.revalidate();
		this.repaint();
    }
    
	public void Confirm_Button_actionPerformed(ActionEvent e) {
    	// Each statement from the model is followed by ";\n". For example, two statements s1 and
    	// s2 give "s1;\ns2;\n"; an empty vector runs nothing.
    	Vector v = model.getUpdatingProcPermission(modulename, proc_owner, proc_name );
    	StringBuffer query_sb = new StringBuffer();
		int size = v.size();
		for (int i = 0; i < size; i++){
			query_sb.append((String)v.elementAt(i)).append(";\n");
		} 
    	
		if (query_sb.length() > 0){
			boolean result = DatabaseConnection.executeMultiSQL( query_sb.toString() );
			// On failure, the method returns while still in edit mode, so the user's edits stay on
			// screen to retry or cancel.
			if(result == false){
				return;
			}
		}
    	
		// Cancel is reused to leave edit mode and reload from the database, so the table shows
		// what was actually stored.
		Cancel_Button_actionPerformed(null);
	}

	public void Cancel_Button_actionPerformed(ActionEvent e) {
		setPermissionEditable(false);
		model.setEditable(false);
		getPermission();
		// The event is fired on absModel because that is the model the JTable listens to.
		absModel.fireTableChanged(new TableModelEvent(absModel)); 
    	releaseTabbedPanel();
	}

	public void Execute_Button_actionPerformed(ActionEvent e) {
		ExecuteProcedure es = new ExecuteProcedure(modulename, proc_owner, proc_name );
		es.executeProcedure();
	}
    /**
     * The checked ClassNotFoundException is turned into an unchecked NoClassDefFoundError, so
     * callers need no try block.
     */
    static Class classForName( String className ) {
		try {
			return  Class.forName( className );
		} catch( ClassNotFoundException e ) {
			throw new NoClassDefFoundError( e.getMessage() );
		}
	}
}
