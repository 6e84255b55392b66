/*
 * Leaves the four other column model callbacks empty, so a subclass need only implement
 * columnSelectionChanged; DbaTable.addColumnSelectionListener registers it on the table's column
 * model.
 */
package zenvedex.comp;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;

/** Hears only a change of the selected column of a table. */
public abstract class TableColumnSelectionListener implements TableColumnModelListener {
    /**
     * Called when the selected column changes, for example when the user clicks into another
     * column.
     */
    public abstract void columnSelectionChanged(ListSelectionEvent e);

    public void columnAdded(TableColumnModelEvent e) {
    }

    public void columnRemoved(TableColumnModelEvent e) {
    }

    public void columnMoved(TableColumnModelEvent e) {
    }

    public void columnMarginChanged(ChangeEvent e) {
    }
}
