package zallalix.createDB;

import com.borland.jbcl.layout.VerticalFlowLayout;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.EmptyPanel;
import zenvedex.CommonUt.WizardTextArea;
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

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Wizard page for the BLOB frame size, the system file object directory (default the database
 * directory's "fo") and whether user file objects are allowed.
 */
public class CreateDB_BLOB extends AbstractWizardPanel {
	private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.CreateDBRes",LocaleManager.getLocale());
	private String title = res.getString("Create_Database_BLOB");
	private CreateDBDialog dlg = null;
	private AbstractWizardPanel previous = null;

	IntegerRangeField bfrSize = new IntegerRangeField(256, 1);
	FilePathField foDir = null;
	JCheckBox usrFo = new JCheckBox(res.getString("Enable_user_file"));

	public CreateDB_BLOB(CreateDBDialog dlg, AbstractWizardPanel previous) {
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
		foDir = new FilePathField(dlg, dlg.DB_DBDir, res.getString("Open_File"), true);
		foDir.setText(dlg.DB_DBDir + System.getProperty("file.separator") + "fo");
		next_Button.setHorizontalTextPosition(SwingUtilities.LEFT);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(back_Button);
		buttons.add(next_Button);
		buttons.add(new EmptyPanel());
		buttons.add(cancel_Button);

		JPanel content = new JPanel(new VerticalFlowLayout(0,10,10,true,false));
		content.add(CreateDB_Name.row(res.getString("BLOB_frame_size_KB_"), bfrSize));
		content.add(CreateDB_Name.row(res.getString("System_file_object"), foDir));
		content.add(usrFo);

		setImage(DBAImageResource.getResource(getClass(),"/svrmgrimages/CreateDB.jpg"));
		setButtonBar(buttons);
		setTextArea(new WizardTextArea(title, res.getString("BLOB_data_is_stored")));
		setContent(content);
	}

	public void back_Button_actionPerformed(ActionEvent e) {
		dlg.Next(previous);
	}

	public void cancel_Button_actionPerformed(ActionEvent e) {
		dlg.dispose();
	}

	/** The finish page lists the values as they are now, so it is built anew each time. */
	public void next_Button_actionPerformed(ActionEvent e) {
		dlg.DB_Bfrsz = bfrSize.getValue();
		dlg.DB_Fodir = foDir.getText().trim();
		dlg.DB_Usrfo = usrFo.isSelected() ? "1" : "0";
		dlg.Next(new CreateDB_Finish(dlg, this));
	}

	public String getTitle() {
		return title;
	}
}
