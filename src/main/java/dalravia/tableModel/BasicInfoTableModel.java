package dalravia.tableModel;

/** Two columns, an item's name and its value, one row per addValue(Object[2]). */
public class BasicInfoTableModel extends DbaTableModel {
    public BasicInfoTableModel() {
        super(new String[] {"", ""});
    }

    public void addValue(Object[] row) {
        addValue(new DBARowInfo(row));
        // Each added row refreshes the whole table.
        fireTableDataChanged();
    }
}
