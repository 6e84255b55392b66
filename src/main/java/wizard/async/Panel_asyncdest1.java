/*
 * Fills the remote-database combo with a blank first item, then each database named in
 * dmconfig.ini as a type 0 DatabaseSource carrying its configured user id. On Windows it then adds
 * each ODBC data source as type 1 with an empty user name. The combo is package-private, so other
 * classes in wizard.async can read the choice.
 */
package wizard.async;

import com.borland.jbcl.layout.XYConstraints;

import dalravia.DbFrame;

import wizard.WizardPage;

import zenvedex.DataSource;
import zenvedex.JdmConfig;
import zenvedex.winlib;

import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * First page of the async destination wizard: the remote database, a database of dmconfig.ini
 * (type 0) or, on Windows, an ODBC data source (type 1). Item 0 stands for "none chosen".
 */
public class Panel_asyncdest1 extends JPanel {
    JComboBox LinkNamesComboBox = new JComboBox();

    public Panel_asyncdest1(Wizard_asyncdest parentWizard) {
        WizardPage.layHead(this, parentWizard.res.getString("Select_the_Remote_Database_Name"), "/jdbaimages/asyncwizard-5.gif");
        add(new JLabel(parentWizard.res.getString("Remote_Database_Name")), new XYConstraints(260, 20, 150, 22));
        add(LinkNamesComboBox, new XYConstraints(410, 20, 210, 22));
        // A blank string as item 0, so no database is chosen at first.
        LinkNamesComboBox.addItem(" ");
        Vector names = JdmConfig.getDatabaseNames("dmconfig.ini", false);
        for (int i = 0; i < names.size(); i++)
            LinkNamesComboBox.addItem(new DatabaseSource(names.elementAt(i).toString(), 0, JdmConfig.getUserId(names.elementAt(i).toString())));
        // ODBC data sources are listed only on Windows; elsewhere the combo holds the dmconfig.ini
        // names alone.
        if (DbFrame.frame.isWindows()) {
            Vector v = new Vector();
            new winlib().getDataSourceNames(v);
            for (int i = 0; i < v.size(); i++)
                LinkNamesComboBox.addItem(new DatabaseSource(((DataSource)v.elementAt(i)).toString(), 1, ""));
        }
    }
}
