/*
 * Builds the last page of an XML import wizard: a grid of source columns taken from the DTD
 * element chosen on earlier pages, a destination table picker, four load modes and an Execute
 * action. On construction the page probes the connection, lists existing tables into tableCombo,
 * gives destinationCombo a single blank entry, and turns each child element or attribute into a
 * schema row in transferCols. Choosing an existing table reloads destinationCombo with that
 * table's columns and maps the schema rows onto them by position. Choosing the blank entry or
 * typing a name means a new table built from the row types. Execute commits any cell edit, builds
 * a parameterized INSERT with its list of source names, runs create, delete or drop-and-create SQL
 * for the chosen mode, closes the wizard's connection and passes everything to the native
 * dttlib.importXML call.
 */
package dorviria.importXML;

import datatransfer.DataTransferFrame;
import datatransfer.HelpButton;
import datatransfer.dttlib;

import zenvedex.ComboEditorField;
import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.DravazaCommonDatabaseConnection;
import zenvedex.comp.ComboBoxCellEditor;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaTable;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.SteppedComboBox;
import zenvedex.infoObject.ColumnInfoObject;
import zenvedex.infoObject.TableInfoObject;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.IntegerField;
import zenvedex.textField.SmallintField;

import dorviria.importODBC.LogDialog;
import dorviria.importText.SchemaTypes;
import dorviria.importText.TransferCols;
import dorviria.importText.TransferRowInfo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Reads and changes state owned by its ImXmlDialog imx: the connection, DTD, selected base
 * element, format flags and login values. The connection is disconnected before the native import
 * and replaced with a new one if the import fails.
 */
public class TransferSetting extends AbstractWizardPanel
{

	private DBAResourceBundle res = new DBAResourceBundle("dttproperties.Import.dtt_ImportXmlRes", LocaleManager.getLocale());
	private String title = res.getString("Page_title_trnasferset");
	/**
	 * Owning wizard dialog; every database access and page switch goes through it.
	 */
	private ImXmlDialog imx = null;
	/**
	 * Page shown again by the Previous button.
	 */
	private AbstractWizardPanel previous = null;

	/**
	 * The four mode buttons share one ButtonGroup, and create starts selected, so exactly one mode
	 * is selected when Execute reads them.
	 */
	private JRadioButton create_RadioButton = new JRadioButton(res.getString("Create_destination_table"), true);
	private JRadioButton delete_RadioButton = new JRadioButton(res.getString("Delete_rows_in"));
	private JRadioButton append_RadioButton = new JRadioButton(res.getString("Append_rows_to"));
	private JRadioButton replace_RadioButton = new JRadioButton(res.getString("Replace_destination_table"));
	/**
	 * The handler is given to ReflectionAction as the string "next_Button_actionPerformed", so
	 * renaming that method is not caught by the compiler; the same holds for every
	 * ReflectionAction handler name in this class.
	 */
	private DbaButton next_Button = new DbaButton(new Dimension(80, 20), true, res.getString("Execute"), 'E', DBAImageResource.getResource(getClass(), "/dbautimages/execute.gif"), new ReflectionAction(this, "next_Button_actionPerformed"));

	/**
	 * Schema model behind the grid. As read below, column 0 is the source item, 1 the destination
	 * column, 2 the type, 3 the size, 4 the scale and 5 the nullable flag.
	 */
	private TransferCols transferCols = new TransferCols();
	private DbaTable tableSchema_Table = new DbaTable(transferCols);

	/**
	 * Index 0 is a blank entry meaning "new table"; later indexes hold a TableInfoObject for an
	 * existing table. Typed text that matches no entry leaves the index at -1.
	 */
	private SteppedComboBox tableCombo = new SteppedComboBox();

	/**
	 * Index that tableCombo_actionPerformed last handled. It starts at 0 to match the blank entry
	 * assignTableName selects, and it lets a repeated event for the same index be told apart from
	 * a real change.
	 */
	private int previousSelectedItemCount = 0;

	private JComboBox sourceCombo = new JComboBox();
	/**
	 * Editor for grid column 1. Its model is either just the blank ColumnInfoObject or that blank
	 * entry followed by the selected table's columns.
	 */
	private JComboBox destinationCombo = new JComboBox();

	/**
	 * Set by initResult(); when false, jbInit builds nothing.
	 */
	boolean initResult = true;

	/**
	 * Any exception from jbInit is printed and not rethrown, so the constructor always returns a
	 * page, which may be only partly built.
	 */
	public TransferSetting(ImXmlDialog imx, AbstractWizardPanel previous)
	{
		try
		{
			this.imx = imx;
			this.previous = previous;
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Builds the page only when initResult() reports that the catalog can be read; otherwise it
	 * returns before any component is added. Editors are installed first, then the table list,
	 * then the blank destination entry, and last the schema rows.
	 */
	void jbInit() throws Exception
	{
		if(!initResult())
			return;
		DbaButton back_Button = new DbaButton(new Dimension(80, 20), true, res.getString("Previous"), 'P', DBAImageResource.getResource(getClass(), "/dbautimages/previous.gif"), new ReflectionAction(this, "back_Button_actionPerformed"));
		DbaButton cancel_Button = new DbaButton(new Dimension(80, 20), true, res.getString("Cancel"), 'C', DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"), new ReflectionAction(this, "cancel_Button_actionPerformed"));
		HelpButton help_Button = new HelpButton();

		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JPanel contentPanel = new JPanel(new BorderLayout(0, 8));
		JPanel spacerPanel = new JPanel();
		JPanel tablePanel = new JPanel(new BorderLayout());
		JPanel radioPanel = new JPanel(new GridLayout(2, 2, 0, 0));
		JPanel destinationPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
		JPanel tableSchemaPanel = new JPanel(new BorderLayout());
		JPanel tableNamePanel = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));

		WizardTextArea textArea = new WizardTextArea(title,res.getString("You_can_select_exist"));
		JScrollPane tableScroll = new JScrollPane(tableSchema_Table);
		ButtonGroup radioGroup = new ButtonGroup();

		JLabel sourceLabel = new JLabel(res.getString("Source_table"));
		JLabel destinationLabel = new JLabel(res.getString("Destination_table"));
		JLabel tableNameLabel = new JLabel(res.getString("Table_name"));

		// Both combos get ComboEditorField editors and are made editable so a new table name or a
		// new column name can be typed.
		destinationCombo.setEditor(new ComboEditorField());
		tableCombo.setEditor(new ComboEditorField());
		imx.setTitle(res.getString("Import_from_odbc"));
		tableCombo.setEditable(true);
		destinationCombo.setEditable(true);

		next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
		spacerPanel.setPreferredSize(new Dimension(80, 0));
		spacerPanel.setBorder(null);

		tableScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		radioGroup.add(create_RadioButton);
		radioGroup.add(delete_RadioButton);
		radioGroup.add(append_RadioButton);
		radioGroup.add(replace_RadioButton);
		tablePanel.setBorder(BorderFactory.createEtchedBorder());
		tableNameLabel.setPreferredSize(new Dimension(100, 20));
		tableSchema_Table.setBorder(BorderFactory.createLoweredBevelBorder());
		tableSchema_Table.setRowHeight(20);
		// The type editor goes on column 2 and the destination editor on column 1 before any rows
		// exist. setColDestination asks imx.connection for the user name, so the connection must
		// already be set.
		this.setColType(tableSchema_Table.getColumnModel().getColumn(2));
		this.setColDestination(tableSchema_Table.getColumnModel().getColumn(1));

		radioPanel.setBorder(BorderFactory.createCompoundBorder(new EtchedBorder(EtchedBorder.RAISED, Color.white,new Color(148,145,140)),BorderFactory.createEmptyBorder(0,10,5,20)));

		// Every mode button routes to setDestinationComboEditable, which also re-evaluates whether
		// Execute may be pressed.
		create_RadioButton.addActionListener(new ReflectionAction(this,"setDestinationComboEditable"));
		delete_RadioButton.addActionListener(new ReflectionAction(this,"setDestinationComboEditable"));
		append_RadioButton.addActionListener(new ReflectionAction(this,"setDestinationComboEditable"));
		replace_RadioButton.addActionListener(new ReflectionAction(this,"setDestinationComboEditable"));
		tableCombo.addActionListener(new ReflectionAction(this,"tableCombo_actionPerformed"));

		// Only key release matters: tableCombo_keyReleased reads the editor text after the key has
		// changed it.
		tableCombo.addKeyListener(new KeyListener()
                        {
                                public void keyPressed(KeyEvent e){}

                                public void keyReleased(KeyEvent e)
                                {
                                        tableCombo_keyReleased(e);
                                }

                                public void keyTyped(KeyEvent e){}
                        });

		// Column 3 (size) gets an integer editor and column 4 (scale) a smallint editor.
		setUpSchemaSizeEditor();
		setUpSchemaScaleEditor();

		tableCombo.setPreferredSize(new Dimension(280,22));
		tableCombo.setMaximumSize(new Dimension(280,22));
		tableCombo.setMinimumSize(new Dimension(280,22));

		buttonPanel.add(back_Button);
		buttonPanel.add(next_Button);
		buttonPanel.add(spacerPanel);
		buttonPanel.add(cancel_Button);
		buttonPanel.add(help_Button);
		// The 2x2 grid fills row by row, so create and delete sit on top and replace and append
		// below, regardless of the order they were grouped in.
		radioPanel.add(create_RadioButton);
		radioPanel.add(delete_RadioButton);
		radioPanel.add(replace_RadioButton);
		radioPanel.add(append_RadioButton);
		tableNamePanel.add(tableNameLabel);
		tableNamePanel.add(tableCombo);
		tablePanel.add(radioPanel, BorderLayout.NORTH);
		tablePanel.add(tableScroll, BorderLayout.CENTER);
		contentPanel.add(tableNamePanel,BorderLayout.NORTH);
		contentPanel.add(tablePanel, BorderLayout.CENTER);

		this.setImage(DBAImageResource.getResource(getClass(), "/dttimages/ImportXML.jpg"));
		this.setButtonBar(buttonPanel);
		this.setTextArea(textArea);
		this.setContent(contentPanel, false);
		DataTransferFrame.frame.enableDialogHelp(this, help_Button, "wizard_ImportXml_TransferSetting", null);
		// align the columns

		TableColumnModel cm = this.tableSchema_Table.getColumnModel();
		// Widths are set for model columns 0 through 5, so transferCols must expose at least six
		// columns or getColumn throws.
		TableColumn col = cm.getColumn(0);
		col.setPreferredWidth(110);
		col = cm.getColumn(1);
		col.setPreferredWidth(130);
		col = cm.getColumn(2);
		col.setPreferredWidth(120);
		col = cm.getColumn(3);
		col.setPreferredWidth(60);
		col = cm.getColumn(4);
		col.setPreferredWidth(45);
		col = cm.getColumn(5);
		col.setPreferredWidth(55);

		// The table list comes first so index 0 (new table) is selected, then the destination
		// combo is reset to its blank entry, and only then are rows filled from the DTD.
		this.assignTableName();
		this.assignDestinationColumn();

		//fill the schema rows from the dtd
		assignTableData();

		//next button enable
		transferCols.addActionListener(new ActionListener()
                        {
                                // Any action event from the schema model re-checks whether Execute
                                // may be enabled.
                                public void actionPerformed(ActionEvent e)
                                {
                                        setNextButton();
                                }
                        });

		// An element with no children or attributes yields no rows; Execute and the table picker
		// are then disabled, since the import code reads row 0.
		if(this.tableSchema_Table.getRowCount()<=0)
		{
			this.next_Button.setEnabled(false);
			this.tableCombo.setEnabled(false);
		}
	}
	/**
	 * Create and replace build a new table from the rows, so destination names can be typed and
	 * the type, size and scale cells become editable. Delete and append load into an existing
	 * table, so the destination combo is locked to its columns and the schema cannot be edited.
	 * tableCombo_actionPerformed calls this with a null event.
	 */
	public void setDestinationComboEditable(ActionEvent e)
	{
		if(create_RadioButton.isSelected() || replace_RadioButton.isSelected())
         {
    		destinationCombo.setEditable(true);
    		transferCols.isSchemaEditable = true;
         }
		else
         {
    		destinationCombo.setEditable(false);
    		transferCols.isSchemaEditable = false;
         }
		setNextButton();
	}

	/**
	 * Finds the selected base element in imx.dtd and appends one row per child element, or per
	 * attribute when imx.asAttribute is set, in the DTD's order. The element must be found: the
	 * lookup result is used without a null check.
	 */
	void assignTableData()
	{
		TransferRowInfo rowInfo = null;
		XmlElement xmlElement = null;

		xmlElement = imx.dtd.searchElement(imx.selectedBaseElement);
		if(!imx.asAttribute)
		{
			XmlElement element = null;
			String precision = "";
			String scale = "";
			String temp = "";
			String nullable = "";
			String type = "";
			for(int i=0;i<xmlElement.child.size();i++)
			{
				element = (XmlElement)xmlElement.child.elementAt(i);
				// The storage attribute is preferred; length is read only when storage is absent.
				temp = element.getAttributeValue("storage");
				precision = "";
				scale = "";
				type = element.getType();
				if(temp != null)
				{
					// A value such as "(10,2)" becomes precision "10" and scale "2". Inside
					// parentheses a comma is required: "(10)" gives indexOf -1 and substring
					// throws StringIndexOutOfBoundsException.
					if(temp.startsWith("(",0) && temp.endsWith(")"))
					{
						temp = temp.substring(1,temp.length()-1);
						precision = temp.substring(0,temp.indexOf(",")).trim();
						scale = temp.substring((temp.indexOf(",")+1),temp.length()).trim();
					}
					else
					{
						// A value without parentheses, such as "20", is used whole as the
						// precision, with no scale.
						precision = temp;
					}
				}
				else
				{
					temp = element.getAttributeValue("length");
					if(temp != null)
					{
						if(temp.startsWith("(",0) && temp.endsWith(")"))
						{
							temp = temp.substring(1,temp.length()-1);
							precision = temp.substring(0,temp.indexOf(",")).trim();
							scale = temp.substring((temp.indexOf(",")+1)).trim();
						}
						else
						{
							precision = temp;
							// For nchar and nvarchar the length is halved, so "40" becomes "20". A
							// non-numeric length throws NumberFormatException here.
							if(type.equals("nchar") || type.equals("nvarchar"))
							{
								precision = Integer.toString(Integer.parseInt(precision)/2);
							}
						}
					}
					else
					{
						precision = "";
						scale = "";
					}
				}
				// Fixed-size and large-object types lose precision and scale, so no size clause is
				// later written for them.
				if(type.equals("smallint") || type.equals("integer") || type.equals("real") ||
						type.equals("double") ||type.equals("date") ||type.equals("time") ||
						type.equals("oid") ||type.equals("timestamp") ||type.equals("file") ||
						type.equals("long varbinary") ||type.equals("long varchar") || type.equals("serial") ||
						type.equals("nclob") ||type.equals("clob") ||type.equals("blob") )
				{
					precision = "";
					scale = "";
				}
				// The ColumnInfoObject falls back to 10 and 0 when the strings are empty, but the
				// row's size and scale cells keep the empty strings. For example, an integer row
				// shows no size while its cio holds precision 10.
				int int_precision = 10;
				int int_scale = 0;
				if(precision.length() != 0)
				{
					int_precision = Integer.parseInt(precision);
			 	}
				if(scale.length() != 0)
				{
					int_scale = Integer.parseInt(scale);
				}
				// Only an isnull value equal to "false", in any case, gives a non-nullable column;
				// "true", any other text or a missing attribute all give a nullable one.
				nullable = element.getAttributeValue("isnull");
				ColumnInfoObject cio = null;
				if(nullable != null)
				{
					if(nullable.equalsIgnoreCase("true"))
					{
						cio = new ColumnInfoObject(element.name,type,int_precision,int_scale,true,false);
					}
					else if(nullable.equalsIgnoreCase("false"))
					{
						cio = new ColumnInfoObject(element.name,type,int_precision,int_scale,false,false);
					}
					else
					{
						cio = new ColumnInfoObject(element.name,type,int_precision,int_scale,true,false);
					}
				}
				else
				{
					cio = new ColumnInfoObject(element.name,type,int_precision,int_scale,true,false);
				}
				// The row keeps the cio as its source item, with the display strings and the
				// nullable flag taken from that cio.
				rowInfo = new TransferRowInfo(cio,element.name, element.getType(), precision, scale, cio.getNullable());
				transferCols.addValue(rowInfo);
			}
		}
		else //elements are converted as attributes
		{
			XmlAttribute attribute = null;

			for(int i=0; i<xmlElement.attribute.size(); i++)
			{
				attribute = (XmlAttribute)xmlElement.attribute.elementAt(i);
				// In attribute mode the DTD gives no type data, so every attribute becomes a
				// nullable char(10) row named after itself.
				rowInfo = new TransferRowInfo(attribute.name, attribute.name, "char", "10", "", Boolean.TRUE);
				transferCols.addValue(rowInfo);
			}
		}
	}
	/**
	 * Runs the import. It checks that a table name is present, commits the pending cell edit,
	 * builds the INSERT text and the source name list, runs the SQL for the chosen mode, then
	 * closes the connection and calls dttlib.importXML. Every early return resets the wait cursor
	 * first.
	 */
	public void next_Button_actionPerformed(ActionEvent e)
	{
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		// Index 0 or -1 means a new table, which needs a non-empty typed name.
		if(tableCombo.getSelectedIndex() <= 0 && tableCombo.getSelectedItem().toString().trim().length() == 0)
		{
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			GuiUt.showErrorDlg(imx, res.getString("Please_input_table_name"), null);
			return;
		}
		// Commits a cell still being edited so the getValueAt calls below see its value.
		tableSchema_Table.editingStopped(null);

		String insertStr;
		// A new table name is wrapped in double quotes with its own quotes doubled; an existing
		// table uses the combo entry's string form without quoting.
		if(tableCombo.getSelectedIndex()<=0)
		{
			insertStr = new StringBuffer("insert into \"").append(escapeIdentifier(tableCombo.getSelectedItem().toString().trim())).append("\" (").toString();
		}
		else
		{
			insertStr = new StringBuffer("insert into ").append(tableCombo.getSelectedItem().toString().trim()).append(" (").toString();
		}
		int rowCount = tableSchema_Table.getRowCount();
		if(rowCount>1)
		{
			if(tableCombo.getSelectedIndex()<=0)
			{
				// New table: every row adds one column, its destination name if set or its source
				// name otherwise. Rows a (no destination) and b (destination "B") give: insert
				// into "T" ("a","B").
				for(int i=0;i<rowCount;i++)
				{
					if(i==rowCount-1)
					{
						if(tableSchema_Table.getValueAt(i,1).toString().trim().length()==0)
						{
							insertStr = new StringBuffer(insertStr).append("\"").append(escapeIdentifier(tableSchema_Table.getValueAt(i,0).toString().trim())).append("\")").toString();
						}
						else
						{
							insertStr = new StringBuffer(insertStr).append("\"").append(escapeIdentifier(tableSchema_Table.getValueAt(i,1).toString())).append("\")").toString();
						}
					}
					else
					{
						if(tableSchema_Table.getValueAt(i,1).toString().trim().length()==0)
						{
							insertStr = new StringBuffer(insertStr).append("\"").append(escapeIdentifier(tableSchema_Table.getValueAt(i,0).toString().trim())).append("\",").toString();
						}
						else
						{
							insertStr = new StringBuffer(insertStr).append("\"").append(escapeIdentifier(tableSchema_Table.getValueAt(i,1).toString())).append("\",").toString();
						}
					}
				}
			}
			else
			{
				// Existing table: rows with an empty destination are skipped, and a trailing comma
				// is removed when the last row is skipped. For rows x→C1, y→blank and z→blank the
				// list becomes ("C1").
				for(int i=0;i<rowCount;i++)
				{
					if(i==rowCount-1)
					{
						if(tableSchema_Table.getValueAt(i,1).toString().trim().length() != 0)
						{
							insertStr = new StringBuffer(insertStr).append("\"").append(escapeIdentifier(tableSchema_Table.getValueAt(i,1).toString().trim())).append("\")").toString();
						}
						else
						{
							if(insertStr.endsWith(","))
							{
								insertStr=insertStr.substring(0,insertStr.length()-1);
							}
							insertStr = new StringBuffer(insertStr).append(")").toString();
						}
					}
					else
					{
						if(tableSchema_Table.getValueAt(i,1).toString().trim().length()!=0)
						{
							insertStr = new StringBuffer(insertStr).append("\"").append(escapeIdentifier(tableSchema_Table.getValueAt(i,1).toString().trim())).append("\",").toString();
						}
					}
				}
			}
		}
		else
		{
			if(tableCombo.getSelectedIndex()<=0)
			{
				if(tableSchema_Table.getValueAt(0,1).toString().trim().length()!=0)
				{
					insertStr = new StringBuffer(insertStr).append("\"").append(escapeIdentifier(tableSchema_Table.getValueAt(0,1).toString().trim())).append("\")").toString();
				}
				else
				{
					insertStr = new StringBuffer(insertStr).append("\"").append(escapeIdentifier(tableSchema_Table.getValueAt(0,0).toString().trim())).append("\")").toString();
				}
			}
			else
			{
				if(tableSchema_Table.getValueAt(0,1).toString().trim().length()!=0)
				{
					insertStr = new StringBuffer(insertStr).append("\"").append(escapeIdentifier(tableSchema_Table.getValueAt(0,1).toString().trim())).append("\")").toString();
				}
			}
		}
		// The VALUES list below follows the same skip rules, so the placeholder count matches the
		// column count.
		insertStr = new StringBuffer(insertStr).append(" values (").toString();

		// count "?"
		String[] columnNames = new String[rowCount];
		short ins_elementCount = 0;
		int j=0;
		if(rowCount>1)
		{
			if(tableCombo.getSelectedIndex()<=0)
			{
				// New table: one placeholder and one source name per row.
				for(int i=0;i<rowCount;i++)
				{
					if(i==rowCount-1)
					{
						insertStr = new StringBuffer(insertStr).append("?)").toString();//last
					}
					else
					{
						insertStr = new StringBuffer(insertStr).append("?,").toString();
					}
					columnNames[j++] = tableSchema_Table.getValueAt(i,0).toString().trim();
					ins_elementCount++;
				}
			}
			else
			{
				// Existing table: a placeholder and a source name only for mapped rows. The x, y,
				// z example above gives "values (?)", columnNames[0] = "x" and a count of 1.
				for(int i=0;i<rowCount;i++)
				{
					if(i==rowCount-1)
					{
						if(tableSchema_Table.getValueAt(i,1).toString().trim().length() != 0)
						{
							insertStr = new StringBuffer(insertStr).append("?)").toString();//last
							columnNames[j++] = tableSchema_Table.getValueAt(i,0).toString().trim();
							ins_elementCount++;
						}
						else
						{
							if(insertStr.endsWith(","))
							{
								insertStr=insertStr.substring(0,insertStr.length()-1);
							}
							insertStr = new StringBuffer(insertStr).append(")").toString();
						}
					}
					else
					{
						if(tableSchema_Table.getValueAt(i,1).toString().trim().length()!=0)
						{
							insertStr = new StringBuffer(insertStr).append("?,").toString();
							columnNames[j++] = tableSchema_Table.getValueAt(i,0).toString().trim();
							ins_elementCount++;
						}
					}
				}
			}
		}
		else
		{
			// With one row, exactly one placeholder is written. Both branches record the row's
			// source name.
			if(tableCombo.getSelectedIndex()<=0)
			{
				if(tableSchema_Table.getValueAt(0,1).toString().trim().length()!=0)
				{
					columnNames[j++] = tableSchema_Table.getValueAt(0,0).toString().trim();
				}
				else
				{
					columnNames[j++] = tableSchema_Table.getValueAt(0,0).toString().trim();
				}
				insertStr = new StringBuffer(insertStr).append("?)").toString();
				ins_elementCount++;
			}
			else
			{
				if(tableSchema_Table.getValueAt(0,1).toString().trim().length()!=0)
				{
					columnNames[j++] = tableSchema_Table.getValueAt(0,0).toString().trim();
				}
				insertStr = new StringBuffer(insertStr).append("?)").toString();
				ins_elementCount++;
			}
		}

		Statement stmt = null;
		String sqlStr;

		// The mode's SQL runs on the wizard's own connection before the native import. On any
		// SQLException the statement is closed, the error is shown and no import starts.
		if(create_RadioButton.isSelected())
		{
			try
			{
				sqlStr = this.createTable();
				stmt = imx.connection.getDbConnection().createStatement();
				stmt.execute(sqlStr);
				DbaObject.close(stmt);
				stmt = null;
			}
			catch(SQLException sqle)
			{
				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				DbaObject.close(stmt);
				GuiUt.showSQLException(imx, null, sqle);
				return;
			}
		}
		else if(delete_RadioButton.isSelected())
		{
			try
			{
				// Delete uses the table entry's string form unquoted and removes every row before
				// loading.
				sqlStr = new StringBuffer("delete from ").append(tableCombo.getSelectedItem().toString().trim()).toString();
				stmt = imx.connection.getDbConnection().createStatement();
				stmt.execute(sqlStr);
				DbaObject.close(stmt);
				stmt = null;
			}
			catch(SQLException sqle)
			{
				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				DbaObject.close(stmt);
				GuiUt.showSQLException(imx, null, sqle);
				return;
			}

		}
		else if(append_RadioButton.isSelected())
		{
		}
		else // replace
		{
			try
			{
				// Replace drops the table, then recreates it through createTable using the same
				// selected entry. If the drop succeeds and the create fails, the table stays
				// dropped and the error is shown.
				sqlStr = new StringBuffer("drop table ").append(tableCombo.getSelectedItem().toString().trim()).toString();
				stmt = imx.connection.getDbConnection().createStatement();
				stmt.execute(sqlStr);
				DbaObject.close(stmt);
				stmt = null;
				// create table
				sqlStr = this.createTable();
				stmt = imx.connection.getDbConnection().createStatement();
				stmt.execute(sqlStr);
				DbaObject.close(stmt);
				stmt = null;
			}
			catch(SQLException sqle)
			{
				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				DbaObject.close(stmt);
				GuiUt.showSQLException(imx, null, sqle);
				return;
			}
		}

		// Attribute mode is signalled to the native code through a format flag. Setting it again
		// with OR on a retry changes nothing.
		if(imx.asAttribute)
		{
			imx.format.flags |= dttlib.DT_COLUMN_AS_ATTRIBUTE;
		}

		// The wizard's connection is closed before the native call, which is given the database
		// name, user and password instead.
		if(imx.connection != null && imx.connection.isConnected)
		{
			imx.connection.disconnect();
		}
		dttlib lib = new dttlib();

		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		// Strings are passed as bytes in the platform default charset. A result of 0 means
		// success; errors are written to the relative log file named here.
		int result = lib.importXML(		imx.dbName.getBytes(),
										imx.userID.getBytes(),
										imx.passwd.getBytes(),
										imx.sourceFileName.getBytes(),
										insertStr.getBytes(),
										imx.baseElement.getBytes(),
										ins_elementCount,
										columnNames,
										new String("ErrImportXml.Log").getBytes(),
										imx.format.flags);

		// On success a message is shown and the wizard closes. Otherwise the log dialog is shown
		// and a fresh connection is opened, because the old one was closed above, so the page can
		// be used again.
		if(result == 0)
		{
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			GuiUt.showInformationDlg(	imx,
										new StringBuffer(res.getString("Import_xml_file")).append(imx.sourceFileName).append(" ").append(res.getString("To_database")).append(imx.dbName).append(" ").append(res.getString("successfully")).toString());
			imx.dispose();
		}
		else
		{
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			LogDialog logDialog = new LogDialog(imx, true);
			logDialog.show();
			imx.connection = null;
			imx.connection = new DravazaCommonDatabaseConnection(imx.dbName, imx.userID, imx.passwd, imx);
		}
	}

	/**
	 * Closes the connection if it is open, then closes the wizard without importing.
	 */
	public void cancel_Button_actionPerformed(ActionEvent e)
	{
		if(imx.connection != null && imx.connection.isConnected)
		{
			imx.connection.disconnect();
		}
		imx.dispose();
	}
	/**
	 * Returns the wizard to the page that created this one.
	 */
	public void back_Button_actionPerformed(ActionEvent e)
	{
		imx.Next(previous);
 	}
	public String getTitle()
	{
		return title;
 	}
	/**
	 * Lists catalog rows of type TABLE, ordered by name, as TableInfoObjects, and puts a blank
	 * string at index 0 so that index 0 means a new table. On an SQL error the message is shown
	 * and the combo keeps its earlier model.
	 */
	private void assignTableName()
	{
		Statement stmt = null;
		ResultSet rs = null;
		try
		{
			stmt = imx.connection.getDbConnection().createStatement();
			String dbname = imx.dbName;
			String query = new StringBuffer("select TABLE_OWNER, TABLE_NAME, TABLE_TYPE from SYSTABLE where TABLE_TYPE = 'TABLE' order by TABLE_NAME ").toString();
			rs = stmt.executeQuery(query);

			Vector v = new Vector();
			TableInfoObject tio = null;
			while(rs.next())
			{
				String owner = rs.getString(1).trim();
				String table = rs.getString(2).trim();
				String table_type = rs.getString(3).trim();
				// Each entry records owner and name along with the connection's user name.
				tio = new TableInfoObject(owner,table, false,false,imx.connection.getUserName());
				v.add(tio);
				tio = null;
			}
			v.insertElementAt("",0);
			ComboBoxModel cbm = new DefaultComboBoxModel(v);

			tableCombo.setModel(cbm);
			tableCombo.setSelectedIndex(0);
			DbaObject.close(rs);
			DbaObject.close(stmt);
		}
		catch(SQLException sqle)
		{
			GuiUt.showSQLException(imx, null, sqle);
			DbaObject.close(rs);
			DbaObject.close(stmt);
		}
 	}

 	/**
 	 * Returns a blank ColumnInfoObject followed by the selected table's columns in COLUMN_ORDER.
 	 * On an SQL error it shows the message and returns only the columns read so far, without the
 	 * blank entry. The selected item must be a TableInfoObject, so this is called only when the
 	 * index is above 0.
 	 */
 	private Vector getColumnName()
	{
		Statement stmt = null;
		ResultSet rs = null;
		Vector v = new Vector();
		try
		{
			TableInfoObject tio = (TableInfoObject)tableCombo.getSelectedItem();
			String tb_owner = tio.getOwner();
			String tb_name = tio.getName();

			stmt = imx.connection.getDbConnection().createStatement();
			// quotes inside the names are doubled for the string literals
			String s = new StringBuffer("select COLUMN_NAME, TYPE_NAME, PRECISION, SCALE, LENGTH from SYSTEM.SYSCOLUMN where TABLE_NAME = '").append(tb_name == null ? null : tb_name.replace("'", "''")).append("' ").append("and TABLE_OWNER = '").append(tb_owner == null ? null : tb_owner.replace("'", "''")).append("' order by COLUMN_ORDER").toString();
			rs = stmt.executeQuery(s);
			String colname = "";
	   		String type = "";
			ColumnInfoObject cio = null;
			while(rs.next())
			{
				colname = rs.getString(1).trim();
				type = rs.getString(2).trim();
				int precision = rs.getInt(3);
				int scale = rs.getInt(4);
				int length = rs.getInt(5);
				// Size comes from PRECISION for decimal, nchar and nvarchar and from LENGTH for
				// every other type, so char(20) gives size 20.
				if(type.equalsIgnoreCase("decimal") || type.equalsIgnoreCase("nchar") ||type.equalsIgnoreCase("nvarchar"))
					cio = new ColumnInfoObject(colname,type,precision,scale,true,false);
				else
					cio = new ColumnInfoObject(colname,type,length,scale,true,false);
				v.add(cio);
				cio = null;
			}

			// The blank entry at index 0 matches the one assignDestinationColumn uses and stands
			// for "not mapped".
			cio = new ColumnInfoObject("","char",10,0,true,true);

			v.insertElementAt(cio,0);
			rs.close();
			stmt.close();
			return v;
		}
		catch(SQLException sqle)
		{
			GuiUt.showSQLException(imx, null, sqle);
			DbaObject.close(rs);
			DbaObject.close(stmt);
		}
		return v;
	}

	 /**
	  * Resets the destination combo to a single blank entry, the state used for a new table.
	  */
	 void assignDestinationColumn()
	 {
		Vector v = new Vector();
		ColumnInfoObject cio = new ColumnInfoObject("","char",10,0,true,true);
		v.add(cio);

		ComboBoxModel cbm = new DefaultComboBoxModel(v);
		destinationCombo.setModel(cbm);
		destinationCombo.setSelectedIndex(0);
	  }

	/**
	 * Reacts to table selection. Index 0 or typed text means a new table; an index above 0 loads
	 * that table's columns and maps the rows onto them. previousSelectedItemCount decides whether
	 * this is a real change or a repeat of the last index.
	 */
	public void tableCombo_actionPerformed(ActionEvent e)
	{

		int index = tableCombo.getSelectedIndex();
		// The combo stays editable only for the blank or typed entry. The index is set again after
		// turning editing off so the existing table stays selected.
		if(tableCombo.getSelectedIndex()<=0)
		{
			tableCombo.setEditable(true);
		}
		else
		{
			tableCombo.setEditable(false);
			tableCombo.setSelectedIndex(index);
		}

		// Same index as last time: only the mode buttons are reset (blank allows create only and
		// disables Execute; an existing table selects append and disables create). Rows are not
		// reloaded.
		if(previousSelectedItemCount == tableCombo.getSelectedIndex())
		{
			previousSelectedItemCount = tableCombo.getSelectedIndex();

			if(previousSelectedItemCount <= 0)
			{
				next_Button.setEnabled(false);
				create_RadioButton.setSelected(true);
				create_RadioButton.setEnabled(true);
				delete_RadioButton.setEnabled(false);
				append_RadioButton.setEnabled(false);
				replace_RadioButton.setEnabled(false);
				setDestinationComboEditable(null);
			}
			else
			{
				append_RadioButton.setSelected(true);
				append_RadioButton.setEnabled(true);
				create_RadioButton.setEnabled(false);
				delete_RadioButton.setEnabled(true);
				replace_RadioButton.setEnabled(true);
				setDestinationComboEditable(null);
			}

		}
		else
		{
			if	(tableCombo.getSelectedIndex()>0)
			{

				next_Button.setEnabled(true);
				append_RadioButton.setEnabled(true);
				append_RadioButton.setSelected(true);
				create_RadioButton.setEnabled(false);
				delete_RadioButton.setEnabled(true);
				replace_RadioButton.setEnabled(true);
				Vector v = getColumnName();
				ComboBoxModel cbm = new DefaultComboBoxModel(v);
				destinationCombo.setModel(cbm);

				ColumnInfoObject cio = null;

				String type = "";
				String precision = "";
				String scale = "";
				for(int i=0; i<tableSchema_Table.getRowCount(); i++)
				{
					// Row i maps to combo item i+1, skipping the blank entry; rows past the
					// table's column count get the blank entry. With 2 columns (3 items) and 3
					// rows, rows 0 and 1 get items 1 and 2, and row 2 gets item 0.
					if(i>=destinationCombo.getItemCount()-1)
					{
						cio = (ColumnInfoObject)destinationCombo.getItemAt(0);
					}
					else
					{
						cio = (ColumnInfoObject)destinationCombo.getItemAt(i+1);
					}

					type = cio.dataType.toLowerCase().trim();
					precision = new Integer(cio.precision).toString();
					scale = new Integer(cio.scale).toString();

					if(type.equals("smallint") || type.equals("integer") || type.equals("real") ||
							type.equals("double") ||type.equals("date") ||type.equals("time") ||
							type.equals("oid") ||type.equals("timestamp") ||type.equals("file") ||
							type.equals("long varbinary") ||type.equals("long varchar") || type.equals("serial") ||
							type.equals("nclob") || type.equals("clob") || type.equals("blob") )
					{
						precision = "";
						scale = "";
					}

					// Scale is kept only for decimal, so decimal(10,2) shows "10" and "2" while
					// char(20) shows "20" and an empty scale.
					if(!type.equals("decimal"))
						scale = "";

					tableSchema_Table.setValueAt(cio, i, 1);
					tableSchema_Table.setValueAt(type, i, 2);
					tableSchema_Table.setValueAt(precision, i, 3);
					tableSchema_Table.setValueAt(scale, i, 4);
				}
				// Ends any edit so the values written above are what the grid shows and what next
				// reads.
				tableSchema_Table.editingStopped(null);

				setDestinationComboEditable(null);
			}
			else
			{

				// Returning to the blank entry or typing a name: the destination list goes back to
				// its blank entry and only create can be chosen.
				tableSchema_Table.editingStopped(null);

				destinationCombo.removeAllItems();
				assignDestinationColumn();
				create_RadioButton.setSelected(true);
				create_RadioButton.setEnabled(true);
				delete_RadioButton.setEnabled(false);
				append_RadioButton.setEnabled(false);
				replace_RadioButton.setEnabled(false);

				// Only an empty name (the blank entry) resets each row's destination, type, size
				// and scale from its own source item; a typed name keeps the current rows. Column
				// 0 must hold a ColumnInfoObject for the cast to succeed.
				if(tableCombo.getSelectedItem().toString().trim().length()==0)
				{
					ColumnInfoObject cio = null;
					String type = "";
					String precision = "";
					String scale = "";
					for(int i=0; i<tableSchema_Table.getRowCount(); i++)
					{
						cio = (ColumnInfoObject)tableSchema_Table.getValueAt(i,0);
						tableSchema_Table.setValueAt(cio, i, 1);

						type = cio.dataType.toLowerCase().trim();
						precision = new Integer(cio.precision).toString();
						scale = new Integer(cio.scale).toString();

						if(type.equals("smallint") || type.equals("integer") || type.equals("real") ||
								type.equals("double") ||type.equals("date") ||type.equals("time") ||
								type.equals("oid") ||type.equals("timestamp") ||type.equals("file") ||
								type.equals("long varbinary") ||type.equals("long varchar") || type.equals("serial") ||
								type.equals("nclob") || type.equals("clob") || type.equals("blob") )
						{
							precision = "";
							scale = "";
						}

						if(!type.equals("decimal"))
							scale = "";

						tableSchema_Table.setValueAt(cio, i, 1);
						tableSchema_Table.setValueAt(type, i, 2);
						tableSchema_Table.setValueAt(precision, i, 3);
						tableSchema_Table.setValueAt(scale, i, 4);
					}

					tableSchema_Table.editingStopped(null);
					// Execute stays off until a name is typed; tableCombo_keyReleased turns it
					// back on.
					next_Button.setEnabled(false);
					setDestinationComboEditable(null);
				}


			}
			// Recorded only on a real change, so the next event for this index takes the repeat
			// branch above.
			previousSelectedItemCount = tableCombo.getSelectedIndex();
		}
		// Runs again so editability and the Execute state match the mode finally selected.
		this.setDestinationComboEditable(null);
		tableSchema_Table.revalidate();
		tableSchema_Table.repaint();
	}

	/**
	 * Installs sourceCombo as the cell editor and adds a tooltip renderer.
	 */
	private void setColSource(TableColumn colSource)
        {
                colSource.setCellEditor(new DefaultCellEditor(sourceCombo));
                DefaultTableCellRenderer renderer=new DefaultTableCellRenderer();
                renderer.setToolTipText(res.getString("Click_for_combo"));
                colSource.setCellRenderer(renderer);
        }
	/**
	 * Column 1 edits through destinationCombo wrapped in ComboBoxCellEditor, which is given the
	 * connection's user name.
	 */
	private void setColDestination(TableColumn colDest)
    {
            colDest.setCellEditor(new ComboBoxCellEditor(destinationCombo,true,

					imx.connection.getUserName()));

			colDest.setCellRenderer(new DefaultTableCellRenderer());
	  }

	 /**
	  * Column 2 picks its type from a SchemaTypes combo built for this wizard.
	  */
	 private void setColType(TableColumn colType)
	 {
		SteppedComboBox comboBox = new SchemaTypes(imx);
		colType.setCellEditor(new DefaultCellEditor(comboBox));
		DefaultTableCellRenderer renderer=new DefaultTableCellRenderer();
			renderer.setToolTipText(res.getString("Click_for_combo"));
		colType.setCellRenderer(renderer);


	 }

	/**
	 * Execute is enabled whenever the typed name is non-empty. Enter runs the import at once with
	 * a null event, which next_Button_actionPerformed does not read.
	 */
	void tableCombo_keyReleased(KeyEvent e)
	{
		String s = tableCombo.getEditor().getItem().toString();

		next_Button.setEnabled(s.length()>0);

		if(s.length()>0)
		{
			tableCombo.getEditor().setItem(s);

			if(e.getKeyCode() == KeyEvent.VK_ENTER)
			{
				next_Button_actionPerformed(null);
			}
		}
	}

	/**
	 * Size cells in column 3 are edited through an IntegerField.
	 */
	private void setUpSchemaSizeEditor() {
		tableSchema_Table.setUpIntegerEditorStr(3,new IntegerField(4,true, true));
	}

	/**
	 * Scale cells in column 4 are edited through a SmallintField.
	 */
	private void setUpSchemaScaleEditor() {
		tableSchema_Table.setUpShortEditorStr(4,new SmallintField(true));
	}

	/**
	 * Builds CREATE TABLE text from the grid. Column names come from schemaColumnName, with the
	 * source name as a fallback; the size clause comes from columns 3 and 4, and "not null" is
	 * added when column 5 reads "false" and the type is not serial. Rows a char 10 nullable and b
	 * decimal 10,2 not nullable give: create table "T" ("a" char(10) ,"b" decimal(10,2) not null).
	 */
	String createTable()
	{
	    boolean sign = false;
	    String createStr = "";
	    // -1 means typed text that matches no listed table; that name is quoted and its quotes
	    // doubled. Otherwise the selected entry's string form is used unquoted.
	    if(tableCombo.getSelectedIndex() == -1) //creating from text field
	      createStr = new StringBuffer("create table \"").append(escapeIdentifier(tableCombo.getSelectedItem().toString().trim())).append("\" (").toString();
	    else
	    {
	    	TableInfoObject tio = (TableInfoObject)tableCombo.getSelectedItem();
	      	createStr = new StringBuffer("create table ").append(tio).append(" (").toString();
	    }
	    int rowCount = tableSchema_Table.getRowCount();
	    String cName,type,size,scale,nullable;
	    String tmpStr = "";
	    String myStr = "";

	    if(rowCount > 0)
	    {
	      // The first row is written without a separator and each later row is prefixed with " ,";
	      // sign records that the first row has been written.
	      for(int i=0; i<rowCount; i++)
	      {
	        if(!sign)
	        {
	          sign = true;
	          cName = schemaColumnName(i);
	          // Quotes inside the type are doubled. A type containing a space is then wrapped in
	          // quotes unless it is long varchar or long varbinary, which are written bare.
	          type = escapeIdentifier(transferCols.getValueAt(i,2).toString().trim());
	          size = transferCols.getValueAt(i,3).toString().trim();
	          scale = transferCols.getValueAt(i,4).toString().trim();
	          nullable = transferCols.getValueAt(i,5).toString().trim();

	          tmpStr = "";

	          if(cName.length()==0)
	          {
	            cName = transferCols.getValueAt(i,0).toString().trim();
	          }

	          myStr = new StringBuffer(myStr).append("\"").append(cName).append("\"").toString();
	          // A size of "10" with scale "2" gives "(10,2)"; with no scale it gives "(10)"; with
	          // no size nothing is added.
	          if (!size.equalsIgnoreCase(""))
	          {
	            tmpStr = new StringBuffer(tmpStr).append("(").append(size).toString();
	            if(scale.equalsIgnoreCase(""))
	            {
	              tmpStr = new StringBuffer(tmpStr).append(")").toString();
	            }
	            else
	            {
	              tmpStr = new StringBuffer(tmpStr).append(",").append(scale).append(")").toString();
	            }
	          }

	          if(type.indexOf(" ")>=0)
	          {
	            if(
 	                type.equalsIgnoreCase("long varchar")||
            		type.equalsIgnoreCase("long varbinary")||
 	                type.equalsIgnoreCase("nclob")||
 	                type.equalsIgnoreCase("clob")||
	                type.equalsIgnoreCase("blob")
	                )
                {
 	              myStr = new StringBuffer(myStr).append(" ").append(type).append(tmpStr).toString();
                }
	            else
                {
	              myStr = new StringBuffer(myStr).append(" ").append("\"").append(type).append("\"").append(tmpStr).toString();
                }
	          }
	          else
	          {
	            myStr = new StringBuffer(myStr).append(" ").append(type).append(tmpStr).toString();
	          }
	          // Serial columns never get "not null", whatever column 5 says.
	          if(nullable.equalsIgnoreCase("false") && !type.equalsIgnoreCase("serial"))
	          {
	            myStr = new StringBuffer(myStr).append(" not null").toString();
	          }
	          createStr = new StringBuffer(createStr).append(myStr).toString();
 	        }
	        else
	        {
	          myStr = "";
	          cName = schemaColumnName(i);
	          type = escapeIdentifier(transferCols.getValueAt(i,2).toString().trim());
	          size = transferCols.getValueAt(i,3).toString().trim();
	          scale = transferCols.getValueAt(i,4).toString().trim();
	          nullable = transferCols.getValueAt(i,5).toString().trim();

	          tmpStr = "";

	          if(cName.length()==0)
	          {
	            cName = transferCols.getValueAt(i,0).toString().trim();
	          }

	          myStr = new StringBuffer(myStr).append("\"").append(cName).append("\"").toString();
	          if (!size.equalsIgnoreCase(""))
	          {
	            tmpStr = new StringBuffer(tmpStr).append("(").append(size).toString();
	            if(scale.equalsIgnoreCase(""))
 	            {
	              tmpStr = new StringBuffer(tmpStr).append(")").toString();
	            }
	            else
	            {
	              tmpStr = new StringBuffer(tmpStr).append(",").append(scale).append(")").toString();
	            }
	          }

	          if(type.indexOf(" ")>=0)
	          {
	            if(
  	                type.equalsIgnoreCase("long varchar") ||
	                type.equalsIgnoreCase("long varbinary") ||
 	                type.equalsIgnoreCase("nclob") ||
	                type.equalsIgnoreCase("clob") ||
 	                type.equalsIgnoreCase("blob")
	                )
	            {
	              myStr = new StringBuffer(myStr).append(" ").append(type).append(tmpStr).toString();
	            }
	            else
	            {
	              myStr = new StringBuffer(myStr).append(" ").append("\"").append(type).append("\"").append(tmpStr).toString();
	            }
	          }
	          else
	          {
	            myStr = new StringBuffer(myStr).append(" ").append(type).append(tmpStr).toString();
	          }
	          if(nullable.equalsIgnoreCase("false") && !type.equalsIgnoreCase("serial"))
 	          {
	            myStr = new StringBuffer(myStr).append(" not null").toString();
	          }
	          // Every later row reuses myStr from empty, so no text from the previous row carries
	          // over.
	          createStr = new StringBuffer(createStr).append(" ,").append(myStr).toString();
	        }
	      }
	    }
	    createStr = new StringBuffer(createStr).append(")").toString();
	    return createStr;
	}

	/**
	 * Doubles each double quote, so a"b becomes a""b; callers add the surrounding quotes. A null
	 * name returns null.
	 */
	private static String escapeIdentifier(String name)
	{
		return name == null ? null : name.replace("\"", "\"\"");
	}

	/**
	 * Uses the destination name from column 1 when it is set, otherwise the source name from
	 * column 0, then escapes it for a quoted identifier.
	 */
	private String schemaColumnName(int row)
	{
		String name = transferCols.getValueAt(row,1).toString().trim();
		if(name.length()==0)
		{
			name = transferCols.getValueAt(row,0).toString().trim();
		}
		return escapeIdentifier(name);
	}

	/**
	 * Returns whether any row has a destination column. Delete and append need at least one mapped
	 * row to enable Execute, while create and replace always enable it.
	 */
	public boolean setNextButton()
	{
		int rowCount = tableSchema_Table.getRowCount();
		boolean b = false;
		for(int i = 0; i<rowCount; i++)
		{
			if(tableSchema_Table.getValueAt(i,1).toString().trim().length()!=0)
			{
				b = true;
				break;
			}
			b = false;
		}

		if(delete_RadioButton.isSelected() || append_RadioButton.isSelected())
		{
			if (b)
			{
				next_Button.setEnabled(true);
			}
			else
			{
				next_Button.setEnabled(false);
			}
		}
		else
		{
			next_Button.setEnabled(true);
		}
		return b;
	}

	/**
	 * Probes the connection with a catalog query. Only SQL error code 1102 is shown and stops the
	 * page from being built; every other SQLException still counts as success.
	 */
	public boolean initResult()
	{
		Statement stmt = null;
		try
		{
			stmt = imx.connection.getDbConnection().createStatement();
			String s = new StringBuffer("select * from SYSTEM.SYSTABLE").toString();
			stmt.execute(s);
			initResult = true;
			return true;
		}
		catch(SQLException sqle)
		{
			if(sqle.getErrorCode() == 1102)
			{
				GuiUt.showSQLException(imx, null, sqle);
				initResult = false;
				return false;
			}
			initResult = true;
			return true;
		}
	}
	/**
	 * Sets the schema editability flag by the same rule as setDestinationComboEditable, but leaves
	 * the destination combo and the Execute button untouched.
	 */
	public void set_TableTransferCols_Editable(ActionEvent e)
	{
		if(create_RadioButton.isSelected() || replace_RadioButton.isSelected())
         {
    		transferCols.isSchemaEditable = true;
         }
		else
         {
    		transferCols.isSchemaEditable = false;
         }
	}
}
