/*
 * Three-step wizard that creates a domain: an introduction panel, a panel where the domain is
 * defined, and a final review panel holding editable SQL. The panels Vector stores each step's
 * panel by index. Step panels are created on the first forward visit and reused on later ones.
 * cur_step is kept one past the index of the shown panel, and the next, previous and listener code
 * all index panels with it. Next on the second step checks the name through
 * DbFrame.conn_DatabaseConnection and fills the review text from combineSqlString. Finish runs
 * whatever text the review panel then holds.
 */
package wizard.domain;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DatabaseConnection;
import dalravia.DbFrame;
import dalravia.HelpButton;

import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class Wizard_domain extends JDialog {
  DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());

  JPanel jPanel1 = new JPanel();
  DbaButton cancelButton = new DbaButton();
  DbaButton nextButton = new DbaButton();
  DbaButton previousButton = new DbaButton();
  private Vector panels = new Vector();
  /**
   * One past the index of the panel being shown: 1 for the introduction, 2 for the definition
   * panel, 3 for the review panel.
   */
  private int cur_step = 0;

  Color sysColor = UIManager.getColor(new UIManager());
  /**
   * Set when the definition panel is revisited from the first step. The Next listener then
   * re-evaluates the Next button from the domain name and clears the flag.
   */
  private boolean isMoreTimes = false;
  HelpButton help_Button = new HelpButton();

  public Wizard_domain(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    try {
      jbInit();
      pack();
      this.setResizable(false);
    } catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  public Wizard_domain(Frame frame) {
    super(frame);
    try {
      jbInit();
      pack();
      this.setResizable(false);
    } catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Builds the CREATE DOMAIN statement from the step-two panel. The domain name is trimmed and
   * double-quoted, and the type is appended as text. For example, name "price", type "decimal",
   * precision "10", scale "2", default "0" and constraint "value > 0" trace to: create domain
   * "price" decimal (10,2) default 0 check value > 0
   */
  public String combineSqlString() {
    Panel_domain2 tmpDomain2 = (Panel_domain2) panels.elementAt(1);
    String typeName = tmpDomain2.dataType_ComboBox.getSelectedItem().toString().trim();
    String sqlString = "create domain " + "\"" + tmpDomain2.domainName_TextField.getText().trim() + "\"" + " " +
        typeName + " ";

    // Precision becomes a length suffix only for these character and binary types, and only when
    // the field is not blank. Other types ignore the precision field apart from decimal below.
    if ( (typeName.equals("char") || typeName.equals("binary") || typeName.equals("varchar") ||
          typeName.equals("nchar") || typeName.equals("nvarchar"))
        && !tmpDomain2.precision_TextField.getText().trim().equalsIgnoreCase("")) {
      sqlString = sqlString + "(" + tmpDomain2.precision_TextField.getText().trim() + ")";
    }

    // Decimal takes "(precision" and adds ",scale" only when scale is given, so a scale without a
    // precision is dropped.
    if (typeName.equals("decimal") && !tmpDomain2.precision_TextField.getText().trim().equalsIgnoreCase("")) {
      sqlString = sqlString + "(" + tmpDomain2.precision_TextField.getText().trim();
      if (!tmpDomain2.scale_TextField.getText().trim().equalsIgnoreCase("")) {
        sqlString = sqlString + "," + tmpDomain2.scale_TextField.getText().trim();
      }
      sqlString = sqlString + ")";
    }

    // Index 0 of the converter combo adds nothing. Any other choice appends its item text.
    if (tmpDomain2.textConvertComboBox.getSelectedIndex() != 0) {

      sqlString = sqlString + " text converter " + tmpDomain2.textConvertComboBox.getSelectedItem().toString().trim();
    }

    if (!tmpDomain2.default_TextField.getText().trim().equalsIgnoreCase("")) {

      // Numeric defaults are appended unquoted. Date and time defaults stay unquoted only when
      // they contain "(", and are single-quoted otherwise. Every other type gets a single-quoted
      // default.
      if (typeName.equals("smallint") || typeName.equals("integer") || typeName.equals("real") ||
          typeName.equals("double") || typeName.equals("decimal")) {
        sqlString = sqlString + " default " + tmpDomain2.default_TextField.getText().trim();
      }
      else if (typeName.equals("date") || typeName.equals("time") ||
               typeName.equals("timestamp")) {
        if ( (tmpDomain2.default_TextField.getText().trim()).indexOf("(") >= 0) {
          sqlString = sqlString + " default " + tmpDomain2.default_TextField.getText().trim();
        } else {
          sqlString = sqlString + " default " + "'" + tmpDomain2.default_TextField.getText().trim() + "'";
        }
      }
      else {
        sqlString = sqlString + " default " + "'" + tmpDomain2.default_TextField.getText().trim() + "'";
      }
    }

    if (!tmpDomain2.constraint_EditorPane.getText().trim().equalsIgnoreCase("")) {
      // Constraint text that already begins with "check" in any case is used as typed. Otherwise
      // the keyword is prepended.
      if (tmpDomain2.constraint_EditorPane.getText().trim().toLowerCase().startsWith("check")) {
        sqlString = sqlString + " " + tmpDomain2.constraint_EditorPane.getText().trim();
      } else {
        sqlString = sqlString + " check " + tmpDomain2.constraint_EditorPane.getText().trim();
      }
    }

    return sqlString;
  }

  /**
   * Maps a zero-based panel index to its help id. Indexes outside 0 to 2 leave the current help
   * binding unchanged.
   */
  void setHelpId(int step) {
    String[] ids = {
        "Wizard_domain_StepOneHelpIDInformation",
        "Wizard_domain_StepTwoHelpIDInformation",
        "Wizard_domain_StepThreeHelpIDInformation"};
    if (step < 0 || step >= ids.length) {
      return;
    }
    DbFrame.frame.enableDialogHelp(this.getRootPane(), help_Button, ids[step], null);
  }

//Component initialization
  void jbInit() throws Exception {
    this.getContentPane().setLayout(new BorderLayout());
    this.setSize(new Dimension(640, 480));

    this.setTitle(res.getString("Create_Domain_Wizard"));
    jPanel1.setLayout(new XYLayout(640, 480));
    jPanel1.setPreferredSize(new Dimension(640, 480));
    jPanel1.setMaximumSize(new Dimension(640, 480));
    jPanel1.setMinimumSize(new Dimension(640, 480));

    // Runs the step logic first. When that call has just revisited the definition panel, cur_step
    // is 2 by now, so panels index 1 is that panel, and Next is enabled only if its name field is
    // not empty.
    nextButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        nextButton_actionPerformed(e);
        if (isMoreTimes) {
          Panel_domain2 myTidx2 = (Panel_domain2) panels.elementAt(cur_step - 1);
          if (myTidx2.domainName_TextField.getText().equalsIgnoreCase("")) {
            nextButton.setEnabled(false);
          }
          else {
            nextButton.setEnabled(true);
          }
          isMoreTimes = false;
        }
      }
    });
    previousButton.addActionListener(new ReflectionAction(this, "previousButton_actionPerformed"));
    cancelButton.addActionListener(new ReflectionAction(this, "cancelButton_actionPerformed"));

    cancelButton.setMnemonic('C');
    cancelButton.setText(res.getString("Cancel"));
    nextButton.setHorizontalTextPosition(SwingConstants.LEFT);
    nextButton.setMnemonic('N');
    nextButton.setText(res.getString("Next_"));
    previousButton.setMnemonic('P');
    previousButton.setText(res.getString("_Previous"));
    previousButton.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/previous.gif"));
    nextButton.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/next.gif"));
    cancelButton.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/cancelwizard.gif"));

    // cur_step is 0 on the first call, so the introduction panel becomes panels index 0 and
    // cur_step moves to 1.
    if (cur_step == 0) {
      panels.add(cur_step, new Panel_domain1(this));
      jPanel1.add( (Panel_domain1) panels.elementAt(cur_step), new XYConstraints(0, 0, 640, 440));
      previousButton.setEnabled(false);
      setHelpId(cur_step);
      cur_step++;
    }
    help_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/help.gif"));
    getContentPane().add(jPanel1, BorderLayout.NORTH);
    // The buttons sit in the 40 px strip below the 440 px panel area, at y=450 of the 480 px
    // dialog.
    jPanel1.add(cancelButton, new XYConstraints(462, 450, -1, -1));
    jPanel1.add(previousButton, new XYConstraints(246, 450, -1, -1));
    jPanel1.add(nextButton, new XYConstraints(337, 450, -1, -1));
    jPanel1.add(help_Button, new XYConstraints(552, 450, -1, -1));
    nextButton.setEnabled(true);
  }

  /**
   * Acts on the panel at cur_step-1, which is the one being shown, and finishes by advancing
   * cur_step and the help id to the next step.
   */
  void nextButton_actionPerformed(ActionEvent e) {
    JPanel cur_panel = (JPanel) panels.elementAt(cur_step - 1);
    // On the review panel, the edited editor text is executed rather than a rebuilt statement. On
    // failure the wizard stays on this step. On success it confirms, empties panels and closes.
    if (cur_panel instanceof Panel_domain3) {
      Panel_domain3 myDomain3 = (Panel_domain3) cur_panel;
      String s = myDomain3.jEditorPane1.getText().trim();
      boolean create_result = DatabaseConnection.executeSQL(this, s, false);
      if (create_result == false) {
        return;
      }
      GuiUt.showInformationDlg(this, res.getString("Domain_is_created_successfully"));

      setVisible(false);
      panels.removeAllElements();
      dispose();
      return;
    }
    else if (panels.size() == cur_step) {

      if (cur_step == 1) {
        panels.add(cur_step, new Panel_domain2(this));
        jPanel1.remove( (Panel_domain1) panels.elementAt(cur_step - 1));
        jPanel1.add( (Panel_domain2) panels.elementAt(cur_step), new XYConstraints(0, 0, 640, 440));
        setTitle(res.getString("Create_Domain_Wizard_Name_the_Domain"));

      }
      else if (cur_step == 2) {

        Panel_domain2 myDomain2 = (Panel_domain2) panels.elementAt(cur_step - 1);
        if (DbFrame.conn_DatabaseConnection.isDomainNameExist(myDomain2.domainName_TextField.
            getText().trim())) {
          GuiUt.showWarningDlg(this, res.getString("Warning"),
                               myDomain2.domainName_TextField.getText().trim() + " " +
                               res.getString("already_exist"));
          // Cancels the increment at the end of this method, so the wizard stays on the definition
          // panel. For example, cur_step goes 2 to 1 here and back to 2 at the end.
          cur_step--;
        }
        else {

          Panel_domain3 myDomain3 = new Panel_domain3(this);
          myDomain3.jEditorPane1.setText(combineSqlString());
          panels.add(cur_step, myDomain3);
          jPanel1.remove( (Panel_domain2) panels.elementAt(cur_step - 1));
          jPanel1.add( (Panel_domain3) panels.elementAt(cur_step), new XYConstraints(0, 0, 640, 440));
          setTitle(res.getString("Domain_Final_review"));
          nextButton.setText(res.getString("Finish"));
          nextButton.setIcon(DBAImageResource.getResource(this.getClass(),
              "/dbautimages/finish.gif"));
          nextButton.setMnemonic('F');
        }
      }
    }
    else {
      // The next panel already exists from an earlier visit, so it is reused as it stands.
      if (cur_step == 1) {
        jPanel1.remove( (Panel_domain1) panels.elementAt(cur_step - 1));
        jPanel1.add( (Panel_domain2) panels.elementAt(cur_step), new XYConstraints(0, 0, 640, 440));
        isMoreTimes = true;
        setTitle(res.getString("Create_Domain_Wizard_Name_the_Domain"));
      }
      else if (cur_step == 2) {

        Panel_domain2 myDomain2 = (Panel_domain2) panels.elementAt(cur_step - 1);
        if (DbFrame.conn_DatabaseConnection.isDomainNameExist(myDomain2.domainName_TextField.
            getText().trim())) {
          GuiUt.showWarningDlg(this, res.getString("Warning"),
                               myDomain2.domainName_TextField.getText().trim() + " " + res.getString("already_exist"));
          cur_step--;
        }
        else {
          Panel_domain3 myDomain3 = (Panel_domain3) panels.elementAt(cur_step);
          // Regenerates the review text from the current definition values, which replaces any
          // earlier edits made on the review panel.
          myDomain3.jEditorPane1.setText(combineSqlString());
          jPanel1.remove( (Panel_domain2) panels.elementAt(cur_step - 1));
          jPanel1.add( (Panel_domain3) panels.elementAt(cur_step), new XYConstraints(0, 0, 640, 440));
          setTitle(res.getString("Domain_Final_review"));
          nextButton.setText(res.getString("Finish"));
          nextButton.setIcon(DBAImageResource.getResource(this.getClass(),
              "/dbautimages/finish.gif"));
          nextButton.setMnemonic('F');

        }
      }
    }
    // Common tail for every path that stays open, including a rejected name: Previous becomes
    // usable, the panel area is redrawn, and help and cur_step move forward together.
    previousButton.setEnabled(true);
    jPanel1.revalidate();
    jPanel1.repaint();
    setHelpId(cur_step);
    cur_step++;
  }

  /**
   * Steps cur_step back first, so cur_step-1 indexes the panel to show and cur_step indexes the
   * one to remove. For example, 3 becomes 2, which removes the review panel and shows the
   * definition panel. Next always returns to its "Next" text and icon here.
   */
  public void previousButton_actionPerformed(ActionEvent e) {
    cur_step--;
    setHelpId(cur_step - 1);
    if (cur_step == 1) {
      jPanel1.remove( (Panel_domain2) panels.elementAt(cur_step));
      jPanel1.add( (Panel_domain1) panels.elementAt(cur_step - 1), new XYConstraints(0, 0, 640, 440));
      previousButton.setEnabled(false);
      nextButton.setEnabled(true);
      setTitle(res.getString("Create_Domain_Wizard"));
    }
    else if (cur_step == 2) {
      jPanel1.remove( (Panel_domain3) panels.elementAt(cur_step));
      jPanel1.add( (Panel_domain2) panels.elementAt(cur_step - 1), new XYConstraints(0, 0, 640, 440));
      setTitle(res.getString("Create_Domain_Wizard_Name_the_Domain"));
    }
    nextButton.setText(res.getString("Next_"));
    nextButton.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/next.gif"));
    nextButton.setMnemonic('N');

    jPanel1.revalidate();
    jPanel1.repaint();
  }

  /**
   * Empties panels before disposing, so no step panel outlives the closed dialog through this
   * Vector.
   */
  public void cancelButton_actionPerformed(ActionEvent e) {
    this.setVisible(false);
    panels.removeAllElements();
    dispose();
  }

}
