/*
 * First page of the XML import wizard: it takes a file path, parses the file with SAX and keeps
 * only its DTD declarations, building a root XmlElement with one child per declared element.
 * Parsing fills in names, types and attributes. A second pass afterwards links each element to the
 * elements its content model lists. Only then is the tree stored in imx.dtd along with the path,
 * and the ChooseBaseElement page is shown.
 */
package dorviria.importXML;

import datatransfer.TransferWizardPanel;

import zenvedex.CommonUt.WizardTextArea;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaFileFilter;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.ext.DefaultHandler2;

/** First page of the XML import: the file; Next reads its DTD into imx.dtd. */
public class ChooseXmlFile extends TransferWizardPanel
{
	private DBAResourceBundle res = new DBAResourceBundle("dttproperties.Import.dtt_ImportXmlRes", LocaleManager.getLocale());
	private String title = res.getString("Page_title_ChooseXmlFile");
	private ImXmlDialog imx = null;
	CharField file_TextField = new CharField(256, true);

	public ChooseXmlFile(ImXmlDialog imx)
	{
		try
		{
			this.imx = imx;
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	void jbInit() throws Exception
	{
		DbaButton browse_Button = new DbaButton(res.getString("Browse"), 'B', new ReflectionAction(this, "browse_Button_actionPerformed"));
		JPanel contentPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JLabel fileLabel = new JLabel(res.getString("File_name"));

		file_TextField.setPreferredSize(new Dimension(250, 20));
		contentPanel.add(fileLabel);
		contentPanel.add(file_TextField);
		contentPanel.add(browse_Button);

		setImage(DBAImageResource.getResource(getClass(), "/dttimages/ImportXML.jpg"));
		setButtonBar(buttonBar(res, false, false, "wizard_ImportXml_ChooseXmlFile"));
		setTextArea(new WizardTextArea(title, res.getString("Choose_the_xml_file")));
		setContent(contentPanel);
	}

	public void browse_Button_actionPerformed(ActionEvent e)
	{
		JFileChooser chooser = new JFileChooser();
		chooser.setFileFilter(new DbaFileFilter("xml", "XML Files (*.xml)"));
		if (chooser.showOpenDialog(imx) == JFileChooser.APPROVE_OPTION)
			file_TextField.setText(chooser.getSelectedFile().getPath());
	}

	public void next_Button_actionPerformed(ActionEvent e)
	{
		// The name stays null until startDTD supplies the DOCTYPE name; models keeps each
		// element's content model text in declaration order.
		final XmlElement dtd = new XmlElement(null, 0, 0);
		final Map models = new LinkedHashMap();
		try
		{
			SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
			DefaultHandler2 handler = new DefaultHandler2()
			{
				public void startDTD(String name, String publicId, String systemId)
				{
					dtd.name = name;
				}

				public void elementDecl(String name, String model)
				{
					// An element first met in an attribute declaration is reused here. Its type
					// then comes from the model: EMPTY gives 1, (#PCDATA) or mixed (#PCDATA|b)*
					// give 0, and (name, price?) gives 2.
					XmlElement elm = dtd.searchElement(name);
					if (elm == null)
						dtd.addChild(elm = new XmlElement(name, 0, 0, dtd));
					// type 0: text, 1: EMPTY (the values are attributes), 2: child elements
					elm.type = model.equals("EMPTY") ? 1 : model.contains("#PCDATA") ? 0 : 2;
					models.put(name, model);
				}

				public void attributeDecl(String eName, String aName, String type, String mode, String value)
				{
					// Attributes may be declared before their element, so the element is created
					// here if needed. A missing default becomes an empty value, and the last
					// argument is 1 only for #REQUIRED.
					XmlElement elm = dtd.searchElement(eName);
					if (elm == null)
						dtd.addChild(elm = new XmlElement(eName, 0, 0, dtd));
					elm.addAttribute(aName.getBytes(), type.getBytes(), (value == null ? "" : value).getBytes(),
					                 "#REQUIRED".equals(mode) ? 1 : 0);
				}
			};
			// Declarations and startDTD reach the handler only through these two properties, not
			// through the handler argument of parse.
			parser.setProperty("http://xml.org/sax/properties/declaration-handler", handler);
			parser.setProperty("http://xml.org/sax/properties/lexical-handler", handler);
			parser.parse(new File(file_TextField.getText().trim()), handler);
		}
		catch (Exception ex)
		{
			GuiUt.showErrorDlg(imx, ex.getMessage(), ex.toString());
			return;
		}
		// A file with no element declarations, including one with no DTD at all, stops here.
		if (dtd.child.size() == 0)
		{
			GuiUt.showErrorDlg(imx, res.getString("The_file_has_no_DTD"), null);
			return;
		}
		// the children of each element are the names its content model lists
		for (int i = 0; i < dtd.child.size(); i++)
		{
			XmlElement elm = (XmlElement) dtd.child.elementAt(i);
			String model = (String) models.get(elm.name);
			// Linking waits until parsing ends because a model may list elements declared later.
			// Splitting (name, price?) on brackets, commas, bars, repeat marks and spaces yields
			// an empty token, then name, then price; only tokens naming a declared element are
			// added, so #PCDATA drops out.
			for (String name : (model == null ? "" : model).split("[(),|*+?\\s]+"))
				if (dtd.searchElement(name) != null)
					elm.addChild(dtd.searchElement(name));
		}
		// imx.dtd and the path change only after a successful parse, so a failed Next leaves the
		// earlier values in place.
		imx.dtd = dtd;
		imx.sourceFileName = file_TextField.getText().trim();
		imx.Next(new ChooseBaseElement(imx, this));
	}

	public void cancel_Button_actionPerformed(ActionEvent e)
	{
		imx.dispose();
	}

	public String getTitle()
	{
		return title;
	}
}
