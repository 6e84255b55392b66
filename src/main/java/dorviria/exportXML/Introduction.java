package dorviria.exportXML;

import datatransfer.DataTransferFrame;
import datatransfer.HelpButton;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.JPanel;
import javax.swing.SwingConstants;

/** First page of the export wizard: what it does; Next goes to the data source. */
public class Introduction extends AbstractWizardPanel
{
  private DBAResourceBundle res = new DBAResourceBundle("dttproperties.Export.dtt_ExportXmlRes", LocaleManager.getLocale());
  private String title = res.getString("Page_title_Introduction");
  private ExXmlDialog exx = null;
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
    DbaButton next_Button = new DbaButton(res.getString("Next"), 'N', new ReflectionAction(this, "next_Button_actionPerformed"));
    DbaButton cancel_Button = new DbaButton(res.getString("Cancel"), 'C', new ReflectionAction(this, "cancel_Button_actionPerformed"));
    HelpButton help_Button = new HelpButton();
    JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

    next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
    next_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/dbautimages/next.gif"));
    cancel_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/dbautimages/cancel.gif"));
    buttonPanel.add(next_Button);
    buttonPanel.add(cancel_Button);
    buttonPanel.add(help_Button);

    setImage(DBAImageResource.getResource(this.getClass(), "/dttimages/ExportXML.jpg"));
    setButtonBar(buttonPanel);
    setTextArea(new WizardTextArea(title, res.getString("Introduction_text")));
    setContent(new JPanel());
    DataTransferFrame.frame.enableDialogHelp(this, help_Button, "wizard_ExportXml_Introduction", null);
  }

  public void next_Button_actionPerformed(ActionEvent e)
  {
    if (next1 == null)
      next1 = new ChooseDataSource(exx, this);
    exx.Next(next1);
  }

  public void cancel_Button_actionPerformed(ActionEvent e)
  {
    exx.dispose();
  }

  public String getTitle()
  {
    return title;
  }
}
