/*
 * Edits a table cell through a PhysicalRenderer component, optionally started in a given
 * directory. The cell value's text goes into the renderer, and the renderer's text comes back as
 * the edited value, always a String.
 */
package dalravia.tableCell;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JTable;

public class PhysicalEditor extends DBAAbstractCellEditor{
    private PhysicalRenderer renderer = null;
    private JButton b = new JButton();

    public PhysicalEditor(Component parent_comp){
        renderer = new PhysicalRenderer(parent_comp);
        b.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e){
                    fireEditingStopped();
                } } );
    }
    public PhysicalEditor(Component parent_comp, String default_dir){
        renderer = new PhysicalRenderer(parent_comp, default_dir);
        b.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e){
                    fireEditingStopped();
                } } );
    }

    public Component getTableCellEditorComponent( JTable table, Object value, boolean isSelected, int row, int col ){

        // value must be non-null, since its toString supplies the text that is shown.
        String text = value.toString();
        renderer.setText( text );
   return renderer;
    }

    /**
     * Whatever text the renderer holds now is returned, so the renderer must not be cleared before
     * the table reads this.
     */
    public Object getCellEditorValue(){
        String text = renderer.getText();
        return text;
    }
}
