package dalravia.Table;

import dalravia.tableCell.BooleanRenderer;

/** Shows whether a column is in the primary key. */
public class PrimaryKeyRenderer extends BooleanRenderer {
}
