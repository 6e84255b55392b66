/*
 * A wizard page in the table repair dialog. The user picks a configured database, enters a user
 * name and password, chooses whether to repair automatically, and then connects. The combo box is
 * filled from dmconfig.ini with a blank first entry. Choosing a database fills in its default
 * user, and Next is enabled only for a non-blank database with a non-empty user name. Next opens a
 * connection through `redlg`, requires DBA rights, and builds or reuses the following
 * CheckBasicSystemTable page. The connection, credentials and repair flag are all stored on
 * `redlg`.
 */
package zallalix.diagnoseDB;

import ElreMex.SmFrame;
import ElreMex.SmHelpButton;

import com.borland.jbcl.layout.VerticalFlowLayout;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.EmptyPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.GuiUt;
import zenvedex.JdmConfig;
import zenvedex.DravazaCommonDatabaseConnection;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.SteppedComboBox;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;
import zenvedex.textField.CharPasswordField;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class ChooseDataSource extends AbstractWizardPanel
{
	private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.DiagnoseRes",LocaleManager.getLocale());

	private String title=res.getString("wizard_title2");
	private final String dbLogin_String = "jdbc:dbmaker:";
	private RepairTableDialog redlg = null;
	/**
	 * Caches the following page so that going back and pressing Next again with unchanged
	 * credentials reuses it and its connection.
	 */
	private AbstractWizardPanel next1  = null;
	private AbstractWizardPanel previous   = null;

	/**
	 * Kept as a field because setNextButtonStatus toggles it whenever the selection or user name
	 * changes.
	 */
	private DbaButton next_Button= new DbaButton(res.getString("Next"),'N',new ReflectionAction(this,"next_Button_actionPerformed"));

	private CharField  username            = new CharField(128,true);
	private CharPasswordField password            = new CharPasswordField(16);
	private SteppedComboBox    databaseName_ComboBox      = new SteppedComboBox();

	private JCheckBox autorepair = new JCheckBox(res.getString("Repair_automatically"));

	/**
	 * `previous` is the page that Previous returns to.
	 */
	public ChooseDataSource(RepairTableDialog redlg,AbstractWizardPanel previous)
	{
		try
		{
			this.redlg=redlg;
			this.previous =previous;
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	void jbInit() throws Exception
	{
		// button
		DbaButton cancel_Button = new DbaButton(res.getString("Cancel"),'C',new ReflectionAction(this,"cancel_Button_actionPerformed"));
		DbaButton back_Button   = new DbaButton(res.getString("Previous"),'P',new ReflectionAction(this,"back_Button_actionPerformed"));
		SmHelpButton help_Button   = new SmHelpButton();

		// panel
		JPanel panel6 = new JPanel(new VerticalFlowLayout());
		JPanel panel7 = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
		JPanel panel8 = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
		JPanel panel9 = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));

		JPanel panel10 = new JPanel(new VerticalFlowLayout(VerticalFlowLayout.TOP,0,0,false,false));

		// common part
		WizardTextArea area1 = new WizardTextArea(title,res.getString("Please_choose_a_database"));
		//panel 1
		JLabel jlabel3 = new JLabel(res.getString("User_name"));
		JLabel jlabel4 = new JLabel(res.getString("Password"));
		JLabel jlabel5 = new JLabel(res.getString("Database_name"));

		// images
		next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
		back_Button.setIcon(DBAImageResource.getResource(getClass(),"/dbautimages/previous.gif"));
		next_Button.setIcon(DBAImageResource.getResource(getClass(),"/dbautimages/next.gif"));
		cancel_Button.setIcon(DBAImageResource.getResource(getClass(),"/dbautimages/cancel.gif"));

		// sizes
		jlabel3.setPreferredSize(new Dimension(80,20));
		jlabel4.setPreferredSize(new Dimension(80,20));
		jlabel5.setPreferredSize(new Dimension(80,20));

		username.setPreferredSize(new Dimension(240,20));
		password.setPreferredSize(new Dimension(240,20));
		databaseName_ComboBox.setPreferredSize(new Dimension(240,20));
		// events
		databaseName_ComboBox.addActionListener(new ReflectionAction(this,"databaseName_ComboBox_actionPerformed"));
		// key event
		username.addKeyListener(
			new KeyAdapter()
			{
				// keyReleased is used so the field text already includes the typed key when the
				// button state is recomputed.
				public void keyReleased(KeyEvent e)
				{
					username_keyReleased(e);
				}
			}
		);
		// make up
		JPanel panel4= new JPanel(new FlowLayout(FlowLayout.RIGHT));
		panel4.add(back_Button);
		panel4.add(next_Button);
		panel4.add(new EmptyPanel());
		panel4.add(cancel_Button);
		panel4.add(help_Button);

		panel7.add(jlabel3);
		panel7.add(username);
		panel8.add(jlabel4);
		panel8.add(password);
		panel9.add(jlabel5);
		panel9.add(databaseName_ComboBox);
		panel10.add(autorepair);

		// The database row sits above the user and password rows because choosing a database fills
		// in the user name.
		panel6.add(panel9);
		panel6.add(panel7);
		panel6.add(panel8);
		panel6.add(new EmptyPanel());
		panel6.add(panel10);

		// display
		setImage(DBAImageResource.getResource(getClass(),"/svrmgrimages/DiagnoseDB.jpg"));
		setButtonBar(panel4);
		setTextArea(area1);
		setContent(panel6);

		// help
		SmFrame.frame.enableDialogHelp(this,help_Button,"wizard_DiagnoseDB_ChooseDataSource",null);

		Vector v = JdmConfig.getDatabaseNames("dmconfig.ini",false,false);
		// The blank entry at index 0 stands for no selection; with it selected, Next stays
		// disabled.
		v.insertElementAt(" ",0);
		DefaultComboBoxModel comboModel= new DefaultComboBoxModel(v);
		databaseName_ComboBox.setModel(comboModel);
		databaseName_ComboBox.setMaximumRowCount(6);
	}
	// events

	private void setNextButtonStatus()
	{
		// Example: with index 0 selected, or with an empty user name, Next is disabled; with index
		// 2 and user "SYSADM", it is enabled.
		next_Button.setEnabled(databaseName_ComboBox.getSelectedIndex()>0&&username.getText().length()>0);
	}

	public void back_Button_actionPerformed(ActionEvent e)
	{
		redlg.Next(previous);
	}

	void username_keyReleased(KeyEvent e)
	{
		setNextButtonStatus();
	}

	public void next_Button_actionPerformed(ActionEvent e)
	{
		String  dbname = (String)databaseName_ComboBox.getSelectedItem();
		String  user   = username.getText();
		String  psword = new String(password.getPassword());

		// A new connection is made only when no page is cached yet, or when the database, user or
		// password differs from the values stored after the last successful connection.
		if(next1==null||!dbname.equals(redlg.dbname)||!user.equals(redlg.username)||!psword.equals(redlg.password))
		{
			// The connection is stored on `redlg` before any checks; if it fails, next1 becomes
			// null and the page stays where it is.
			redlg.conn=new DravazaCommonDatabaseConnection(dbname,user,psword,redlg);
			if(redlg.conn.isConnected)
			{
				// A connected user without DBA rights is shown an error, then the connection is
				// closed and cleared before returning.
				if(redlg.conn.isDBA()==false)
				{
					GuiUt.showErrorDlg(redlg,res.getString("User")+redlg.conn.username+" "+res.getString("Does_not_have_privilege"),"");
					redlg.conn.disconnect();
					redlg.conn=null;
					return;
				}
				// The credentials are recorded only after a successful DBA connection, so the
				// comparison above always refers to the last accepted connection.
				next1=new CheckBasicSystemTable(redlg,this);
				redlg.dbname=dbname;
				redlg.username=user;
				redlg.password=psword;
			}
			else
				next1=null;
		}
		if(next1!=null)
		{
			// The checkbox is read on every Next, so a change takes effect even when the cached
			// page is reused.
			redlg.autorepiar=autorepair.isSelected();
			redlg.Next(next1);
		}
	}

	public void cancel_Button_actionPerformed(ActionEvent e)
	{
		redlg.dispose();
	}
	public String getTitle()
	{
		return title;
	}

	/**
	 * setText does not fire the key listener, so the Next state is recomputed here. A blank choice
	 * clears both fields, while a real database sets its default user and leaves the password as
	 * it is.
	 */
	public void databaseName_ComboBox_actionPerformed(ActionEvent e)
	{
		String s = (String)databaseName_ComboBox.getSelectedItem();
		if(s.trim().length()==0)
		{
			username.setText("");
			password.setText("");
		}
		else
		{
			String tmp=JdmConfig.getDefaultUser(s);
			username.setText(tmp);
		}
		setNextButtonStatus();
	}

	public Component getFocusComponent()
	{
		return(databaseName_ComboBox);
	}
}
