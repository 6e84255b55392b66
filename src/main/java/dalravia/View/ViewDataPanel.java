/*
 * Shows the rows of one database view, named by the owner and name in a ViewInfo, as a paged table
 * that can be filtered. initPanel builds the panel once. getTableData counts the rows that match
 * the current filter and leaves an open scrollable result set in the shared DbFrame.frame.tableRS.
 * setData copies one page from it, rows data_start up to but not including data_end, into the
 * DataTableModel shown through DalraViaAbstractTableModel. Paging buttons go through ButtonAction
 * and filter edits through Filter_Button_actionPerformed; both move the data_* counters and then
 * call setData again.
 */
package dalravia.View;

import com.borland.jbcl.layout.VerticalFlowLayout;

import dalravia.DbFrame;
import dalravia.Table.DataFilterDlg;
import dalravia.Table.DataTableModel;
import dalravia.Table.SchemaTableModel;
import dalravia.Table.SchemaType;
import dalravia.tableCell.BlobCellObject;
import dalravia.tableCell.BlobEditor;
import dalravia.tableCell.BlobEditorButton;
import dalravia.tableCell.BlobEditorButtonInterface;
import dalravia.tableCell.BlobEditorNoJAIButton;
import dalravia.tableCell.OidEditor;
import dalravia.tableCell.OidRenderer;
import dalravia.tableModel.DalraViaAbstractTableModel;
import dalravia.tableModel.DbaTableModel;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaPanel;
import zenvedex.comp.DbaTable;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.TableColumnSelectionListener;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.DecimalField;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class ViewDataPanel extends DbaPanel
{
	/**
	 * Field initializers run before the constructor body, so the button labels below come from the
	 * frame's bundle. Later strings, such as the record count and the filter dialog title, come
	 * from viewInfo.res1, which the constructor puts here.
	 */
	private DBAResourceBundle res = DbFrame.frame.getResourceBundle();

	private DataTableModel dataModel = null;

	private ViewBrowseDataTableModel viewBrowseDataTableModel = null;
	private DalraViaAbstractTableModel absDataModel = null;
	private DbaTable Table_Data = null;
	private JLabel infoLabel = new JLabel();
	private DbaTableModel schemaModel = null;
	private String view_owner = "";
	private String view_name = "";
	/**
	 * Paging state: data_start is the 0-based index of the first shown row, data_end is one past
	 * the last shown row, data_max is the number of matching rows, data_offset is the page size,
	 * and data_counter follows data_start as pages move.
	 */
	private int data_start = 0;
	private int data_end = 0;
	private int next_data_start = 0;
	private int data_max = 0;
	private int data_offset = 0;
	private int data_counter = 0;
	private String where_text = "";
	private ViewInfo viewInfo = null;
	/**
	 * Both hold -1 until a row is selected; TableRowSelectionChanged uses them to tell a real row
	 * change from a column-only change or a repeated event.
	 */
	private int previous_row = -1;
	private int current_row = -1;

	private DbaButton Data_Down_Button = new DbaButton(new Dimension(100, 20),
			res.getString("Page_Down"), 'W',
			DBAImageResource.getResource(getClass(),
					"/jdbaimages/pagedown.gif"), new ReflectionAction(this,
					"Data_Down_Button_actionPerformed"));

	private DbaButton Data_Up_Button = new DbaButton(new Dimension(100, 20),
			res.getString("Page_Up"), 'U', DBAImageResource.getResource(
					getClass(), "/jdbaimages/pageup.gif"),
			new ReflectionAction(this, "Data_Up_Button_actionPerformed"));
	private DbaButton Data_First_Button = new DbaButton(new Dimension(100, 20),
			res.getString("First"), 'F', DBAImageResource.getResource(
					getClass(), "/jdbaimages/datafirst.gif"),
			new ReflectionAction(this, "Data_First_Button_actionPerformed"));

	private DbaButton Data_Last_Button = new DbaButton(new Dimension(100, 20),
			res.getString("Last"), 'L', DBAImageResource.getResource(
					getClass(), "/jdbaimages/datalast.gif"),
			new ReflectionAction(this, "Data_Last_Button_actionPerformed"));

	private DbaButton Filter_Button = new DbaButton(new Dimension(100, 20),
			res.getString("Filter"), 'F', DBAImageResource.getResource(
					getClass(), "/jdbaimages/filter.gif"),
			new ReflectionAction(this, "Filter_Button_actionPerformed"));

	private static final int BLOB = 0;
	private static final int STRING = 1;
	private static final int BOOLEAN = 2;
	private static final int INTEGER = 3;
	private static final int REAL = 4;
	private static final int DOUBLE = 5;
	private static final int SHORT = 6;
	private static final int DATE = 7;
	private static final int TIME = 8;
	private static final int TIMESTAMP = 9;

	/**
	 * Snapshot of the paging state in the order start, end, max, offset, counter. It is built from
	 * the fields while they are still 0, then rewritten by setData, getTableData and ButtonAction.
	 */
	private int[] button_info =
	{ data_start, data_end, data_max, data_offset, data_counter };

	/**
	 * Enabled state in the order up, down, first, last, matching setButtonStatus. At construction
	 * data_max and data_offset are both 0, so all four start false.
	 */
	private boolean[] button_status =
	{ false, data_max > data_offset, false, data_max > data_offset };

	/**
	 * These values are the action ids that ButtonAction switches on; the four button handlers pass
	 * the same numbers as literals.
	 */
	private static final int PAGEUP = 0;
	private static final int PAGEDOWN = 1;
	private static final int PAGEFIRST = 2;
	private static final int PAGELAST = 3;

	public ViewDataPanel(String helpid, ViewInfo viewInfo)
	{
		super(DbFrame.helpres, helpid);
		this.viewInfo = viewInfo;
		this.view_owner = viewInfo.view_owner;
		this.view_name = viewInfo.view_name;
		res = viewInfo.res1;
	}

	public void initPanel()
	{
		// Makes initPanel safe to call more than once, because a built panel already has children.
		if (getComponentCount() > 0)
		{
			return;
		}
		this.schemaModel = viewInfo.schemaTableModel;
		JPanel jPanel7 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel jPanel1 =
				new JPanel(new VerticalFlowLayout(VerticalFlowLayout.TOP, 0, 0,
						true, true));
		JPanel jPanel2 = new JPanel(new BorderLayout());
		JPanel jPanel4 = new JPanel(new BorderLayout());
		infoLabel.setText("");

		jPanel1.add(jPanel7, null);
		jPanel7.add(Filter_Button, null);
		jPanel7.add(Data_Up_Button, null);
		jPanel7.add(Data_Down_Button, null);
		jPanel7.add(Data_First_Button, null);
		jPanel7.add(Data_Last_Button, null);
		jPanel1.add(jPanel2, null);
		jPanel2.add(infoLabel, BorderLayout.CENTER);
		dataModel = new DataTableModel(schemaModel, view_owner, view_name);
		absDataModel = new DalraViaAbstractTableModel(dataModel);
		Table_Data = new DbaTable(absDataModel);
		// Both the data model and the wrapping model are given the table, so editors and header
		// handling can reach it.
		dataModel.setTable(Table_Data);
		absDataModel.setTable(Table_Data, true);
		Table_Data.getTableHeader().setReorderingAllowed(false);
		Table_Data.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		Table_Data.setAutoResizeMode(DbaTable.AUTO_RESIZE_OFF);
		Table_Data
				.addColumnSelectionListener(new TableColumnSelectionListener()
				{
					public void columnSelectionChanged(ListSelectionEvent e)
					{
						if (e.getValueIsAdjusting() == false)
						{
							TableColumnSelectionChanged(e);
						}
					}
				});
		Table_Data.addRowSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent e)
			{
				Component c = Table_Data.getEditorComponent();
				// A row change is forwarded when the event is null, when it is the final event of
				// a drag, or when a blob editor button is the active editor, even while the
				// selection is still adjusting.
				if (e == null
						|| e.getValueIsAdjusting() == false
						|| (c != null && c instanceof dalravia.tableCell.BlobEditorButton))
				{
					TableRowSelectionChanged(e);
				}
			}
		});
		setUpCellEditor(Table_Data);
		data_counter = 0;
		data_offset = 0;
		data_max = 0;
		data_end = 0;
		// All paging counters are reset before the first load; the page size is read first, as
		// getTableData sets the buttons from it.
		data_start = 0;
		// Page size comes from the frame setting and must be nonzero, because ButtonAction divides
		// by it with % for the up and last actions.
		data_offset = DbFrame.frame.px.getNumRecord();
		// Opens DbFrame.frame.tableRS and sets data_max before data_end is clamped below. For
		// example, 30 matching rows with a page size of 50 give data_end 30.
		getTableData();
		if (data_max < data_offset)
		{
			data_end = data_max;
		} else
		{
			data_end = data_offset;
		}
		// Reads the first page from the result set that getTableData just opened.
		setData(DbFrame.frame.tableRS);
		setEditable(false);
		absDataModel.addMouseListenerToHeaderInTable(Table_Data);
		JScrollPane jScrollPane9 = new JScrollPane(Table_Data);
		jScrollPane9.setPreferredSize(new Dimension(200, 200));
		jPanel4.add(jScrollPane9, BorderLayout.CENTER);
		TableColumnModel tcm = Table_Data.getColumnModel();
		// Column 0 holds the "VIEW" placeholder that setData puts in each row. Width 0 and no
		// resizing keep it out of sight, while the oid editor and renderer still serve it.
		TableColumn firstcolumn = tcm.getColumn(0);
		firstcolumn.setPreferredWidth(0);
		firstcolumn.setResizable(false);
		firstcolumn.setCellEditor(new OidEditor(Table_Data));
		firstcolumn.setCellRenderer(new OidRenderer());
		setLayout(new BorderLayout());
		add(jPanel4, BorderLayout.CENTER);
		add(jPanel1, BorderLayout.NORTH);
	}

	/**
	 * Runs an unfiltered SELECT * on the view into the shared tableRS, counts its rows by stepping
	 * through them, and collects every column's name and type name. It then builds a
	 * ViewBrowseDataTableModel over the first page and replaces absDataModel and Table_Data with
	 * new objects around it.
	 */
	private void getViewSchema()
	{
		Statement stmt = null;
		int recordCounter = 0;
		try
		{
			String query =
					new StringBuffer().append("SELECT * FROM ")
							.append("\"").append(view_owner).append("\".\"")
							.append(view_name).append("\"").toString();
			stmt =
					DbFrame.conn_DatabaseConnection.getDbConnection()
							.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
									ResultSet.CONCUR_READ_ONLY);
			DbFrame.frame.tableRS = stmt.executeQuery(query);
			if (DbFrame.frame.tableRS != null)
			{
				// absolute(0) puts the cursor before the first row, so the next() loop counts
				// every row.
				DbFrame.frame.tableRS.absolute(0);
				ResultSetMetaData view_rsmd =
						DbFrame.frame.tableRS.getMetaData();
				ArrayList columnNameArrayList = new ArrayList();
				ArrayList columnTypeArrayList = new ArrayList();
				// get the view table row count
				int recordMax = 0;
				while (DbFrame.frame.tableRS.next())
				{
					recordMax++;
				}

				// initialize the view table record start, end and max number
				int recordStart = 0;
				int recordoffset = DbFrame.frame.px.getNumRecord();
				int recordEnd;
				// The first page ends at the row count or the page size, whichever is smaller.
				if (recordMax < recordoffset)
				{
					recordEnd = recordMax;
				} else
				{
					recordEnd = recordoffset;
				}
				int[] recordInfo =
				{ recordStart, recordEnd, recordMax, recordoffset, 0 };
				boolean[] buttonStatus =
				{ false, false, recordMax > recordoffset,
						recordMax > recordoffset, true };
				// get the view table's every column type and name
				int columnCount = view_rsmd.getColumnCount();
				for (int i = 0; i < columnCount; i++)
				{
					columnNameArrayList.add(view_rsmd.getColumnName(i + 1));
					columnTypeArrayList.add(view_rsmd.getColumnTypeName(i + 1));
				}
				viewBrowseDataTableModel =
						new ViewBrowseDataTableModel(
								DbFrame.frame.tableRS, columnNameArrayList,
								columnTypeArrayList, query, recordStart,
								recordEnd);
				absDataModel =
						new DalraViaAbstractTableModel(viewBrowseDataTableModel);
				Table_Data = new DbaTable(absDataModel);
				absDataModel.setTable(Table_Data, true);
				setUpCellEditor(Table_Data);
				return;
			}
		} catch (java.sql.SQLException sqle)
		{
			// On failure the shared result set and the statement are closed, and the table fields
			// keep their earlier objects.
			GuiUt.showErrorDlg(DbFrame.frame, sqle.getMessage(), null);
			DbaObject.close(DbFrame.frame.tableRS);
			DbaObject.close(stmt);
		}
	}

	private void setEditable(boolean editable)
	{
		// Editable mode turns off filter and up/down paging. Read-only mode only re-enables the
		// filter and leaves the paging buttons as setButtonStatus set them.
		if (editable)
		{
			Filter_Button.setEnabled(false);
			Data_Down_Button.setEnabled(false);
			Data_Up_Button.setEnabled(false);
		} else
		{
			Filter_Button.setEnabled(true);
		}
	}

	public void Data_First_Button_actionPerformed(ActionEvent e)
	{
		// The wait cursor is set on the main frame for the whole re-read of the page.
		DbFrame.frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		ButtonAction(2);
		DbFrame.frame.setCursor(Cursor.getDefaultCursor());
	}

	public void Data_Last_Button_actionPerformed(ActionEvent e)
	{
		DbFrame.frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		ButtonAction(3);
		DbFrame.frame.setCursor(Cursor.getDefaultCursor());
	}

	public void Data_Down_Button_actionPerformed(ActionEvent e)
	{
		DbFrame.frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		ButtonAction(1);
		DbFrame.frame.setCursor(Cursor.getDefaultCursor());
	}

	public void Data_Up_Button_actionPerformed(ActionEvent e)
	{
		DbFrame.frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		ButtonAction(0);
		DbFrame.frame.setCursor(Cursor.getDefaultCursor());
	}

	/**
	 * Probes for the Java Advanced Imaging panel class by name. When Class.forName cannot load it,
	 * the blob cell falls back to the button type that does not use it. The chosen button goes
	 * into a BlobEditor on the column at index.
	 */
	private void setUpBlobEditor(JTable table, int index)
	{
		Class jaicls = null;
		try
		{
			jaicls =
					Class.forName("javax.media.jai.widget.ScrollingImagePanel");
		} catch (ClassNotFoundException cnfe)
		{
			System.out.println(cnfe.getMessage());
		}
		BlobEditorButtonInterface field;
		if (jaicls == null)
		{
			field = new BlobEditorNoJAIButton();
		} else
		{
			field = new BlobEditorButton();
		}
		BlobEditor editor = new BlobEditor(field, table, dataModel);
		TableColumn column = table.getColumnModel().getColumn(index);
		column.setCellEditor(editor);
	}

	private void setUpCellEditor(JTable table)
	{
		// Starts at 1 because table column 0 is the oid column, so table column i is described by
		// schema row i - 1.
		int col_count = table.getColumnCount();
		String type = null;
		String precision = null;
		String scale = null;
		for (int i = 1; i < col_count; i++)
		{
			type =
					(String) schemaModel.getValueAt(i - 1,
							SchemaTableModel.TYPE);
			// Type names are matched case-sensitively; a type that matches none of these branches
			// gets no editor here.
			if (type.equals("integer") || type.equals("serial"))
				Table_Data.setUpIntegerEditorStr(i);
			else if (type.equals("smallint"))
				Table_Data.setUpShortEditor(i);
			else if (type.equals("double"))
				Table_Data.setUpDoubleEditor(i);
			else if (type.equals("decimal"))
			{
				// SIZE and SCALE must hold numeric strings, or Integer.parseInt throws
				// NumberFormatException for a decimal column.
				precision =
						(String) schemaModel.getValueAt(i - 1,
								SchemaTableModel.SIZE);
				scale =
						(String) schemaModel.getValueAt(i - 1,
								SchemaTableModel.SCALE);

				Table_Data.setUpDecimalEditorStr(i, new DecimalField(Integer
						.parseInt(precision), Integer.parseInt(scale)));
			} else if (type.equals("real"))
				Table_Data.setUpFloatEditor(i);
			else if (type.equals("binary") || type.equals("oid"))
				Table_Data.setUpBinaryEditor(i);
			else
				if (type.equals("char") || type.equals("varchar")
						|| type.equals("nchar") || type.equals("nvarchar"))
				Table_Data.setUpCharEditor(i);
			else
				if (SchemaType.isBlobType(type))
				setUpBlobEditor(table, i);
		}

	}

	/**
	 * Fills dataModel from rs for rows data_start to data_end - 1 and updates the record count
	 * label and status text. When data_max is 0 it only resets the buttons and label, because
	 * getTableData has already emptied the model.
	 */
	private void setData(ResultSet rs)
	{
		// process the view table is empty.
		if (data_max == 0)
		{
			button_info[0] = data_start;
			button_info[1] = data_end;
			button_info[2] = data_max;
			button_info[3] = data_offset;
			button_info[4] = data_counter;
			button_status[0] = false;
			// Down and last are enabled only when there is more than one page.
			button_status[1] = data_max > data_offset;
			button_status[2] = false;
			button_status[3] = data_max > data_offset;
			setButtonStatus(button_status);
			// create the view data select message
			String s = res.getString("records_selected");
			// The bundle text receives the current row count of the model through
			// mapStringForProperty.
			s =
					GuiUt.mapStringForProperty(s, Integer
							.toString(dataModel.getRowCount()));
			if (dataModel.getRowCount() > 0)
			{
				// Appends the 1-based range shown. For example, data_start 50 and data_end 100
				// give " (51 - 100)".
				s =
						new StringBuffer().append(s).append(" (").append(
								data_start + 1).append(" - ").append(data_end)
								.append(")").toString();
			}
			infoLabel.setText(s);
			DbFrame.frame.setStatusDisc(s);
			absDataModel.fireTableChanged(new TableModelEvent(absDataModel));
		} else
		{
			// get the view table's record data store in the viewDataPanel
			int count = absDataModel.getColumnCount();
			dataModel.removeAll();
			ArrayList one_row = null;
			Object obj = null;
			Object temp = null;
			String type = null;
			String oid = "VIEW";
			int k = 0;
			Clob c = null;
			Blob b = null;
			InputStream in = null;
			long length;
			dataModel.removeAll();
			// Result set rows are 1-based, hence absolute(i + 1) below; row index 0 is read from
			// position 1.
			for (int i = data_start; i < data_end; i++)
			{
				one_row = new ArrayList(count);
				try
				{
					rs.absolute(i + 1);
					// Every row starts with the "VIEW" placeholder for the hidden column 0, so
					// result set column j lands in table column j.
					one_row.add(oid);
					for (int j = 1; j < count; j++)
					{
						type =
								(String) schemaModel.getValueAt(j - 1,
										SchemaTableModel.TYPE);
						if (SchemaType.isBlobType(type))
						{
							// Character large objects are read as ASCII streams.
							// InputStream.available() gives the bytes readable without blocking,
							// and that value is passed on as the length.
							if (type.equalsIgnoreCase("long varchar")
									|| type.equalsIgnoreCase("nclob")
									|| type.equalsIgnoreCase("clob")
									|| type.equalsIgnoreCase("longvarchar"))
							{
								in = rs.getAsciiStream(j);
								if (in != null){
									length = in.available();
								}
								else {
									length = -1;
								}
							} else
							{
								// Other large objects use the Blob length; a null Blob gives
								// length -1 and no stream.
								b = rs.getBlob(j);
								length = b != null ? b.length() : -1;
								if (length >= 0)
								{
									in = b.getBinaryStream();
								} else
								{
									in = null;
								}
							}
							// wasNull reports on the last getter, which is getAsciiStream or
							// getBlob for this column.
							obj =
									new BlobCellObject(oid,
											absDataModel.getColumnName(j),
											type, length, rs.wasNull(), in);
							one_row.add(obj);
						} else
							if (type.equals("binary"))
						{
							temp = rs.getString(j);
							// SQL NULL becomes an empty string, so cells never hold null; the null
							// check comes before temp.toString().
							one_row.add(rs.wasNull() ? "" : temp.toString());
						} else
							if (type.equals("oid"))
						{
							temp = rs.getString(j);
							one_row.add(rs.wasNull() ? "" : temp.toString());
						} else
							if (type.equals("char") || type.equals("varchar")
								|| type.equals("nchar")
								|| type.equals("nvarchar")
								|| type.equals("integer")
								|| type.equals("smallint"))
						{
							temp = rs.getString(j);
							one_row.add(rs.wasNull() ? "" : temp.toString());
						} else
						{
							// Types without a branch of their own are read with getObject and
							// shown through toString.
							temp = rs.getObject(j);
							one_row.add(rs.wasNull() ? "" : temp.toString());
						}
					}
					dataModel.addValue(one_row);
					// Commits the connection that owns the result set after each row is copied.
					rs.getStatement().getConnection().commit();
				} catch (java.sql.SQLException sqle)
				{
					// An error shows a dialog and closes rs; the loop then goes on to the
					// remaining rows of the range.
					GuiUt.showErrorDlg(DbFrame.frame, sqle.getMessage(), null);
					DbaObject.close(rs);
				} catch (IOException ioe)
				{
					GuiUt.showErrorDlg(DbFrame.frame, ioe.getMessage(), null);
					DbaObject.close(rs);
				}
			}
			// create the ViewDataPanel select message
			String s = res.getString("records_selected");
			s =
					GuiUt.mapStringForProperty(s, Integer
							.toString(dataModel.getRowCount()));
			if (dataModel.getRowCount() > 0)
			{
				s =
						new StringBuffer().append(s).append(" (").append(
								data_start + 1).append(" - ").append(data_end)
								.append(")").toString();
			}
			infoLabel.setText(s);
			DbFrame.frame.setStatusDisc(s);
			absDataModel.fireTableChanged(new TableModelEvent(absDataModel));
			// Selecting row 0 triggers the row selection listener, which starts editing that row.
			if (dataModel.getRowCount() > 0)
				Table_Data.setSelectedRow(0);
		}
	}

	/**
	 * Empties the model, builds SELECT * on the quoted "owner"."name" with the filter appended,
	 * and counts the matching rows into data_max by stepping through a first result. It then runs
	 * the query again into DbFrame.frame.tableRS for setData to read. The statement stays open on
	 * success, because closing a JDBC Statement closes its result sets and tableRS must remain
	 * readable.
	 */
	private void getTableData()
	{
		dataModel.removeAll();
		Statement stmt = null;
		ResultSet rs = null;
		try
		{
			absDataModel.getColumnCount();
			stmt =
					DbFrame.conn_DatabaseConnection.getDbConnection()
							.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
									ResultSet.CONCUR_READ_ONLY);
			String query0 =
					new StringBuffer().append("SELECT count(*) FROM ")
							.append("\"").append(view_owner).append("\".\"")
							.append(view_name).append("\" ").toString();
			String query =
					new StringBuffer().append("SELECT * FROM ")
							.append("\"").append(view_owner).append("\".\"")
							.append(view_name).append("\" ").toString();
			// The test is on the trimmed, upper-cased text, but the original text is appended. A
			// filter starting with WHERE or ORDER is used as is; anything else gets "WHERE " in
			// front, so "id > 5" becomes ... "name" WHERE id > 5.
			if (where_text.length() > 0)
			{
				String temp = where_text.toUpperCase();
				temp = temp.trim();
				if (temp.indexOf("WHERE") == 0)
				{
					query = new StringBuffer().append(query).append(
							where_text).toString();
					query0 = new StringBuffer().append(query0).append(
							where_text).toString();
				} else
					if (temp.indexOf("ORDER") == 0)
				{
					query = new StringBuffer().append(query).append(
							where_text).toString();
					query0 = new StringBuffer().append(query0).append(
							where_text).toString();
				} else
				{
					query = new StringBuffer().append(query).append("WHERE ")
							.append(where_text).toString();
					query0 =
							new StringBuffer().append(query0).append("WHERE ")
									.append(where_text).toString();
				}
			}
			rs = stmt.executeQuery(query);
			data_max = 0;
			while (rs.next())
			{
				data_max++;
			}
			DbaObject.close(rs);
			// The earlier shared result set is closed before it is replaced.
			if (DbFrame.frame.tableRS != null)
				DbaObject.close(DbFrame.frame.tableRS);
			DbFrame.frame.tableRS = stmt.executeQuery(query);
			// Puts the new cursor before the first row, ready for the absolute calls in setData.
			DbFrame.frame.tableRS.absolute(0);
		} catch (SQLException sqle)
		{
			sqle.printStackTrace();
			// A failed query leaves data_max at 0, so setData takes its empty branch and the page
			// buttons are disabled.
			data_max = 0;
			DbaObject.close(rs);
			DbaObject.close(DbFrame.frame.tableRS);
			DbaObject.close(stmt);
			absDataModel.fireTableChanged(new TableModelEvent(absDataModel));
			GuiUt.showSQLException(DbFrame.frame, null, sqle);
		} catch (Exception ex)
		{
			ex.printStackTrace();
			GuiUt.showErrorDlg(DbFrame.frame, new StringBuffer().append(
					ex.getClass().toString()).append(":").append(
					ex.getMessage()).toString(), null);
		}
		if (dataModel.getRowCount() > 0)
			Table_Data.setSelectedRow(0);
		button_info[0] = data_start;
		button_info[1] = data_end;
		button_info[2] = data_max;
		button_info[3] = data_offset;
		button_info[4] = data_counter;
		// After a fresh query the view is on the first page, so up and first are off, and down and
		// last depend on there being more rows than one page.
		button_status[0] = false;
		button_status[1] = data_max > data_offset;
		button_status[2] = false;
		button_status[3] = data_max > data_offset;
		setButtonStatus(button_status);
	}

	/**
	 * @param status enabled state of the up, down, first and last buttons
	 */
	private void setButtonStatus(boolean[] status)
	{
		Data_Up_Button.setEnabled(status[0]);
		Data_Down_Button.setEnabled(status[1]);
		Data_First_Button.setEnabled(status[2]);
		Data_Last_Button.setEnabled(status[3]);
	}

	/**
	 * @param action the action id
	 * 
	 */
	private void ButtonAction(int action)
	{
		// Each case below moves data_start and data_end by whole pages of data_offset rows and
		// returns early when the move would go past either end. The page is then re-read, and
		// up/first are enabled unless the page starts at 0, down/last unless it ends at data_max.
		int start = button_info[0];
		int end = button_info[1];
		int max = button_info[2];
		int offset = button_info[3];
		int tmp = 0;
		switch (action)
		{
		// Up button pressed.
		case PAGEUP:
			data_counter = data_counter - data_offset;
			data_start = data_start - data_offset;
			if (data_start < 0)
				return;
			// From a short last page, end drops to the previous multiple of the page size. For
			// example, with page 50 and end 120, tmp is 20 and end becomes 100; with end 100, it
			// becomes 50.
			tmp = data_end % data_offset;
			if (tmp == 0)
				data_end = data_end - data_offset;
			else
				data_end = data_end - tmp;
			break;
		// Down button pressed.
		case PAGEDOWN:
			data_counter = data_counter + data_offset;
			// The next page begins where the current one ended. For example, end 100 with max 120
			// gives start 100 and end min(150, 120) = 120.
			data_start = data_end;
			if (data_start >= data_max)
				return;
			data_end = data_end + data_offset;
			if (data_end > data_max)
				data_end = data_max;
			break;
		// First Button pressed.
		case PAGEFIRST:
			data_start = 0;
			data_counter = 0;
			data_end = data_offset;
			break;
		// Last button pressed.
		case PAGELAST:
			// The last page begins at the last multiple of the page size below max. Max 120 with
			// page 50 gives start 100; max 100 gives start 50, so the last page is always full
			// when max divides evenly.
			tmp = data_max % data_offset;
			if (tmp == 0)
				data_start = data_max - data_offset;
			else
				data_start = data_max - tmp;
			data_end = data_max;
			data_counter = data_start;
		}
		// A missing shared result set is reopened before reading, which also recounts data_max.
		if (DbFrame.frame.tableRS == null)
		{
			getTableData();
		}
		setData(DbFrame.frame.tableRS);
		button_info[0] = data_start;
		button_info[1] = data_end;
		button_info[2] = data_max;
		button_info[3] = data_offset;
		button_info[4] = data_counter;
		// Up and first share one state, as do down and last.
		button_status[0] = button_status[2] = (data_start != 0);
		button_status[1] = button_status[3] = (data_end != data_max);
		setButtonStatus(button_status);
	}

	public void Filter_Button_actionPerformed(ActionEvent e)
	{
		DataFilterDlg dlg;
		// Windows uses the one-argument dialog constructor; other platforms pass an empty title
		// and true as the third argument.
		if (DbFrame.isWindows)
		{
			dlg = new DataFilterDlg(DbFrame.frame);
		} else
		{
			dlg = new DataFilterDlg(DbFrame.frame, "", true);
		}
		GuiUt.setCenterLocation(DbFrame.frame, dlg);
		dlg.setTitle(res.getString("Data_Filter"));
		dlg.setText(where_text);
		dlg.show();
		// A result other than 0 leaves the filter unchanged; 0 accepts the edited text and goes
		// back to the first row.
		if (dlg.getResult() != 0)
		{
			dlg.dispose();
			return;
		} else
		{
			where_text = dlg.getText().trim();
			if (dlg.getResult() == 0)
			{
				data_start = 0;
			}
		}
		dlg.dispose();
		System.gc();
		// if filter button tool tip changed.
		if (where_text.length() > 0)
		{
			// The tool tip shows the active filter, or is cleared when there is none.
			Filter_Button.setToolTipText(where_text);
		} else
		{
			Filter_Button.setToolTipText(null);
		}
		getTableData();
		// After re-filtering, the first page ends at the new row count or the page size, whichever
		// is smaller.
		data_end = Math.min(data_max, data_offset);
		setData(DbFrame.frame.tableRS);
	}

	/**
	 * A null event forces handling even when the row did not change. Selections outside the model,
	 * and changes that only move the column, return without side effects. When the selected row is
	 * the last one and dataModel reports new data for it, an empty row is appended below. The
	 * chosen cell then goes into edit mode.
	 */
	private void TableRowSelectionChanged(ListSelectionEvent e)
	{
		int row = (Table_Data.getSelectedRow());
		if (current_row == row && e != null)
		{
			return;
		}
		current_row = row;
		int col = Table_Data.getSelectedColumn();
		if (row < 0 || col < 0)
		{
			// ignore row & column selection which is less than zero
			return;
		}
		if (row >= dataModel.getRowCount()
				|| col >= dataModel.getColumnCount())
		{
			return;
		}
		// previous_row is set only after a row passes every check above, so a column change within
		// that row does nothing here.
		if (previous_row == row)
		{
			// only the column was changed, don't remove any editor
			return;
		}
		{
			if (e != null && (previous_row < 0 || previous_row == row)
					|| dataModel.withNewData(previous_row))
			{
			}
			// Adds the blank row and fires a change so the table shows it.
			if (row == dataModel.getRowCount() - 1
					&& dataModel.withNewData(row))
			{
				dataModel.addEmptyRow();
				absDataModel.fireTableChanged(new TableModelEvent(
						absDataModel));
			}
		}
		previous_row = row;
		Table_Data.editCellAt(row, col);
		return;
	}

	/**
	 * Puts the newly selected cell into edit mode when both the row and the column are within the
	 * table's bounds.
	 */
	private void TableColumnSelectionChanged(ListSelectionEvent e)
	{
		int col = (Table_Data.getSelectedColumn());
		int row = Table_Data.getSelectedRow();
		if (col < 0 || col >= Table_Data.getColumnCount())
		{
			return;
		}
		if (row < 0 || row >= Table_Data.getRowCount())
		{
			return;
		}
		Table_Data.editCellAt(row, col);
		return;
	}
}
