/*
 * Gathers the file settings of the new database and copies them into the shared CreateDBDialog
 * fields when Next is pressed, while the tablespace button opens a separate dialog that keeps its
 * own values. The file pickers start in the database directory entered on the name page, and the
 * following language page is built only once, so its entries survive moving back and forth through
 * the wizard.
 */
package zallalix.createDB;

import com.borland.jbcl.layout.VerticalFlowLayout;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.DetailDialog;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.textField.FilePathField;
import zenvedex.textField.IntegerRangeField;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.JPanel;

/**
 * Second wizard page: the temporary file, the journal file and its size; Tablespace opens the
 * file names and sizes of the tablespaces in a detail dialog. Empty fields keep the defaults.
 */
public class CreateDB_File extends CreateDB_Page {
	/**
	 * The language page, built on the first Next and kept, so returning here and pressing Next
	 * again shows the same page with whatever was entered on it.
	 */
	private AbstractWizardPanel next = null;

	FilePathField tpFile = null;
	FilePathField jnFile = null;
	IntegerRangeField jnSize = new IntegerRangeField(1);

	public CreateDB_File(CreateDBDialog dlg, AbstractWizardPanel previous) {
		super(dlg, previous, "Create_Database_files");
		try {
			jbInit();
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	void jbInit() throws Exception {
		DbaButton tablespace_Button = new DbaButton(res.getString("Tablespace"), 'T', new ReflectionAction(this,"tablespace_Button_actionPerformed"));
		// Both pickers start in DB_DBDir as it was when this page was built; since CreateDB_Name
		// keeps this page once made, a later change of directory on the name page does not move
		// their starting folder.
		tpFile = new FilePathField(dlg, dlg.DB_DBDir, res.getString("Open_File"), false);
		jnFile = new FilePathField(dlg, dlg.DB_DBDir, res.getString("Open_File"), false);

		JPanel content = new JPanel(new VerticalFlowLayout(0,10,10,true,false));
		content.add(CreateDB_Name.row(res.getString("Temporary_file_name"), tpFile));
		content.add(CreateDB_Name.row(res.getString("System_journal_file_sysjnl"), jnFile));
		content.add(CreateDB_Name.row(res.getString("Journal_file_size"), jnSize));
		JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		p.add(tablespace_Button);
		content.add(p);
		setPage(content, "The_temporary_file");
	}

	/** The tablespace page, in a modal detail dialog over the wizard; it stores its values on OK. */
	public void tablespace_Button_actionPerformed(ActionEvent e) {
		DetailDialog detail = new DetailDialog(dlg, true);
		detail.setTitle(res.getString("Create_Database_tablespace"));
		detail.getContentPane().add(new CreateDB_Tablespace(detail, dlg));
		detail.pack();
		GuiUt.setCenterLocation(dlg, detail);
		detail.setVisible(true);
	}

	public void next_Button_actionPerformed(ActionEvent e) {
		// A blank field stores null rather than an array, which leaves that file at its default; a
		// name is stored as a one-element array, so "  temp.tmp " becomes {"temp.tmp"} and "   "
		// becomes null.
		dlg.DB_TPFil = tpFile.getText().trim().length() > 0 ? new String[] {tpFile.getText().trim()} : null;
		dlg.DB_JNFil = jnFile.getText().trim().length() > 0 ? new String[] {jnFile.getText().trim()} : null;
		dlg.DB_JNLsz = jnSize.getValue();
		if (next == null)
			next = new CreateDB_Language(dlg, this);
		dlg.Next(next);
	}
}
