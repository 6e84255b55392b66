/*
 * Runs a nine-step dialog that gathers a table definition and then issues a CREATE TABLE statement
 * built from it. The static panels vector holds one panel per step, where the index equals the
 * step number. Next creates a step's panel the first time it is reached and reuses it on later
 * visits, and cur_step selects which single panel is shown in jPanel1. When import is chosen,
 * column definitions, the table check constraint and the storage settings are read from
 * SYSTEM.SYSTABLE and SYSTEM.SYSCOLUMN for an existing table. The final panel shows SQL built by
 * combineSqlString, or by fastCombineSqlString when Last is used on step 2, and executes it on
 * Finish.
 */
package wizard.table;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DatabaseConnection;
import dalravia.DbFrame;
import dalravia.HelpButton;
import dalravia.TableNameObject;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * A modal or modeless dialog whose content is one fixed-size XYLayout panel: the current step
 * panel sits at the top and the button row sits beneath it.
 */
public class Wizard_tb extends JDialog {

    /**
     * Supplies every localized title, button label and message shown by the dialog, looked up
     * through LocaleManager's current locale.
     */
    DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard",LocaleManager.getLocale());
    
    private JPanel jPanel1 = new JPanel();
    DbaButton Cancel_Button = new DbaButton();
    DbaButton Next_Button = new DbaButton();
    DbaButton Previous_Button = new DbaButton();
    /**
     * Shortcut button shown only on step 2, and relabelled Finish on the review panel it opens; it
     * starts hidden in jbInit.
     */
    DbaButton Last_Button= new DbaButton();
    HelpButton help_Button=new HelpButton();
    
    /**
     * Indexed by step (0 to 8), so panels.elementAt(n) is the panel for step n. Because the vector
     * is static, all instances share it; cancel and successful creation empty it.
     */
    static Vector panels = new Vector();
    /**
     * Index into panels of the panel currently on screen. Each handler increments or decrements it
     * first and restores it when a step is refused.
     */
    private int cur_step = 0;
    Color sysColor = UIManager.getColor(new UIManager());

    /**
     * Records whether the step 2 panel was last filled from an existing table, so a revisit of
     * step 2 can tell whether the import choice changed.
     */
    private boolean beImported = false;
    /**
     * Table whose definition was imported; it is reused on steps 4 and 7 to load constraints and
     * storage settings from the same source.
     */
    private TableNameObject selectedImportTableName = null;

    /**
     * Builds the UI and sizes it; any exception from jbInit is printed rather than propagated,
     * leaving a partially built dialog.
     */
    public Wizard_tb(Frame frame, String title, boolean modal) {
        super(frame, title, modal);

        try {
            jbInit();
            pack();
            setResizable(false);
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same setup as the three-argument constructor but with the owner frame only, so the title
     * comes solely from jbInit.
     */
    public Wizard_tb(Frame frame) {
        super(frame);

        try {
            jbInit();
            pack();
            setResizable(false);
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    
    
    /**
     * step start from 0 to 8
     * @param step
     */
    private void setHelpId(int step){
    	String[] helpId={
    	"Wizard_tb_StepOneHelpIDInformation",	
    	"Wizard_tb_StepTwoHelpIDInformation",
    	"Wizard_tb_StepThreeHelpIDInformation",
    	"Wizard_tb_StepFourHelpIDInformation",
    	"Wizard_tb_StepFiveHelpIDInformation",
    	"Wizard_tb_StepFiftyFiveHelpIDInformation",
    	"Wizard_tb_StepSixHelpIDInformation",
    	"Wizard_tb_StepSevenHelpIDInformation",
    	"Wizard_tb_StepEightHelpIDInformation",
    	};
    	// Steps outside the nine help IDs are ignored, so help keeps its previous binding.
    	if(step<0||step>=helpId.length)return;
    	// Binds the help button and the dialog's root pane to the help entry for this step.
    	DbFrame.frame.enableDialogHelp(getRootPane(), help_Button,helpId[step],null);
    }

    /**
     * Lays out the dialog and shows step 0. It must run before pack so the preferred 640x480 size
     * is known.
     */
    private void jbInit() throws Exception {
        this.getContentPane().setLayout(new BorderLayout());
        this.setSize(new Dimension(450, 350));
        this.setTitle(res.getString("Create_Table_Wizard"));
        // XYLayout places children at absolute coordinates inside 640x480: step panels use the
        // area at y 0 to 440 and the buttons sit at y 450.
        jPanel1.setLayout(new XYLayout(640, 480));
        jPanel1.setPreferredSize(new Dimension(640, 480));
        // Handlers are named here by string, so the public method names below must match these
        // strings.
        Next_Button.addActionListener(new ReflectionAction(this,"Next_Button_actionPerformed"));
        Previous_Button.addActionListener(new ReflectionAction(this,"Previous_Button_actionPerformed"));
        Cancel_Button.addActionListener(new ReflectionAction(this,"Cancel_Button_actionPerformed"));
        Last_Button.addActionListener(new ReflectionAction(this,"Last_Button_actionPerformed"));

        Cancel_Button.setMnemonic('C');
        Cancel_Button.setText(res.getString("Cancel"));
        Next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
        Next_Button.setMnemonic('N');
        Next_Button.setText(res.getString("Next_"));
        Previous_Button.setMnemonic('P');
        Previous_Button.setText(res.getString("_Previous"));
        Last_Button.setHorizontalTextPosition(SwingConstants.LEFT);
        Last_Button.setText(res.getString("Last"));
        Last_Button.setMnemonic('L');
        
        Last_Button.setVisible(false);
        
        Previous_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/previous.gif"));
        Next_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/next.gif"));
        Cancel_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/cancelwizard.gif"));
        Last_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/last.gif"));
        
     
        
        // cur_step is still 0 here, so this always puts Panel_tb1 into panels slot 0 and shows it.
        // Previous starts disabled because there is no earlier step.
        if(cur_step == 0) {
            panels.add(cur_step, new Panel_tb1(this));
            jPanel1.add((Panel_tb1)panels.elementAt(cur_step), new XYConstraints(0, 0, 640, 440));
            Previous_Button.setEnabled(false);
            setHelpId(cur_step);
            }
        help_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/help.gif"));
        this.getContentPane().add(jPanel1, BorderLayout.NORTH);
        // Button x positions step by roughly 90 pixels; -1 lets each button keep its preferred
        // size.
        jPanel1.add(Previous_Button, new XYConstraints(191, 450, -1, -1));
        jPanel1.add(Next_Button, new XYConstraints(282, 450, -1, -1));
        jPanel1.add(Last_Button, new XYConstraints(373, 450, -1, -1));
        jPanel1.add(Cancel_Button, new XYConstraints(461, 450, -1, -1));
        jPanel1.add(help_Button, new XYConstraints(548, 450, -1, -1));
    }

    /**
     * Turns a nullable catalog value into a trimmed string, so a null becomes "" instead of
     * failing on trim.
     */
    private static String trimOrEmpty(String s) {
        return s == null ? "" : s.trim();
    }

    /**
     * Fills the given step 2 panel with one row per column of an existing table, in COLUMN_ORDER
     * order, followed by a blank entry row. The first query fetches the serial start number, which
     * is used as the size of any serial column. The second query reads the columns, and each
     * column's size, scale, nullability and default are normalized by type before a SchemaRowInfo
     * row is added.
     */
    private Panel_tb3 setImportSchema(TableNameObject total, Panel_tb3 tmpTb3) {
        String tableName = total.name;
        String ownerName = total.owner;
        // On a connection flagged isIDCAP the catalog is queried with upper-cased names, so
        // "orders" owned by "dba" is looked up as ORDERS and DBA.
        if(DbFrame.conn_DatabaseConnection.isIDCAP) {
            tableName = tableName.toUpperCase();
            ownerName = ownerName.toUpperCase();
        }
        // Stays "" when the first query fails, in which case serial columns get an empty size.
        String sN = "";
        PreparedStatement stmt   = null;
        ResultSet rs   = null;

        try {
            stmt = DbFrame.conn_DatabaseConnection.getDbConnection().prepareStatement("select SERIAL_START_NO from SYSTEM.SYSTABLE " +
                                   "where TABLE_NAME = ? and TABLE_OWNER = ?");
            stmt.setString(1, tableName);
            stmt.setString(2, ownerName);
            rs = stmt.executeQuery();
            // Only the first row is read; one SYSTABLE row is expected for a given name and owner.
            rs.next();
            sN = rs.getString(1);
            rs.close();
            stmt.close();
        }
        catch(SQLException qsne) {
            GuiUt.showSQLException(this, null, qsne);
            DbaObject.close(rs);
            DbaObject.close(stmt);
        }

        try {
            stmt = DbFrame.conn_DatabaseConnection.getDbConnection().prepareStatement("select COLUMN_NAME, TYPE_NAME, PRECISION, SCALE, NULLABLE, BIN_DEF_LEN, ASCII_DEF from SYSTEM.SYSCOLUMN " +
                                   "where TABLE_NAME = ? and TABLE_OWNER = ?" + " order by COLUMN_ORDER");
            stmt.setString(1, tableName);
            stmt.setString(2, ownerName);
            rs = stmt.executeQuery();
            while(rs.next()) {
                String colName = rs.getString(1).trim();
                String colType = rs.getString(2).toLowerCase().trim();
                // Precision, scale and default can be null in the catalog, so these use
                // trimOrEmpty while the other columns are trimmed directly.
                String colSize = trimOrEmpty(rs.getString(3));
                String colScale = trimOrEmpty(rs.getString(4));
                String colNullable = rs.getString(5).trim();
                String binDefLen = rs.getString(6).trim();
                String asciiDef = trimOrEmpty(rs.getString(7));
                // Removes one surrounding quote pair from a stored literal, e.g. 'abc' becomes
                // abc, so that combineSqlString can add its own quotes later.
                if(asciiDef.startsWith("'")) {
                      asciiDef = asciiDef.substring(1);
                }
                if(asciiDef.endsWith("'")) {
                      asciiDef = asciiDef.substring(0,asciiDef.length() - 1);
                }


                // A serial column shows its start number in the size cell, e.g. SERIAL_START_NO
                // 100 gives size "100".
                if(colType.equalsIgnoreCase("serial")) {
                    colSize = sN;
                    colScale = "";
                }

                // Types without a declared size keep only their default value
                if(colType.equalsIgnoreCase("smallint") || colType.equalsIgnoreCase("integer") || colType.equalsIgnoreCase("real") || colType.equalsIgnoreCase("double") ||
                   colType.equalsIgnoreCase("date")     || colType.equalsIgnoreCase("time")    || colType.equalsIgnoreCase("oid")    || colType.equalsIgnoreCase("timestamp") ||
                   colType.equalsIgnoreCase("file") ||
                   (colType.equalsIgnoreCase("long varchar") || colType.equalsIgnoreCase("long varbinary")) || colType.equalsIgnoreCase("nclob")) {
                      // Fixed-size and large-object types carry no size or scale, but their
                      // default value is kept.
                      colSize = colScale = "";
                }
                // Types not listed here lose size, scale and default value
                else if(!(colType.equalsIgnoreCase("smallint") || colType.equalsIgnoreCase("integer") || colType.equalsIgnoreCase("real") || colType.equalsIgnoreCase("double") ||
                            colType.equalsIgnoreCase("date")     || colType.equalsIgnoreCase("time")    || colType.equalsIgnoreCase("oid")    || colType.equalsIgnoreCase("timestamp") ||
                            colType.equalsIgnoreCase("file") || (colType.equalsIgnoreCase("long varchar") || colType.equalsIgnoreCase("long varbinary")) ||
                            colType.equalsIgnoreCase("binary") ||
                            colType.equalsIgnoreCase("char")         || colType.equalsIgnoreCase("decimal")    ||
                            colType.equalsIgnoreCase("serial")) &&
                           !(colType.equalsIgnoreCase("varchar") || colType.equalsIgnoreCase("nchar")||colType.equalsIgnoreCase("nvarchar"))) {
                   // Reached only for types outside every listed name, e.g. blob, which lose size,
                   // scale and default. Binary, char, decimal, serial, varchar, nchar and nvarchar
                   // skip both branches and keep their size.
                   colSize = colScale = asciiDef = "";
                }

                // Only decimal keeps a scale, so decimal(10,2) keeps "2" while varchar(20) ends
                // with size "20" and scale "".
                if(!colType.equalsIgnoreCase("decimal")) {
                   colScale = "";
                }

                // The catalog marks non-nullable columns with "0"; serial columns are always
                // treated as not null regardless of the flag.
                if(colNullable.equalsIgnoreCase("0") || colType.equalsIgnoreCase("serial")) {
                   colNullable = "not null";
                }
                else
                   colNullable = "null";

                // A BIN_DEF_LEN of -1 marks a column with no stored default, so any default text
                // is discarded.
                if(binDefLen.equalsIgnoreCase("-1")) {
                   asciiDef = "";
                }

                // Non-nullable columns are stored with Boolean.FALSE and the rest with TRUE; the
                // final flag is FALSE in both cases.
                if(colNullable.equalsIgnoreCase("not null")) {
                	SchemaRowInfo newRow = new SchemaRowInfo(colName, colType, colSize, colScale, Boolean.FALSE, asciiDef,Boolean.FALSE);
                	tmpTb3.jSchemaCols.addValue(newRow);
                }
                else {
                	SchemaRowInfo newRow = new SchemaRowInfo(colName, colType, colSize, colScale, Boolean.TRUE, asciiDef,Boolean.FALSE);
                	tmpTb3.jSchemaCols.addValue(newRow);
                }
           }

           // Below 252 rows a blank char(10) row is appended as the entry row. combineSqlString
           // and fastCombineSqlString rely on this when they skip the last row.
           if(tmpTb3.jSchemaCols.getRowCount() < 252) {
                  SchemaRowInfo newRow = new SchemaRowInfo( "", "char", "10", "",Boolean.TRUE,"",Boolean.FALSE);
                  tmpTb3.jSchemaCols.addValue(newRow);
           }
           rs.close();
           stmt.close();
        }
        catch(SQLException qise) {
               GuiUt.showSQLException(this, null, qise);
               DbaObject.close(rs);
               DbaObject.close(stmt);
        }

        return tmpTb3;
    }

    /**
     * Copies the imported table's CONSTR text into the step 4 editor, or clears the editor when it
     * is null. Unlike setImportSchema, names are passed as stored without upper-casing.
     */
    public Panel_tb5 setTableConstraint(TableNameObject total, Panel_tb5 tmpTb5) {
        String tableName = total.name;
        String ownerName = total.owner;
	PreparedStatement stmt = null;
	ResultSet rs  = null;
        try {
            stmt = DbFrame.conn_DatabaseConnection.getDbConnection().prepareStatement("select CONSTR from SYSTEM.SYSTABLE " +
                                   "where TABLE_NAME = ? and TABLE_OWNER = ?");
            stmt.setString(1, tableName);
            stmt.setString(2, ownerName);
            rs = stmt.executeQuery();
            rs.next();
            Object tmpObj = rs.getObject(1);
            // getObject is used so a null CONSTR is detected before toString and trim.
            if(tmpObj == null) {
              tmpTb5.TableConstraint_EditorPanel.setText("");
            }
            else {
             tmpTb5.TableConstraint_EditorPanel.setText(tmpObj.toString().trim());
            }
            rs.close();
            stmt.close();
         }
         catch(SQLException qtce) {
               GuiUt.showSQLException(this, null, qtce);
               DbaObject.close(rs);
               DbaObject.close(stmt);
         }
         return tmpTb5;
    }

    /**
     * Sets the step 7 lock mode, fill factor and cache controls from the imported table's SYSTABLE
     * row.
     */
    public Panel_tb7 setImportSchemaOthers(TableNameObject total, Panel_tb7 tmpTb7) {
        String tableName = total.name;
        String ownerName = total.owner;
	PreparedStatement stmt = null;
	ResultSet rs  = null;
        try {
             String myStr = "";
             stmt = DbFrame.conn_DatabaseConnection.getDbConnection().prepareStatement("select LOCKMODE, FILLFACTOR, CACHEMODE from SYSTEM.SYSTABLE " +
                                    "where TABLE_NAME = ? and TABLE_OWNER = ?");
             stmt.setString(1, tableName);
             stmt.setString(2, ownerName);
             rs = stmt.executeQuery();
             rs.next();
             myStr = rs.getString(1).trim();
             // LOCKMODE "T" selects table locking and "P" page locking; any other value selects
             // row locking. The other two radio buttons are cleared explicitly in every case.
             if(myStr.equals("T")) {
                  tmpTb7.tableLockModel_RadioButton.setSelected(true);
                  tmpTb7.pageLockModel_RadioButton.setSelected(false);
                  tmpTb7.rowLockModel_RadioButton.setSelected(false);
             }
             else if(myStr.equals("P")) {
                  tmpTb7.pageLockModel_RadioButton.setSelected(true);
                  tmpTb7.tableLockModel_RadioButton.setSelected(false);
                  tmpTb7.rowLockModel_RadioButton.setSelected(false);
             }
             else { /* Row Lock Mode or default */
                  tmpTb7.rowLockModel_RadioButton.setSelected(true);
                  tmpTb7.pageLockModel_RadioButton.setSelected(false);
                  tmpTb7.tableLockModel_RadioButton.setSelected(false);
                }
             // Fill factor is copied untrimmed and may be null.
             myStr = rs.getString(2);
             tmpTb7.FillFactor_TextField.setText(myStr);
             myStr = rs.getString(3).trim();
             // CACHEMODE "T" leaves NoCache unchecked; any other value checks it.
             if(myStr.equals("T")) {
                 tmpTb7.NoCache_CheckBox.setSelected(false);
             }
             else {
                 tmpTb7.NoCache_CheckBox.setSelected(true);
             }
             rs.close();
             stmt.close();
        }
        catch(SQLException qsoe) {
              GuiUt.showSQLException(this, null, qsoe);
              DbaObject.close(rs);
              DbaObject.close(stmt);
        }

        return tmpTb7;
    }

    /**
     * Builds the CREATE statement for the Next review step from panels 1 to 7, so all of them must
     * already exist. The order of clauses is: table kind, name, column definitions, primary key,
     * unique constraints, foreign keys, table check, tablespace, lock mode, fill factor, nocache.
     */
    public String combineSqlString() {
       int rowCount = 0, i = 0;
       boolean sign = false;
       String sqlString = "create ";
       String myStr = "";
       Panel_tb2 myTb2 = (Panel_tb2)panels.elementAt(1);
       Panel_tb3 myTb3 = (Panel_tb3)panels.elementAt(2);
       Panel_tb4 myTb4 = (Panel_tb4)panels.elementAt(3);
       Panel_tb5 myTb5 = (Panel_tb5)panels.elementAt(4);
       Panel_tb55 myTb55 = (Panel_tb55)panels.elementAt(5);
       Panel_tb6 myTb6 = (Panel_tb6)panels.elementAt(6);
       Panel_tb7 myTb7 = (Panel_tb7)panels.elementAt(7);

       // The step 7 radio button decides between a permanent and a temporary table.
       if(myTb7.permanent_RadioButton.isSelected()) {
         sqlString = sqlString +"table ";
       }
       else {
         sqlString = sqlString +"temporary table ";
       }
       // Secure connections qualify the table with the chosen owner, e.g. owner.tbl; otherwise
       // only the table name is written.
       if(DbFrame.frame.conn_DatabaseConnection.isSecure) {
         sqlString =sqlString+(GuiUt.getIDString((String)myTb2.ownerComboBox.getSelectedItem())) +"."+GuiUt.getIDString(myTb2.TableName_TextField.getText())+" (";
       }
       else {
         sqlString = sqlString+(GuiUt.getIDString(myTb2.TableName_TextField.getText()))+" (";
       }

       // Fewer than 252 rows means the last row is the blank entry row, so it is skipped. For
       // example, 5 rows produce 4 column definitions, while 252 rows are all emitted.
       if(myTb3.jSchemaCols.getRowCount() < 252) {
          rowCount = myTb3.jSchemaCols.getRowCount() -1;
       }
       else {
          rowCount = myTb3.jSchemaCols.getRowCount();
       }

       for(i = 0; i < rowCount; i++) {
          String cName = myTb3.jSchemaCols.getValueAt(i, 0).toString().trim();
          String type  = myTb3.jSchemaCols.getValueAt(i, 1).toString().trim();
          String size  = myTb3.jSchemaCols.getValueAt(i, 2).toString().trim();
          String scale = myTb3.jSchemaCols.getValueAt(i, 3).toString().trim();
          String nullable = myTb3.jSchemaCols.getValueAt(i, 4).toString().trim();
          String defaultValue = myTb3.jSchemaCols.getValueAt(i, 5).toString();
          // Reads the check text from row i of the step 3 table, so that table's rows must line up
          // with jSchemaCols row for row.
          String colConstraint = myTb4.jConstraintTableCols.getValueAt(i, 1).toString().trim();
          String tmpStr;
          myStr = GuiUt.getIDString(cName);
          // Size and scale become a suffix, e.g. size 10 and scale 2 give "(10,2)", size 10 alone
          // gives "(10)", and an empty size gives nothing.
          if(size.length() > 0 ) {
             tmpStr = "(" + size + (scale.length() > 0 ? ("," + scale) : "") + ")";
          }
          else {
             tmpStr = "";
          }


          // Multi-word type names are double-quoted unless they are long varchar, long varbinary,
          // nclob, blob or clob, which are written bare.
          if(type.indexOf(" ") >= 0 && (!type.equalsIgnoreCase("long varchar") && !type.equalsIgnoreCase("long varbinary")&& !type.equalsIgnoreCase("nclob")&&!type.equalsIgnoreCase("blob")&&!type.equalsIgnoreCase("clob"))) {
             myStr = myStr + " " + "\"" + type + "\"" + tmpStr;
          }
          else {
             myStr = myStr + " " + type + tmpStr;
          }

          // The nullable cell's text "false" adds not null, except for serial, whose nullability
          // is left to the type.
          if(nullable.equalsIgnoreCase("false") && !type.equalsIgnoreCase("serial")){
              myStr += " not null";
          }

          if(defaultValue.length() > 0) {
             // Numeric defaults are written as is, e.g. integer with default 0 gives "default 0".
             if(type.equalsIgnoreCase("smallint") ||
                type.equalsIgnoreCase("integer")  ||
                type.equalsIgnoreCase("real")     ||
                type.equalsIgnoreCase("double")   ||
                type.equalsIgnoreCase("decimal")) {
                 myStr = myStr + " default "  + defaultValue;
             }
             else if(type.equalsIgnoreCase("date") || type.equalsIgnoreCase("time") || type.equalsIgnoreCase("timestamp")) {
                 // a default containing "(" is a function call and stays unquoted
                 if(defaultValue.indexOf("(") >0) {
                     myStr = myStr + " default "  + defaultValue;
                 }
                 else {
                     myStr = myStr + " default "  + "\'" + defaultValue +"'";
                 }
             }
             else {
                // For other types, a default that already contains a single quote is used
                // verbatim; otherwise it is wrapped in quotes, e.g. abc gives 'abc'.
                if(defaultValue.indexOf("'") >= 0) {
                    myStr = myStr + " default "  + defaultValue;
                }
                else {
                    myStr = myStr + " default "  + "\'" + defaultValue +"'";
                }
             }
         }
         // A non-empty column constraint from step 3 is appended after the keyword check exactly
         // as entered.
         if(colConstraint.length() > 0) {
            myStr = myStr + " check " + colConstraint;
         }

         // sign flips after the first column so that every later column is preceded by " ,".
         if(!sign) {
             sign = true;
             sqlString = sqlString + myStr;
          }
          else {
             sqlString = sqlString + " ," + myStr;
          }
     }

     // The primary key clause is added only when the key text field is non-empty, using the
     // selected key's own SQL form.
     if(!myTb3.PrimaryKey_TextField.getText().trim().equalsIgnoreCase("")) {
        sqlString = sqlString+" ,"+ "primary key("+myTb3.selectedPK.toSQLString()+")";
     }

         // Each unique-constraint row supplies the constraint name in column 0 and the column list
         // in column 1.
         int count = myTb55.model.getRowCount();
         for(i =0; i < count; i++) {
       sqlString =sqlString+ " , constraint "+  myTb55.model.getValueAt(i, 0).toString() +" unique("+myTb55.model.getValueAt(i, 1).toString()+")";
     }

    count = myTb6.jTableCols.getRowCount();
    myStr = "";
    // Columns 0 and 1 of each foreign-key row are joined with no separator, followed by the
    // reference target in column 2 and the update and delete actions in columns 3 and 4.
    for(i = 0; i < count; i++) {
             sqlString = sqlString+" ," + "foreign key "+myTb6.jTableCols.getValueAt(i, 0).toString().trim() +myTb6.jTableCols.getValueAt(i, 1).toString().trim()
                          + " references " + myTb6.jTableCols.getValueAt(i, 2).toString().trim() + " "
                          + "on update " + myTb6.jTableCols.getValueAt(i, 3).toString().trim() + " "
                          + "on delete " + myTb6.jTableCols.getValueAt(i, 4).toString().trim() ;
    }

     // A table-level check from step 4 is appended only when the editor holds non-blank text.
     if(!myTb5.TableConstraint_EditorPanel.getText().trim().equalsIgnoreCase("")) {
       sqlString = sqlString + ", check "+ myTb5.TableConstraint_EditorPanel.getText().trim();
     }
     sqlString = sqlString + ")";
     // The tablespace name is always written inside double quotes after the column list closes.
     sqlString = sqlString  + " in " + "\"" + (String)myTb2.Tablespace_ComboBox.getSelectedItem() + "\"";

     // Each selected lock radio button adds its own lock mode clause.
     if(myTb7.tableLockModel_RadioButton.isSelected()) {
         sqlString = sqlString + " lock mode table";
     }
     if(myTb7.pageLockModel_RadioButton.isSelected()) {
         sqlString = sqlString + " lock mode page";
     }
     if(myTb7.rowLockModel_RadioButton.isSelected()) {
         sqlString = sqlString + " lock mode row";
     }

     // Fill factor is always written, taken from the step 7 field's value.
     sqlString = sqlString + " fillfactor " + myTb7.FillFactor_TextField.getValue();
     if(myTb7.NoCache_CheckBox.isSelected()) {
     	 sqlString = sqlString + " nocache";
     }
     return sqlString;
    }

    /**
     * Truncates the vector to its first index elements, removing from the end; e.g. size 6 with
     * index 3 keeps elements 0 to 2. It does nothing when size is at most index.
     */
    private void removeElementAfterIndex(Vector v, int index) {
        while(v.size() > index) {
            v.removeElementAt(v.size()-1);
        }
    }

    /**
     * Maps a step from 0 to 8 to its localized title and passes it to the String overload of
     * setTitle; other steps fall outside the array.
     */
    private void setTitle(int step) {
        String[] titles={
        	    res.getString("Create_Table_Wizard"),
        	    res.getString("Create_Table_Wizard_Name_the_Table"),
        	    res.getString("Create_Table_Wizard_Add_Column_to_the_Table"),
        	    res.getString("Create_Table_Wizard_Column_constraints"),
        	    res.getString("Create_Table_Wizard_Table_constraints"),
        	    res.getString("Create_Table_Wizard_Create_Unique_constraints"),
        	    res.getString("Create_Table_Wizard_Create_Foreign_Key"),
        	    res.getString("Create_Table_Wizard_Advance_Information"),
        	    res.getString("Create_Table_Wizard_Final_review"),
        	};
        setTitle(titles[step]);
    }
    /**
     * Advances one step. On the final panel it executes the SQL instead. On a step never reached
     * before it creates that step's panel, and on a step already built it revalidates and
     * refreshes as needed. It then swaps the shown panel. Any check that fails decrements cur_step
     * back.
     */
    public void Next_Button_actionPerformed(ActionEvent e) {
        // The outgoing panel is captured before cur_step moves, because its type decides which
        // path is taken.
        JPanel cur_panel =(JPanel)panels.elementAt(cur_step);
        cur_step ++;
        // On the final panel the edited SQL text is executed. On success the dialog closes and the
        // shared panels are cleared; on failure the user stays on the review step.
        if(cur_panel instanceof Panel_tb8) {
            Panel_tb8 tmpTb8 = (Panel_tb8)cur_panel;
            String s = tmpTb8.editorPanel.getText().trim();
            if(DatabaseConnection.executeSQL(this,s,false)){
                GuiUt.showInformationDlg(this, res.getString("Create_Table_Success_"));
        	setVisible(false);
                panels.removeAllElements();
        	dispose();
            }
            else cur_step--;
            return;
        } else if(panels.size() == cur_step) {

          // panels.size() equals cur_step only when no panel exists yet for the new step, so each
          // case adds exactly one panel at that index.
          switch (cur_step) {
            case 1:
	      panels.add(cur_step, new Panel_tb2(this));
              break;
	    case 2:
		{Panel_tb2 myTb2 = (Panel_tb2)panels.elementAt(cur_step-1);
		 Panel_tb3 myTb3 =  new Panel_tb3(this);
                 //check a table if existed
                 boolean tbFlag=DbFrame.conn_DatabaseConnection.isTableNameExist(myTb2.ownerComboBox.getSelectedItem().toString().trim(),myTb2.TableName_TextField.getText().trim());
                 // Stops on step 1 if owner.name already exists, showing a warning that names that
                 // table.
                 if (tbFlag) {
                     GuiUt.showWarningDlg(this,res.getString("Warning"),myTb2.ownerComboBox.getSelectedItem().toString().trim()+"."+myTb2.TableName_TextField.getText().trim()+" "+res.getString("already_exist"));
                     cur_step--;
                     break;
                 }
                // Import pre-fills the columns from the chosen table and remembers that table for
                // steps 4 and 7; otherwise the column grid starts with a single blank row.
                if(myTb2.UseImportSchema_CheckBox.isSelected()) {
                    beImported = true;
                    selectedImportTableName = (TableNameObject)myTb2.ImportedTableName_ComboBox.getSelectedItem();
		    panels.add(cur_step, setImportSchema(selectedImportTableName, myTb3));
                }else {
                    beImported = false;
                    myTb3.jSchemaCols.addEmptyRow();
		    panels.add(cur_step, myTb3);
		}
                // Last is offered only while the column panel is shown.
                Last_Button.setVisible(true);}
		break;
	    case 3:
		{Panel_tb3 myTb3 =(Panel_tb3)panels.elementAt(cur_step-1);
                 // Ends any cell edit in progress so that typed text reaches the model before
                 // validation and row counting.
                 myTb3.jTable1.editingStopped(null);
                 if(!myTb3.validateData()) {
                     cur_step--;
                     break;
                 }
                 // A single row means only the blank entry row exists, so no column has been
                 // defined yet.
                 if(myTb3.jSchemaCols.getRowCount() == 1) {
                    GuiUt.showWarningDlg(this, res.getString("Warning"), res.getString("Please_enter_table"));
                    cur_step--;
                    break;
                 }
                 // The constraint panel is built from the same column model, which keeps its rows
                 // aligned with the columns for combineSqlString.
                 Panel_tb4 myTb4 = new Panel_tb4(this, myTb3.jSchemaCols);
                 panels.add(cur_step, myTb4);
                 Last_Button.setVisible(false);
               }
		break;
	    case 4:
                 {Panel_tb4 myTb4 =(Panel_tb4)panels.elementAt(cur_step-1);
                  myTb4.jTable1.editingStopped(null);
                  Panel_tb5 myTb5 = new Panel_tb5(this);
                  // With import active, the table check constraint is pre-filled from the source
                  // table; otherwise the editor starts empty.
                  if(beImported) {
                      panels.add(cur_step, setTableConstraint(selectedImportTableName, myTb5));
                  }else {
		      panels.add(cur_step, myTb5);
		  }
                }
		break;
	    case 5:
		panels.add(cur_step, new Panel_tb55(this));
		break;
	    case 6:
                panels.add(cur_step, new Panel_tb6(this));
                break;
            case 7:
                Panel_tb7 myTb7 = new Panel_tb7(this);
                // With import active, the lock mode, fill factor and cache option are pre-filled
                // from the source table.
                if(beImported) {
                    panels.add(cur_step, setImportSchemaOthers(selectedImportTableName, myTb7));
                }else {
                    panels.add(cur_step, myTb7);
                }
	        break;
	   case 8:
                     Panel_tb8 tmpTb8 = new Panel_tb8(this);
                     // The SQL is generated only once the review panel is created, and Next turns
                     // into Finish for the execution path at the top of this method.
                     tmpTb8.editorPanel.setText(combineSqlString());
                     panels.add(cur_step,tmpTb8);
                     Next_Button.setText(res.getString("Finish"));
                     Next_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/finish.gif"));
                     Next_Button.setMnemonic('F');
          }//end of switch

        }
        else { /* cur_step <= panels.size() - 1 */
          // Revisiting a step whose panel was kept; only steps 2, 3, 4, 5 and 8 need work here.
          switch (cur_step) {
            case 2:
                {Panel_tb2 myTb2 = (Panel_tb2)panels.elementAt(cur_step-1);
                 // The existing column panel is reused and refilled only when the import choice
                 // has changed.
                 Panel_tb3 tmpTb3 = (Panel_tb3)panels.elementAt(cur_step);
                 //check a table if existed
                 boolean tbFlag=DbFrame.conn_DatabaseConnection.isTableNameExist(myTb2.ownerComboBox.getSelectedItem().toString().trim(),myTb2.TableName_TextField.getText().trim());
                 if (tbFlag) {
                     GuiUt.showWarningDlg(this,res.getString("Warning"),myTb2.ownerComboBox.getSelectedItem().toString().trim()+"."+myTb2.TableName_TextField.getText().trim()+" "+res.getString("already_exist"));
                     cur_step--;
                     break;
                 }
                 if(myTb2.UseImportSchema_CheckBox.isSelected()) {
                     TableNameObject obj = (TableNameObject)myTb2.ImportedTableName_ComboBox.getSelectedItem();
                     // Reloads when import was off before or a different table is now chosen.
                     // Panels after this step are dropped so that steps 3 onward are rebuilt from
                     // the new columns; choosing the same table again keeps all edits.
                     if(!beImported || ! obj.equals(selectedImportTableName)) {
                          beImported = true;
                          selectedImportTableName = obj;
                          tmpTb3.jSchemaCols.removeAll();
                          setImportSchema(selectedImportTableName, tmpTb3);
                          removeElementAfterIndex(panels, cur_step + 1);
                      }
                  }
                  else if(beImported) {
                          beImported =false;
                          selectedImportTableName = null;
                          tmpTb3.jSchemaCols.removeAll();
                          // Turning import off resets the grid to one blank row and drops later
                          // panels, just as a changed import does.
                          tmpTb3.jSchemaCols.addEmptyRow();
                          removeElementAfterIndex(panels, cur_step + 1);
                  }
                Last_Button.setVisible(true);}
		break;

	    case 3:
		{
		Panel_tb3 myTb3 =(Panel_tb3)panels.elementAt(cur_step-1);
                myTb3.jTable1.editingStopped(null);
                if(!myTb3.validateData()) {
                    // Return rather than break: the panel is not swapped.
                    cur_step--;
                    return;
                }
                if(myTb3.jSchemaCols.getRowCount() == 1) {
                   GuiUt.showWarningDlg(this, res.getString("Warning"), res.getString("Please_enter_table"));
                   cur_step--;
                   return;
                }

                // replace a panel left here by the Last button with a new constraint panel
                if((panels.size() > cur_step) && (!(panels.elementAt(cur_step) instanceof Panel_tb4))) {
                    // Last leaves panels holding indices 0 to 2 plus a review panel at index 3, so
                    // after Previous that slot must become a constraint panel again.
                    panels.setElementAt(new Panel_tb4(this, myTb3.jSchemaCols), cur_step);
                }
	        Last_Button.setVisible(false);}
		break;
	    case 4:
                {Panel_tb4 myTb4 =(Panel_tb4)panels.elementAt(cur_step-1);
                 // Commits a pending constraint cell edit before leaving step 3.
                 myTb4.jTable1.editingStopped(null);
                }
		break;
            case 5:
                {Panel_tb55 myTb55 =(Panel_tb55)panels.elementAt(cur_step);
                 // Clears the unique-constraint panel's dlg reference when that panel is shown
                 // again.
                 myTb55.dlg = null;
                }
                break;
	   case 8:
                Panel_tb8 tmpTb8 = (Panel_tb8)panels.elementAt(cur_step);
                // Rebuilds the SQL from the current panels because earlier steps may have been
                // edited since the review panel was created.
                tmpTb8.editorPanel.setText(combineSqlString());
                Next_Button.setText(res.getString("Finish"));
                Next_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/finish.gif"));
                Next_Button.setMnemonic('F');
                break;
         }//end of switch
      }//eof ifelse
       
      // Shared tail for both paths: the title, the shown panel and the help entry all follow
      // cur_step.
      setTitle(cur_step);
      // Removes the previous step's panel and shows the new one at the same position.
      jPanel1.remove((JPanel)panels.elementAt(cur_step-1));
      jPanel1.add((JPanel)panels.elementAt(cur_step), new XYConstraints(0, 0, 640, 440));
      setHelpId(cur_step);
      Previous_Button.setEnabled(true);
      
      jPanel1.revalidate();
      jPanel1.repaint();
   }

    /**
     * Steps back one panel. Earlier panels are kept in panels, so their contents survive, and Next
     * is always restored from Finish.
     */
    public void Previous_Button_actionPerformed(ActionEvent e) {
        // The outgoing panel is captured before cur_step changes so that it can be removed from
        // jPanel1 below.
        JPanel cur_panel = (JPanel)panels.elementAt(cur_step);
        cur_step --;
       setHelpId(cur_step);
        setTitle(cur_step);
	Next_Button.setText(res.getString("Next_"));
	Next_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/next.gif"));
	Next_Button.setMnemonic('N');
        // Step 0 disables Previous and step 1 hides Last. Step 2 shows Last again, restores its
        // label, and re-enables Next, which the Last shortcut had disabled.
        switch(cur_step) {
           case 0:
                Previous_Button.setEnabled(false);
                Next_Button.setEnabled(true);
                break;
           case 1:
		Last_Button.setVisible(false);
                break;
	   case 2:
		Next_Button.setEnabled(true);
		Last_Button.setVisible(true);
		Last_Button.setText(res.getString("Last"));
		Last_Button.setMnemonic('L');
		Last_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/last.gif"));
                break;
        }

        // Any open cell edit in the column or constraint table is committed before the panel
        // leaves the screen.
        if(cur_panel instanceof Panel_tb3) {
           Panel_tb3 p3 = (Panel_tb3)cur_panel;
           p3.jTable1.editingStopped(null);
        }
        if(cur_panel instanceof Panel_tb4) {
           Panel_tb4 p4 = (Panel_tb4)cur_panel;
           p4.jTable1.editingStopped(null);
        }
        // The panel is only detached from the view; it stays in panels for the next Next.
        jPanel1.remove(cur_panel);
        jPanel1.add((JPanel)panels.elementAt(cur_step), new XYConstraints(0, 0, 640, 440));

        jPanel1.revalidate();

        jPanel1.repaint();
    }

    /**
     * Hides and disposes the dialog after emptying the shared panels, so the next wizard starts
     * from step 0.
     */
    public void Cancel_Button_actionPerformed(ActionEvent e) {
        setVisible(false);
        panels.removeAllElements();
        dispose();
    }

    /**
     * Closing the window goes through the Cancel handler so that the shared panels are emptied in
     * that case too.
     */
    protected void processWindowEvent(WindowEvent e){
        super.processWindowEvent(e);
        if(e.getID()==WindowEvent.WINDOW_CLOSING){
            Cancel_Button_actionPerformed(null);
        }
    }

    /**
     * Builds a shorter CREATE statement for the Last shortcut using only the name and column
     * panels. It always creates a permanent table, with no check, unique or foreign-key clauses
     * and no lock, fill factor or cache options.
     */
    public String fastCombineSqlString() {
       int rowCount = 0, i = 0;
       boolean sign = false;
       String sqlString = "create ";
       String myStr = "";
       // Only panels 1 and 2 are read, which is why Last can run from step 2.
       Panel_tb2 myTb2 = (Panel_tb2)panels.elementAt(1);
       Panel_tb3 myTb3 = (Panel_tb3)panels.elementAt(2);

       sqlString = sqlString + "table ";
       if(DbFrame.frame.conn_DatabaseConnection.isSecure) {
         sqlString =sqlString+(GuiUt.getIDString((String)myTb2.ownerComboBox.getSelectedItem())) +"."+GuiUt.getIDString(myTb2.TableName_TextField.getText())+" (";
       }
       else {
         sqlString = sqlString+(GuiUt.getIDString(myTb2.TableName_TextField.getText()))+" (";
       }

       // Same row rule as combineSqlString: below 252 rows the trailing blank row is skipped.
       if(myTb3.jSchemaCols.getRowCount() < 252) {
          rowCount = myTb3.jSchemaCols.getRowCount() -1;
       }
       else {
          rowCount = myTb3.jSchemaCols.getRowCount();
       }
       for(i = 0; i < rowCount; i++) {
          // The first column and every later column are built by separate branches that differ in
          // how the name is written and in the leading comma.
          if(!sign) {
             String cName = myTb3.jSchemaCols.getValueAt(i, 0).toString().trim();
             String type  = myTb3.jSchemaCols.getValueAt(i, 1).toString().trim();
             String size  = myTb3.jSchemaCols.getValueAt(i, 2).toString().trim();
             String scale = myTb3.jSchemaCols.getValueAt(i, 3).toString().trim();
             String nullable = myTb3.jSchemaCols.getValueAt(i, 4).toString().trim();
             String defaultValue = myTb3.jSchemaCols.getValueAt(i, 5).toString();
             String tmpStr="";
             // The first column name goes through GuiUt.getIDString.
             myStr =myStr+ GuiUt.getIDString(cName);
             if(!size.equalsIgnoreCase("")) {
                tmpStr = tmpStr+"("+size;
                if(scale.equalsIgnoreCase(""))
                   tmpStr =tmpStr+")";
                else
                   tmpStr = tmpStr+ ","+scale+")";
             }
             if(type.indexOf(" ") >= 0) {
                if(type.equalsIgnoreCase("long varchar") || type.equalsIgnoreCase("long varbinary") || type.equalsIgnoreCase("blob") || type.equalsIgnoreCase("clob") || type.equalsIgnoreCase("nclob")) {
                   myStr = myStr +" "+type + tmpStr;
                }
                else {
                   myStr =myStr+ " " + "\"" + type + "\""+tmpStr;
                }
             }
             else {
                myStr =myStr+ " " + type + tmpStr;
             }

             if(nullable.equalsIgnoreCase("false") && !type.equalsIgnoreCase("serial")){
                  myStr = myStr +" not null";
             }

             if(!defaultValue.equalsIgnoreCase("")) {
                if(type.equalsIgnoreCase("smallint") ||
                   type.equalsIgnoreCase("integer")  ||
                   type.equalsIgnoreCase("real")     ||
                   type.equalsIgnoreCase("double")   ||
                   type.equalsIgnoreCase("decimal")) {
                    myStr = myStr +" default " + defaultValue;
                }
                else if(type.equalsIgnoreCase("date") || type.equalsIgnoreCase("time") || type.equalsIgnoreCase("timestamp")) {
                     // a default containing "(" is a function call and stays unquoted
                     int cp = defaultValue.indexOf("(");
                     if(cp > 0) {
                         myStr = myStr+ " default " + defaultValue;
                     }
                     else {
                         myStr = myStr+" default " + "'" + defaultValue + "'";
                     }
                 }
                 else {
                       int check = 0;
                       check = defaultValue.indexOf("'");
                       if(check >= 0) {
                           myStr = myStr+" default " + defaultValue;
                       }
                       else {
                           myStr = myStr +" default " + "'" + defaultValue + "'";
                       }
                 }
             }
             sign = true;
             sqlString = sqlString + myStr;
          }//end if
          else {
              myStr = "";
              String cName = myTb3.jSchemaCols.getValueAt(i, 0).toString().trim();
              String type  = myTb3.jSchemaCols.getValueAt(i, 1).toString().trim();
              String size  = myTb3.jSchemaCols.getValueAt(i, 2).toString().trim();
              String scale = myTb3.jSchemaCols.getValueAt(i, 3).toString().trim();
              String nullable = myTb3.jSchemaCols.getValueAt(i, 4).toString().trim();
              String defaultValue = myTb3.jSchemaCols.getValueAt(i, 5).toString();
              String tmpStr="";
              // Later column names are wrapped in double quotes directly rather than through
              // GuiUt.getIDString.
              myStr = myStr +"\""+cName+"\"";
              if(!size.equalsIgnoreCase("")) {
                 tmpStr = tmpStr + "(" + size;
                 if(scale.equalsIgnoreCase(""))
                    tmpStr =tmpStr+")";
                 else
                    tmpStr = tmpStr+ ","+scale+")";
              }
              if(type.indexOf(" ") >= 0) {
                if(type.equalsIgnoreCase("long varchar") || type.equalsIgnoreCase("long varbinary") || type.equalsIgnoreCase("clob") || type.equalsIgnoreCase("blob") || type.equalsIgnoreCase("nclob")) {
                   myStr = myStr +" "+type + tmpStr;
                }
                else {
                   myStr =myStr+ " " + "\"" + type + "\""+tmpStr;
                }
              }
              else {
                myStr =myStr+ " " + type + tmpStr;
              }

              if(nullable.equalsIgnoreCase("false") && !type.equalsIgnoreCase("serial")) {
                  myStr = myStr+" not null";
              }

              if(!defaultValue.equalsIgnoreCase("")) {
                 if(type.equalsIgnoreCase("smallint") ||
                    type.equalsIgnoreCase("integer")  ||
                    type.equalsIgnoreCase("real")     ||
                    type.equalsIgnoreCase("double")   ||
                    type.equalsIgnoreCase("decimal")) {
                     myStr = myStr + " default " + defaultValue;
                 }
                 else if(type.equalsIgnoreCase("date") || type.equalsIgnoreCase("time") || type.equalsIgnoreCase("timestamp")) {
                     int cp = defaultValue.indexOf("(");
                     if(cp > 0) {
                         myStr = myStr+ " default " + defaultValue;
                     }
                     else {
                         myStr = myStr+" default " + "'" + defaultValue + "'";
                     }
                 }
                 else {
                       int check = 0;
                       check = defaultValue.indexOf("'");
                       if(check >= 0) {
                           myStr = myStr+" default " + defaultValue;
                       }
                       else {
                           myStr = myStr + " default " + "'" + defaultValue + "'";
                       }
                 }
              }
              sqlString = sqlString +" ,"+myStr;
          }//end else
     }//end for

     // Unlike combineSqlString, the primary key clause depends on the selected key holding at
     // least one element, not on the text field.
     if(myTb3.selectedPK.size() > 0) {
         sqlString = sqlString+" ,"+ "primary key("+myTb3.selectedPK.toSQLString()+")";
     }

     sqlString = sqlString + ")";
     // The tablespace is double-quoted, and nothing follows it in this shorter form.
     sqlString = sqlString  + " in " +"\"" + (String)myTb2.Tablespace_ComboBox.getSelectedItem() + "\"";
     
     return sqlString;
    }

    /**
     * Has two roles. From step 2 it jumps straight to a review panel built by
     * fastCombineSqlString. On that review panel it executes the SQL through a plain Statement and
     * then commits explicitly.
     */
    public void Last_Button_actionPerformed(ActionEvent e) {
	// Help is pointed at the final review entry before either branch runs.
	setHelpId(8);
        JPanel cur_panel = (JPanel)panels.elementAt(cur_step);

	// On the review panel the edited text is executed as an update and the connection is
	// committed.
	if(cur_panel instanceof Panel_tb8) {
	    Statement stmt  = null;
		    try{
	    stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
	    Panel_tb8 tmpTb8 = (Panel_tb8)cur_panel;
	    String s = tmpTb8.editorPanel.getText().trim();
	    stmt.executeUpdate(s);
	    stmt.close();
	    DbFrame.conn_DatabaseConnection.getDbConnection().commit();
	    GuiUt.showInformationDlg(this, res.getString("Create_Table_Success_"));
	    
	    // On success the shared panels are cleared and the dialog is hidden.
	    panels.removeAllElements();
            setVisible(false);
	    }
	  catch(SQLException ctwfe) {
		// On failure the statement is closed and the review panel stays on screen so the SQL can
		// be edited and retried.
		GuiUt.showSQLException(this, null, ctwfe);
		DbaObject.close(stmt);
	  }
	    return;
	}

	// The review panel takes slot 3, so any panels beyond the column step are dropped first. The
	// current panel is assumed to be the column panel, since Last is visible only on step 2.
	cur_step ++;
	if(panels.size() > 3) { removeElementAfterIndex(panels, 3); }
	Panel_tb3 tb3 = (Panel_tb3) cur_panel;
        tb3.jTable1.editingStopped(null);
        // A single row means no column has been defined, so cur_step is restored and nothing
        // changes on screen.
        if(tb3.jSchemaCols.getRowCount() == 1) {
                GuiUt.showWarningDlg(this, res.getString("Warning"), res.getString("Please_enter_table"));
		cur_step--;
	}
	else {
	    Panel_tb8 tmpTb8 = new Panel_tb8(this);
	    // The review panel replaces the column panel. Next is disabled, so the statement can be
	    // executed only through the relabelled Last button.
	    tmpTb8.editorPanel.setText(fastCombineSqlString());
	    panels.add(cur_step,tmpTb8);
	    jPanel1.remove((Panel_tb3)panels.elementAt(cur_step - 1));
	    jPanel1.add((Panel_tb8)panels.elementAt(cur_step), new XYConstraints(0, 0, 640, 440));
	    Next_Button.setEnabled(false);
	    Last_Button.setText(res.getString("Finish"));
	    Last_Button.setMnemonic('F');
	    Last_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/finish.gif"));
        setTitle(res.getString("Create_Table_Wizard_Final_review"));
	}
	// Runs on every path that does not return, so Previous is enabled even after a refused jump.
	Previous_Button.setEnabled(true);
	jPanel1.revalidate();
	jPanel1.repaint();
    }

    /**
     * Returns the index of the panel currently shown, from 0 to 8.
     */
    public int getCurrentStep() {
        return cur_step;
    }

} //total panel end
