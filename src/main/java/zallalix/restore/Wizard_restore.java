/*
 * Drives a modal, step-by-step database restore dialog. Each press of Next checks the visible
 * panel, does the file work for that step, and then builds or reuses the next panel in the panels
 * vector; Previous walks back and Cancel ends the session. The steps go from choosing the
 * database, through the history file and config section restore (step_two), optional copying of
 * current journal files, full backup restore and start of the restore engine (step_four), and
 * optional file object restore and incremental rollover, to a final crash-journal rollover and
 * shutdown. All of this shares cur_step, the one-based position of the visible panel in panels,
 * and the JRestore session, which only exists from step four on. A failing check lowers cur_step
 * so that the common increment at the end of Next leaves the same panel on screen.
 */
package zallalix.restore;

import ElreMex.SmFrame;
import ElreMex.SmHelpButton;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.ZenveDexDef;
import zenvedex.GuiUt;
import zenvedex.IncBackupFile;
import zenvedex.JRestore;
import zenvedex.JdmConfig;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.dbalib;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.TableModelEvent;

public class Wizard_restore
                  extends JDialog
{
   /**
    * Localized strings for every label and message in the wizard, looked up with the locale from
    * LocaleManager at construction.
    */
   private DBAResourceBundle res = new DBAResourceBundle(
                                           "svrmgrproperties.svrmgr.ResWizard",
                                           LocaleManager.getLocale() );

   /**
    * ReflectionAction binds this button to Next_Button_actionPerformed by name, so that method
    * must stay public and keep this exact name and signature; the same holds for the Previous and
    * Cancel buttons.
    */
   DbaButton Next_Button = new DbaButton(new Dimension(80,20), 
                                         res.getString("Next_"),
                                         'N',
                                         DBAImageResource.getResource(getClass(), "/dbautimages/next.gif"),
                                         new ReflectionAction(this, "Next_Button_actionPerformed") );
   DbaButton Previous_Button = new DbaButton(new Dimension(80,20),
                                             res.getString("_Previous"),'P',
                                             DBAImageResource.getResource(getClass(), "/dbautimages/previous.gif"),
                                             new ReflectionAction(this, "Previous_Button_actionPerformed") );
   /**
    * Wizard panels in step order: Panel_restore1 to Panel_restore4 at indices 0 to 3, then
    * Panel_restore_fo, Panel_restore5 or Panel_restore6 depending on the route. Entries are added
    * on the first Next that reaches them and reused when the user comes back.
    */
   private Vector panels = new Vector();
   /**
    * Content area with absolute layout: the current panel sits at 0,0 with size 640x440, and the
    * buttons sit along y=450.
    */
   private JPanel jPanel1 = new JPanel();

   /**
    * One-based position of the visible panel, so panels.elementAt(cur_step-1) is on screen; jbInit
    * sets it to 1 and the Next handler caps it at 7.
    */
   private int cur_step = 0 ;

   Color sysColor = UIManager.getColor("Panel.background");
   /**
    * Set by step_two: false when the database section was missing from dmconfig.ini and had to be
    * created, true when it was overwritten.
    */
   boolean  exists = true;

   /**
    * Restore engine session; it is null until step_four starts it, and Cancel and the final steps
    * end its rollover and shut it down.
    */
   private JRestore restore = null;
   /**
    * Incremental backup list fetched after the engine starts. It is emptied when the full backup
    * is not restored, and an empty list makes the wizard skip the incremental panel.
    */
   Vector incrementalInfo = null;
   String fileseparator = System.getProperty("file.separator");

   private SmHelpButton help_Button = new SmHelpButton();

   /**
    * Restore time from the second panel, converted by GuiUt.convertStrToTime in step_two.
    */
   int rtime = 0;

   /**
    * Routing flags read after step four: isFileObjectBackup sends the user to the file object
    * panel, otherwise isOnline picks the incremental panel over going straight to the crash
    * journal panel. step_four clears isFileObjectBackup and isRestoreFullBackup when the full
    * backup box is unchecked.
    */
   boolean isFileObjectBackup = false;
   
   boolean isOnline = true;
   boolean isRestoreFullBackup = true;

   /**
    * Message of the last IOException in copyFile, shown in the retry dialogs.
    */
   String copyFileErrorMessage = "";
   /**
    * Passed to restore.getIncBackupInfo to select the incremental backups.
    */
   String full_backup_begin_time = "";

   /**
    * databaseName and historyPath are stored by step_two and passed to restore.start in step_four,
    * so step two must succeed before step four runs.
    */
   String databaseName;
   String historyPath;
   String configPath;

	/**
	 * Exceptions from jbInit are only printed; the constructor still returns normally.
	 */
	public Wizard_restore (Frame parent, String title, boolean modal) 
	{
	  super(parent, title, modal);
	  try {
	   jbInit();
	   pack();
	   this.setResizable(false);
	 
	  }
	  catch(Exception ex) {
	   ex.printStackTrace();
	  }
	 }
 
 /**
  * Same build as the other constructor; the title comes from jbInit and the dialog is forced
  * modal.
  */
 public Wizard_restore(Frame frame)
 {
  super (frame);
  this.setModal(true);
  try {
   jbInit();
   pack();
   this.setResizable(false);	      	 
		 
  }
  catch(Exception ex) {
   ex.printStackTrace();
  } 
 }
	
 /**
  * Maps a zero-based panel index to its help topic; an index outside 0 to 5 leaves the current
  * help binding unchanged. Example: after Next moves from the first to the second panel, cur_step
  * is 1 when this runs, which gives the step two topic.
  */
 void setHelpId(int step)
 {
  String helpid[]={"Wizard_restore_StepOneHelpIDInformation",
                    "Wizard_restore_StepTwoHelpIDInformation",
                    "Wizard_restore_StepThreeHelpIDInformation",
                    "Wizard_restore_StepFourHelpIDInformation",
                    "Wizard_restore_StepFiveHelpIDInformation",
                    "Wizard_restore_StepSixHelpIDInformation"
                  };
  if(step >=0 && step < helpid.length)
    SmFrame.frame.enableDialogHelp(getRootPane(), help_Button, helpid[step], null);

 }

	/**
	 * Builds the fixed layout and the first panel; the Cancel button is only kept in the layout,
	 * since its action is reached through reflection.
	 */
	void	jbInit() throws Exception
	{

    DbaButton Cancel_Button = new DbaButton(new Dimension(80,20), res.getString("Cancel"), 'C',
                                            DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"),
                                            new ReflectionAction(this, "Cancel_Button_actionPerformed") );
    
    Next_Button.setBorder(BorderFactory.createRaisedBevelBorder());
    Previous_Button.setBorder(BorderFactory.createRaisedBevelBorder());

    Cancel_Button.setBorder(BorderFactory.createRaisedBevelBorder());
    
    // The first panel's help topic is bound here because setHelpId is only called on later
    // navigation.
    SmFrame.frame.enableDialogHelp(getRootPane(), help_Button, "Wizard_restore_StepOneHelpIDInformation", null);
	  getContentPane().setLayout(new BorderLayout());
	  setTitle(res.getString("Restore_Database"));

	  jPanel1.setLayout(new XYLayout(640, 480));
	  jPanel1.setPreferredSize(new Dimension(640, 480));

          Next_Button.setHorizontalTextPosition(SwingConstants.LEFT);

	  // cur_step is still 0 at construction, so the first panel is always added and cur_step
	  // becomes 1.
	  if(cur_step == 0)
	  {
		    panels.add(cur_step, new Panel_restore1());
		    jPanel1.add((Panel_restore1)panels.elementAt(cur_step), new XYConstraints(0, 0, 640, 440));
		    // There is no earlier panel to go back to from the first one.
		    Previous_Button.setEnabled(false);
		    cur_step++;
	  }

	  getContentPane().add(jPanel1, BorderLayout.NORTH);

	  jPanel1.add(Previous_Button, new XYConstraints(246, 450, -1, -1));
	  jPanel1.add(Next_Button, new XYConstraints(337, 450, -1, -1));
	  jPanel1.add(Cancel_Button, new XYConstraints(462, 450, -1, -1));
	  jPanel1.add(help_Button, new XYConstraints(552, 450, -1, -1));
	  Next_Button.setEnabled(true);
	}

	
	/**
	 * delete the copied crash journal files listed in the crash table
	 * @param paraRestore3
	 */
	private void deleteCrashJnlFiles(Panel_restore3 paraRestore3)
	{
		int i = 0;
		File f = null;
		// Column 1 of each crash table row is the copy target made at step three, so only those
		// copies are removed; the delete results are ignored.
		for(i=0; i<paraRestore3.jCrashTableCols.getRowCount(); i++)
		{
			f = new File(paraRestore3.jCrashTableCols.getValueAt(i, 1).toString());
			f.delete();
		}
	}
	
	/**
	 * Advances one step. The shown panel decides the work: Panel_restore6 finishes the restore;
	 * otherwise the branch for cur_step runs, creating the next panel when panels.size() equals
	 * cur_step or reusing it after Previous. Some branches skip an empty panel by raising cur_step
	 * and calling this method again with a null event.
	 */
	public void Next_Button_actionPerformed (ActionEvent e)
	{
                setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		JPanel cur_panel = (JPanel)panels.elementAt(cur_step-1);

		// Final step: ends the rollover with the crash journal files chosen on the last panel,
		// then shuts the engine down.
		if (cur_panel instanceof Panel_restore6)  //last panel: finish the rollover
		{
			Panel_restore6 tmpRestore6 = (Panel_restore6)cur_panel;
			tmpRestore6.model.fireTableChanged(new TableModelEvent(
                                                 tmpRestore6.model));
			// Index 2 always holds Panel_restore3, whose crash table copies and temp directory are
			// cleaned up on success.
			Panel_restore3 tmpRestore3 = (Panel_restore3)panels.elementAt(2);
		  Vector v = tmpRestore6.getCrashJnlFile();
		  int rc=0;
		  if(restore.lastrip == ZenveDexDef.ENG_INP_ROV)
		  {
			  rc = restore.rollover(ZenveDexDef.ENG_END_ROV, v);
		  }
		  else
		  {
		    rc = restore.rollover(ZenveDexDef.ENG_END_ROV, v);
		  }
		  if (rc != ZenveDexDef.RTN_OK)
		  {
		    // A null list means no crash journals were passed. Otherwise the rollover is ended
		    // again without them, the engine is shut down and Next is disabled, which leaves only
		    // Cancel.
		    if(v == null)
			    GuiUt.showErrorDlg(Wizard_restore.this,
				  "Rollover prepare ci_shutdown error! rc="+rc+" "+restore.geterrstr(), null);
		    else
		    {
			    GuiUt.showErrorDlg(Wizard_restore.this,
				  "Rollover Crash Error! rc="+rc+" "+restore.geterrstr(), null);
			    v = null;
			    rc = restore.rollover(ZenveDexDef.ENG_END_ROV, v);
			    rc = restore.shutdown(0);
			    Next_Button.setEnabled(false);
		    }
		  }
		  else
		  {
			  // Only a zero shutdown code counts as success. The copied journals, and the temp
			  // directory if step three created it, are then deleted before the dialog closes.
			  rc = restore.shutdown(0);
			  if (rc == 0)
			  {
				  GuiUt.showInformationDlg(Wizard_restore.this,
					res.getString("Restore_Successfully") );
				  this.deleteCrashJnlFiles(tmpRestore3);
				  System.out.println(tmpRestore3.Temp_Directory.getText());
				  if (tmpRestore3.createNewPath == true)
				  {
					  File f = new File(tmpRestore3.Temp_Directory.getText());
					  f.delete();
				  }
				  panels.removeAllElements();
				  setVisible(false);
				  dispose();
			  }
			  else
			  {
				  GuiUt.showErrorDlg(Wizard_restore.this,
					res.getString("Restore_Failed")+" rc="+rc+" "+restore.geterrstr(), null);
				  // Clearing restore means Cancel will not try to end the rollover again.
				  restore = null;
				  Next_Button.setEnabled(false);
			  }
		  }
	  }
	  else
	  {
          	// True when the next panel has not been built yet; the else branch further down
          	// handles a return after Previous.
          	if ( panels.size() == cur_step )    //If next panel is not an element
                {
			if ( cur_step==1)      //current panel is panels's first element
			{
				// Moving from the first to the second panel also switches the dialog title to the
				// wizard title.
				panels.add(cur_step, new Panel_restore2(this));
				jPanel1.remove((Panel_restore1)panels.elementAt(cur_step-1));
		    jPanel1.add((Panel_restore2)panels.elementAt(cur_step), new XYConstraints(0, 0, 640, 440));
				setTitle(res.getString("Restore_Wizard"));
			}
			else if(cur_step==2)
			{
				step_two(true);
			}
			else if(cur_step==3)
		  {
			  // Step three: optionally copies the current journal files listed in the crash table
			  // to their targets before building the full backup panel.
			  Panel_restore3 tmpRestore3 = (Panel_restore3)panels.elementAt(cur_step-1);
			  if(tmpRestore3.Copy_CurrentJnlFile.isSelected() == true)
			  {
			  	// createNewPath records whether the temp directory was created here, so the finish
			  	// step only removes a directory it made.
			  	tmpRestore3.tmpFile = new File (tmpRestore3.Temp_Directory.getText());
			    if ( !(tmpRestore3.tmpFile.exists()))
			    {
			   	  boolean b = tmpRestore3.tmpFile.mkdir();
			      if (b == false)
			      {
				  	  GuiUt.showErrorDlg(Wizard_restore.this,
					  tmpRestore3.tmpFile.getName()+ " "+ res.getString("not_exist"), null);
				      cur_step -- ;
				      setCursor(Cursor.getDefaultCursor());
				      return;
		         }
			     tmpRestore3.createNewPath = true;
		       }
		       else
		       {
			     tmpRestore3.createNewPath = false;
		       }

		       //Copy the CurrentJnlFile from dir to the temp_directory
		       CrashTableCols model = tmpRestore3.jCrashTableCols;
	         // Stops any cell edit in progress so the model holds what the user typed before the
	         // rows are read.
	         tmpRestore3.crash_Table.editingStopped(null);
		       // The cur_step == 3 test ends the loop once a missing source or a refused retry has
		       // stepped back.
		       for (int i = 0; i < model.getRowCount() && cur_step == 3; i++)
		       {
				     String source = (String)model.getValueAt(i, 0);
				     String target = (String)model.getValueAt(i, 1);
				     File myFile = new File(source);
			 	     if (!myFile.exists())
				     {
					 	   setCursor(Cursor.getDefaultCursor());
				       GuiUt.showErrorDlg(Wizard_restore.this,
					     source +"  "+ res.getString("not_exist"), null);
				       cur_step --;
					   break;
				     }
				     // The copy is retried while the user picks option 0; any other choice steps
				     // back and ends the copying.
				     while( copyFile(source, target) == false)
				    {
		              if(0 != GuiUt.showRetryOptionsDlg(Wizard_restore.this, res.getString("Error"), copyFileErrorMessage))
		              {
			            cur_step -- ;
			            break;
		              }
	               } // while end
		        } // for end
		      } //if
			  // The full backup panel is created only when every copy succeeded; otherwise
			  // cur_step was lowered and the same panel stays.
			  if(cur_step==3)
			  {
				Panel_restore4 tmpRestore4 = new Panel_restore4(this);
		    panels.add(cur_step, tmpRestore4);
		    jPanel1.remove((Panel_restore3)panels.elementAt(cur_step-1));
		    jPanel1.add((Panel_restore4)panels.elementAt(cur_step), new XYConstraints(0, 0, 640, 440));
			  }
		  }
			else if(cur_step==4)
			{
                                // step_four may advance and re-enter this method itself; when it
                                // does, cur_step is already past 4 and this call must return
                                // without a second increment. Example: it adds Panel_restore5 at
                                // index 4, sets cur_step to 5 and recurses; the inner call ends
                                // with cur_step 6, so this call returns.
                                step_four();
				if(cur_step > 4) return;
			}
			else if(cur_step==5)
			{
				// Step five on the file object route: checks that the selected backup files exist,
				// asks before deleting, deletes the current files, copies the backups back, then
				// fetches the incremental list and routes as step_four does.
				System.out.println("isFileObjectBackup0 = "+isFileObjectBackup);
				if(isFileObjectBackup)
				{
					Panel_restore_fo restorefo = (Panel_restore_fo)panels.elementAt(cur_step-1);
					FoBackupTableCols model = restorefo.foBackupTableCols;
					String source = "";
					String type = "";
					//check the selected backup file objects ("s" system, "u" user) exist
					for (int i = 0; i < model.getRowCount(); i++)
					{
						source = (String)model.getValueAt(i, 1);
						type = (String)model.getValueAt(i, 0);
						// Rows are filtered by the two check boxes: both checked takes every row,
						// only system takes rows typed "s", only user takes rows typed "u", and
						// neither takes none. The delete and copy loops below use the same filter.
						if (restorefo.systemfoCheckBox.isSelected() && restorefo.userfoCheckBox.isSelected())
						{
							File myFile = new File(source);
							if (!myFile.exists())
							{
								GuiUt.showErrorDlg(Wizard_restore.this,
								source +"  "+ res.getString("not_exist"), null);
								cur_step --;
								setCursor(Cursor.getDefaultCursor());
								return;
							}
						}
						else if (restorefo.systemfoCheckBox.isSelected() && !restorefo.userfoCheckBox.isSelected())
						{
							if (type.trim().equals("s"))
							{
								File myFile = new File(source);
								if (!myFile.exists())
								{
									GuiUt.showErrorDlg(Wizard_restore.this,
									source +"  "+ res.getString("not_exist"), null);
									cur_step --;
									setCursor(Cursor.getDefaultCursor());
									return;
								}
							}
						}
						else if (!restorefo.systemfoCheckBox.isSelected() && restorefo.userfoCheckBox.isSelected()
						         && type.trim().equals("u"))
						{
							File myFile = new File(source);
							if (!myFile.exists())
							{
								GuiUt.showErrorDlg(Wizard_restore.this,
								source +"  "+ res.getString("not_exist"), null);
								cur_step --;
								setCursor(Cursor.getDefaultCursor());
								return;
							}
						}
					}

					// The confirmation is skipped when the table is empty or no box is checked;
					// only reply 0 goes on.
					if (model.getRowCount() != 0
					    && (restorefo.systemfoCheckBox.isSelected() || restorefo.userfoCheckBox.isSelected()))
					{
						int reply = GuiUt.showOptionDlg(Wizard_restore.this, res.getString("Delete_current_database_file_object_files"),res.getString("Restoring_the_database_file_object_files_will"));
						if (reply != 0)
						{
							cur_step --;
							setCursor(Cursor.getDefaultCursor());
							return;
						}
					}

					//delete the current file objects that will be restored
					String target = "";
					for (int i = 0; i < model.getRowCount(); i++)
					{
						target = (String)model.getValueAt(i, 2);
						type = (String)model.getValueAt(i, 0);
						if (restorefo.systemfoCheckBox.isSelected() && restorefo.userfoCheckBox.isSelected())
						{
							File myFile = new File(target);
							if (myFile.exists() && !myFile.delete())
							{
								String temp = res.getString("Delete_File");
								String[] args = {target};
								temp = GuiUt.mapStringForProperty(temp, args);
								GuiUt.showErrorDlg(Wizard_restore.this,temp, null);
								cur_step --;
								setCursor(Cursor.getDefaultCursor());
								return;
							}
						}
						else if (restorefo.systemfoCheckBox.isSelected() && !restorefo.userfoCheckBox.isSelected())
						{
							if (type.trim().equals("s"))
							{
								File myFile = new File(target);
								if (myFile.exists() && !myFile.delete())
								{
									String temp = res.getString("Delete_File");
									String[] args = {target};
									temp = GuiUt.mapStringForProperty(temp, args);
									GuiUt.showErrorDlg(Wizard_restore.this,temp, null);
									cur_step --;
									setCursor(Cursor.getDefaultCursor());
									return;
								}
							}
						}
						else if (!restorefo.systemfoCheckBox.isSelected() && restorefo.userfoCheckBox.isSelected()
						         && type.trim().equals("u"))
						{
							File myFile = new File(target);
							if (myFile.exists() && !myFile.delete())
							{
								String temp = res.getString("Delete_File");
								String[] args = {target};
								temp = GuiUt.mapStringForProperty(temp, args);
								GuiUt.showErrorDlg(Wizard_restore.this,temp, null);
								cur_step --;
								setCursor(Cursor.getDefaultCursor());
								return;
							}
						}
					}

					//copy the backup file objects back
					for (int i = 0; i < model.getRowCount(); i++)
					{
						source = (String)model.getValueAt(i, 1);
						target = (String)model.getValueAt(i, 2);
						type = (String)model.getValueAt(i, 0);
						if (restorefo.systemfoCheckBox.isSelected() && restorefo.userfoCheckBox.isSelected())
						{
							if (copyFile(source, target) == false)
							{
								int retry_rc = 0;
								// The loop ends only when option 0 is chosen and the retried copy
								// succeeds, or when option 2 is chosen; any other value shows the
								// dialog again. Afterwards, retry_rc 0 means the file was copied
								// and anything else steps back. Example: choosing 0 with a failing
								// copy shows the dialog again, then choosing 2 leaves with
								// retry_rc 2 and the step is undone.
								do
								{
									retry_rc = GuiUt.showRetryOptionsDlg(Wizard_restore.this, res.getString("Error"), copyFileErrorMessage);
								}while( (retry_rc == 0) ? (copyFile(source, target) == false) : (retry_rc != 2) );
								if (retry_rc != 0) {
								cur_step --;
								setCursor(Cursor.getDefaultCursor());
								return;
								}
							}
						}
						else if (restorefo.systemfoCheckBox.isSelected() && !restorefo.userfoCheckBox.isSelected())
						{
							if (type.trim().equals("s") && copyFile(source, target) == false)
							{
								int retry_rc = 0;
								do
								{
									retry_rc = GuiUt.showRetryOptionsDlg(Wizard_restore.this, res.getString("Error"), copyFileErrorMessage);
								}while( (retry_rc == 0) ? (copyFile(source, target) == false) : (retry_rc != 2) );
								if (retry_rc != 0) {
								cur_step --;
								setCursor(Cursor.getDefaultCursor());
								return;
								}
							}
						}
						else if (!restorefo.systemfoCheckBox.isSelected() && restorefo.userfoCheckBox.isSelected()
						         && type.trim().equals("u") && copyFile(source, target) == false)
						{
							int retry_rc = 0;
							do
							{
								retry_rc = GuiUt.showRetryOptionsDlg(Wizard_restore.this, res.getString("Error"), copyFileErrorMessage);
							}while( (retry_rc == 0) ? (copyFile(source, target) == false) : (retry_rc != 2) );
							if (retry_rc != 0) {
							cur_step --;
							setCursor(Cursor.getDefaultCursor());
							return;
							}
						}
					}

					// As in step_four, the incremental list is fetched and then emptied when the
					// full backup was skipped.
					incrementalInfo = restore.getIncBackupInfo(full_backup_begin_time);

					if (!isRestoreFullBackup)
						incrementalInfo.removeAllElements();

					if (isOnline)
					{
						Panel_restore5 tmpRestore5 = new Panel_restore5(this);
						panels.add(cur_step, tmpRestore5);
						jPanel1.remove((Panel_restore_fo)panels.elementAt(cur_step-1));
						jPanel1.add((Panel_restore5)panels.elementAt(cur_step), new XYConstraints(0, 0, 640, 440));

						// With no incremental backups, the empty Panel_restore5 is passed by
						// calling this method again, which takes the step six branch. The cap of 7
						// at the end keeps this outer call from moving past the last panel.
						if (incrementalInfo.size() == 0) 
						{
							cur_step ++;
							Next_Button_actionPerformed(null);
						}
					}
					else
					{
						// Offline route: the crash journal panel follows directly, and
						// Panel_restore3 is at cur_step-3, which is index 2.
						Panel_restore6 tmpRestore6 = new Panel_restore6(this, (Panel_restore3)panels.elementAt(cur_step-3));
						panels.add(cur_step, tmpRestore6);
						jPanel1.remove((Panel_restore_fo)panels.elementAt(cur_step-1));
						jPanel1.add((Panel_restore6)panels.elementAt(cur_step), new XYConstraints(0, 0, 640, 440));
					}
				}
				else if (isOnline)
				{
					// Step five on the incremental route: sends the checked incremental backups to
					// the engine.
					Panel_restore3 tmpRestore3 = (Panel_restore3)panels.elementAt(cur_step-3);
					Panel_restore5 tmpRestore5 = (Panel_restore5)panels.elementAt(cur_step-1);
					Vector trueIncrementalInfo = new Vector();
					tmpRestore5.incBackupTable.editingStopped(null);
					Vector v = tmpRestore5.jIncBackupTableCols.getAll();
					IncBackupFile ibf = null;	
					// Rows are taken in order up to the first one whose flag b is false, so only a
					// leading run is sent; for example, flags true, true, false, true send the
					// first two. A missing file is only reported; the row is not dropped.
					for(int x=0; x<v.size(); x++)
					{
						ibf = (IncBackupFile)v.elementAt(x);									
						File f = new File(ibf.filename);
						if( !f.exists())
						{
						    GuiUt.showErrorDlg(Wizard_restore.this,
							     ibf.filename +" "+ res.getString("not_exist"), null);
						}
						if(ibf.b == false)
							break;
						trueIncrementalInfo.addElement(ibf);
					}
					if( trueIncrementalInfo != null && trueIncrementalInfo.size() != 0 )
					{
						int rc = restore.rollover(ZenveDexDef.ENG_INP_ROV, trueIncrementalInfo);
						// Zero and 0x35 are the codes that continue. Any other code is shown, the
						// rollover is ended without files, the engine is shut down and Next is
						// disabled, which leaves Cancel.
						if( rc != 0 && rc != 0x35 )
						{
							System.out.println("call rollover rc value is : "+rc );
							String dbbrand="DBMaker";
							// The bracketed prefix picks one of two product labels, depending on
							// LocaleManager.
							if( !LocaleManager.getIsDBMaker() )
								dbbrand="DBMaster";

							// Three engine codes have their own message; every other code gets the
							// general one.
							switch(rc)
							{
							  case 0x36:
								  GuiUt.showErrorDlg(Wizard_restore.this,
								  "[" + dbbrand + "] " + 
								  res.getString("servermanager_restore_cannot_open_journal") + " rc = "+rc, null);
								  break;
							  case 0x39:
								  GuiUt.showErrorDlg(Wizard_restore.this,
								  "[" + dbbrand + "] " + 
								  res.getString("servermanager_restore_backup_ID_numbers_of") + " rc = "+rc, null);
								  break;
							  case 0x51E:
								  GuiUt.showErrorDlg(Wizard_restore.this,
								  "[" + dbbrand + "] " + 
								  res.getString("servermanager_restore_trying_to_restore") + " rc = "+rc, null);
								  break;
							  default:
								  GuiUt.showErrorDlg(Wizard_restore.this,
								  "[" + dbbrand + "] " + 
								  res.getString("servermanager_restore_general_error") + " rc = "+rc, null);
								  break;
							}
							cur_step--;
							v = null;
							rc = restore.rollover(ZenveDexDef.ENG_END_ROV, v);
							rc = restore.shutdown(0);
							setCursor(Cursor.getDefaultCursor());
							Next_Button.setEnabled(false);
							return;
						}
						// Code 0 ends the restore here without the crash journal panel; with 0x35
						// or an empty selection, the wizard goes on to Panel_restore6.
						if( rc == 0 )
						{
							rc = restore.shutdown(0);
							setCursor(Cursor.getDefaultCursor());
							GuiUt.showInformationDlg(Wizard_restore.this, res.getString("Restore_Successfully"));
							panels.removeAllElements();
							setVisible(false);
							dispose();
							return;
						}
					}
					Panel_restore6 tmpRestore6 = new Panel_restore6(this, tmpRestore3);
					panels.add(cur_step, tmpRestore6);
					jPanel1.remove((Panel_restore5)panels.elementAt(cur_step-1));
					jPanel1.add((Panel_restore6)panels.elementAt(cur_step), new XYConstraints(0, 0, 640, 440));
					// Panel_restore6 is the last panel, so Next now reads Finish; Previous resets
					// the label.
					Next_Button.setText(res.getString("Finish"));
					Next_Button.setMnemonic('F');
				}
			}
                      else if(cur_step == 6)
					  {
						  // Step six is reached when Panel_restore_fo sits at index 4 and
						  // Panel_restore5 at index 5, so Panel_restore3 is at cur_step-4, which
						  // is index 2. It does the same selection and rollover as step five,
						  // without the existence check.
						  Panel_restore3 tmpRestore3 = (Panel_restore3)panels.elementAt(cur_step-4);
						  Panel_restore5 tmpRestore5 = (Panel_restore5)panels.elementAt(cur_step-1);
						  Vector trueIncrementalInfo = new Vector();
						  
						  tmpRestore5.incBackupTable.editingStopped(null);
						  Vector v = tmpRestore5.jIncBackupTableCols.getAll();
						  IncBackupFile ibf = null;	
						  for(int x=0; x<v.size(); x++)
						  {
						    ibf = (IncBackupFile)v.elementAt(x);									
							if(ibf.b == false)
								break;
							trueIncrementalInfo.addElement(ibf);
					 	  }
						  if( trueIncrementalInfo != null && trueIncrementalInfo.size() != 0)
						  {
							int rc = restore.rollover(ZenveDexDef.ENG_INP_ROV, trueIncrementalInfo);
							if(rc != 0 && rc != 0x35)
							{
								System.out.println("call rollover rc value is : "+rc );
								String dbbrand="DBMaker";
								if( !LocaleManager.getIsDBMaker() )
									dbbrand="DBMaster";
									
								// Only two codes get a message here; any other failing code undoes
								// the step without a dialog.
								if(rc == 0x36)
									GuiUt.showErrorDlg(Wizard_restore.this, 
										"[" + dbbrand + "] " + 
										res.getString("servermanager_restore_cannot_open_journal") + " rc = "+rc, null);
			  					if(rc == 0x51E)
			   						GuiUt.showErrorDlg(Wizard_restore.this, 
			  							"[" + dbbrand + "] " + 
										res.getString("servermanager_restore_trying_to_restore") + " rc = "+rc, null);
								cur_step--;
								v = null;
								rc = restore.rollover(ZenveDexDef.ENG_END_ROV, v);
								System.out.println("rc value ZenveDexDef.ENG_END_ROV is "+rc );
								rc = restore.shutdown(0);
								System.out.println("rc value shutdown is "+rc );
								setCursor(Cursor.getDefaultCursor());
								Next_Button.setEnabled(false);
								return;
							}
							if(rc == 0)
							{
							  rc = restore.shutdown(0);
							  setCursor(Cursor.getDefaultCursor());
							  GuiUt.showInformationDlg(Wizard_restore.this, res.getString("Restore_Successfully"));
							  panels.removeAllElements();
							  setVisible(false);
							  dispose();
							  return;
							}
						  }
						  Panel_restore6 tmpRestore6 = new Panel_restore6(this, tmpRestore3);
						  panels.add(cur_step, tmpRestore6);
						  jPanel1.remove((Panel_restore5)panels.elementAt(cur_step-1));
						  jPanel1.add((Panel_restore6)panels.elementAt(cur_step), new XYConstraints(0, 0, 640, 440));
						  Next_Button.setText(res.getString("Finish"));
						  Next_Button.setMnemonic('F');
						  // Together with the increment at the end, which stops at 7, this leaves
						  // cur_step at 7 with Panel_restore6 at index 6 on screen.
						  cur_step += 1;
					  }
       }
       else  //the next panel is already in panels
       {
		      // Returning after Previous: the second panel is shown again, and Next is disabled
		      // while its combo box has no database selected (index 0 or below).
		      if(cur_step==1)     // Panel1,  Next
		      {
				jPanel1.remove((Panel_restore1)panels.elementAt(cur_step-1));
				jPanel1.add((Panel_restore2)panels.elementAt(cur_step), new XYConstraints(0, 0, 640, 440));
		      	Panel_restore2 restore2 = (Panel_restore2)panels.elementAt(cur_step);
			    if(restore2.DatabaseNames_ComboBox.getSelectedIndex() <=0)
				Next_Button.setEnabled(false);
			  }
		      else if(cur_step==2)        //Panel2, Next
		      {
			  		// Passing false lets step_two keep the existing Panel_restore3 when the
			  		// settings are unchanged.
			  		step_two(false);
		      }
		      else if(cur_step==3)       //Panel3, Next
		      {
				// Unlike the first pass, this one neither creates nor checks the temp directory
				// before copying.
				Panel_restore3 tmpRestore3 = (Panel_restore3)panels.elementAt(cur_step-1);
				if(tmpRestore3.Copy_CurrentJnlFile.isSelected() == true)
				{
			   	  //Copy the CurrentJnlFile from dir to the temp_dir

			      CrashTableCols model = tmpRestore3.jCrashTableCols;
			      tmpRestore3.crash_Table.editingStopped(null);
			      for (int i = 0; i < model.getRowCount(); i++)
			      {
				    String source = (String)model.getValueAt(i, 0);
				    String target = (String)model.getValueAt(i, 1);  
				    File myFile = new File(source);

                  	 	    if ( !( myFile.exists()))
				    {
				       	 GuiUt.showErrorDlg(Wizard_restore.this,
					    source+ "  "+ res.getString("not_exist"), null);
					 	   cur_step -- ;
						   break;
				    }
				    if( copyFile(source, target) == false )
				    {
		                   int retry_rc = 0;
		                   do
		                  {
				   	retry_rc = GuiUt.showRetryOptionsDlg(Wizard_restore.this, res.getString("Error"), copyFileErrorMessage);
		                    }while( (retry_rc == 0) ? (copyFile(source, target) == false) : (retry_rc != 2) );
		                   if (retry_rc != 0) {
		                        cur_step -- ;
		       			break;
		                   }
		    	   }
		        } // for end    
				  }
			  if(cur_step==3)
			  {          
			//Recreate Panel4 for the current settings
						panels.removeElementAt(cur_step);
				    	panels.insertElementAt(new Panel_restore4(this), cur_step );
				    	jPanel1.remove((Panel_restore3)panels.elementAt(cur_step-1));
				    	jPanel1.add((Panel_restore4)panels.elementAt(cur_step), new XYConstraints(0, 0, 640, 440));
			  }
		      }
          }
	    	
	    	// Previous stays usable only before step four, since the restore engine starts there;
	    	// step_four also disables it itself.
	    	if(cur_step <4)Previous_Button.setEnabled(true);
	    	// cur_step still holds the zero-based index of the panel just shown, which is the
	    	// index into the help table.
	    	setHelpId(cur_step);
			if(cur_step<7)cur_step++;
			jPanel1.revalidate();
	        jPanel1.repaint();
	}
	setCursor(Cursor.getDefaultCursor());
  }
    	    	
    	
  /**
   * Step four: checks that a full backup exists, optionally replaces the database files with the
   * listed backup files, then starts the restore engine and adds the panel for the chosen route.
   * Failures lower cur_step so the caller's increment keeps the full backup panel. On success
   * cur_step is unchanged unless an empty panel is skipped by incrementing it and calling
   * Next_Button_actionPerformed.
   */
  void step_four()
  {
		 Panel_restore4 tmpRestore4 = (Panel_restore4)panels.elementAt(cur_step-1);
		 tmpRestore4.jFullBackupTableCols.fireTableChanged(new TableModelEvent(tmpRestore4.jFullBackupTableCols));
		 // A fullBackupListSize of 0 or less means there is nothing to restore from.
		 if (tmpRestore4.fullBackupListSize <= 0)
		 {
			 System.out.println("listmodel size = " + tmpRestore4.fullBackupListSize);
			 GuiUt.showErrorDlg(Wizard_restore.this, res.getString("No_full_backup_to"), null);
			 cur_step --;
			 return;
		 }
		 
		 if (tmpRestore4.restoreFullBackup_CheckBox.isSelected())
		 {
			 FullBackupTableCols model = tmpRestore4.jFullBackupTableCols;
			 String source = "";
			 String target = "";
			 				
			 isRestoreFullBackup = true;
			 // All sources are checked before anything is deleted, so a missing backup file stops
			 // the step with the current files untouched.
			 for (int i = 0; i < model.getRowCount(); i++)
			 {				
				 source = (String)model.getValueAt(i, 1);
				 File myFile = new File(source);
				 if (!myFile.exists())
				 {
				   GuiUt.showErrorDlg(Wizard_restore.this,
					source +"  "+ res.getString("not_exist"), null);
					cur_step --;		
					return;
				 }
			 }
						
			 // Option 0 confirms deleting the current database files; any other answer steps back.
			 if (0 !=  GuiUt.showOptionDlg(Wizard_restore.this, res.getString("Delete_Current_Database_Files"),res.getString("Do_you_want_to_restore_database")))
			 {
			     cur_step --;	
				 return;
			 }
									
			// Column 1 is the backup source and column 2 the database file it replaces. Missing
			// targets are skipped; a target that exists but cannot be deleted stops the step.
			for (int i = 0; i < model.getRowCount(); i++)
			{							
				target = (String)model.getValueAt(i, 2);
				File myFile = new File(target);
				//delete 
				if (myFile.exists() && !myFile.delete())
				{
					String temp = res.getString("Delete_File");
					String[] args = {target};
					temp = GuiUt.mapStringForProperty(temp, args);
					GuiUt.showErrorDlg(Wizard_restore.this,temp, null);
					cur_step --;		
					return;
				}
			}
						
			for (int i = 0; i < model.getRowCount(); i++)
			{
				source = (String)model.getValueAt(i, 1);
				target = (String)model.getValueAt(i, 2);
				File myFile = new File(source);
				if (!myFile.exists())			 
				{
				   GuiUt.showErrorDlg(Wizard_restore.this,
					source +"  "+ res.getString("not_exist"), null);
					cur_step --;		    	
					return;
				}
				 
				// Option 0 retries the copy; any other answer steps back.
				while( copyFile(source, target) == false )
				{
				  if(0 != GuiUt.showRetryOptionsDlg(Wizard_restore.this,
				   				res.getString("Error"), copyFileErrorMessage))
				  {
							cur_step --;	
							return;
						}
				} //while end
			} //for end

		 }					
		 else //don't restore Full Backup
		 {
			 System.out.println("User don't want to restore Full Backup");
			 // Skipping the full backup also skips the file object route and later empties the
			 // incremental list.
			 isFileObjectBackup = false;
			 isRestoreFullBackup = false;
		 }
		 restore = new JRestore();
		 // Uses databaseName and historyPath stored by step_two; both 0 and ERR_ROV_NEED_MORE
		 // count as a started session.
		 int rc = restore.start(databaseName, "SYSADM",historyPath);
		 if( rc != 0 && rc != ZenveDexDef.ERR_ROV_NEED_MORE )
		 {
			 GuiUt.showErrorDlg(Wizard_restore.this,
			 "Can not start rollover ( cistart failed " + rc + " ) " + restore.geterrstr(), null);
			 cur_step--;
		 }
		 else
		 {
			 System.out.println("isFileObjectBackup1 = "+isFileObjectBackup);
			 if(isFileObjectBackup)
			 {
				 Panel_restore_fo tmpRestore_fo = new Panel_restore_fo(this);
				 panels.add(cur_step, tmpRestore_fo);
				 jPanel1.remove((Panel_restore4)panels.elementAt(cur_step-1));
				 jPanel1.add((Panel_restore_fo)panels.elementAt(cur_step), new XYConstraints(0, 0, 640, 440));
				 // Previous is disabled on each route because the engine session is open from here
				 // on.
				 Previous_Button.setEnabled(false);
				 
				 // With no file object rows, the empty panel is skipped by advancing and
				 // re-entering Next; the calling Next_Button_actionPerformed then sees cur_step
				 // above 4 and returns.
				 if (tmpRestore_fo.foBackupTableCols.getRowCount() == 0)
				 {
					 cur_step++;
					 Next_Button_actionPerformed(null);
				 }
			 }
			 else
			 {
			 if (isOnline)
			 {
				 incrementalInfo = restore.getIncBackupInfo(full_backup_begin_time);
				
				 if (isRestoreFullBackup == false)
					 incrementalInfo.removeAllElements();
				
				 Panel_restore5 tmpRestore5 = new Panel_restore5(this);
				 panels.add(cur_step, tmpRestore5);
				 jPanel1.remove((Panel_restore4)panels.elementAt(cur_step-1));
				 jPanel1.add((Panel_restore5)panels.elementAt(cur_step), new XYConstraints(0, 0, 640, 440));
				 Previous_Button.setEnabled(false);
				 if (incrementalInfo.size() == 0) 
				 {
					 cur_step++;
					 Next_Button_actionPerformed(null);
				 }
			 }
			 else
			 {
				 jPanel1.remove((Panel_restore4)panels.elementAt(cur_step-1));
				 // Offline route: the wizard goes straight to the crash journal panel, and
				 // Panel_restore3 is at cur_step-2, which is index 2.
				 Panel_restore6 tmpRestore6 = new Panel_restore6(this, (Panel_restore3)panels.elementAt(cur_step-2));
				 panels.add(cur_step, tmpRestore6);
				 jPanel1.add((Panel_restore6)panels.elementAt(cur_step), new XYConstraints(0, 0, 640, 440));
				 Previous_Button.setEnabled(false);
			 }
		 }
	   }
   }	

	
	/**
	 * Step two: checks the history file, restores the database section of dmconfig.ini from the
	 * backup config file, writes the restore time into it, then shows Panel_restore3. Failures
	 * lower cur_step so the caller keeps the second panel. firsttime is true when Panel_restore3
	 * has never been built.
	 */
	void step_two(boolean firsttime)
	{
		Panel_restore2 myRestore2 = (Panel_restore2)panels.elementAt(cur_step-1);
		String history = myRestore2.getHistoryFile();
	    // An empty history path steps back, and since the rest of the method sits in the else
	    // branch, nothing else runs.
	    if ( history.length() == 0)
		{
			GuiUt.showErrorDlg(Wizard_restore.this,
		      res.getString("Please_enter_the_history_file"), null);
			cur_step --;
		}
	    	else
	    	{
    	     		File historyFile = new File( history);
		    	if (!historyFile.exists())
			{
		    		GuiUt.showErrorDlg(Wizard_restore.this,
					res.getString("Can_not_find_History_File"), null);
		    		cur_step --;
		    		return;
		    	}
		    	//restore the database section from the backup config file
		    	JdmConfig config = new JdmConfig();
                    
		    	// A nonzero code from opening the section is taken to mean the section is missing,
		    	// so it is created from the backup config file (last argument true). Otherwise the
		    	// open file is closed and the section is overwritten (false).
		    	int rc = config.fileOpen("dmconfig.ini", myRestore2.getDatabaseName(), "r+");
		   	if (rc != 0)                //database section doesn't exist, create it
		    	{
				exists = false;
				rc = config.restoreSection(myRestore2.getBkIniFile(),
							   SmFrame.frame.configfilename,
						       	   myRestore2.getDatabaseName(), true);
				if (rc != 0)
				{
			    		GuiUt.showErrorDlg(Wizard_restore.this,
					       res.getString("Error_restore_section_into_dmconfig"), null);
			    		cur_step --;
			    		return;
				}
			}
		    	else                         //database section exists, overwrite it
		  	{
				config.fileClose();
				exists = true;
					rc = config.restoreSection(myRestore2.getBkIniFile(),
					SmFrame.frame.configfilename,
					myRestore2.getDatabaseName(), false);
					if (rc != 0)
					{
		    				GuiUt.showErrorDlg(Wizard_restore.this,
					       	res.getString("Error_restore_section_into_dmconfig"), null);
		    				cur_step --;
							return;
					}
			}  
				   	
		   	//set the Restore Time
		    	rc = config.fileOpen("dmconfig.ini", myRestore2.getDatabaseName(), "r+");
		    	// The section is reopened after restoreSection so the restore time can be stored
		    	// under DB_RTIME.
		    	config.insertPara("DB_RTIME", myRestore2.getRestoreTime(), 51200);
		    	rtime = GuiUt.convertStrToTime(myRestore2.getRestoreTime());
		    	System.out.println("rtime = " + rtime);
		    	//create the file object directory if it is missing
		    	String fodir = (String)config.getPara("DB_FODIR", 4096);
		    	// mkdir creates only the last directory level, so a DB_FODIR whose parent is
		    	// missing stays absent; the result is not checked.
		    	if(fodir != null && fodir.length() > 0)
		    	{
				File f = new File(fodir);
				if(!f.exists() )
			   		f.mkdir();
		    	}   
		    	config.fileClose();
		    	databaseName = myRestore2.getDatabaseName();
		    	historyPath = myRestore2.getHistoryFile();
		    
		    	if(firsttime == true)
		    	{
				panels.add(cur_step, new Panel_restore3(this, myRestore2));
				jPanel1.remove((Panel_restore2)panels.elementAt(cur_step-1));
				jPanel1.add((Panel_restore3)panels.elementAt(cur_step), new XYConstraints(0, 0, 640, 440));
		    	}
				else
		    	{        
				Panel_restore3 restore3 = (Panel_restore3)panels.elementAt(cur_step);
				// The existing Panel_restore3, with whatever the user entered in it, is kept only
				// when restore time, database name, backup config file and history file all equal
				// the second panel's current values; otherwise a fresh one replaces it.
				if( restore3.restore_time.equals(myRestore2.getRestoreTime())
					&& restore3.database_name.equals(myRestore2.getDatabaseName()) 
					&& restore3.bk_config_file.equals(myRestore2.getBkIniFile())
					&& restore3.history_file.equals(myRestore2.getHistoryFile()) )
				{     		
				//restore3 will not change
					jPanel1.remove((Panel_restore2)panels.elementAt(cur_step-1));
					jPanel1.add((Panel_restore3)panels.elementAt(cur_step), new XYConstraints(0, 0, 640, 440));    
				}
				else
				{
		    		jPanel1.remove((Panel_restore2)panels.elementAt(cur_step-1));
		    		panels.removeElementAt(cur_step);
		    		panels.insertElementAt(new Panel_restore3(this, myRestore2), cur_step);
		    		jPanel1.add((Panel_restore3)panels.elementAt(cur_step), new XYConstraints(0, 0, 640, 440));
				}
		    	}
			}
	}
   
  /**
   * Goes back one panel. cur_step is lowered first, so panels.elementAt(cur_step) is the panel
   * leaving and cur_step-1 indexes the panel coming back, which is also its help index. Example:
   * from the third panel cur_step goes from 3 to 2, Panel_restore3 is removed and Panel_restore2
   * shown with help index 1.
   */
  public void Previous_Button_actionPerformed (ActionEvent e)
  {
	   cur_step -- ;
	   setHelpId(cur_step-1);
	   if(cur_step==1)   //Current_panel is Panel1;Previous
	   {
	     jPanel1.remove((Panel_restore2)panels.elementAt(cur_step));
	     jPanel1.add((Panel_restore1)panels.elementAt(cur_step-1), new XYConstraints(0, 0, 640, 440));
	     Previous_Button.setEnabled(false);
	     Next_Button.setEnabled(true);
	   }
	   else if(cur_step==2)   //Current_panel is Panel2
	   {
	     jPanel1.remove((Panel_restore3)panels.elementAt(cur_step));
	     jPanel1.add((Panel_restore2)panels.elementAt(cur_step-1), new XYConstraints(0, 0, 640, 440));
	   }
	   else if(cur_step==3) 
	   {
	     jPanel1.remove((Panel_restore4)panels.elementAt(cur_step));
	     jPanel1.add((Panel_restore3)panels.elementAt(cur_step-1), new XYConstraints(0, 0, 640, 440));
	   }
	   else if (cur_step==4)
	   {
	     jPanel1.remove((Panel_restore5)panels.elementAt(cur_step));
	     jPanel1.add((Panel_restore4)panels.elementAt(cur_step-1), new XYConstraints(0, 0, 640, 440));
	   }
	   else if (cur_step==5)
	   {
	     jPanel1.remove((Panel_restore6)panels.elementAt(cur_step));
	     jPanel1.add((Panel_restore5)panels.elementAt(cur_step-1), new XYConstraints(0, 0, 640, 440));
	   }

	   // Undoes the Finish label set when Panel_restore6 was added.
	   Next_Button.setText(res.getString("Next_"));
	   Next_Button.setMnemonic('N');

       jPanel1.revalidate();
       jPanel1.repaint();
  }

  /**
   * Closes the wizard. Only after step three can restore hold a started session; in that case the
   * rollover is ended without files and the engine shut down, and both return codes are ignored.
   */
  public void Cancel_Button_actionPerformed (ActionEvent e)
  {
    int rc = ZenveDexDef.RTN_OK;
    if (cur_step > 3 && restore != null)
	{
		rc = restore.rollover(ZenveDexDef.ENG_END_ROV, null);
		rc = restore.shutdown(0);
	}
	setVisible(false);
	
	// Panels are dropped before dispose on every closing path.
	panels.removeAllElements();
	dispose();
  }

  /**
   * Creates the parent directory of a file path, cutting at the last platform separator; a path
   * without a separator is left alone. Example: with "/", "/tmp/jnl/a.jnl" creates "/tmp/jnl" when
   * it is missing, one level only.
   */
  public void makeDir(String name)
  {
		
		int index = name.lastIndexOf(fileseparator);
		if( index < 0 ) return;
		String path = new String(name.substring(0, index));
		File file = new File(path);
		
		if (!file.exists())
			file.mkdir();
  }
  
  /**
   * Copies source to dest and returns false on failure, storing the IOException message in
   * copyFileErrorMessage. A source ending in .gz is unpacked by dbalib.utUnzipToFile instead,
   * where success means a return of 0; on that path makeDir is not called and the message is not
   * updated.
   */
  private boolean copyFile(String source, String dest)
  {
	if( source.trim().endsWith(".gz") )
		return dbalib.utUnzipToFile(source, dest) == 0;
	    
	try
	{
		makeDir(dest);
		FileInputStream in = new FileInputStream(source);
		FileOutputStream out = new FileOutputStream(dest);
		byte buff[] = new byte[1024];
		// Copies in 1 KB blocks until read returns -1 at the end of the stream.
		for( int read = in.read(buff) ; read >= 0 ; read = in.read(buff) )
			out.write(buff, 0, read);
		in.close();
		out.close();
		return true;
	}
	catch( IOException e )
	{
		copyFileErrorMessage = e.getMessage();
		return false;
	}
  }
}
