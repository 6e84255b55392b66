/*
 * Fills an editable combo with the database links of the current user and the public ones, read
 * from the system link catalog. Wizard_syncdest reads the combo's selected item when Next is
 * pressed.
 */
package wizard.sync;

import com.borland.jbcl.layout.XYConstraints;

import dalravia.DbFrame;

import wizard.WizardPage;

import zenvedex.DbaObject;
import zenvedex.GuiUt;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** First page of the sync destination wizard: the database link to replicate to (chosen, or typed as db or db@host). */
public class Panel_syncdest1 extends JPanel {
    JComboBox databaseSessionLinkName_ComboBox = new JComboBox();

    public Panel_syncdest1(Wizard_syncdest parentWizard) {
        WizardPage.layHead(this, parentWizard.res.getString("Select_Database_Link_Text"), "/jdbaimages/syncwizard-5.gif");
        add(new JLabel(parentWizard.res.getString("Database_Link_Name_linkname")), new XYConstraints(260, 20, 140, 22));
        add(databaseSessionLinkName_ComboBox, new XYConstraints(400, 20, 220, 22));
        // Being editable, the combo also accepts a link typed by the user that the catalog does
        // not list.
        databaseSessionLinkName_ComboBox.setEditable(true);
        Statement stmt = null;
        try {
            // the links of the user and the public ones
            stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
            ResultSet rs = stmt.executeQuery("select distinct LINK_NAME from SYSTEM.SYSDBLINK where OWNER = USER or IS_PUBLIC = 1 order by LINK_NAME");
            while (rs.next())
                databaseSessionLinkName_ComboBox.addItem(new DblinkObject(GuiUt.rightTrim(rs.getString(1))));
            stmt.close();
        } catch (SQLException e) {
            // On failure the combo keeps any links added so far and can still be typed into.
            DbaObject.close(stmt);
            GuiUt.showSQLException(parentWizard, null, e);
        }
    }
}
