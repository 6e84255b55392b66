/*
 * Builds the foreign-key wizard step that lists the unique indexes a new foreign key could
 * reference, and shows the columns of the one picked. At construction, jbInit lays out the panel
 * and calls getRefTableNames. That method reads the columns chosen on the previous panel and
 * queries the SYSTEM catalog through the shared DbFrame connection. It then resolves domain types
 * to base types and keeps only the indexes whose columns match the chosen ones position by
 * position. The matching indexes become ReferenceKey items in the combo box, and choosing one
 * fills the column list.
 */
package wizard.foreignkey;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import wizard.table.ReferenceKey;

public class Panel_fk3 extends JPanel
{
  Vector myVector = new Vector();
  /**
   * Holds ReferenceKey items once filled; its selection drives what jList1 shows.
   */
  JComboBox ReferencedTableNames_ComboBox = new JComboBox();
  JList jList1 = new JList();

  /**
   * parentWizard supplies the resource bundle res and typeVector, the built-in type names; fk2
   * supplies the chosen columns.
   */
  Wizard_fk parentWizard = null;
  Panel_fk2 fk2 = null;

  public Panel_fk3(Wizard_fk paraWizard, Panel_fk2 paraFk2)
  {
    try
    {
      // Both fields must be set before jbInit, which reads parentWizard.res and, through
      // getRefTableNames, fk2; any exception is only printed, leaving the panel partly built.
      fk2 = paraFk2;
      parentWizard = paraWizard;
      jbInit();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

// Fills the combo box with the unique indexes whose columns match the
// types and lengths of the columns chosen for the foreign key.
  public void getRefTableNames()
  {
    // If no index matches, the model is never replaced further down, so this clearing is what
    // leaves the box empty.
    if (ReferencedTableNames_ComboBox != null && ReferencedTableNames_ComboBox.getItemCount() > 0)
      ReferencedTableNames_ComboBox.removeAllItems();

    Vector userChoiced = new Vector();
    Vector userChoiceDataType = new Vector();
    Vector userChoiceTypeLen = new Vector();
    byte reserve_bytes[] = new byte[16];
    
    // The three vectors stay parallel: element i of each describes the same chosen column, and i
    // is the index position it must match.
    for (int i = 0; i < fk2.selectedFk.size(); i++)
    {
      userChoiced.addElement(fk2.selectedFk.elementAt(i));
      userChoiceDataType.addElement(fk2.selectedFk.dataTypeVector.elementAt(i));
      userChoiceTypeLen.addElement(fk2.selectedFk.dataTypeLenVector.elementAt(i));
    }

    int itemCount = 0;
    itemCount = ReferencedTableNames_ComboBox.getItemCount();

    Statement stmt = null;
    ResultSet rs = null;
    Statement stmt_scan = null;
    ResultSet rs_scan = null;
    Statement stmt_domain = null;
    ResultSet rs_domain = null;
    Statement stmt_domain_ord = null;
    ResultSet rs_domain_ord = null;
    
    Vector myVector = new Vector();

    try
    {
      // Separate statements are needed because rs stays open while the per-column queries run;
      // executing another query on stmt would close rs.
      stmt_scan = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
      stmt_domain = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
      stmt_domain_ord = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
      stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
      int col_count = userChoiced.size();
      // Only unique, non-SYSTEM indexes with exactly as many columns as the foreign key are
      // candidates.
      rs = stmt.executeQuery("select TABLE_NAME, TABLE_OWNER, RESERVE3"+
        ", INDEX_NAME from SYSTEM.SYSINDEX where UNIQUE != 0"+
        " and TABLE_OWNER != 'SYSTEM' and NUM_COL ="+col_count);
      Vector columns = null;
      
      String tName;
      String oName;
      String iName;
      int column_num;
      String dataType;
      String typeLen;
      String ordColName;
      String ordTypeName;
      String ordLength;
      String[]  one_column;
      
      while (rs.next())
      {
        tName = GuiUt.rightTrim(rs.getString(1));
        oName = GuiUt.rightTrim(rs.getString(2));
        reserve_bytes = rs.getBytes(3);
        iName = GuiUt.rightTrim(rs.getString(4));
        columns = new Vector();
        
        // Chosen column count is compared with index position count, so the first chosen column
        // must match the first index column, and so on; with no chosen columns nothing is ever
        // added.
        for (int count = 0; count < userChoiced.size(); count++)
        {
          // The index stores two bytes per column position, low byte first (as IndexList reads
          // them); a negative value marks a descending column, and adding 32768 recovers the position.
          column_num = (reserve_bytes[count*2] & 0xff) | (reserve_bytes[count*2+1] << 8);
          String myStr;

          // a negative column number marks a descending index column
          if (column_num < 0)
          {
            // Example: bytes 0x03 and 0x80 give 3 | (-128 << 8) = -32765, and adding 32768 yields
            // position 3 with DESC.
            column_num = column_num + 32768;
            myStr = "DESC";
          }
          else
            myStr = "ASC";

          rs_scan = stmt_scan.executeQuery("select COLUMN_NAME, TYPE_NAME, LENGTH"+
            " from SYSTEM.SYSCOLUMN where TABLE_OWNER = '"+escapeSql(oName)+
            "' and TABLE_NAME = '"+escapeSql(tName)+"' and COLUMN_ORDER ="+column_num);
          // a missing column row rejects this index only
          if (!rs_scan.next())
          {
            rs_scan.close();
            // Emptying columns makes the size check after the loop skip this index.
            columns.removeAllElements();
            break;
          }
          
          ordColName = GuiUt.rightTrim(rs_scan.getString(1));
          ordTypeName = GuiUt.rightTrim(rs_scan.getString(2));
          ordLength = GuiUt.rightTrim(rs_scan.getString(3));
          rs_scan.close();
          
          // Lengthless types get an empty length on both sides, so an INTEGER stored with a length
          // still equals a chosen INTEGER with none.
          if (isLengthless(ordTypeName))
            ordLength = "";

          dataType = (String)userChoiceDataType.elementAt(count);
          typeLen  = (String)userChoiceTypeLen.elementAt(count);
          
          if (isLengthless(dataType))
            typeLen = "";

          // not a built-in type: resolve the domain to its base type
          if (getObjectInVectorPosition(parentWizard.typeVector,dataType) < 0)
          {
            rs_domain = stmt_domain.executeQuery("select TYPE_NAME, DATA_LEN"+
              " from SYSTEM.SYSDOMAIN where DOMAIN_NAME = '"+escapeSql(dataType)+"'");
            rs_domain.next();
            
            dataType = rs_domain.getString(1).trim();
            typeLen = rs_domain.getString(2).trim();
            rs_domain.close();
            if (isLengthless(dataType))
              typeLen = "";
          }

          if (getObjectInVectorPosition(parentWizard.typeVector,ordTypeName) < 0)
          {
            rs_domain_ord = stmt_domain_ord.executeQuery("select TYPE_NAME, DATA_LEN"+
              " from SYSTEM.SYSDOMAIN where DOMAIN_NAME = '"+escapeSql(ordTypeName)+"'");
            rs_domain_ord.next();
            
            ordTypeName = rs_domain_ord.getString(1).trim();
            ordLength = rs_domain_ord.getString(2).trim();
            rs_domain_ord.close();
            if (isLengthless(ordTypeName))
              ordLength = "";
          }
          // Each entry holds column name, resolved type, length and ASC or DESC order.
          one_column =
          new String[] {ordColName, ordTypeName, ordLength, myStr};
          
          columns.addElement(one_column);
          
          // Type and length must both match ignoring case: CHAR 10 against CHAR 20 rejects the
          // index, while INTEGER against SERIAL reaches the exception below.
          if (!ordTypeName.equalsIgnoreCase(dataType) ||
          !ordLength.equalsIgnoreCase(typeLen)) 
// exception: serial and integer columns are accepted as matching
// in either direction.
          {
            if (!(ordTypeName.equalsIgnoreCase("INTEGER") && dataType.equalsIgnoreCase("SERIAL")) &&
              !(ordTypeName.equalsIgnoreCase("SERIAL") && dataType.equalsIgnoreCase("INTEGER")))
            {
              columns.removeAllElements();
              break;
            }
          }
        }
        // Only indexes whose every position matched arrive here with a non-empty columns vector.
        if (columns.size() != 0)
        {
          myVector.addElement(new ReferenceKey(oName, tName, iName, columns));
          columns.removeAllElements();
        }
      }
      rs.close();
      stmt.close();
      
      DbaObject.close(stmt_scan);
      DbaObject.close(stmt_domain);
      DbaObject.close(stmt_domain_ord);

      // The handler is called directly after setting the model, so the list shows the columns of
      // the initially selected index without a user action.
      if (myVector.size() > 0)
      {
        DefaultComboBoxModel model = new DefaultComboBoxModel(myVector);
        ReferencedTableNames_ComboBox.setModel(model);

// Call manualy action for ReferencedTableNames_ComboBox
        ReferencedTableNames_ComboBox_actionPerformed(null);
      }
    }
    catch (SQLException qfke)
    {
      // Errors are reported with the wizard as parent, and every statement and result set is
      // closed whether or not it was created.
      GuiUt.showSQLException(parentWizard,null,qfke);

      DbaObject.close(stmt);
      DbaObject.close(rs);
      DbaObject.close(stmt_scan);
      DbaObject.close(rs_scan);
      DbaObject.close(stmt_domain);
      DbaObject.close(rs_domain);
      DbaObject.close(stmt_domain_ord);
      DbaObject.close(rs_domain_ord);
    }      
  }

  // true for fixed-size and large-object types, whose length is not compared
  private static boolean isLengthless(String t)
  {
    return t.equalsIgnoreCase("serial") || t.equalsIgnoreCase("integer")
      || t.equalsIgnoreCase("smallint") || t.equalsIgnoreCase("real")
      || t.equalsIgnoreCase("double") || t.equalsIgnoreCase("date")
      || t.equalsIgnoreCase("time") || t.equalsIgnoreCase("oid")
      || t.equalsIgnoreCase("timestamp") || t.equalsIgnoreCase("file")
      || t.equalsIgnoreCase("long varbinary") || t.equalsIgnoreCase("long varchar")
      || t.equalsIgnoreCase("clob") || t.equalsIgnoreCase("blob")
      || t.equalsIgnoreCase("nclob");
  }

  // doubles single quotes so the value can be placed inside an SQL string literal
  private static String escapeSql(String value)
  {
    // A null name is passed back unchanged; otherwise "a'b" becomes "a''b".
    if (value == null)
      return null;
    return value.replace("'", "''");
  }

  /**
   * Linear case-insensitive search over each element's toString; returns the first matching
   * position, or -1 when nothing matches or the vector is empty.
   */
  private int getObjectInVectorPosition(Vector paraVector, String paraString)
  {
    boolean finded = false;
    int pos = 0;
    
    for (int i = 0; i < paraVector.size(); i++)
    {
      if (paraVector.elementAt(i).toString().equalsIgnoreCase(paraString))
      {
        finded = true;
        pos = i;
        break;
      }
      else
      {
        if (i == paraVector.size())
        {
          finded = false;
          pos = -1;
          break;
        }
      }
    }
    
    if (finded)
      return pos;
    else
      return -1;
  }

  private void jbInit() throws Exception
  {

    // Absolute layout: the left 250 pixels hold the image and instructions, and the right
    // 390-pixel panel holds the combo box and column list.
    this.setLayout(new XYLayout(640, 440));
    JLabel jLabel4 = new JLabel();

    JPanel jPanel1 = new JPanel();
    JScrollPane jScrollPane1 = new JScrollPane();
    JLabel jLabel1 = new JLabel();
    JLabel jLabel3 = new JLabel();
    JScrollPane jScrollPane2 = new JScrollPane();
    WizardTextPane jTextPane1 = new WizardTextPane(15, 12);

    this.setPreferredSize(new Dimension(640, 440));
    this.setSize(new Dimension(609, 473));
    jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());
    jPanel1.setLayout(new XYLayout());

    jTextPane1.setText(new String(parentWizard.res.getString("Choose_the_primary")+
      parentWizard.res.getString("Please_select_the")));

    jScrollPane1.setBorder(null);

    jLabel4.setText(parentWizard.res.getString("Referenced_Table_"));

    // The handler is named by a string here, so renaming
    // ReferencedTableNames_ComboBox_actionPerformed also means changing this string.
    ReferencedTableNames_ComboBox.addActionListener(new ReflectionAction(this,
        "ReferencedTableNames_ComboBox_actionPerformed"));
    jLabel3.setText(parentWizard.res.getString("Referenced_Columns_"));
    jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
    this.add(jPanel1, new XYConstraints(250, 0, 390, 440));

    jPanel1.add(jScrollPane2, new XYConstraints(12, 81, 363, 346));
    jScrollPane2.getViewport().add(jList1, null);
    jPanel1.add(jLabel3, new XYConstraints(12, 62, -1, -1));
    jPanel1.add(jLabel4, new XYConstraints(12, 16, -1, -1));
    jPanel1.add(ReferencedTableNames_ComboBox, new XYConstraints(12, 39, 360, 18));
    this.add(jScrollPane1, new XYConstraints(0, 150, 250, 290));
    this.add(jLabel1, new XYConstraints(0, 0, 250, 150));
    jScrollPane1.getViewport().add(jTextPane1, null);

    // Runs the catalog query during construction, so fk2 must already hold the chosen columns when
    // this panel is built.
    getRefTableNames();

    ImageIcon imgIcon = DBAImageResource.getResource(getClass(),
      "/jdbaimages/fkwizard-2.gif");

    jLabel1.setIcon(imgIcon);
  }

  public void ReferencedTableNames_ComboBox_actionPerformed(ActionEvent e)
  {
    Object obj = ReferencedTableNames_ComboBox.getSelectedItem();

    // The instanceof test also covers an empty box, where the selected item is null and the list
    // is left unchanged.
    if (obj instanceof ReferenceKey)
      jList1.setListData( ((ReferenceKey)obj).columnsStr);
  }

}
