package zallalix.createDB;

import com.borland.jbcl.layout.VerticalFlowLayout;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.textField.FilePathField;
import zenvedex.textField.IntegerRangeField;

import java.awt.event.ActionEvent;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * Wizard page for the BLOB frame size, the system file object directory (default the database
 * directory's "fo") and whether user file objects are allowed.
 */
public class CreateDB_BLOB extends CreateDB_Page {
	/**
	 * The bounds are passed in the same order as the port field on the name page, (65535, 1025),
	 * whose check treats 1025 as the lowest port.
	 */
	IntegerRangeField bfrSize = new IntegerRangeField(256, 1);
	FilePathField foDir = null;
	JCheckBox usrFo = new JCheckBox(res.getString("Enable_user_file"));

	public CreateDB_BLOB(CreateDBDialog dlg, AbstractWizardPanel previous) {
		super(dlg, previous, "Create_Database_BLOB");
		try {
			jbInit();
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	void jbInit() throws Exception {
		foDir = new FilePathField(dlg, dlg.DB_DBDir, res.getString("Open_File"), true);
		// The default joins the directory from the name page with the platform separator, e.g.
		// "/data/db1" gives "/data/db1/fo". It is read when this page is built.
		foDir.setText(dlg.DB_DBDir + System.getProperty("file.separator") + "fo");

		JPanel content = new JPanel(new VerticalFlowLayout(0,10,10,true,false));
		content.add(CreateDB_Name.row(res.getString("BLOB_frame_size_KB_"), bfrSize));
		content.add(CreateDB_Name.row(res.getString("System_file_object"), foDir));
		content.add(usrFo);
		setPage(content, "BLOB_data_is_stored");
	}

	/** The finish page lists the values as they are now, so it is built anew each time. */
	public void next_Button_actionPerformed(ActionEvent e) {
		dlg.DB_Bfrsz = bfrSize.getValue();
		// An empty field is stored as an empty string, not as null as on the file page.
		dlg.DB_Fodir = foDir.getText().trim();
		// The flag is kept as the string "1" or "0".
		dlg.DB_Usrfo = usrFo.isSelected() ? "1" : "0";
		dlg.Next(new CreateDB_Finish(dlg, this));
	}
}
