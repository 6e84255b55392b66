/*
 * Ends the ODBC import wizard. jbInit reads the previous page's table model, builds a
 * ColumnMapTransfer for each row it takes, stores that transfer back into the row and writes a
 * one-line summary per transfer. Execute walks those transfers in the same order over the source
 * and destination connections kept on the shared odbcDialog. It counts inserted rows and errors
 * across all of them and on success closes the wizard through the cancel handler.
 */
package dorviria.importODBC;

import datatransfer.DataTransferFrame;
import datatransfer.HelpButton;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.EmptyPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.table.TableModel;

/**
 * The last page: lists the transfers chosen on the previous page and, on Execute, runs each one:
 * prepares the destination table by the chosen action, then copies the source rows through the
 * column map. Errors are written to ErrImportOdbc.Log in the working folder.
 */
public class DetailInfo extends AbstractWizardPanel
{
  private DBAResourceBundle res = new DBAResourceBundle("dttproperties.Import.dtt_ImportOdbcRes", LocaleManager.getLocale());
  private String title = res.getString("Page_title_DetailInfo");
  private odbcDialog odbcdlg = null;
  private AbstractWizardPanel previous = null;
  /**
   * Filled once at construction in model row order, so it reflects the previous page as it was
   * when this page was built.
   */
  Vector transfers = new Vector();
  JTextArea summary_TextArea = new JTextArea();

  public DetailInfo(odbcDialog odbcdlg, AbstractWizardPanel previous)
  {
    this.odbcdlg = odbcdlg;
    this.previous = previous;
    jbInit();
  }

  void jbInit()
  {
    DbaButton back_Button = new DbaButton(new Dimension(80, 20), true, res.getString("Previous"), 'P',
        DBAImageResource.getResource(getClass(), "/dbautimages/previous.gif"), new ReflectionAction(this, "back_Button_actionPerformed"));
    DbaButton next_Button = new DbaButton(new Dimension(80, 20), true, res.getString("Execute"), 'E',
        DBAImageResource.getResource(getClass(), "/dbautimages/execute.gif"), new ReflectionAction(this, "next_Button_actionPerformed"));
    DbaButton cancel_Button = new DbaButton(new Dimension(80, 20), true, res.getString("Cancel"), 'C',
        DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"), new ReflectionAction(this, "cancel_Button_actionPerformed"));
    HelpButton help_Button = new HelpButton();

    // the checked rows of the table page, or every row of the query page
    TableModel model;
    // Column holding the source name: 1 on the table page, where column 0 is the check box, and 0
    // on the query page. The column map sits two columns to its right, so at column 3 or column 2.
    int srcCol;
    if (previous instanceof SourceTableView)
    {
      model = ((SourceTableView) previous).sourceTableViewTable.getModel();
      srcCol = 1;
    }
    else
    {
      model = ((SqlQueryStatement) previous).sqlQueryModel;
      srcCol = 0;
    }
    // Indexed by radioButtonValue, matching Execute: 1 creates, 2 deletes the rows, 3 appends
    // without touching the table, 4 drops and creates; index 0 has no label.
    String[] actions = { "", res.getString("Create"), res.getString("Delete"), res.getString("Append"), res.getString("Replace") };
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < model.getRowCount(); i++)
    {
      // On the table page only rows whose check cell is Boolean.TRUE are taken; an unchecked or
      // empty cell skips the row.
      if (srcCol == 1 && !Boolean.TRUE.equals(model.getValueAt(i, 0)))
        continue;
      ColumnMapTransfer cmt = ColumnMapTransfer.forRow(odbcdlg, model, i, srcCol + 2);
      // The transfer built from the row replaces the value in the row's map cell.
      model.setValueAt(cmt, i, srcCol + 2);
      transfers.add(cmt);
      sb.append(cmt.source).append("  ->  ").append(cmt.destination).append("  (").append(actions[cmt.radioButtonValue]).append(")\n");
    }
    summary_TextArea.setText(sb.toString());
    summary_TextArea.setEditable(false);

    JPanel panel4 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    panel4.add(back_Button);
    panel4.add(next_Button);
    panel4.add(new EmptyPanel());
    panel4.add(cancel_Button);
    panel4.add(help_Button);
    JPanel panel6 = new JPanel(new BorderLayout());
    panel6.add(new JScrollPane(summary_TextArea), BorderLayout.CENTER);

    setImage(DBAImageResource.getResource(getClass(), "/dttimages/ImportODBC.jpg"));
    setButtonBar(panel4);
    setTextArea(new WizardTextArea(title, res.getString("Press_execute")));
    setContent(panel6);
    DataTransferFrame.frame.enableDialogHelp(this, help_Button, "wizard_ImportODBC_DetailInfo", null);
  }

  /**
   * Runs every transfer. When all went well the wizard closes; otherwise the log is shown and the
   * page stays.
   */
  public void next_Button_actionPerformed(ActionEvent e)
  {
    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    // Counts both rows that failed and whole transfers that failed, so one bad table with five bad
    // rows before the failure adds six.
    int errors = 0;
    long rows = 0;
    StringBuffer log = new StringBuffer();
    // Both connections were stored by the source and destination login pages and must still be
    // open here.
    Connection src = odbcdlg.sourceConnection.getDbConnection();
    Connection dest = odbcdlg.destinationConnection.getDbConnection();
    for (int i = 0; i < transfers.size(); i++)
    {
      ColumnMapTransfer cmt = (ColumnMapTransfer) transfers.get(i);
      Statement stmt = null, ddl = null;
      ResultSet rs = null;
      PreparedStatement ins = null;
      try
      {
        // the source answers first, so that a source that fails leaves the destination as it was
        stmt = src.createStatement();
        rs = stmt.executeQuery(cmt.getSelectSQL());
        // Entry k is the source result column for insert parameter k+1; for example {3, 1} sends
        // column 3 to parameter 1 and column 1 to parameter 2.
        int[] srcIndex = cmt.getSourceIndexes(rs);
        ddl = dest.createStatement();
        if (cmt.radioButtonValue == 2)
          ddl.executeUpdate("delete from " + cmt.destination);
        // a table is made again only with the columns mapped to it
        if (cmt.radioButtonValue == 4 && srcIndex.length > 0)
          ddl.executeUpdate("drop table " + cmt.destination);
        if ((cmt.radioButtonValue == 1 || cmt.radioButtonValue == 4) && srcIndex.length > 0)
          ddl.executeUpdate(cmt.getCreateSQL());
        ins = dest.prepareStatement(cmt.getInsertSQL());
        // n numbers source rows from 1 for the log and advances for failed rows too. A row that
        // fails is logged and the loop goes on to the next row.
        for (int n = 1; rs.next(); n++)
        {
          try
          {
            for (int k = 0; k < srcIndex.length; k++)
              ins.setObject(k + 1, rs.getObject(srcIndex[k]));
            ins.executeUpdate();
            rows++;
          }
          catch (SQLException rowError)
          {
            errors++;
            log.append(cmt.source + " -> " + cmt.destination + ", row " + n + ": " + rowError.getMessage() + "\n");
          }
        }
      }
      catch (SQLException sqle)
      {
        // A failure in the select, the table preparation or the insert preparation ends this
        // transfer only. Whatever the delete or drop already did on the destination stays, and the
        // loop moves on to the next transfer.
        errors++;
        log.append(cmt.source + " -> " + cmt.destination + ": " + sqle.getMessage() + "\n");
      }
      // Closed after each transfer, outside the try, whether it succeeded or failed.
      DbaObject.close(rs);
      DbaObject.close(stmt);
      DbaObject.close(ddl);
      DbaObject.close(ins);
    }
    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    if (errors == 0)
    {
      GuiUt.showInformationDlg(odbcdlg, res.getString("Import_from_odbc") + " " + odbcdlg.sourceDbName + " " + res.getString("To_database")
          + " " + odbcdlg.destinationDbName + ": " + rows + " " + res.getString("rows") + " " + res.getString("successfully"));
      cancel_Button_actionPerformed(null);
    }
    else
    {
      try
      {
        // Writes the log to ErrImportOdbc.Log in the working folder, replacing any earlier one;
        // LogDialog then reads the file back for display.
        Files.write(Paths.get("ErrImportOdbc.Log"), log.toString().getBytes());
        new LogDialog(odbcdlg, true).show();
      }
      catch (IOException ioe)
      {
        // If the log cannot be written, its text is shown directly in the error dialog instead.
        GuiUt.showErrorDlg(odbcdlg, ioe.getMessage(), log.toString());
      }
    }
  }

  public void back_Button_actionPerformed(ActionEvent e)
  {
    odbcdlg.Next(previous);
  }

  public void cancel_Button_actionPerformed(ActionEvent e)
  {
    odbcdlg.cancel();
  }

  public String getTitle()
  {
    return title;
  }
}
