/*
 * Shows the subscribers of one named replication on one base table as a tab, and lets the user add
 * or remove a subscriber. The constructor stores the identifiers and turns the type code into a
 * localized label. jbInit then builds the layout and calls getReplicationInfo, which reloads the
 * table model from SYSTEM.SYSSUBSCRIBE. The add and drop handlers each run one ALTER REPLICATION
 * statement and reload the model on success. A selection listener keeps the drop button enabled
 * only while a row is selected.
 */
package dalravia.Replication;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DatabaseConnection;
import dalravia.DbFrame;
import dalravia.tableModel.DBARowInfo;
import dalravia.tableModel.DalraViaAbstractTableModel;
import dalravia.tableModel.DbaTableModel;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaPanel;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.ReflectionListSelection;
import zenvedex.resource.DBAImageResource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

import wizard.async.ASyncRowInfo;
import wizard.async.Wizard_asyncdest;
import wizard.sync.SyncRowInfo;
import wizard.sync.Wizard_syncdest;

public class ReplicationInfo extends JTabbedPane
{
	/**
	 * Indexes into each row array and into the model. They must match the order of columnNames in
	 * jbInit, the select list in getReplicationInfo and the widths in initColumnSizes.
	 */
	private int DB_LINK = 0;
	private int TABLE_OWNER = 1;
	private int TABLE_NAME = 2;
	private int COLUMNS = 3;
	private int FLUSH = 4;
	private int CLEAR = 5;

	/**
	 * The ReflectionAction is built with the handler name "Drop_Button_actionPerformed", the
	 * public method defined below.
	 */
	private DbaButton Drop_Button = new DbaButton(new Dimension(160,20), DbFrame.frame.res.getString("Remove_Subscriber"), 'R',
		DBAImageResource.getResource(getClass(),"/jdbaimages/drop.gif"),
		new ReflectionAction(this, "Drop_Button_actionPerformed"));

	private DbaButton Add_Button = new DbaButton(new Dimension(160,20), DbFrame.frame.res.getString("Add_Subscriber"), 'A',
			DBAImageResource.getResource(getClass(),"/jdbaimages/create.gif"),
			new ReflectionAction(this, "Add_Button_actionPerformed"));

	private DbaTableModel model = null;
	private DalraViaAbstractTableModel absModel = null;
	private JTable table = null;
	private String repl_name = null;
	private String table_owner = null;
	private String table_name = null;
	private String project_column = null;
	/**
	 * Holds the localized label, not the raw code. Add_Button_actionPerformed compares against
	 * that label to pick a wizard.
	 */
	private String type = null;
	private JTextField Base_Table = new JTextField();
	private JTextField Project_Column = new JTextField();
	private JTextField Replication_Name = new JTextField();

	public ReplicationInfo (String repl_name, String table_owner, String table_name, String project_column, String type)
	{
		this.repl_name = repl_name;
		this.table_owner = table_owner;
		this.table_name = table_name;
		this.project_column = project_column;
		// The code is trimmed and compared ignoring case, so "a" or " A " means asynchronous. Any
		// other value, including an empty one, means synchronous, and a null type throws
		// NullPointerException.
		this.type = type.trim().equalsIgnoreCase("A")?DbFrame.frame.res.getString("Asynchronous"):DbFrame.frame.res.getString("Synchronous");
		try
		{
			jbInit();
		}
		catch(Exception e)
		{
			// Construction errors are only printed, so the tab can appear partly built.
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception
	{
		String[] columnNames ={DbFrame.frame.res.getString("Database_Link"),
				DbFrame.frame.res.getString("Schema_Name_Big"),
				DbFrame.frame.res.getString("Table_Name"),
				DbFrame.frame.res.getString("Columns"),
				DbFrame.frame.res.getString("Flush"),
				DbFrame.frame.res.getString("Clear")};

		model = new DbaTableModel(columnNames);
		absModel = new DalraViaAbstractTableModel(model);
		table = new JTable(absModel);
		DbaPanel jPanel1 = new DbaPanel(DbFrame.helpres, "replication.info");
		JPanel jPanel5 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JScrollPane jScrollPane1 = new JScrollPane();
		JPanel jPanel2 = new JPanel();
		JLabel jLabel1 = new JLabel();
		JLabel jLabel2 = new JLabel();
		JPanel jPanel4 = new JPanel();
		JLabel Replication_Type = new JLabel();

		jPanel1.setLayout(new BorderLayout(5,5));
		jPanel2.setLayout(new VerticalFlowLayout());
		jLabel1.setText(DbFrame.frame.res.getString("Base_table_"));
		jLabel2.setText(DbFrame.frame.res.getString("Project_columns_"));
		Replication_Type.setText(type + DbFrame.frame.res.getString("Replication_"));

		Replication_Name.setEnabled(false);
		Replication_Name.setEditable(false);
		jScrollPane1.setBorder(BorderFactory.createLoweredBevelBorder());
		jScrollPane1.setPreferredSize(new Dimension(454, 200));
		Base_Table.setEnabled(false);
		Project_Column.setEnabled(false);
		jPanel4.setLayout(new XYLayout());
		jPanel1.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		this.add(jPanel1, DbFrame.frame.res.getString("Replication"));
		jPanel1.add(jScrollPane1, BorderLayout.CENTER);
		jPanel1.add(jPanel2, BorderLayout.NORTH);
		jPanel2.add(jPanel5, null);
		jPanel5.add(Add_Button, null);
		jPanel5.add(Drop_Button, null);
		jPanel2.add(jPanel4, null);
		jPanel4.add(Replication_Type, new XYConstraints(0, 0, 160, 22));
		jPanel4.add(Replication_Name, new XYConstraints(160, 0, 340, 22));
		jPanel4.add(jLabel1, new XYConstraints(0, 23, 160, 22));
		jPanel4.add(Base_Table, new XYConstraints(160, 23, 340, 22));
		jPanel4.add(jLabel2, new XYConstraints(0, 46, 160, 22));
		jPanel4.add(Project_Column, new XYConstraints(160, 46, 340, 22));

		Replication_Name.setText(repl_name);
		Base_Table.setText(GuiUt.rightTrim(table_owner) + "." + GuiUt.rightTrim(table_name));
		Project_Column.setText(project_column);

		// The table must exist before initColumnSizes, and the model is filled afterwards, so the
		// columns are sized before any rows arrive.
		jScrollPane1.getViewport().add(table, null);
		initColumnSizes();
		getReplicationInfo();
		// Starts disabled because nothing is selected yet; table_valueChanged switches it on and
		// off from then on.
		Drop_Button.setEnabled(false);
		table.getSelectionModel().addListSelectionListener(new ReflectionListSelection(this, "table_valueChanged"));
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	}
	public void table_valueChanged(ListSelectionEvent e)
	{
		ListSelectionModel lsm = (ListSelectionModel)e.getSource();

		if(lsm.isSelectionEmpty() == true)
			Drop_Button.setEnabled(false);
		else
			Drop_Button.setEnabled(true);
	}
	private void initColumnSizes()
	{
		TableColumn column = null;
		DefaultTableCellRenderer renderer = null;
		// One preferred width per column, in the DB_LINK…CLEAR order. The loop reads column i from
		// the column model, so this array must not be longer than the column count.
		int[] sizes = {100, 100, 100, 160, 60, 60};

		for (int i = 0; i < sizes.length; i++)
		{
			column = table.getColumnModel().getColumn(i);
			column.setPreferredWidth(sizes[i]);
		}
	}
	// Doubles single quotes so the value can sit inside a SQL string literal
	private static String quoteLiteral(String value)
	{
		return value == null ? null : value.replace("'", "''");
	}
	// Doubles double quotes so the value can sit inside a delimited SQL identifier
	private static String quoteIdentifier(String value)
	{
		return value == null ? null : value.replace("\"", "\"\"");
	}
	/**
	 * Clears the model and refills it from a query for this owner, table and replication name,
	 * with each value escaped by quoteLiteral. On SQLException it closes whatever is open and
	 * shows the error, leaving the model empty or partly filled.
	 */
	private void getReplicationInfo()
	{
		String query;
		Statement stmt = null;
		ResultSet rs = null;

		try
		{
			// Clearing first keeps a reload after add or drop from duplicating rows.
			model.removeAll();
			stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
			query = "select DB_LINK, TABLE_OWNER, TABLE_NAME, PROJECT, FLUSH, CLEAR from SYSTEM.SYSSUBSCRIBE where BASE_TABLE_OWNER = '" + quoteLiteral(table_owner) + "' " +
					"and BASE_TABLE_NAME = '" + quoteLiteral(table_name) + "' " +
					"and REPLICATION_NAME = '" + quoteLiteral(repl_name) + "' " +
					"order by REPLICATION_NAME";

			rs = stmt.executeQuery(query);

			while(rs.next() == true)
			{
				// The six getString indexes follow the select list, which matches the parameter
				// order of getRowInfo.
				model.addValue(new DBARowInfo(getRowInfo(rs.getString(1),rs.getString(2),rs.getString(3),rs.getString(4),rs.getString(5),rs.getString(6))));
			}
			rs.close();
			stmt.close();
		}
		catch(SQLException sqle)
		{
			DbaObject.close(rs);
			DbaObject.close(stmt);
			GuiUt.showSQLException(DbFrame.frame, null, sqle);
		}
	}
	/**
	 * Builds one display row indexed by the column constants. The stored column list is rewritten
	 * as a comma-separated string. columns must be non-null, since it is trimmed first.
	 */
	private Object[] getRowInfo(String db_link, String tb_owner, String tb_name, String columns, String flush, String clear)
	{
		Object[] data = new Object[6];
		int index;
		String str, resultStr;

		data[DB_LINK] = GuiUt.rightTrim(db_link);
		data[TABLE_OWNER] = GuiUt.rightTrim(tb_owner);
		data[TABLE_NAME] = GuiUt.rightTrim(tb_name);
		str = columns.trim();
		resultStr = "";

		// Column names are separated by NUL characters; join them with commas
		while(true)
		{
			// Splits from the right on the NUL character. For example, "A\0B\0C" gives index 3 and
			// "C", then "A\0B" gives "B,C", then "A" gives index -1 and the whole remainder, so
			// the result is "A,B,C". Input with no NUL comes back unchanged.
			index = str.lastIndexOf(0);
			if(resultStr.length() == 0)
				resultStr = str.substring(index+1);
			else
				resultStr = str.substring(index+1) + "," + resultStr;
			if(index < 0)
				break;
			// Trimming after each cut drops padding around every name, not just at the ends.
			str = str.substring(0, index).trim();
		}
		data[COLUMNS] = resultStr;
		data[FLUSH] = flush;
		data[CLEAR] = clear;

		return data;
	}
	/**
	 * Shows the asynchronous or synchronous destination wizard depending on the type label. The
	 * wizard fills the Vector with a row-info object, which becomes the ADD REPLICATE TO clause.
	 * An empty Vector after show() returns means nothing was chosen, and only element 0 is used.
	 */
	public void Add_Button_actionPerformed(ActionEvent e)
	{
		boolean result = false;

		if(type.equals(DbFrame.frame.res.getString("Asynchronous")))
		{
			Vector v = new Vector();
			Wizard_asyncdest dlg = new Wizard_asyncdest(DbFrame.frame, table_owner, table_name, v);
			GuiUt.setCenterLocation(DbFrame.frame, dlg);
			dlg.show();
			if(v.size() == 0)
				return;
			ASyncRowInfo data = (ASyncRowInfo)v.elementAt(0);
			// Owner and table are wrapped in double quotes with inner quotes doubled. The
			// replication name and the wizard's SQL text are inserted as they are.
			String query = "ALTER REPLICATION " + repl_name + " ON \"" + quoteIdentifier(table_owner) + "\".\"" +
					quoteIdentifier(table_name) + "\" " +
					"ADD REPLICATE TO " + data.toSQLString();
			result = DatabaseConnection.executeSQL(query);
		}
		else
		{
			Vector v = new Vector();
			Wizard_syncdest dlg = new Wizard_syncdest(DbFrame.frame, table_owner, table_name, v);
			GuiUt.setCenterLocation(DbFrame.frame, dlg);
			dlg.show();
			if(v.size() == 0)
				return;
			SyncRowInfo data = (SyncRowInfo)v.elementAt(0);
			String query = "ALTER REPLICATION " + repl_name + " ON \"" + quoteIdentifier(table_owner) + "\".\"" +
					quoteIdentifier(table_name) + "\" " +
					"ADD REPLICATE TO " + data.toSQLString();
			result = DatabaseConnection.executeSQL(query);
		}
		// Only a successful statement triggers the reload and the change event that redraws the
		// table.
		if(result == true)
		{
			getReplicationInfo();
			absModel.fireTableChanged(new TableModelEvent(absModel));
		}
	}
	public void Drop_Button_actionPerformed(ActionEvent e)
	{
		String query, dblink, tbowner, tbname, str1, str2;
		int reply, row;
		boolean result;

		row = table.getSelectedRow();
		// getSelectedRow returns -1 when nothing is selected, which the second test rejects.
		if(row >= table.getRowCount() || row < 0)
			return;
		dblink = (String)model.getValueAt(row, DB_LINK);
		tbowner = (String)model.getValueAt(row, TABLE_OWNER);
		tbname = (String)model.getValueAt(row, TABLE_NAME);
		str1 = DbFrame.frame.res.getString("Do_you_want_to_drop_replication_to");
		str2 = GuiUt.mapStringForProperty(str1,dblink);
		reply = GuiUt.showOptionDlg(DbFrame.frame, DbFrame.frame.res.getString("Drop_Replication"), str2+" ?");
		// Only reply 0 counts as confirmation; every other reply cancels.
		if(reply != 0)
			return;
		// For example, link L1, owner O and table T give …DROP REPLICATE TO L1:"O"."T", with the
		// link inserted unquoted.
		query = "ALTER REPLICATION " + repl_name + " ON \"" + quoteIdentifier(table_owner) + "\".\"" +
				quoteIdentifier(table_name) + "\" " +
				"DROP REPLICATE TO " + dblink +
				":\"" + quoteIdentifier(tbowner) + "\".\"" + quoteIdentifier(tbname) + "\"";
		result = DatabaseConnection.executeSQL(query);
		if(result == true)
		{
			getReplicationInfo();
			absModel.fireTableChanged(new TableModelEvent(absModel));

			// If the dropped row was the last one, the old index is now past the end, so the
			// selection is cleared. The listener then disables the drop button.
			if(row >= table.getRowCount())
				table.clearSelection();
		}
	}
}
