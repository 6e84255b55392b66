/*
 * Shows a read-only key/value summary of the settings gathered in the shared CreateDBDialog, then,
 * on Finish, writes them as a named section of dmconfig.ini and tries to connect to the new
 * database. jbInit reads the dialog's fields once and adds optional rows only when their values
 * are present, mostly with the same checks writeConfig uses. finish_Button_actionPerformed first
 * checks whether the section already exists and lets the user replace it, keep it or abort. It
 * then connects as SYSADM; on success it closes the wizard, and on failure it leaves the page
 * open.
 */
package zallalix.createDB;

import ElreMex.DatabaseConnection;
import ElreMex.SmFrame;
import ElreMex.SmHelpButton;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.ColumnTableModel;
import zenvedex.CommonUt.EmptyPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.GuiUt;
import zenvedex.JdmConfig;
import zenvedex.String_array;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.winlib;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class CreateDB_Finish extends AbstractWizardPanel {
	private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.CreateDBRes",LocaleManager.getLocale());
	private String title = res.getString("Create_Database_finish");
	private CreateDBDialog dlg = null;	
	/**
	 * Hold the localized Enable/Disable display text derived in jbInit, not the raw "1"/"0" flags
	 * that writeConfig stores.
	 */
	private String DB_Idcap = null;
	private String DB_Usrfo = null;

	private AbstractWizardPanel previous = null; 
	private AbstractWizardPanel next = null;

	/**
	 * All building happens in jbInit; an exception there is only printed, which can leave the
	 * panel partly built.
	 */
	public CreateDB_Finish(CreateDBDialog dlg,AbstractWizardPanel previous) {
		try {
			this.dlg = dlg;
			this.previous=previous;
			jbInit();
		} catch(Exception ex) {
				ex.printStackTrace();
		}
	}

	void jbInit() throws Exception {

		DbaButton back_Button = new DbaButton(new Dimension(80, 20), true, res.getString("Previous"), 'P', DBAImageResource.getResource(getClass(),"/dbautimages/previous.gif"), new ReflectionAction(this, "back_Button_actionPerformed"));
		DbaButton cancel_Button = new DbaButton(new Dimension(80, 20), true, res.getString("Cancel"), 'C',	DBAImageResource.getResource(getClass(),"/dbautimages/cancel.gif"), new ReflectionAction(this, "cancel_Button_actionPerformed"));
		DbaButton finish_Button = new DbaButton(new Dimension(80, 20), true, res.getString("Finish"), 'F', DBAImageResource.getResource(getClass(),"/dbautimages/finish.gif"), new ReflectionAction(this, "finish_Button_actionPerformed"));
		SmHelpButton help_Button = new SmHelpButton();
		ColumnTableModel model = new ColumnTableModel(new String[] { res.getString("key"), res.getString("value")});		
		JTable jtable = new JTable(model);
		JScrollPane jscroll = new JScrollPane(jtable);
		JPanel panel2 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JPanel panel8 = new JPanel(new BorderLayout());
		WizardTextArea textArea = new WizardTextArea(title,res.getString("Press_previous_button"));

		// Disabled so the summary rows cannot be selected or edited.
		jtable.setEnabled(false);
		finish_Button.setHorizontalTextPosition(SwingUtilities.LEFT);

		panel2.add(back_Button);
		panel2.add(finish_Button);
		panel2.add(new EmptyPanel());
		panel2.add(cancel_Button);
		panel2.add(help_Button);

		panel8.add(jscroll, BorderLayout.CENTER);

		setImage(DBAImageResource.getResource(getClass(),"/svrmgrimages/CreateDB.jpg"));
		setButtonBar(panel2);
		setTextArea(textArea);
		setContent(panel8);

		// Any value other than "1", including null, is shown as Disable; the same rule applies to
		// DB_Usrfo below.
		if("1".equals(dlg.DB_Idcap))
			 DB_Idcap = res.getString("Enable");
		else
			 DB_Idcap = res.getString("Disable");

		if("1".equals(dlg.DB_Usrfo)) 
			 DB_Usrfo = res.getString("Enable");
		else
			 DB_Usrfo = res.getString("Disable");
			
		SmFrame.frame.enableDialogHelp(this,help_Button,"wizard_CreateDB_Finish",null);
		
		// Preferred widths 120 and 280 give the value column more room for long paths.
		TableColumnModel tcmodel = jtable.getColumnModel();
		TableColumn col = null;
		col = tcmodel.getColumn(0);
		col.setPreferredWidth(120);
		col = tcmodel.getColumn(1);
		col.setPreferredWidth(280);		

	// add key:value resource to tables     
		model.addValue(new Object[] {res.getString("Database_name_in"),dlg.DBName});
		model.addValue(new Object[] {res.getString("Database_directory_"),dlg.DB_DBDir});
		// Server address and port are listed only for multi-user databases, the same condition
		// writeConfig uses for DB_SVADR and DB_PTNUM.
		if (dlg.multiuser) {
			model.addValue(new Object[] {res.getString("IP_address_Server"),dlg.DB_Svadr});
			model.addValue(new Object[] {res.getString("Server_port_number"),dlg.DB_PtNum});
		}
		
		// Null or empty file names are skipped, matching the checks in writeConfig.
		if(dlg.DB_DBFil!=null && dlg.DB_DBFil.length() > 0) 
			model.addValue(new Object[] {res.getString("System_data_file_name"),dlg.DB_DBFil});

		if(dlg.DB_BBFil!=null && dlg.DB_BBFil.length() > 0) 
			model.addValue(new Object[] {res.getString("System_BLOB_file_name"),dlg.DB_BBFil});

		if(dlg.DB_usrDB!=null) {
			model.addValue(new Object[] {res.getString("User_data_file_name"),dlg.DB_usrDB.getFilename()});
			model.addValue(new Object[] {res.getString("User_data_file_pages"),dlg.DB_usrDB.getPagenum()});
		}
		
		if(dlg.DB_usrBB!=null) {
			model.addValue(new Object[] {res.getString("User_BLOB_file_name"),dlg.DB_usrBB.getFilename()});
			model.addValue(new Object[] {res.getString("User_BLOB_file_frames"),dlg.DB_usrBB.getPagenum()});
		}
		
		if (dlg.DB_TPFil!=null) {
			// Only the first non-empty entry gets the label. For example, ["", "a", "", "b"] gives
			// a labelled row "a" and an unlabelled row "b".
			int i = 0;
			for(; i < dlg.DB_TPFil.length; i++)
				if(dlg.DB_TPFil[i].length() > 0) {
					model.addValue(new Object[] {res.getString("Temporary_file_name"), dlg.DB_TPFil[i]});
					break;
				}
			// Starting at i + 1 skips the labelled entry; if no non-empty entry was found, i
			// becomes length + 1 and this loop does not run.
			for(i += 1; i < dlg.DB_TPFil.length; i++)
				if(dlg.DB_TPFil[i].length() > 0) {
					model.addValue(new Object[] {"", dlg.DB_TPFil[i]});
				}
		}
		
		if(dlg.DB_JNFil!=null) {
			int i = 0;
			for(; i < dlg.DB_JNFil.length; i++)
				if(dlg.DB_JNFil[i].length() > 0) {
					model.addValue(new Object[] {res.getString("System_journal_file_sysjnl"),dlg.DB_JNFil[i]});
					break;
				}
			// Same labelling scheme as the temporary files: the first non-empty journal gets the
			// label, and later ones get an empty key.
			for(i += 1; i < dlg.DB_JNFil.length; i++) 
				if(dlg.DB_JNFil[i].length() > 0) {
					model.addValue(new Object[] {"",dlg.DB_JNFil[i]});
				}
		}
		
		if(dlg.DB_JNLsz!=null) {
			model.addValue(new Object[] {res.getString("Journal_file_size"),dlg.DB_JNLsz});
		}

		// These keys must stay in the same order as the combo box in CreateDB_Language, because
		// DB_Lcode is that combo's selected index.
		String[] langs=new String[] {
			"English_ASCII_","Traditional_Chinese","Japanese_Shift_JiS","Simplified_Chinese_GB",
			"Latin_ISO_8859_1","Latin_ISO_8859_2","Cyrillic_ISO_8859_5","Greek_ISO_8859_7","EUC_JP",
			"GB18030" };
		
		// DB_Lcode must be set and lie within 0..9 here. Otherwise the parse or the array index
		// throws.
		String langStr = res.getString(langs[Integer.parseInt(dlg.DB_Lcode)]);
			
		model.addValue(new Object[] {res.getString("Language_code_"),langStr});

		// A null or empty order file is shown as the localized "None".
		if(dlg.DB_Order!=null && dlg.DB_Order.length() > 0) 
			model.addValue(new Object[] {res.getString("Order_definition_file"),dlg.DB_Order});
		else 
			model.addValue(new Object[] {res.getString("Order_definition_file"),res.getString("None")});

		model.addValue(new Object[] {res.getString("Convert_identifier_to"),DB_Idcap});
		
		if(dlg.DB_Bfrsz!=null) {
			model.addValue(new Object[] {res.getString("BLOB_frame_size_KB_"),dlg.DB_Bfrsz});
		}

		if(dlg.DB_Fodir!=null && dlg.DB_Fodir.length() > 0) 
			model.addValue(new Object[] {res.getString("System_file_object"),dlg.DB_Fodir});

		model.addValue(new Object[] {res.getString("Enable_user_file"),DB_Usrfo});
	}

	public void back_Button_actionPerformed(ActionEvent e) {
		//	go to backward
		dlg.Next(previous);	
	}

	public void cancel_Button_actionPerformed(ActionEvent e) {
		dlg.dispose();
	}

	/**
	 * Writes each set value into the dmconfig section that the caller has already opened with
	 * "r+". The third argument is 4096 for plain strings, 53760 for the user file objects, 53504
	 * for String_array lists and 8192 for the language code.
	 */
	private void writeConfig(JdmConfig config) {
		if (dlg.multiuser) {
			config.insertPara("DB_SVADR",dlg.DB_Svadr,4096);
			config.insertPara("DB_PTNUM",dlg.DB_PtNum,4096);
		}
		// The user id is also stored on the dialog, because the connection in
		// finish_Button_actionPerformed logs in with dlg.DB_USRID.
		config.insertPara("DB_USRID","SYSADM",4096);	
		dlg.DB_USRID = "SYSADM";					
		config.insertPara("DB_DBDIR",dlg.DB_DBDir,4096);	
		if(dlg.DB_DBFil!=null && dlg.DB_DBFil.length() > 0) 			
			config.insertPara("DB_DBFIL",dlg.DB_DBFil,4096);
		if(dlg.DB_BBFil!=null && dlg.DB_BBFil.length() > 0) 			
			config.insertPara("DB_BBFIL",dlg.DB_BBFil,4096);
		if (dlg.DB_usrDB!=null)
			config.insertPara("DB_USRDB",dlg.DB_usrDB,53760);
		if (dlg.DB_usrBB!=null)
			config.insertPara("DB_USRBB",dlg.DB_usrBB,53760);
		if (dlg.DB_TPFil!=null)
			config.insertPara("DB_TPFIL",new String_array(dlg.DB_TPFil),53504);
		if (dlg.DB_JNFil!=null)
			config.insertPara("DB_JNFIL",new String_array(dlg.DB_JNFil),53504);	
		if(dlg.DB_JNLsz!=null) 
			config.insertPara("DB_JNLSZ",dlg.DB_JNLsz,4096);	
		if(dlg.DB_Lcode!=null) 
			config.insertPara("DB_LCODE",dlg.DB_Lcode,8192);	
		if(dlg.DB_Idcap!=null) 
			config.insertPara("DB_IDCAP",dlg.DB_Idcap,4096);
		if(dlg.DB_Order!=null && dlg.DB_Order.length() > 0) 			
			config.insertPara("DB_ORDER",dlg.DB_Order,4096);
		if(dlg.DB_Bfrsz!=null) 
			config.insertPara("DB_BFRSZ",dlg.DB_Bfrsz,4096);
		// The file-object directory is omitted when it equals the database directory plus "fo".
		// For example, with DB_DBDir "/db" on a '/' system, "/db/fo" is not written but "/data/fo"
		// is.
		if(dlg.DB_Fodir!=null && dlg.DB_Fodir.length() > 0 && !dlg.DB_Fodir.equals(dlg.DB_DBDir + System.getProperty("file.separator") + "fo"))
			config.insertPara("DB_FODIR",dlg.DB_Fodir,4096);
		if (dlg.DB_Usrfo!=null)
			config.insertPara("DB_USRFO",dlg.DB_Usrfo,4096);
			
		// On Windows, each call also passes the name, directory, address and port to
		// winlib.setRegistryKeys.
		if(SmFrame.isWindows()) {
			winlib lib = new winlib();
			lib.setRegistryKeys(dlg.DBName,dlg.DB_DBDir,dlg.DB_Svadr,dlg.DB_PtNum);
		}
	}

	public void finish_Button_actionPerformed(ActionEvent e) {
	
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		dlg.finish = true;					
		JdmConfig config = new JdmConfig();
		// A return code of 0 means the section for this name could be opened, so the user is asked
		// what to do with it; otherwise a new section is created.
		int rc = config.fileOpen("dmconfig.ini",dlg.DBName,"r+");
		if(rc == 0) {
			int reply = GuiUt.showOption3Dlg(dlg,res.getString("Create_db_error_title"),res.getString("Database") + " " + dlg.DBName+ " " + res.getString("Create_new_section_in_dmconfig_file")+ " " + res.getString("is_already_in_dmconfig"));
			// Reply 0: delete the existing section, close, recreate, reopen and rewrite. Each
			// failing step is only printed, and the flow continues.
			if(reply == 0) {
				if((rc = config.procDelete("",0)) != 0)
					System.out.println("procDelete return error " + rc);
				if((rc = config.fileClose()) != 0)
					System.out.println("fail to close dmconfig " + rc);
				if((rc = config.create("dmconfig.ini",dlg.DBName)) != 0)
					System.out.println("failt to create section " + dlg.DBName);	
				if((rc = config.fileOpen("dmconfig.ini",dlg.DBName,"r+")) != 0)
					System.out.println("fail to open dmconfig file for " + dlg.DBName);	
				writeConfig(config);				
				config.fileClose();
			} else if(reply == 1) {
				config.fileClose();
				dlg.DB_USRID = "SYSADM";
				setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			} else if(reply == 2) {
				config.fileClose();
				setCursor(Cursor.getDefaultCursor());
				return;
			}	
		} else {
			// The section must be created and then opened before writeConfig, which writes into
			// the open section; the return codes here are not checked.
			rc = config.create("dmconfig.ini",dlg.DBName);
			rc = config.fileOpen("dmconfig.ini",dlg.DBName,"r+");
			writeConfig(config);				
			config.fileClose();				
		}	
		
		DatabaseConnection connection = null;
		connection = new DatabaseConnection(dlg.DBName,dlg.DB_USRID,"",dlg,true);						
		// On success, disconnect, report and close the wizard. On failure, show the error and keep
		// the dialog open so the user can go back and change settings.
		if (connection!=null && connection.result) {
			connection.disconnect();
			connection = null;
			setCursor(Cursor.getDefaultCursor());
			GuiUt.showInformationDlg(dlg,res.getString("Create_Database1"));
			dlg.dispose();								
		} else {
			GuiUt.showErrorDlg(dlg,res.getString("can't_create_or_connect_database") + " " + dlg.DBName,null);
			setCursor(Cursor.getDefaultCursor());
		}
	}
	
	public String getTitle(){
		return title;
	}	 

}
