package datatransfer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.JDBCType;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.sql.Types;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import zenvedex.DbaObject;

/**
 * Exports the result of a SELECT to an XML file and imports the rows of an XML file with an
 * INSERT, over JDBC through the host database's driver. Each call logs in by itself and writes
 * its errors to the log file the caller names, emptied first; 0 means success.
 */
public class dttlib
{
	/**
	 * Bits for the flags argument, combined with |; importXML reads DT_COLUMN_AS_ATTRIBUTE.
	 */
	public static final long DT_COLUMN_AS_ATTRIBUTE = 0x1L;
	public static final long DT_EXPORT_BLOB = 0x2L;
	public static final long DT_MAP_FILE_TO_SQL_FO_FILE = 0x4L;
	public static final long DT_UPPERCASE_TAGNAME = 0x8L;

	private static Connection connect(byte[] db, byte[] user, byte[] pwd) throws Exception
	{
		// Loads the driver class so DriverManager can find a driver for the jdbc:dbmaker: URL.
		Class.forName("dbmaker.sql.JdbcOdbcDriver");
		// The byte arrays are decoded with the platform's default charset.
		return DriverManager.getConnection("jdbc:dbmaker:" + new String(db), new String(user), new String(pwd));
	}

	private static void log(byte[] errLog, String msg)
	{
		// Opened in append mode for each message, so every error of a call stays in the log. A
		// failure to write the log only prints its stack trace.
		try(PrintWriter w = new PrintWriter(new FileWriter(new String(errLog), true)))
		{
			w.println(msg);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	private static String escape(String s)
	{
		// & is replaced first, so the & of the entities added after it is not escaped again.
		// Apostrophes stay as they are; every attribute value is written in double quotes.
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/**
	 * Runs objectSql (a SELECT, optionally followed by "#rowtag") and writes xmlHeader, a DTD (unless
	 * the options hold no_schema_dtd), then the element dbTag with one row element per row. Options:
	 * column_as_attribute, capitalize_tag_name, blob_in_separate_file, no_schema_dtd
	 * (file_type_as_link concerns FILE columns, which the database stand-in doesn't have).
	 */
	public int utDmXmlExport(byte[] db, byte[] user, byte[] pwd, byte[] file, byte[] xmlHeader, byte[] dbTag,
	                         byte[] objectSql, byte[] options, byte[] errLog)
	{
		// The log is emptied by deleting it, and log() creates it again on the first error, so a
		// run without errors leaves no log file.
		new File(new String(errLog)).delete();
		String opt = new String(options);
		boolean asAttribute = opt.contains("column_as_attribute");
		boolean upper = opt.contains("capitalize_tag_name");
		String sql = new String(objectSql);
		String rowTag = "ROW";
		// A trailing "#name" without spaces, quotes or # names the row element and is cut off the
		// SQL. For example, "select * from T#ITEM" gives rowTag ITEM and the SQL "select * from
		// T".
		Matcher m = Pattern.compile("#([^\\s\"'#]+)$").matcher(sql);
		if(m.find())
		{
			rowTag = m.group(1);
			sql = sql.substring(0, m.start());
		}
		String root = new String(dbTag);
		if(upper)
		{
			root = root.toUpperCase();
			rowTag = rowTag.toUpperCase();
		}
		String header = new String(xmlHeader).trim();
		// The file's charset is the encoding named in the given header, else UTF-8. The header is
		// matched before an empty one is replaced; the replacement also names UTF-8.
		Matcher enc = Pattern.compile("encoding=\"([^\"]+)\"").matcher(header);
		if(header.length() == 0)
			header = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
		Connection con = null;
		Statement stmt = null;
		ResultSet rs = null;
		try(Writer w = new OutputStreamWriter(new FileOutputStream(new String(file)), enc.find() ? enc.group(1) : "UTF-8"))
		{
			con = connect(db, user, pwd);
			stmt = con.createStatement();
			rs = stmt.executeQuery(sql);
			ResultSetMetaData md = rs.getMetaData();
			int n = md.getColumnCount();
			// Column labels, uppercased with capitalize_tag_name, become the element or attribute
			// names of the columns.
			String[] tags = new String[n];
			for(int i = 0; i < n; i++)
				tags[i] = upper ? md.getColumnLabel(i + 1).toUpperCase() : md.getColumnLabel(i + 1);
			w.write(header + "\n");
			if(!opt.contains("no_schema_dtd"))
			{
				w.write("<!DOCTYPE " + root + " [\n<!ELEMENT " + root + " (" + rowTag + "*)>\n");
				if(asAttribute)
				{
					w.write("<!ELEMENT " + rowTag + " EMPTY>\n<!ATTLIST " + rowTag);
					for(int i = 0; i < n; i++)
						w.write(" " + tags[i] + " CDATA #IMPLIED");
					w.write(">\n");
				}
				else
				{
					w.write("<!ELEMENT " + rowTag + " (" + String.join(",", tags) + ")>\n");
					for(int i = 0; i < n; i++)
					{
						int t = md.getColumnType(i + 1);
						// DECIMAL and NUMERIC declare precision and scale, e.g. storage "(10,2)";
						// other types declare their precision as length.
						String size = t == Types.DECIMAL || t == Types.NUMERIC
						              ? "storage CDATA #FIXED \"(" + md.getPrecision(i + 1) + "," + md.getScale(i + 1) + ")\""
						              : "length CDATA #FIXED \"" + md.getPrecision(i + 1) + "\"";
						String type;
						try
						{
							// A type code that JDBCType doesn't know is declared as SQL_CHAR.
							type = JDBCType.valueOf(t).getName();
						}
						catch(IllegalArgumentException e)
						{
							type = "CHAR";
						}
						w.write("<!ELEMENT " + tags[i] + " (#PCDATA)>\n<!ATTLIST " + tags[i] + " TYPE CDATA #FIXED \"SQL_" + type
						        + "\" " + size + " isnull CDATA #FIXED \""
						        + (md.isNullable(i + 1) != ResultSetMetaData.columnNoNulls) + "\">\n");
					}
				}
				w.write("]>\n");
			}
			w.write("<" + root + ">\n");
			// row starts at 1 and names the blob files as file.row.column; e.g. out.xml.3.2 holds
			// column 2 of row 3.
			for(int row = 1; rs.next(); row++)
			{
				w.write(asAttribute ? "  <" + rowTag : "  <" + rowTag + ">\n");
				for(int i = 0; i < n; i++)
				{
					String v = value(rs, i + 1, md.getColumnType(i + 1), opt.contains("blob_in_separate_file"),
					                 new String(file) + "." + row + "." + (i + 1));
					// A NULL value is left out, with neither an attribute nor a child element.
					if(v == null)
						continue;
					if(asAttribute)
						w.write(" " + tags[i] + "=\"" + escape(v) + "\"");
					else
						w.write("    <" + tags[i] + ">" + escape(v) + "</" + tags[i] + ">\n");
				}
				w.write(asAttribute ? "/>\n" : "  </" + rowTag + ">\n");
			}
			w.write("</" + root + ">\n");
			// Returning inside the try closes the writer first; finally then closes rs, stmt and
			// con.
			return 0;
		}
		catch(Exception e)
		{
			// Any failure gives -1 and one line in the log, a bad encoding name or an unreachable
			// database included. The file may already exist with part of the output.
			log(errLog, e.toString());
			return -1;
		}
		finally
		{
			DbaObject.close(rs);
			DbaObject.close(stmt);
			DbaObject.close(con);
		}
	}

	/** The text of a value; binary data as hex, or written to blobFile (whose name is the text) when separate. */
	private static String value(ResultSet rs, int col, int type, boolean separate, String blobFile) throws Exception
	{
		// Only the four binary types are read as bytes; every other type, NULL included, comes
		// from getString.
		if(type != Types.BINARY && type != Types.VARBINARY && type != Types.LONGVARBINARY && type != Types.BLOB)
			return rs.getString(col);
		byte[] b = rs.getBytes(col);
		if(b == null)
			return null;
		// The text is the file's name without its folder, and the blob file sits next to the XML
		// file.
		if(separate)
		{
			try(FileOutputStream out = new FileOutputStream(blobFile))
			{
				out.write(b);
			}
			return new File(blobFile).getName();
		}
		StringBuilder sb = new StringBuilder();
		// Two uppercase hex digits per byte; e.g. {0x0A, 0xFF} gives "0AFF". %02X prints a
		// negative byte as its unsigned value.
		for(byte x : b)
			sb.append(String.format("%02X", x));
		return sb.toString();
	}

	/**
	 * Reads every element named baseElement in xmlFile and runs insertSql for it, with the values of
	 * columnNames (child elements, or attributes with DT_COLUMN_AS_ATTRIBUTE) as its count
	 * parameters; a missing value is NULL. A row that fails is written to errLog and skipped; the
	 * result is the number of failed rows, or -1 when the file or the database can't be used.
	 */
	public int importXML(byte[] db, byte[] user, byte[] pwd, byte[] xmlFile, byte[] insertSql, byte[] baseElement,
	                     short count, final String[] columnNames, final byte[] errLog, long flags)
	{
		// As in the export, a run without errors leaves no log file.
		new File(new String(errLog)).delete();
		final String base = new String(baseElement);
		final boolean asAttribute = (flags & DT_COLUMN_AS_ATTRIBUTE) != 0;
		// An array, so the anonymous handler can count failures through a final local.
		final int[] failed = {0};
		Connection con = null;
		PreparedStatement ps = null;
		try
		{
			con = connect(db, user, pwd);
			// insert is final for the handler, and ps is kept so finally can close it.
			final PreparedStatement insert = ps = con.prepareStatement(new String(insertSql));
			SAXParserFactory.newInstance().newSAXParser().parse(new File(new String(xmlFile)), new DefaultHandler()
			{
				String[] values = null;
				int column = -1;
				StringBuilder text = new StringBuilder();

				public void startElement(String uri, String local, String name, Attributes attrs)
				{
					if(name.equals(base))
					{
						// Each row starts as all NULL, and a column the element doesn't give stays
						// NULL.
						values = new String[count];
						if(asAttribute)
							for(int i = 0; i < count; i++)
								values[i] = columnNames[i] == null ? null : attrs.getValue(columnNames[i]);
					}
					else if(values != null && !asAttribute)
					{
						// A child element not named in columnNames keeps column -1, so its text is
						// dropped.
						column = -1;
						// If columnNames holds a name twice, the first match takes the value.
						for(int i = 0; i < count && column < 0; i++)
							if(name.equals(columnNames[i]))
								column = i;
						text.setLength(0);
					}
				}

				public void characters(char[] ch, int start, int length)
				{
					// The parser may deliver text in several pieces, so it is collected until
					// endElement.
					if(column >= 0)
						text.append(ch, start, length);
				}

				public void endElement(String uri, String local, String name)
				{
					if(values == null)
						return;
					if(name.equals(base))
					{
						try
						{
							// Every parameter is bound as a string, or as NULL for a missing
							// value.
							for(int i = 0; i < count; i++)
								insert.setString(i + 1, values[i]);
							insert.executeUpdate();
						}
						catch(Exception e)
						{
							failed[0]++;
							log(errLog, e.toString());
						}
						// Cleared so that elements between rows are not taken as columns.
						values = null;
					}
					else if(column >= 0)
					{
						values[column] = text.toString();
						column = -1;
					}
				}
			});
			// 0 when every row went in; a parse error stops the parse and gives -1 below.
			return failed[0];
		}
		catch(Exception e)
		{
			log(errLog, e.toString());
			return -1;
		}
		finally
		{
			DbaObject.close(ps);
			DbaObject.close(con);
		}
	}
}
