/*
 * Runs a dialog that adds a database to dmconfig.ini and then creates the database. Typing in the
 * name and directory fields enables Create and Setup only while both fields hold text. Create and
 * Setup both call checkForNewSection first. It makes sure a section for the name exists, asking
 * before reusing one, and the new_section and old_section flags keep that choice until the name is
 * edited or the dialog is cancelled. Create writes the directory, connects in create mode, then
 * writes server settings and a default user. Setup writes the fields, opens an advanced settings
 * dialog and reads the section back.
 */
package ElreMex;

import NorviRix.MainDlg;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.GuiUt;
import zenvedex.JdmConfig;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.dbalib;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.textField.CharField;
import zenvedex.textField.FilePathField;
import zenvedex.textField.IntegerRangeField;
import zenvedex.winlib;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class CreateDatabaseDlg extends JDialog implements SvrMgrDlg {
    /**
     * Stored by setResult; nothing in this class reads it.
     */
    private boolean	    result = false;
    /**
     * True once checkForNewSection has created a section for new_dbname in this dialog; Cancel and
     * a name edit use it to remove that section again.
     */
    private boolean	    new_section = false;
    /**
     * True when the user chose to keep an existing section; like new_section, it makes later
     * checks pass without asking again until the name changes.
     */
    private boolean	    old_section = false;
    private String	    new_dbname = null;
    
    private CharField	    Database_Name = new CharField(128, true);
    
    private FilePathField Database_Directory = new FilePathField(this, "", 
						SmFrame.frame.res.getString("Select_Path"), true);
    
    private JLabel	    jLabel3 = new JLabel();
    private JLabel	    jLabel4 = new JLabel();
    private JLabel	    jLabel5 = new JLabel();
    private CharField	    Server_Address = new CharField(255, true);
    private JCheckBox	    Multi_User = new JCheckBox();
    /**
     * Port for multi-user mode; the label beside it shows the range 1025-65535, which Create also
     * checks before use.
     */
    private IntegerRangeField Server_Port_Number = new IntegerRangeField(65535, 1025);
    
    /**
     * Create and Setup start disabled and follow the two keyReleased handlers, which enable them
     * only while name and directory are both non-empty.
     */
    private DbaButton	    Create_Button = new DbaButton(SmFrame.frame.res.getString("Create"), 
							'R',
							new ReflectionAction(this, "Create_Button_actionPerformed"));
    private DbaButton	    Setup_Button = new DbaButton(SmFrame.frame.res.getString("Setup"), 
							'S',
							new ReflectionAction(this, "Setup_Button_actionPerformed"));
    
    /**
     * Layout errors from jbInit are printed and the dialog is still returned, possibly incomplete;
     * jbInit also replaces the given title with the localized Create_Database text.
     */
    public CreateDatabaseDlg(Frame frame, String title, boolean modal) {
	super(frame, title, modal);
	try { 
	    jbInit(); 
	    pack(); 
	    setResizable(false);
	} catch(Exception e) { 
	    e.printStackTrace();
	}
    }
    
    /**
     * Same setup as the other constructor, but always modal.
     */
    public CreateDatabaseDlg(Frame frame) {
        super(frame);
        setModal(true); 
	try { 
	    jbInit(); 
	    pack(); 
	    setResizable(false);
	} catch(Exception e) { 
	    e.printStackTrace();
	}
    }

    /**
     * Builds the layout: name and directory fields on top, the multi-user box with address and
     * port below, and a column of buttons on the right. Multi_User starts selected, so address and
     * port start enabled.
     */
    void jbInit() throws Exception {
    	JPanel jPanel8 = new JPanel();
    	JPanel jPanel9 = new JPanel();
    	JLabel jLabel1 = new JLabel();
    	JLabel jLabel2 = new JLabel();

    	JPanel jPanel1 = new JPanel(new XYLayout());
    	JPanel jPanel2 = new JPanel(new XYLayout());
    	JPanel jPanel3 = new JPanel(new XYLayout());
    	JPanel jPanel6 = new JPanel(new XYLayout());
    	JPanel jPanel4 = new JPanel();
    	DbaButton Cancel_Button= new DbaButton(SmFrame.frame.res.getString("Cancel"), 
    						'C',
    						new ReflectionAction(this, "Cancel_Button_actionPerformed"));
	 
    	SmHelpButton help_Button = new SmHelpButton();
    	
    	Create_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/database.gif"));
    	Cancel_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"));
    	Setup_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/start_modify.gif"));
		
	   	SmFrame.frame.enableDialogHelp(getRootPane(), help_Button, "CreateDatabaseDlgHelpIDInformation", null);
	 
    	setTitle(SmFrame.frame.res.getString("Create_Database"));
    	getContentPane().setLayout(new BorderLayout());
    	jPanel8.setLayout(new BorderLayout());
    	jPanel9.setLayout(new VerticalFlowLayout());
    	    
    	jLabel1.setText(SmFrame.frame.res.getString("Database_Name"));
    	jLabel2.setText(SmFrame.frame.res.getString("Database_Directory"));
    	Database_Directory.setBorder(BorderFactory.createLoweredBevelBorder());
    	// An action event from the directory field reruns the same enable check as typing; the
    	// handler ignores its event, so null is passed.
    	Database_Directory.addActionListener(new ActionListener() {
    	    public void actionPerformed(ActionEvent e) {
    	    	Database_Directory_keyReleased(null);
    	    }
    	});
    	Database_Directory.addKeyListener(new java.awt.event.KeyAdapter() {
    	    public void keyReleased(KeyEvent e) {
    	    	Database_Directory_keyReleased(e);
    	    }
    	});
    	Database_Name.setPreferredSize(new Dimension(4, 20));
    	Database_Name.addKeyListener(new java.awt.event.KeyAdapter() {
	 	  public void keyReleased(KeyEvent e) {
	 		  Database_Name_keyReleased(e);
	 	  }
	  });
    
    	jLabel3.setText(SmFrame.frame.res.getString("Server_Port_Number"));
    	jLabel4.setText(SmFrame.frame.res.getString("Server_Address"));
    	jLabel5.setText("(1025-65535)");
    	Server_Address.setPreferredSize(new Dimension(4, 20));
    	// The address defaults to the local address held by the main frame.
    	Server_Address.setText(SmFrame.frame.local_address);
    	Multi_User.addActionListener(new ReflectionAction(this, "Multi_User_actionPerformed"));
    	Multi_User.setPreferredSize(new Dimension(137, 20));
    	Multi_User.setText(SmFrame.frame.res.getString("Multi_User_Database"));
    	Multi_User.setSelected(true);
    
    	Server_Port_Number.setMinimumSize(new Dimension(4, 20));
    	Server_Port_Number.setPreferredSize(new Dimension(4, 20));
    	jPanel6.setBorder(BorderFactory.createEtchedBorder());
    	jPanel1.setPreferredSize(new Dimension(400, 48));
    	jPanel4.setLayout(new VerticalFlowLayout());
    	jPanel8.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
    	jPanel8.add(jPanel9, BorderLayout.CENTER);
    	jPanel6.add(Multi_User, new XYConstraints(6, 0, 318, 23));
    	jPanel6.add(jLabel4, new XYConstraints(6, 23, -1, 23));
    	jPanel6.add(Server_Address, new XYConstraints(152, 23, 213, -1));
    	jPanel6.add(jLabel5, new XYConstraints(265, 47, 99, 22));
    	jPanel6.add(Server_Port_Number, new XYConstraints(152, 47, 107, -1));
    	jPanel6.add(jLabel3, new XYConstraints(6, 47, -1, 23));
    	jPanel1.add(jPanel2, new XYConstraints(0, 0, -1, 48));
   		jPanel2.add(jLabel1, new XYConstraints(0, 0, 108, 28));
    	jPanel2.add(jLabel2, new XYConstraints(0, 24, -1, 28));
    	jPanel1.add(jPanel3, new XYConstraints(118, 0, -1, -1));
    	jPanel3.add(Database_Name, new XYConstraints(0, 0, 282, 23));
    	jPanel3.add(Database_Directory, new XYConstraints(0, 25, 282, -1));
    	jPanel8.add(jPanel4, BorderLayout.EAST);
    	jPanel9.add(jPanel1, null);
    	jPanel9.add(jPanel6, null);
    	jPanel4.add(Create_Button, null);
    	jPanel4.add(Cancel_Button, null);
    	jPanel4.add(Setup_Button, null);
    	jPanel4.add(help_Button, null);
    	getContentPane().add(jPanel8);
    	
    	// Both buttons start disabled because the name and directory fields start empty.
    	Setup_Button.setEnabled(false);
    	Create_Button.setEnabled(false);
    	
    }

    /**
     * Validates input, prepares the section, creates the database by connecting in create mode,
     * then stores server settings. Each early return resets the wait cursor set on the next line.
     */
    public void Create_Button_actionPerformed(ActionEvent e)  {
	    this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	
	    int id_result = 0;
	    String dbname = Database_Name.getText();
	    dbalib lib = new dbalib();
	
	    // A return of 1 from the name check rejects the name; any other value lets creation go on.
	    id_result = lib.utchkid(dbname.getBytes(), dbname.length());
	    if(id_result == 1) {
	        GuiUt.showErrorDlg(this, SmFrame.frame.res.getString("Invalid_Database_Name"),
	    					   "");
	        this.setCursor(Cursor.getDefaultCursor());
	        return;	
		}
		
	    String dbdir = Database_Directory.getText().trim();
	    // A directory with a space is quoted only when it has a quote at neither end, e.g. C:\My
	    // DB becomes "C:\My DB"; a value with a quote at just one end is left as it is.
	    if(dbdir.indexOf((int) ' ') >= 0)
		if(!dbdir.startsWith("\"") && !dbdir.endsWith("\""))
		    dbdir = "\"" + dbdir + "\"";
		
	    boolean multi_user = Multi_User.isSelected();
	    String svr_address = "", svr_port = "";
	    // Address and port are read only in multi-user mode; otherwise both stay empty and no
	    // server settings are written after creation.
	    if(multi_user) {
	    	svr_address = Server_Address.getText();
	    	Integer I = (Integer)Server_Port_Number.getValue();
	    	// A null port value gives an empty port string, which the next check reports.
	    	if(I == null) svr_port = "";
	    	else svr_port = Server_Port_Number.getValue().toString();
	    }
	
	    if(multi_user && (svr_address.length()<=0 || svr_port.length()<=0)) {
	        GuiUt.showErrorDlg(this, 
		    	SmFrame.frame.res.getString("Server_addr_and_portnum_are_required"), "");
	        this.setCursor(Cursor.getDefaultCursor());
	        return;
	    }
	
	    if(multi_user) {
	    	// The check above ensures the port text is non-empty here; e.g. 80 is rejected below,
	    	// while 2054 passes.
	    	int i = Integer.parseInt(svr_port);
	    	if(i>65535 || i<1025) {
		    	GuiUt.showErrorDlg(this, 
		    		SmFrame.frame.res.getString("Port_number_should_be_between_1025_and_65536"), "");	 
		    	this.setCursor(Cursor.getDefaultCursor());
		    	return;
	    	}
	    }
	
	    // Stops without a message when the user cancels the overwrite prompt or the section cannot
	    // be created.
	    if(!checkForNewSection(dbname)) {
	       this.setCursor(Cursor.getDefaultCursor());
	       return;
	    }
	
	    JdmConfig config = new JdmConfig();
	    int rc = config.fileOpen("dmconfig.ini", dbname, "r+");
	
	    // An empty directory removes any DB_DBDIR entry instead of writing an empty one.
	    if(dbdir.length()>0)
	        config.insertPara("DB_DBDIR", dbdir, 4096);
	    else
		    config.procDelete("DB_DBDIR", 0);
	
	    // Server address and port entries are removed before the create connection and written
	    // back only after it succeeds, so creation runs with no server entries in the section.
	    config.procDelete("DB_SVADR", 0);
	    config.procDelete("DB_PTNUM", 0);
	
	    config.fileClose();
	
	    // The final true puts the connection in create mode; its result field tells whether the
	    // driver accepted it.
	    DatabaseConnection connection = new DatabaseConnection(dbname,"SYSADM", "",this, true);
	    if( connection != null && connection.result) {
	        // The create connection is closed at once; the rest of this branch only edits
	        // configuration.
	        connection.disconnect();
	        connection = null;
	        rc = config.fileOpen("dmconfig.ini", dbname, "r+");
	    
	        // Both values are non-empty only in multi-user mode, as checked above.
	        if(svr_address.length()>0 && svr_port.length()>0) {
	    	    config.insertPara("DB_SvAdr", svr_address, 4096);
	    	    Integer portnum = new Integer(svr_port);
	    	    config.insertPara("DB_PtNum", portnum, 8192);
	        }
	    
	        // SYSADM is written as the default user only when the section has no DB_UsrID yet.
	        String defaultuser = (String)config.getPara("DB_UsrID", 4096);
	        if(defaultuser == null)
	    	    config.insertPara("DB_UsrID", "SYSADM", 4096);
	    
	        config.fileClose();
	    
	        // On Windows the same name, directory, address and port are also passed to the
	        // registry helper.
	        if(SmFrame.isWindows()) {
	    	    winlib wlib = new winlib();
	    	    wlib.setRegistryKeys(dbname, dbdir, svr_address, svr_port);
	        }
	    
	        GuiUt.showInformationDlg(this, SmFrame.frame.res.getString("Create_Database_Successfully"));
	        setVisible(false);
	        dispose();
	        this.setCursor(Cursor.getDefaultCursor());		
	    } else {
	        // On failure the dialog stays open with the section as prepared, so the user can
	        // correct fields and retry.
	        GuiUt.showErrorDlg(this, 
		    		SmFrame.frame.res.getString("cant_create_or_connect_database")+" "+dbname, "");
	        this.setCursor(Cursor.getDefaultCursor());
	    }
    }
    
    /**
     * Makes sure a section for name exists and returns true when creation may proceed. It returns
     * at once when an earlier call already settled this. If the section exists and the answer is
     * Yes, the section is cleared and then passed to create, which sets new_section. If the answer
     * is No, the section is kept and old_section is set. Any other reply returns false.
     */
    boolean checkForNewSection(String name) {
	JdmConfig config = new JdmConfig();
	if(new_section || old_section) return true;
    
	// section already in ini, ask for overwrite?
	int rc = config.fileOpen("dmconfig.ini", name, "r+");
	if(rc==0) {
	    // Yes : clear the existing section, No : keep the existing section
	    int reply = GuiUt.showOption3Dlg(this, 
	    	SmFrame.frame.res.getString("Create_new_section_in_dmconfig_file"), 
	    	SmFrame.frame.res.getString("Database")+" " +name + " " +
	    	SmFrame.frame.res.getString("is_already_in_dmconfig"));
	    // Any reply other than Yes or No, such as closing the prompt, aborts.
	    if(reply != JOptionPane.YES_OPTION &&
	       reply != JOptionPane.NO_OPTION) {
	    	    config.fileClose();
	    	    return false;
	    }
	
	    if(reply == JOptionPane.YES_OPTION)
	    	config.procDelete("", 0);
	
	    config.fileClose();
	    if(reply == JOptionPane.NO_OPTION) {
	    	old_section = true;	
	    	return true;
	    }
	}
	
	// create the new section only
	rc = config.create("dmconfig.ini", name);
	// A non-zero rc from create aborts with only a console message; the flags stay unset, so the
	// next attempt checks again.
	if(rc != 0) {
	    System.out.println("Error create new section in dmconfig.ini, " +
			        "the section might be already in it.");
	    return false;
	}
	
	new_section = true;
	new_dbname = name;
	return true;
    }

    /**
     * Vector.indexOf uses equals, so only an exact match of the upper-cased name counts.
     */
    boolean isDatabaseExists(String name) {
        // names are compared in upper case
    	Vector v = JdmConfig.getDatabaseNames("dmconfig.ini", false);
    	String cname = name.toUpperCase();
    	int i =  v.indexOf(cname);
    	if(i<0) return false;
  	
    	return true;
    }

    /**
     * Removes the section only when this dialog created it; a kept existing section is left
     * untouched.
     */
    public void Cancel_Button_actionPerformed(ActionEvent e){
		if(new_section) {
			JdmConfig config = new JdmConfig();
			config.fileOpen("dmconfig.ini", new_dbname, "r+");
			config.procDelete("", 0);
			config.fileClose();
		}
	
		setVisible(false);
		dispose();
    }

    public void Multi_User_actionPerformed(ActionEvent e) {
		setEnableMultiUser(Multi_User.isSelected());
    }

    /**
     * With multi-user off, address and port are disabled and their labels greyed; Create then does
     * not read them.
     */
    void setEnableMultiUser(boolean enable) {
		if(enable) {
		    Server_Address.setEnabled(true);
		    Server_Port_Number.setEnabled(true);	    
		    jLabel3.setForeground(Color.black);
		    jLabel4.setForeground(Color.black);
		    jLabel5.setForeground(Color.black);
		}
		else {
		    Server_Address.setEnabled(false);
		    Server_Port_Number.setEnabled(false);
		    jLabel3.setForeground(Color.gray);
		    jLabel4.setForeground(Color.gray);
		    jLabel5.setForeground(Color.gray);
		}
    }

    /**
     * Both buttons are enabled only while both fields are non-empty; e.g. a name with an empty
     * directory leaves both disabled.
     */
    void Database_Directory_keyReleased(KeyEvent e) {
		if(Database_Directory.getText().length()>0 &&
		   Database_Name.getText().length()>0) {
		    Create_Button.setEnabled(true);
		    Setup_Button.setEnabled(true);	
		}
		else {
	    	Create_Button.setEnabled(false);
	    	Setup_Button.setEnabled(false);
		}
    }

    /**
     * Any key release in the name field undoes earlier section checks. A section this dialog
     * created for the previous name is offered for removal. Both flags are then cleared, so the
     * next Create or Setup checks the current name afresh.
     */
    void Database_Name_keyReleased(KeyEvent e) {
		if(new_section) {
		    int reply = GuiUt.showOptionDlg(this, 
		        SmFrame.frame.res.getString("a_dummy_section_in_dmconfig_file"), 
		        SmFrame.frame.res.getString("Database")+" " + new_dbname + " " +
		        SmFrame.frame.res.getString("is_in_dmconfig"));
		
		    if(reply == JOptionPane.YES_OPTION) {
		        JdmConfig config = new JdmConfig();
		        config.fileOpen("dmconfig.ini", new_dbname, "r+");
		        config.procDelete("", 0);
		        config.fileClose();
		    }
		    // Cleared whatever the answer, so Cancel no longer removes a section the user chose to
		    // keep here.
		    new_section = false;
		    new_dbname = null;
		}
		old_section = false;
		
		String name = Database_Name.getText();
		if(name.length()>0 && Database_Directory.getText().length()>0) {
		    Create_Button.setEnabled(true);
		    Setup_Button.setEnabled(true);
		}
		else {
	    	Create_Button.setEnabled(false);
	    	Setup_Button.setEnabled(false);	
		}
    }

    public void setResult(boolean result) {
	this.result = result;
    }

    /**
     * Writes the current fields into the section, opens the advanced settings dialog for it, then
     * copies back what the section holds. Only non-empty fields are written, so empty fields leave
     * existing entries as they are.
     */
    public void Setup_Button_actionPerformed(ActionEvent e) {
	String name = Database_Name.getText();
	// The language is read first and handed to the advanced settings dialog.
	short language = LocaleManager.getLanguageChoice();

	if(!checkForNewSection(name)) return;
	JdmConfig config = new JdmConfig();
	int rc = config.fileOpen("dmconfig.ini", name, "r+");
	if(rc != 0) {
	    GuiUt.showErrorDlg(this, SmFrame.frame.res.getString("Error_open_section_in_dmconfig_file"), null);
	    return;
	}
	
	if(Database_Directory.getText().length()>0)
	    config.insertPara("DB_DBDIR", 
	        	      Database_Directory.getText(), 4096);
	
	if(Multi_User.isSelected()) {
	    if(Server_Address.getText().length()>0)
		config.insertPara("DB_SVADR", 
				  Server_Address.getText(), 4096);
	    if(Server_Port_Number.getValue()!=null)
		config.insertPara("DB_PTNUM", 
				  Server_Port_Number.getValue().toString().trim(), 
				  4096);
	}
	
	config.fileClose();
	
	MainDlg dlg = new MainDlg(SmFrame.frame, 
	    SmFrame.frame.res.getString("Create_Database_Advance_Setting"), true, language, name, "create");
	dlg.setSize(620, 580);
	GuiUt.setCenterLocation(SmFrame.frame, dlg);
	dlg.show();
	
	// reload the settings made in the config editor
	rc = config.fileOpen("dmconfig.ini", name, "r");
	// If the section cannot be opened again, the fields keep their current values.
	if(rc != 0) {
	    System.out.println("User doesn't setup anything by config editor");
	    config.fileClose();
	    return;
	}
	
	String svr_address = (String)config.getPara("DB_SVADR", 4096);
	// The port is read with 8192 and cast to Integer, matching how Create writes DB_PtNum.
	Integer svr_portnum = (Integer)config.getPara("DB_PTNUM", 8192);
	String db_dbdir = (String)config.getPara("DB_DBDIR", 4096);
	config.fileClose();
	
	// A server address found in the section also ticks Multi_User.
	if(svr_address != null) {
		Server_Address.setText(svr_address);
		Multi_User.setSelected(true);
	}
	
	if(svr_portnum != null) {
		Server_Port_Number.setValue(svr_portnum.toString());
	}
	
	if(db_dbdir != null) {
		Database_Directory.setText(db_dbdir);
	}
    }
}
