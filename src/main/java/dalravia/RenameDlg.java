package dalravia;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;

/** Asks for an object's new name (showing the old one) and renames the object by the SQL renameSQL gives. */
public abstract class RenameDlg extends JDialog {
  CharField Name_Field = new CharField(128, true);
  private DBAResourceBundle res;
  /** The bundle key of the error said when no name is given. */
  private String emptyKey;

  /**
   * The UI is built here, before a subclass constructor sets its own fields. Those fields may be
   * read only later, in renameSQL or renamed.
   */
  protected RenameDlg(Frame frame, String title, boolean modal, DBAResourceBundle res, String labelKey, String emptyKey, String name) {
    super(frame, title, modal);
    this.res = res;
    this.emptyKey = emptyKey;
    jbInit(labelKey, name);
  }

  private void jbInit(String labelKey, String name) {
    DbaButton OK_Button = new DbaButton(new Dimension(80, 24), res.getString("OK"), 'O',
      DBAImageResource.getResource(getClass(), "/dbautimages/ok.gif"), new ReflectionAction(this, "OK_Button_actionPerformed"));
    DbaButton Cancel_Button = new DbaButton(new Dimension(80, 24), res.getString("Cancel"), 'C',
      DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"), new ReflectionAction(this, "Cancel_Button_actionPerformed"));
    JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    namePanel.add(new JLabel(res.getString(labelKey)));
    Name_Field.setPreferredSize(new Dimension(200, 22));
    Name_Field.setText(name);
    namePanel.add(Name_Field);
    GuiUt.layOutDialog(this, namePanel, OK_Button, Cancel_Button);
  }

  public void OK_Button_actionPerformed(ActionEvent e) {
    // Trimmed, so a name of spaces counts as empty. The trimmed name is what renameSQL and renamed
    // receive.
    String name = Name_Field.getText().trim();
    if (name.length() == 0) {
      GuiUt.showErrorDlg(this, res.getString(emptyKey), null);
      return;
    }
    // When the statement fails the dialog stays open, so the user can change the name and retry.
    if (!DatabaseConnection.executeSQL(this, renameSQL(name))) return;
    // Disposed before renamed, so the follow-up runs with the dialog closed.
    dispose();
    renamed(name);
  }

  /** The statement that renames the object to this name. */
  protected abstract String renameSQL(String name);

  /** What follows a done rename. */
  protected void renamed(String name) {
  }

  public void Cancel_Button_actionPerformed(ActionEvent e) {
    dispose();
  }
}
