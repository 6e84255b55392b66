package wizard.sync;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** First page of the sync destination wizard: the database link to replicate to (chosen, or typed as db or db@host). */
public class Panel_syncdest1 extends JPanel {
    JComboBox databaseSessionLinkName_ComboBox = new JComboBox();

    public Panel_syncdest1(Wizard_syncdest parentWizard) {
        WizardTextPane jTextPane1 = new WizardTextPane(20, 12);
        JLabel jLabel1 = new JLabel(DBAImageResource.getResource(getClass(), "/jdbaimages/syncwizard-5.gif"));
        setLayout(new XYLayout(640, 440));
        jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
        jTextPane1.setText(parentWizard.res.getString("Select_Database_Link_Text"));
        add(jLabel1, new XYConstraints(0, 0, 250, 150));
        add(jTextPane1, new XYConstraints(0, 150, 250, 290));
        add(new JLabel(parentWizard.res.getString("Database_Link_Name_linkname")), new XYConstraints(260, 20, 140, 22));
        add(databaseSessionLinkName_ComboBox, new XYConstraints(400, 20, 220, 22));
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
            DbaObject.close(stmt);
            GuiUt.showSQLException(parentWizard, null, e);
        }
    }
}
