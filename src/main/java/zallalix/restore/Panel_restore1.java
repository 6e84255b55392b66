/*
 * The opening page of the restore wizard. It uses a fixed 640 by 440 layout, with a picture on the
 * left and a white text pane of localized welcome text on the right. It holds no state and takes
 * no input.
 */
package zallalix.restore;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.comp.WizardTextPane;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Image;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Panel_restore1 extends JPanel
{
    private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.ResWizard", LocaleManager.getLocale());

    public Panel_restore1()
    {
        try
        {
            jbInit();
        }
        catch(Exception ex)
        {
            // Any exception from jbInit is printed and swallowed, which can leave the page partly
            // built.
            ex.printStackTrace();
        }
    }
    private void jbInit()
        throws Exception
    {
    	WizardTextPane jTextPane1=new WizardTextPane(20,12);
        JPanel jPanel1 = new JPanel();
        JLabel jLabel1 = new JLabel();
        // The first two messages are joined with no separator, and only a space separates them
        // from the step list text.
        jTextPane1.setText(new StringBuffer().append(res.getString("Welcome_to_Restore")).append(res.getString("Restoring_a_database")).append(" ").append(res.getString("1_Restore_a_Database")).toString());
        setLayout(new XYLayout(640,440));
        jPanel1.setBorder(BorderFactory.createEtchedBorder());
        jPanel1.setLayout(new BorderLayout());
        jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
        jTextPane1.setBackground(Color.white);
        jPanel1.add(jTextPane1, BorderLayout.CENTER);
        // The label covers x from 0 to 250 and the text panel covers 250 to 640, so together they
        // fill the full 640 width of the layout.
        add(jLabel1, new XYConstraints(0,0,250,440));
        add(jPanel1, new XYConstraints(250,0,390,440));
        ImageIcon imgIcon=DBAImageResource.getResource(getClass(), "/svrmgrimages/restorewizard-1.gif");
        // The image is scaled to exactly the label's 250 by 440 box, so it fills that box whatever
        // its source size.
        jLabel1.setIcon(new ImageIcon(imgIcon.getImage().getScaledInstance(250, 440, Image.SCALE_SMOOTH)));
    }
}
