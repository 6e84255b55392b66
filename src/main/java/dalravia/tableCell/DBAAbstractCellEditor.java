package dalravia.tableCell;

import javax.swing.AbstractCellEditor;
import javax.swing.table.TableCellEditor;

/** Base of the suite's table cell editors: the listener bookkeeping of AbstractCellEditor. */
public abstract class DBAAbstractCellEditor extends AbstractCellEditor implements TableCellEditor {
}
