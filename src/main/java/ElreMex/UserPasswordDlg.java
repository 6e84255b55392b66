/*
 * Shows a modal login dialog for one database and hands back what the user typed. The caller shows
 * the dialog, then checks getResult, and reads getUserName and getPassword only when it is true.
 * OK sets the result before disposing. Cancel only disposes, so the result stays false. The name
 * field starts with JdmConfig's default user for the database, and the password field starts
 * empty. jbInit reads SmFrame.frame for help wiring and resource strings, so that frame must exist
 * before either constructor runs.
 */
package ElreMex;

import zenvedex.JdmConfig;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.resource.DBAImageResource;
import zenvedex.textField.CharField;
import zenvedex.textField.CharPasswordField;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** Asks for the user name and password to log in to one database. */
public class UserPasswordDlg extends JDialog {
    private CharField User_Name = new CharField(128, true);
    private CharPasswordField Password = new CharPasswordField(128, true);
    /**
     * Only the OK handler sets this to true; Cancel and closing the window leave it false.
     */
    private boolean result = false;

    public UserPasswordDlg(JDialog owner, String dbname, String helpKey) {
        super(owner);
        // Forcing modality means show blocks until the user closes the dialog, so the caller can
        // read the result right after show returns.
        setModal(true);
        jbInit(dbname, helpKey);
    }

    public UserPasswordDlg(JDialog owner, String title, boolean modal, String dbname, String helpKey) {
        super(owner, title, modal);
        jbInit(dbname, helpKey);
    }

    private void jbInit(String dbname, String helpKey) {
        SmHelpButton help_Button = new SmHelpButton();
        // SmFrame.frame must already be non-null here, or building the dialog fails.
        SmFrame.frame.enableDialogHelp(getRootPane(), help_Button, helpKey, null);
        setTitle(SmFrame.frame.res.getString("DB_name") + " " + dbname);
        // The handler is passed to ReflectionAction as a method name in a string, and
        // Cancel_Button below is wired the same way.
        DbaButton OK_Button = new DbaButton(SmFrame.frame.res.getString("OK"), 'O', new ReflectionAction(this, "OK_Button_actionPerformed"));
        DbaButton Cancel_Button = new DbaButton(SmFrame.frame.res.getString("Cancel"), 'C', new ReflectionAction(this, "Cancel_Button_actionPerformed"));
        OK_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/ok.gif"));
        Cancel_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"));
        JPanel fields = new JPanel(new GridLayout(2, 2, 10, 5));
        fields.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
        fields.add(new JLabel(SmFrame.frame.res.getString("User_Name")));
        fields.add(User_Name);
        fields.add(new JLabel(SmFrame.frame.res.getString("Password")));
        fields.add(Password);
        JPanel buttons = new JPanel(new FlowLayout());
        buttons.add(OK_Button);
        buttons.add(Cancel_Button);
        buttons.add(help_Button);
        getContentPane().add(fields, "Center");
        getContentPane().add(buttons, "South");
        // Only the user name is prefilled. The password field is left empty.
        User_Name.setText(JdmConfig.getDefaultUser(dbname));
        // Pressing Enter in either field acts as OK.
        getRootPane().setDefaultButton(OK_Button);
        pack();
        setResizable(false);
    }

    public void OK_Button_actionPerformed(ActionEvent e) {
        result = true;
        dispose();
    }

    public void Cancel_Button_actionPerformed(ActionEvent e) {
        dispose();
    }

    public boolean getResult() {
        return result;
    }

    public String getUserName() {
        // The user name is trimmed, so "  sys " comes back as "sys". The password below is not
        // trimmed, so its spaces are kept.
        return User_Name.getText().trim();
    }

    public String getPassword() {
        return new String(Password.getPassword());
    }
}
