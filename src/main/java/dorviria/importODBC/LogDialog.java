/*
 * The constructor names the log file from the owner's class and reads the whole file from the
 * working folder into a read-only text area. If the read fails, the exception text is shown there
 * instead. The dialog is packed, centred on its owner, and closed by OK.
 */
package dorviria.importODBC;

import dorviria.exportXML.ExXmlDialog;
import dorviria.importXML.ImXmlDialog;

import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Shows the error log of a failed transfer, in the working folder, named by the wizard that owns
 * the dialog: ErrExportXml.Log, ErrImportXml.Log or ErrImportOdbc.Log.
 */
public class LogDialog extends JDialog
{
  private DBAResourceBundle res = new DBAResourceBundle("dttproperties.Import.dtt_ImportOdbcRes", LocaleManager.getLocale());
  JTextArea log_TextArea = new JTextArea(20, 60);

  public LogDialog(Dialog owner, boolean modal)
  {
    super(owner, modal);
    // ExXmlDialog is tested before ImXmlDialog; any other owner reads ErrImportOdbc.Log.
    String name = owner instanceof ExXmlDialog ? "ErrExportXml.Log" : owner instanceof ImXmlDialog ? "ErrImportXml.Log" : "ErrImportOdbc.Log";
    setTitle(res.getString("Error_log") + " - " + name);
    try
    {
      // The bytes are decoded with the platform default charset.
      log_TextArea.setText(new String(Files.readAllBytes(new File(name).toPath())));
    }
    catch (IOException e)
    {
      log_TextArea.setText(e.toString());
    }
    log_TextArea.setEditable(false);
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(new DbaButton(res.getString("OK"), 'O', new ReflectionAction(this, "ok_Button_actionPerformed")));
    getContentPane().add(new JScrollPane(log_TextArea), BorderLayout.CENTER);
    getContentPane().add(buttons, BorderLayout.SOUTH);
    pack();
    // Centred after pack, so the dialog's final size is known.
    zenvedex.GuiUt.setCenterLocation(owner, this);
  }

  public void ok_Button_actionPerformed(ActionEvent e)
  {
    dispose();
  }
}
