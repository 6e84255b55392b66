/*
 * Builds the restore wizard page that lists each journal file of the database with a destination
 * in a temporary directory, and lets the user choose whether to copy them. The constructor lays
 * out the widgets. initRestore3 then reads DB_JNFIL and DB_DBDIR from dmconfig.ini, sets a default
 * temp directory, fills the table and snapshots the choices made on Panel_restore2. Editing the
 * temp directory rewrites every destination in column 1 and toggles Next. The checkbox controls
 * whether destinations can be edited, and selection listeners open the editor on a chosen
 * destination cell.
 */
package zallalix.restore;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.JdmConfig;
import zenvedex.String_array;
import zenvedex.comp.DbaTable;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.TableColumnSelectionListener;
import zenvedex.comp.WizardTextPane;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;
import zenvedex.textField.FilePathField;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

public class Panel_restore3 extends JPanel {
	private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.ResWizard",LocaleManager.getLocale());
	JCheckBox Copy_CurrentJnlFile = new JCheckBox();
	/**
	 * Table model shared by the table and the handlers below; column 1 holds destination paths.
	 */
	CrashTableCols jCrashTableCols = new CrashTableCols();
	private Wizard_restore parentWizard = null;
	private String fileseparator = System.getProperty("file.separator");
	DbaTable crash_Table = new DbaTable(jCrashTableCols);
	boolean createNewPath = false;
	FilePathField Temp_Directory = new FilePathField(parentWizard, true);
	File tmpFile = null;
	private String[] jnlFileArr = null;
	String db_dbdir = null;
	/**
	 * Scratch values reused for each row in setTableContent.
	 */
	String totalPath;
	String totalDest;
	/**
	 * These four are copied from Panel_restore2 once in initRestore3; later edits on that page are
	 * not reflected here.
	 */
	String restore_time;
	String database_name;
	String bk_config_file;
	String history_file;

	private Panel_restore2 restore2 = null;

	public Panel_restore3(Wizard_restore paraWizard, Panel_restore2 paraRestore2) {
		try {
			// parentWizard must be set before jbInit reads its exists flag, colour and Next
			// button. initRestore3 runs after jbInit so the table already has its destination
			// editor and listeners.
			parentWizard = paraWizard;
			restore2 = paraRestore2;
			jbInit();
			initRestore3();
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		setLayout(new XYLayout(640, 440));
		JScrollPane jScrollPane2 = new JScrollPane();
		JScrollPane jScrollPane1 = new JScrollPane();
		JPanel jPanel1 = new JPanel();
		JLabel jLabel2 = new JLabel();
		JLabel jLabel1 = new JLabel();
		WizardTextPane jTextPane1 = new WizardTextPane(20, 12);
		setPreferredSize(new Dimension(640, 440));
		jTextPane1.setText(res.getString("Copy_Current_Journal_File_Desc"));
		jTextPane1.setBackground(parentWizard.sysColor);
		jScrollPane1.setBorder(null);
		jPanel1.setLayout(new XYLayout());
		jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
		// setSelected does not fire action listeners, so when the box starts cleared the handler
		// is called directly to make the table read-only and grey.
		if (parentWizard.exists){
		  Copy_CurrentJnlFile.setSelected(true);
		}
		else{
		  Copy_CurrentJnlFile.setSelected(false);
		  Copy_CurrentJnlFile_actionPerformed(null);
		}
		Copy_CurrentJnlFile.setText(res.getString("Copy_Current_Journal_File"));
		Copy_CurrentJnlFile.addActionListener(new ReflectionAction(this, "Copy_CurrentJnlFile_actionPerformed"));
		jScrollPane2.setBorder(null);
		jLabel2.setText(res.getString("Temp_Directory_"));
		Temp_Directory.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Temp_Directory_actionPerformed(e);
			}
		});
		Temp_Directory.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				Temp_Directory_keyReleased(e);
			}
		});
		jPanel1.add(jScrollPane2, new XYConstraints(0, 39, 640, 251));
		jPanel1.add(Copy_CurrentJnlFile, new XYConstraints(4, 7, -1, -1));
		jPanel1.add(Temp_Directory, new XYConstraints(380, 10, 255, 20));
		jPanel1.add(jLabel2, new XYConstraints(265, 10, -1, -1));
		Temp_Directory.setBorder(BorderFactory.createLoweredBevelBorder());
		jScrollPane2.getViewport().add(crash_Table, null);
		jScrollPane1.getViewport().add(jTextPane1, null);
		// Only column 1, the destinations, gets the text-field editor.
		setDestColumn(crash_Table.getColumnModel().getColumn(1));
		// Both listeners open the editor only when copying is enabled, column 1 is selected and
		// the selection has settled, so a drag triggers a single edit.
		crash_Table.addColumnSelectionListener(new TableColumnSelectionListener(){
			public void columnSelectionChanged(ListSelectionEvent e){
				if (Copy_CurrentJnlFile.isSelected() && crash_Table.getSelectedColumn () == 1){
					if (!e.getValueIsAdjusting()){
						TableSelectionChanged(e);
					}
				}
			}
		});
		crash_Table.addRowSelectionListener(new ListSelectionListener(){
			public void valueChanged(ListSelectionEvent e){
				if (Copy_CurrentJnlFile.isSelected() && crash_Table.getSelectedColumn () == 1){
					if (!e.getValueIsAdjusting()){
						TableSelectionChanged(e);
					}
				}
			}
		});

		add(jScrollPane1, new XYConstraints(250, 0, 390, 150));
		add(jPanel1, new XYConstraints(0, 150, 640, 290));
		add(jLabel1, new XYConstraints(0, 0, 250, 150));

		ImageIcon imgIcon=DBAImageResource.getResource(this.getClass(),"/svrmgrimages/restorewizard-2.gif");
		jLabel1.setIcon(new ImageIcon(imgIcon.getImage().getScaledInstance(250,150,Image.SCALE_SMOOTH)));
	}

	public void initRestore3(){

		//Get Journal File information
		JdmConfig config = new JdmConfig();
		// Reads the section for the database the wizard was started on, from dmconfig.ini in the
		// working directory.
		config.fileOpen("dmconfig.ini", parentWizard.databaseName, "r");
		String_array temp = (String_array)config.getPara("DB_JNFIL", 53504);
		// A missing DB_JNFIL yields an empty array, so setTableContent adds no rows.
		jnlFileArr = temp == null ? new String[0] : temp.content;
		db_dbdir = (String)config.getPara("DB_DBDIR", 4096);

		config.fileClose();
		// Falls back to the working directory, then ensures a trailing separator so names can be
		// appended directly; e.g. /data/db becomes /data/db/ and the temp directory /data/db/temp.
		if (db_dbdir == null || db_dbdir.length() == 0)
			db_dbdir = System.getProperty("user.dir");
		if (!db_dbdir.endsWith(fileseparator))
			db_dbdir = new StringBuffer().append(db_dbdir).append(fileseparator).toString();
		Temp_Directory.setText(new StringBuffer().append(db_dbdir).append("temp").toString());

		// Must follow the Temp_Directory text above, since destinations are built from it.
		setTableContent();

		restore_time = restore2.getRestoreTime();
		database_name = restore2.getDatabaseName();
		bk_config_file = restore2.getBkIniFile();
		history_file = restore2.getHistoryFile();
	}

  public void setTableContent(){
    String journal = "";
  	// Stops at the first blank entry, so any entries after it get no row.
  	for (int i = 0; i < jnlFileArr.length; i++){
  		journal = jnlFileArr[i].trim();
  		if (journal.equalsIgnoreCase("")) {
  		  System.out.println("no journal file");
  		  break;
  		}
  		// A name without a separator is taken relative to db_dbdir: a.jnl gives source
  		// /data/db/a.jnl and destination /data/db/temp/a.jnl.
  		if (journal.indexOf(fileseparator) <0 ){
  		  totalPath = new StringBuffer().append(db_dbdir).append(journal) .toString();
  	    totalDest = new StringBuffer().append(Temp_Directory.getText()).append(fileseparator).append(journal).toString();
  		}
  		else{
  		  totalPath = journal;
  		  int last = journal.lastIndexOf(fileseparator);
  	    int length = journal.length();
  	    // The substring starts at the last separator and so keeps it: /logs/a.jnl yields /a.jnl,
  	    // appended directly to the temp directory.
  	    String cutRStr = new String(journal.substring(last, length));
  	    totalDest = new StringBuffer().append(Temp_Directory.getText()).append(cutRStr).toString();
  	  }

  		CrashRowInfo newRow = new CrashRowInfo(totalPath, totalDest);
  		jCrashTableCols.addValue(newRow);
    }
  }

	/**
	 * Returns the text after the last separator; with none, lastIndexOf gives -1 and the whole
	 * string is returned.
	 */
	public String getJournalFileName(String inStr){
	  int last = inStr.lastIndexOf(fileseparator);
    int length = inStr.length();
    String cutRStr = new String(inStr.substring(last+1, length));
    return cutRStr;
	}

	public void Copy_CurrentJnlFile_actionPerformed(ActionEvent e) {
		// Ends any active cell edit before editability changes, so no editor stays open across the
		// switch.
		crash_Table.editingStopped(null);
		if (Copy_CurrentJnlFile.isSelected()){
			jCrashTableCols.setCellEditable(true);
			crash_Table.setForeground(Color.black);
		}
		else{
			jCrashTableCols.setCellEditable(false);
			crash_Table.setForeground(Color.gray);
		}
	}

	void TableSelectionChanged(ListSelectionEvent e){
		int row = crash_Table.getSelectedRow();
		int col = crash_Table.getSelectedColumn();
		// The bounds checks skip a selection that no longer fits the table; editCellAt then starts
		// editing only if the model allows it.
		if (row < 0 || col < 0) return;
		if (row >= crash_Table.getRowCount()) return;
		if (col >= crash_Table.getColumnCount()) return;
		crash_Table.editCellAt(row,col);
	}

	void Temp_Directory_actionPerformed(ActionEvent e) {
		// Rebuilds every destination from the new temp directory and the file name of the current
		// destination; e.g. temp /x and /data/db/temp/a.jnl give /x/a.jnl. An empty directory
		// disables Next.
		int tableRowCount = jCrashTableCols.getRowCount();
	  for (int i=0; i<tableRowCount; i++)
      jCrashTableCols.setValueAt(new StringBuffer().append(Temp_Directory.getText())
                                                   .append(fileseparator)
                                                   .append(getJournalFileName(jCrashTableCols.getValueAt(i,1).toString()))
                                                   .toString(),
                                  i, 1);
    crash_Table.revalidate();
    crash_Table.repaint();


    if (Temp_Directory.getText().length()==0)
      parentWizard.Next_Button.setEnabled(false);
    else
			parentWizard.Next_Button.setEnabled(true);
	}

	void Temp_Directory_keyReleased(KeyEvent e) {
		// Same rewrite as the action handler, run on every key release so destinations track the
		// field while it is typed.
		int tableRowCount = jCrashTableCols.getRowCount();
	  for (int i=0; i<tableRowCount; i++)
      jCrashTableCols.setValueAt(new StringBuffer().append(Temp_Directory.getText())
                                                   .append(fileseparator)
                                                   .append(getJournalFileName(jCrashTableCols.getValueAt(i,1).toString()))
                                                   .toString(),
                                  i, 1);
    crash_Table.revalidate();
    crash_Table.repaint();

    if (Temp_Directory.getText().length()==0)
      parentWizard.Next_Button.setEnabled(false);
    else
			parentWizard.Next_Button.setEnabled(true);
	}

	private void setDestColumn(TableColumn destColumn)
  	{
  		// Destinations are edited in a CharField wrapped by DefaultCellEditor and drawn by the
  		// default text renderer.
  		CharField destField = new CharField(255, true);
    	destColumn.setCellEditor(new DefaultCellEditor(destField));
  		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
    	destColumn.setCellRenderer(renderer);
    }
}
