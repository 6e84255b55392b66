/*
 * Runs a modal, multi-step wizard that collects a trigger's name, table, timing, event, optional
 * update columns, optional WHEN condition and action body, then builds and executes a CREATE
 * TRIGGER statement. The wizard panels are kept in order in the panels vector, and cur_step is
 * always one past the index of the panel on screen. Next_Button_actionPerformed either appends a
 * newly built panel or reuses a stored one, reshaping the stored chain when the step-three choices
 * or the table change. combineSqlString reads the stored panels by position to assemble the SQL
 * for the review panel, and Finish executes that reviewed text.
 */
package wizard.trigger;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DatabaseConnection;
import dalravia.DbFrame;
import dalravia.HelpButton;
import dalravia.LoginDlg;
import dalravia.TableNameObject;

import zenvedex.DbaObject;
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
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class Wizard_trg extends JDialog {
	DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());

	DbaButton Next_Button = new DbaButton();
	JPanel jPanel1 = new JPanel();
	DbaButton Previous_Button = new DbaButton();
	/**
	 * Ordered wizard panels: index 0 welcome, 1 name and table, 2 timing and event, then optional
	 * column panel, optional WHEN panel, the action panel and finally the review panel; the
	 * optional ones shift every later index.
	 */
	private Vector panels = new Vector();
	/**
	 * Starts at 0 only so jbInit can add the first panel; from then on it equals the index of the
	 * visible panel plus one, e.g. 3 while Panel_trg3 at index 2 is shown.
	 */
	private int cur_step = 0;
	
	Color sysColor = UIManager.getColor(new UIManager());
	
	/**
	 * Choices read from step three on the latest Next press.
	 */
	private boolean isForEachRow = false;
	private boolean isUpdateOnColumns = false;
	/**
	 * Choices the stored panel chain was last built for; step three compares these with the
	 * current choices to decide whether panels must be inserted or removed.
	 */
	private boolean forEachRowStatus = false;
	private boolean updateOnColumnsStatus = false;

	/**
	 * Display text of the table chosen on step two, trimmed; it is passed to setColumnNames as the
	 * owner and table text.
	 */
	private String selectedTableName = "";
	/**
	 * Table the stored column panel was loaded for; only updated when the chain is built or
	 * rebuilt, so a differing selectedTableName means the columns must be reloaded.
	 */
	private String storeComboBox = "";

	private String table_owner;
	private String table_name;
	/**
	 * Referencing names; both start empty, and while both stay empty no referencing clause is
	 * emitted.
	 */
	String newStr = "";
	String oldStr = "";
	
	Vector  ownerVector = new Vector();
	Vector  tableVector = new Vector();
	

	HelpButton help_Button = new HelpButton();
	
	/**
	 * Index 0 is blank and the other entries line up with the help step numbers, so titles[id] and
	 * setHelpId(id) always use the same index.
	 */
	String titles[] = { 
			"",
			res.getString("Create_Trigger_Wizard_Name_the_Trigger"),
			res.getString("Create_Trigger_Wizard_Please_Choose_the_Trigger_Action_Time"),
			res.getString("Create_Trigger_Wizard_Choose_the_Columns"),
			res.getString("Create_Trigger_Wizard_Specify_a_WHEN"),
			res.getString("Create_Trigger_Wizard_Trigger_Action"),
			res.getString("Create_Trigger_Wizard_Final_review")
	};


	/**
	 * Construct the dialog
	 */
	public Wizard_trg(Frame frame, String table_owner, String table_name) {
		super(frame);
		// Forces modality here; the other constructor takes it as an argument instead.
		setModal(true);
		try {
			this.table_owner = table_owner;
			this.table_name = table_name;
			jbInit();
			pack();
			setResizable(false);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Construct the dialog
	 */
	public Wizard_trg(Frame frame, String title, boolean modal,
			String table_owner, String table_name) {
		super(frame, title, modal);
		try {
			this.table_owner = table_owner;
			this.table_name = table_name;
			jbInit();
			pack();
			setResizable(false);
		} catch (Exception ex) {
			// Exceptions from building the components are only printed, so the dialog still exists
			// but may be incomplete.
			ex.printStackTrace();
		}
	}

	public Wizard_trg(Frame frame) {
		// Empty owner and table are handed on to the name-and-table panel built on step one.
		this(frame, "", "");
	}

	/**
	 * Method to extract owner and table names and load the table's column names
	 * for run-time construction of the trigger SQL statement
	 * 
	 * @param total: The owner and table name
	 * @param myTrg4: a JPanel containing the JTable of column names
	 * @return myTrg4 with column names entered as table rows
	 */
	private Panel_trg4 setColumnNames(String total, Panel_trg4 myTrg4) {
		// Splits the table text into owner and table: text starting with a quote such as "My Tab"
		// gives the login user and My Tab; SCOTT."My Tab" gives SCOTT and My Tab, cutting the
		// table from after the first quote to before the last character; SCOTT.EMP gives SCOTT and
		// EMP; plain EMP gives the login user and EMP.
		int startdot = 0;
		int end = 0;
		int other = 0;
		startdot = total.indexOf(".");
		String ownerName;
		String tableName;
		// get the owner and table name
		if (total.startsWith("\"")) {
			ownerName = LoginDlg.loginUserName;
			tableName = total.substring(1, total.length() - 1);
		} else {
			other = total.indexOf("\"");
			end = total.length();
			startdot = total.indexOf(".");
			if (other > 0) {
				ownerName = total.substring(0, startdot);
				tableName = total.substring(other + 1, end - 1);
			} else if (startdot > 0) {
				ownerName = total.substring(0, startdot);
				tableName = total.substring(startdot + 1, end);
			} else {
				ownerName = LoginDlg.loginUserName;
				tableName = total;
			}
		}

		Statement stmt = null;
		ResultSet rs = null;
		
		try {
			// Reads the column names in declared column order, appending one unticked row per
			// column to the panel's table.
			stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
			rs = stmt
			.executeQuery(new StringBuffer().append("select COLUMN_NAME ").append("from SYSTEM.SYSCOLUMN ")
					.append("where TABLE_NAME = '").append(GuiUt.singleQuoteHandle(tableName)).append("' ")
					.append("and TABLE_OWNER = '").append(GuiUt.singleQuoteHandle(ownerName)).append("' ")
					.append("order by COLUMN_ORDER").toString());
		
			TriggerRowInfo newRow = null;
			while (rs.next()) {
				newRow = new TriggerRowInfo(rs.getString(1));
				myTrg4.jTriggerTableCols.addValue(newRow);
			}
			rs.close();
			stmt.close();
			
		} catch (SQLException qcne) {
			// On failure the panel is still returned, holding whatever rows were added before the
			// error.
			GuiUt.showSQLException(this, null, qcne);
			DbaObject.close(rs);
			DbaObject.close(stmt);
		}
		return myTrg4;
	}// end method setColumnNames()
	
	/**
	 * Method to construct the trigger SQL statement provided the GUI elements
	 * from the JDialog were initialized
	 */
	private String combineSqlString() {
		boolean sign = false;
		boolean isUpdateColumns = false;
		Vector columns = new Vector();
		// Built piece by piece in this order: name, timing, event, table, referencing, row or
		// statement level with optional WHEN, then the action body in parentheses, e.g. create
		// trigger T1 after update of "A", "B" on <table> for each row when (cond) (body).
		String sqlString = "create trigger ";

		Panel_trg2 myTrg2 = (Panel_trg2)panels.elementAt(1);
		Panel_trg3 myTrg3 = (Panel_trg3)panels.elementAt(2);
		Panel_trg6 myTrg6 = null;
		// The name is trimmed first, so a space can only be inside it, which makes indexOf(' ') >
		// 0 enough to decide on quoting.
		String trigname = myTrg2.triggerName_TextField.getText().trim();

		//handle space 
		if (trigname.indexOf(' ') > 0) {
			sqlString = new StringBuffer().append(sqlString).append("\"").append(trigname).append("\"").toString();
		} else {
			sqlString = new StringBuffer().append(sqlString).append(trigname).toString();

		}

		// determine before/after and INSERT/UPDATE/DELETE status
		if (myTrg3.Before_RadioButton.isSelected()) {
			sqlString = new StringBuffer().append(sqlString).append(" before ").toString();
		} else {
			sqlString = new StringBuffer().append(sqlString).append(" after ").toString();
		}

		if (myTrg3.Insert_RadioButton.isSelected()) {
			sqlString = new StringBuffer().append(sqlString).append("insert ").toString();
		} else if (myTrg3.Update_RadioButton.isSelected()) {
			sqlString = new StringBuffer().append(sqlString).append("update ").toString();
		} else if (myTrg3.Delete_RadioButton.isSelected()) {
			sqlString = new StringBuffer().append(sqlString).append("delete ").toString();
		} else {
			// None of the three plain event buttons is selected, so the column-update event
			// applies and the column panel sits at index 3.
			isUpdateColumns = true;
			String tmpStr = "";
			sqlString = new StringBuffer().append(sqlString).append("update of ").toString();
			 
			Panel_trg4 myTrg4 = (Panel_trg4)panels.elementAt(3);
			for (int i = 0; i < myTrg4.jTriggerTableCols.getRowCount(); i++) {
				if (myTrg4.jTriggerTableCols.getValueAt(i, 1).equals(Boolean.TRUE)) {
					// The first ticked column goes in without a separator and later ones get ", ",
					// so ticks on A and C give "A", "C" with each name quoted.
					if (!sign) {
						sign = true;
						tmpStr = new StringBuffer().append(tmpStr).append("\"").append(myTrg4.jTriggerTableCols.getValueAt(i, 0).toString().trim()).append("\"").toString();
													
					} else {
						tmpStr = new StringBuffer().append(tmpStr).append(", ").append("\"").append(myTrg4.jTriggerTableCols.getValueAt(i, 0).toString().trim()).append("\"").toString();
					}
				}
			}
			
			sqlString = new StringBuffer().append(sqlString).append(tmpStr).append(" ").toString();
			
			
		}

		// always the same
		sqlString = new StringBuffer().append(sqlString).append("on ").append(((TableNameObject)myTrg2.tableName_ComboBox.getSelectedItem()).toSQLString()).append(" ").toString();
		
		// only add referencing if old/new have values (a row trigger's: Panel_trg5 sets them)
		if (myTrg3.forEachRow_RadioButton.isSelected() && ((oldStr.length() > 0) || (newStr.length() > 0))) {
			String tmpstr = "referencing ";
			if ((oldStr.length() > 0) && !myTrg3.Insert_RadioButton.isSelected()) { // no old row for insert
				tmpstr = new StringBuffer().append(tmpstr).append("old as ").append("\"").append(oldStr).append("\"").append(" ").toString();
			}
			if (newStr.length() > 0  && !myTrg3.Delete_RadioButton.isSelected()) { // no new row for delete
				tmpstr = new StringBuffer().append(tmpstr).append("new as ").append("\"").append(newStr).append("\"").append(" ").toString();
			}
			if (!tmpstr.equals("referencing ")) {
				sqlString = new StringBuffer().append(sqlString).append(tmpstr).toString();
			}
		}

		if (myTrg3.forEachRow_RadioButton.isSelected()) {
			String forEachRowStr = "for each row ";
			// With the column panel at index 3, the WHEN panel moves to 4 and the action panel to
			// 5; without it they sit at 3 and 4.
			if(isUpdateColumns)	{
				Panel_trg5 myTrg5 = (Panel_trg5)panels.elementAt(4);
				// A blank WHEN text leaves out the when clause; otherwise the trimmed text is
				// wrapped as when (...).
				if(myTrg5.jEditorPane1.getText().trim().equalsIgnoreCase(""))
					sqlString = new StringBuffer().append(sqlString).append(forEachRowStr).toString();
					else{
					 String when = new StringBuffer().append("when (").append(myTrg5.jEditorPane1.getText().trim()).append(") ").toString();
					sqlString = new StringBuffer().append(sqlString).append(forEachRowStr).append(when).toString();
					}
				myTrg6 = (Panel_trg6)panels.elementAt(5);
			}else{
				Panel_trg5 myTrg5 = (Panel_trg5)panels.elementAt(3);
				if (myTrg5.jEditorPane1.getText().trim().equalsIgnoreCase(""))
					sqlString = new StringBuffer().append(sqlString).append(forEachRowStr).toString();
				else{
					String when = new StringBuffer().append("when (").append(myTrg5.jEditorPane1.getText().trim()).append(") ").toString();
				sqlString = new StringBuffer().append(sqlString).append(forEachRowStr).append(when).toString();
				}
				
				myTrg6 = (Panel_trg6)panels.elementAt(4);
			}
		}else{
			// Statement-level triggers have no WHEN panel, so the action panel follows the column
			// panel directly, at index 4, or at 3 without it.
			sqlString = new StringBuffer().append(sqlString).append("for each statement ").toString();
			if(isUpdateColumns)
				myTrg6 = (Panel_trg6)panels.elementAt(4);
			else
				myTrg6 = (Panel_trg6)panels.elementAt(3);
		}
		sqlString = new StringBuffer().append(sqlString).append("(").append(myTrg6.jEditorPane1.getText().trim()).append(")").toString();
		return sqlString;
	}// end method combineSqlString()

	/**
	 * Binds the help ID of the given wizard step to the help button.
	 * Steps outside the known range are ignored.
	 * @param step: the current step in the wizard process
	 */
	void setHelpId(int step) {
		// Seven help ids, indexed 0 to 6 in wizard order, with 6 for the final review.
		String[] ids = {
				"Wizard_trg_StepOneHelpIDInformation",
				"Wizard_trg_StepTwoHelpIDInformation",
				"Wizard_trg_StepThreeHelpIDInformation",
				"Wizard_trg_StepFourHelpIDInformation",
				"Wizard_trg_StepFiveHelpIDInformation",
				"Wizard_trg_StepSixHelpIDInformation",
				"Wizard_trg_StepSevenHelpIDInformation"
		};
		
		// Out-of-range steps leave the help button bound to its previous id.
		if (step < 0 || step >= ids.length) {
			return;
		} else {
			DbFrame.frame.enableDialogHelp(getRootPane(), help_Button, ids[step], null);
		}
	}// end method setHelpId()

	/**
	 * Component initialization
	 * @throws Exception
	 */
	void jbInit() throws Exception {

		DbaButton Cancel_Button = new DbaButton();
		getContentPane().setLayout(new BorderLayout());
		setSize(new Dimension(640, 480));
		setTitle(res.getString("Create_Trigger_Wizard"));
		jPanel1.setLayout(new XYLayout(640, 480));
		jPanel1.setPreferredSize(new Dimension(640, 480));
		// The handlers are found by method name, so renaming the three public *_actionPerformed
		// methods breaks the buttons.
		Next_Button.addActionListener(new ReflectionAction(this,"Next_Button_actionPerformed"));
		Previous_Button.addActionListener(new ReflectionAction(this,"Previous_Button_actionPerformed"));
		Cancel_Button.addActionListener(new ReflectionAction(this,"Cancel_Button_actionPerformed"));
		Cancel_Button.setMnemonic('C');
		Cancel_Button.setText(res.getString("Cancel"));
		Next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
		Next_Button.setMnemonic('N');
		Next_Button.setText(res.getString("Next_"));
		Previous_Button.setMnemonic('P');
		Previous_Button.setText(res.getString("_Previous"));
		Previous_Button.setIcon(DBAImageResource.getResource(getClass(),"/jdbaimages/previous.gif"));
		Next_Button.setIcon(DBAImageResource.getResource(getClass(),"/jdbaimages/next.gif"));
		Cancel_Button.setIcon(DBAImageResource.getResource(getClass(),"/jdbaimages/cancelwizard.gif"));

		// Always true on the first call, since cur_step starts at 0; the welcome panel becomes
		// index 0 and cur_step becomes 1.
		if (cur_step == 0) {
			panels.add(cur_step, new Panel_trg1(this));
			jPanel1.add((Panel_trg1)panels.elementAt(cur_step), new XYConstraints(0, 0, 640, 440));
			Previous_Button.setEnabled(false);
			setHelpId(cur_step);
			cur_step++;
		}
		help_Button.setIcon(DBAImageResource.getResource(getClass(),"/jdbaimages/help.gif"));
		getContentPane().add(jPanel1, BorderLayout.NORTH);
		// Buttons sit on a fixed row below the 640 by 440 panel area used by every wizard step.
		jPanel1.add(Cancel_Button, new XYConstraints(462, 450, -1, -1));
		jPanel1.add(Previous_Button, new XYConstraints(246, 450, -1, -1));
		jPanel1.add(Next_Button, new XYConstraints(337, 450, -1, -1));
		jPanel1.add(help_Button, new XYConstraints(552, 450, -1, -1)); 
	}// end method jbInit()
	
	/**
	 * On the last step, the label of the "Next" button will change to "Finish."
	 * @param isFinal: a boolean indicating if this is the last step in the process
	 */
	private void setNextButtonFinal(boolean isFinal) {
		// Called with true whenever the review panel is shown and with false on every Previous, so
		// the label follows the visible step.
		if (isFinal) {
			Next_Button.setText(res.getString("Finish"));
			Next_Button.setIcon(DBAImageResource.getResource(getClass(),"/dbautimages/finish.gif"));
			Next_Button.setMnemonic('F');
		} else {
			Next_Button.setText(res.getString("Next_"));
			Next_Button.setIcon(DBAImageResource.getResource(getClass(),"/jdbaimages/next.gif"));
			Next_Button.setMnemonic('N');
		}
	}

	/**
	 * Initializes the final step in the wizard process and moves to that step.
	 * @param previous: the previous JPanel in the process (Panel_trg6, the custom trigger action)
	 * @return the created final panel
	 */
	private Panel_trg7 createFinalPanel(Panel_trg6 previous) {
		// If there is no trigger action
		if (previous.jEditorPane1.getText().length() == 0) {
			GuiUt.showWarningDlg(this, res.getString("Warning"), res.getString("Please_enter_trigger_action"));
			return null;
		} else {
			Panel_trg7 nextpanel = new Panel_trg7(this);
			// The review text is generated from the current panel state, and what the user edits
			// there is what Finish executes.
			nextpanel.jEditorPane1.setText(combineSqlString());
			setHelpId(6);
			setTitle(titles[6]);
			setNextButtonFinal(true);
			return nextpanel;
		}
	}// end method createFinalPanel()
	
	/**
	 * "Next Button"
	 * 
	 * There are several possibilities:
	 *   <ol>
	 *     <li>You are on the final review panel and want to create the trigger.<br></li>
	 *     <li>The next step already exists; if you changed some options on the current panel the
	 *     following panels are rebuilt before moving on.<br></li>
	 *     <li>The next step does not exist yet and is created (cur_step == panels.size()).</li>
	 *   </ol>
	 * 
	 */
	public void Next_Button_actionPerformed(ActionEvent e) {
		// The visible panel is always at cur_step - 1.
		JPanel cur_panel = (JPanel)panels.elementAt(cur_step - 1);
		if (cur_panel instanceof Panel_trg7) {
			//"Finish"
			Panel_trg7 tmpTrg7 = (Panel_trg7)cur_panel;
			String s = tmpTrg7.jEditorPane1.getText().trim();
			DatabaseConnection conn_DatabaseConnection = DbFrame.conn_DatabaseConnection;
			// If execution fails the dialog stays open on the review panel so the text can be
			// changed and Finish pressed again.
			boolean success = DatabaseConnection.executeSQL(this, s, false);
			if (success) {
				GuiUt.showInformationDlg(this, res.getString("Create_Trigger_Success"));
				this.setVisible(false);
				// release the wizard panels
				panels.removeAllElements();
				dispose();
			}
			return;
		} else {
			// "update of" needs at least one ticked column
			if (cur_panel instanceof Panel_trg4 && !((Panel_trg4)cur_panel).isColumnSelected()) {
				GuiUt.showWarningDlg(this, res.getString("Warning"), res.getString("Please_select_update_columns"));
				return;
			}
			// Any stored review panel is dropped before moving on, then the handler reruns, so the
			// review is rebuilt from the current inputs rather than reused.
			if (removePanelTrg7()) {
				Next_Button_actionPerformed(null);
				return;
			} 
		}

		// No panel is stored beyond the visible one, so the next panel must be built; otherwise
		// the else branch reuses or reshapes the stored chain.
		if ((panels.size() == cur_step)) {
			JPanel nextpanel = null;
			Object curpanel = panels.elementAt(cur_step - 1);

			switch (cur_step) {
			case 1:
				nextpanel = new Panel_trg2(this, table_owner, table_name);
				setHelpId(1);
				setTitle(titles[1]);
				break;
			case 2:
				// Moving past step two is refused if a trigger of that name already exists on the
				// chosen table.
				if (DbFrame.conn_DatabaseConnection.isTriggerNameExist(
						(TableNameObject)((Panel_trg2)curpanel).tableName_ComboBox.getSelectedItem(), 
						((Panel_trg2)curpanel).triggerName_TextField.getText().trim())) {
					GuiUt.showWarningDlg(this, 
							res.getString("Warning"), 
							new StringBuffer().append(((Panel_trg2)curpanel).triggerName_TextField.getText().trim()).append(" ").append(res.getString("already_exist")).toString());
					return;
				}
				selectedTableName = ((Panel_trg2)curpanel).tableName_ComboBox.getSelectedItem().toString().trim();
				// Records the table the following column panel, if any, will be loaded for.
				storeComboBox = selectedTableName;
				nextpanel = new Panel_trg3(this);
				setHelpId(2);
				setTitle(titles[2]);
				break;
			case 3:
				// Panel with table column names included?
				isForEachRow = (((Panel_trg3)curpanel).forEachRow_RadioButton.isSelected());

				isUpdateOnColumns = (((Panel_trg3)curpanel).updateOnColumns_RadioButton.isSelected());
				forEachRowStatus = isForEachRow;
				updateOnColumnsStatus = isUpdateOnColumns;

				// extract column names for run-time construction of trigger
				// SQL statement
				if (isUpdateOnColumns) {
					nextpanel = setColumnNames(selectedTableName, new Panel_trg4(this));
					setHelpId(3);
					setTitle(titles[3]);
				} else if (isForEachRow) {
					nextpanel = new Panel_trg5(this);
					setHelpId(4);
					setTitle(titles[4]);
				} else {
					nextpanel = new Panel_trg6(this);
					setHelpId(5);
					setTitle(titles[5]);
				}
				break;
			case 4:
				// At step four the current panel is the column panel or WHEN panel when either
				// option is on, and the action panel when both are off, which is why the last case
				// can go straight to the review.
				if (isUpdateOnColumns && isForEachRow) {
					nextpanel = new Panel_trg5(this);
					setHelpId(4);
					setTitle(titles[4]);
				} else if ((isUpdateOnColumns && !isForEachRow) || (!isUpdateOnColumns && isForEachRow)) {
					nextpanel = new Panel_trg6(this);
					setHelpId(5);
					setTitle(titles[5]);
				} else if (!isUpdateOnColumns && !isForEachRow) {
					nextpanel = createFinalPanel((Panel_trg6)curpanel);
					if (null == nextpanel) {
						return;
					}
				}
				break;
			case 5:
				// With both options on the chain is columns, WHEN, action, so step five leads to
				// the action panel; with one option on, step five is already the action panel and
				// the review follows.
				if (isUpdateOnColumns && isForEachRow) {
					nextpanel = new Panel_trg6(this);
					setHelpId(5);
					setTitle(titles[5]);
				} else if ((isUpdateOnColumns && !isForEachRow) || (!isUpdateOnColumns && isForEachRow)) {
					nextpanel = createFinalPanel((Panel_trg6)curpanel);
					if (null == nextpanel) {
						return;
					}
				}
				break;
			case 6:
				nextpanel = createFinalPanel((Panel_trg6)curpanel);
				if (null == nextpanel) {
					return;
				}
				break;
			default:
				break;
			}
			if (nextpanel == null) {
				return;
			}
			// Only one step panel is on screen at a time; the new one is appended at index
			// cur_step, keeping the vector in wizard order.
			jPanel1.remove((JPanel)curpanel);
			jPanel1.add(nextpanel, new XYConstraints(0, 0, 640, 440));
			panels.add(cur_step, nextpanel);
		} else {
			JPanel nextpanel = null;
			Object curpanel = panels.elementAt(cur_step - 1);
			switch (cur_step) {
			case 1:
				nextpanel = (JPanel)panels.elementAt(cur_step);
				// When the reused name panel has no trigger name yet, Next starts disabled.
				if (((Panel_trg2)nextpanel).triggerName_TextField.getText().length() == 0) {
					Next_Button.setEnabled(false);
				}
				setHelpId(1);
				setTitle(titles[1]);
				break;
			case 2:
				if (DbFrame.conn_DatabaseConnection.isTriggerNameExist(
						(TableNameObject)((Panel_trg2)curpanel).tableName_ComboBox.getSelectedItem(), 
						((Panel_trg2)curpanel).triggerName_TextField.getText().trim())) {
					GuiUt.showWarningDlg(this, 
							res.getString("Warning"), 
							new StringBuffer().append(((Panel_trg2)curpanel).triggerName_TextField.getText().trim()).append(" ").append(res.getString("already_exist")).toString());
					return;
				}
				// storeComboBox is left alone here so step three can detect that the table changed
				// since the column panel was loaded.
				selectedTableName = ((Panel_trg2)curpanel).tableName_ComboBox.getSelectedItem().toString().trim();
				nextpanel = (JPanel)panels.elementAt(cur_step);
				setHelpId(2);
				setTitle(titles[2]);
				break;
			case 3:
				isForEachRow = (((Panel_trg3)curpanel).forEachRow_RadioButton.isSelected());
				isUpdateOnColumns = (((Panel_trg3)curpanel).updateOnColumns_RadioButton.isSelected());
				// Unchanged choices and table mean the stored next panel is still valid and is
				// shown as it is.
				if ((updateOnColumnsStatus == isUpdateOnColumns) && (forEachRowStatus == isForEachRow) && (storeComboBox.equals(selectedTableName))) {
					nextpanel = (JPanel)panels.elementAt(cur_step);
					if (nextpanel instanceof Panel_trg4) {
						setHelpId(3);
						setTitle(titles[3]);
					} else if (nextpanel instanceof Panel_trg5) {
						setHelpId(4);
						setTitle(titles[4]);
					} else if (nextpanel instanceof Panel_trg6) {
						setHelpId(5);
						setTitle(titles[5]);
					}
				} else {
					// Inserting or removing the column panel at index 3 shifts the later stored
					// panels but keeps them and their contents.
					if (updateOnColumnsStatus != isUpdateOnColumns) {
						if (isUpdateOnColumns) {
							panels.insertElementAt(setColumnNames(selectedTableName, new Panel_trg4(this)), 3);
						} else {
							removePanelTrg4();
						}
					}

					// same option but another table: reload the column panel
					if (updateOnColumnsStatus == isUpdateOnColumns) {
						if (isUpdateOnColumns && !storeComboBox.equals(selectedTableName)) {
							removePanelTrg4();
							panels.insertElementAt(setColumnNames(selectedTableName, new Panel_trg4(this)), 3);
						} 
					}	

					if (forEachRowStatus != isForEachRow) {
						// The WHEN panel goes right after the column panel if there is one, else
						// right after step three, e.g. a stored [welcome, name, timing, action]
						// becomes [welcome, name, timing, WHEN, action].
						int pos = isUpdateOnColumns ? 4 : 3;
						if (isForEachRow) {
							panels.insertElementAt(new Panel_trg5(this), pos);
						} else {
							removePanelTrg5();
						}
					}
					
					// After the statuses match the current choices, the recursive call takes the
					// reuse path above and shows the panel now at index 3.
					updateOnColumnsStatus = isUpdateOnColumns;
					forEachRowStatus = isForEachRow;
					storeComboBox = selectedTableName;
					
					Next_Button_actionPerformed(null);
					
					return;
				}
				break;
			case 4:
				nextpanel = (JPanel)panels.elementAt(cur_step);
				if (nextpanel instanceof Panel_trg5) {
					setHelpId(4);
					setTitle(titles[4]);
				} else if (nextpanel instanceof Panel_trg6) {
					setHelpId(5);
					setTitle(titles[5]);
				} else if (nextpanel instanceof Panel_trg7) {
					// A stored review panel is discarded and a fresh one is generated from the
					// current state.
					panels.removeElement(nextpanel);
					nextpanel = createFinalPanel((Panel_trg6)curpanel);
					setHelpId(6);
					setTitle(titles[6]);
				}
				break;
			case 5:
				nextpanel = (JPanel)panels.elementAt(cur_step);
				if (nextpanel instanceof Panel_trg6) {
					setHelpId(5);
					setTitle(titles[5]);
				} else if (nextpanel instanceof Panel_trg7) {
					panels.removeElement(nextpanel);
					nextpanel = createFinalPanel((Panel_trg6)curpanel);
					setHelpId(6);
					setTitle(titles[6]);
				}
				break;
			case 6:
				nextpanel = (JPanel)panels.elementAt(cur_step);
				panels.removeElement(nextpanel);
				nextpanel = createFinalPanel((Panel_trg6)curpanel);
				if (null == nextpanel) {
					return;
				}
				setHelpId(6);
				setTitle(titles[6]);
				break;
			default:
				break;
			}
			if (nextpanel == null) {
				return;
			}
			jPanel1.remove((JPanel)curpanel);
			jPanel1.add(nextpanel, new XYConstraints(0, 0, 640, 440));
		}

		// Common tail for both branches: refresh the panel area and advance one step; every path
		// that does not advance returns before this point.
		jPanel1.revalidate();
		jPanel1.repaint();
		cur_step++;
		Previous_Button.setEnabled(true);
	}// end method Next_Button_actionPerformed()
	
	/**
	 * Removes only the first review panel found and reports whether one was there; the other two
	 * helpers do the same for the WHEN and column panels.
	 */
	private boolean removePanelTrg7() {
		int found = 0;
		for (int i = 0; i < panels.size(); i++) {
			if (panels.elementAt(i) instanceof Panel_trg7) {
				panels.removeElementAt(i);
				return true;
			}
		}
		return false;
	}

	private boolean removePanelTrg5() {
		int found = 0;
		for (int i = 0; i < panels.size(); i++) {
			if (panels.elementAt(i) instanceof Panel_trg5) {
				panels.removeElementAt(i);
				return true;
			}
		}
		return false;
	}

	private boolean removePanelTrg4() {
		int found = 0;
		for (int i = 0; i < panels.size(); i++) {
			if (panels.elementAt(i) instanceof Panel_trg4) {
				panels.removeElementAt(i);
				return true;
			}
		}
		return false;
	}

	// Previous Button
	public void Previous_Button_actionPerformed(ActionEvent e) {
		// Later panels stay in the vector, so going forward again reuses them with their entries
		// intact.
		cur_step--;
		JPanel previous_panel = (JPanel)panels.elementAt(cur_step - 1);
		JPanel current_panel = (JPanel)panels.elementAt(cur_step);
		jPanel1.remove(current_panel);
		jPanel1.add(previous_panel, new XYConstraints(0, 0, 640, 440));
		
		int id = 0;
		// The panel type, not the step number, picks the help id and title, since the optional
		// panels make positions vary.
		if (previous_panel instanceof Panel_trg1) {
			id = 0;
			Previous_Button.setEnabled(false);
			Next_Button.setEnabled(true);
		} else if (previous_panel instanceof Panel_trg2) {
			id = 1;
		} else if (previous_panel instanceof Panel_trg3) {
			id = 2;
		} else if (previous_panel instanceof Panel_trg4) {
			id = 3;
		} else if (previous_panel instanceof Panel_trg5) {
			id = 4;
		} else if (previous_panel instanceof Panel_trg6) {
			id = 5;
		}
		
		setHelpId(id);
		setTitle(titles[id]);
        // Leaving the review step restores the Next label, because the review panel is always the
        // last one.
        setNextButtonFinal(false);
		
		jPanel1.revalidate();
		jPanel1.repaint();
	}

	// Cancel Button
	public void Cancel_Button_actionPerformed(ActionEvent e) {
		// Hides and disposes without running any SQL; clearing the vector drops the references to
		// every built panel.
		this.setVisible(false);
		// release the wizard panels
		panels.removeAllElements();
		dispose();
	}
}
