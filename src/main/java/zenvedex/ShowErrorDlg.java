/*
 * Shows an error message in a read-only text pane next to an error icon, with OK and More Info
 * buttons below. OK hides and disposes the dialog. More Info opens a second error dialog, through
 * GuiUt, that shows the moreinfo text, and the button is disabled when that text is null or empty.
 * The four constructors differ only in owner type (Dialog or Frame) and in whether a title and
 * modality are given. Every constructor stores the texts before calling jbInit, which builds the
 * layout, and then pack sizes the window to the panel's preferred size. Because jbInit sets the
 * localized "Error" title, a title passed to a constructor is replaced.
 */
package zenvedex;

import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.UIManager;

public class ShowErrorDlg extends JDialog
{
  /**
   * Field initializers run before the constructor body, so res and OK_Button exist when jbInit
   * uses them.
   */
  private DBAResourceBundle res = new DBAResourceBundle("dbautproperties.zenvedex.Res",
                          LocaleManager.getLocale());
  private String msg = null;
  private String moreinfo = null;
  /**
   * The action refers to the handler by its name, so renaming OK_Button_actionPerformed must be
   * matched here.
   */
  private DbaButton OK_Button = new DbaButton(
                          new Dimension(80,20),
                          res.getString("OK"),
                          'O',
                          DBAImageResource.getResource(getClass(),
                                     "/dbautimages/ok.gif"),
                          new ReflectionAction(this, "OK_Button_actionPerformed"));

  public ShowErrorDlg(Dialog comp, 
                                String title, 
                          boolean modal, 
                          String msg, 
                          String moreinfo)
  {
    // The title given here is overwritten by jbInit's setTitle.
    super(comp, title, modal);
    this.msg = msg;
    this.moreinfo=moreinfo;
    try
    {
      // A failure while building is only printed; the dialog is still created and may be
      // incomplete.
      jbInit();
      pack();
      setResizable(false);
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  }

  public ShowErrorDlg(Frame frame, 
                                String title, 
                          boolean modal, 
                          String msg, 
                          String moreinfo)
  {
    super(frame, title, modal);
    this.msg = msg;
    this.moreinfo=moreinfo;
    try
    {
      jbInit();
      pack();
      setResizable(false);
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  }
  public ShowErrorDlg(Dialog comp, String msg, String moreinfo)
  {
    super(comp);
    // The forms without a title are always modal.
    setModal(true);
    this.msg = msg;
    this.moreinfo=moreinfo;
    try
    {
      jbInit();
      pack();
      setResizable(false);
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  }

  public ShowErrorDlg(Frame frame, String msg, String moreinfo)
  {
    super(frame);
    setModal(true);
    this.msg = msg;
    this.moreinfo=moreinfo;
    try
    {
      jbInit();
      pack();
      setResizable(false);
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  }
  public void processWindowEvent(WindowEvent e) 
  {
    super.processWindowEvent(e);
    // Moves focus to OK once the window is open, so the keyboard starts on it.
    if(e.getID()==WindowEvent.WINDOW_OPENED)
    {
      OK_Button.requestFocus();
    }
  }
  void jbInit() throws Exception
  {
    JPanel jPanel2 = new JPanel(new FlowLayout(FlowLayout.CENTER));
    JLabel jLabel1 = new JLabel();
    DbaButton More_Button = new DbaButton(
                                   new Dimension(80,20),
                               res.getString("More_Info"),
                               'M',
                               DBAImageResource.getResource(getClass(),
                                                  "/dbautimages/combodown.gif"),
                               new ReflectionAction(this, "More_Button_actionPerformed"));
    JTextPane MessageArea = new JTextPane();
    JScrollPane jScrollPane2 = new JScrollPane();
    JPanel jPanel4 = new JPanel(new BorderLayout());
    setTitle(res.getString("Error"));
    jLabel1.setIcon(DBAImageResource.getResource(getClass(),
                               "/dbautimages/error.gif"));
    MessageArea.setBackground(UIManager.getColor(new UIManager()));
    MessageArea.setBorder(null);
    MessageArea.setEditable(false);
    // No horizontal scroll bar; the message scrolls only vertically.
    jScrollPane2.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    jScrollPane2.setBorder(null);
    jPanel4.add(jScrollPane2, BorderLayout.CENTER);
    jScrollPane2.getViewport().add(MessageArea, null);
    jPanel2.add(OK_Button, null);
    jPanel2.add(More_Button, null);
    // msg must not be null, because msg.getBytes() on the next line would throw.
    MessageArea.setText(msg);
    // Height grows by 30 pixels for each 50 bytes, plus 50, and is clamped to 120..400. For
    // example, 120 bytes give 30*3+50 = 140; 10 bytes give 80, which becomes 120; 1000 bytes give
    // 680, which becomes 400.
    int preferred_h = 30 * (msg.getBytes().length / 50 + 1) +50;
    preferred_h = (preferred_h<120?120:preferred_h);
    preferred_h = (preferred_h>400?400:preferred_h);
    JPanel panel1 = new JPanel(new BorderLayout(10,10));
    panel1.setPreferredSize(new Dimension(400,preferred_h));
    panel1.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
    panel1.add(jLabel1, BorderLayout.WEST);
    panel1.add(jPanel4, BorderLayout.CENTER);
    panel1.add(jPanel2, BorderLayout.SOUTH);
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(panel1, BorderLayout.CENTER);
    // Without extra text there is nothing for More Info to show.
    if(moreinfo==null || moreinfo.length()==0)
      More_Button.setEnabled(false);
  }

  public void OK_Button_actionPerformed(ActionEvent e)
  {
    this.setVisible(false);
    // dispose after hiding releases the window's resources; the dialog is not reused.
    this.dispose();
  }
  public void More_Button_actionPerformed(ActionEvent e)
  {
    // The nested dialog is owned by this one, takes moreinfo as its message and has no further
    // details of its own.
    GuiUt.showErrorDlg(this,moreinfo,null);
  }
}
