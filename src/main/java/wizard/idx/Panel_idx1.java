package wizard.idx;

import com.borland.jbcl.layout.XYConstraints;

import wizard.TableNamePage;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

/** Index wizard page 1: the table, the index name (Next stays off while it is empty) and unique. */
public class Panel_idx1 extends TableNamePage {
  /**
   * This is the base page's name field under this page's name; Wizard_idx reads the index name
   * through it.
   */
  JTextField indexName_TextField = name_TextField;
  JCheckBox unique_CheckBox = new JCheckBox();

  public Panel_idx1(Wizard_idx parentWizard, String owner, String table) {
    super(parentWizard, owner, table, "Index_Name", "Index_wizard_text1", "/jdbaimages/idxwizard-1.gif");
    unique_CheckBox.setText(parentWizard.res.getString("Unique_Index"));
    // input is the form panel the base page builds; the check box is added below its fields.
    input.add(unique_CheckBox, new XYConstraints(12, 136, -1, -1));
  }
}
