/*
 * A Swing settings panel that shows eleven logging options as label and control pairs in an
 * eleven-row, two-column grid. It passes each control, with a key and a short type code, to a
 * collecting Vector or to an AllSectionInfo, which read and write the values. Combo entries are
 * Option objects whose text comes from the shared res bundle, and localeChanged swaps that bundle
 * and then refreshes the options and labels. When built for run-time settings, the header is left
 * out, the spacing is tighter, and picking the first lgsvr entry disables every other control.
 * jbInit runs from the constructor and creates the labels that setOtherOptions, setEnabled and
 * localeChanged use.
 */
package NorviRix.AllSectionInfo;

import NorviRix.ConfigFilePathField;
import NorviRix.Preferences.Preferences;

import com.borland.jbcl.layout.VerticalFlowLayout;

import zenvedex.comp.DbaPanel;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.SteppedComboBox;
import zenvedex.locale.LocaleChangeEvent;
import zenvedex.locale.LocaleChangeListener;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.resource.HelpResourceBundle;
import zenvedex.textField.IntegerRangeField;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class NewLogSystemPanel extends DbaPanel implements LocaleChangeListener
{
    /**
     * Declared before the combo fields on purpose: Java runs field initializers in order, and each
     * Option constructor reads res, so moving this field below them would make those constructors
     * see null.
     */
    private DBAResourceBundle res = new DBAResourceBundle( "configproperties.NorviRixRes", LocaleManager.getLocale());

    /**
     * An inner (non-static) class, so each item reads the enclosing panel's current res. The combo
     * renders whatever toString returns.
     */
    public class Option
    {
        String id = null;
        String msg = null;
        Option( String id)
        {
            this.id = id;
            // The text is cached here and stays in the old language until localeChanged is called
            // on this item.
            msg = res.getString( id);
        }
        public String toString()
        {
            return msg;
        }

        /**
         * Reads from whatever bundle res holds now, so the panel must replace res before calling
         * this.
         */
        public void localeChanged()
        {
            msg = res.getString( id);
        }
    }

    /**
     * In run-time mode, index 0 of this combo means off and disables the rest of the panel through
     * lgsvrComboBox_actionPerformed.
     */
    private SteppedComboBox lgsvrComboBox = new SteppedComboBox( new Option[]{
        new Option( "lgsvr_option_0"),
        new Option( "lgsvr_option_1"),
        new Option( "lgsvr_option_2"),
        new Option( "lgsvr_option_3"),
        new Option( "lgsvr_option_4"),
        new Option( "lgsvr_option_5"),
        new Option( "lgsvr_option_6")});
    private SteppedComboBox lgerrComboBox = new SteppedComboBox(
        new Option[]{
            new Option( "lgerr_option_0"),
            new Option( "lgerr_option_1"),
            new Option( "lgerr_option_2"),
            new Option( "lgerr_option_3"),
            new Option( "lgerr_option_4")});
    private IntegerRangeField lgstmTextField = new IntegerRangeField(65535, 1);
    private SteppedComboBox lgsysComboBox = new SteppedComboBox(
        new Option[]{
            new Option( "lgsys_option_0"),
            new Option( "lgsys_option_1"),
            new Option( "lgsys_option_2")});
    private IntegerRangeField lgfszTextField = new IntegerRangeField(1500, 10);
    private IntegerRangeField lgfnoTextField = new IntegerRangeField(255, 2);
    private SteppedComboBox lgsqlComboBox = new SteppedComboBox(
        new Option[]{
            new Option( "lgsql_option_0"),
            new Option( "lgsql_option_1"),
            new Option( "lgsql_option_2")});
    private SteppedComboBox lgplnComboBox = new SteppedComboBox(
        new Option[]{
            new Option( "lgpln_option_0"),
            new Option( "lgpln_option_1")});
    private SteppedComboBox lgparComboBox = new SteppedComboBox(
        new Option[]{
            new Option( "lgpar_option_0"),
            new Option( "lgpar_option_1"),
            new Option( "lgpar_option_2"),
            new Option( "lgpar_option_3"),
            new Option( "lgpar_option_4")});
    private SteppedComboBox lglckComboBox = new SteppedComboBox(
        new Option[]{
            new Option( "lglck_option_0"),
            new Option( "lglck_option_1")});
    private ConfigFilePathField lgdirTextField = new ConfigFilePathField(true);
    private JLabel jlbDB_LGSVR = null;
    private JLabel jlbDB_LGERR = null;
    private JLabel jlbDB_LGSTM = null;
    private JLabel jlbDB_LGSYS = null;
    private JLabel jlbDB_LGFSZ = null;
    private JLabel jlbDB_LGFNO = null;
    private JLabel jlbDB_LGSQL = null;
    private JLabel jlbDB_LGPLN = null;
    private JLabel jlbDB_LGPAR = null;
    private JLabel jlbDB_LGLCK = null;
    private JLabel jlbDB_LGDIR = null;

    private JLabel jlbHeader = null;
    /**
     * Set once in the constructor before jbInit runs. It chooses the layout and decides whether
     * lgsvr drives the enabling of the other controls.
     */
    private boolean fromRunTimeSetting = false;

    public NewLogSystemPanel(HelpResourceBundle helpres, String helpid)
    {
        // Delegates with false, so this form shows the header and adds no lgsvr listener.
        this( helpres, helpid, false);
    }
    public NewLogSystemPanel(HelpResourceBundle helpres, String helpid, boolean fromRunTimeSetting)
    {
        super( helpres, helpid);

        this.fromRunTimeSetting = fromRunTimeSetting;

        // Exceptions are only printed, so the constructor returns even if jbInit fails partway
        // through.
        try
        {
            jbInit();
        }
        catch( Exception e)
        {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception
    {
        setLayout( new VerticalFlowLayout( VerticalFlowLayout.TOP, 0, 0, true, false));
        setBorder( BorderFactory.createEtchedBorder());

        // The header is only created outside run-time mode, which is why localeChanged checks it
        // for null.
        if( !fromRunTimeSetting)
        {
            jlbHeader = new JLabel( res.getString( "*_All_the_following_setting_are_applied_on_server_end"));
            jlbHeader.setFont( Preferences.bigFont);
            add( jlbHeader);
        }

        // The row count is fixed at 11 to match the eleven label and control pairs. GridLayout
        // derives the column count from it: 22 components fill 2 columns, but a 23rd would force
        // ceil(23/11) = 3 columns, so the rows must grow when a setting is added.
        JPanel gridPanel = new JPanel( new GridLayout( 11, 2, 0,fromRunTimeSetting?2:5));
        gridPanel.setBorder( BorderFactory.createEmptyBorder( fromRunTimeSetting?5:10, 15, 0, 20));
        // Only the run-time form gets a fixed 400x295 preferred size, to go with its smaller gaps
        // and border.
        if( fromRunTimeSetting)
            gridPanel.setPreferredSize( new Dimension( 400, 295));

        gridPanel.add( jlbDB_LGSVR = new JLabel( res.getString( "DB_LGSVR")));

        gridPanel.add( lgsvrComboBox);
        if( fromRunTimeSetting)
        {
            // The string names the public handler method below, so renaming that method means
            // changing this string as well.
            lgsvrComboBox.addActionListener(
                new ReflectionAction( this, "lgsvrComboBox_actionPerformed"));
        }

        gridPanel.add( jlbDB_LGERR = new JLabel( res.getString( "DB_LGERR")));

        gridPanel.add( lgerrComboBox);

        gridPanel.add( jlbDB_LGSTM = new JLabel( res.getString( "DB_LGSTM")));

        lgstmTextField.setPreferredSize( new Dimension( 100, 22));
        // GridLayout stretches each child to fill its cell. Wrapping the field in a left-aligned
        // FlowLayout panel lets its 100x22 preferred size hold instead.
        JPanel fieldPanel = new JPanel( new FlowLayout( FlowLayout.LEFT, 0, 0));
        fieldPanel.add( lgstmTextField);
        fieldPanel.setBorder( BorderFactory.createEmptyBorder( 0, 0, 0, 0));
        gridPanel.add( fieldPanel);

        gridPanel.add( jlbDB_LGSYS = new JLabel( res.getString( "DB_LGSYS")));

        gridPanel.add( lgsysComboBox);

        gridPanel.add( jlbDB_LGFSZ = new JLabel( res.getString( "DB_LGFSZ")));

        lgfszTextField.setPreferredSize( new Dimension( 100, 22));

        fieldPanel = new JPanel( new FlowLayout( FlowLayout.LEFT, 0, 0));
        fieldPanel.add( lgfszTextField);
        fieldPanel.setBorder( BorderFactory.createEmptyBorder( 0, 0, 0, 0));
        gridPanel.add( fieldPanel);

        gridPanel.add( jlbDB_LGFNO = new JLabel( res.getString( "DB_LGFNO")));

        lgfnoTextField.setPreferredSize( new Dimension( 100, 22));
        fieldPanel = new JPanel( new FlowLayout( FlowLayout.LEFT, 0, 0));
        fieldPanel.add( lgfnoTextField);
        fieldPanel.setBorder( BorderFactory.createEmptyBorder( 0, 0, 0, 0));
        gridPanel.add( fieldPanel);

        gridPanel.add( jlbDB_LGSQL = new JLabel( res.getString( "DB_LGSQL")));

        gridPanel.add( lgsqlComboBox);

        gridPanel.add( jlbDB_LGPLN = new JLabel( res.getString( "DB_LGPLN")));

        gridPanel.add( lgplnComboBox);

        gridPanel.add( jlbDB_LGPAR = new JLabel( res.getString( "DB_LGPAR")));

        gridPanel.add( lgparComboBox);

        gridPanel.add( jlbDB_LGLCK = new JLabel( res.getString( "DB_LGLCK")));

        gridPanel.add( lglckComboBox);

        gridPanel.add( jlbDB_LGDIR = new JLabel( res.getString( "DB_LGDIR")));

        gridPanel.add( lgdirTextField);

        add( gridPanel);
    }

    /**
     * if lgsvr is switched off (first option), disable all other components of this panel.
     *
     * @param e ActionEvent
     */
    public void lgsvrComboBox_actionPerformed( ActionEvent e)
    {
        // Index 0 disables the other controls, and any other index, for example 3, enables them.
        if( lgsvrComboBox.getSelectedIndex() == 0)
            setOtherOptions( false);
        else
            setOtherOptions( true);
    }

    /**
     * Toggles every label and control except the lgsvr pair, so lgsvr stays usable and can turn
     * the rest back on.
     */
    private void setOtherOptions( boolean flag)
    {
        jlbDB_LGERR.setEnabled( flag);
        jlbDB_LGSTM.setEnabled( flag);
        jlbDB_LGSYS.setEnabled( flag);
        jlbDB_LGFSZ.setEnabled( flag);
        jlbDB_LGFNO.setEnabled( flag);
        jlbDB_LGSQL.setEnabled( flag);
        jlbDB_LGPLN.setEnabled( flag);
        jlbDB_LGPAR.setEnabled( flag);
        jlbDB_LGLCK.setEnabled( flag);
        jlbDB_LGDIR.setEnabled( flag);
        lgdirTextField.setEnabled( flag);
        lgerrComboBox.setEnabled( flag);
        lgfnoTextField.setEnabled( flag);
        lgfszTextField.setEnabled( flag);
        lglckComboBox.setEnabled( flag);
        lgparComboBox.setEnabled( flag);
        lgplnComboBox.setEnabled( flag);
        lgsqlComboBox.setEnabled( flag);
        lgstmTextField.setEnabled( flag);
        lgsysComboBox.setEnabled( flag);
    }

    /**
     * overrides setEnabled() to enable or disable each control.
     *
     * @param flag flag
     */
    public void setEnabled( boolean flag)
    {
        // The container is switched first, and then each child is switched, because disabling the
        // panel alone does not disable its children.
        super.setEnabled( flag);

        jlbDB_LGSVR.setEnabled( flag);
        lgsvrComboBox.setEnabled( flag);

        // The lgsvr rule only applies in run-time mode. For example, setEnabled(true) while index
        // 0 is selected enables lgsvr but leaves the others disabled, and setEnabled(false)
        // disables everything in both modes.
        if( fromRunTimeSetting && lgsvrComboBox.getSelectedIndex() == 0)
            setOtherOptions( false);
        else
            setOtherOptions( flag);
    }

    /**
     * add all ConfigItems from UI, including name and value.
     * they are used to write to the memory profile.
     *
     * @param ht vector receiving the ConfigItems
     */
    public void addComponents( Vector ht)
    {
        // Keys here have no db_ prefix and pass null where setSectionInfo passes a default. The
        // type codes match that method: 1 for combos, 7 for integer range fields and 3 for the
        // path field.
        ht.add( new ConfigItem( "lgsvr", lgsvrComboBox, null, (short) 1));
        ht.add( new ConfigItem( "lgerr", lgerrComboBox, null, (short) 1));
        ht.add( new ConfigItem( "lgstm", lgstmTextField, null, (short) 7));
        ht.add( new ConfigItem( "lgsys", lgsysComboBox, null, (short) 1));
        ht.add( new ConfigItem( "lgfsz", lgfszTextField, null, (short) 7));
        ht.add( new ConfigItem( "lgfno", lgfnoTextField, null, (short) 7));
        ht.add( new ConfigItem( "lgsql", lgsqlComboBox, null, (short) 1));
        ht.add( new ConfigItem( "lgpln", lgplnComboBox, null, (short) 1));
        ht.add( new ConfigItem( "lgpar", lgparComboBox, null, (short) 1));
        ht.add( new ConfigItem( "lglck", lglckComboBox, null, (short) 1));
        ht.add( new ConfigItem( "lgdir", lgdirTextField, null, (short) 3));
    }

    /**
     * 设定 各个属性状态.
     */
    public void setSectionInfo(AllSectionInfo allSectionInfo)
    {
        // Registers the same eleven controls under db_-prefixed keys, each with a default value
        // given as a string and the same type codes used in addComponents.
        allSectionInfo.add("db_lgsvr",lgsvrComboBox,"0",(short) 1);
        allSectionInfo.add("db_lgerr",lgerrComboBox,"3",(short) 1);
        allSectionInfo.add("db_lgstm",lgstmTextField,"5",(short) 7);
        allSectionInfo.add("db_lgsys",lgsysComboBox,"0",(short) 1);
        allSectionInfo.add("db_lgfsz",lgfszTextField,"100",(short) 7);
        allSectionInfo.add("db_lgfno",lgfnoTextField,"20",(short) 7);
        allSectionInfo.add("db_lgsql",lgsqlComboBox,"2",(short) 1);
        allSectionInfo.add("db_lgpln",lgplnComboBox,"0",(short) 1);
        allSectionInfo.add("db_lgpar",lgparComboBox,"0",(short) 1);
        allSectionInfo.add("db_lglck",lglckComboBox,"0",(short) 1);
        allSectionInfo.add("db_lgdir",lgdirTextField,"",(short) 3);
    }
    /**
     * Casts every item to Option, so any combo passed here must hold only Option items. The text
     * fields are never passed because they have no localized entries.
     */
    private void comboBoxLocaleChanged( JComboBox comboBox)
    {
        int size = comboBox.getItemCount();
        for( int i = 0; i < size; i++)
        {
            comboBox.getItemAt( i);
            ((Option) comboBox.getItemAt( i)).localeChanged();
        }
    }
    public void localeChanged( LocaleChangeEvent e)
    {
        // A null event falls back to the locale currently held by LocaleManager, so the panel can
        // be refreshed without a real event.
        if( e == null)
            res = new DBAResourceBundle( "configproperties.NorviRixRes", LocaleManager.getLocale());
        else
            res = new DBAResourceBundle( "configproperties.NorviRixRes", e.getLocale());

        // Runs after res is replaced because Option.localeChanged reads the enclosing res. Calling
        // it before the swap would reload the old language.
        comboBoxLocaleChanged( lgerrComboBox);
        comboBoxLocaleChanged( lglckComboBox);
        comboBoxLocaleChanged( lgparComboBox);
        comboBoxLocaleChanged( lgplnComboBox);
        comboBoxLocaleChanged( lgsqlComboBox);
        comboBoxLocaleChanged( lgsvrComboBox);
        comboBoxLocaleChanged( lgsysComboBox);

        jlbDB_LGSVR.setText( res.getString( "DB_LGSVR"));
        jlbDB_LGERR.setText( res.getString( "DB_LGERR"));
        jlbDB_LGSTM.setText( res.getString( "DB_LGSTM"));
        jlbDB_LGSYS.setText( res.getString( "DB_LGSYS"));
        jlbDB_LGFSZ.setText( res.getString( "DB_LGFSZ"));
        jlbDB_LGFNO.setText( res.getString( "DB_LGFNO"));
        jlbDB_LGSQL.setText( res.getString( "DB_LGSQL"));
        jlbDB_LGPLN.setText( res.getString( "DB_LGPLN"));
        jlbDB_LGPAR.setText( res.getString( "DB_LGPAR"));
        jlbDB_LGLCK.setText( res.getString( "DB_LGLCK"));
        jlbDB_LGDIR.setText( res.getString( "DB_LGDIR"));
        // Null in run-time mode, because jbInit only creates the header when fromRunTimeSetting is
        // false.
        if( jlbHeader != null)
            jlbHeader.setText( res.getString( "*_All_the_following_setting_are_applied_on_server_end"));
    }
}
