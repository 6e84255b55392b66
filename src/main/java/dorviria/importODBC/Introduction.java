/*
 * Starts the ODBC import wizard by choosing between a new transfer and a batch file. The path
 * field and Browse button are enabled only while the batch choice is made, kept in step by
 * radio_actionPerformed. Next records the choice on the shared odbcDialog, parses the named file
 * into its xmlFile, and moves to a new ChooseSource page. If the file cannot be read, the wizard
 * stays on this page with an error.
 */
package dorviria.importODBC;

import com.borland.jbcl.layout.VerticalFlowLayout;

import datatransfer.TransferWizardPanel;

import zenvedex.CommonUt.EmptyPanel;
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

import javax.swing.ButtonGroup;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/** The welcome page: a new transfer, or one loaded from a batch file. */
public class Introduction extends TransferWizardPanel
{
  private DBAResourceBundle res = new DBAResourceBundle("dttproperties.Import.dtt_ImportOdbcRes", LocaleManager.getLocale());
  private String title = res.getString("Page_title_Welcome_to_ImportOdbc");
  private odbcDialog odbcdlg = null;
  JRadioButton new_RadioButton = new JRadioButton(res.getString("New_transfer"), true);
  JRadioButton load_RadioButton = new JRadioButton(res.getString("Load_batch_file"));
  CharField file_Field = new CharField(256);
  private DbaButton browse_Button = new DbaButton(res.getString("Browse"), 'B', new ReflectionAction(this, "browse_Button_actionPerformed"));

  public Introduction(odbcDialog odbcdlg)
  {
    this.odbcdlg = odbcdlg;
    jbInit();
  }

  void jbInit()
  {
    ButtonGroup group = new ButtonGroup();
    group.add(new_RadioButton);
    group.add(load_RadioButton);
    file_Field.setPreferredSize(new Dimension(300, 20));
    new_RadioButton.addActionListener(new ReflectionAction(this, "radio_actionPerformed"));
    load_RadioButton.addActionListener(new ReflectionAction(this, "radio_actionPerformed"));
    // Called once so the initial state matches the radio buttons: new transfer is selected, so the
    // path field and Browse start disabled.
    radio_actionPerformed(null);

    JPanel panel8 = new JPanel(new FlowLayout(FlowLayout.LEFT));
    panel8.add(new EmptyPanel(new Dimension(20, 0)));
    panel8.add(file_Field);
    panel8.add(browse_Button);
    JPanel panel6 = new JPanel(new VerticalFlowLayout());
    panel6.add(new_RadioButton);
    panel6.add(load_RadioButton);
    panel6.add(panel8);

    setImage(DBAImageResource.getResource(getClass(), "/dttimages/ImportODBC.jpg"));
    setButtonBar(buttonBar(res, false, true, "wizard_ImportODBC_Welcome"));
    setTextArea(new WizardTextArea(title, res.getString("Welcome_to_ImportOdbc")));
    setContent(panel6);
  }

  public void radio_actionPerformed(ActionEvent e)
  {
    file_Field.setEnabled(load_RadioButton.isSelected());
    browse_Button.setEnabled(load_RadioButton.isSelected());
  }

  public void browse_Button_actionPerformed(ActionEvent e)
  {
    JFileChooser filechooser = new JFileChooser();
    // Adds an XML filter next to the chooser's default filter that accepts all files.
    filechooser.addChoosableFileFilter(new DbaFileFilter("xml", "XML Files (*.xml)"));
    // The field changes only when a file is approved; cancelling keeps the text already there.
    if (filechooser.showDialog(odbcdlg, res.getString("Load_batch_file")) == JFileChooser.APPROVE_OPTION)
      file_Field.setText(filechooser.getSelectedFile().toString());
  }

  /** A batch file is read here; the pages after the source and destination logins apply it. */
  public void next_Button_actionPerformed(ActionEvent e)
  {
    odbcdlg.isLoadBatch = load_RadioButton.isSelected();
    if (odbcdlg.isLoadBatch)
    {
      try
      {
        // The path is trimmed first; any exception from reading or parsing shows the error and
        // leaves the wizard on this page.
        odbcdlg.xmlFile = new XmlFile(new File(file_Field.getText().trim()));
      }
      catch (Exception ex)
      {
        GuiUt.showErrorDlg(odbcdlg, res.getString("Cannot_read_batch") + " " + file_Field.getText().trim(), ex.getMessage());
        return;
      }
    }
    // the later pages are made anew, so that they take the batch chosen now
    odbcdlg.Next(new ChooseSource(odbcdlg, this));
  }

  public void cancel_Button_actionPerformed(ActionEvent e)
  {
    // Closes the dialog directly, where the later pages call the dialog's cancel.
    odbcdlg.dispose();
  }

  public String getTitle()
  {
    return title;
  }
}
