/*
 * Runs a six-page dialog that collects the parts of an asynchronous replication statement, then
 * executes it over the shared database connection. Pages are kept in panels and built the first
 * time Next reaches them. Later passes reuse them, except that the column page is rebuilt when the
 * source table changes and the review page is rebuilt on every pass. cur_step counts the shown
 * page from one, so the visible page is panels.elementAt(cur_step - 1); Next and Previous move it
 * and swap the page inside jPanel1. On the review page Next becomes Finish and runs the reviewed
 * text: success closes the dialog, while failure leaves it open.
 */
package wizard.async;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;
import dalravia.HelpButton;

import wizard.sync.ShowPKImage;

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
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.ListModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * Defines a Wizard for creating an asynchronous replication.
 */
public class Wizard_async extends JDialog {
	// resource bundle
	public DBAResourceBundle res = new DBAResourceBundle(
	     "jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());
	/**
	 * Fixed 640 by 480 absolute layout: the current page fills the top 640 by 440 area, and the
	 * buttons sit in one row at y 450.
	 */
	JPanel jPanel1 = new JPanel(new XYLayout(640, 480));
	DbaButton Cancel_Button = new DbaButton();
	DbaButton Next_Button = new DbaButton();
	DbaButton Previous_Button = new DbaButton();
	/**
	 * One-based number of the shown page, so it is 0 only before jbInit adds the introduction
	 * page.
	 */
	private int cur_step=0;
	/**
	 * Combo index of the source table that the current column page was built for; a later pass
	 * compares against it to detect a table change.
	 */
	private int selectedIndex=0;
	Color sysColor = UIManager.getColor(new UIManager());
	/**
	 * Set when Next returns to an already built name page, so the Next listener re-checks the name
	 * field once and then clears it.
	 */
	private boolean isMoreTimes=false;
        /**
         * Set after a table change so that the next pass from the column page empties the where
         * clause.
         */
        private boolean isTableInfoChanged = false;
        /**
         * Set after a table change so that the next pass into the target page resets its rows
         * once; cleared when a fresh target page is built.
         */
        private boolean isTargetInfoChanged = false;
	private String table_owner="";
	private String table_name="";
	Vector thisDBTableOwnerVector= new Vector();
	Vector thisDBTableNameVector= new Vector();
	/**
	 * Pages in wizard order, index 0 being the introduction and index 5 the review. Next only
	 * grows it by appending at index cur_step, and Previous never removes pages.
	 */
	Vector panels=new Vector();
	HelpButton Help_Button = new HelpButton();
     /** Constructor. */
     public Wizard_async(Frame frame, String table_owner, String table_name) {
          // Non-modal. An exception while building is printed, and the dialog is still returned
          // even if only partly built.
          super(frame);
	  try {
			this.table_owner=table_owner;
			this.table_name=table_name;
			jbInit();
			pack();
			setResizable(false);
		} catch(Exception ex) {
			ex.printStackTrace();
	}
	}
	/**
	* Constructor.
	* Creates Wizard.
	* @param frame The parent frame
	* @param title Frame title
	* @param modal Is modal
	*/
	public Wizard_async(Frame frame, String title, boolean modal, String table_owner, String table_name) {
		super(frame, title, modal);
		try {
			this.table_owner=table_owner;
			this.table_name=table_name;
			jbInit();
			pack();
			setResizable(false);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	/*
	* Constructor.
	* Creates Wizard
	*/
	public Wizard_async(Frame frame) {
		// The empty owner and table name are handed to the name page when it is first built.
		this(frame, "", "");
	}


	/**
	 * Builds the statement from pages 2 to 5. For example, name r1, table "U"."T", columns id and
	 * my col, and one target row a, B, C, x, y give: create async replication r1 with primary as
	 * "U"."T" ( "id", "my col" ) replicate to <id of a> : "B"."C" ( x ) y. Both name vectors are
	 * read at the combo's selected index, so they must stay aligned with the combo items.
	 */
	public String combineSqlString(){
		// The casts use fixed indexes, so this may only run once pages 2 to 5 exist, as in the
		// step-5 branches of Next.
		Panel_async2 async2 = (Panel_async2)panels.elementAt(1);
		Panel_async3 async3 = (Panel_async3)panels.elementAt(2);
		Panel_async4 async4 = (Panel_async4)panels.elementAt(3);
		Panel_async5 async5 = (Panel_async5)panels.elementAt(4);
		String sqlString  = "create async replication ";

		sqlString = sqlString + async2.replicationName_TextField.getText().trim()+ " with primary as ";
		// Owner and table are trimmed and then wrapped in double quotes exactly as given.
		sqlString = sqlString +"\""+ thisDBTableOwnerVector.elementAt(async2.tableName_ComboBox.getSelectedIndex()).toString().trim()+"\"" + ".";
		sqlString = sqlString +"\""+ thisDBTableNameVector.elementAt(async2.tableName_ComboBox.getSelectedIndex()).toString().trim()+"\"";
                String tmpStr = "";
                String str = "";
                ListModel listModel = ((ListModel)async3.jList2.getModel());
                // Joins the chosen columns in list order with ", ", passing each item's trimmed
                // text through GuiUt.getIDString first.
                for(int i=0; i < async3.jList2.getModel().getSize(); i++) {
                  str = GuiUt.getIDString(((ShowPKImage)listModel.getElementAt(i)).toString().trim());
                  tmpStr = i == 0 ? str : tmpStr + ", " + str;
                }
		sqlString = sqlString + " ( " + tmpStr + " ) ";
		// Added only when the editor holds any text; the appended text is trimmed.
		if(async4.jEditorPane1.getText().length()!=0)
			sqlString = sqlString + "where " +async4.jEditorPane1.getText().trim()+" ";
		sqlString = sqlString + "replicate to ";
		tmpStr="";
		// Each row is built as follows: column 0 goes through getIDString and is followed by " :
		// "; columns 1 and 2 are quoted and joined by a dot; column 3 follows in parentheses,
		// unquoted; column 4 is appended as is. Rows after the first are preceded by ", ".
		for(int i=0;i<async5.jASyncTableCols.getRowCount();i++){
			if(i==0){
				tmpStr = tmpStr + GuiUt.getIDString(async5.jASyncTableCols.getValueAt(i,0).toString().trim())
						+" : "
						+ "\"" + async5.jASyncTableCols.getValueAt(i,1).toString().trim() + "\"" + "." + "\"" + async5.jASyncTableCols.getValueAt(i,2).toString().trim() + "\" ( " + async5.jASyncTableCols.getValueAt(i,3).toString().trim() + " ) "+ async5.jASyncTableCols.getValueAt(i,4).toString().trim();
			}else{
				tmpStr = tmpStr +", "+ GuiUt.getIDString(async5.jASyncTableCols.getValueAt(i,0).toString().trim())
						+" : "
						+ "\"" + async5.jASyncTableCols.getValueAt(i,1).toString().trim() + "\"" + "." + "\"" + async5.jASyncTableCols.getValueAt(i,2).toString().trim() + "\" ( " + async5.jASyncTableCols.getValueAt(i,3).toString().trim() + " ) "+ async5.jASyncTableCols.getValueAt(i,4).toString().trim();
			}

		}

		sqlString = sqlString +tmpStr;
		return sqlString;
	}
    /**
     * Points the dialog's help at the topic for a zero-based page index, where 0 is the
     * introduction; indexes outside 0 to 5 are ignored.
     */
    void setHelpId(int step) {
        String[] ids = {"Wizard_async_StepOneHelpIDInformation",
                        "Wizard_async_StepTwoHelpIDInformation",
                        "Wizard_async_StepThreeHelpIDInformation",
                        "Wizard_async_StepFourHelpIDInformation",
                        "Wizard_async_StepFiveHelpIDInformation",
                        "Wizard_async_StepSixHelpIDInformation",
        };
        if(step >= 0 && step < ids.length) {
            DbFrame.frame.enableDialogHelp(this.getRootPane(), Help_Button, ids[step], null);
        } else {
            return;
        }
    }

    /**
     * Called by the constructors while cur_step is still 0. It adds the introduction page, moves
     * cur_step to 1, disables Previous and then places the buttons.
     */
    void jbInit() throws Exception {

		BorderLayout borderLayout1 = new BorderLayout();
		getContentPane().setLayout(borderLayout1);
		this.setSize(new Dimension(640, 480));
		this.setTitle(res.getString("Create_Asynchronous_Table_Replication_Introduction"));
		Next_Button.addActionListener
			(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					// The step logic runs first, so the check below sees the advanced cur_step,
					// and cur_step - 1 is then the name page just shown.
					Next_Button_actionPerformed(e);
					// returning to the name step: Next is only enabled with a replication name
					if(isMoreTimes){
						Panel_async2 myTidx2 = (Panel_async2) panels.elementAt(cur_step-1);
						if(myTidx2.replicationName_TextField.getText().equalsIgnoreCase(""))
							Next_Button.setEnabled(false);
						else
							Next_Button.setEnabled(true);

						isMoreTimes = false;
					}
				}
			});

		// Previous and Cancel are bound to their handlers by method-name strings rather than by
		// direct calls.
		Previous_Button.addActionListener(new ReflectionAction(this, "Previous_Button_actionPerformed"));
		Cancel_Button.addActionListener(new ReflectionAction(this, "Cancel_Button_actionPerformed"));
			
		Cancel_Button.setMnemonic('C');
		Cancel_Button.setText(res.getString("Cancel"));
		Next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
		Next_Button.setMnemonic('N');
		Next_Button.setText(res.getString("Next_"));
		Previous_Button.setMnemonic('P');
		Previous_Button.setText(res.getString("_Previous"));
		Previous_Button.setIcon(DBAImageResource.getResource(
			getClass(), "/jdbaimages/previous.gif"));
		Next_Button.setIcon(DBAImageResource.getResource(
			getClass(), "/jdbaimages/next.gif"));
		Cancel_Button.setIcon(DBAImageResource.getResource(
			getClass(), "/jdbaimages/cancelwizard.gif"));
		if(this.cur_step == 0){
			setHelpId(0);
			this.panels.add(cur_step,new Panel_async1(this));
			jPanel1.add((Panel_async1)panels.elementAt(cur_step),new XYConstraints(0,0,640,440));
			this.Previous_Button.setEnabled(false);
			cur_step++;
		}
		Help_Button.setIcon(DBAImageResource.getResource(
			getClass(), "/jdbaimages/help.gif"));
		getContentPane().add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(Help_Button, new XYConstraints(552, 450, -1, -1));
		jPanel1.add(Previous_Button, new XYConstraints(246, 450, -1, -1));
		jPanel1.add(Next_Button, new XYConstraints(337, 450, -1, -1));
		jPanel1.add(Cancel_Button, new XYConstraints(462, 450, -1, -1));
 		// Next starts enabled so that the introduction page can be left at once.
 		this.Next_Button.setEnabled(true);
	}
	/**
	 * Runs the reviewed text as one update. On success it reports, closes the statement, drops all
	 * pages and disposes the dialog. On SQLException it shows the error, closes the statement and
	 * keeps the dialog open so earlier pages can be corrected.
	 */
	private void FinalStep(String query){
		Statement stmt=null;
		try{
			stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
			 stmt.executeUpdate(query.trim());
			GuiUt.showInformationDlg(this,res.getString("Asynchronour_Table_Replication_is_created_successfully"));
			stmt.close();
			panels.removeAllElements();
			this.setVisible(false);
			this.dispose();
		}
		catch(SQLException sqlEx){
			GuiUt.showSQLException(this, null, sqlEx);
			DbaObject.close(stmt);
		}
	}
	/**
	 * Takes one of three paths. On the review page it runs the statement. If the next page is not
	 * built yet (panels.size() equals cur_step), it checks the current page, builds the next page
	 * and appends it. Otherwise it checks the current page and reuses the built one. A failed
	 * check in the build path returns before cur_step moves; in the reuse path it lowers cur_step,
	 * so the closing increment leaves the page unchanged.
	 */
	void Next_Button_actionPerformed(ActionEvent e) {
		JPanel cur_panel=(JPanel)panels.elementAt(cur_step-1);
		if(cur_panel instanceof Panel_async6){
			FinalStep(((Panel_async6)cur_panel).jEditorPane1.getText());
		}else{
            if (panels.size()==cur_step){
				JPanel newpanel=null;
				switch(cur_step){
					case 1:
						// Receives the owner and table given to the constructor, which may be
						// empty.
						newpanel =new Panel_async2(this, table_owner, table_name); 
						break;
					case 2:
						Panel_async2 async2 = (Panel_async2)panels.elementAt(cur_step-1);
						// Stays on the name page when a replication with this name already exists
						// for the selected table.
						if (DbFrame.conn_DatabaseConnection.isAsynchronousExist(
							async2.replicationName_TextField.getText().trim(),
							thisDBTableOwnerVector.elementAt(async2.tableName_ComboBox.getSelectedIndex()).toString().trim(),
							thisDBTableNameVector.elementAt(async2.tableName_ComboBox.getSelectedIndex()).toString().trim())) {
							GuiUt.showWarningDlg(this,res.getString("Warning"),async2.replicationName_TextField.getText().trim() + " "+ res.getString("already_exist"));
							return;
						}
						// Remembered so that a later pass can tell whether the table was changed.
						selectedIndex = async2.tableName_ComboBox.getSelectedIndex();
						newpanel =new Panel_async3( this, async2); 						
						break;
					case 3: 
						Panel_async3 async3 = (Panel_async3)panels.elementAt(2);
						// At least one source column must be chosen before the where page is
						// shown.
						if(async3.jList2.getModel().getSize()==0){
							GuiUt.showInformationDlg(this,res.getString("Please_select_some_columns_to_be_replicated"));
							return;
						}
						newpanel =new Panel_async4(this, table_owner, table_name);
						// A freshly built where page has nothing to clear.
						isTableInfoChanged = false;
						break;
					case 4: 
						newpanel =new Panel_async5(this);
						isTargetInfoChanged = false;
						break;
					case 5:
						Panel_async5 async5 = (Panel_async5)panels.elementAt(4);
						// Ends any cell edit still in progress, so that the row count and the
						// values read for the statement include it.
						async5.jTable1.editingStopped(null);
                                                if(async5.jASyncTableCols.getRowCount() == 0){
							GuiUt.showInformationDlg(this,res.getString("Please_add_some_remote_db_information"));
							return;
						}
						// The review page receives the generated statement, and from here on Next
						// acts as Finish.
						newpanel =new Panel_async6(this,combineSqlString());
						Next_Button.setText(res.getString("Finish"));
						Next_Button.setIcon(DBAImageResource.getResource(
							getClass(),"/dbautimages/finish.gif"));
						Next_Button.setMnemonic('F');

						break;
				default:break;
				}
				// cur_step equals the size here, so this appends.
				panels.add(cur_step,newpanel);
				jPanel1.remove((JPanel)panels.elementAt(cur_step-1));
				jPanel1.add((JPanel)panels.elementAt(cur_step),new XYConstraints(0,0,640,440));
				// Indexed by cur_step, 1 to 5, which is the page being entered; index 0 is not
				// reached here.
				String[] titles={"",
				res.getString("Create_Asynchronous_Table_Replication_Name_the_Replication_Name"),
				res.getString("Create_Asynchronous_Table_Replication_Select_Source_Columns_to_be_Replicated"),
				res.getString("Create_Asynchronous_Table_Replication_Where_Clause"),
				res.getString("Create_Asynchronous_Table_Replication_Select_Distination_Columns_to_accept_replicating"),
				res.getString("Create_Asynchronous_Table_Replication_Final_review")
				};
				this.setTitle(titles[cur_step]);
			}
			else{
                               if(cur_step == 1) {
  				  // The name page is reused as it is, and isMoreTimes makes the listener re-check
  				  // its name field.
  				  jPanel1.remove((Panel_async1)panels.elementAt(cur_step-1));
	  			  jPanel1.add((Panel_async2)panels.elementAt(cur_step),new XYConstraints(0,0,640,440));
		  		  this.setTitle(res.getString("Create_Asynchronous_Table_Replication_Name_the_Replication_Name"));
                                  isMoreTimes=true;

                               } else if(cur_step == 2) {
								Panel_async2 async2 = (Panel_async2)panels.elementAt(1);
								if (DbFrame.conn_DatabaseConnection.isAsynchronousExist(
									async2.replicationName_TextField.getText().trim(),
									thisDBTableOwnerVector.elementAt(async2.tableName_ComboBox
										.getSelectedIndex()).toString().trim(),
									thisDBTableNameVector.elementAt(async2.tableName_ComboBox
										.getSelectedIndex()).toString().trim())) {
									GuiUt.showWarningDlg(this,res.getString("Warning"),
										async2.replicationName_TextField.getText().trim()+ " "+
										res.getString("already_exist"));
									// Undoes the increment at the end of the method, so the name
									// page stays shown.
									cur_step--;
								} else {
									// A different source table makes the column panel obsolete. It
									// is rebuilt, and the flags tell the where-clause and target
									// pages to reset, once each.
									if (async2.tableName_ComboBox.getSelectedIndex() != this.selectedIndex) {
										// The new column page replaces the old one at index 2, so
										// the columns chosen for the old table are dropped.
										Panel_async3 async3 =new Panel_async3( this, async2);
										panels.removeElementAt(2);
										panels.insertElementAt(async3, 2);
                                                                                this.selectedIndex=async2.tableName_ComboBox.getSelectedIndex();
                                                                                this.isTableInfoChanged = true;
                                                                                this.isTargetInfoChanged = true;
									} else {
                                                                                this.isTableInfoChanged = false;
									}
									jPanel1.remove((Panel_async2)panels.elementAt(cur_step-1));
								jPanel1.add((Panel_async3)panels.elementAt(cur_step),new XYConstraints(0,0,640,440));
									this.setTitle(res.getString("Create_Asynchronous_Table_Replication_Select_Source_Columns_to_be_Replicated"));

								}

                               }  else if(cur_step == 3) {
                               		Panel_async3 async3 = (Panel_async3) panels.elementAt(2);

                                    // The same check as when the where page was first built; a
                                    // failure keeps the column page shown.
                                    if(async3.jList2.getModel().getSize() == 0){
										GuiUt.showInformationDlg(this,res.getString("Please_select_some_columns_to_be_replicated"));
										cur_step--;
				                    }else{
                                    	 Panel_async2 async2 = (Panel_async2) panels.elementAt(1);
										 // clear the where clause when the source table changed
										 if(isTableInfoChanged){
										 	Panel_async4 async4 = (Panel_async4) panels.elementAt(3);
									 		async4.jEditorPane1.setText("");
									 		isTableInfoChanged = false;
                                         }
                                                                                jPanel1.remove((Panel_async3)panels.elementAt(cur_step-1));
							   				    jPanel1.add((Panel_async4)panels.elementAt(cur_step),new XYConstraints(0,0,640,440));
										this.setTitle(res.getString("Create_Asynchronous_Table_Replication_Where_Clause"));

		                            }

                                } else if(cur_step == 4) {
                                      Panel_async2 async2 = (Panel_async2) panels.elementAt(1);
                                      // After a table change, removeAll is called on
                                      // jASyncTableCols once, and then the flag is cleared.
                                      if(this.isTargetInfoChanged){
									   	Panel_async5 async5 = (Panel_async5) panels.elementAt(4);
									  	async5.jASyncTableCols.removeAll();
									  	this.isTargetInfoChanged = false;
                                      }
                                      jPanel1.remove((Panel_async4)panels.elementAt(cur_step-1));
                                      jPanel1.add((Panel_async5)panels.elementAt(cur_step),new XYConstraints(0,0,640,440));
                				      this.setTitle(res.getString("Create_Asynchronous_Table_Replication_Select_Distination_Columns_to_accept_replicating"));

                               }else if(cur_step == 5) {
                               		Panel_async5 async5 = (Panel_async5) panels.elementAt(4);
							      	// Ends any pending cell edit before the rows are counted and
							      	// read.
							      	async5.jTable1.editingStopped(null);
                                    if(async5.jASyncTableCols.getRowCount() == 0){
										GuiUt.showInformationDlg(this,res.getString("Please_add_some_remote_db_information"));
										cur_step--;
                                    }else {
									Panel_async6 async6;
									// Rebuilt on every pass so that the statement reflects edits
									// made on earlier pages; any text edited on the old review
									// page is replaced.
									async6 = new Panel_async6(this, combineSqlString());
										panels.removeElementAt(cur_step);
										panels.insertElementAt(async6, cur_step);
									jPanel1.remove((Panel_async5)panels.elementAt(cur_step-1));
										jPanel1.add((Panel_async6)panels.elementAt(cur_step),new XYConstraints(0,0,640,440));
										Next_Button.setText(res.getString("Finish"));
										Next_Button.setIcon(DBAImageResource.getResource(
										  getClass(),"/dbautimages/finish.gif"));
										Next_Button.setMnemonic('F');
										this.setTitle(res.getString("Create_Asynchronous_Table_Replication_Final_review"));
                                    }
                               }



			}
            // Reached on every path except the review page, including failed checks in the reuse
            // path.
            Previous_Button.setEnabled(true);
			jPanel1.revalidate();
			jPanel1.repaint();
            // Here cur_step is still the one-based number of the page left, which is the
            // zero-based index of the page entered. For example, moving from page 2 (cur_step 2)
            // shows panels.elementAt(2) and help topic 2.
            setHelpId(cur_step);
			cur_step++;
		}
	}
	/**
	 * cur_step is lowered first, so panels.elementAt(cur_step) is the page being left and cur_step
	 * - 1 is both the page shown and its help topic. The pages stay in the list, so their inputs
	 * survive going back.
	 */
	public void Previous_Button_actionPerformed(ActionEvent e){
		cur_step--;

            setHelpId(cur_step-1);
		if(cur_step == 1){
			jPanel1.remove((Panel_async2)panels.elementAt(cur_step));
			jPanel1.add((Panel_async1)panels.elementAt(cur_step-1),new XYConstraints(0,0,640,440));
			// On the introduction, Previous is disabled and Next is re-enabled, because the name
			// page may have disabled it.
			this.Previous_Button.setEnabled(false);
			this.Next_Button.setEnabled(true);
			this.setTitle(res.getString("Create_Asynchronous_Table_Replication_Introduction"));
		}else if(cur_step == 2){
			jPanel1.remove((Panel_async3)panels.elementAt(cur_step));
			jPanel1.add((Panel_async2)panels.elementAt(cur_step-1),new XYConstraints(0,0,640,440));
			this.setTitle(res.getString("Create_Asynchronous_Table_Replication_Name_the_Replication_Name"));

		}else if(cur_step==3){
			jPanel1.remove((Panel_async4)panels.elementAt(cur_step));
			jPanel1.add((Panel_async3)panels.elementAt(cur_step-1),new XYConstraints(0,0,640,440));
			this.setTitle(res.getString("Create_Asynchronous_Table_Replication_Select_Source_Columns_to_be_Replicated"));

		}else if(cur_step==4){
			jPanel1.remove((Panel_async5)panels.elementAt(cur_step));
			jPanel1.add((Panel_async4)panels.elementAt(cur_step-1),new XYConstraints(0,0,640,440));
			this.setTitle(res.getString("Create_Asynchronous_Table_Replication_Where_Clause"));

		}else if(cur_step==5){
			jPanel1.remove((Panel_async6)panels.elementAt(cur_step));
			jPanel1.add((Panel_async5)panels.elementAt(cur_step-1),new XYConstraints(0,0,640,440));
			this.setTitle(res.getString("Create_Asynchronous_Table_Replication_Select_Distination_Columns_to_accept_replicating"));
			}
		// Going back always leaves the review page or an earlier one, so the button reverts from
		// Finish to Next every time.
		Next_Button.setText(res.getString("Next_"));
		Next_Button.setIcon(DBAImageResource.getResource(
			getClass(),"/jdbaimages/next.gif"));
		Next_Button.setMnemonic('N');

		jPanel1.revalidate();
		jPanel1.repaint();

	}
	/**
	 * Closes without running anything and drops the page list.
	 */
	public void Cancel_Button_actionPerformed(ActionEvent e) {
		this.setVisible(false);
		panels.removeAllElements();
		this.dispose();
    }
}
