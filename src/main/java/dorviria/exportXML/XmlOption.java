/*
 * Collects the XML file name, the encoding and five export options. The check boxes start from the
 * values held in the shared ExXmlDialog, so a page rebuilt after going back shows the last
 * confirmed choices. Next accepts the page only if a file name is given. It then writes every
 * value back to the dialog, builds the XML declaration from the chosen encoding, and opens a new
 * ReplaceTag page with this one as its previous page. Back and Cancel behave as on the other
 * export pages.
 */
package dorviria.exportXML;

import com.borland.jbcl.layout.VerticalFlowLayout;

import datatransfer.TransferWizardPanel;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaFileFilter;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.SteppedComboBox;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** Export page: the XML file, its encoding and the export options; Next goes to the tag names. */
public class XmlOption extends TransferWizardPanel
{
  private DBAResourceBundle res = new DBAResourceBundle("dttproperties.Export.dtt_ExportXmlRes", LocaleManager.getLocale());
  private String title = res.getString("Page_title_XmlOption");
  private ExXmlDialog exx = null;
  private AbstractWizardPanel previous = null;
  /**
   * Holds the path of the output file, typed in or filled in by Browse.
   */
  CharField file_TextField = new CharField(256, true);
  /**
   * The selected name is put as it is into the encoding attribute of the XML declaration.
   */
  SteppedComboBox encoding_ComboBox = new SteppedComboBox(new String[] {"UTF-8", "ISO-8859-1", "Big5", "Shift_JIS", "GB2312"});
  JCheckBox attribute_CheckBox = new JCheckBox(res.getString("Column_as_attribute"));
  JCheckBox uppercase_CheckBox = new JCheckBox(res.getString("Capitalize_tag_name"));
  JCheckBox blob_CheckBox = new JCheckBox(res.getString("Blob_in_separate_file"));
  JCheckBox link_CheckBox = new JCheckBox(res.getString("File_type_as_link"));
  JCheckBox nodtd_CheckBox = new JCheckBox(res.getString("No_schema_dtd"));

  public XmlOption(ExXmlDialog exx, AbstractWizardPanel previous)
  {
    try
    {
      this.exx = exx;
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
    // ReflectionAction looks up the handler by name, so renaming browse_Button_actionPerformed
    // breaks the button.
    DbaButton browse_Button = new DbaButton(res.getString("Browse"), 'B', new ReflectionAction(this, "browse_Button_actionPerformed"));
    JPanel contentPanel = new JPanel(new VerticalFlowLayout());
    JPanel filePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel encodingPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JLabel fileLabel = new JLabel(res.getString("File_name"));
    JLabel encodingLabel = new JLabel(res.getString("Encoding"));

    fileLabel.setPreferredSize(new Dimension(80, 20));
    encodingLabel.setPreferredSize(new Dimension(80, 20));
    file_TextField.setPreferredSize(new Dimension(220, 20));
    // This box is the inverse of the dialog's flag: it is ticked when columns are written as
    // attributes, that is, when asElement is false.
    attribute_CheckBox.setSelected(!exx.asElement);
    // These four boxes mirror the dialog's flags directly.
    uppercase_CheckBox.setSelected(exx.uppercaseTagName);
    blob_CheckBox.setSelected(exx.createTempFile);
    link_CheckBox.setSelected(exx.linkFileNameToFileType);
    nodtd_CheckBox.setSelected(exx.noschemadtd);

    filePanel.add(fileLabel);
    filePanel.add(file_TextField);
    filePanel.add(browse_Button);
    encodingPanel.add(encodingLabel);
    encodingPanel.add(encoding_ComboBox);
    contentPanel.add(filePanel);
    contentPanel.add(encodingPanel);
    contentPanel.add(attribute_CheckBox);
    contentPanel.add(uppercase_CheckBox);
    contentPanel.add(blob_CheckBox);
    contentPanel.add(link_CheckBox);
    contentPanel.add(nodtd_CheckBox);

    setImage(DBAImageResource.getResource(this.getClass(), "/dttimages/ExportXML.jpg"));
    setButtonBar(buttonBar(res, true, false, "wizard_ExportXml_XmlOption"));
    setTextArea(new WizardTextArea(title, res.getString("Choose_file_and_options")));
    setContent(contentPanel);
  }

  public void browse_Button_actionPerformed(ActionEvent e)
  {
    JFileChooser chooser = new JFileChooser();
    // The filter only limits which files are listed; no .xml extension is added to the chosen
    // name.
    chooser.setFileFilter(new DbaFileFilter("xml", "XML Files (*.xml)"));
    // If the user cancels, the file field keeps its current text.
    if (chooser.showSaveDialog(exx) == JFileChooser.APPROVE_OPTION)
      file_TextField.setText(chooser.getSelectedFile().getPath());
  }

  public void next_Button_actionPerformed(ActionEvent e)
  {
    // Only an empty name is rejected; whether the file can be written isn't checked here.
    if (file_TextField.getText().trim().length() == 0)
    {
      GuiUt.showErrorDlg(exx, res.getString("Please_input_file_name"), null);
      return;
    }
    exx.fileName = file_TextField.getText().trim();
    // For example, choosing Big5 gives the header <?xml version="1.0" encoding="Big5"?>.
    exx.xmlHeader = "<?xml version=\"1.0\" encoding=\"" + encoding_ComboBox.getSelectedItem() + "\"?>";
    // Stored inverted again, to match the meaning of asElement.
    exx.asElement = !attribute_CheckBox.isSelected();
    exx.uppercaseTagName = uppercase_CheckBox.isSelected();
    exx.createTempFile = blob_CheckBox.isSelected();
    exx.linkFileNameToFileType = link_CheckBox.isSelected();
    exx.noschemadtd = nodtd_CheckBox.isSelected();
    // A new ReplaceTag page is built each time, so it reflects the values just stored.
    exx.Next(new ReplaceTag(exx, this));
  }

  public void cancel_Button_actionPerformed(ActionEvent e)
  {
    // The connection is closed only if it is still open.
    if (exx.connection != null && exx.connection.isConnected)
      exx.connection.disconnect();
    exx.dispose();
  }

  public void back_Button_actionPerformed(ActionEvent e)
  {
    // Back shows the page given at construction without rebuilding it.
    exx.Next(previous);
  }

  public String getTitle()
  {
    return title;
  }
}
