/*
 * First page of the create-database wizard: it checks the name, the directory and, for a
 * multi-user database, the server address and port, then writes them to the shared CreateDBDialog
 * fields that later pages read, such as DB_DBDir, which the file and BLOB pages use as their
 * starting folder. The address and port fields are enabled only while the multi-user box is
 * ticked. The next page is built once and reused, so its entries survive going back. The static
 * row helper also lays out the labelled fields of the other create-database pages.
 */
package zallalix.createDB;

import com.borland.jbcl.layout.VerticalFlowLayout;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.EmptyPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.GuiUt;
import zenvedex.JdmConfig;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.dbalib;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;
import zenvedex.textField.FilePathField;
import zenvedex.textField.IntegerRangeField;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * First wizard page: the database name and directory, and for a multi-user database the server
 * address and port.
 */
public class CreateDB_Name extends AbstractWizardPanel {
	private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.CreateDBRes",LocaleManager.getLocale());
	private String title = res.getString("Create_Database_name");
	private CreateDBDialog dlg = null;
	/**
	 * The file page, built on the first successful Next and kept afterwards.
	 */
	private AbstractWizardPanel next = null;

	CharField dbName = new CharField(128, true);
	FilePathField dbDir = null;
	JCheckBox multiUser = new JCheckBox(res.getString("Multi_user_database"));
	CharField svAddress = new CharField(255, true);
	IntegerRangeField ptNum = new IntegerRangeField(65535, 1025);

	public CreateDB_Name(CreateDBDialog dlg) {
		try {
			this.dlg = dlg;
			jbInit();
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	void jbInit() throws Exception {
		DbaButton next_Button = new DbaButton(new Dimension(80, 20), true, res.getString("Next"), 'N', DBAImageResource.getResource(getClass(),"/dbautimages/next.gif"), new ReflectionAction(this,"next_Button_actionPerformed"));
		DbaButton cancel_Button = new DbaButton(new Dimension(80, 20), true, res.getString("Cancel"), 'C', DBAImageResource.getResource(getClass(),"/dbautimages/cancel.gif"), new ReflectionAction(this,"cancel_Button_actionPerformed"));
		// The directory picker has no starting folder, because no directory is known yet on this
		// first page.
		dbDir = new FilePathField(dlg, "", res.getString("Open_File"), true);
		next_Button.setHorizontalTextPosition(SwingUtilities.LEFT);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(next_Button);
		buttons.add(new EmptyPanel());
		buttons.add(cancel_Button);

		// The address starts as the local host name; both server fields stay disabled until the
		// multi-user box is ticked, and multiUser_actionPerformed keeps them in step with it.
		svAddress.setText(JdmConfig.localHostName);
		svAddress.setEnabled(false);
		ptNum.setEnabled(false);
		multiUser.addActionListener(new ReflectionAction(this, "multiUser_actionPerformed"));

		JPanel content = new JPanel(new VerticalFlowLayout(0,10,10,true,false));
		content.add(row(res.getString("Database_name_in"), dbName));
		content.add(row(res.getString("Database_directory_"), dbDir));
		content.add(multiUser);
		content.add(row(res.getString("IP_address_Server"), svAddress));
		content.add(row(res.getString("Server_port_number"), ptNum));

		setImage(DBAImageResource.getResource(getClass(),"/svrmgrimages/CreateDB.jpg"));
		setButtonBar(buttons);
		setTextArea(new WizardTextArea(title, res.getString("Enter_the_name")));
		setContent(content);
	}

	/**
	 * Appends " :" to the label and gives every label 160x20 and every field 240x22, so the rows
	 * of each page that uses this helper line up in one column.
	 */
	static JPanel row(String label, java.awt.Component field) {
		JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		JLabel l = new JLabel(label + " :");
		l.setPreferredSize(new Dimension(160, 20));
		field.setPreferredSize(new Dimension(240, 22));
		p.add(l);
		p.add(field);
		return p;
	}

	public void multiUser_actionPerformed(ActionEvent e) {
		svAddress.setEnabled(multiUser.isSelected());
		ptNum.setEnabled(multiUser.isSelected());
	}

	public void cancel_Button_actionPerformed(ActionEvent e) {
		dlg.dispose();
	}

	public void next_Button_actionPerformed(ActionEvent e) {
		String name = dbName.getText().trim();
		// The trimmed name goes to the native check; a result of 1 shows the error and keeps the
		// page open with nothing stored.
		if (new dbalib().utchkid(name.getBytes(), name.length()) == 1) {
			GuiUt.showErrorDlg(dlg, res.getString("Invalid_database_name"), "");
			return;
		}
		if (dbDir.getText().trim().length() == 0) {
			GuiUt.showErrorDlg(dlg, res.getString("Database_directory_is_required"), "");
			return;
		}
		// Checked only for a multi-user database: an empty address, an empty port or a port below
		// 1025 is rejected, so port 80 shows the error while 2450 passes.
		if (multiUser.isSelected() && (svAddress.getText().trim().length() == 0 || ptNum.getValue() == null || ptNum.getValue().intValue() < 1025)) {
			GuiUt.showErrorDlg(dlg, res.getString("Server_address_and_port"), "");
			return;
		}
		dlg.DBName = name;
		dlg.DB_DBDir = dbDir.getText().trim();
		dlg.multiuser = multiUser.isSelected();
		// A single-user database stores empty strings for the address and port, not the values
		// left in the disabled fields.
		dlg.DB_Svadr = dlg.multiuser ? svAddress.getText().trim() : "";
		dlg.DB_PtNum = dlg.multiuser ? ptNum.getStringValue() : "";
		if (next == null)
			next = new CreateDB_File(dlg, this);
		dlg.Next(next);
	}

	public String getTitle() {
		return title;
	}
}
