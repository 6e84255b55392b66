/*
 * Builds the second restore wizard page, where the user picks a configuration file, the database
 * to restore, its backup history file and a point-in-time target. The constructor stores the
 * owning wizard before building the layout, because jbInit reads the wizard's colour and its Next
 * button. initDlg then fills the fields, and selecting the blank first entry keeps Next disabled
 * until a real database is chosen. Choosing a database enables Next and derives the history path
 * from that database's section of the typed config file, while editing the config path rebuilds
 * the database list. The getters let later pages read the final choices.
 */
package zallalix.restore;

import ElreMex.SmFrame;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.JdmConfig;
import zenvedex.comp.DbaFileFilter;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.SteppedComboBox;
import zenvedex.comp.WizardTextPane;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.DateTimeField;
import zenvedex.textField.FilePathField;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class Panel_restore2 extends JPanel {
	private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.ResWizard",LocaleManager.getLocale());
	private Wizard_restore parentWizard;
	private FilePathField BK_ConfigFile = new FilePathField(parentWizard, false,
			new DbaFileFilter("ini", "Ini Files (*.ini)"));
	/**
	 * Whenever the list is filled, its first entry is a two-space placeholder meaning no database
	 * is chosen; the handlers test for exactly that string.
	 */
	SteppedComboBox DatabaseNames_ComboBox = new SteppedComboBox();
	private FilePathField HistoryFile_Field = new FilePathField(parentWizard, false,
	  new DbaFileFilter("his", "History Files (*.his)"));
	private DateTimeField Restore_Time = new DateTimeField();

	public Panel_restore2(Wizard_restore paraWizard) {
		try {
			// Must be set before jbInit, which dereferences parentWizard for the background colour
			// and the Next button.
			parentWizard = paraWizard;
			jbInit();
		} catch(Exception ex) {
			ex.printStackTrace();

		}
	}

	private void jbInit() throws Exception {
		JScrollPane jScrollPane1 = new JScrollPane();
		JLabel jLabel4 = new JLabel();
		WizardTextPane jTextPane1 = new WizardTextPane(20, 12);
		JLabel jLabel6 = new JLabel();
		JLabel jLabel1 = new JLabel();
		JPanel jPanel4 = new JPanel();
		JPanel jPanel3 = new JPanel();
		JLabel jLabel3 = new JLabel();
		JLabel jLabel5 = new JLabel();
		JPanel jPanel2 = new JPanel();
		JLabel jLabel2 = new JLabel();
		JPanel jPanel1 = new JPanel();
		setLayout(new XYLayout(640, 440));
		setPreferredSize(new Dimension(640, 440));
		setSize(new Dimension(571, 528));
		jTextPane1.setText(res.getString("Restore_a_Database"));
		jTextPane1.setBackground(parentWizard.sysColor);
		jScrollPane1.setBorder(null);
		jPanel1.setLayout(new XYLayout());
		jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());
		jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
		jPanel2.setLayout(new XYLayout());
		jLabel2.setText(res.getString("Restore_Configuration_From"));
		BK_ConfigFile.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				BK_ConfigFile_keyReleased(e);
			}
		});
		BK_ConfigFile.setBorder(BorderFactory.createLoweredBevelBorder());
		jPanel3.setLayout(new XYLayout());
		jLabel3.setText(res.getString("Database_Name_"));
		jLabel4.setText(res.getString("Get_History_File_From"));
		HistoryFile_Field.setBorder(BorderFactory.createLoweredBevelBorder());
		jPanel4.setLayout(new XYLayout());
		jLabel5.setText(res.getString("Restore_Time_"));
		jLabel6.setText("yyyy/mm/dd hh:mm:ss");
		DatabaseNames_ComboBox.addActionListener(new ReflectionAction(this, "DatabaseNames_ComboBox_actionPerformed"));
		jPanel2.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(134, 134, 134)), res.getString("Restore_Dmconfig_ini")));
		jPanel3.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(134, 134, 134)), res.getString("Select_To_Be_Restore_Database")));
		jPanel4.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(134, 134, 134)), res.getString("Set_Restore_Time")));
		add(jScrollPane1, new XYConstraints(250, 0, 390, 150));
		add(jLabel1, new XYConstraints(0, 0, 250, 150));
		add(jPanel1, new XYConstraints(0, 150, 640, 290));
		jPanel1.add(jPanel2, new XYConstraints(33, 3, 566, 81));
		jPanel2.add(jLabel2, new XYConstraints(14, 0, 364, -1));
		jPanel2.add(BK_ConfigFile, new XYConstraints(16, 19, 400, -1));
		jPanel1.add(jPanel4, new XYConstraints(33, 214, 566, 64));
		jPanel4.add(jLabel5, new XYConstraints(13, 4, 85, -1));
		jPanel4.add(Restore_Time, new XYConstraints(99, 4, 200, -1));
		jPanel4.add(jLabel6, new XYConstraints(304, 6, 141, 20));
		jPanel1.add(jPanel3, new XYConstraints(33, 87, 566, 122));
		jPanel3.add(DatabaseNames_ComboBox, new XYConstraints(14, 17, 236, 20));
		jPanel3.add(jLabel3, new XYConstraints(14, 0, 141, -1));
		jPanel3.add(HistoryFile_Field, new XYConstraints(15, 63, 400, -1));
		jPanel3.add(jLabel4, new XYConstraints(15, 47, 163, -1));
		jScrollPane1.getViewport().add(jTextPane1, null);

		// Next stays off until a real database is chosen; in this panel only the combo handler
		// turns it back on.
		parentWizard.Next_Button.setEnabled(false);

		ImageIcon imgIcon=DBAImageResource.getResource(this.getClass(),"/svrmgrimages/restorewizard-2.gif");
		jLabel1.setIcon(new ImageIcon(imgIcon.getImage().getScaledInstance(250,150,Image.SCALE_SMOOTH)));

		// initDlg must run first so the model holds the placeholder at index 0; selecting it runs
		// the combo handler, which sees the placeholder and keeps Next disabled.
		initDlg();
		DatabaseNames_ComboBox.setSelectedIndex(0);
	}

	public void initDlg() {

		String filename;
		// The path is also stored on the wizard so later steps see the same configuration file.
		filename = SmFrame.frame.configfilename;
		parentWizard.configPath = filename;
		BK_ConfigFile.setText(filename);

		// Names come from dmconfig.ini resolved against the working directory;
		// BK_ConfigFile_keyReleased rereads them from whatever path is typed.
		Vector dataSource = JdmConfig.getDatabaseNames("dmconfig.ini", true);
		// Puts the placeholder at index 0 so no real database starts out selected.
		dataSource.insertElementAt(new String("  "), 0);
		DefaultComboBoxModel comboBoxModel = new DefaultComboBoxModel(dataSource);
		DatabaseNames_ComboBox.setModel(comboBoxModel);

		HistoryFile_Field.setText("");

		Calendar now = Calendar.getInstance();
		// Capital MM and HH give month and 24-hour hour, matching the yyyy/mm/dd hh:mm:ss hint
		// label beside the field.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		String dateTimeString = sdf.format(now.getTime());
		Restore_Time.setInitValue(dateTimeString);
	}

	/**
	 * Runs on every key release, so the list is rebuilt per keystroke: it is cleared first and
	 * refilled only if the typed path names an existing file. While the path is partial or wrong
	 * the combo stays empty.
	 */
	void BK_ConfigFile_keyReleased(KeyEvent e) {
		String name = BK_ConfigFile.getText();
		DefaultComboBoxModel model = (DefaultComboBoxModel)DatabaseNames_ComboBox.getModel();
		if (model.getSize() > 0)
			model.removeAllElements();
		File f = new File(name);
		if (! f.exists())
			return;
		Vector v = JdmConfig.getDatabaseNames(name, true);
		v.insertElementAt(new String("  "), 0);
		model = new DefaultComboBoxModel(v);
		DatabaseNames_ComboBox.setModel(model);
		// Any history path came from the previous config file, so it is cleared until a database
		// is chosen again.
		HistoryFile_Field.setText("");
	}

	/**
	 * Fills the history file field from the database section of the chosen config file. Blank or placeholder
	 * names, or a failed open, leave the field unchanged.
	 */
	public void setHistoryText(String dbName) {
		String db_bkdir;
		// Precondition: dbName is non-null, because equals is called on it before any check; the
		// combo handler filters null before calling.
		if ( dbName.equals("  ") || dbName.length() == 0 )
			return;
		String fileseparator = System.getProperty("file.separator");
		JdmConfig config = new JdmConfig();
		// Opens the section named dbName in the file currently typed in BK_ConfigFile; a nonzero
		// rc means the open failed, and the field is left as it was.
		int rc = config.fileOpen(BK_ConfigFile.getText(), dbName, "r");
		if (rc != 0) {
			System.out.println("file open error");
			return;
		}
		db_bkdir = (String)config.getPara("DB_BKDIR", 4096);
		// Without a backup directory, fall back to <dbdir>/backup
		if (db_bkdir == null){
		  // For example, DB_DBDIR /data/db with separator / gives /data/db/backup; a trailing
		  // separator is not doubled.
		  String db_dbdir = (String)config.getPara("DB_DBDIR", 4096);
		  if (db_dbdir == null) {
        System.out.println("Can't find dbdir");
        // With neither key present the directory is empty, so the path below becomes just the
        // separator followed by the file name.
        db_bkdir = new String("");
      }else{
  	  	if (db_dbdir.endsWith(fileseparator))
  		  db_bkdir = new StringBuffer().append(db_dbdir).append("backup").toString();
  		else
  		  db_bkdir = new StringBuffer().append(db_dbdir).append(fileseparator).append("backup").toString();
      }
    }
    // Appends the fixed history file name, e.g. /data/db/backup becomes
    // /data/db/backup/dmBackup.his.
    if (db_bkdir.endsWith(fileseparator))
      HistoryFile_Field.setText(new StringBuffer().append(db_bkdir).append("dmBackup.his").toString());
    else
      HistoryFile_Field.setText(new StringBuffer().append(db_bkdir).append(fileseparator).append("dmBackup.his").toString());
    config.fileClose();
    return;
	}

	public void DatabaseNames_ComboBox_actionPerformed(ActionEvent e) {
		String name = (String)DatabaseNames_ComboBox.getSelectedItem();
        // Null covers an emptied model; placeholder or empty names disable Next so the wizard
        // cannot advance without a database.
        if ( name == null || name.equals("  ") || name.length() == 0) {
			parentWizard.Next_Button.setEnabled(false);
            return;
        }
		parentWizard.Next_Button.setEnabled(true);
		setHistoryText(name);
	}

	public String getBkIniFile() {
		return BK_ConfigFile.getText();
	}

	/**
	 * Empty until a database is chosen, and cleared again whenever the config path is edited.
	 */
	public String getHistoryFile() {
		return HistoryFile_Field.getText();
	}

	public String getDatabaseName() {
		return (String)DatabaseNames_ComboBox.getSelectedItem();
	}

	/**
	 * Returns the field's text trimmed, as typed in the yyyy/mm/dd hh:mm:ss layout, not a parsed
	 * time.
	 */
	public String getRestoreTime() {
		return Restore_Time.getValue().toString().trim();
	}
}
