/*
 * Calls one stored procedure named by module, owner and name. It reads the procedure's column
 * metadata and sorts the parameters into return, input and output lists of ParamObject, each
 * numbered by its position in the call. When there are inputs, it asks the user for values in
 * GetProcParameterDlg. It then builds a JDBC call escape with one placeholder per parameter, binds
 * the inputs, registers the outputs and executes. Return and output values are gathered as "name =
 * value" lines. These lines, or a success message, are shown alone; when a result set exists they
 * go with its rows into a ResultSetDlg.
 */
package dalravia.StoredProcedure;

import dalravia.DbFrame;
import dalravia.StoredCommand.ResultSetDlg;
import dalravia.tableCell.BlobCellObject;
import dalravia.tableModel.DBARowInfo;
import dalravia.tableModel.DbaTableModel;

import zenvedex.DbaObject;
import zenvedex.GuiUt;

import dbmaker.sql.JdbcOdbcResultSet;

import java.io.IOException;
import java.io.InputStream;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Vector;

public class ExecuteProcedure {
	private String module = null;
	private String owner = null;
	private String name = null;

	public ExecuteProcedure(String module, String owner, String name) {
		this.module = module;
		this.owner = owner;
		this.name = name;
	}

	public void executeProcedure() {
		ResultSet rs = null;
		CallableStatement cstmt = null;
		try {
			Connection conn = DbFrame.conn_DatabaseConnection
					.getDbConnection();
			DatabaseMetaData dmd = conn.getMetaData();
			// A null column pattern returns every column of the procedure. Fields 4 to 7 are the
			// JDBC COLUMN_NAME, COLUMN_TYPE, DATA_TYPE and TYPE_NAME.
			rs = dmd.getProcedureColumns(module, owner, name, null);
			Vector in_parameters = new Vector();
			Vector out_parameters = new Vector();
			Vector return_parameters = new Vector();
			// count becomes each parameter's placeholder index. Result-set columns undo their
			// increment so they take no index. For example, rows return, in, result, out give
			// indexes 1, 2 and 3, with the result row skipped.
			int count = 0; 
			while (rs.next()) {
				count++;
				String parm_name = rs.getString(4);
				short in_out = rs.getShort(5);
				short type = rs.getShort(6);
				String type_name = rs.getString(7);
				if (in_out == DatabaseMetaData.procedureColumnResult) { // result set(skip it)
					count--;
					continue;
				} else {
					ParamObject one_row = new ParamObject(parm_name, in_out,
							type, type_name, count);
					// An in-out parameter is the same ParamObject in both lists, so its input
					// value and its output come from one placeholder index.
					if (in_out == DatabaseMetaData.procedureColumnReturn) {
						return_parameters.addElement(one_row);
					} else if (in_out == DatabaseMetaData.procedureColumnIn
							|| in_out == DatabaseMetaData.procedureColumnInOut) {
						in_parameters.addElement(one_row);
						if (in_out == DatabaseMetaData.procedureColumnInOut)
							out_parameters.addElement(one_row);
					} else if (in_out == DatabaseMetaData.procedureColumnOut) {
						out_parameters.addElement(one_row);
					}
				}
			}
			rs.close();
			if (in_parameters.size() > 0) {
				GetProcParameterDlg dlg;
				if (DbFrame.isWindows) { // for window
					dlg = new GetProcParameterDlg(DbFrame.frame, in_parameters);
				} else {
					dlg = new GetProcParameterDlg(DbFrame.frame, "", true, in_parameters);
				}
				dlg.setTitle(DbFrame.frame.res.getString("Parameter_for_procedure")+" "+name);
				GuiUt.setCenterLocation(DbFrame.frame, dlg);
				dlg.show();
				// Any result other than 0 ends the call before anything is prepared.
				if (dlg.getResult() != 0) {
					return;
				}
			}
			// Example: a return value, input a and output b, with an empty module, owner O and
			// name P, build {? =  call "O"."P" (?,?)}.
			StringBuffer query_sb = new StringBuffer("{");
			if (return_parameters.size() > 0) {
				query_sb.append("? = ");
			}
			query_sb.append(" call \"");
			
			// The module prefix is added only when it is non-empty, which gives a three-part
			// quoted name.
			if (module != null && module.length() > 0)
				query_sb.append(module).append("\".\"");
			
			query_sb.append(owner).append("\".\"").append(name).append("\" ");

			// In-out parameters are in both lists: bound as inputs, then registered as outputs.
			int size = in_parameters.size();
			// The return value is not counted here, because "? = " already supplies its
			// placeholder. Outputs already in the input list are not counted twice.
			for (int i = 0; i < out_parameters.size(); i++)
				if (!in_parameters.contains(out_parameters.elementAt(i))) size++;
			if(size > 0){	
				query_sb.append("(?");
			}
			
			// Starts at 1 because the opening "(?" already wrote the first placeholder.
			for (int i = 1; i < size; i++) {
				query_sb.append(",?");
			}
			if(size > 0){
				query_sb.append(")");
			}
			
			query_sb.append("}");

			cstmt = conn.prepareCall(query_sb.toString());
			ParamObject parm = null;
			// Each call uses the parameter's own index from the metadata order, not its position
			// in these lists.
			size = return_parameters.size();
			for (int i = 0; i < size; i++) {
				parm = (ParamObject) return_parameters.elementAt(i);
				parm.registerParameter(cstmt);
			}
			size = in_parameters.size();
			for (int i = 0; i < size; i++) {
				parm = (ParamObject) in_parameters.elementAt(i);
				parm.setParameter(cstmt);
			}
			size = out_parameters.size();
			for (int i = 0; i < size; i++) {
				parm = (ParamObject) out_parameters.elementAt(i);
				parm.registerParameter(cstmt);
			}
			cstmt.execute();
			StringBuffer returnValue_sb = new StringBuffer();
			Object return_value = null;
			if (return_parameters.size() > 0) {
				// Only the first return entry is read and printed.
				parm = (ParamObject) return_parameters.elementAt(0);
				return_value = parm.getReturnValue(cstmt);
				returnValue_sb.append(parm.name).append(" = ");
				if (return_value == null) {
					returnValue_sb.append("NULL\n");
				} else {
					returnValue_sb.append(return_value.toString()).append("\n");
				}
			}
			size = out_parameters.size();
			for (int i = 0; i < size; i++) {
				parm = (ParamObject) out_parameters.elementAt(i);
				return_value = parm.getReturnValue(cstmt);
				returnValue_sb.append(parm.name).append(" = ");
				if (return_value == null) {
					returnValue_sb.append("NULL\n");
				} else {
					returnValue_sb.append(return_value.toString()).append("\n");
				}
			}

			// A null result set means the procedure produced no rows, so only the collected values
			// or a plain success message are shown.
			rs = cstmt.getResultSet();
			if (rs == null) {
				cstmt.close();
				if (returnValue_sb.length() == 0) {
					GuiUt.showInformationDlg(DbFrame.frame, DbFrame.frame.res
							.getString("Execute_successfully"));
				} else {
					GuiUt.showInformationDlg(DbFrame.frame, returnValue_sb
							.toString());
				}
				return;
			}

			ResultSetMetaData rsmd = rs.getMetaData();
			Vector rsmdv = new Vector();
			Vector rsmdt = new Vector();
			int col_count = rsmd.getColumnCount();
			for (int i = 1; i <= col_count; i++) {
				rsmdv.addElement(rsmd.getColumnName(i));
				rsmdt.addElement(new Integer(rsmd.getColumnType(i)));
			}
			DbaTableModel rsModel = new DbaTableModel(rsmdv);
			Vector one_row = null;
			int rsmdv_size = rsmdv.size();
			while (rs.next()) {
				one_row = new Vector();
				for (int i = 0; i < rsmdv_size; i++) {
					int type = ((Integer) rsmdt.elementAt(i)).intValue();
					one_row.addElement(getResultSetData(i + 1, type, rs));
				}
				rsModel.addValue(new DBARowInfo(one_row));
			}
			rs.close();
			cstmt.close();
			// trim drops the trailing newline of the last value line before the text is placed
			// beside the rows.
			ResultSetDlg rsdlg = new ResultSetDlg(DbFrame.frame,
					DbFrame.frame.res.getString("Execute_Result"), true,
					rsModel, returnValue_sb.toString().trim());
			GuiUt.setCenterLocation(DbFrame.frame, rsdlg);
			rsdlg.show();
		} catch (SQLException e) {
			DbaObject.close(rs);
			DbaObject.close(cstmt);
			GuiUt.showSQLException(DbFrame.frame, null, e);
		} catch (NumberFormatException e) {
			// a parameter field holds text that is not a number of its type
			DbaObject.close(cstmt);
			// The statement is closed here, but no result set is open at this stage.
			GuiUt.showErrorDlg(DbFrame.frame, e.getMessage(), null);
		}
	}

	public Object getResultSetData(int index, int type, ResultSet rs) {
		Object obj = null;
		InputStream in = null;
		int length;
		try {
			switch (type) {
			case Types.LONGVARCHAR:
			// Both types are read through the driver's result set class. A null stream gets the
			// same "<BLOB>NULL" tag for either type.
			case -10: // driver-specific nclob column type
				in = ((JdbcOdbcResultSet) rs).getAsciiStream(index);
				if (in == null) {
					obj = "<BLOB>NULL";
				} else {
					length = in.available();
					obj = new BlobCellObject(null, null, null, null,
							type == -10 ? "nclob" : "long varchar", length, false);
				}
				break;
			case Types.LONGVARBINARY:
			// A null stream here also shows "<BLOB>NULL", while a present value is labelled "file"
			// or left unlabelled.
			case 301: // driver-specific file column type
				in = ((JdbcOdbcResultSet) rs).getBinaryStream(index);
				if (in == null) {
					obj = "<BLOB>NULL";
				} else {
					length = in.available();
					obj = new BlobCellObject(null, null, null, null,
							type == 301 ? "file" : "", length, false);
				}
				break;
			default:
				String s = rs.getString(index);
				// Values are trimmed, so padded text such as "ab   " shows as "ab".
				obj = (rs.wasNull()) ? "<NULL>" : s.trim();
			}
		} catch (SQLException e) {
			GuiUt.showSQLException(DbFrame.frame, null, e);
			obj = new String("");
		} catch (IOException ioe) {
			GuiUt.showErrorDlg(DbFrame.frame, ioe.getMessage(), null);
			obj = new String("");
		}
		return obj;
	}
}
