/*
 * Built only through createDlg, which centers the dialog on the main frame. Execute and Cancel
 * hide the dialog instead of disposing it, so after a modal setVisible(true) returns, the caller
 * can still read getResult and the SQL as edited, which is kept in the text area.
 */
package dalravia;

import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Shows the SQL about to run, which the user may edit, with Execute and Cancel. getResult is 0
 * after Execute, 1 otherwise; getSQLText is the edited text.
 */
public class ShowSQLDlg extends JDialog {
    /**
     * Both the bundle and the parent frame come from DbFrame.frame, which must be set before
     * createDlg is called.
     */
    private DBAResourceBundle res = DbFrame.frame.getResourceBundle();
    JTextArea SQL_TextArea = new JTextArea();
    private int result = 1;

    private ShowSQLDlg(String sql) {
        super(DbFrame.frame, true);
        setTitle(res.getString("SQL_Script"));
        SQL_TextArea.setText(sql);
        // Long statements wrap within the 480x240 view instead of running off to the side.
        SQL_TextArea.setLineWrap(true);
        JScrollPane scroll = new JScrollPane(SQL_TextArea);
        scroll.setPreferredSize(new Dimension(480, 240));
        scroll.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(new DbaButton(res.getString("Execute"), 'E', new ReflectionAction(this, "Execute_Button_actionPerformed")));
        buttons.add(new DbaButton(res.getString("Cancel"), 'C', new ReflectionAction(this, "Cancel_Button_actionPerformed")));
        getContentPane().add(scroll, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
    }

    public static ShowSQLDlg createDlg(String sql) {
        ShowSQLDlg dlg = new ShowSQLDlg(sql);
        // Centering happens after the constructor's pack, when the dialog's size is known.
        GuiUt.setCenterLocation(DbFrame.frame, dlg);
        return dlg;
    }

    public void Execute_Button_actionPerformed(ActionEvent e) {
        result = 0;
        // Hiding instead of disposing keeps the edited text readable through getSQLText.
        setVisible(false);
    }

    public void Cancel_Button_actionPerformed(ActionEvent e) {
        setVisible(false);
    }

    public int getResult() {
        return result;
    }

    public String getSQLText() {
        return SQL_TextArea.getText();
    }
}
