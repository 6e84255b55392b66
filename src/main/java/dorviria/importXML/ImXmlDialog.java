package dorviria.importXML;

import datatransfer.XmlFormat;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.DravazaCommonDatabaseConnection;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Wizard dialog of the XML import: holds one page at a time and the settings the pages share
 * (the file and its DTD, the base element, the login).
 */
public class ImXmlDialog extends JDialog
{
	private DBAResourceBundle res = new DBAResourceBundle("dttproperties.Import.dtt_ImportXmlRes", LocaleManager.getLocale());
	private JPanel self = new JPanel(new BorderLayout());
	private AbstractWizardPanel current = null;
	DravazaCommonDatabaseConnection connection = null;
	XmlFormat format = new XmlFormat();
	/** Holds every element the DTD declares, as its children. */
	XmlElement dtd = null;
	String sourceFileName = "";
	String selectedBaseElement = null;
	String baseElement = null;
	boolean asAttribute = false;
	String dbName = "";
	String userID = "";
	String passwd = "";

	public ImXmlDialog(Frame parent, boolean modal)
	{
		super(parent, modal);
		setSize(640, 480);
		getContentPane().add(self);
		Next(new ChooseXmlFile(this));
	}

	/** Replaces the shown page with panel and puts its title after the dialog title. */
	public void Next(AbstractWizardPanel panel)
	{
		if (current != null)
			self.remove(current);
		current = panel;
		setTitle(res.getString("Dialog_title") + " - " + panel.getTitle());
		self.add(current, BorderLayout.CENTER);
		current.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		self.revalidate();
		self.repaint();
		current.grabFocus();
	}
}
