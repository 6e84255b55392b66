/*
 * Viewer of returned rows. A JTable over the given model fills a 500x300 scroll pane, a read-only
 * text area above it shows msg, and a single OK button below disposes the dialog.
 */
package dalravia.StoredCommand;

import dalravia.DbFrame;
import dalravia.tableModel.DbaTableModel;

import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.resource.DBAImageResource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;

/** Shows the rows a command or procedure returned, and its output values (msg) when there are any. */
public class ResultSetDlg extends JDialog {
    public ResultSetDlg(Frame frame, DbaTableModel model, String msg) {
        super(frame, true);
        jbInit(model, msg);
    }

    public ResultSetDlg(Frame frame, String title, boolean modal, DbaTableModel model, String msg) {
        super(frame, title, modal);
        jbInit(model, msg);
    }

    private void jbInit(DbaTableModel model, String msg) {
        JTable table = new JTable(model);
        // Columns cannot be dragged, so the on-screen column order stays the model's order.
        table.getTableHeader().setReorderingAllowed(false);
        JScrollPane scroll = new JScrollPane(table);
        scroll.setPreferredSize(new Dimension(500, 300));
        getContentPane().add(scroll, BorderLayout.CENTER);
        // A null or empty msg adds nothing above the table.
        if (msg != null && msg.length() > 0) {
            JTextArea values = new JTextArea(msg);
            values.setEditable(false);
            getContentPane().add(values, BorderLayout.NORTH);
        }
        // The label comes from DbFrame.frame's bundle, so the main frame must exist.
        DbaButton Close_Button = new DbaButton(DbFrame.frame.getResourceBundle().getString("OK"), 'O',
            new ReflectionAction(this, "Close_Button_actionPerformed"));
        Close_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/ok.gif"));
        JPanel buttons = new JPanel(new FlowLayout());
        buttons.add(Close_Button);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // Enter presses OK and closes the dialog.
        getRootPane().setDefaultButton(Close_Button);
        // The size comes from the table's preferred 500x300 plus the text area, when there is one.
        pack();
    }

    public void Close_Button_actionPerformed(ActionEvent e) {
        dispose();
    }
}
