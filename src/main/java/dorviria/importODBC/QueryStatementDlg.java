/*
 * Dialog that collects one SQL query in a text area and, on OK, appends it as a new row to the
 * query table of the given SqlQueryStatement page; Cancel only closes it. It reads and changes the
 * page's sqlQueryModel and destinationCombo directly, so the page must exist before this dialog
 * opens.
 */
package dorviria.importODBC;

import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/** Takes a SELECT statement to run on the source and adds it as a row of the query page. */
public class QueryStatementDlg extends JDialog
{
  private DBAResourceBundle res = new DBAResourceBundle("dttproperties.Import.dtt_ImportOdbcRes", LocaleManager.getLocale());
  private SqlQueryStatement page = null;
  JTextArea query_TextArea = new JTextArea(8, 40);

  public QueryStatementDlg(odbcDialog odbcdlg, boolean modal, SqlQueryStatement page)
  {
    super(odbcdlg, modal);
    this.page = page;
    jbInit();
    // Centering comes after jbInit because pack has by then fixed the dialog's size.
    GuiUt.setCenterLocation(odbcdlg, this);
  }

  void jbInit()
  {
    DbaButton ok_Button = new DbaButton(new Dimension(80, 20), true, res.getString("OK"), 'O',
        DBAImageResource.getResource(getClass(), "/dbautimages/ok.gif"), new ReflectionAction(this, "ok_Button_actionPerformed"));
    DbaButton cancel_Button = new DbaButton(new Dimension(80, 20), true, res.getString("Cancel"), 'C',
        DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"), new ReflectionAction(this, "cancel_Button_actionPerformed"));
    setTitle(res.getString("Add_SQL"));
    query_TextArea.setLineWrap(true);
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(ok_Button);
    buttons.add(cancel_Button);
    getContentPane().add(new JLabel(res.getString("Query")), BorderLayout.NORTH);
    getContentPane().add(new JScrollPane(query_TextArea), BorderLayout.CENTER);
    getContentPane().add(buttons, BorderLayout.SOUTH);
    pack();
  }

  /** The new row's destination is the blank entry, to be chosen or typed in the table. */
  public void ok_Button_actionPerformed(ActionEvent e)
  {
    String sql = query_TextArea.getText().trim();
    // A blank or whitespace-only query adds nothing and leaves the dialog open.
    if (sql.length() == 0)
      return;
    // The index is the row count before adding, so it matches the new row's position: with two
    // rows already, the query gets index 2 and becomes row 2. The column map starts as null.
    Object[] oa = { new QueryObject(sql, page.sqlQueryModel.getRowCount()), page.destinationCombo.getItemAt(0), null };
    page.sqlQueryModel.addValue(oa);
    dispose();
  }

  public void cancel_Button_actionPerformed(ActionEvent e)
  {
    dispose();
  }
}
