package dorviria.importODBC;

import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;

/**
 * The Transform button of a row: it opens the row's column map (made when the row has none, or
 * when its destination changed) and keeps it in the cell.
 */
public class ButtonEditor extends AbstractCellEditor implements TableCellEditor, ActionListener
{
  private odbcDialog odbcdlg;
  private JButton button = new JButton(new DBAResourceBundle("dttproperties.Import.dtt_ImportOdbcRes", LocaleManager.getLocale()).getString("Transform"));
  private ColumnMapTransfer cmt = null;

  public ButtonEditor(odbcDialog odbcdlg)
  {
    this.odbcdlg = odbcdlg;
    button.addActionListener(this);
  }

  public Component getTableCellEditorComponent(JTable table, Object value, boolean selected, int row, int col)
  {
    // Each edit fetches the row's map, or makes a new one when the destination changed. The map
    // becomes the cell's value when editing stops.
    cmt = ColumnMapTransfer.forRow(odbcdlg, table.getModel(), row, col);
    return button;
  }

  public void actionPerformed(ActionEvent e)
  {
    // the map is opened once the click has ended the edit, so the table keeps the map
    final ColumnMapTransfer c = cmt;
    fireEditingStopped();
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        c.showDialog();
      }
    });
  }

  public Object getCellEditorValue()
  {
    return cmt;
  }
}
