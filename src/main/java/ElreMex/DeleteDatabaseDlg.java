/*
 * A dialog for deleting a database listed in dmconfig.ini. Choosing a name reads that database's
 * server address, port and file object directory, asks for a user name and password, connects, and
 * fills a two-column table. Each row holds a file object and its physical path: data files come
 * from a SYSTEM.SYSFILE query and journal files from the DB_JNFIL parameter. When the server is
 * not running, DB_SVADR and DB_PTNUM are removed so the connection is made locally, and they are
 * put back on every later exit. The Delete button is enabled only after a full load. It deletes
 * each listed file, then optionally the file object directory tree, the config section and, on
 * Windows, a registry key. dbname, connection and isServerOn carry state from the selection
 * handler to the delete handler.
 */
package ElreMex;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.DbaObject;
import zenvedex.ZenveDexDef;
import zenvedex.GuiUt;
import zenvedex.JdmConfig;
import zenvedex.String_array;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.SteppedComboBox;
import zenvedex.resource.DBAImageResource;
import zenvedex.winlib;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;

/**
   The <b>DeleteDatabaseDlg</b> is a JDialog class for deleting databases.
*/

public class DeleteDatabaseDlg extends JDialog
{
	private SteppedComboBox Database_Name = new SteppedComboBox();
	/**
	 * Rows are cleared and refilled on every selection. Column 1 holds the path that the delete
	 * handler passes to File.delete.
	 */
	private FileTableModel model = new FileTableModel();
	private JTable table = new JTable(model);
	private String fileseparator = System.getProperty("file.separator");
	/**
	 * Set only after a real database is chosen, and read by the delete handler for the
	 * confirmation text, the config section and the registry key.
	 */
	private String dbname = "";
	private String svr_address = null;
	/**
	 * After a load, kept open only when the server was running, so the delete handler can shut it
	 * down. Otherwise it is null.
	 */
	private DatabaseConnection connection = null;
	private Integer   svr_portnum = null;
	private int fileseparator_len = fileseparator.length();
	private boolean isTerminalServer = false;
	private boolean isServerOn = false;

	private DbaButton Delete_Button = new DbaButton(    SmFrame.frame.res.getString("Delete"),    'D', new ReflectionAction(this, "Delete_Button_actionPerformed"));

	/**
	 * Selected by default. Each selection re-enables it only when the configured file object
	 * directory exists.
	 */
	private JCheckBox Delete_FileObjectDir        = new JCheckBox();
	private JLabel FileObjectDir          = new JLabel();

	/**
	 * Creates a <code>DeleteDatabaseDlg</code> with the specified title.
	 *
	 * @param parent             The parent frame of the dialog.
	 * @param title              The title of the diaglog.
	 * @param modal              A boolean value indicating if the dialog is modal.
	 */
	public DeleteDatabaseDlg(Frame parent, String title, boolean modal)
	{
		super(parent, title, modal);
		try
		{
			jbInit();
			pack();
            setResizable(false);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Creates a modal <code>DeleteDatabaseDlg</code>.
	 *
	 * @param parent             The parent frame of the dialog.
	 */
	public DeleteDatabaseDlg(Frame parent)
	{
		super(parent);
		// Unlike the three-argument constructor, this one always makes the dialog modal.
		this.setModal(true);
		try
		{
			jbInit();
			pack();
            setResizable(false);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	//Component initialization
	void jbInit() throws Exception
	{
		//start to initiaize through create and initializing  components
		float fvm = (Float.valueOf(SmFrame.frame.jvm_version)).floatValue();
System.out.println("fvm = "+fvm);
		// jvm_version must parse as a float, or a NumberFormatException is printed and setup
		// stops. The comparison is done in double: "1.3" parses to 1.3f, which widens to about
		// 1.29999995 and is below 1.3, so it takes the else branch. "1.4" takes the first branch.
		if (fvm > 1.3)
			Database_Name.putClientProperty("JComboBox.isTableCellEditor", Boolean.TRUE);
		else
			Database_Name.putClientProperty("JComboBox.lightweightKeyboardNavigation", "Lightweight");
		DbaButton Cancel_Button = new DbaButton(SmFrame.frame.res.getString("Cancel"),  'C', new ReflectionAction(this, "Cancel_Button_actionPerformed"));
		JPanel panel1      = new JPanel(new VerticalFlowLayout());
		JPanel jPanel1     = new JPanel(new XYLayout());
		JScrollPane jScrollPane1 = new JScrollPane();
		JPanel jPanel3	   = new JPanel(new GridLayout(3,1));

		SmHelpButton help_Button	= new SmHelpButton(new Dimension(71, 20));
		JLabel jLabel1 = new JLabel();


		SmFrame.frame.enableDialogHelp(getRootPane(),help_Button,"DeleteDatabaseDlgHelpIDInformation",null);

		this.setTitle (SmFrame.frame.res.getString("Delete_Database"));
		jLabel1.setText               (SmFrame.frame.res.getString("Database_Name"));

		Database_Name.setPreferredSize(new Dimension(128,20));
		Database_Name.addActionListener (new ReflectionAction( this, "Database_Name_actionPerformed"));

		Delete_Button.setIcon(DBAImageResource.getResource(getClass(),
		 "/jdbaimages/delete.gif"));
		Cancel_Button.setIcon(DBAImageResource.getResource(getClass(),
		 "/dbautimages/cancel.gif"));


		jScrollPane1.setPreferredSize(new Dimension(410,200));

		Delete_FileObjectDir.setPreferredSize(new Dimension(170,20));
		Delete_FileObjectDir.setSelected(true);
		Delete_FileObjectDir.setText(SmFrame.frame.res.getString("Remove_File_Object"));

		//adding all components to appropriate container
		this.getContentPane ().add         (panel1);
		jPanel1.add      (jLabel1,                     new XYConstraints (0,0,100,20));
		jPanel1.add      (Database_Name,            new XYConstraints  (110,0,200,-1));
		jPanel1.add      (jPanel3,                     new XYConstraints (320,0,80,60));
		jPanel3.add            (Delete_Button,null);
		jPanel3.add            (Cancel_Button,null);
		jPanel3.add            (help_Button,  null);
		jPanel1.add            (Delete_FileObjectDir,new XYConstraints(0,21,310,-1));
		jPanel1.add            (FileObjectDir,  new XYConstraints(18,43,296,18));
		panel1.add            (jPanel1,      null);
		panel1.add (jScrollPane1, null);
		jScrollPane1.getViewport().add (table,          null);
		Vector dbnames = JdmConfig.getDatabaseNames("dmconfig.ini",true);
		// The two-space entry at index 0 is the "nothing selected" value that
		// Database_Name_actionPerformed checks for before doing any work.
		dbnames.insertElementAt(new String("  "), 0);

		DefaultComboBoxModel comboModel = new DefaultComboBoxModel(dbnames);
		Database_Name.setModel(comboModel);

		initColumnSizes(table);
		table.getTableHeader().setReorderingAllowed(false);
		//Set file object directory to empty.
		FileObjectDir.setText("");
		// Stays disabled until a database has been loaded successfully.
		Delete_Button.setEnabled(false);
	}//end of initializing and creating  components

	/**
	 * Assumes the table model has at least two columns, since getColumn(1) throws otherwise.
	 */
	private void initColumnSizes(JTable table)
	{
		TableColumn column = null;

		column = table.getColumnModel().getColumn(0);

		column.setPreferredWidth(100);

		column = table.getColumnModel().getColumn(1);

		column.setPreferredWidth(220);
	}


	//get File object directory such as: (c:\Database) from dmconfig.ini
	private String getFoDir(String name)
	{
		JdmConfig config= new JdmConfig();

		int rc = config.fileOpen("dmconfig.ini", name, "r");
		if (rc != ZenveDexDef.RTN_OK)
		{
			System.out.println("Open dmconfig ini error "+rc);
			return null;
		}
		String fodir = (String) config.getPara("DB_FODIR",4096);
		config.fileClose();

		return "( "+fodir+" )";
	}



	//get file information list via connection to database
	private void getDataFileBackupInfo(DatabaseConnection connection)
	{
		Statement stmt = null;
		try
		{
			stmt = connection.dbconn.createStatement();
			String query="select FILE_NAME, GETFILENAME(FILE_NAME) from SYSTEM.SYSFILE where FILE_NAME != 'SYSJNL'";
			ResultSet rs = stmt.executeQuery(query);

			Object[] one_row = null;

			while(rs.next())
			{
				one_row = new Object[2];
				//File object
				String temp = rs.getString(1);
				one_row[0] = rs.wasNull() ? "" : temp.trim();

				// Physical File Name
				temp = rs.getString(2);
				String physical_name = rs.wasNull() ? "" : temp.trim();
				one_row[1] = physical_name;

				model.addValue(one_row);
			}
			rs.close();
			stmt.close();
		}
		catch (SQLException sqle)
		{
			GuiUt.showSQLException(this, null , sqle);
			DbaObject.close(stmt);
		}

	}


	//get journal file information
	private void getJournalFileBackupInfo(DatabaseConnection connection)
	{

		JdmConfig config = new JdmConfig();
		int rc = config.fileOpen("dmconfig.ini",connection.dbname,"r");
		// A section that cannot be opened, or a missing DB_JNFIL, simply adds no journal rows.
		if (rc != 0)
			return;

		String_array files = (String_array) config.getPara("DB_JNFIL", 53504);
		config.fileClose();
		if (files == null)
			return;

		String str = null;
		for(int i = 0; i < files.size(); i++)
		{
			str = files.content[i];

			if(str.length()==0)
				continue;

            // A name with no platform separator is treated as relative. For example, "j1.jnl" with
            // dbdir "/db " becomes "/db/j1.jnl" on a system whose separator is "/".
            int separatorIndex = str.lastIndexOf(fileseparator);

			Object[] one_row = new Object[2];
			one_row[0] = "SYSJNL";                 // File Object
			// relative journal names live in the database directory
			one_row[1] = (separatorIndex>=0)?str : connection.dbdir.trim()+fileseparator+str;
			model.addValue(one_row);
		}
	}

	public void Database_Name_actionPerformed(ActionEvent e)
	{
		this.setCursor(Cursor.getPredefinedCursor(	Cursor.WAIT_CURSOR));
		FileObjectDir.setText("");

		// Get Database Name
		String name = (String)Database_Name.getSelectedItem();

		// The table is cleared and Delete disabled before any check, so every early return below
		// leaves an empty table and no way to delete.
		model.removeAll();
		model.fireTableChanged(new TableModelEvent(model));
		Delete_Button.setEnabled (false);

		// Any connection from an earlier selection is closed first, so at most one is held at a
		// time.
		if (connection != null)
		{
			connection.disconnect();
			connection = null;
		}

		if (name.equals("  "))
		{
			this.setCursor(Cursor.getDefaultCursor());
			return;
		}
		dbname = name;

		JdmConfig config= new JdmConfig();
		// check if it is a terminal server
		isTerminalServer = config.isTerminalServer(dbname);
		System.out.println("isTerminalServer = "+isTerminalServer);

		int rc = config.fileOpen("dmconfig.ini", name, "r");
		if (rc != 0) {
			System.out.println("can't open dmconfig.ini");
			this.setCursor(Cursor.getDefaultCursor());
			return;
		}

		// These locals hide the fields of the same name. They are the values written back by
		// setTerminalServer(false, ...) on each exit after the entries were removed.
		String svr_address = (String) config.getPara("DB_SVADR",4096);
		Integer   svr_portnum =  (Integer)   config.getPara("DB_PTNUM",8192);

		String fodir = (String) config.getPara("DB_FODIR",4096);
		config.fileClose();

		UserPasswordDlg dlg = null;

		if (SmFrame.isWindows())
		{
			dlg = new UserPasswordDlg(this, name, "DeleteDatabaseDlgHelpIDInformation");
		}
		else
			dlg = new UserPasswordDlg(this, "", true, name, "DeleteDatabaseDlgHelpIDInformation");

		GuiUt.setCenterLocation(this, dlg);

		dlg.show();
		// A cancelled login returns before the config has been touched, so there is nothing to
		// restore.
		if (!dlg.getResult())
		{
			this.setCursor(Cursor.getDefaultCursor());
			return;
		}

		if (!isTerminalServer)
		{
			// When the server is off, the address and port entries are removed so the connection
			// below is made locally. Each later exit restores them when neither flag is set.
			isServerOn = DatabaseConnection.isServerOn(name, dlg.getUserName(), dlg.getPassword());
System.out.println("isServerOn = "+isServerOn);
			if (!isServerOn)
				setTerminalServer(true, name, null, null);
		}

		connection = new DatabaseConnection(name, dlg.getUserName(), dlg.getPassword(), this);

		if (connection == null || !connection.result)
		{
			if (!isTerminalServer && !isServerOn)
				setTerminalServer(false, name, svr_address, svr_portnum);

			connection = null; // important for next connect attemp
			this.setCursor(Cursor.getDefaultCursor());
			return;
		}

		// Files older than version 3.6 are refused, and the connection is closed before returning.
		if (connection.fileversion < 3.6f)
		{
			GuiUt.showErrorDlg(this, SmFrame.frame.res.getString("file_version_is_too_old"),  "");
			connection.disconnect();
			connection = null;

			if (!isTerminalServer && !isServerOn)
				setTerminalServer(false, name, svr_address, svr_portnum);

			this.setCursor(Cursor.getDefaultCursor());
			return;
		}
		getDataFileBackupInfo(connection);
		getJournalFileBackupInfo(connection);

		// DB_FODIR
		if (fodir == null || fodir.length() == 0)
		{
			Delete_FileObjectDir.setSelected(false);
			Delete_FileObjectDir.setEnabled(false);
		}
		else
		{
			File fo = new File(fodir);
			if (fo.exists())
			{
				Delete_FileObjectDir.setSelected(true);
				Delete_FileObjectDir.setEnabled(true);
				FileObjectDir.setText(fodir);
			}
			else // file not found
			{
				Delete_FileObjectDir.setSelected(false);
				Delete_FileObjectDir.setEnabled(false);
				FileObjectDir.setText(fodir);
			}
		}

		if (!isTerminalServer && !isServerOn)
			setTerminalServer(false, name, svr_address, svr_portnum);

		// Only a running server's connection is kept, since the delete handler must end it before
		// the files can be removed.
		if (!isServerOn)
		{
			connection.disconnect();
			connection = null;
		}

		model.fireTableChanged(new TableModelEvent(model));
		Delete_Button.setEnabled (true);
		this.Database_Name.hidePopup();

		this.pack();
		this.setResizable(false);
		this.setCursor(Cursor.getDefaultCursor());
	}

	// set or unset the DB_SVADR and DB_PTNUM for a local database
	private void
	setTerminalServer(boolean flag, String dbname, String svr_address, Integer svr_portnum)
	{
		JdmConfig config= new JdmConfig();
		int rc;

		if (flag == true)
		{
System.out.println("set terminal server on for "+dbname);
			rc = config.fileOpen("dmconfig.ini", dbname, "r+");
			if (rc != 0)
				return;
			config.procDelete("DB_SVADR", 0);
			config.procDelete("DB_PTNUM", 0);
			config.fileClose();
		}
		else
		{
System.out.println("set terminal server off for "+dbname);
			rc = config.fileOpen("dmconfig.ini", dbname, "r+");
			if (rc != 0)
				return;
			config.insertPara("DB_SVADR", svr_address, 4096);
			config.insertPara("DB_PTNUM", svr_portnum, 8192);
			config.fileClose();
		}
	}

	public void Delete_Button_actionPerformed(ActionEvent e)
	{

		this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		String questionTemplate  = SmFrame.frame.res.getString("Do_you_want_to_delete_database");
		String question = GuiUt.mapStringForProperty(questionTemplate, dbname);

		int reply = GuiUt.showOptionDlg(this,
				 SmFrame.frame.res.getString("Delete_Database"),
				 question + " ?");// 0 = Yes
		if (reply != 0)
		{
			this.setCursor(Cursor.getDefaultCursor());
			return;
		}

		//  If server is ON, then there's still a DBA database connection
		//  using the port and if we must shutdown in order to delete
		//  the database.
		if (isServerOn && connection != null)
		{
			// The disconnect mode is set only around this disconnect, and is then set back to
			// DISCONNECT_DB rather than to whatever it was before.
			System.setProperty("DM_DISCONNECT_MODE", "TERMINATE_DB");
			boolean disconnected = connection.disconnect();
			connection = null;
			System.setProperty("DM_DISCONNECT_MODE", "DISCONNECT_DB");
			if (!disconnected)
			{
				this.setCursor(Cursor.getDefaultCursor());
				return;
			}
		}

		String filename = "";
		// Stops at the first file that cannot be deleted. Files deleted earlier stay deleted, and
		// the directory, config section and registry key are left in place.
		for(int i = 0; i < model.getRowCount(); i++)
		{
			filename = (String) model.getValueAt(i, 1);
			File file = new File(filename);
			boolean deleted = file.delete();
			if(!deleted)
			{
				String failKey = SmFrame.frame.res.getString("Could_not_delete_file" );
				String failMessage =  GuiUt.mapStringForProperty(failKey, file.getName());
				 GuiUt.showErrorDlg(this,failMessage + " !", null);
				 this.setCursor(Cursor.getDefaultCursor());
				 return;
			}
		}

		// Remove File Object Dir
		if (Delete_FileObjectDir.isSelected())
		{
			filename = FileObjectDir.getText();
			// the directory's files and subdirectories first, then the directory itself
			try (java.util.stream.Stream<java.nio.file.Path> tree = java.nio.file.Files.walk(new File(filename).toPath())) {
				// Reversed path order puts each entry before its parent, since a parent path sorts
				// before every path under it, so directories are already empty when their turn
				// comes. Failures of single deletes are ignored, and an IOException from the walk
				// is only printed.
				tree.sorted(java.util.Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
			} catch (java.io.IOException ex) {
				System.out.println(ex.getMessage());
			}
		}

		// Remove section from dmconfig.ini
		JdmConfig config= new JdmConfig();
		int rc = config.fileOpen("dmconfig.ini", dbname, "r+");
		// A failed open is only printed, and deletion carries on to the registry step.
		if (rc != 0)
			System.out.println("Error open dmconfig.ini via JdmConfig.");
		else
		{
		config.procDelete("", 0);
		config.fileClose();
		}

		// Remove registry keys (HKEY_LOCAL_MACHINE, then HKEY_CURRENT_USER)
		if (SmFrame.isWindows())
		{
			 winlib wlib = new winlib();
			 boolean result = wlib.removeRegistryKey(-2147483646L, dbname);
			 // The second key is tried only when removing the first returns false. The final
			 // result is not checked.
			 if (!result)
			 result = wlib.removeRegistryKey(-2147483647L,  dbname);
		}

		// Shown whenever the file loop completes, even if the config or registry step failed.
		GuiUt.showInformationDlg(this,SmFrame.frame.res.getString("Delete_Database_Successfully"));
		this.setVisible(false);
		this.dispose();

		this.setCursor(Cursor.getDefaultCursor());
	}

	public void Cancel_Button_actionPerformed(ActionEvent e)
	{
		this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		// Closes any connection kept for a running server, so the dialog does not leave it open.
		if (connection != null)
		{
			connection.disconnect();
			connection = null;
		}
		this.setVisible(false);
		this.dispose();
		this.setCursor(Cursor.getDefaultCursor());
	}

	void this_keyReleased(KeyEvent e)
	{
		// Passing null is fine here because the delete handler never reads its event, and the
		// confirmation dialog is still shown.
		if (Delete_Button.isEnabled())
			Delete_Button_actionPerformed(null);

	}
}
