package dorviria.exportText;

import dorviria.importText.ImTextDialog;

import zenvedex.DbaObject;

import java.awt.Frame;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;

/**
 * Exports a table to a delimited text file, with the same form as the text import; with "first
 * row" the file starts with the column names. A value holding the delimiter, a quote or a line
 * break is written in double quotes; NULL is an empty field.
 */
public class ExTextDialog extends ImTextDialog
{
	public ExTextDialog(Frame parent, boolean modal)
	{
		super(parent, modal);
		setTitle(res.getString("Export_to_text"));
	}

	/**
	 * Returns the number of data rows written, without the header line.
	 */
	protected int transfer(Connection con, char delimiter) throws Exception
	{
		Statement stmt = null;
		ResultSet rs = null;
		int rows = 0;
		// Always written in UTF-8; an existing file is overwritten.
		try (PrintWriter out = new PrintWriter(Files.newBufferedWriter(Paths.get(file_TextField.getText().trim()), StandardCharsets.UTF_8)))
		{
			stmt = con.createStatement();
			rs = stmt.executeQuery("select * from " + table_TextField.getText().trim());
			ResultSetMetaData md = rs.getMetaData();
			if (firstRow_CheckBox.isSelected())
				for (int i = 1; i <= md.getColumnCount(); i++)
					out.print(field(md.getColumnLabel(i), delimiter) + (i < md.getColumnCount() ? String.valueOf(delimiter) : "\n"));
			for (; rs.next(); rows++)
				for (int i = 1; i <= md.getColumnCount(); i++)
					out.print(field(rs.getString(i), delimiter) + (i < md.getColumnCount() ? String.valueOf(delimiter) : "\n"));
		}
		finally
		{
			// The writer is closed by the try before rs and stmt. con belongs to the caller and
			// stays open.
			DbaObject.close(rs);
			DbaObject.close(stmt);
		}
		return rows;
	}

	private static String field(String value, char delimiter)
	{
		// NULL and an empty string both become an empty field, so the file can't tell them apart.
		if (value == null)
			return "";
		// A quoted value has its quotes doubled; e.g. a"b becomes "a""b".
		if (value.indexOf(delimiter) < 0 && value.indexOf('"') < 0 && value.indexOf('\n') < 0)
			return value;
		return "\"" + value.replace("\"", "\"\"") + "\"";
	}
}
