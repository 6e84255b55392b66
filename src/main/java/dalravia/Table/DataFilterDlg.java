/*
 * Filter dialog: the caller can prefill the text with setText, show the dialog, then read
 * getResult and getText. OK and Cancel both hide the dialog instead of disposing it, so the text
 * stays readable after a modal setVisible(true) returns.
 */
package dalravia.Table;

import dalravia.DbFrame;

import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Asks for the filter of a data pane: a WHERE condition or an ORDER BY clause, appended to the
 * pane's query as typed. getResult is 0 after OK, 1 otherwise.
 */
public class DataFilterDlg extends JDialog
{
  /**
   * Read from DbFrame.frame when the dialog is built, so the main frame must already exist.
   */
  private DBAResourceBundle res = DbFrame.frame.getResourceBundle();
  private JTextArea Filter_TextArea = new JTextArea();
  /**
   * Nothing resets this to 1, so a dialog shown again after an OK still reads 0 even if Cancel is
   * pressed.
   */
  private int result = 1;

  public DataFilterDlg(Frame frame)
  {
    super(frame, true);
    jbInit();
  }

  public DataFilterDlg(Frame frame, String title, boolean modal)
  {
    super(frame, title, modal);
    jbInit();
  }

  private void jbInit()
  {
    // Long conditions wrap within the 400x120 view.
    Filter_TextArea.setLineWrap(true);
    JScrollPane scroll = new JScrollPane(Filter_TextArea);
    scroll.setPreferredSize(new Dimension(400, 120));
    JPanel center = new JPanel(new BorderLayout());
    center.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
    // The label sits above the text area, which takes the rest of the center.
    center.add(new JLabel(res.getString("Filter_condition")), BorderLayout.NORTH);
    center.add(scroll, BorderLayout.CENTER);
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(new DbaButton(res.getString("OK"), 'O', new ReflectionAction(this, "OK_Button_actionPerformed")));
    buttons.add(new DbaButton(res.getString("Cancel"), 'C', new ReflectionAction(this, "Cancel_Button_actionPerformed")));
    getContentPane().add(center, BorderLayout.CENTER);
    getContentPane().add(buttons, BorderLayout.SOUTH);
    pack();
  }

  public void OK_Button_actionPerformed(ActionEvent e)
  {
    result = 0;
    // Only OK changes result; both buttons just hide the dialog.
    setVisible(false);
  }

  public void Cancel_Button_actionPerformed(ActionEvent e)
  {
    setVisible(false);
  }

  public int getResult()
  {
    return result;
  }

  public void setText(String text)
  {
    Filter_TextArea.setText(text);
  }

  public String getText()
  {
    // Returned untrimmed, exactly as typed, possibly empty.
    return Filter_TextArea.getText();
  }
}
