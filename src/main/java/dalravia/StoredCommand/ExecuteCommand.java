/*
 * Runs a stored SQL command and shows what it returns. When the command takes input parameters, a
 * modal dialog collects one value and one binding choice per placeholder, and each is bound as a
 * string, as SQL NULL or as the driver's default. After execution, a command with no result set
 * only gets a success message. Otherwise each row is converted cell by cell through
 * getResultSetData into a DbaTableModel, which is shown in a ResultSetDlg. SQL and stream errors
 * are reported in error dialogs instead of being thrown.
 */
package dalravia.StoredCommand;

import dalravia.DbFrame;
import dalravia.tableCell.BlobCellObject;
import dalravia.tableModel.DBARowInfo;
import dalravia.tableModel.DbaTableModel;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.resource.DBAResourceBundle;

import dbmaker.sql.JdbcOdbcPreparedStatement;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Vector;

public class ExecuteCommand {

	/**
	 * Read from DbFrame.frame when the object is built, so the main frame must already exist
	 * before an ExecuteCommand is created.
	 */
	private DBAResourceBundle res = DbFrame.frame.getResourceBundle();

	private String query = null;
	/**
	 * Sizes the parameter dialog and the binding loop, so it must equal the number of placeholders
	 * in query.
	 */
	private int num_input_parm = 0;
	@SuppressWarnings("unused")
	private int num_output_parm = 0;

	public ExecuteCommand(String query, int num_parm) {
		this.query = query;
		this.num_input_parm = num_parm;
	}

	public void execute() {
		Vector parameters = null;
		if (num_input_parm > 0) {
			GetParameterDlg dlg;
			// On Windows the dialog takes just the frame and count; elsewhere it also gets an
			// empty title and a true flag.
			if (DbFrame.isWindows) { // for window
				dlg = new GetParameterDlg(DbFrame.frame, num_input_parm);
			} else {
				dlg = new GetParameterDlg(DbFrame.frame, "", true, num_input_parm);
			}
			dlg.setTitle(res.getString("Get_Parameter_Value"));
			dlg.show();
			// Any result other than 0 ends the method before a connection is obtained, so nothing
			// runs on the database.
			if (dlg.getResult() != 0) {
				return;
			}
			parameters = dlg.getParameters();
		}

		PreparedStatement pstmt = null;
		ResultSet rs = null;
     	try {
			Connection conn = DbFrame.conn_DatabaseConnection.getDbConnection();
			pstmt = conn.prepareStatement(query);
			// When num_input_parm is 0, parameters stays null and this loop never runs. JDBC
			// indexes start at 1, so vector element 0 binds placeholder 1.
			for (int i = 0; i < num_input_parm; i++) {
				CommandParamObject one_row = (CommandParamObject) parameters
						.elementAt(i);
				String value = one_row.getText();
				String c = one_row.getSelectedItem();
				// The dialog choice picks the binding: two spaces binds the typed text, "NULL"
				// binds a CHAR-typed null, and any other choice casts to the driver's statement
				// class to request the column default.
				if (c.equals("  ")) { // String
					pstmt.setString(i + 1, value);
				} else if (c.equals("NULL")) {
					pstmt.setNull(i + 1, Types.CHAR);
				} else {
					((JdbcOdbcPreparedStatement) pstmt).setDefault(i + 1,
							Types.CHAR);
				}
			}

			// false means the statement returned an update count or nothing: no rows to show
			rs = pstmt.execute() ? pstmt.getResultSet() : null;
			// The statement is closed before the blocking message dialog, so it is not held open
			// while the user reads it.
			if (rs == null) {
				pstmt.close();
				GuiUt.showInformationDlg(DbFrame.frame, res
						.getString("Execute_successfully"));
				return;
			}

			ResultSetMetaData rsmd = rs.getMetaData();
			Vector rsmdv = new Vector();
			Vector rsmdt = new Vector();
			// Names and types go into two vectors with the same positions: names become the table
			// headers, and types pick the conversion for each cell.
			int col_count = rsmd.getColumnCount();
			for (int i = 1; i <= col_count; i++) {
				rsmdv.addElement(rsmd.getColumnName(i));
				rsmdt.addElement(new Integer(rsmd.getColumnType(i)));
			}
			DbaTableModel rsModel = new DbaTableModel(rsmdv);
			Vector one_row = null;
			int size = 0;
			int type = 0;
			while (rs.next()) {
				one_row = new Vector();
				size = rsmdv.size();
				for (int i = 0; i < size; i++) {
					type = ((Integer) rsmdt.elementAt(i)).intValue();
					// Metadata positions start at 1, so vector slot i is column i + 1.
					one_row.addElement(getResultSetData(i + 1, type, rs));
				}
				rsModel.addValue(new DBARowInfo(one_row));
			}
			// Both are closed before the modal result dialog opens; the model already holds the
			// converted cells.
			rs.close();
			pstmt.close();
			ResultSetDlg dlg;
			if (DbFrame.isWindows) { // for window
				dlg = new ResultSetDlg(DbFrame.frame, rsModel, null);
			} else {
				dlg = new ResultSetDlg(DbFrame.frame, "", true, rsModel, null);
			}

			dlg.setTitle(res.getString("Execute_Result"));
			dlg.show();
		} catch (SQLException ex) {
			// The failure can come at any step, so both handles are passed to DbaObject.close
			// before the message is shown.
			DbaObject.close(rs);
			DbaObject.close(pstmt);
			GuiUt.showErrorDlg(DbFrame.frame, ex.getMessage(), null);
		}
	}

	/**
	 * index is the 1-based column and type its java.sql.Types code from the metadata. Long columns
	 * are not read: they become a BlobCellObject labelled by kind with the length available()
	 * reports.
	 */
	public Object getResultSetData(int index, int type, ResultSet rs) {
		Object obj = null;
		InputStream in = null;
		int length;
		try {
			switch (type) {
			case Types.LONGVARCHAR:
				in = rs.getAsciiStream(index);
				if (in == null) {
					obj = "<CLOB>NULL";
				} else {
					length = in.available();
					obj = new BlobCellObject(null, null, null, null,
							"long varchar", length, false);
				}
				break;
			case 301: // driver-specific file column type
				in = rs.getBinaryStream(index);
				if (in == null) {
					obj = "<FILE>NULL";
				} else {
					length = in.available();
					obj = new BlobCellObject(null, null, null, null,
							"file", length, false);
				}
				break;
			case -10: // driver-specific nclob column type
				in = rs.getAsciiStream(index);
				if (in == null) {
					obj = "<NCLOB>NULL";
				} else {
					length = in.available();
					obj = new BlobCellObject(null, null, null, null, "nclob",
							length, false);
				}
				break;
			case Types.LONGVARBINARY:
				in = rs.getBinaryStream(index);
				if (in == null) {
					obj = "<BLOB>NULL";
				} else {
					length = in.available();
					obj = new BlobCellObject(null, null, null, null, "",
							length, false);
				}
				break;
			default:
				String s = rs.getString(index);
				// wasNull separates SQL NULL from real text, so a NULL cell shows "<NULL>" while
				// an empty string stays empty.
				obj = (rs.wasNull()) ? "<NULL>" : s;
			}
		} catch (SQLException e) {
			GuiUt.showErrorDlg(DbFrame.frame, e.getMessage(), null);
			// A failed cell becomes an empty string, so the row still has one value per column.
			obj = new String("");
		} catch (IOException ioe) {
			GuiUt.showErrorDlg(DbFrame.frame, ioe.getMessage(), null);
			obj = new String("");
		}
		return obj;
	}
}
