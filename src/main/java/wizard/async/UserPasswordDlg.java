/*
 * Collects a database name, a user and a password in a small form. The caller creates the dialog
 * and shows it; once it closes, the caller checks getResult before reading the fields. OK sets the
 * result and closes; Cancel only closes.
 */
package wizard.async;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.textField.CharField;
import zenvedex.textField.CharPasswordField;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** Asks the async destination wizard for the remote database (or data source), user and password to connect with. */
public class UserPasswordDlg extends JDialog {
    private CharField DBName_Field = new CharField(128, true);
    private CharField UserName_Field = new CharField(128, true);
    private CharPasswordField Password_Field = new CharPasswordField(128, true);
    /**
     * Stays false unless OK is pressed, so Cancel or closing the window counts as no answer.
     */
    private boolean result = false;

    public UserPasswordDlg(Frame owner, String title, boolean modal, String dbname, boolean isDBMaker, String username, Wizard_asyncdest caller) {
        super(owner, title, modal);
        JPanel panel = new JPanel(new XYLayout(340, 150));
        // The handlers are passed by method name, so these strings must match the public methods
        // below.
        DbaButton OK_Button = new DbaButton(caller.res.getString("Ok"), 'O', new ReflectionAction(this, "OK_Button_actionPerformed"));
        DbaButton Cancel_Button = new DbaButton(caller.res.getString("Cancel"), 'C', new ReflectionAction(this, "Cancel_Button_actionPerformed"));
        DBName_Field.setText(dbname);
        // A null user name is shown as an empty field.
        UserName_Field.setText(username == null ? "" : username);
        // The first label reads Database_Name for DBMaker and Remote_Database_Name otherwise.
        panel.add(new JLabel(caller.res.getString(isDBMaker ? "Database_Name" : "Remote_Database_Name")), new XYConstraints(10, 10, 130, 22));
        panel.add(DBName_Field, new XYConstraints(140, 10, 190, 22));
        panel.add(new JLabel(caller.res.getString("Remote_User_ID")), new XYConstraints(10, 40, 130, 22));
        panel.add(UserName_Field, new XYConstraints(140, 40, 190, 22));
        panel.add(new JLabel(caller.res.getString("Password")), new XYConstraints(10, 70, 130, 22));
        panel.add(Password_Field, new XYConstraints(140, 70, 190, 22));
        panel.add(OK_Button, new XYConstraints(90, 110, 80, -1));
        panel.add(Cancel_Button, new XYConstraints(180, 110, 80, -1));
        getContentPane().add(panel);
        // Pressing Enter anywhere in the dialog acts as OK.
        getRootPane().setDefaultButton(OK_Button);
        pack();
    }

    public void OK_Button_actionPerformed(ActionEvent e) {
        result = true;
        dispose();
    }

    public void Cancel_Button_actionPerformed(ActionEvent e) {
        dispose();
    }

    public boolean getResult() { return result; }
    public String getDBName() { return DBName_Field.getText().trim(); }
    public String getUserName() { return UserName_Field.getText().trim(); }
    /**
     * The password is returned as typed, without the trimming that the two name getters apply.
     */
    public String getPassword() { return new String(Password_Field.getPassword()); }
}
