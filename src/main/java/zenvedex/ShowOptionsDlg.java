/*
 * A message dialog with an OK button, an optional No button and a Cancel button. Each button
 * handler stores a JOptionPane constant in result and hides the dialog, so the caller reads result
 * after a modal setVisible(true) returns. result starts as NO_OPTION and keeps that value when the
 * window is closed without pressing a button. Each of the four constructors stores the message and
 * options before jbInit reads them to lay out the buttons, then packs the dialog and fixes its
 * size.
 */
package zenvedex;

import com.borland.jbcl.layout.VerticalFlowLayout;

import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class ShowOptionsDlg extends JDialog  {
    /**
     * Declared before OK_Button because field initializers run in order, and OK_Button's label is
     * read from res.
     */
    private DBAResourceBundle res =
	new DBAResourceBundle("dbautproperties.zenvedex.Res", LocaleManager.getLocale());
    private String msg = null;
    private int options = 0;
    /**
     * Read by callers in the same package after the dialog hides; nothing resets it, so a reused
     * instance reports the previous choice until a button is pressed.
     */
    int result = JOptionPane.NO_OPTION;

    /**
     * Kept as a field, unlike the other buttons, because processWindowEvent focuses it when the
     * window opens; the string passed to ReflectionAction matches the public handler's name below.
     */
    private DbaButton OK_Button = new DbaButton(new Dimension(80, 20),res.getString("OK"), 'O',
			DBAImageResource.getResource(getClass(), "/dbautimages/ok.gif"),
			new ReflectionAction(this, "OK_Button_actionPerformed"));


    public ShowOptionsDlg(Frame frame, String title, boolean modal,String msg, int options) {
      super(frame, title, modal);
      this.msg  = msg;
      this.options = options;
      // A failure while building the layout is only printed; the dialog is still created, possibly
      // without its contents.
      try {
        jbInit();
        pack();
        this.setResizable(false);
      }
      catch(Exception ex) {
        ex.printStackTrace();
      }
    }

    public ShowOptionsDlg(JDialog comp, String title, boolean modal,String msg, int options) {
	super(comp, title, modal);
	this.msg = msg;
	this.options = options;
	try {
	    jbInit();
	    pack();
	    this.setResizable(false);
	}catch (Exception ex) {
	    ex.printStackTrace();
	}
    }

    /**
     * These two constructors always make a modal dialog titled "Options"; the other two take the
     * title and modality from the caller.
     */
    public ShowOptionsDlg(Frame frame, String msg, int options) {
	super(frame);
	setModal(true);
	this.msg = msg;
        this.options = options;
	setTitle("Options");
	try {
	    jbInit();
	    pack();
	    this.setResizable(false);
	}catch (Exception ex) {
	    ex.printStackTrace();
	}
    }

    public ShowOptionsDlg(JDialog comp, String msg, int options) {
	super(comp);
	setModal(true);
	this.msg = msg;
        this.options = options;
	setTitle("Options");
	try {
	    jbInit();
	    pack();
	    this.setResizable(false);
	}catch (Exception ex) {
	    ex.printStackTrace();
	}
    }
    public void processWindowEvent(WindowEvent e) {
	super.processWindowEvent(e);
	// Focus is requested on WINDOW_OPENED because a Swing component can take focus only once its
	// window is showing.
	if (e.getID() == WindowEvent.WINDOW_OPENED) {
	    OK_Button.requestFocus();
	}
    }

    void jbInit() throws Exception  {
      JPanel panel1 = new JPanel(new BorderLayout(5,5));
      JPanel panel4 = new JPanel(new BorderLayout(5,5));
      JPanel jPanel2 = new JPanel(new FlowLayout(FlowLayout.CENTER));
      JPanel jPanel3 = new JPanel(new VerticalFlowLayout(FlowLayout.CENTER));
      JLabel jLabel1 = new JLabel(
	DBAImageResource.getResource(getClass(), "/dbautimages/information.gif"));
      JScrollPane jScrollPane1 = new JScrollPane();
      JTextPane MessageArea         = new JTextPane();
      DbaButton NO_Button = new DbaButton(new Dimension(80, 20),res.getString("No"), 'N',
			     DBAImageResource.getResource(getClass(), "/dbautimages/none.gif"),
			     new ReflectionAction(this, "NO_Button_actionPerformed"));

      DbaButton Cancel_Button = new DbaButton(new Dimension(80, 20),res.getString("Cancel") , 'C',
			     DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"),
			     new ReflectionAction(this, "Cancel_Button_actionPerformed"));

      MessageArea.setBackground(UIManager.getColor(new UIManager()));
      MessageArea.setBorder(null);
      MessageArea.setEditable(false);
      jPanel2.add(OK_Button, null);
      // Only YES_NO_CANCEL_OPTION adds No; any other value shows OK and Cancel, so YES_NO_OPTION
      // still shows Cancel and no No button.
      if(options == JOptionPane.YES_NO_CANCEL_OPTION)
	      jPanel2.add(NO_Button, null);
      jPanel2.add(Cancel_Button, null);
      jScrollPane1.setBorder(null);

      jScrollPane1.getViewport().add(MessageArea, null);
      MessageArea.setText(msg);
      MessageArea.setBorder(BorderFactory.createEmptyBorder(1,1,1,1));
      jPanel3.add(MessageArea, null);
      jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
      panel1.setBorder(BorderFactory.createEmptyBorder(2,5,2,5));
      // pack() in the constructors sizes the dialog around this fixed 400 by 120 panel, whatever
      // the message length.
      panel1.setPreferredSize(new Dimension(400, 120));
      panel1.add(jLabel1, BorderLayout.WEST);
      panel1.add(jPanel2, BorderLayout.SOUTH);
      panel1.add(jPanel3, BorderLayout.CENTER);
      this.getContentPane().add(panel1);
    }



    /**
     * YES_OPTION has the same value as OK_OPTION, so callers may test for either.
     */
    public void OK_Button_actionPerformed(ActionEvent e) {
	result = JOptionPane.YES_OPTION;
	this.setVisible(false);
    }

    public void NO_Button_actionPerformed(ActionEvent e) {
	result = JOptionPane.NO_OPTION;
	this.setVisible(false);
    }

    public void Cancel_Button_actionPerformed(ActionEvent e) {
	result = JOptionPane.CANCEL_OPTION;
	this.setVisible(false);
    }

}
