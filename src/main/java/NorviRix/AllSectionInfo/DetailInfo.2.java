package NorviRix.AllSectionInfo;
import NorviRix.ConfigFilePathField;
import NorviRix.Preferences.Preferences;

import com.borland.jbcl.control.GroupBox;
import zenvedex.String_array;
import zenvedex.comp.DbaButton;
import zenvedex.locale.LocaleChangeListener;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;
import java.awt.Component;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;

public class DetailInfo
	extends JTabbedPane
	implements LocaleChangeListener {

    /**
     * The bundle is loaded with the locale current at construction, and the field initializers
     * below read their labels from it, so it must stay declared above them.
     */
    private DBAResourceBundle res=new DBAResourceBundle("configproperties.NorviRixRes", LocaleManager.getLocale());

    // Parent component shared with the rest of the editor
    public static Component comp=null;


    private JPanel tmpStartPanel=new JPanel();
    JLabel dbErmsvLabel = new JLabel();
    JLabel dbErmrcLabel = new JLabel();
    /**
     * The 200 and 500 passed to the CharField fields are their own constructor arguments, kept as
     * shown.
     */
    CharField dbErmsvTextField = new CharField(200, true);
    CharField dbErmrvTextField = new CharField(500, true);
    DbaButton testSenderButton = new DbaButton();
    /**
     * Starts as an empty string, not null.
     */
    String pre_db_ermrv="";

    String_array dbBkdir_string_array=null;
    String_array after_dbBkdir_string_array=null;

    String_array dbBkodr_string_array=null;
    String_array after_dbBkodr_string_array=null;

    private JCheckBox dbStaclCheckBox = new JCheckBox();
    private JCheckBox dbBkzipCheckBox = new JCheckBox();
    public JRadioButton dbIsolvRadioButton1=new JRadioButton();
    public JRadioButton dbIsolvRadioButton2=new JRadioButton();
    public JRadioButton dbIsolvRadioButton3=new JRadioButton();
    public JRadioButton dbIsolvRadioButton4=new JRadioButton();

    public ConfigFilePathField dbStpwdTextField = new ConfigFilePathField(false, "db_stpwd");
    private JLabel dbStpwdLabel = new JLabel();
    private JCheckBox dbBkrtsCheckBox = new JCheckBox();

    public JRadioButton dbCtblmRadioButton1=new JRadioButton();
    public JRadioButton dbCtblmRadioButton2=new JRadioButton();
    private GroupBox dbCtblmGroupBox = new GroupBox();

    public JLabel dbPgsizLabel1 = new JLabel();
    public JLabel dbPgsizLabel2 = new JLabel();
    public JComboBox dbPgsizComboBox = new JComboBox<>();

    private GroupBox dbWsortGroupBox = new GroupBox(res.getString("DB_WSORT"));
    private JRadioButton dbWsortRadioButton0 = new JRadioButton(res.getString("db_wsort_option_0"));
    private JRadioButton dbWsortRadioButton1 = new JRadioButton(res.getString("db_wsort_option_1"));
    private JRadioButton dbWsortRadioButton2 = new JRadioButton(res.getString("db_wsort_option_2"));

    private JCheckBox dbNetzxCheckBox = new JCheckBox(res.getString("DB_NETZC"));
    private JCheckBox dbFltdbCheckBox = new JCheckBox(res.getString("DB_FLTDB"));
    private JCheckBox dbRSTSNCheckBox = new JCheckBox();


  /**
   * Sets the shared static Preferences.behavior and comp before building the UI, so every
   * DetailInfo instance overwrites values other editor parts read.
   */
  public DetailInfo(Component component,String behavior) {
	  try {
		    Preferences.behavior=behavior;
		    comp=component;
		    // Components are laid out first, then filled from the existing detail info; populating
		    // before jbInit would target widgets not yet added.
		    jbInit();
		    initExistDetailInfo();
		  } catch (Exception e) {
		   e.printStackTrace();
		  }

  }

}
