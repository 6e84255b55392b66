/*
 * Runs a modal wizard that shows one page at a time in a fixed 640x480 panel, with the buttons on
 * a row under the 440-pixel page area. The subclass constructs the dialog with parallel arrays of
 * title and help keys, one pair a step, then calls init with the first page. init builds the
 * layout, which shows step 0. Before calling showStep for a later step, the subclass must store
 * that page in pages, because showStep swaps pages in by index. Next is left to the subclass;
 * Previous and Cancel are handled here.
 */
package wizard;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;
import dalravia.HelpButton;

import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * A wizard dialog that steps through 640x440 pages over Previous, Next (Finish on the last page),
 * Cancel and Help. The subclass builds the pages after the first as the steps come and handles Next.
 */
public abstract class StepWizard extends JDialog {
  /**
   * Public, so the pages can read their strings through their parent wizard.
   */
  public DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());
  public JPanel jPanel1 = new JPanel();
  public DbaButton Next_Button = new DbaButton();
  public DbaButton Previous_Button = new DbaButton();
  public DbaButton Cancel_Button = new DbaButton();
  public HelpButton help_Button = new HelpButton();
  /**
   * One slot per title; the slots after 0 stay null until the subclass fills them.
   */
  protected JPanel[] pages;
  protected int cur_step = 0;
  private String[] titles, helps;

  /** The title and help id keys, one a step. */
  protected StepWizard(Frame frame, String[] titles, String[] helps) {
    super(frame, true);
    this.titles = titles;
    this.helps = helps;
  }

  /** Lays the dialog out and shows the first page. */
  protected void init(JPanel first) {
    try {
      // The page count comes from titles, so helps needs at least as many entries. pages[0] must
      // be set before jbInit, because jbInit ends by showing step 0.
      pages = new JPanel[titles.length];
      pages[0] = first;
      jbInit();
      pack();
      setResizable(false);
    } catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  void jbInit() throws Exception {
    getContentPane().setLayout(new BorderLayout());
    // The panel is 480 pixels high: pages take y 0 to 440, and the buttons sit at y 450.
    jPanel1.setLayout(new XYLayout(640, 480));
    jPanel1.setPreferredSize(new Dimension(640, 480));
    // Each handler is passed by its method name as a string, so renaming a handler method means
    // changing these strings to match.
    Next_Button.addActionListener(new ReflectionAction(this, "Next_Button_actionPerformed"));
    Previous_Button.addActionListener(new ReflectionAction(this, "Previous_Button_actionPerformed"));
    Cancel_Button.addActionListener(new ReflectionAction(this, "Cancel_Button_actionPerformed"));
    Cancel_Button.setMnemonic('C');
    Cancel_Button.setText(res.getString("Cancel"));
    Cancel_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/cancelwizard.gif"));
    Previous_Button.setMnemonic('P');
    Previous_Button.setText(res.getString("_Previous"));
    Previous_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/previous.gif"));
    Next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
    help_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/help.gif"));
    getContentPane().add(jPanel1, BorderLayout.NORTH);
    jPanel1.add(Previous_Button, new XYConstraints(246, 450, -1, -1));
    jPanel1.add(Next_Button, new XYConstraints(337, 450, -1, -1));
    jPanel1.add(Cancel_Button, new XYConstraints(462, 450, -1, -1));
    jPanel1.add(help_Button, new XYConstraints(552, 450, -1, -1));
    showStep(0);
  }

  /** Shows page step with its title, help and buttons. */
  protected void showStep(int step) {
    // On the first call cur_step is 0 and pages[0] is not in the panel yet; removing a component
    // that is not a child leaves the container unchanged.
    jPanel1.remove(pages[cur_step]);
    cur_step = step;
    jPanel1.add(pages[step], new XYConstraints(0, 0, 640, 440));
    setTitle(res.getString(titles[step]));
    DbFrame.frame.enableDialogHelp(getRootPane(), help_Button, helps[step], null);
    Previous_Button.setEnabled(step > 0);
    // For example, with four titles, step 3 is the last step, so Next reads Finish.
    boolean last = step == pages.length - 1;
    Next_Button.setText(res.getString(last ? "Finish" : "Next_"));
    Next_Button.setMnemonic(last ? 'F' : 'N');
    Next_Button.setIcon(DBAImageResource.getResource(getClass(), last ? "/dbautimages/finish.gif" : "/jdbaimages/next.gif"));
    // Called after the button setup so that an override can turn Next off again.
    checkStep(step);
    // The panel's children change while the dialog is already showing, so it must be laid out and
    // painted again.
    jPanel1.revalidate();
    jPanel1.repaint();
  }

  /** Enables Next as far as page step is filled in; always, unless the subclass says otherwise. */
  protected void checkStep(int step) {
    Next_Button.setEnabled(true);
  }

  public abstract void Next_Button_actionPerformed(ActionEvent e);

  public void Previous_Button_actionPerformed(ActionEvent e) {
    // Previous is enabled only above step 0, so the button never asks for step -1.
    showStep(cur_step - 1);
  }

  public void Cancel_Button_actionPerformed(ActionEvent e) {
    // Closes the dialog without calling any of the subclass's handlers.
    dispose();
  }
}
