/*
 * Holds one stored-procedure parameter: its name, direction, JDBC type, type name and placeholder
 * index. The constructor creates an entry field suited to the type, and the field is
 * package-visible so other classes in the package can place it and read it. setParameter reads
 * that field and binds its value with the setter that matches the type. registerParameter marks
 * the placeholder as an output, and getReturnValue reads it back after execution as a wrapper
 * object, or null for SQL NULL. SQL errors are shown in dialogs and not thrown, so the caller goes
 * on with the remaining parameters.
 */
package dalravia.StoredProcedure;

import dalravia.DbFrame;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.textField.BinaryField;
import zenvedex.textField.BlobField;
import zenvedex.textField.CharField;
import zenvedex.textField.DbaTextField;
import zenvedex.textField.DoubleField;
import zenvedex.textField.FloatField;
import zenvedex.textField.IntegerField;
import zenvedex.textField.SmallintField;

import java.awt.Component;
import java.io.FileInputStream;
import java.io.IOException;
import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Types;

public class ParamObject {
	private short type;

	private short in_out;

	/* package */String name;

	/* package */String type_name;

	/**
	 * The 1-based placeholder index used by every bind, register and read call.
	 */
	private int parm_order = 0;

	/* package */Component comp = null;

	public ParamObject(String name, short in_out, short type, String type_name,
			int parm_order) {
		this.name = name;
		this.type_name = type_name;
		this.in_out = in_out;
		this.type = type;
		this.parm_order = parm_order;
		// The field is created here because setParameter casts comp without checking it.
		getComponent();
	}

	public void setParameter(CallableStatement cstmt) {
		String str = null;
		Integer i = null;
		Double d = null;
		Short s = null;
		Float f = null;
		FileInputStream in = null;
		String filename = null;
		try {
			switch (type) {
			default:
				// Types without a case of their own are bound as text; a null field value binds a
				// null of the parameter's own type.
				str = (String) ((DbaTextField) comp).getValue();
				if (str == null) {
					cstmt.setNull(parm_order, type);
				} else {
					cstmt.setString(parm_order, str);
				}
				break;
			case Types.LONGVARBINARY:
			case Types.LONGVARCHAR:
				// For long types the field holds a file name. An empty name binds NULL; otherwise
				// the file is streamed with the length available() reports. On an IOException the
				// stream is closed and the parameter is left unbound.
				filename = (String) ((DbaTextField) comp).getValue();
				if (filename.length() == 0) {
					cstmt.setNull(parm_order, type);
				} else {
					try {
						in = new FileInputStream(filename);
						cstmt.setBinaryStream(parm_order, in, in.available());
					} catch (IOException ioe) {
						DbaObject.close(in);
						GuiUt.showErrorDlg(DbFrame.frame, ioe.getMessage(),
								null);
					}
				}
				break;
			case Types.INTEGER:
			case Types.BIGINT:
				// INTEGER and BIGINT share IntegerField and setInt, so values stay within int
				// range.
				i = (Integer) ((DbaTextField) comp).getValue();
				if (i == null) {
					cstmt.setNull(parm_order, type);
				} else {
					cstmt.setInt(parm_order, i.intValue());
				}
				break;
			case Types.SMALLINT:
				s = (Short) ((DbaTextField) comp).getValue();
				if (s == null) {
					cstmt.setNull(parm_order, type);
				} else {
					cstmt.setShort(parm_order, s.shortValue());
				}
				break;
			case Types.FLOAT:
			case Types.REAL:
				// FLOAT and REAL are bound as Java float, and DOUBLE and DECIMAL as double.
				f = (Float) ((DbaTextField) comp).getValue();
				if (f == null) {
					cstmt.setNull(parm_order, type);
				} else {
					cstmt.setFloat(parm_order, f.floatValue());
				}
				break;
			case Types.DOUBLE:
			case Types.DECIMAL:
				d = (Double) ((DbaTextField) comp).getValue();
				if (d == null) {
					cstmt.setNull(parm_order, type);
				} else {
					cstmt.setDouble(parm_order, d.doubleValue());
				}
				break;
			}
		} catch (SQLException e) {
			GuiUt.showErrorDlg(DbFrame.frame, e.getMessage(), null);
		}
	}

	public Object getReturnValue(CallableStatement cstmt) {
		Object obj = null;
		int i;
		double d;
		short s;
		float f;
		try {
			switch (type) {
			// Long types are never read back and stay null, which the caller prints as NULL.
			case Types.LONGVARBINARY:
			case Types.LONGVARCHAR:
				break;
			default:
				obj = cstmt.getString(parm_order);
				break;
			case Types.INTEGER:
			case Types.BIGINT:
				i = cstmt.getInt(parm_order);
				// getInt returns 0 for SQL NULL, so wasNull keeps obj null instead of an Integer
				// 0; the other numeric cases do the same.
				if (!cstmt.wasNull()) {
					obj = new Integer(i);
				}
				break;
			case Types.SMALLINT:
				s = cstmt.getShort(parm_order);
				if (!cstmt.wasNull()) {
					obj = new Short(s);
				}
				break;
			case Types.FLOAT:
			case Types.REAL:
				f = cstmt.getFloat(parm_order);
				if (!cstmt.wasNull()) {
					obj = new Float(f);
				}
				break;
			case Types.DOUBLE:
			case Types.DECIMAL:
				d = cstmt.getDouble(parm_order);
				if (!cstmt.wasNull()) {
					obj = new Double(d);
				}
				break;
			}
		} catch (SQLException e) {
			GuiUt.showErrorDlg(DbFrame.frame, e.getMessage(), null);
		}
		return obj;
	}

	public void registerParameter(CallableStatement cstmt) {
		try {
			// Registers with the type from the metadata, which also picks the getter in
			// getReturnValue.
			cstmt.registerOutParameter(parm_order, type);
		} catch (SQLException e) {
			GuiUt.showErrorDlg(DbFrame.frame, e.getMessage(), null);
		}
	}

	/**
	 * Types with no case of their own get a CharField. Long character and binary types get a
	 * BlobField, whose text setParameter reads as a file name.
	 */
	public void getComponent() {
		switch (type) {
		default:
			comp = new CharField();
			break;
		case Types.INTEGER:
		case Types.BIGINT:
			comp = new IntegerField();
			break;
		case Types.FLOAT:
		case Types.REAL:
			comp = new FloatField();
			break;
		case Types.SMALLINT:
			comp = new SmallintField();
			break;
		case Types.DOUBLE:
		case Types.DECIMAL:
			comp = new DoubleField();
			break;
		case Types.BINARY:
			comp = new BinaryField();
			break;
		case Types.LONGVARCHAR:
		case Types.LONGVARBINARY:
			comp = new BlobField();
			break;
		}
	}
}
