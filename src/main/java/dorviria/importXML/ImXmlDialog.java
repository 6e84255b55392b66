package dorviria.importXML;

import datatransfer.XmlFormat;

import zenvedex.CommonUt.WizardDialog;
import zenvedex.DravazaCommonDatabaseConnection;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.awt.Frame;

/**
 * Wizard dialog of the XML import: holds one page at a time and the settings the pages share
 * (the file and its DTD, the base element, the login).
 */
public class ImXmlDialog extends WizardDialog
{
	private DBAResourceBundle res = new DBAResourceBundle("dttproperties.Import.dtt_ImportXmlRes", LocaleManager.getLocale());
	DravazaCommonDatabaseConnection connection = null;
	XmlFormat format = new XmlFormat();
	/** Holds every element the DTD declares, as its children. */
	XmlElement dtd = null;
	String sourceFileName = "";
	String selectedBaseElement = null;
	/**
	 * ChooseBaseElement sets both to the same element name.
	 */
	String baseElement = null;
	/**
	 * True when the base element is EMPTY and its values are read from attributes.
	 */
	boolean asAttribute = false;
	String dbName = "";
	String userID = "";
	String passwd = "";

	public ImXmlDialog(Frame parent, boolean modal)
	{
		super(parent, modal);
		setSize(640, 480);
		wizardTitle = res.getString("Dialog_title");
		// The first page is shown as soon as the dialog is built.
		Next(new ChooseXmlFile(this));
	}
}
