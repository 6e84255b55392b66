package datatransfer;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.EmptyPanel;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.FlowLayout;

import javax.swing.JPanel;
import javax.swing.SwingConstants;

/** A page of the transfer tool's wizards, with their bar of buttons. */
public abstract class TransferWizardPanel extends AbstractWizardPanel
{
  /**
   * The bar of Previous (when back), Next, Cancel (after a gap when gap) and Help, which shows the
   * help of this id; the buttons call the page's back_, next_ and cancel_Button_actionPerformed.
   */
  protected JPanel buttonBar(DBAResourceBundle res, boolean back, boolean gap, String helpID)
  {
    JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    if (back)
      buttonPanel.add(button(res.getString("Previous"), 'P', "back", "previous"));
    DbaButton next_Button = button(res.getString("Next"), 'N', "next", "next");
    // Next puts its text left of its icon, unlike the other buttons of the bar.
    next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
    buttonPanel.add(next_Button);
    if (gap)
      buttonPanel.add(new EmptyPanel());
    buttonPanel.add(button(res.getString("Cancel"), 'C', "cancel", "cancel"));
    HelpButton help_Button = new HelpButton();
    buttonPanel.add(help_Button);
    // Help is tied to this page, so the page that shows the bar must be the one that builds it.
    // DataTransferFrame.frame must already be set.
    DataTransferFrame.frame.enableDialogHelp(this, help_Button, helpID, null);
    return buttonPanel;
  }

  private DbaButton button(String text, char mnemonic, String handler, String icon)
  {
    // The handler names the public method the button calls: "next" gives
    // next_Button_actionPerformed. A page that renames its handler must keep this form.
    DbaButton b = new DbaButton(text, mnemonic, new ReflectionAction(this, handler + "_Button_actionPerformed"));
    b.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/" + icon + ".gif"));
    return b;
  }
}
