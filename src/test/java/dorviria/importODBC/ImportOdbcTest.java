/*
 * Walks the ODBC import wizard from a second database SRC into DB1 through its own page objects:
 * the welcome page, source, destination, then the table view or the query page, then DetailInfo,
 * whose Next runs the import. open and chooseTables bring the wizard up to those pages. saveBatch
 * stores a batch file through a file chooser, and open can load it back, so the loaded rows and
 * column maps can be compared with what was saved. Modal messages and dialogs are answered by
 * DialogAnswerer handlers registered before the call that shows them.
 */
package dorviria.importODBC;

import static datatransfer.DataTransferTest.close;
import static datatransfer.DataTransferTest.get;
import static datatransfer.DataTransferTest.sql;
import static org.junit.Assert.*;

import datatransfer.DataTransferFrame;

import java.awt.Container;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import zenvedex.DialogAnswerer;
import zenvedex.DravazaCommonDatabaseConnectionTest;

/** Import from an ODBC source (the database SRC) into DB1, driven through the wizard's pages. */
public class ImportOdbcTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private DataTransferFrame frame;

    @Before
    public void setUp() throws Exception {
        // SRC gets its own section and directory and is made by the first connection to it, opened
        // before the connect mode is cleared; clearing it lets sql open SRC and DB1 as existing
        // databases.
        File src = tmp.newFolder("src");
        DravazaCommonDatabaseConnectionTest.createDB(tmp, "[SRC]", "DB_DBDIR = " + src);
        DriverManager.getConnection("jdbc:dbmaker:SRC", "SYSADM", "").close();
        System.clearProperty("DM_CONNECT_MODE");
        sql("SRC", "create table T1 (A int, B varchar(10))", "insert into T1 values (1, 'one'), (2, 'two'), (3, 'three')",
            "create table T2 (C int, D varchar(20))", "insert into T2 values (7, 'seven')");
        // DB1 already holds a T2 with one row, (0, 'old'), which the imports must keep.
        sql("DB1", "create table T2 (ID int, NAME varchar(20))", "insert into T2 values (0, 'old')");
        frame = new DataTransferFrame();
    }

    @After
    public void tearDown() {
        close(frame);
    }

    private static String query(String q) throws Exception {
        StringBuilder sb = new StringBuilder();
        try (Connection con = DriverManager.getConnection("jdbc:dbmaker:DB1", "SYSADM", "");
             Statement s = con.createStatement(); ResultSet rs = s.executeQuery(q)) {
            // Joins the first two columns with a comma and ends each row with ';', e.g. "0,old;".
            while (rs.next())
                sb.append(rs.getString(1)).append(',').append(rs.getString(2)).append(';');
        }
        return sb.toString();
    }

    /** The wizard from its welcome page (a batch file when batch is not null) to the table or the query page. */
    private static odbcDialog open(File batch, boolean query) throws Exception {
        // Pages are read from the current field after each Next, which replaces it.
        odbcDialog dlg = new odbcDialog(DataTransferFrame.frame, true);
        Introduction intro = (Introduction) dlg.current;
        // A batch file is chosen on the welcome page by the load radio and its path.
        if (batch != null) {
            intro.load_RadioButton.setSelected(true);
            intro.file_Field.setText(batch.getPath());
        }
        intro.next_Button_actionPerformed(null);
        ChooseSource source = (ChooseSource) dlg.current;
        ((JComboBox) get(source, "odbcCombo")).setSelectedItem("SRC");
        ((JTextComponent) get(source, "userName_Field")).setText("SYSADM");
        source.next_Button_actionPerformed(null);
        DestinationDB dest = (DestinationDB) dlg.current;
        dest.dbCombo.setSelectedItem("DB1");
        // With a batch the radio is left alone and the page reached depends on the batch, as
        // queryBatchKeepsReplace shows by reaching the query page with query false.
        if (batch == null)
            dest.query_RadioButton.setSelected(query);
        dest.next_Button_actionPerformed(null);
        return dlg;
    }

    /** Checks both tables; T1 goes to a new table whose column B is named BNAME, T2 into the existing T2 (mapped by place). */
    private static odbcDialog chooseTables() throws Exception {
        odbcDialog dlg = open(null, false);
        SourceTableView page = (SourceTableView) dlg.current;
        JTable t = page.sourceTableViewTable;
        // Row 0 column 1 shows the source T1, and row 1 column 2 shows the existing T2 as the
        // proposed destination.
        assertEquals("SYSADM.\"T1\"", t.getValueAt(0, 1).toString());
        assertEquals("SYSADM.\"T2\"", t.getValueAt(1, 2).toString());
        // Ticks every row; T1's destination then becomes the new name NEWT1.
        page.trueButton_actionPerformed(null);
        t.setValueAt("NEWT1", 0, 2);
        // forRow builds the column map for row 0 from column 3; row 1 of the map is column B,
        // renamed BNAME, and the confirmed map is put back into the cell.
        ColumnMapTransfer cmt = ColumnMapTransfer.forRow(dlg, t.getModel(), 0, 3);
        cmt.jtable.setValueAt("BNAME", 1, 1);
        cmt.ok_Button_actionPerformed(null);
        t.setValueAt(cmt, 0, 3);
        return dlg;
    }

    @Test(timeout = 120000)
    public void importsTwoTablesAndAQueryResultWithAColumnMap() throws Exception {
        odbcDialog dlg = chooseTables();
        ((SourceTableView) dlg.current).next_Button_actionPerformed(null);
        // Registered before DetailInfo's Next, which runs the import and ends with a message.
        DialogAnswerer ok = DialogAnswerer.answer("OK");
        ((DetailInfo) dlg.current).next_Button_actionPerformed(null);
        assertNotNull(ok.done());
        assertEquals("1,one;2,two;3,three;", query("select A, BNAME from NEWT1 order by A"));
        // The old row stays and SRC's (7, 'seven') is added by position: C into ID, D into NAME.
        assertEquals("0,old;7,seven;", query("select ID, NAME from T2 order by ID"));

        dlg = open(null, true);
        SqlQueryStatement page = (SqlQueryStatement) dlg.current;
        // Adding a query opens a modal QueryStatementDlg; the handler fills in the text and
        // presses OK.
        DialogAnswerer.whenShown(QueryStatementDlg.class, d -> {
            d.query_TextArea.setText("select B, A from T1 where A > 1");
            d.ok_Button_actionPerformed(null);
        });
        page.addSqlButton_actionPerformed(null);
        // Column 1 of the query row is the destination, here a new table Q.
        page.sqlQueryModel.setValueAt("Q", 0, 1);
        page.next_Button_actionPerformed(null);
        ok = DialogAnswerer.answer("OK");
        ((DetailInfo) dlg.current).next_Button_actionPerformed(null);
        assertNotNull(ok.done());
        // Q's columns follow the query's select list, B then A, and only rows with A > 1 arrive.
        assertEquals("two,2;three,3;", query("select B, A from Q order by A"));
    }

    /** Saves through a page's Save batch handler, answering the file chooser and the message. */
    private File saveBatch(Runnable save, String name) throws Exception {
        File file = new File(tmp.getRoot(), name);
        // The first JDialog shown is the file chooser's; the handler finds the chooser inside it,
        // selects the file and approves.
        DialogAnswerer.whenShown(JDialog.class, d -> {
            JFileChooser fc = chooser(d);
            fc.setSelectedFile(file);
            fc.approveSelection();
        });
        // The save ends with a message, so its answer is registered before save runs.
        DialogAnswerer ok = DialogAnswerer.answer("OK");
        save.run();
        assertNotNull(ok.done());
        return file;
    }

    private static JFileChooser chooser(Container c) {
        // Depth-first search of the component tree; a branch holding a chooser is searched twice,
        // once to test and once to return, and null means none was found.
        for (java.awt.Component k : c.getComponents())
            if (k instanceof JFileChooser)
                return (JFileChooser) k;
            else if (k instanceof Container && chooser((Container) k) != null)
                return chooser((Container) k);
        return null;
    }

    @Test(timeout = 120000)
    public void savesTheBatchAndLoadsItBack() throws Exception {
        odbcDialog dlg = chooseTables();
        SourceTableView page = (SourceTableView) dlg.current;
        ColumnMapTransfer cmt = ColumnMapTransfer.forRow(dlg, page.sourceTableViewTable.getModel(), 1, 3);
        // Row 1's map, T2 into the existing T2, is switched to delete before saving.
        cmt.delete_RadioButton.setSelected(true);
        cmt.ok_Button_actionPerformed(null);
        page.sourceTableViewTable.setValueAt(cmt, 1, 3);
        File batch = saveBatch(() -> page.saveButton_actionPerformed(null), "tables.xml");
        page.cancel_Button_actionPerformed(null);

        // Loading the batch goes straight to the table view with the saved rows.
        JTable t = ((SourceTableView) open(batch, false).current).sourceTableViewTable;
        assertEquals(Boolean.TRUE, t.getValueAt(0, 0));
        assertEquals("\"NEWT1\"", t.getValueAt(0, 2).toString());
        cmt = (ColumnMapTransfer) t.getValueAt(0, 3);
        // The untouched map reads 1 and the delete map below reads 2; the map also keeps the
        // renamed column and its type.
        assertEquals(1, cmt.radioButtonValue);
        assertEquals("BNAME", cmt.jtable.getValueAt(1, 1).toString());
        assertEquals("varchar", cmt.jtable.getValueAt(1, 2));
        cmt = (ColumnMapTransfer) t.getValueAt(1, 3);
        assertEquals(2, cmt.radioButtonValue);
        // Row 1's map lists the existing T2's columns, starting with ID.
        assertEquals("ID", cmt.jtable.getValueAt(0, 1).toString());
    }

    /** A query's REPLACE comes back as REPLACE (so saving again keeps it), and its text whole. */
    @Test(timeout = 120000)
    public void queryBatchKeepsReplace() throws Exception {
        odbcDialog dlg = open(null, true);
        SqlQueryStatement page = (SqlQueryStatement) dlg.current;
        // A row is added straight to the model: the query text, the destination at index 1 of the
        // combo, and no map yet.
        page.sqlQueryModel.addValue(new Object[] {new QueryObject("select C, D from T2 where C < 10", 0), page.destinationCombo.getItemAt(1), null});
        ColumnMapTransfer cmt = ColumnMapTransfer.forRow(dlg, page.sqlQueryModel, 0, 2);
        // Replace on the map reads back as 4 after loading, with its radio button selected again.
        cmt.replace_RadioButton.setSelected(true);
        cmt.ok_Button_actionPerformed(null);
        page.sqlQueryModel.setValueAt(cmt, 0, 2);
        File batch = saveBatch(() -> page.saveBatch_actionPerformed(null), "query.xml");
        page.cancel_Button_actionPerformed(null);

        SqlQueryModel rows = ((SqlQueryStatement) open(batch, false).current).sqlQueryModel;
        assertEquals("select C, D from T2 where C < 10", rows.getValueAt(0, 0).toString());
        cmt = (ColumnMapTransfer) rows.getValueAt(0, 2);
        assertEquals(4, cmt.radioButtonValue);
        assertTrue(cmt.replace_RadioButton.isSelected());
    }

    /** A query that fails (a misspelt table) replaces nothing: the error is shown and the destination keeps its columns and rows. */
    @Test(timeout = 120000)
    public void aFailingQueryLeavesTheDestinationAsItWas() throws Exception {
        odbcDialog dlg = open(null, true);
        SqlQueryStatement page = (SqlQueryStatement) dlg.current;
        page.sqlQueryModel.addValue(new Object[] {new QueryObject("select * from ITEMZ", 0), page.destinationCombo.getItemAt(1), null});
        // The one-element array lets the lambda hand the map back.
        ColumnMapTransfer[] cmt = new ColumnMapTransfer[1];
        DialogAnswerer.answer("OK");
        // Building the map for the misspelt query shows an error message, answered by the OK
        // registered just before.
        DialogAnswerer.showOnEdt(() -> cmt[0] = ColumnMapTransfer.forRow(dlg, page.sqlQueryModel, 0, 2));
        cmt[0].replace_RadioButton.setSelected(true);
        cmt[0].ok_Button_actionPerformed(null);
        page.sqlQueryModel.setValueAt(cmt[0], 0, 2);
        page.next_Button_actionPerformed(null);
        DialogAnswerer log = DialogAnswerer.answer("OK");
        DialogAnswerer.showOnEdt(() -> ((DetailInfo) dlg.current).next_Button_actionPerformed(null));
        // The import ends with a LogDialog instead of the usual message.
        assertTrue(log.done() instanceof LogDialog);
        // Deletes the error log file of that name from the working directory so it does not remain
        // after the test.
        new File("ErrImportOdbc.Log").delete();
        // T2 still holds only its original row, so replace removed nothing.
        assertEquals("0,old;", query("select ID, NAME from T2"));
    }
}
