/*
 * Swing wizard panel that lists file-object backups read from a map file next to the wizard's
 * history file, and lets the user choose between system and user file objects. The constructor
 * lays out the panel, then reads the map through JRestoreFO and adds one row per entry to the
 * shared model foBackupTableCols. The two check boxes copy their state into the model's sysfo and
 * userfo flags. Selecting a cell in column 1 puts that cell into edit mode, and String-class cells
 * are drawn by an FoRenderer.
 */
package zallalix.restore;

import ElreMex.SmFrame;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.FOBackupObject;
import zenvedex.FullBackupFile;
import zenvedex.JRestoreFO;
import zenvedex.comp.DbaTable;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.TableColumnSelectionListener;
import zenvedex.comp.WizardTextPane;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

/*
 * Panel restoreFileObject
 *
 */

public class Panel_restore_fo extends JPanel
{
  /**
   * Supplies every visible text on this panel, looked up for the current locale.
   */
  private DBAResourceBundle res = new DBAResourceBundle(
    "svrmgrproperties.svrmgr.ResWizard",
    LocaleManager.getLocale());
  /**
   * Model behind the table. It holds the row data and also the sysfo/userfo flags that the check
   * box handlers set.
   */
  FoBackupTableCols foBackupTableCols = new FoBackupTableCols();

  private Wizard_restore parentWizard = null;
  private Vector fullInfoVector = new Vector();
  private int fullBackupListSize;
  private DbaTable table = new DbaTable(foBackupTableCols);
  JCheckBox systemfoCheckBox = new JCheckBox();
  JCheckBox userfoCheckBox = new JCheckBox();

  /**
   * jbInit must run before initRestore_Fo, because the second fills the model the table displays.
   * An exception from either is only printed, so the panel can show up partly built or with an
   * empty table.
   */
  public Panel_restore_fo(Wizard_restore paraWizard)
  {
    try
    {
      parentWizard = paraWizard;
      jbInit();
      initRestore_Fo();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  private void jbInit() throws Exception
  {
    JScrollPane jScrollPane1 = new JScrollPane();
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    JPanel jPanel3 = new JPanel();
    JScrollPane jScrollPane3 = new JScrollPane();
    JPanel jPanel4 = new JPanel();
    JLabel jLabel1 = new JLabel();
    WizardTextPane jTextPane1 = new WizardTextPane(20, 12);
    // Absolute 640x440 layout: the image sits top-left at 250x150, the text top-right at 390x150,
    // and the table area below from y=150.
    setLayout(new XYLayout(640, 440)); //640,440
    jTextPane1.setText(res.getString("Restore_File_object") +
    	res.getString("Restore_fileobject_from") +" "+
    	res.getString("Restore_wizard_open_dm") +" "+
    	res.getString("Please_modify_dmfomap"));
    jTextPane1.setBackground(parentWizard.sysColor);
    jScrollPane1.setBorder(null);
    jPanel1.setLayout(new XYLayout());
    jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
    // The system box starts checked and the user box unchecked.
    systemfoCheckBox.setSelected(true);
    systemfoCheckBox.addActionListener(new
    	ReflectionAction(this, "systemfoCheckBox_actionPerformed"));
    userfoCheckBox.addActionListener(new
    	ReflectionAction(this, "userfoCheckBox_actionPerformed"));
    jPanel2.setBorder(BorderFactory.createEtchedBorder());
    jPanel2.setLayout(new BorderLayout());
    // Language choice 2 stacks the check boxes vertically in a taller strip (55 instead of 32).
    // Other languages lay them out in a left-aligned row with the spacer jPanel4 added further
    // down.
    if(LocaleManager.getLanguageChoice() == 2)
    {
    	jPanel3.setMinimumSize(new Dimension(10,55));
    	jPanel3.setPreferredSize(new Dimension(10,55));
    	jPanel3.setLayout(
     (new VerticalFlowLayout(0,50,0,true,false)));
    }
    else
    {
	    jPanel3.setMinimumSize(new Dimension(10,32));
	    jPanel3.setPreferredSize(new Dimension(10,32));
	    jPanel3.setLayout(new FlowLayout(FlowLayout.LEFT,10,0));
    }
    systemfoCheckBox.setText(res.getString("Restore_system_fileobj"));
    userfoCheckBox.setText(res.getString("Restore_user_fileobj"));
    jPanel4.setPreferredSize(new Dimension(120, 10));

    add(jScrollPane1, new XYConstraints(250, 0, 390, 150));
    add(jPanel1, new XYConstraints(0, 150, 640, 290));
    jPanel1.add(jPanel2,   new XYConstraints(0, 0, 640, 260));
    jPanel2.add(jPanel3,  BorderLayout.NORTH);
    jPanel3.add(systemfoCheckBox, null);
    jPanel3.add(userfoCheckBox, null);
    if(LocaleManager.getLanguageChoice() != 2)
    {
    	jPanel3.add(jPanel4, null);
    }
    jPanel2.add(jScrollPane3,  BorderLayout.CENTER);
    jScrollPane3.getViewport().add(table, null);

     add(jLabel1, new XYConstraints(0, 0, 250, 150));
     jScrollPane1.getViewport().add(jTextPane1, null);


    new DefaultListModel();
    // The icon is scaled to 250x150 to fill the label's XYConstraints exactly.
    ImageIcon imgIcon = DBAImageResource.getResource(getClass(), "/svrmgrimages/restorewizard-2.gif");
    jLabel1.setIcon(new ImageIcon(imgIcon.getImage().
      getScaledInstance(250, 150, Image.SCALE_SMOOTH)));


    initColumnSizes(table);
    //table columns renderers
    setUpFoRenderer(table);
    // Both listeners react only to column 1 and only to the final, non-adjusting event, so editing
    // starts once per settled selection. The column listener covers moves within the same row, and
    // the row listener covers moves to another row.
    table.addColumnSelectionListener(new TableColumnSelectionListener(){
      public void columnSelectionChanged(ListSelectionEvent e)
      {
        if (table.getSelectedColumn() == 1 && !e.getValueIsAdjusting())
        {
          TableSelectionChanged(e);
        }
      }
    });

    table.addRowSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e)
      {
        if (table.getSelectedColumn() == 1 && !e.getValueIsAdjusting())
        {
          TableSelectionChanged(e);
        }
      }
    });
  }

  /**
   * Keeps everything up to and including the last separator. For example, "/a/b/hist.his" gives
   * stri 5 and "/a/b/". With no separator, lastIndexOf is -1 and the prefix is empty.
   */
  public void initRestore_Fo()
  {
      // The folder of the history file, with its separator.
      int stri = parentWizard.historyPath.lastIndexOf(parentWizard.fileseparator) + 1;
      String backupPath = parentWizard.historyPath.substring(0,stri);

    SmFrame frame = SmFrame.frame;
    String dmfomap;
    // The subfolder name differs by platform: "fo" on Windows, "FO" elsewhere, e.g.
    // "/a/b/FO/dmFoMap.his".
    if(SmFrame.isWindows())
    	dmfomap = parentWizard.historyPath.substring(0,stri)+"fo"+ parentWizard.fileseparator
    		+"dmFoMap.his";
    else
    	dmfomap = parentWizard.historyPath.substring(0,stri)+"FO"+ parentWizard.fileseparator
    		+"dmFoMap.his";



    JRestoreFO restorefo = new JRestoreFO();

    // If the map fails to open, no rows are added and the table stays empty.
    int rc = restorefo.utOpenFoMap(dmfomap);
    if(rc != 0)
    {
        return;
    }

    // The map is closed whatever getFoBkInfo returns, and print runs only on success. The loop
    // below still walks restorefo.fo either way.
    rc = restorefo.getFoBkInfo();

    restorefo.utCloseFoMap();

    if(rc == 0)  restorefo.print();


    FOBackupObject foBackupObject = null;
    FoBackupRowInfo newRow = null;

    for ( int i = 0; i < restorefo.fo.size(); i++) {

        foBackupObject  = (FOBackupObject) restorefo.fo.elementAt(i);
        // Type 0 becomes an "s" row and any other type a "u" row, with both names trimmed.
        if(foBackupObject.type == 0)
        	 newRow = new FoBackupRowInfo("s",foBackupObject.bkname.trim(),foBackupObject.origname.trim());
        else
        	 newRow = new FoBackupRowInfo("u",foBackupObject.bkname.trim(),foBackupObject.origname.trim());
        foBackupTableCols.addValue(newRow);
        // Fires a change event and repaints after every added row, so the table refreshes as
        // entries arrive.
        foBackupTableCols.fireTableChanged(null);
        table.revalidate();
        table.repaint();
      }
   }

   private void initColumnSizes(DbaTable table) {
     TableColumn column = null;


     // Sets preferred widths of 40, 250 and 250. The model must have at least three columns, or
     // getColumn throws.
     column = table.getColumnModel().getColumn(0);
     column.setPreferredWidth(40);
     column = table.getColumnModel().getColumn(1);
     column.setPreferredWidth(250);
     column = table.getColumnModel().getColumn(2);
     column.setPreferredWidth(250);
   }
    /**
   * defines table row information
   * @param paraVector
   */
  public void setTable(Vector paraVector)
  {
    String backupFile;
    String filename;
    String physicalFile;
    FullBackupFile myFullBackupFile;
    // Replaces all rows with one per FullBackupFile, in the order logical name, backup file,
    // physical file. Unlike initRestore_Fo, this method fires no change event.
    foBackupTableCols.removeAll();
    for (int i = 0; i < paraVector.size(); i++)
    {
      myFullBackupFile = (FullBackupFile) paraVector.elementAt(i);
      backupFile = myFullBackupFile.backup_file.trim();
      filename = myFullBackupFile.logical_file.trim();
      physicalFile = myFullBackupFile.physical_file.trim();

      FoBackupRowInfo newRow = new FoBackupRowInfo(filename, backupFile, physicalFile);
      foBackupTableCols.addValue(newRow);
    } //end of for
  }  //end of method

   public void systemfoCheckBox_actionPerformed(ActionEvent e)
   {
        // Both handlers read both boxes, so the model flags match the two boxes whichever one was
        // clicked.
        if(systemfoCheckBox.isSelected())
        	foBackupTableCols.sysfo = true;
        else
        	foBackupTableCols.sysfo = false;
        if(userfoCheckBox.isSelected())
        	foBackupTableCols.userfo = true;
        else
        	foBackupTableCols.userfo = false;
        // Ends any cell edit in progress before the panel is revalidated and repainted with the
        // new flags.
        table.editingStopped(null);
        revalidate();
		repaint();
   }
   public void userfoCheckBox_actionPerformed(ActionEvent e)
   {
        // Same body as the system handler, for the same reason: both flags are refreshed from both
        // boxes.
        if(systemfoCheckBox.isSelected())
        	foBackupTableCols.sysfo = true;
        else
        	foBackupTableCols.sysfo = false;
        if(userfoCheckBox.isSelected())
        	foBackupTableCols.userfo= true;
        else
        	foBackupTableCols.userfo = false;
        table.editingStopped(null);
        revalidate();
		repaint();
   }
   void TableSelectionChanged(ListSelectionEvent e) {

    int row = table.getSelectedRow();
    int col = table.getSelectedColumn();
    // getSelected* return -1 when nothing is selected. The upper-bound check guards against a
    // selection left over after the model shrank.
    if (row < 0 || col < 0) return;
    if (row >= table.getRowCount() || col >= table.getColumnCount())
      return;
      table.editCellAt(row, col);

  }
   private void setUpFoRenderer(DbaTable table) {

    // The String Class object is looked up once and cached in the static field. Every later call
    // reuses it.
    table.setDefaultRenderer(
      (stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass, new FoRenderer(this));

  }
  static Class stringClass;
  /**
   * Turns a checked ClassNotFoundException into an unchecked NoClassDefFoundError, so callers need
   * no try block.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException notFound) {
      throw new NoClassDefFoundError(notFound.getMessage());
    }
  }

 }
