/*
 * Dialog that logs in to a database named in dmconfig.ini, reads a delimited UTF-8 text file and
 * inserts each non-empty line into the named table through one prepared statement.
 * OK_Button_actionPerformed checks the inputs, connects, calls transfer and then disconnects
 * whatever the outcome. transfer builds the INSERT from the first line and uses split to cut every
 * line into fields. The number of fields in the first line fixes how many columns each insert
 * fills.
 */
package dorviria.importText;

import com.borland.jbcl.layout.VerticalFlowLayout;

import zenvedex.DbaObject;
import zenvedex.DravazaCommonDatabaseConnection;
import zenvedex.GuiUt;
import zenvedex.JdmConfig;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.SteppedComboBox;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;
import zenvedex.textField.CharPasswordField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Imports a delimited text file into a table: the database and login, the file, the table, the
 * delimiter, and whether the first row holds the column names. OK inserts every row.
 */
public class ImTextDialog extends JDialog
{
	protected DBAResourceBundle res = new DBAResourceBundle("dttproperties.Import.dtt_ImportTextRes", LocaleManager.getLocale());
	protected SteppedComboBox database_ComboBox = new SteppedComboBox();
	protected CharField userName_TextField = new CharField(128, true);
	protected CharPasswordField password_TextField = new CharPasswordField(16, true);
	protected CharField file_TextField = new CharField(256, true);
	protected CharField table_TextField = new CharField(256, true);
	protected CharField delimiter_TextField = new CharField(1, true);
	protected JCheckBox firstRow_CheckBox = new JCheckBox();

	public ImTextDialog(Frame parent, boolean modal)
	{
		super(parent, modal);
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	void jbInit() throws Exception
	{
		DbaButton ok_Button = new DbaButton(res.getString("OK"), 'O', new ReflectionAction(this, "OK_Button_actionPerformed"));
		DbaButton cancel_Button = new DbaButton(res.getString("Cancel"), 'C', new ReflectionAction(this, "Cancel_Button_actionPerformed"));
		JPanel contentPanel = new JPanel(new VerticalFlowLayout());
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		String[] labels = {"Database", "User_name", "Password", "File_name", "Table_name", "Delimiter"};
		JComponent[] fields = {database_ComboBox, userName_TextField, password_TextField, file_TextField, table_TextField, delimiter_TextField};

		setTitle(res.getString("Import_from_text"));
		ok_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/ok.gif"));
		cancel_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"));
		for (int i = 0; i < labels.length; i++)
		{
			JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT));
			JLabel label = new JLabel(res.getString(labels[i]));
			label.setPreferredSize(new Dimension(100, 20));
			fields[i].setPreferredSize(new Dimension(i == 5 ? 30 : 250, 20));
			row.add(label);
			row.add(fields[i]);
			contentPanel.add(row);
		}
		firstRow_CheckBox.setText(res.getString("First_row_has_names"));
		firstRow_CheckBox.setSelected(true);
		delimiter_TextField.setText(",");
		database_ComboBox.setModel(new DefaultComboBoxModel(JdmConfig.getDatabaseNames("dmconfig.ini", false)));
		// The user name is filled in only for the first database in the list; choosing another
		// database does not update it.
		if (database_ComboBox.getItemCount() > 0 && JdmConfig.getUserId(database_ComboBox.getItemAt(0).toString()) != null)
			userName_TextField.setText(JdmConfig.getUserId(database_ComboBox.getItemAt(0).toString()));
		contentPanel.add(firstRow_CheckBox);
		buttonPanel.add(ok_Button);
		buttonPanel.add(cancel_Button);
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		pack();
	}

	/** Logs in, transfers, and closes with a message telling the rows transferred. */
	public void OK_Button_actionPerformed(ActionEvent e)
	{
		// Nothing happens without a chosen database, or with a delimiter that is empty or longer
		// than one character.
		if (database_ComboBox.getSelectedItem() == null || delimiter_TextField.getText().length() != 1)
			return;
		DravazaCommonDatabaseConnection con = new DravazaCommonDatabaseConnection(database_ComboBox.getSelectedItem().toString(),
		                                          userName_TextField.getText(), new String(password_TextField.getPassword()), this);
		if (!con.isConnected)
			return;
		try
		{
			int rows = transfer(con.getDbConnection(), delimiter_TextField.getText().charAt(0));
			GuiUt.showInformationDlg(this, rows + " " + res.getString("rows_transferred"));
			dispose();
		}
		catch (java.sql.SQLException sqle)
		{
			GuiUt.showSQLException(this, null, sqle);
		}
		catch (Exception ex)
		{
			GuiUt.showErrorDlg(this, ex.getMessage(), ex.toString());
		}
		finally
		{
			// Runs after success and failure alike, so the connection is closed whether the dialog
			// was disposed or an error was shown.
			con.disconnect();
		}
	}

	public void Cancel_Button_actionPerformed(ActionEvent e)
	{
		dispose();
	}

	/** Inserts each line of the file as a row; returns the number of rows. */
	protected int transfer(Connection con, char delimiter) throws Exception
	{
		PreparedStatement ps = null;
		int rows = 0;
		try (BufferedReader in = Files.newBufferedReader(Paths.get(file_TextField.getText().trim()), StandardCharsets.UTF_8))
		{
			// An empty file inserts nothing and returns 0 before any statement is prepared.
			String line = in.readLine();
			if (line == null)
				return 0;
			List<String> first = split(line, delimiter);
			StringBuilder sql = new StringBuilder("insert into ").append(table_TextField.getText().trim());
			// With the check box on, the first line's fields, each passed through
			// GuiUt.getIDString, become the column list, and reading moves on to the second line.
			// With the box off, the first line stays in line and is inserted as data.
			if (firstRow_CheckBox.isSelected())
			{
				for (int i = 0; i < first.size(); i++)
					sql.append(i == 0 ? " (" : ", ").append(GuiUt.getIDString(first.get(i).trim()));
				sql.append(")");
				line = in.readLine();
			}
			sql.append(" values (");
			// One placeholder per field of the first line: for id,name with the box on, the
			// statement is insert into T (id, name) values (?, ?), with the names as getIDString
			// returns them.
			for (int i = 0; i < first.size(); i++)
				sql.append(i == 0 ? "?" : ", ?");
			ps = con.prepareStatement(sql.append(")").toString());
			for (; line != null; line = in.readLine())
			{
				// Empty lines are skipped and not counted.
				if (line.length() == 0)
					continue;
				List<String> values = split(line, delimiter);
				for (int i = 0; i < first.size(); i++)
					ps.setString(i + 1, i < values.size() && values.get(i).length() > 0 ? values.get(i) : null);
				ps.executeUpdate();
				rows++;
			}
		}
		finally
		{
			// The reader is closed by try-with-resources; the statement is closed here so it is
			// released even when an insert fails.
			DbaObject.close(ps);
		}
		return rows;
	}

	/** The fields of a line; a field in double quotes may hold the delimiter and doubled quotes. */
	static List<String> split(String line, char delimiter)
	{
		// Quotes are dropped and only switch whether the delimiter splits: with a comma, the line
		// a,"b,c",d gives a, then b,c, then d.
		List<String> fields = new ArrayList<String>();
		StringBuilder field = new StringBuilder();
		boolean quoted = false;
		for (int i = 0; i < line.length(); i++)
		{
			char c = line.charAt(i);
			// Inside quotes, a doubled quote yields one quote and skips the second, so "x""y"
			// gives x"y.
			if (quoted && c == '"' && i + 1 < line.length() && line.charAt(i + 1) == '"')
				field.append(line.charAt(++i));
			else if (c == '"')
				quoted = !quoted;
			else if (c == delimiter && !quoted)
			{
				fields.add(field.toString());
				field.setLength(0);
			}
			else
				field.append(c);
		}
		// The last field is always added, so an empty line gives one empty field and a trailing
		// delimiter, as in a, gives a and an empty field.
		fields.add(field.toString());
		return fields;
	}
}
