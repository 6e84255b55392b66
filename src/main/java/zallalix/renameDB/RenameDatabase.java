/*
 * A wizard page for renaming a database. It collects the old database from a combo box, plus a new
 * name, a user name and a password. Next is enabled only when a real database is chosen and the
 * new name passes the character check in isLegalObjectName. That check runs again on every key
 * release in the new-name field and on every combo selection. After the user confirms, the four
 * values are written into fields of the owning RenameDBDlg, and a RenameStatus page is passed to
 * its Next method.
 */
package zallalix.renameDB;

import ElreMex.SmFrame;
import ElreMex.SmHelpButton;

import com.borland.jbcl.layout.VerticalFlowLayout;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.EmptyPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.GuiUt;
import zenvedex.JdmConfig;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.SteppedComboBox;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;
import zenvedex.textField.CharPasswordField;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class RenameDatabase    extends AbstractWizardPanel 
{
	private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.ReNameDBRes", LocaleManager.getLocale());
	private String title = res.getString("Choose_a_database");
	private RenameDBDlg renamedlg=null;
	private AbstractWizardPanel previous = null;
	private SteppedComboBox combo = new SteppedComboBox();
	private CharField NewDB = new CharField(128, true);
    private CharField UserName = new CharField(128, true);
    private CharPasswordField Password = new CharPasswordField(16, true);

    /**
     * Kept as a field, unlike the other buttons, because DBName_keyReleased switches its enabled
     * state. The handler is referred to by its method name, so the string must match
     * next_Button_actionPerformed.
     */
    private DbaButton next_Button = new DbaButton(new Dimension(80, 20), true, res.getString("Next"), 'N', DBAImageResource.getResource(getClass(), "/dbautimages/next.gif"), new ReflectionAction(this, "next_Button_actionPerformed"));

    /**
     * Any exception from jbInit is printed and swallowed, which can leave a half-built page.
     * renamedlg must be non-null, because jbInit calls setTitle on it.
     */
    public RenameDatabase(RenameDBDlg renamedlg, AbstractWizardPanel previous) {
        try
        {
            this.renamedlg=renamedlg;
            this.previous=previous;
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    void jbInit()
        throws Exception
    {
        DbaButton cancel_Button = new DbaButton(new Dimension(80, 20), true, res.getString("Cancel"), 'C', DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"), new ReflectionAction(this, "cancel_Button_actionPerformed"));
	    DbaButton back_Button = new DbaButton(new Dimension(80, 20), true, res.getString("Previous"), 'P', DBAImageResource.getResource(getClass(), "/dbautimages/previous.gif"), new ReflectionAction(this, "back_Button_actionPerformed"));
	    SmHelpButton help_Button = new SmHelpButton();


	    JPanel panel4 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
	    JPanel panel6 = new JPanel(new VerticalFlowLayout());

        JLabel jlabel3=new JLabel(res.getString("Old_database_name"));
        JLabel jlabel4=new JLabel(res.getString("New_database_name"));
        JLabel jlabel5=new JLabel(res.getString("User_name"));
        JLabel jlabel6=new JLabel(res.getString("Password"));

	    WizardTextArea area1 = new WizardTextArea(title,res.getString("Choose_a_database_name"));

	    renamedlg.setTitle(res.getString("Rename_database_wizard"));
        next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
	    NewDB.setPreferredSize(new Dimension(220, 20));
        combo.setPreferredSize(new Dimension(220, 20));
        UserName.setPreferredSize(new Dimension(220, 20));
        Password.setPreferredSize(new Dimension(220, 20));
        combo.addActionListener(new ReflectionAction(this, "combo_actionPerformed"));

	    jlabel3.setPreferredSize(new Dimension(150, 20));
        jlabel4.setPreferredSize(new Dimension(150, 20));

        jlabel5.setPreferredSize(new Dimension(150, 20));
        jlabel6.setPreferredSize(new Dimension(150, 20));

	    panel4.add(back_Button);
	    panel4.add(next_Button);
	    panel4.add(new EmptyPanel());
	    panel4.add(cancel_Button);
	    panel4.add(help_Button);

        JPanel panel8 = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
        JPanel panel9 = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
        JPanel panel10 = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
        JPanel panel11 = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
        panel8.add(jlabel3);
        panel8.add(combo);
        panel9.add(jlabel4);
        panel9.add(NewDB);
        panel10.add(jlabel5);
	    panel10.add(UserName);
        panel11.add(jlabel6);
        panel11.add(Password);

	    panel6.add(panel8);
        panel6.add(panel9);
        panel6.add(panel10);
        panel6.add(panel11);

	    setImage(DBAImageResource.getResource(getClass(), "/svrmgrimages/RenameDB.jpg"));
	    setButtonBar(panel4);
	    setTextArea(area1);
	    setContent(panel6);

        SmFrame.frame.enableDialogHelp(this, help_Button, "wizard_RenameDB_RenameDatabase", null);
        
        // Only the new-name field gets a key listener. Changes in the combo reach the same check
        // through combo_actionPerformed.
        NewDB.addKeyListener(new java.awt.event.KeyAdapter()
        {
            public void keyReleased(KeyEvent e)
            {
                DBName_keyReleased(e);
            }
        });  
        
        // The returned Vector is changed in place. A blank entry is put at index 0 so that
        // selected index 0 means no database is chosen; both DBName_keyReleased and
        // combo_actionPerformed depend on this.
        Vector dbnames=JdmConfig.getDatabaseNames("dmconfig.ini", true,false); 
        dbnames.insertElementAt(new String("  "), 0);
        DefaultComboBoxModel comboModel=new DefaultComboBoxModel(dbnames);
        combo.setModel(comboModel);
    }
    public void back_Button_actionPerformed(ActionEvent e)
    {
        // Goes back to the panel that was passed to the constructor.
        renamedlg.Next(previous);
    }
    public void next_Button_actionPerformed(ActionEvent e)
    {
        // The new name is trimmed, but the user name is stored exactly as typed. The password char
        // array is turned into a String here.
        renamedlg.newdbname=NewDB.getText().trim();
        renamedlg.olddbname=(String)combo.getSelectedItem();
        renamedlg.username=UserName.getText();
        renamedlg.password=new String(Password.getPassword());
        // The question is built by filling two localized templates, one with the old name and one
        // with the new name, then joining them with a space and adding a question mark.
        int result=GuiUt.showOptionDlg(renamedlg,res.getString("Rename_database"),new StringBuffer().append(GuiUt.mapStringForProperty(res.getString("Do_you_really_want"),renamedlg.olddbname)).append(" ").append(
        GuiUt.mapStringForProperty(res.getString("to"),renamedlg.newdbname)).append("?").toString());
        // On any answer other than OK, the page stays as it is, but the values written to
        // renamedlg above are already set.
        if(result!=JOptionPane.OK_OPTION)
            return;
        RenameStatus status=new RenameStatus(renamedlg,this);
        renamedlg.Next(status);      
    }
    public void cancel_Button_actionPerformed(ActionEvent e)
    {
        renamedlg.dispose();
    }
    public String getTitle()
    {
        return title;
    }
    /**
     * The event argument is not used, and combo_actionPerformed passes null. Examples with a
     * database chosen: "sales_1" enables Next, "1sales" disables it (a digit is not allowed
     * first), and "" disables it through the length test. The length test is needed because
     * isLegalObjectName accepts an empty string.
     */
    void DBName_keyReleased(KeyEvent e)
    {
        if(NewDB.getText().trim().length()<=0||combo.getSelectedIndex()==0)
        {
            next_Button.setEnabled(false);
        } 
        else
        {
            if(isLegalObjectName(NewDB.getText().trim()))
            {
                next_Button.setEnabled(true);
            } 
            else
            {
                next_Button.setEnabled(false);
            }
        }
    }         
    /**
     * Accepts only ASCII letters, digits (not first) and underscore. '[' and '{' are the characters
     * just after 'Z' and 'z', so the ranges are A-Z and a-z. An empty string passes, so callers must reject
     * it first.
     */
    boolean isLegalObjectName(String inStr)
    {
        boolean b = true;
        int size = inStr.length();
        char ar[] = new char[size];
        inStr.getChars(0, size, ar, 0);
        for(int i = 0;i < size;i++)
        {
            // A character is rejected only when it fails all four allowed cases at once. For
            // "a-b", the '-' is outside both letter ranges, is not '_' and is not a digit, so the
            // loop stops there and returns false.
            if(( ar[i] < 'A' || ar[i] >= '[' ) && (ar[i] < 'a' || ar[i] >= '{' ) && ar[i] != '_' && ( i < 1 || ar[i] < '0' || ar[i] > '9' ))
            {
                b = false;
                break;
            }
        }

        return b;
    }   
    public void combo_actionPerformed(ActionEvent e)
    {
        // The Next state is worked out again first, because changing the selection can make an
        // already typed name valid or invalid.
        DBName_keyReleased(null);
        // Choosing the blank placeholder leaves the user name field as it was. Choosing a real
        // database overwrites it with that database's default user.
        if(combo.getSelectedIndex()!=0)
        {
            String dbname=(String)combo.getSelectedItem();
            String user=JdmConfig.getDefaultUser(dbname);
            UserName.setValue(user);
        }
    }    
}
