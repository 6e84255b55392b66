package wizard.idx;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DatabaseConnection;
import dalravia.DbFrame;
import dalravia.HelpButton;
import dalravia.TableNameObject;

import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * CREATE INDEX wizard: page 1 table, index name and unique, page 2 the key columns with their
 * order, page 3 the table space and the statement, which Finish runs:
 * create [unique] index "i" on "o"."t" ("c1" asc, "c2" desc) [in "ts"].
 */
public class Wizard_idx extends JDialog {
  DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());
  JPanel jPanel1 = new JPanel();
  DbaButton Next_Button = new DbaButton();
  DbaButton Previous_Button = new DbaButton();
  DbaButton Cancel_Button = new DbaButton();
  HelpButton help_Button = new HelpButton();
  Panel_idx1 idx1;
  Panel_idx2 idx2;
  Panel_idx3 idx3;
  private JPanel[] pages;
  private int cur_step = 0;
  private String table_owner = "", table_name = "";

  public Wizard_idx(Frame frame, String owner, String table) {
    super(frame, true);
    table_owner = owner;
    table_name = table;
    try {
      jbInit();
      pack();
      setResizable(false);
    } catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  public Wizard_idx(Frame frame) {
    this(frame, "", "");
  }

  void jbInit() throws Exception {
    getContentPane().setLayout(new BorderLayout());
    jPanel1.setLayout(new XYLayout(640, 480));
    jPanel1.setPreferredSize(new Dimension(640, 480));
    Next_Button.addActionListener(new ReflectionAction(this, "Next_Button_actionPerformed"));
    Previous_Button.addActionListener(new ReflectionAction(this, "Previous_Button_actionPerformed"));
    Cancel_Button.addActionListener(new ReflectionAction(this, "Cancel_Button_actionPerformed"));
    Cancel_Button.setMnemonic('C');
    Cancel_Button.setText(res.getString("Cancel"));
    Cancel_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/cancelwizard.gif"));
    Previous_Button.setMnemonic('P');
    Previous_Button.setText(res.getString("_Previous"));
    Previous_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/previous.gif"));
    Next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
    help_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/help.gif"));
    idx1 = new Panel_idx1(this, table_owner, table_name);
    pages = new JPanel[] {idx1, null, null};
    getContentPane().add(jPanel1, BorderLayout.NORTH);
    jPanel1.add(Previous_Button, new XYConstraints(246, 450, -1, -1));
    jPanel1.add(Next_Button, new XYConstraints(337, 450, -1, -1));
    jPanel1.add(Cancel_Button, new XYConstraints(462, 450, -1, -1));
    jPanel1.add(help_Button, new XYConstraints(552, 450, -1, -1));
    showStep(0);
  }

  /** Shows page step with its title, help and buttons. */
  private void showStep(int step) {
    String[] titles = {"Create_Index_Wizard_Name_the_Index", "Create_Index_Wizard_Choose_the_Columns", "Create_Index_Wizard_Final_review"};
    String[] helps = {"Wizard_idx_StepOneHelpIDInformation", "Wizard_idx_StepTwoHelpIDInformation", "Wizard_idx_StepThreeHelpIDInformation"};
    jPanel1.remove(pages[cur_step]);
    cur_step = step;
    jPanel1.add(pages[step], new XYConstraints(0, 0, 640, 440));
    setTitle(res.getString(titles[step]));
    DbFrame.frame.enableDialogHelp(getRootPane(), help_Button, helps[step], null);
    Previous_Button.setEnabled(step > 0);
    boolean last = step == pages.length - 1;
    Next_Button.setText(res.getString(last ? "Finish" : "Next_"));
    Next_Button.setMnemonic(last ? 'F' : 'N');
    Next_Button.setIcon(DBAImageResource.getResource(getClass(), last ? "/dbautimages/finish.gif" : "/jdbaimages/next.gif"));
    if (step == 0)
      idx1.checkName();
    else
      Next_Button.setEnabled(true);
    jPanel1.revalidate();
    jPanel1.repaint();
  }

  /** The statement the pages give, e.g. create unique index "i" on "o"."t" ("a" asc, "b" desc) in "ts". */
  String combineSqlString() {
    TableNameObject t = idx1.getTable();
    String sql = "create " + (idx1.unique_CheckBox.isSelected() ? "unique " : "") + "index " +
      GuiUt.getIDString(idx1.indexName_TextField.getText().trim()) + " on " +
      GuiUt.getIDString(t.owner) + "." + GuiUt.getIDString(t.name) + " (" + idx2.getKeys() + ")";
    String ts = idx3.tablespace_ComboBox.getSelectedItem().toString();
    if (ts.length() > 0)
      sql = sql + " in " + GuiUt.getIDString(ts);
    return sql;
  }

  public void Next_Button_actionPerformed(ActionEvent e) {
    if (cur_step == 0) {
      String name = idx1.indexName_TextField.getText().trim();
      if (DbFrame.conn_DatabaseConnection.isIndexNameExist(idx1.getTable(), name)) {
        GuiUt.showWarningDlg(this, res.getString("Warning"), name + " " + res.getString("already_exist"));
        return;
      }
      // a new table gets a new column list
      if (idx2 == null || !idx2.table.equals(idx1.getTable()))
        pages[1] = idx2 = new Panel_idx2(this, idx1.getTable());
      showStep(1);
    }
    else if (cur_step == 1) {
      if (idx2.getKeys().length() == 0) {
        GuiUt.showWarningDlg(this, res.getString("Warning"), res.getString("Please_select_index_columns"));
        return;
      }
      if (idx3 == null)
        pages[2] = idx3 = new Panel_idx3(this);
      idx3.jEditorPane1.setText(combineSqlString());
      showStep(2);
    }
    else if (DatabaseConnection.executeSQL(this, idx3.jEditorPane1.getText().trim(), false)) {
      GuiUt.showInformationDlg(this, res.getString("Index_is_created_successfully"));
      dispose();
    }
  }

  public void Previous_Button_actionPerformed(ActionEvent e) {
    showStep(cur_step - 1);
  }

  public void Cancel_Button_actionPerformed(ActionEvent e) {
    dispose();
  }
}
