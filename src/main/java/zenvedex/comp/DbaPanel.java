package zenvedex.comp;

import javax.swing.JPanel;

import zenvedex.resource.HelpResourceBundle;

/** A panel that knows the help id of its page, looked up by key in a help bundle. */
public class DbaPanel extends JPanel {
    private HelpResourceBundle helpres;
    private String helpKey;

    public DbaPanel(HelpResourceBundle helpres, String helpKey) {
        this.helpres = helpres;
        this.helpKey = helpKey;
    }

    public String getHelpIDString() {
        // Without a bundle the key itself serves as the help id.
        return helpres == null ? helpKey : helpres.getString(helpKey);
    }

    /**
     * Later help id lookups use this bundle with the same key.
     */
    public void resetHelpResourceBundle(HelpResourceBundle helpres) {
        this.helpres = helpres;
    }
}
