/*
 * A modal dialog for choosing a database from the names listed in dmconfig.ini and installing it
 * as a Windows service that starts either automatically or on demand. jbInit builds the layout and
 * fills the combo box. The OK handler reads the selected name and the chosen radio button and
 * calls winlib.installService. The dialog closes only when that call returns 0; otherwise it shows
 * the return code and stays open.
 */
package ElreMex;

import com.borland.jbcl.control.GroupBox;
import com.borland.jbcl.layout.VerticalFlowLayout;

import zenvedex.GuiUt;
import zenvedex.JdmConfig;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.SteppedComboBox;
import zenvedex.resource.DBAImageResource;
import zenvedex.winlib;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class AddServiceDlg extends JDialog {

    /**
     * Kept as a field because the OK handler reads its selection; jbInit replaces its model with
     * the database names at the end of the build.
     */
    private SteppedComboBox Database_Name = new SteppedComboBox();
    /**
     * Kept as a field so the OK handler can read it. Demand_Start can stay local because, with the
     * two buttons in one group, "not automatic" means "on demand".
     */
    private JRadioButton Auto_Start = new JRadioButton(SmFrame.frame.res.getString("Auto_Started"));

    /**
     * If the build throws, the exception is only printed, so the dialog can still be shown half
     * built. setResizable(false) comes after pack, so the window keeps its packed size.
     */
    public AddServiceDlg(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        try {
            jbInit();
            pack();
            setResizable(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Unlike the other constructor, this one always makes the dialog modal.
     */
    public AddServiceDlg(Frame frame) {
        super(frame);
        setModal(true);
        try {
            jbInit();
            pack();
            setResizable(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reads SmFrame.frame.res for every label, as the Auto_Start field initializer also does, so
     * SmFrame.frame must be set before the dialog is created.
     */
    void jbInit() throws Exception {
        SmHelpButton help_Button = new SmHelpButton();
        SmFrame.frame.enableDialogHelp(getRootPane(), help_Button, "AddServiceDlgHelpIDInformation", null);
        setTitle(SmFrame.frame.res.getString("Add_NT_Service"));
        JRadioButton Demand_Start = new JRadioButton(SmFrame.frame.res.getString("Demand_Started"));
        // ReflectionAction calls the handler by name, so these strings must match the public
        // method names below.
        DbaButton Cancel_Button = new DbaButton(SmFrame.frame.res.getString("Cancel"), 'C', new ReflectionAction(this, "Cancel_Button_actionPerformed"));
        DbaButton OK_Button = new DbaButton(SmFrame.frame.res.getString("OK"), 'O', new ReflectionAction(this, "OK_Button_actionPerformed"));
        OK_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/dbautimages/ok.gif"));
        Cancel_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/dbautimages/cancel.gif"));
        JPanel panel1 = new JPanel(new VerticalFlowLayout());
        JPanel jPanel1 = new JPanel(new GridLayout(2, 2, 10, 5));
        JLabel jLabel1 = new JLabel(SmFrame.frame.res.getString("Database_to_be_started_as_NT_service"));

        GroupBox jPanel2 = new GroupBox(SmFrame.frame.res.getString("Start_Mode"));
        jPanel2.setLayout(new GridLayout());
        JPanel jPanel3 = new JPanel(new FlowLayout());

        panel1.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        // Sets the size that pack() adopts in the constructors.
        panel1.setPreferredSize(new Dimension(460, 180));

        Database_Name.setPreferredSize(new Dimension(128, 20));
        Database_Name.setMaximumRowCount(5);

        Demand_Start.setPreferredSize(new Dimension(103, 24));
        Auto_Start.setPreferredSize(new Dimension(103, 24));
        // Preselecting automatic start means OK passes start type 2 unless the user picks demand
        // start.
        Auto_Start.setSelected(true);

        getContentPane().add(panel1);

        // The ButtonGroup makes the two choices exclusive, so the ternary in the OK handler sees
        // exactly one of them selected.
        ButtonGroup bg = new ButtonGroup();
        bg.add(Auto_Start);
        bg.add(Demand_Start);

        jPanel2.add(Auto_Start, null);
        jPanel2.add(Demand_Start, null);

        jPanel1.add(jLabel1, null);
        jPanel1.add(Database_Name, null);
        jPanel3.add(OK_Button, null);
        jPanel3.add(Cancel_Button, null);
        jPanel3.add(help_Button, null);

        panel1.add(jPanel1, null);
        panel1.add(jPanel2, null);
        panel1.add(jPanel3, null);

        // If the vector is empty, the combo box has no selection and getSelectedItem returns null,
        // which the OK handler reports as an error.
        Vector v = JdmConfig.getDatabaseNames("dmconfig.ini", true);
        DefaultComboBoxModel comboModel = new DefaultComboBoxModel(v);
        Database_Name.setModel(comboModel);

    }

    public void Cancel_Button_actionPerformed(ActionEvent e) {
        setVisible(false);
        dispose();
    }

    public void OK_Button_actionPerformed(ActionEvent e) {
        String dbname = (String) Database_Name.getSelectedItem();
        // Null when the list is empty or nothing is selected. Installation is refused and the
        // dialog stays open.
        if (dbname == null) {
            GuiUt.showErrorDlg(this, SmFrame.frame.res.getString("Database_name_is_required_for_service_installation"), null);
            return;
        }
        winlib w = new winlib();
        // start type: 2 = automatic, 3 = on demand
        int rc = w.installService(dbname, "", Auto_Start.isSelected() ? 2 : 3);
        // On a nonzero code the database name is put into the localized message and the code is
        // appended, e.g. "... rc=5". The early return keeps the dialog open so the user can retry.
        if (rc != 0) {
            String str1 = SmFrame.frame.res.getString("Error_installed_NT_service_for");
            String str2 = GuiUt.mapStringForProperty(str1, dbname);
            GuiUt.showErrorDlg(this, str2 + " rc=" + rc, "");
            return;
        }

        // Reached only when installService returned 0.
        setVisible(false);
        dispose();
    }

}
