package dalravia.StoredCommand;

import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * One '?' value of a stored command: the text typed and how it binds, "  " the text as a string,
 * "NULL" a null, "DEFAULT" the column default.
 */
public class CommandParamObject {
    /**
     * Entry 0, two spaces, is selected first, so by default a value binds as text.
     */
    static final String[] KINDS = {"  ", "NULL", "DEFAULT"};
    JTextField text = new JTextField(20);
    JComboBox kind = new JComboBox(KINDS);

    public String getText() {
        return text.getText();
    }

    public String getSelectedItem() {
        return (String) kind.getSelectedItem();
    }
}
