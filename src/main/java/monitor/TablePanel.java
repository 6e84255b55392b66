/*
 * Shows the items of the shared DataSet as a table and lets the user add, replace and delete them.
 * The model copies nothing and reads the DataSet on every call. The panel registers itself as
 * dataset.table so that DataSet.refresh can notify the model. Add and Object open an ItemDialog,
 * change the items, and then call changed(), which samples at once and restarts the timer. Delete
 * only removes rows and redraws.
 */
package monitor;

import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * The monitored items: caption in the item's colour, newest sample, chart scale (editable); Add,
 * Object (another item for the selected row) and Delete, and the server time of the last sample.
 */
public class TablePanel extends JPanel {
    private DBAResourceBundle res = new DBAResourceBundle("Monitorproperties.Monitor.MonitorRes", LocaleManager.getLocale());
    private DataSet dataset;
    DbaButton Add_Button = new DbaButton(res.getString("Add"), 'A', new ReflectionAction(this, "Add_Button_actionPerformed"));
    DbaButton Object_Button = new DbaButton(res.getString("Object"), 'O', new ReflectionAction(this, "Object_Button_actionPerformed"));
    DbaButton Delete_Button = new DbaButton(res.getString("Delete"), 'D', new ReflectionAction(this, "Delete_Button_actionPerformed"));
    JLabel serverTimeLabel = new JLabel();
    /**
     * Because the model holds no rows, every change to the items must be followed by
     * fireTableDataChanged, either directly or through DataSet.refresh.
     */
    AbstractTableModel model = new AbstractTableModel() {
        public int getRowCount() {
            return dataset.getItemCount();
        }

        public int getColumnCount() {
            return 3;
        }

        public String getColumnName(int c) {
            return res.getString(new String[] {"Item_Name", "Data", "Scale"}[c]);
        }

        public Object getValueAt(int r, int c) {
            DataObject obj = dataset.getItem(r);
            // The newest sample is the last slot. A new DataObject is filled with -1, so before
            // its first read data[59] is -1 and the cell shows "N/A".
            int v = obj.getData()[DataSet.SAMPLES - 1];
            return c == 0 ? res.getString(obj.key) : c == 1 ? (v < 0 ? "N/A" : String.valueOf(v)) : obj.proportion;
        }

        public boolean isCellEditable(int r, int c) {
            // Only the scale column can be edited.
            return c == 2;
        }

        public void setValueAt(Object v, int r, int c) {
            try {
                // Text such as "abc" throws NumberFormatException and the old scale is kept.
                // Storing a Float keeps OuterPanel's parsing of proportion.toString() working.
                dataset.getItem(r).proportion = Float.valueOf(v.toString());
                if (dataset.chart != null)
                    dataset.chart.repaint();
            } catch (NumberFormatException e) {
                // keeps the scale
            }
        }
    };
    JTable table = new JTable(model);
    JScrollPane jScrollPane1 = new JScrollPane(table);

    public TablePanel(DataSet dataset) {
        super(new BorderLayout());
        this.dataset = dataset;
        // This back-link lets DataSet.refresh fire this model's update.
        dataset.table = this;
        table.getColumnModel().getColumn(0).setCellRenderer(new DefaultTableCellRenderer() {
            public Component getTableCellRendererComponent(JTable t, Object v, boolean sel, boolean focus, int r, int c) {
                Component comp = super.getTableCellRendererComponent(t, v, sel, focus, r, c);
                // The colour is looked up by row, so the caption always uses the colour of the
                // item currently in that row.
                comp.setForeground(TablePanel.this.dataset.getItem(r).color);
                return comp;
            }
        });
        Add_Button.setEnabled(false);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(Add_Button);
        buttons.add(Object_Button);
        buttons.add(Delete_Button);
        JPanel south = new JPanel(new BorderLayout());
        south.add(buttons, BorderLayout.WEST);
        south.add(serverTimeLabel, BorderLayout.EAST);
        setBorder(BorderFactory.createEmptyBorder(0, 5, 5, 5));
        add(jScrollPane1, BorderLayout.CENTER);
        add(south, BorderLayout.SOUTH);
    }

    /** Adds the chosen items not yet monitored and samples at once. */
    public void Add_Button_actionPerformed(ActionEvent e) {
        ItemDialog dlg = new ItemDialog(MonitorFrame.frame, true);
        // ItemDialog is modal, so show blocks here until OK or Cancel.
        dlg.show();
        int[] chosen = dlg.getItems();
        for (int i = 0; i < chosen.length; i++) {
            boolean present = false;
            // Every existing item is checked, so duplicates are skipped. If Connections (0) is
            // already monitored and the user chooses 0 and 2, only item 2 is added.
            for (int k = 0; k < dataset.getItemCount(); k++)
                present |= dataset.getItem(k).keyindex == chosen[i];
            if (!present)
                dataset.addItem(new DataObject(chosen[i]));
        }
        // Any non-empty choice leads to a refresh, even when every chosen item was already
        // present.
        if (chosen.length > 0)
            changed();
    }

    /** Monitors another item in the selected row. */
    public void Object_Button_actionPerformed(ActionEvent e) {
        int row = table.getSelectedRow();
        // Without a selected row, nothing happens.
        if (row < 0)
            return;
        ItemDialog dlg = new ItemDialog(MonitorFrame.frame, false);
        // The row's current item is preselected because the list index equals keyindex.
        dlg.list.setSelectedIndex(dataset.getItem(row).keyindex);
        dlg.show();
        int[] chosen = dlg.getItems();
        if (chosen.length == 1) {
            // setItem changes the key and colour but keeps the old samples and scale. The refresh
            // in changed() then overwrites the samples as far as the server returns them.
            dataset.getItem(row).setItem(chosen[0]);
            changed();
        }
    }

    public void Delete_Button_actionPerformed(ActionEvent e) {
        int[] rows = table.getSelectedRows();
        // Rows are removed from the highest index down, because getSelectedRows is ascending. For
        // rows {1, 3}, removing 3 and then 1 deletes both. Going upward would remove 1 and then
        // the row that used to be 4.
        for (int i = rows.length - 1; i >= 0; i--)
            dataset.removeItem(rows[i]);
        // Delete does not touch the timer. DataSet's tick returns early once no items are left.
        model.fireTableDataChanged();
        if (dataset.chart != null)
            dataset.chart.repaint();
    }

    private void changed() {
        MonitorFrame.frame.calculateCaptoinSize();
        // The new items are read at once instead of after a full period.
        dataset.refresh();
        // setTimer restarts with the initial delay equal to the period, so the next sample comes
        // one full period after this read.
        dataset.setTimer();
    }
}
