package dalravia.Index;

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
import zenvedex.resource.DBAImageResource;
import zenvedex.textField.CharField;

/** Asks for an index's new name and renames the index of the table. */
public class RenameIndexDlg extends JDialog {
  CharField Name_Field = new CharField(128, true);
  private DbaButton OK_Button = new DbaButton(new Dimension(80, 24), DbFrame.frame.res.getString("OK"), 'O',
    DBAImageResource.getResource(getClass(), "/dbautimages/ok.gif"), new ReflectionAction(this, "OK_Button_actionPerformed"));
  private DbaButton Cancel_Button = new DbaButton(new Dimension(80, 24), DbFrame.frame.res.getString("Cancel"), 'C',
    DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"), new ReflectionAction(this, "Cancel_Button_actionPerformed"));
  private String owner, table, index;

  public RenameIndexDlg(Frame frame, String title, boolean modal, String owner, String table, String index) {
    super(frame, title, modal);
    this.owner = owner;
    this.table = table;
    this.index = index;
    jbInit();
  }

  private void jbInit() {
    JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel buttonPanel = new JPanel();
    namePanel.add(new JLabel(DbFrame.frame.res.getString("New_index_name")));
    Name_Field.setPreferredSize(new Dimension(200, 22));
    Name_Field.setText(index);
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
      GuiUt.showErrorDlg(this, DbFrame.frame.res.getString("Please_input_new_index_name"), null);
      return;
    }
    String query = "ALTER INDEX " + GuiUt.getIDString(index) + " ON " + GuiUt.getIDString(owner) + "." +
      GuiUt.getIDString(table) + " RENAME TO " + GuiUt.getIDString(name);
    if (DatabaseConnection.executeSQL(this, query))
      dispose();
  }

  public void Cancel_Button_actionPerformed(ActionEvent e) {
    dispose();
  }
}
