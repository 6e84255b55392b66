/*
 * A wizard page that edits the file settings for the system and user tablespaces of a database
 * being created. jbInit lays out four file path fields and two numeric fields. It prefills them
 * from the CreateDBDialog `dlg` (DB_DBFil, DB_BBFil, DB_usrDB, DB_usrBB), falling back to names
 * built from dlg.DBName for the two system files. OK writes the field contents back into those
 * same dlg fields, with defaults for blank entries, then disposes `dlg1`. Cancel disposes `dlg1`
 * without writing. `dlg` must be non-null before jbInit runs, since the path fields and the
 * prefill read its fields.
 */
package zallalix.createDB;

import ElreMex.SmFrame;
import ElreMex.SmHelpButton;

import com.borland.jbcl.layout.VerticalFlowLayout;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.DetailDialog;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.Logical_file;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.FilePathField;
import zenvedex.textField.IntegerRangeField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class CreateDB_Tablespace extends AbstractWizardPanel
{
	/**
	 * Every label, button caption and the intro text on this page come from this bundle, resolved
	 * with the current locale.
	 */
	private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.CreateDBRes",LocaleManager.getLocale());

	private String title= res.getString("Create_Database_tablespace");

	/**
	 * `dlg` holds the shared database settings this page reads and writes; `dlg1` is the window
	 * that OK and Cancel close.
	 */
	private CreateDBDialog dlg = null;
	private DetailDialog   dlg1 = null;
	private AbstractWizardPanel previous  = null;

	private IntegerRangeField		field_dataPages = new IntegerRangeField(0);
	private IntegerRangeField		field_BLOBFrames = new IntegerRangeField(0);

	private FilePathField   systemDataFilePathField = null;
	private FilePathField   sysBlobFilePathField = null;
	private FilePathField   userDataFilePathField = null;
	private FilePathField   userBlobFilePathField = null;

	/**
	 * Any exception thrown while building the page is printed and not rethrown, so the constructor
	 * always returns, possibly with a partly built panel.
	 */
	public CreateDB_Tablespace(DetailDialog dlg1,CreateDBDialog dlg)
	{
		try
		{
			this.dlg1 = dlg1;
			this.dlg    = dlg;
			jbInit();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Builds the components, arranges them, hands them to the wizard frame through setImage,
	 * setButtonBar, setTextArea and setContent, and then copies the current settings from `dlg`
	 * into the fields.
	 */
	void jbInit() throws Exception
	{
		//button
		DbaButton ok_Button = new DbaButton(new Dimension(80,20),true,res.getString("OK"),'O',
											DBAImageResource.getResource(getClass(),"/dbautimages/ok.gif"),
											new ReflectionAction(this,"ok_Button_actionPerformed"));
		DbaButton cancel_Button = new DbaButton(new Dimension(80,20),true,res.getString("Cancel"),'C',
											DBAImageResource.getResource(getClass(),"/dbautimages/cancel.gif"),
											new ReflectionAction(this,"cancel_Button_actionPerformed"));
		SmHelpButton	help_Button	= new SmHelpButton();

		//common part
		WizardTextArea textArea = new WizardTextArea(	title,
			res.getString("Tablespaces_are_the")+" "+res.getString("The_system_tablespace")+" "+res.getString("And_user_defined"));

		//file path fields
		systemDataFilePathField = new FilePathField(dlg,dlg.DB_DBDir,res.getString("Open_File"),false);
		// All four file pickers start browsing in dlg.DB_DBDir, with the same dialog title.
		sysBlobFilePathField    = new FilePathField(dlg,dlg.DB_DBDir,res.getString("Open_File"),false);
		userDataFilePathField   = new FilePathField(dlg,dlg.DB_DBDir,res.getString("Open_File"),false);
		userBlobFilePathField   = new FilePathField(dlg,dlg.DB_DBDir,res.getString("Open_File"),false);

		//----- make up -----
		JPanel		content= new JPanel(new BorderLayout(0,0));
		JPanel 		Panel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JPanel 		Panel1= new JPanel(new VerticalFlowLayout());

		JPanel 		yyy= new JPanel(new VerticalFlowLayout(VerticalFlowLayout.TOP));
		JPanel		Panel8= new JPanel();
		JPanel		xx1= new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
		JPanel		xx2= new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
		JPanel		qq1= new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
		JPanel		qq2= new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
		JPanel		vv1= new JPanel(new FlowLayout(FlowLayout.LEFT,0,5));
		JPanel		vv2= new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));

		JLabel      label= new JLabel(res.getString("System_data_file_name")   +" :");
		JLabel      label1= new JLabel(res.getString("System_BLOB_file_name")   +" :");
		JLabel      label2= new JLabel(res.getString("User_data_file_name")   +" :");
		JLabel      label3= new JLabel(res.getString("User_BLOB_file_name")   +" :");
		JLabel		label6= new JLabel(res.getString("User_data_file_pages") +" :");
		JLabel		label7= new JLabel(res.getString("User_BLOB_file_frames") +" :");

		//----- set component size and border -----
		systemDataFilePathField.setPreferredSize(new Dimension(250,20));
		sysBlobFilePathField.setPreferredSize(new Dimension(250,20));
		userDataFilePathField.setPreferredSize(new Dimension(250,20));
		userBlobFilePathField.setPreferredSize(new Dimension(250,20));
		field_dataPages.setPreferredSize(new Dimension(140,20));
		field_BLOBFrames.setPreferredSize(new Dimension(140,20));
		systemDataFilePathField.setBorder(BorderFactory.createLoweredBevelBorder());
		sysBlobFilePathField.setBorder(BorderFactory.createLoweredBevelBorder());
		userDataFilePathField.setBorder(BorderFactory.createLoweredBevelBorder());
		userBlobFilePathField.setBorder(BorderFactory.createLoweredBevelBorder());
		Panel8.setPreferredSize(new Dimension(630,2));
		Panel8.setBorder(BorderFactory.createEtchedBorder());
		label.setPreferredSize(new Dimension(220,20));
		label1.setPreferredSize(new Dimension(220,20));
		label2.setPreferredSize(new Dimension(220,20));
		label3.setPreferredSize(new Dimension(220,20));
		label6.setPreferredSize(new Dimension(220,20));
		label7.setPreferredSize(new Dimension(220,20));

		//----- add in order of display -----
		Panel.add(ok_Button);
		Panel.add(cancel_Button);
		Panel.add(help_Button);

		xx1.add(label);
		xx1.add(systemDataFilePathField);
		xx2.add(label1);
		xx2.add(sysBlobFilePathField);

		qq1.add(label2);
		qq1.add(userDataFilePathField);
		qq2.add(label3);
		qq2.add(userBlobFilePathField);
		vv1.add(label6);
		vv1.add(field_dataPages);
		vv2.add(label7);
		vv2.add(field_BLOBFrames);

		// Rows are stacked top to bottom: system data file, system BLOB file, user data file, user
		// BLOB file, data pages, BLOB frames.
		Panel1.add(xx1);
		Panel1.add(xx2);
		Panel1.add(qq1);
		Panel1.add(qq2);
		Panel1.add(vv1);
		Panel1.add(vv2);

		Panel1.setBorder(
				BorderFactory.createCompoundBorder(
				BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),
				BorderFactory.createEmptyBorder(10,10,10,10)
				));

		//----- populate -----
		setImage(DBAImageResource.getResource(getClass(),"/svrmgrimages/CreateDB.jpg"));
		setButtonBar(Panel);
		setTextArea(textArea);
		setContent(Panel1);

		//initialize field
		if(dlg.DB_DBFil!=null)
		{
			// A saved system data file name is shown as is; otherwise the name comes from the
			// database name, e.g. DBName "DEMO" gives "DEMO.SDB" (and "DEMO.SBB" for the BLOB file
			// below).
			systemDataFilePathField.setText(dlg.DB_DBFil);
		}
		else
		{
			systemDataFilePathField.setText(dlg.DBName+".SDB");
		}
		if(dlg.DB_BBFil!=null)
		{
			sysBlobFilePathField.setText(dlg.DB_BBFil);
		}
		else
		{
			sysBlobFilePathField.setText(dlg.DBName+".SBB");
		}
		// The user files get no default text here; if no Logical_file was saved, the path and
		// count fields keep their initial state and OK supplies defaults.
		if(dlg.DB_usrDB!=null)
		{
			userDataFilePathField.setText(dlg.DB_usrDB.getFilename());
			field_dataPages.setInitValue(dlg.DB_usrDB.getPagenum());
		}
		if(dlg.DB_usrBB!=null)
		{
			userBlobFilePathField.setText(dlg.DB_usrBB.getFilename());
			field_BLOBFrames.setInitValue(dlg.DB_usrBB.getPagenum());
		}

		//help
		SmFrame.frame.enableDialogHelp(this,help_Button,"wizard_CreateDB_Tablespace",null);
	}

	/**
	 * Closes the window without touching any field of `dlg`, so previously saved settings stay in
	 * effect.
	 */
	public void cancel_Button_actionPerformed(ActionEvent e)
	{
		dlg1.dispose();
	}

	/**
	 * Blank path entries are replaced by defaults: "DEMO" becomes "DEMO.SDB", "DEMO.SBB",
	 * "DEMO.DB" and "DEMO.BB". Page counts fall back to "150" and "2" only when getStringValue
	 * returns null.
	 */
	public void ok_Button_actionPerformed(ActionEvent e)
	{
		String fname,pagenum;
		if(systemDataFilePathField.getText()==null||systemDataFilePathField.getText().length()==0)
		{
			dlg.DB_DBFil = dlg.DBName+".SDB";
		}
		else
		{
			dlg.DB_DBFil = systemDataFilePathField.getText();
		}
		if(sysBlobFilePathField.getText()==null||sysBlobFilePathField.getText().length()==0)
		{
			dlg.DB_BBFil = dlg.DBName+".SBB";
		}
		else
		{
			dlg.DB_BBFil = sysBlobFilePathField.getText();
		}

		fname  = userDataFilePathField.getText();
		if(fname==null || fname.length()==0)
		{
			fname = dlg.DBName+".DB";
		}
		pagenum= field_dataPages.getStringValue();
		if(pagenum==null)
		{
			pagenum="150";
		}
		// A new Logical_file replaces any earlier one, so reopening the page and pressing OK
		// always overwrites the saved user data file settings.
		dlg.DB_usrDB=new Logical_file(fname,pagenum);

		fname  = userBlobFilePathField.getText();
		if(fname==null || fname.length()==0)
		{
			fname = dlg.DBName+".BB";
		}
		pagenum= field_BLOBFrames.getStringValue();
		if(pagenum==null)
		{
			pagenum="2";
		}
		// Same replacement for the user BLOB file, with its frame count kept as the page number.
		dlg.DB_usrBB=new Logical_file(fname,pagenum);

		dlg1.dispose();
	}

	public String getTitle()
	{
		return(title);
	}

	/**
	 * Relies on the IntegerRangeField having at least two child components, because it returns the
	 * one at index 1.
	 */
	public Component getFocusComponent()
	{
		return(field_BLOBFrames.getComponent(1));
	}
}
