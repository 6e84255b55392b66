/*
 * Checks every table of a connected database: one catalog query lists the tables sorted by type,
 * owner and name, and each table is then read in full, with its row count or error placed in a row
 * of the result grid. When the dialog's repair flag is set, a table that fails has each of its
 * indexes rebuilt and is read once more. The page uses the connection that RepairTableDialog holds
 * and leaves it open. Check can be pressed again, and each press starts from an empty grid.
 */
package zallalix.diagnoseDB;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.ColumnTableModel;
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
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Wizard page that checks the tables of the chosen database, system tables first: each table
 * listed in SYSTEM.SYSTABLE is read to its end. With automatic repair, the indexes of a table
 * that fails are rebuilt and the table is read again.
 */
public class CheckBasicSystemTable extends AbstractWizardPanel {
	private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.DiagnoseRes",LocaleManager.getLocale());
	private String title = res.getString("Check_tables");
	private RepairTableDialog redlg = null;
	private AbstractWizardPanel previous = null;
	/**
	 * Columns: owner and table name, table type, and the result text.
	 */
	ColumnTableModel model = new ColumnTableModel(new String[] {res.getString("Table"), res.getString("Type"), res.getString("Result")});

	public CheckBasicSystemTable(RepairTableDialog redlg, AbstractWizardPanel previous) {
		try {
			this.redlg = redlg;
			this.previous = previous;
			jbInit();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	void jbInit() throws Exception {
		DbaButton back_Button = new DbaButton(new Dimension(80, 20), true, res.getString("Previous"), 'P', DBAImageResource.getResource(getClass(), "/dbautimages/previous.gif"), new ReflectionAction(this, "back_Button_actionPerformed"));
		DbaButton check_Button = new DbaButton(new Dimension(80, 20), true, res.getString("Check"), 'K', DBAImageResource.getResource(getClass(), "/dbautimages/ok.gif"), new ReflectionAction(this, "check_Button_actionPerformed"));
		DbaButton finish_Button = new DbaButton(new Dimension(80, 20), true, res.getString("Finish"), 'F', DBAImageResource.getResource(getClass(), "/dbautimages/finish.gif"), new ReflectionAction(this, "finish_Button_actionPerformed"));
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(back_Button);
		buttons.add(check_Button);
		buttons.add(new EmptyPanel());
		buttons.add(finish_Button);
		JTable table = new JTable(model);
		// The result column is widened because it holds error messages.
		table.getColumnModel().getColumn(2).setPreferredWidth(250);
		JPanel content = new JPanel(new BorderLayout());
		content.add(new JScrollPane(table), BorderLayout.CENTER);
		setImage(DBAImageResource.getResource(getClass(), "/svrmgrimages/DiagnoseDB.jpg"));
		setButtonBar(buttons);
		setTextArea(new WizardTextArea(title, res.getString("Press_Check")));
		setContent(content);
	}

	public void check_Button_actionPerformed(ActionEvent e) {
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		// Clears the previous results, so a second Check does not add its rows after the first
		// set.
		model.setRowCount(0);
		Connection c = redlg.conn.getDbConnection();
		// All table names are read into this list and the catalog result set is closed before any
		// table is read, because the same Statement runs each table's query, and in JDBC a new
		// query on a Statement closes the result set it had open.
		Vector tables = new Vector();
		Statement st = null;
		try {
			st = c.createStatement();
			ResultSet rs = st.executeQuery("select TABLE_OWNER, TABLE_NAME, TABLE_TYPE from SYSTEM.SYSTABLE order by TABLE_TYPE, TABLE_OWNER, TABLE_NAME");
			while (rs.next())
				tables.addElement(new String[] {rs.getString(1), rs.getString(2), rs.getString(3).trim()});
			rs.close();
			for (int i = 0; i < tables.size(); i++) {
				String[] t = (String[])tables.elementAt(i);
				// Owner and name each pass through getIDString before being joined for SQL, while
				// the grid shows them as they came from the catalog.
				String name = GuiUt.getIDString(t[0]) + "." + GuiUt.getIDString(t[1]);
				String result;
				try {
					// The row count fills the OK_rows message template; a table read without error
					// gets a result such as that message with 120 in it.
					result = GuiUt.mapStringForProperty(res.getString("OK_rows"), read(st, name));
				} catch (SQLException ex) {
					result = res.getString("Error") + " " + ex.getMessage();
					// Repair runs only when the dialog's autorepiar flag is set; if it fails, its
					// message is appended to the first error, giving "Error <first message>
					// Not_repaired <second message>" with the bundle texts.
					if (redlg.autorepiar)
						try {
							rebuildIndexes(c, st, t[0], t[1], name);
							result = GuiUt.mapStringForProperty(res.getString("Repaired_rows"), read(st, name));
						} catch (SQLException ex2) {
							result += " " + res.getString("Not_repaired") + " " + ex2.getMessage();
						}
				}
				model.addValue(new Object[] {t[0] + "." + t[1], t[2], result});
			}
		} catch (SQLException ex) {
			GuiUt.showSQLException(redlg, null, ex);
		} finally {
			// Runs after success or failure, so the statement is closed and the wait cursor
			// removed either way.
			DbaObject.close(st);
			setCursor(Cursor.getDefaultCursor());
		}
	}

	/** Reads every row of the table and answers how many there are. */
	private static String read(Statement st, String name) throws SQLException {
		// The name arrives already joined as owner.table, and the count is the number of rows
		// read, so an empty table answers "0".
		ResultSet rs = st.executeQuery("select * from " + name);
		int n = 0;
		while (rs.next())
			n++;
		rs.close();
		return String.valueOf(n);
	}

	private void rebuildIndexes(Connection c, Statement st, String owner, String table, String name) throws SQLException {
		// JDBC index metadata returns one row per index column and may include statistic rows with
		// no index name, so names are kept once each and null names are skipped.
		ResultSet rs = c.getMetaData().getIndexInfo(null, owner, table, false, false);
		Vector ix = new Vector();
		while (rs.next())
			if (rs.getString("INDEX_NAME") != null && !ix.contains(rs.getString("INDEX_NAME")))
				ix.addElement(rs.getString("INDEX_NAME"));
		rs.close();
		// A table without indexes throws instead of being read again, so the caller records
		// Not_repaired with this message.
		if (ix.size() == 0)
			throw new SQLException(res.getString("No_index"));
		for (int i = 0; i < ix.size(); i++)
			st.execute("REBUILD INDEX " + GuiUt.getIDString((String)ix.elementAt(i)) + " FOR " + name);
	}

	public void back_Button_actionPerformed(ActionEvent e) {
		redlg.Next(previous);
	}

	public void finish_Button_actionPerformed(ActionEvent e) {
		redlg.dispose();
	}

	public String getTitle() {
		return title;
	}
}
