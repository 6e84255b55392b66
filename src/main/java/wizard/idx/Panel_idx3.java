/*
 * Offers the table spaces for the new index, headed by an empty entry, and shows the CREATE INDEX
 * text in an editor pane whose text Finish runs. Changing the combo rebuilds the text through
 * Wizard_idx.combineSqlString, replacing any hand edits.
 */
package wizard.idx;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;

import wizard.WizardPage;

import zenvedex.comp.ReflectionAction;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/** Index wizard page 3: the table space ("" = the table's default) and the statement, editable. */
public class Panel_idx3 extends JPanel {
  Wizard_idx parentWizard;
  JComboBox tablespace_ComboBox;
  JEditorPane jEditorPane1 = new JEditorPane();

  public Panel_idx3(Wizard_idx paraWizard) {
    parentWizard = paraWizard;
    Vector ts = DbFrame.conn_DatabaseConnection.getTablespaceNames();
    // The empty entry comes first and so is selected by default; combineSqlString adds an IN
    // clause only when the chosen item's text is non-empty.
    ts.insertElementAt("", 0);
    tablespace_ComboBox = new JComboBox(ts);
    // Added after the combo is built, so its initial selection fires no event while the wizard's
    // idx3 field, which combineSqlString reads, is still unset.
    tablespace_ComboBox.addActionListener(new ReflectionAction(this, "tablespace_ComboBox_actionPerformed"));
    jbInit();
  }

  public void tablespace_ComboBox_actionPerformed(ActionEvent e) {
    jEditorPane1.setText(parentWizard.combineSqlString());
  }

  private void jbInit() {
    JPanel input = new JPanel(new XYLayout());
    input.add(new JLabel(parentWizard.res.getString("Tablespace")), new XYConstraints(12, 16, -1, -1));
    input.add(tablespace_ComboBox, new XYConstraints(12, 39, 360, 20));
    input.add(new JScrollPane(jEditorPane1), new XYConstraints(12, 76, 363, 351));
    WizardPage.layPage(this, parentWizard.res.getString("Index_wizard_text3"), "/jdbaimages/idxwizard-3.gif", input);
  }
}
