/*
 * Shows a list of the captions of DataObject.KEYS and returns the chosen indexes. The captions are
 * built in KEYS order, so a list index is the item's keyindex. With several true, any number of
 * items can be chosen; otherwise only one can. OK sets result and closes the dialog, while Cancel
 * only closes it. The caller reads getItems after show returns.
 */
package monitor;

import zenvedex.GuiUt;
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

import javax.swing.BorderFactory;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/** Chooses items of the server's history to monitor: several to add, or one for a table row. */
public class ItemDialog extends MonitorDlg {
    private DBAResourceBundle res = new DBAResourceBundle("Monitorproperties.Monitor.MonitorRes", LocaleManager.getLocale());
    JList list = new JList();
    private DbaButton OK_Button = new DbaButton(res.getString("OK"), 'O', new ReflectionAction(this, "OK_Button_actionPerformed"));
    private DbaButton Cancel_Button = new DbaButton(res.getString("Cancel"), 'C', new ReflectionAction(this, "Cancel_Button_actionPerformed"));

    public ItemDialog(Frame frame, boolean several) {
        super(frame, "", true);
        // The captions follow KEYS order so that TablePanel can pass a selected index straight to
        // new DataObject or setItem, and can preselect a row's keyindex.
        String[] captions = new String[DataObject.KEYS.length];
        for (int i = 0; i < captions.length; i++)
            captions[i] = res.getString(DataObject.KEYS[i]);
        list.setListData(captions);
        // Single selection is for replacing the item of one table row.
        list.setSelectionMode(several ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION : ListSelectionModel.SINGLE_SELECTION);
        setTitle(res.getString("Items"));
        OK_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/ok.gif"));
        Cancel_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"));
        JScrollPane scroll = new JScrollPane(list);
        scroll.setPreferredSize(new Dimension(220, 180));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(OK_Button);
        buttons.add(Cancel_Button);
        JPanel panel = new JPanel(new BorderLayout(5, 5));
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panel.add(scroll, BorderLayout.CENTER);
        panel.add(buttons, BorderLayout.SOUTH);
        getContentPane().add(panel);
        // The dialog is packed before it is centred, so centring uses its real size.
        pack();
        GuiUt.setCenterLocation(frame, this);
    }

    /** The chosen items' indexes. */
    int[] getItems() {
        // Without OK, result stays false and this returns an empty array even if rows are
        // highlighted, so callers treat Cancel and closing the window as no choice.
        return result ? list.getSelectedIndices() : new int[0];
    }

    public void OK_Button_actionPerformed(ActionEvent e) {
        // Result is set before dispose, so the caller sees it once the modal show returns.
        setResult(true);
        dispose();
    }

    public void Cancel_Button_actionPerformed(ActionEvent e) {
        dispose();
    }
}
