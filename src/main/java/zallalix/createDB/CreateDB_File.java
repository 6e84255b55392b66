package zallalix.createDB;

import com.borland.jbcl.layout.VerticalFlowLayout;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.DetailDialog;
import zenvedex.CommonUt.EmptyPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.FilePathField;
import zenvedex.textField.IntegerRangeField;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Second wizard page: the temporary file, the journal file and its size; Tablespace opens the
 * file names and sizes of the tablespaces in a detail dialog. Empty fields keep the defaults.
 */
public class CreateDB_File extends AbstractWizardPanel {
	private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.CreateDBRes",LocaleManager.getLocale());
	private String title = res.getString("Create_Database_files");
	private CreateDBDialog dlg = null;
	private AbstractWizardPanel previous = null;
	private AbstractWizardPanel next = null;

	FilePathField tpFile = null;
	FilePathField jnFile = null;
	IntegerRangeField jnSize = new IntegerRangeField(1);

	public CreateDB_File(CreateDBDialog dlg, AbstractWizardPanel previous) {
		try {
			this.dlg = dlg;
			this.previous = previous;
			jbInit();
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	void jbInit() throws Exception {
		DbaButton back_Button = new DbaButton(new Dimension(80, 20), true, res.getString("Previous"), 'P', DBAImageResource.getResource(getClass(),"/dbautimages/previous.gif"), new ReflectionAction(this,"back_Button_actionPerformed"));
		DbaButton next_Button = new DbaButton(new Dimension(80, 20), true, res.getString("Next"), 'N', DBAImageResource.getResource(getClass(),"/dbautimages/next.gif"), new ReflectionAction(this,"next_Button_actionPerformed"));
		DbaButton cancel_Button = new DbaButton(new Dimension(80, 20), true, res.getString("Cancel"), 'C', DBAImageResource.getResource(getClass(),"/dbautimages/cancel.gif"), new ReflectionAction(this,"cancel_Button_actionPerformed"));
		DbaButton tablespace_Button = new DbaButton(res.getString("Tablespace"), 'T', new ReflectionAction(this,"tablespace_Button_actionPerformed"));
		tpFile = new FilePathField(dlg, dlg.DB_DBDir, res.getString("Open_File"), false);
		jnFile = new FilePathField(dlg, dlg.DB_DBDir, res.getString("Open_File"), false);
		next_Button.setHorizontalTextPosition(SwingUtilities.LEFT);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(back_Button);
		buttons.add(next_Button);
		buttons.add(new EmptyPanel());
		buttons.add(cancel_Button);

		JPanel content = new JPanel(new VerticalFlowLayout(0,10,10,true,false));
		content.add(CreateDB_Name.row(res.getString("Temporary_file_name"), tpFile));
		content.add(CreateDB_Name.row(res.getString("System_journal_file_sysjnl"), jnFile));
		content.add(CreateDB_Name.row(res.getString("Journal_file_size"), jnSize));
		JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		p.add(tablespace_Button);
		content.add(p);

		setImage(DBAImageResource.getResource(getClass(),"/svrmgrimages/CreateDB.jpg"));
		setButtonBar(buttons);
		setTextArea(new WizardTextArea(title, res.getString("The_temporary_file")));
		setContent(content);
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

	public void back_Button_actionPerformed(ActionEvent e) {
		dlg.Next(previous);
	}

	public void cancel_Button_actionPerformed(ActionEvent e) {
		dlg.dispose();
	}

	public void next_Button_actionPerformed(ActionEvent e) {
		dlg.DB_TPFil = tpFile.getText().trim().length() > 0 ? new String[] {tpFile.getText().trim()} : null;
		dlg.DB_JNFil = jnFile.getText().trim().length() > 0 ? new String[] {jnFile.getText().trim()} : null;
		dlg.DB_JNLsz = jnSize.getValue();
		if (next == null)
			next = new CreateDB_Language(dlg, this);
		dlg.Next(next);
	}

	public String getTitle() {
		return title;
	}
}
