package wizard.foreignkey;

import wizard.TableNamePage;

import javax.swing.JTextField;

/** Foreign key wizard page 1: the referencing table and the key's name (Next stays off while it is empty). */
public class Panel_fk1 extends TableNamePage {
  /**
   * This is the base page's own name field under this page's name; Wizard_fk reads the key name
   * through it.
   */
  JTextField fkName_TextField = name_TextField;

  public Panel_fk1(Wizard_fk parentWizard, String owner, String table) {
    super(parentWizard, owner, table, "Foreign_Key_Name", "Fk_wizard_text1", "/jdbaimages/fkwizard-1.gif");
  }
}
