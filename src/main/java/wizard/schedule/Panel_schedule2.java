/*
 * Builds the second page of the schedule wizard. On this page the user picks a remote database,
 * either from a list of local data sources or by typing its name. The user also chooses the
 * database type and enters a remote user ID and password. On Windows the list omits any name
 * already stored as a server in SYSTEM.SYSTRPDEST; elsewhere only manual entry is offered. Every
 * handler keeps two pieces of wizard state in step with the widgets: the parent's isDBMaker flag,
 * which is true only when the active type is DB_BRAND, and the parent's Next button.
 */
package wizard.schedule;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;

import zenvedex.DataSource;
import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.WizardTextPane;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.textField.CharPasswordField;
import zenvedex.winlib;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class Panel_schedule2 extends JPanel
{

    /**
     * Owner wizard; it supplies the localized strings (res), the Next button and the isDBMaker
     * flag that this panel writes.
     */
    private Wizard_schedule parentWizard = null;
    private JLabel remoteDBNameLabel = new JLabel();
	private JLabel remoteDBKindLabel = new JLabel();
    private JLabel userRemoteDBKindLabel = new JLabel();
	private JLabel userRemoteDBNameLabel = new JLabel();
    /**
     * Holds the trimmed server names read by checkScheduleSvrName, in SVRNAME order; the list is
     * rebuilt on each call.
     */
    private Vector existsSvrs = new Vector();

	JComboBox remoteDBNameComboBox = new JComboBox();
	JComboBox remoteDBTypeComboBox = new JComboBox();
    CharPasswordField Password=new CharPasswordField(16,true);

	JTextField userName_TextField = new JTextField();
	JCheckBox expressCheckBox = new JCheckBox();
    JComboBox userRemoteDBTypeComboBox = new JComboBox();

	JTextField userRemoteDBNameTextField = new JTextField();
	JCheckBox userCheckBox = new JCheckBox();
    /**
     * Product name shown as the first database type; every type check compares against it, so it
     * must be settled before jbInit runs.
     */
    private String DB_BRAND = "DBMaker";

	public Panel_schedule2(Wizard_schedule paraWizard)
    {
        try
        {
            parentWizard=paraWizard;

            // Switched here, before jbInit, because the combo items and the description prefix
            // check both read DB_BRAND.
            if ( !LocaleManager.getIsDBMaker() )
                DB_BRAND = "DBMaster";

            jbInit();
        }
        catch(Exception ex)
        {
            // A failure while building is only printed, so the panel can be left partly laid out
            // and with its lists unfilled.
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception
    {
        JScrollPane jScrollPane1 = new JScrollPane();
        JPanel jPanel4 = new JPanel();
        JLabel jLabel3 = new JLabel();
        JLabel jLabel1 = new JLabel();
        JPanel jPanel3 = new JPanel();
        WizardTextPane jTextPane1 = new WizardTextPane(20,12);
        JPanel jPanel1 = new JPanel();
        JPanel jPanel2 = new JPanel();
        JLabel jLabel2 = new JLabel();

        // Fixed 640 by 440 canvas: a 250 wide left column (150 high image above a 290 high help
        // pane, 150 + 290 = 440) and a 390 wide right panel.
        setLayout(new XYLayout(640, 440));

		jTextPane1.setText(parentWizard.res.getString("Select_the_Remote_Database_Name")
                           + parentWizard.res.getString("You_can_choice_typing_the_remote_database")
                           + parentWizard.res.getString("That_might_get_poor_performance_in_a_WAN_environment")
                           + parentWizard.res.getString("Since_other_DBMSs_does_not_support_this_protocol") );


		jScrollPane1.setBorder(null);
		jPanel1.setLayout(new XYLayout());
		jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());

		jPanel2.setBorder(BorderFactory.createEtchedBorder());
		jPanel2.setLayout(new VerticalFlowLayout(VerticalFlowLayout.TOP,10,5,true,false));

		jLabel2.setText(parentWizard.res.getString("Remote_User_ID"));
        jLabel3.setText(parentWizard.res.getString("Password"));
        jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());

		jPanel3.setBorder(BorderFactory.createEtchedBorder());
		jPanel3.setLayout(new VerticalFlowLayout(VerticalFlowLayout.TOP,10,5,true,false));
		remoteDBNameLabel.setText(parentWizard.res.getString("Remote_Database_Name"));
        remoteDBKindLabel.setText(parentWizard.res.getString("Remote_Database_Type"));
		remoteDBNameComboBox.setPreferredSize(new Dimension(128, 19));
		// ReflectionAction dispatches by method name, so the public handler below must keep
		// exactly this name.
		remoteDBNameComboBox.addActionListener(new ReflectionAction(this,"remoteDBNameComboBox_actionPerformed"));
		remoteDBTypeComboBox.setPreferredSize(new Dimension(128, 19));
		remoteDBTypeComboBox.addActionListener(new ReflectionAction(this,"remoteDBTypeComboBox_actionPerformed"));
		Password.setPreferredSize(new Dimension(94, 19));
        userName_TextField.setPreferredSize(new Dimension(63, 19));
		// Key release is used so that the field text already includes the typed character when the
		// Next state is recomputed.
		userName_TextField.addKeyListener(new KeyAdapter()
			{
				public void keyReleased(KeyEvent e)
				{
					userName_TextField_keyReleased(e);
				}
			});
        expressCheckBox.setText(parentWizard.res.getString("Express"));
        userRemoteDBKindLabel.setText(parentWizard.res.getString("Remote_Database_Type"));
        userRemoteDBNameLabel.setText(parentWizard.res.getString("Remote_Database_Name"));
		userRemoteDBTypeComboBox.setPreferredSize(new Dimension(128, 19));
		userRemoteDBTypeComboBox.addActionListener(new ReflectionAction(this,"userRemoteDBTypeComboBox_actionPerformed"));
        jPanel4.setLayout(new VerticalFlowLayout(VerticalFlowLayout.TOP,10,5,true,false));
        jPanel4.setBorder(BorderFactory.createEtchedBorder());
        userRemoteDBNameTextField.setPreferredSize(new Dimension(4, 19));
        userRemoteDBNameTextField.addKeyListener(new KeyAdapter()
			{
				public void keyReleased(KeyEvent e)
				{
					userRemoteDBNameTextField_keyReleased(e);
				}
			});
        userCheckBox.setText(parentWizard.res.getString("Enter_Data_Manualy"));
        userCheckBox.addActionListener(new ReflectionAction(this,"userCheckBox_actionPerformed"));
        add(jScrollPane1, new XYConstraints(0, 150, 250, 290));
        add(jPanel1, new XYConstraints(250, 0, 390, 440));
        // The right panel stacks, top to bottom: the manual checkbox (y 21), the typed group (y
        // 53), the list group (y 173), the credentials (y 292) and express (y 403).
        jPanel1.add(expressCheckBox, new XYConstraints(15, 403, -1, -1));
        jPanel1.add(jPanel2, new XYConstraints(13, 292, 362, 110));
        jPanel2.add(jLabel2, null);
        jPanel2.add(userName_TextField, null);
        jPanel2.add(jLabel3, null);
        jPanel2.add(Password, null);
        jPanel1.add(jPanel3, new XYConstraints(13, 173, 362, 110));
        jPanel3.add(remoteDBNameLabel, null);
        jPanel3.add(remoteDBNameComboBox, null);
        jPanel3.add(remoteDBKindLabel, null);
        jPanel3.add(remoteDBTypeComboBox, null);
        jPanel1.add(jPanel4, new XYConstraints(13, 53, 362, 110));
        jPanel4.add(userRemoteDBNameLabel, null);
        jPanel4.add(userRemoteDBNameTextField, null);
        jPanel4.add(userRemoteDBKindLabel, null);
        jPanel4.add(userRemoteDBTypeComboBox, null);
        jPanel1.add(userCheckBox, new XYConstraints(15, 21, -1, -1));
        add(jLabel1, new XYConstraints(0, 0, 250, 150));
        jScrollPane1.getViewport().add(jTextPane1, null);
        // The new user ID field is empty here, so Next starts disabled; assignRemoteDBInfo
        // recomputes the state through the checkbox handler.
        if (userName_TextField.getText().equalsIgnoreCase(""))
            parentWizard.Next_Button.setEnabled(false);
        else
            parentWizard.Next_Button.setEnabled(true);

        ImageIcon imgIcon = DBAImageResource.getResource(getClass(),"/jdbaimages/schedulewizard-2.gif");
        jLabel1.setIcon(imgIcon);
        // Must run after the combos and checkboxes are wired, because it picks the mode and calls
        // the handler that reads them.
        assignRemoteDBInfo();
    }

    /**
     * In list mode Next depends on the user ID alone; in manual mode it needs the user ID and the
     * typed database name.
     */
    void userName_TextField_keyReleased(KeyEvent e)
    {
        if (!userCheckBox.isSelected())
        {
            if (userName_TextField.getText().equalsIgnoreCase(""))
                parentWizard.Next_Button.setEnabled(false);
            else
                parentWizard.Next_Button.setEnabled(true);

            // Enter calls the wizard's Next handler directly with a null event once the required
            // fields are filled.
            if (e.getKeyCode() == KeyEvent.VK_ENTER
                && !userName_TextField.getText().equalsIgnoreCase(""))
                parentWizard.Next_Button_actionPerformed(null);
        }
        else
        {
            if (!userName_TextField.getText().equalsIgnoreCase("") && !userRemoteDBNameTextField.getText().equalsIgnoreCase(""))
                parentWizard.Next_Button.setEnabled(true);
            else
                parentWizard.Next_Button.setEnabled(false);

            if (e.getKeyCode() == KeyEvent.VK_ENTER
                && !userRemoteDBNameTextField.getText().equalsIgnoreCase("")
                && !userName_TextField.getText().equalsIgnoreCase(""))
            {
                parentWizard.Next_Button_actionPerformed(null);
            }
        }
    }

    /**
     * Records the existing server names in existsSvrs and strips from v every entry whose trimmed
     * text matches one of them, ignoring case. For example, if v holds "Sales " and "HR" and a row
     * reads "SALES", only "HR" remains.
     */
    private void checkScheduleSvrName(Vector v){
        Statement stmt = null;
        ResultSet rs = null;
        try
        {
            stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
            rs = stmt.executeQuery("select SVRNAME from SYSTEM.SYSTRPDEST order by SVRNAME");
            existsSvrs.removeAllElements();
            while(rs.next()){
                String svrname = rs.getString(1).trim();
                existsSvrs.addElement(svrname);
                // Walks v from the end so that a removal does not shift the indexes still to be
                // visited.
                for (int i=v.size()-1;i>=0;i--){
                    if (v.elementAt(i).toString().trim().equalsIgnoreCase(svrname))
                            v.removeElementAt(i);
                }
            }
            rs.close();
            stmt.close();
        }
        catch(SQLException que)
        {
            GuiUt.showSQLException(parentWizard,null,que);
            DbaObject.close(rs);
            DbaObject.close(stmt);
        }
    }


    /**
     * Fills the remote database name and type choices.
     */
    private void assignRemoteDBInfo()
    {
        // isWindows decides the mode: only there is a data source list read and offered.
        DbFrame frame = DbFrame.frame;
        if ( frame.isWindows() )
        {
            winlib lib = new winlib();
            Vector v = new Vector();
            lib.getDataSourceNames(v);


            // The first addItem on an empty combo makes that item selected, so both type combos
            // start on DB_BRAND.
            remoteDBTypeComboBox.addItem(DB_BRAND);
            remoteDBTypeComboBox.addItem("Oracle");
            remoteDBTypeComboBox.addItem("Microsoft SQL Server");
            userRemoteDBTypeComboBox.addItem(DB_BRAND);
            userRemoteDBTypeComboBox.addItem("Oracle");
            userRemoteDBTypeComboBox.addItem("Microsoft SQL Server");

            // Filters v before it becomes the list model, so names already used by a server never
            // appear in it.
            checkScheduleSvrName(v);

            DefaultComboBoxModel aComboModel = new DefaultComboBoxModel(v);
            remoteDBNameComboBox.setModel(aComboModel);

            // setSelected does not fire an action event, so the handler is called directly to
            // apply the list mode's enabled states, isDBMaker and the Next state.
            userCheckBox.setSelected(false);
            userCheckBox_actionPerformed(null);
        }
        else
        {
            userRemoteDBTypeComboBox.addItem(DB_BRAND);
            userRemoteDBTypeComboBox.addItem("Oracle");
            userRemoteDBTypeComboBox.addItem("Microsoft SQL Server");
            // With no list available, manual entry is forced and then locked, so the user cannot
            // switch to the empty list mode.
            userCheckBox.setSelected(true);
            userCheckBox_actionPerformed(null);
            userCheckBox.setEnabled(false);
        }
    }

    /**
     * Returns the index of the first item whose trimmed text equals inStr ignoring case, -1 when
     * there is none.
     */
    private int searchInDSN(String inStr)
    {
        int item_position;
        item_position = -1;
        int itemCount = remoteDBNameComboBox.getItemCount();
        for ( int i = 0 ; i < itemCount ; i++ )
            if (inStr.equalsIgnoreCase(remoteDBNameComboBox.getItemAt(i).toString().trim ()))
            {
                item_position = i;
                break;
            }
        return item_position;
    }

    /**
     * Finds the chosen item again by its trimmed text and reads its description. It then sets the
     * type combo, isDBMaker and the express checkbox from that description.
     */
    public void remoteDBNameComboBox_actionPerformed(ActionEvent e)
    {
           int pos = searchInDSN(remoteDBNameComboBox.getSelectedItem().toString().trim ());
           if (pos >= 0)
           {


               // List items are expected to be DataSource objects, since their description is read
               // through this cast.
               DataSource ds = (DataSource) remoteDBNameComboBox.getItemAt(pos);

                String desc = ds.getDescription();
                /**
                 * Guess the database type from the data source description.
                 */
                int idx = 7;

                // 7 and 8 are the lengths of the two possible DB_BRAND values, both picked by the
                // same locale test, so the prefix check compares the whole brand name.
                if ( !LocaleManager.getIsDBMaker() )
                    idx = 8;

                // This is a case-sensitive prefix test; a description shorter than idx yields
                // false and falls through to the next checks.
                if ( desc.regionMatches(0, DB_BRAND, 0, idx))
                {
                    remoteDBTypeComboBox.setSelectedItem(DB_BRAND);
                    parentWizard.isDBMaker=true;
                    expressCheckBox.setEnabled(true);
                }
                else if (desc.indexOf("Oracle") >= 0)
                {
                   remoteDBTypeComboBox.setSelectedItem("Oracle");
                   parentWizard.isDBMaker=false;
                   expressCheckBox.setEnabled(false);
                }
                else if (desc.regionMatches(0, "SQL Server", 0, 10))
                {
                    remoteDBTypeComboBox.setSelectedItem("Microsoft SQL Server");
                    parentWizard.isDBMaker=false;
                    expressCheckBox.setEnabled(false);
                }
                else
                {
                    // An unrecognized description falls back to DB_BRAND, which also enables
                    // express.
                    remoteDBTypeComboBox.setSelectedItem(DB_BRAND);
                    parentWizard.isDBMaker=true;
                    expressCheckBox.setEnabled(true);
                }
           }
    }

    /**
     * Switches between list and manual modes by enabling one label and input group and disabling
     * the other. It then sets isDBMaker and express from the active group's type combo.
     */
    public void userCheckBox_actionPerformed(ActionEvent e)
    {
        if (userCheckBox.isSelected())
        {
            userRemoteDBNameLabel.setEnabled(true);
            userRemoteDBNameTextField.setEnabled(true);
            userRemoteDBKindLabel.setEnabled(true);
            userRemoteDBTypeComboBox.setEnabled(true);
            remoteDBNameLabel.setEnabled(false);
            remoteDBNameComboBox.setEnabled(false);
            remoteDBKindLabel.setEnabled(false);
            remoteDBTypeComboBox.setEnabled(false);

            if (userRemoteDBTypeComboBox.getSelectedItem().toString().trim().equalsIgnoreCase(DB_BRAND))
            {
                parentWizard.isDBMaker=true;
                expressCheckBox.setEnabled(true);
            }
            else
            {
                parentWizard.isDBMaker=false;
                expressCheckBox.setEnabled(false);
            }

            // In manual mode this only disables Next; the key handlers enable it again once both
            // fields are filled.
            if (userRemoteDBNameTextField.getText().length() == 0 || userName_TextField.getText().length() == 0 )
                    parentWizard.Next_Button.setEnabled(false);
        }
        else
        {
            userRemoteDBNameLabel.setEnabled(false);
            userRemoteDBNameTextField.setEnabled(false);
            userRemoteDBKindLabel.setEnabled(false);
            userRemoteDBTypeComboBox.setEnabled(false);
            remoteDBNameLabel.setEnabled(true);
            remoteDBNameComboBox.setEnabled(true);
            remoteDBKindLabel.setEnabled(true);
            remoteDBTypeComboBox.setEnabled(true);

            if (remoteDBTypeComboBox.getSelectedItem().toString().trim().equalsIgnoreCase(DB_BRAND))
            {
                parentWizard.isDBMaker=true;
                expressCheckBox.setEnabled(true);
            }
            else
            {
                parentWizard.isDBMaker=false;
                expressCheckBox.setEnabled(false);
            }
            // In list mode the name comes from the list, so only the user ID gates Next.
            if (userName_TextField.getText().length() == 0 )
                    parentWizard.Next_Button.setEnabled(false);
            else
                    parentWizard.Next_Button.setEnabled(true);
        }
    }
    /**
     * Applies the same rule as manual mode in the user ID handler, so either field can be filled
     * last.
     */
    void userRemoteDBNameTextField_keyReleased(KeyEvent e)
    {
        if (!userName_TextField.getText().equalsIgnoreCase("") && !userRemoteDBNameTextField.getText().equalsIgnoreCase(""))
                parentWizard.Next_Button.setEnabled(true);
        else
                parentWizard.Next_Button.setEnabled(false);

        if (e.getKeyCode() == KeyEvent.VK_ENTER  &&
            !userRemoteDBNameTextField.getText().equalsIgnoreCase("")
            && !userName_TextField.getText().equalsIgnoreCase(""))
          parentWizard.Next_Button_actionPerformed(null);
    }



    /**
     * A non-DB_BRAND pick here clears the express checkbox as well as disabling it.
     */
    public void userRemoteDBTypeComboBox_actionPerformed(ActionEvent e)
    {
        String s = userRemoteDBTypeComboBox.getSelectedItem().toString().trim();
        if (s.equalsIgnoreCase(DB_BRAND))
        {
                parentWizard.isDBMaker=true;
                expressCheckBox.setEnabled(true);
        }
        else
        {
                parentWizard.isDBMaker=false;
                expressCheckBox.setEnabled(false);
                expressCheckBox.setSelected(false);
        }
    }

    /**
     * Follows the same rule for the list-mode type combo; picking DB_BRAND re-enables express
     * without changing its checked state.
     */
    public void remoteDBTypeComboBox_actionPerformed(ActionEvent e)
    {
        String s = remoteDBTypeComboBox.getSelectedItem().toString().trim();
        if (s.equalsIgnoreCase(DB_BRAND))
        {
             parentWizard.isDBMaker=true;
             expressCheckBox.setEnabled(true);
        }
        else
        {
             parentWizard.isDBMaker=false;
             expressCheckBox.setEnabled(false);
             expressCheckBox.setSelected(false);
        }
    }
}
