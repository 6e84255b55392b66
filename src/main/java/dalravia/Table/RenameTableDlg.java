package dalravia.Table;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import dalravia.DatabaseConnection;
import dalravia.DbFrame;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;

/** Asks for a table's new name, renames the table and selects it under its new name in the tree. */
public class RenameTableDlg extends JDialog {
  private DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.dalravia.TableRes", LocaleManager.getLocale());
  CharField Name_Field = new CharField(128, true);
  private DbaButton OK_Button = new DbaButton(new Dimension(80, 24), res.getString("OK"), 'O',
    DBAImageResource.getResource(getClass(), "/dbautimages/ok.gif"), new ReflectionAction(this, "OK_Button_actionPerformed"));
  private DbaButton Cancel_Button = new DbaButton(new Dimension(80, 24), res.getString("Cancel"), 'C',
    DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"), new ReflectionAction(this, "Cancel_Button_actionPerformed"));
  private String owner, table;

  public RenameTableDlg(Frame frame, String title, boolean modal, String owner, String table) {
    super(frame, title, modal);
    this.owner = owner;
    this.table = table;
    jbInit();
  }

  private void jbInit() {
    JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel buttonPanel = new JPanel();
    namePanel.add(new JLabel(res.getString("New_table_name")));
    Name_Field.setPreferredSize(new Dimension(200, 22));
    Name_Field.setText(table);
    namePanel.add(Name_Field);
    buttonPanel.add(OK_Button);
    buttonPanel.add(Cancel_Button);
    getContentPane().add(namePanel, BorderLayout.CENTER);
    getContentPane().add(buttonPanel, BorderLayout.SOUTH);
    getRootPane().setDefaultButton(OK_Button);
    pack();
  }

  public void OK_Button_actionPerformed(ActionEvent e) {
    String name = Name_Field.getText().trim();
    if (name.length() == 0) {
      GuiUt.showErrorDlg(this, res.getString("Please_input_new_table_name"), null);
      return;
    }
    String query = "ALTER TABLE " + GuiUt.getIDString(owner) + "." + GuiUt.getIDString(table) +
      " RENAME TO " + GuiUt.getIDString(name);
    if (!DatabaseConnection.executeSQL(this, query)) return;
    dispose();
    DbFrame.frame.treePanel.refreshTableTree();
    DbFrame.frame.treePanel.openTableTree(owner, name);
  }

  public void Cancel_Button_actionPerformed(ActionEvent e) {
    dispose();
  }
}
