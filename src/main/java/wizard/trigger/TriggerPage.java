package wizard.trigger;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;

import java.awt.Image;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Layout of the trigger wizard's steps after the intro: picture at the top left, the step's text
 * (a bundle key) beside it, and the step's input below.
 */
class TriggerPage extends JPanel {
  TriggerPage(Wizard_trg parentWizard, String textKey, JPanel input) {
    setLayout(new XYLayout(640, 440));
    WizardTextPane jTextPane1 = new WizardTextPane(10, 12);
    JLabel picture = new JLabel();
    jTextPane1.setText(parentWizard.res.getString(textKey));
    picture.setBorder(BorderFactory.createLoweredBevelBorder());
    input.setBorder(BorderFactory.createLoweredBevelBorder());
    ImageIcon imgIcon = DBAImageResource.getResource(getClass(), "/jdbaimages/triggerwizard-2.gif");
    picture.setIcon(new ImageIcon(imgIcon.getImage().getScaledInstance(250, 150, Image.SCALE_SMOOTH)));
    add(picture, new XYConstraints(0, 0, 250, 150));
    add(jTextPane1, new XYConstraints(250, 0, 390, 150));
    add(input, new XYConstraints(0, 150, 640, 290));
  }
}
