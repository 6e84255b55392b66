/*
 * Cell editor whose component is the given button, showing the cell's text. A click opens an
 * OK/Cancel dialog with that text in a 400x150 text area; OK stores the text and stops editing,
 * and any other answer cancels editing.
 */
package dalravia.Table;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;

import dalravia.tableCell.DBAAbstractCellEditor;
import zenvedex.comp.ReflectionAction;

/** Editor of a CHECK constraint cell: the button opens the constraint text in a larger editor. */
public class ConstraintEditor extends DBAAbstractCellEditor {
  private JButton button;
  /**
   * A null cell becomes "", so neither the button nor the text area ever gets null.
   */
  private String value = "";

  public ConstraintEditor(JButton button) {
    this.button = button;
    button.addActionListener(new ReflectionAction(this, "button_actionPerformed"));
  }

  public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int col) {
    this.value = value == null ? "" : value.toString();
    button.setText(this.value);
    return button;
  }

  public Object getCellEditorValue() {
    return value;
  }

  public void button_actionPerformed(ActionEvent e) {
    JTextArea area = new JTextArea(value);
    JScrollPane pane = new JScrollPane(area);
    pane.setPreferredSize(new Dimension(400, 150));
    // The dialog's title is the button's tooltip text.
    if (JOptionPane.showConfirmDialog(button, pane, button.getToolTipText(), JOptionPane.OK_CANCEL_OPTION,
        JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION) {
      // Surrounding blanks and line breaks are dropped: " x > 0 " becomes "x > 0".
      value = area.getText().trim();
      fireEditingStopped();
    } else fireEditingCanceled();
  }
}
