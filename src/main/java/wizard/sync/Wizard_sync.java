/*
 * A modal wizard dialog that walks through six panels to build and run a "create replication"
 * statement for synchronous table replication. Panels are created the first time Next reaches them
 * and are kept in the panels Vector at their step index, so later visits reuse them. cur_step is
 * one more than the index of the displayed panel. next_Button_actionPerformed either builds the
 * next panel, when panels.size() equals cur_step, or shows the one already built; it checks each
 * page first and, on a failed check, decrements cur_step so its shared increment at the end leaves
 * the step unchanged. combineSqlString reads pages 2 to 5 to fill the review page, and Finish
 * executes that page's text.
 */
package wizard.sync;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;
import dalravia.HelpButton;

import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.ListModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * create sync table replication
 */
public class Wizard_sync extends javax.swing.JDialog {
	DBAResourceBundle res = new DBAResourceBundle(
		"jdbaproperties.wizard.ResWizard",zenvedex.locale.LocaleManager.getLocale());

	private DbaButton cancel_Button = new DbaButton();
	DbaButton next_Button = new DbaButton();
	private DbaButton previous_Button = new DbaButton();
	Vector panels = new Vector();

	/**
	 * Starts at 0; jbInit adds the intro panel at index 0 and raises this to 1, so
	 * panels.elementAt(cur_step - 1) is always the panel on screen.
	 */
	private int cur_step = 0;
	Color sysColor;
	/**
	 * Set when Next shows the already built name page again, so the Next listener can enable or
	 * disable the button by whether the replication name is empty, then clear the flag.
	 */
	private boolean isMoreTimes = false;
	private String table_owner = "";
	private String table_name = "";

//	is not cached for all database but only for this database's tables.order is important
	Vector thisDBTableOwnerVector =	new Vector();
	/**
	 * Both vectors are read at table_ComboBox.getSelectedIndex(), so each must hold one entry per
	 * combo item in the same order.
	 */
	Vector thisDBTableNameVector =	new Vector();

	/**
	 * Combo index the columns page was built for; compared on later visits to notice that a
	 * different source table was picked.
	 */
	private int selectedIndex = 0;
	/**
	 * While true, the next pass from step 3 to step 4 clears the where clause text.
	 */
	private boolean isTableInfoChanged = false;
	/**
	 * While true, the next pass from step 4 to step 5 calls removeAll on the target rows.
	 */
	private boolean isTargetInfoChanged = false;
	private	dalravia.HelpButton help_Button = new HelpButton();
	private JPanel jPanel1 = new JPanel();

	/**
	 * Any exception from jbInit or pack is printed and swallowed, so the dialog can come up partly
	 * built.
	 */
	public Wizard_sync(java.awt.Frame frame, String table_owner, String table_name) {
		super(frame);
		setModal(true);

		try {
			this.table_owner = table_owner;
			this.table_name = table_name;
			jbInit();
			pack();
			setResizable(false);
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	public Wizard_sync(java.awt.Frame frame, String title, boolean modal, String table_owner, String table_name) {
		super(frame, title, modal);
		try {
			this.table_owner = table_owner;
			this.table_name = table_name;
			jbInit();
			pack();
			setResizable(false);
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Empty owner and name are handed on to the name page and the where clause page.
	 */
	public Wizard_sync(java.awt.Frame frame) {
		this(frame, "", "");
	}

	/**
	 * Quotes both sides of the first "@": "db@host" becomes "\"db\"@\"host\"", and "a@b@c" becomes
	 * "\"a\"@\"b@c\"". A name without "@" is returned unchanged.
	 */
	private String rebuildTargetDbName(String dbname) {
		int index = dbname.indexOf("@");

		if (index >= 0) {
			dbname = "\"" + dbname.substring(0, index) +
					 "\"" + "@\"" + dbname.substring(index + 1, dbname.length()) +
					 "\"";
		}

		return dbname;
	}

	/**
	 * Needs panels 1 to 4 to exist as the name, columns, where and target pages, or the casts
	 * fail. It is only called once step 5 has at least one target row. The result has the form:
	 * create replication R with primary as "O"."T" ( c1, c2 ) where cond replicate to db : "o"."t"
	 * ( cols ) extra.
	 */
	public String combineSqlString() {
		Panel_sync2 sync2 = (Panel_sync2)panels.elementAt(1);
		Panel_sync3 sync3 = (Panel_sync3)panels.elementAt(2);
		Panel_sync4 sync4 = (Panel_sync4)panels.elementAt(3);
		Panel_sync5 sync5 = (Panel_sync5)panels.elementAt(4);
		String sqlString = "create replication ";
		sqlString = sqlString + sync2.replicationName_CharField.getText().trim() + " with primary as ";
		// Owner and table name come from the parallel vectors at the combo's selected index and
		// are each wrapped in double quotes.
		sqlString = sqlString + "\"" + thisDBTableOwnerVector.elementAt(sync2.table_ComboBox.getSelectedIndex()).toString().trim() + "\"" + ".";
		sqlString = sqlString + "\"" + thisDBTableNameVector.elementAt(sync2.table_ComboBox.getSelectedIndex()).toString().trim() + "\"";
		String tmpStr = "";
		String str = "";
		ListModel listModel = sync3.target_List.getModel();

		// Each selected column is a ShowPKImage whose text goes through GuiUt.getIDString; the
		// results are joined with ", ".
		for (int i = 0; i < sync3.target_List.getModel().getSize(); i++) {
			str = ((ShowPKImage)listModel.getElementAt(i)).toString();
			if (i == 0) {
				tmpStr = GuiUt.getIDString(str);
			} else {
				tmpStr = tmpStr + ", " + GuiUt.getIDString(str);
			}
		}
		sqlString = sqlString + " ( " + tmpStr + " ) ";
		// The where clause is added only when the editor holds some text.
		if (sync4.jEditorPane1.getText().length() != 0) {
			sqlString = sqlString + "where " + sync4.jEditorPane1.getText().trim() + " ";
		}
		sqlString = sqlString + "replicate to ";
		tmpStr = "";
		// Per target row: column 0 is the database name, cut after any ")" and then quoted around
		// "@"; columns 1 and 2 are the quoted owner and table; column 3 goes inside parentheses;
		// column 4 is appended as it stands. The two branches differ only in the leading ", " that
		// separates rows.
		for (int i = 0; i < sync5.jSyncTableCols.getRowCount(); i++) {
			if (i == 0) {
				tmpStr = tmpStr +
						 rebuildTargetDbName(refineDBName(sync5.jSyncTableCols.getValueAt(i, 0).toString().trim())) + " : " +
						 "\"" + sync5.jSyncTableCols.getValueAt(i, 1).toString().trim() + "\"" +
						 "." +
						 "\"" + sync5.jSyncTableCols.getValueAt(i, 2).toString().trim() + "\"" +
						 " ( " + sync5.jSyncTableCols.getValueAt(i, 3).toString().trim() + " ) " +
						 sync5.jSyncTableCols.getValueAt(i, 4).toString().trim();
			} else {
				tmpStr = tmpStr + ", " +
						 rebuildTargetDbName(refineDBName(sync5.jSyncTableCols.getValueAt(i, 0).toString().trim())) + " : " +
						 "\"" + sync5.jSyncTableCols.getValueAt(i, 1).toString().trim() + "\"" +
						 "." +
						 "\"" + sync5.jSyncTableCols.getValueAt(i, 2).toString().trim() + "\"" +
						 " ( " + sync5.jSyncTableCols.getValueAt(i, 3).toString().trim() + " ) " +
						 sync5.jSyncTableCols.getValueAt(i, 4).toString().trim();
			}
		}
		sqlString = sqlString + tmpStr;
		return sqlString;
	}

	/**
	 * Keeps what follows the first ")": "(x)db@host" becomes "db@host". Text without ")" is
	 * returned unchanged.
	 */
	String refineDBName(String inStr) {
		if (inStr.indexOf(")") >= 0) {
			inStr = inStr.substring(inStr.indexOf(")") + 1, inStr.length());
		}
		return inStr;
	}

	/**
	 * Maps a panel index from 0 to 5 to its help ID; any other value does nothing. Callers pass
	 * the index of the panel about to be shown.
	 */
	void setHelpId(int step) {
		String[] ids = new String[] {
			"Wizard_sync_StepOneHelpIDInformation",
			"Wizard_sync_StepTwoHelpIDInformation",
			"Wizard_sync_StepThreeHelpIDInformation",
			"Wizard_sync_StepFourHelpIDInformation",
			"Wizard_sync_StepFiveHelpIDInformation",
			"Wizard_sync_StepSixHelpIDInformation"
		};

		if (step < 0 || step >= ids.length) {
			return;
		}

		DbFrame.frame.enableDialogHelp(getRootPane(), help_Button, ids[step], null);
	}

	/**
	 * Fixed 640x480 layout: pages fill 640x440 at the top and the buttons sit at y=450.
	 */
	void jbInit() throws Exception {
		getContentPane().setLayout(new BorderLayout());
		sysColor = javax.swing.UIManager.getColor(new UIManager());

		this.setSize(new Dimension(640, 480));
		this.setTitle(res.getString("Create_Synchronous_Table_Replication_Introduction"));
		jPanel1.setLayout(new XYLayout(640, 480));
        jPanel1.setPreferredSize(new Dimension(640, 480));
		jPanel1.setMaximumSize(new Dimension(640, 480));
		jPanel1.setMinimumSize(new Dimension(640, 480));

		// Navigation runs first. If it reshowed the name page, cur_step is now 2, so cur_step - 1
		// points at that page.
		next_Button.addActionListener(new ActionListener () {
			public void actionPerformed(ActionEvent e) {
				next_Button_actionPerformed(e);
				if (isMoreTimes) {
					Panel_sync2 myTidx2 = (Panel_sync2)panels.elementAt(cur_step - 1);
					if (myTidx2.replicationName_CharField.getText().equalsIgnoreCase("")) {
						next_Button.setEnabled(false);
					} else {
						next_Button.setEnabled(true);
					}
					isMoreTimes = false;
				}
			}
		});
		previous_Button.addActionListener(
			new ReflectionAction(this, "previous_Button_actionPerformed"));
		cancel_Button.addActionListener(
			new ReflectionAction(this, "cancel_Button_actionPerformed"));

		cancel_Button.setMnemonic('C');
		cancel_Button.setText(res.getString("Cancel"));

		next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
		next_Button.setMnemonic('N');
		next_Button.setText(res.getString("Next_"));
		previous_Button.setMnemonic('P');
		previous_Button.setText(res.getString("_Previous"));
		previous_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/previous.gif"));
		next_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/next.gif"));
		cancel_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/cancelwizard.gif"));
		// Always true here, because cur_step starts at 0 and jbInit is the only code that runs
		// before this.
		if (cur_step == 0) {
			panels.add(cur_step, new Panel_sync1(this));
			jPanel1.add((Panel_sync1)panels.elementAt(cur_step), new XYConstraints(0, 0, 640, 440));
			previous_Button.setEnabled(false);
			setHelpId(cur_step);
			cur_step++;
		}

		help_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/help.gif"));

		getContentPane().add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(cancel_Button, new XYConstraints(462, 450, -1, -1));
		jPanel1.add(previous_Button, new XYConstraints(246, 450, -1, -1));
		jPanel1.add(next_Button, new XYConstraints(337, 450, -1, -1));
		jPanel1.add(help_Button, new XYConstraints(552, 450, -1, -1));

		next_Button.setEnabled(true);
	}

	/**
	 * On the review page this runs the SQL. Otherwise it builds or reshows the page for index
	 * cur_step, swaps it in, updates the title, then shares the help, enable and increment steps
	 * at the end.
	 */
	void next_Button_actionPerformed(ActionEvent e) {
    	JPanel cur_panel = (JPanel)panels.elementAt(cur_step - 1);
    	// On success the dialog closes. On failure it returns before the increment, so the review
    	// page stays shown and can be run again.
    	if (cur_panel instanceof Panel_sync6) {
            Panel_sync6 sync6 = (Panel_sync6)cur_panel;
			String s = sync6.jEditorPane1.getText().trim();

			if (DbFrame.conn_DatabaseConnection.executeSQL(this, s, false)) {
				GuiUt.showInformationDlg(this,
					res.getString("Synchronour_Table_Replication_is_created_successfully")
				);
				setVisible(false);
				panels.removeAllElements();
				dispose();
			}
            return;
		}
    	// Equal size means the page for this step has not been built yet.
    	if (panels.size() == cur_step) {
			if (cur_step == 1) {
				panels.add(cur_step, new Panel_sync2(this, table_owner, table_name));
				jPanel1.remove((Panel_sync1)panels.elementAt(cur_step - 1));
				jPanel1.add((Panel_sync2)panels.elementAt(cur_step), new XYConstraints(0, 0, 640, 440));
				setTitle(res.getString(
					"Create_Synchronous_Table_Replication_Name_the_Replication_Name")
				);
			} else if (cur_step == 2) {
				Panel_sync2 sync2  = (Panel_sync2)panels.elementAt(cur_step - 1);

				// Stops if a replication with this name already exists on the chosen table. The
				// cur_step-- cancels the increment below, so the name page stays shown.
				if (DbFrame.conn_DatabaseConnection.isSynchronousExist(
					sync2.replicationName_CharField.getText().trim(),
					thisDBTableOwnerVector.elementAt(sync2.table_ComboBox.getSelectedIndex()).toString().trim(),
					thisDBTableNameVector.elementAt(  sync2.table_ComboBox.getSelectedIndex()).toString().trim())) {

					GuiUt.showWarningDlg(this,
						res.getString("Warning"),
						sync2.replicationName_CharField.getText().trim() + " " + res.getString("already_exist"));
					cur_step--;
				} else {
					// Records which table the columns page is built for, so a later visit can tell
					// when it changed.
					selectedIndex = sync2.table_ComboBox.getSelectedIndex();
					panels.add(cur_step, new Panel_sync3(this, sync2));
					jPanel1.remove((Panel_sync2)panels.elementAt(cur_step - 1));
					jPanel1.add((Panel_sync3)panels.elementAt(cur_step), new XYConstraints(0, 0, 640, 440));
					setTitle(res.getString("Create_Synchronous_Table_Replication_Select_Source_Columns_to_be_Replicated")
					);
				}
			} else if (cur_step == 3) {
				Panel_sync3 sync3 = (Panel_sync3)panels.elementAt(2);

				if (sync3.target_List.getModel().getSize() == 0) {
					GuiUt.showInformationDlg(this,
						res.getString("Please_select_some_columns_to_be_replicated")
					);
					cur_step--;
				} else {
					// The where clause page gets the constructor's owner and table, not the combo
					// selection.
					panels.add(cur_step, new Panel_sync4(this, table_owner, table_name));
					isTableInfoChanged = false;
					jPanel1.remove((Panel_sync3)panels.elementAt(cur_step - 1));
					jPanel1.add((Panel_sync4)panels.elementAt(cur_step), new XYConstraints(0, 0, 640, 440));
					setTitle(res.getString("Create_Synchronous_Table_Replication_Where_Clause"));
				}
			} else if (cur_step == 4) {
				Panel_sync5 sync5 = new Panel_sync5(this);
				panels.add(cur_step, sync5);
				isTargetInfoChanged = false;
				jPanel1.remove((Panel_sync4)panels.elementAt(cur_step - 1));
				jPanel1.add((Panel_sync5)panels.elementAt(cur_step), new XYConstraints(0, 0, 640, 440));
				setTitle(res.getString("Create_Synchronous_Table_Replication_Select_Distination_Columns_to_accept_replicating")
				);
			} else if (cur_step == 5) {
				Panel_sync5 sync5 = (Panel_sync5)panels.elementAt(4);
				// Commits any cell still being edited, so the row count and values read next
				// include it.
				sync5.jTable1.editingStopped(null);
				if (sync5.jSyncTableCols.getRowCount() == 0) {
					GuiUt.showInformationDlg(this,
						res.getString("Please_add_some_remote_db_information")
					);
					cur_step--;
				} else {
					Panel_sync6 sync6 = new Panel_sync6(this);
					sync6.jEditorPane1.setText(combineSqlString());
					panels.add(cur_step, sync6);
					jPanel1.remove((Panel_sync5)panels.elementAt(cur_step - 1));
					jPanel1.add((Panel_sync6)panels.elementAt(cur_step), new XYConstraints(0, 0, 640, 440));
					// On the review page Next becomes Finish; Previous puts back the Next label
					// and icon.
					next_Button.setText(res.getString("Finish"));
					next_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/finish.gif"));
					next_Button.setMnemonic('F');
					setTitle(res.getString("Create_Synchronous_Table_Replication_Final_review"));
				}
			}
		} else {
			// The page for this step already exists in panels and is shown again rather than
			// rebuilt.
			if (cur_step == 1) {
				jPanel1.remove((Panel_sync1)panels.elementAt(cur_step - 1));
				jPanel1.add((Panel_sync2)panels.elementAt(cur_step), new XYConstraints(0, 0, 640, 440));
				setTitle(res.getString(
					"Create_Synchronous_Table_Replication_Name_the_Replication_Name")
				);
				isMoreTimes = true;
			} else if (cur_step == 2) {
				Panel_sync2 sync2  = (Panel_sync2)panels.elementAt(1);

				if (DbFrame.conn_DatabaseConnection.isSynchronousExist(
					sync2.replicationName_CharField.getText().trim(),
					thisDBTableOwnerVector.elementAt(sync2.table_ComboBox.getSelectedIndex()).toString().trim(),
					thisDBTableNameVector.elementAt(  sync2.table_ComboBox.getSelectedIndex()).toString().trim())) {
					GuiUt.showWarningDlg(this,
						res.getString("Warning"),
						sync2.replicationName_CharField.getText().trim() + " " + res.getString("already_exist"));
					cur_step--;
				} else {
					// Changing the source table invalidates the columns page, so it is rebuilt at
					// index 2 and isTableInfoChanged and isTargetInfoChanged make the later where
					// clause and target rows reset too, once each.
					if (sync2.table_ComboBox.getSelectedIndex() != selectedIndex) {
						Panel_sync3 sync3 = new Panel_sync3(this, sync2);
						// Replacing at index 2 keeps every other page at its step index.
						panels.removeElementAt(2);
						panels.insertElementAt(sync3, 2);
						selectedIndex = sync2.table_ComboBox.getSelectedIndex();
						isTableInfoChanged = true;
						isTargetInfoChanged = true;
					} else {
						isTableInfoChanged = false;
					}
					jPanel1.remove((Panel_sync2)panels.elementAt(cur_step - 1));
					jPanel1.add((Panel_sync3)panels.elementAt(cur_step), new XYConstraints(0, 0, 640, 440));
					setTitle(res.getString("Create_Synchronous_Table_Replication_Select_Source_Columns_to_be_Replicated"));
				}
			} else if (cur_step == 3) {
				Panel_sync3 sync3 = (Panel_sync3)panels.elementAt(2);

				if (sync3.target_List.getModel().getSize() == 0) {
					GuiUt.showInformationDlg(this,
						res.getString("Please_select_some_columns_to_be_replicated")
					);
					cur_step--;
				} else {
					Panel_sync2 sync2 = (Panel_sync2)panels.elementAt(1);
					if (isTableInfoChanged) {
						Panel_sync4 sync4 = (Panel_sync4)panels.elementAt(3);
						sync4.jEditorPane1.setText("");
						isTableInfoChanged = false;
					}
					jPanel1.remove((Panel_sync3)panels.elementAt(cur_step - 1));
					jPanel1.add((Panel_sync4)panels.elementAt(cur_step), new XYConstraints(0, 0, 640, 440));
					setTitle(res.getString("Create_Synchronous_Table_Replication_Where_Clause"));
				}
			} else if (cur_step == 4) {
				Panel_sync2 sync2 = (Panel_sync2)panels.elementAt(1);
				if (isTargetInfoChanged) {
					Panel_sync5 sync5 = (Panel_sync5)panels.elementAt(4);
					// Runs only after the source table changed; the flag is cleared so it happens
					// once.
					sync5.jSyncTableCols.removeAll();
					isTargetInfoChanged = false;
				}
				jPanel1.remove((Panel_sync4)panels.elementAt(cur_step - 1));
				jPanel1.add((Panel_sync5)panels.elementAt(cur_step), new XYConstraints(0, 0, 640, 440));
				setTitle(res.getString("Create_Synchronous_Table_Replication_Select_Distination_Columns_to_accept_replicating")
					);
			} else if (cur_step == 5) {
				Panel_sync5 sync5 = (Panel_sync5)panels.elementAt(4);
				sync5.jTable1.editingStopped(null);
				if (sync5.jSyncTableCols.getRowCount() == 0) {
					GuiUt.showInformationDlg(this,
						res.getString("Please_add_some_remote_db_information"));
					cur_step--;
				} else {
					Panel_sync6 sync6 = new Panel_sync6(this);
					sync6.jEditorPane1.setText(combineSqlString());
					// The review page is rebuilt on every pass, so its SQL reflects any edits made
					// on earlier pages, and it replaces the old one at the same index.
					panels.removeElementAt(cur_step);
					panels.insertElementAt(sync6, cur_step);
					jPanel1.remove((Panel_sync5)panels.elementAt(cur_step - 1));
					jPanel1.add((Panel_sync6)panels.elementAt(cur_step), new XYConstraints(0, 0, 640, 440));
					next_Button.setText(res.getString("Finish"));
					next_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/finish.gif"));
					next_Button.setMnemonic('F');
					setTitle(res.getString("Create_Synchronous_Table_Replication_Final_review")
					);
				}
			}
		}
		// Reached after every page change and after a failed check; a failed check has already
		// taken cur_step back one.
		previous_Button.setEnabled(true);
		jPanel1.revalidate();
		jPanel1.repaint();
		// The help ID is set from the index of the panel now shown, before cur_step moves one past
		// it.
		setHelpId(cur_step);
		cur_step++;
	}

	/**
	 * cur_step is decremented first, so cur_step is the index of the page being left and cur_step
	 * - 1 the page to show. From the review page, 6 becomes 5: panel 5 is removed and panel 4 is
	 * shown.
	 */
	public void previous_Button_actionPerformed(ActionEvent e) {
		cur_step--;
		setHelpId(cur_step - 1);
		if (cur_step == 1) {
			jPanel1.remove((Panel_sync2)panels.elementAt(cur_step));
			jPanel1.add((Panel_sync1)panels.elementAt(cur_step - 1), new XYConstraints(0, 0, 640, 440));
			// Back on the intro page, so Previous is disabled.
			previous_Button.setEnabled(false);
			next_Button.setEnabled(true);
			setTitle(res.getString("Create_Synchronous_Table_Replication_Introduction"));
		} else if (cur_step == 2) {
			jPanel1.remove((Panel_sync3)panels.elementAt(cur_step));
			jPanel1.add((Panel_sync2)panels.elementAt(cur_step - 1), new XYConstraints(0, 0, 640, 440));
			setTitle(res.getString("Create_Synchronous_Table_Replication_Name_the_Replication_Name"));
		} else if (cur_step == 3) {
			jPanel1.remove((Panel_sync4)panels.elementAt(cur_step));
			jPanel1.add((Panel_sync3)panels.elementAt(cur_step - 1), new XYConstraints(0, 0, 640, 440));
			setTitle(res.getString("Create_Synchronous_Table_Replication_Select_Source_Columns_to_be_Replicated")
			);
		} else if (cur_step == 4) {
			Panel_sync5 sync5 = (Panel_sync5)panels.elementAt(cur_step);
			// Commits any cell still being edited before the target page is hidden, so it is not
			// lost.
			sync5.jTable1.editingStopped(null);
			jPanel1.remove(sync5);
			jPanel1.add((Panel_sync4)panels.elementAt(cur_step - 1), new XYConstraints(0, 0, 640, 440));
			setTitle(res.getString("Create_Synchronous_Table_Replication_Where_Clause"));
		} else if (cur_step == 5) {
			jPanel1.remove((Panel_sync6)panels.elementAt(cur_step));
			jPanel1.add((Panel_sync5)panels.elementAt(cur_step - 1), new XYConstraints(0, 0, 640, 440));
			setTitle(res.getString("Create_Synchronous_Table_Replication_Select_Distination_Columns_to_accept_replicating")
			);
		}
		// Runs on every step back, so leaving the review page removes the Finish label.
		next_Button.setText(res.getString("Next_"));
		next_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/next.gif"));
		next_Button.setMnemonic('N');
		jPanel1.revalidate();
		jPanel1.repaint();
	}

	/**
	 * Closes without running any SQL and drops every built page.
	 */
	public void cancel_Button_actionPerformed(ActionEvent e) {
		setVisible(false);
		panels.removeAllElements();
		dispose();
	}
}
