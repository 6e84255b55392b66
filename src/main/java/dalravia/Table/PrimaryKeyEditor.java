package dalravia.Table;

import dalravia.tableCell.BooleanEditor;
import zenvedex.comp.DbaTable;

/** Check box editor of the primary-key cell; the model keeps the key list in step. */
public class PrimaryKeyEditor extends BooleanEditor {
  public PrimaryKeyEditor(DbaTable table, SchemaUpdatableTableModel model) {
    // Takes the model whose column-6 setValueAt keeps the key list and its text in step.
    super(table, model);
  }
}
