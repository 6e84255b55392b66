/*
 * Wizard page, reached from ChooseXmlFile, that offers the DTD's row-holding elements and the
 * databases of dmconfig.ini, then logs in. On Next the chosen element and the login are written
 * into the shared ImXmlDialog fields and a TransferSetting page follows. Back shows the previous
 * page object again, and Cancel closes any open connection before disposing the wizard. imx.dtd
 * must already be filled when the page is built.
 */
package dorviria.importXML;

import com.borland.jbcl.layout.VerticalFlowLayout;

import datatransfer.TransferWizardPanel;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.DravazaCommonDatabaseConnection;
import zenvedex.JdmConfig;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.SteppedComboBox;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;
import zenvedex.textField.CharPasswordField;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * XML import page: the element that holds one row (the base element) and the database to import
 * into; Next logs in and goes to the transfer settings.
 */
public class ChooseBaseElement extends TransferWizardPanel
{
	private DBAResourceBundle res = new DBAResourceBundle("dttproperties.Import.dtt_ImportXmlRes", LocaleManager.getLocale());
	private String title = res.getString("Page_title_ChooseBaseElement");
	private ImXmlDialog imx = null;
	private AbstractWizardPanel previous = null;
	SteppedComboBox element_ComboBox = new SteppedComboBox();
	SteppedComboBox database_ComboBox = new SteppedComboBox();
	CharField userName_TextField = new CharField(128, true);
	CharPasswordField password_TextField = new CharPasswordField(16, true);

	public ChooseBaseElement(ImXmlDialog imx, AbstractWizardPanel previous)
	{
		try
		{
			this.imx = imx;
			this.previous = previous;
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	void jbInit() throws Exception
	{
		JPanel contentPanel = new JPanel(new VerticalFlowLayout());
		String[] labels = {"Base_element", "Database", "User_name", "Password"};
		javax.swing.JComponent[] fields = {element_ComboBox, database_ComboBox, userName_TextField, password_TextField};

		for (int i = 0; i < labels.length; i++)
		{
			JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT));
			JLabel label = new JLabel(res.getString(labels[i]));
			label.setPreferredSize(new Dimension(100, 20));
			fields[i].setPreferredSize(new Dimension(250, 20));
			row.add(label);
			row.add(fields[i]);
			contentPanel.add(row);
		}

		// an element holding a row has child elements, or is EMPTY and holds the values as attributes
		Vector elements = new Vector();
		for (int i = 0; i < imx.dtd.child.size(); i++)
		{
			XmlElement elm = (XmlElement) imx.dtd.child.elementAt(i);
			if (elm.type != 0)
				elements.add(elm.name);
		}
		element_ComboBox.setModel(new DefaultComboBoxModel(elements));
		// The default is the first child of the element the DOCTYPE names; if that name was not
		// declared or has no children, the combo keeps its own default.
		XmlElement root = imx.dtd.searchElement(imx.dtd.name);
		if (root != null && root.child.size() > 0)
			element_ComboBox.setSelectedItem(root.child.elementAt(0).toString());
		database_ComboBox.setModel(new DefaultComboBoxModel(JdmConfig.getDatabaseNames("dmconfig.ini", false)));
		database_ComboBox.addActionListener(new ReflectionAction(this, "database_ComboBox_actionPerformed"));
		// Called once by hand so the user name is filled in for the database selected at start,
		// not only after a change.
		database_ComboBox_actionPerformed(null);

		setImage(DBAImageResource.getResource(getClass(), "/dttimages/ImportXML.jpg"));
		setButtonBar(buttonBar(res, true, false, "wizard_ImportXml_ChooseBaseElement"));
		setTextArea(new WizardTextArea(title, res.getString("Choose_base_element")));
		setContent(contentPanel);
	}

	/** Fills in the user the configuration names for the chosen database. */
	public void database_ComboBox_actionPerformed(ActionEvent e)
	{
		Object name = database_ComboBox.getSelectedItem();
		if (name != null && JdmConfig.getUserId(name.toString()) != null)
			userName_TextField.setText(JdmConfig.getUserId(name.toString()));
		// The password is cleared on every change, even when no user is configured, so the last
		// password is not reused for another database.
		password_TextField.setText("");
	}

	public void next_Button_actionPerformed(ActionEvent e)
	{
		XmlElement elm = imx.dtd.searchElement((String) element_ComboBox.getSelectedItem());
		if (elm == null || database_ComboBox.getSelectedItem() == null)
			return;
		imx.selectedBaseElement = elm.name;
		imx.baseElement = elm.name;
		// asAttribute is set only for an EMPTY base element, whose values can only be attributes.
		imx.asAttribute = elm.type == 1;
		// A connection from an earlier pass through this page, for example after Back, is closed
		// before the new login.
		if (imx.connection != null && imx.connection.isConnected)
			imx.connection.disconnect();
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		imx.connection = new DravazaCommonDatabaseConnection(database_ComboBox.getSelectedItem().toString(),
		                                                     userName_TextField.getText(),
		                                                     new String(password_TextField.getPassword()), imx);
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		// A failed login drops the connection and keeps the user on this page; dbName, userID and
		// passwd are stored only after a success.
		if (!imx.connection.isConnected)
		{
			imx.connection = null;
			return;
		}
		imx.dbName = database_ComboBox.getSelectedItem().toString();
		imx.userID = userName_TextField.getText();
		imx.passwd = new String(password_TextField.getPassword());
		// A new TransferSetting is built each time, with this page as its previous one.
		imx.Next(new TransferSetting(imx, this));
	}

	public void cancel_Button_actionPerformed(ActionEvent e)
	{
		if (imx.connection != null && imx.connection.isConnected)
			imx.connection.disconnect();
		imx.dispose();
	}

	public void back_Button_actionPerformed(ActionEvent e)
	{
		// Back shows the page object passed in, which still holds what was entered on it.
		imx.Next(previous);
	}

	public String getTitle()
	{
		return title;
	}
}
