package NorviRix.AllSectionInfo;
import NorviRix.MainDlg;
import NorviRix.MainFrame;
import NorviRix.Preferences.Preferences;
import zenvedex.GuiUt;
import zenvedex.String_array;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaPanel;
import zenvedex.comp.DbaTable;
import zenvedex.locale.LocaleChangeListener;
import zenvedex.textField.CharField;
import zenvedex.textField.IntegerField;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import javax.swing.DefaultCellEditor;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

public class DetailInfo extends JTabbedPane implements LocaleChangeListener
{
        public CharField dbBkdirTextField = new CharField(1020, true) ;
        public CharField dbBkodrTextField = new CharField(1020, true) ;

        public DbaTable jnlTable = new DbaTable (jJnlTableCols);
        public DbaTable udfnTable  = new DbaTable (jUDFNTableCols);
        public DbaTable ivfTable  = new DbaTable (ivfTableCols);

        public static Component comp = null;

        CharField dbErmrvTextField=new CharField(500,true);

        DbaButton testSenderButton = new DbaButton();

    String_array dbBkdir_string_array = null;

 String_array dbBkodr_string_array=null;

 // splits "a/b/c" and pads each single-character part with a leading blank
 public String tolenizerSlash(String inStr){
        int slashPos = 0 ;

        String[] s = new String[3];

        slashPos = inStr.indexOf("/");
        // Precondition: the input must hold at least two slashes, or indexOf returns -1 and
        // substring throws StringIndexOutOfBoundsException; null input throws
        // NullPointerException.
        s[0]=inStr.substring(0,slashPos);

        // The remainder after the first slash is searched again, so the second indexOf finds the
        // second slash of the original string.
        inStr = inStr.substring(slashPos+1);

        slashPos = inStr.indexOf("/");
        s[1] = inStr.substring(0,slashPos);

        // Everything after the second slash becomes the last part, so "1/2/3/4" yields "3/4" there
        // and that part is not padded.
        s[2] = inStr.substring(slashPos+1);

        // The length is tested on the trimmed part but the blank is added to the untrimmed one, so
        // " 5" becomes "  5"; e.g. "1/12/5" gives " 1/12/ 5".
        if (s[0].trim().length() == 1) s[0] = " " + s[0] ;
        if (s[1].trim().length() == 1) s[1] = " " + s[1] ;
        if (s[2].trim().length() == 1) s[2] = " " + s[2] ;

        return (s[0] + "/" + s[1] + "/" + s[2]);
}//end tolenizerSlash

// splits "a:b:c" and pads each single-character part with a leading blank
public String tokenizer(String inStr){

 int pos = 0 ;

 String[] s = new String[3];

 // Precondition: at least two colons, else substring(0,-1) throws; e.g. "9:5:30" gives " 9: 5:30".
 pos = inStr.indexOf(":");
 s[0]=inStr.substring(0,pos);

 inStr = inStr.substring(pos+1);

 pos = inStr.indexOf(":");
 s[1] = inStr.substring(0,pos);

 s[2] = inStr.substring(pos+1);
 if (s[0].trim().length() == 1) s[0] = " " + s[0] ;
 if (s[1].trim().length() == 1) s[1] = " " + s[1] ;
 if (s[2].trim().length() == 1) s[2] = " " + s[2] ;

 return (s[0] + ":" + s[1] + ":" + s[2]);
 }//end tokenizer

 public String removeQutoeString (String inStr)
 {
        // Strips at most one quote at each end, independently; a lone "\"" loses its only
        // character at the start and comes back empty.
        if ( inStr.startsWith("\"")) inStr = inStr.substring(1,inStr.length());
        if ( inStr.endsWith("\""))   inStr = inStr.substring(0,inStr.length()-1);
        return inStr;
 }//public String removeQutoeString (String inStr)

void this_stateChanged(ChangeEvent e) {
        int index = this.getSelectedIndex();

        // Guards against the -1 index that JTabbedPane reports when no tab is selected.
        if ( index < 0 || index >= this.getComponentCount() ) return;

        // Every tab must be a DbaPanel, or this cast throws ClassCastException.
        DbaPanel p = ( DbaPanel ) this.getComponentAt(index);

        // The help key is bound to the root pane of whichever window hosts this pane; the help
        // menu item is updated only in the MainFrame case.
        if (comp instanceof MainDlg) {
                if (Preferences.mainHB!= null )
                Preferences.mainHB.enableHelpKey(MainDlg.maindlg.getRootPane(), p.getHelpIDString(), null );
        }else{
                if (Preferences.mainHB!= null )
                Preferences.mainHB.enableHelpKey(MainFrame.frame.getRootPane(), p.getHelpIDString(), null );
                MainFrame.frame.setHelpMenuitem(p.getHelpIDString());
        }
}



void TableSelectionChanged(ListSelectionEvent e) {
        int row = this.jnlTable.getSelectedRow();
        int col = this.jnlTable.getSelectedColumn();

        // Selection indices are -1 while nothing is selected; editCellAt is only called for a cell
        // inside the current table bounds.
        if ( row < 0 || col < 0  ) {
                return;
        }
        if (row>=jnlTable.getRowCount() || col >= jnlTable.getColumnCount()) {
                return;
        }
        this.jnlTable.editCellAt(row,col);
        return;
}

void IVFTableSelectionChanged(ListSelectionEvent e) {
        int row = this.ivfTable.getSelectedRow();
        int col = this.ivfTable.getSelectedColumn();

        if ( row < 0 || col < 0  ) {
                return;
        }
        if (row>=ivfTable.getRowCount() || col >= ivfTable.getColumnCount()) {
                return;
        }
        this.ivfTable.editCellAt(row,col);
        return;
}

void UDFNTableSelectionChanged(ListSelectionEvent e) {
        int row = this.udfnTable.getSelectedRow();
        int col = this.udfnTable.getSelectedColumn();

        if ( row < 0 || col < 0  ) {
                return;
        }
        if (row>=udfnTable.getRowCount() || col >= udfnTable.getColumnCount()) {
                return;
        }
        this.udfnTable.editCellAt(row,col);
        return;
}

private void setJnlColumn(TableColumn jnlColumn){
        CharField jnlField = new CharField(255, true);
        jnlColumn.setCellEditor(new DefaultCellEditor(jnlField) );
        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        jnlColumn.setCellRenderer(renderer);
}//end setJnlColumn

private void setUDFNDlgTableColumn() {
        // Requires the UDFN table to have at least four columns, or getColumn throws.
        TableColumn logColumn = this.udfnTable.getColumnModel().getColumn(0);
        TableColumn phyColumn = this.udfnTable.getColumnModel().getColumn(1);
        TableColumn offsetColumn = this.udfnTable.getColumnModel().getColumn(2);
        TableColumn pagenumColumn = this.udfnTable.getColumnModel().getColumn(3);

        // Each column gets its own editor field, since one DefaultCellEditor cannot edit two
        // columns at once.
        CharField logField = new CharField(18, true); //total = 18 chars
        CharField phyField = new CharField(255, true);
        // The offset column takes integer input of up to 10 characters.
        IntegerField offsetField = new  IntegerField(10 ,true,true);
        CharField pagenumField = new CharField();

        logColumn.setCellEditor(new DefaultCellEditor(logField) );
        DefaultTableCellRenderer renderer1 = new DefaultTableCellRenderer();
        logColumn.setCellRenderer(renderer1);

        phyColumn.setCellEditor(new DefaultCellEditor(phyField) );
        DefaultTableCellRenderer renderer2 = new DefaultTableCellRenderer();
        phyColumn.setCellRenderer(renderer2);

        pagenumColumn.setCellEditor(new DefaultCellEditor(pagenumField) );
        DefaultTableCellRenderer renderer3 = new DefaultTableCellRenderer();
        pagenumColumn.setCellRenderer(renderer3);

        offsetColumn.setCellEditor(new DefaultCellEditor(offsetField) );
        DefaultTableCellRenderer rendere4 = new DefaultTableCellRenderer();
        offsetColumn.setCellRenderer(rendere4);
}//end setUDFNDlgTableColumn

private void setIVFDlgTableColumn(TableColumn logColumn, TableColumn phyColumn) {
        CharField logField = new CharField(18, true); //total = 18 chars
        CharField phyField = new CharField(255, true);

        logColumn.setCellEditor(new DefaultCellEditor(logField) );
        DefaultTableCellRenderer renderer1 = new DefaultTableCellRenderer();
        logColumn.setCellRenderer(renderer1);

        phyColumn.setCellEditor(new DefaultCellEditor(phyField) );
        DefaultTableCellRenderer rendere2 = new DefaultTableCellRenderer();
        phyColumn.setCellRenderer(rendere2);

}//end setIVFDlgTableColumn

/**
 * A col3_width of zero or less skips the third column, so two-column tables can use this without
 * an out-of-range getColumn call.
 */
private void initTableColumnSizes(DbaTable table, int col1_width, int col2_width , int col3_width)
{
        TableColumn column = null;

        column = table.getColumnModel().getColumn(0);
        column.setPreferredWidth(col1_width);

        column = table.getColumnModel().getColumn(1);
        column.setPreferredWidth(col2_width);

        if (col3_width > 0) {
                column = table.getColumnModel().getColumn(2);
                column.setPreferredWidth(col3_width);
        }
}//end initTableColumnSizes


public void dbErmrvTextField_actionPerformed(ActionEvent e)  {
        // An all-blank value counts as empty and keeps the test button disabled.
        if (dbErmrvTextField.getValue().toString().trim().length()==0){
                testSenderButton.setEnabled(false);
        }else{
                testSenderButton.setEnabled(true);
        }
}

void dbErmrvTextField_keyReleased(KeyEvent e) {
        // Re-runs the same check on each key release so the button tracks the text while typing;
        // the event argument is not used.
        dbErmrvTextField_actionPerformed(null);
}

public void bkMoreButton_actionPerformed(ActionEvent e) {
        BkDirDlg dlg=null;
        // The parent window depends on the behavior mode: the main dialog while creating or
        // starting, the main frame otherwise.
        if (Preferences.behavior.equals("create") || Preferences.behavior.equals("start")) {
         dlg = new BkDirDlg(MainDlg.maindlg,dbBkdir_string_array,0);

        }else{
          dlg = new BkDirDlg(MainFrame.frame,dbBkdir_string_array,0);
        }
        GuiUt.setCenterLocation(MainFrame.frame, dlg);
        // The content is read after show() returns, so the dialog is assumed to be modal.
        dlg.show();
        // The path and the stored array change only when the dialog reports a result; otherwise
        // the previous array is kept for the next opening.
        if( dlg.result ){
                dbBkdirTextField.setText(dlg.getBackUpPath());
                dbBkdirTextField.setCaretPosition(0);
                String[] sa =  dlg.getContent4SA();
                dbBkdir_string_array = new String_array(sa);
        }
        dlg.dispose();
}//end bkMoreButton_actionPerformed

public void odrMoreButton_actionPerformed(ActionEvent e) {
        BkDirDlg dlg =null;
        if (Preferences.behavior.equals("create") || Preferences.behavior.equals("start")) {
         // The last constructor argument is 1 here and 0 in the backup-directory dialog, selecting
         // which list the shared BkDirDlg edits.
         dlg = new BkDirDlg(MainDlg.maindlg,dbBkodr_string_array,1);
        }else{
          dlg = new BkDirDlg(MainFrame.frame,dbBkodr_string_array,1);
        }
        GuiUt.setCenterLocation(MainFrame.frame, dlg);
        dlg.show();
        if( dlg.result ){
                dbBkodrTextField.setText(dlg.getBackUpPath());
                String[] sa =  dlg.getContent4SA();
                dbBkodr_string_array = new String_array(sa);
        }
        dlg.dispose();
}//end odrMoreButton_actionPerformed

}
