/*
 * Shows the export wizard's opening text. Next creates the data source page once and reuses it
 * after that, so going back and forward again keeps what was entered there.
 */
package dorviria.exportXML;

import datatransfer.TransferWizardPanel;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.event.ActionEvent;

import javax.swing.JPanel;

/** First page of the export wizard: what it does; Next goes to the data source. */
public class Introduction extends TransferWizardPanel
{
  private DBAResourceBundle res = new DBAResourceBundle("dttproperties.Export.dtt_ExportXmlRes", LocaleManager.getLocale());
  private String title = res.getString("Page_title_Introduction");
  private ExXmlDialog exx = null;
  /**
   * Null until the first Next.
   */
  private AbstractWizardPanel next1 = null;

  public Introduction(ExXmlDialog exx)
  {
    try
    {
      this.exx = exx;
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  void jbInit() throws Exception
  {
    setImage(DBAImageResource.getResource(this.getClass(), "/dttimages/ExportXML.jpg"));
    // This is the first page, so the bar has no Previous button.
    setButtonBar(buttonBar(res, false, false, "wizard_ExportXml_Introduction"));
    setTextArea(new WizardTextArea(title, res.getString("Introduction_text")));
    setContent(new JPanel());
  }

  public void next_Button_actionPerformed(ActionEvent e)
  {
    // Made on the first Next and kept for later visits.
    if (next1 == null)
      next1 = new ChooseDataSource(exx, this);
    exx.Next(next1);
  }

  public void cancel_Button_actionPerformed(ActionEvent e)
  {
    // Closes the wizard without disconnecting; this page doesn't use the connection.
    exx.dispose();
  }

  public String getTitle()
  {
    return title;
  }
}
