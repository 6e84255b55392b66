package dalravia.tableCell;

import javax.swing.JTextField;

/** Text field of a schema cell (a column's default value); its value is the text. */
public class ColumnTextField extends JTextField
{
    /**
     * Returns the text as typed, untrimmed.
     */
    public String getValue()
    {
        return getText();
    }
}
