/*
 * Edits one path setting as a text field with a "..." button that opens a file or folder chooser
 * and copies the chosen path into the field. setInitValue records the trimmed starting text so
 * isChanged can compare against it, and save writes the trimmed text through JdmConfig or deletes
 * the key when the text is blank. When built with a non-empty order string, the chooser opens
 * under the install directory's shared area, and the button is hidden at construction if that
 * install directory cannot be read.
 */
package NorviRix;

import NorviRix.Preferences.Preferences;

import zenvedex.JdmConfig;
import zenvedex.comp.DbaFileChooser;
import zenvedex.comp.LockedJFileChooser;
import zenvedex.comp.ReflectionAction;
import zenvedex.dbalib;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

public class ConfigFilePathField
		extends JPanel implements ConfigComponent {

	CharField File_Path = new CharField(255, true);
	JButton Browse_Button = new JButton();
	/**
	 * True picks directory mode (selection mode 1) in both choosers; false picks file mode (mode
	 * 0).
	 */
	boolean isDirectorlyOnly = false;
	/**
	 * Stays null until setInitValue gets a non-null value, so until then isChanged reports true
	 * for any text, even an empty one.
	 */
	public String initStr = null;
	/**
	 * When non-empty, the browse button takes the LockedJFileChooser path, where "db_order" and
	 * "db_stpwd", matched ignoring case, pick the start folder.
	 */
	String orderStr="";
	String shareddir="";
	String fileseparator = System.getProperty("file.separator");

	public ConfigFilePathField(boolean isDir, String inStr) {
		isDirectorlyOnly = isDir;
		orderStr=inStr;
		try {
			jbInit();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public ConfigFilePathField(boolean isDir) {
		this(isDir,"");
	}

	private void jbInit() throws Exception {
		setLayout(new BorderLayout());

		Browse_Button.setBorder(BorderFactory.createRaisedBevelBorder());
		Browse_Button.setMaximumSize(new Dimension(19, 23));
		Browse_Button.setMinimumSize(new Dimension(22, 22));
		Browse_Button.setPreferredSize(new Dimension(22, 22));
		Browse_Button.setMargin(new Insets(2, 2, 2, 2));
		Browse_Button.setText("...");
		Browse_Button.addActionListener(
				new ReflectionAction(this,"Browse_Button_actionPerformed"));
		add(File_Path, BorderLayout.CENTER);
		add(Browse_Button, BorderLayout.EAST);

		// Only order-string fields depend on the install directory, so only they lose the button
		// when it cannot be read.
		if (orderStr.length() != 0){
			if (getInstDir()==null){
				Browse_Button.setEnabled(false);
				Browse_Button.setVisible(false);
			}
		}
		File_Path.setBorder(BorderFactory.createLoweredBevelBorder());

	}

	public void setText(String txt) {
		File_Path.setText(txt);
	}

	public boolean isEmpty() {
		String txt = File_Path.getText();
		return (txt == null || txt.trim().length() == 0);
	}

	/**
	 * Key listeners are registered on the text field, so they receive the keys typed into the path
	 * rather than events on the panel.
	 */
	public void addKeyListener(KeyListener kl) {
		File_Path.addKeyListener(kl);
	}

	public String getText() {
		return File_Path.getText();
	}

	public void setEnabled(boolean flag) {
		super.setEnabled(flag);
		File_Path.setEnabled(flag);
		Browse_Button.setEnabled(flag);
	}

	/**
	 * A null value leaves both the field and initStr untouched; initStr is stored trimmed while
	 * the field shows the untrimmed text, which matches the trimmed comparison in isChanged.
	 */
	public void setInitValue(Object obj) {
		if (obj != null) {
			initStr = ((String) obj).trim();
			File_Path.setText((String) obj);
		} 
	}

	public int save(JdmConfig config, String PK_keyword) {
		int rc = 0;
		String val = getText().trim();
		// Blank or whitespace-only text deletes the key instead of storing an empty value;
		// otherwise the trimmed text is stored, with 4096 passed to insertPara.
		if (val.length() == 0) {
			rc = config.procDelete(PK_keyword, 0);
		}
		else {
			rc = config.insertPara(PK_keyword, val,
								   4096);
		}
		return rc;
	}

	public boolean isChanged() {
		String curStr = File_Path.getText().trim();
		if (curStr == null) {
			return false;
		}
		else if (curStr.equals(initStr)) {
			return false;
		}
		return true;
	}

	public String getInstDir(){
		dbalib lib = new dbalib();
		byte[] buffer = new byte[255];
		// utInstDir fills the 255-byte buffer and returns 0 on success; unfilled bytes stay zero,
		// and trim strips them because String.trim removes NUL and every other character up to a
		// space.
		int rc = lib.utInstDir(buffer);
		boolean b =true;
		if (rc == 0 ) {
			return (new String(buffer)).trim();
		}
		return null;
	}

	public void Browse_Button_actionPerformed(ActionEvent e) {
		DBAResourceBundle res = new DBAResourceBundle("configproperties.NorviRixRes", LocaleManager.getLocale());

		String curDir=orderStr;

		// Start folder fallback order: the order string, then the database directory of the
		// selected preferences section, then the install directory, then the working directory;
		// the first non-empty one wins, and only the DbaFileChooser branch uses it.
		if (curDir==null || curDir.length()==0){
			curDir = JdmConfig.getDBDir(Preferences.selectedSection);
		}
		if (curDir==null || curDir.length()==0){
			curDir= getInstDir();
		}
		if (curDir==null || curDir.length()==0){
			curDir = System.getProperty("user.dir");
		}

		if(orderStr.length()!=0) {
			String startDir=null;
			if(orderStr.equalsIgnoreCase("db_order")){
				// The install directory is joined to "shared" with no separator in between, e.g.
				// "/opt/x/" gives "/opt/x/shared/codeorder"; any other order string leaves
				// startDir null.
				startDir = getInstDir()+"shared"+fileseparator+"codeorder";
			} else if (orderStr.equalsIgnoreCase("db_stpwd")){
				startDir = getInstDir()+"shared"+fileseparator+"stopword";
			}
			LockedJFileChooser chooser = new LockedJFileChooser();
			chooser.setCurrentDirectory(startDir);
			chooser.setMultiSelectionEnabled(false);
			chooser.setFileHidingEnabled(false);
			int state;
			if (isDirectorlyOnly) {
				// 1: directories only
				chooser.setFileSelectionMode(1);
				state = chooser.showDialog(this,res.getString("Select_Path"));
			} else {
				// 0: files only
				chooser.setFileSelectionMode(0);
				state = chooser.showDialog(this,res.getString("Select_File"));
			}
			// 0: approved
			if (state == 0) {
				File f = chooser.getSelectedFile();
				if (f != null) this.File_Path.setText(f.getPath());
			}

		} else {

			DbaFileChooser chooser = new DbaFileChooser();
			// A path already in the field takes priority over the fallback folder.
			String path = this.File_Path.getText();
			if (path != null && path.length() > 0) {
				chooser.setCurrentDirectory(path);
			}
		 else {
			 chooser.setCurrentDirectory(curDir);
		 }

		int state;
		chooser.setMultiSelectionEnabled(false);
		chooser.setFileHidingEnabled(false);
		if (isDirectorlyOnly) {
					chooser.setFileSelectionMode(1);
					File file=chooser.getCurrentDirectory();
					// If what getCurrentDirectory returns is not a directory, its parent is used
					// so the dialog opens inside a folder.
					if(!file.isDirectory())
						file=file.getParentFile();
					chooser.setCurrentDirectory(file);
					state = chooser.showDialog(this,res.getString("Select_Path"));

		} else {
			chooser.setFileSelectionMode(0);
			state = chooser.showDialog(this,res.getString("Select_File"));
			}
			// On cancel the field keeps its text; only an approved, non-null selection replaces
			// it.
			if (state == 0) {
				File f = chooser.getSelectedFile();
				if (f != null) this.File_Path.setText(f.getPath());
			}

		}

	}
	  /**
	   * Only the text field gets the tooltip; the browse button does not.
	   */
	  public void setToolTipText(String tip){
	  	super.setToolTipText(tip);
	  	File_Path.setToolTipText(tip);
	  }




}
