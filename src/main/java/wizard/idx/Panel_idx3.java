package wizard.idx;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;

import zenvedex.comp.ReflectionAction;
import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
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
    ts.insertElementAt("", 0);
    tablespace_ComboBox = new JComboBox(ts);
    tablespace_ComboBox.addActionListener(new ReflectionAction(this, "tablespace_ComboBox_actionPerformed"));
    jbInit();
  }

  public void tablespace_ComboBox_actionPerformed(ActionEvent e) {
    jEditorPane1.setText(parentWizard.combineSqlString());
  }

  private void jbInit() {
    setLayout(new XYLayout(640, 440));
    JLabel picture = new JLabel(DBAImageResource.getResource(getClass(), "/jdbaimages/idxwizard-3.gif"));
    picture.setBorder(BorderFactory.createLoweredBevelBorder());
    WizardTextPane text = new WizardTextPane(15, 12);
    text.setText(parentWizard.res.getString("Index_wizard_text3"));
    JScrollPane scroll = new JScrollPane(text);
    scroll.setBorder(null);
    JPanel input = new JPanel(new XYLayout());
    input.setBorder(BorderFactory.createLoweredBevelBorder());
    input.add(new JLabel(parentWizard.res.getString("Tablespace")), new XYConstraints(12, 16, -1, -1));
    input.add(tablespace_ComboBox, new XYConstraints(12, 39, 360, 20));
    input.add(new JScrollPane(jEditorPane1), new XYConstraints(12, 76, 363, 351));
    add(picture, new XYConstraints(0, 0, 250, 150));
    add(scroll, new XYConstraints(0, 150, 250, 290));
    add(input, new XYConstraints(250, 0, 390, 440));
  }
}
