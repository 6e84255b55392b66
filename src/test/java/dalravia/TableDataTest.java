/*
 * Checks the data views reached from the tree's table and view nodes. It covers paging and
 * filtering rows, editing followed by Cancel or Confirm, storing and exporting a large binary
 * cell, and the QBE preview panel. setUpData() adds table T3 with five rows, applies
 * updateVariables(3, "2") and logs in; the tests expect two rows per page after that. Panels'
 * private models and buttons are read with get(), and their handlers are called through edt()
 * where a dialog may show. Results are compared as strings built by column() from a model or by
 * rows() from the database.
 */
package dalravia;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.imageio.ImageIO;
import javax.media.jai.widget.ScrollingImagePanel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

import dalravia.Qbe.PreviewQbeResultPanel;
import dalravia.Table.DataFilterDlg;
import dalravia.Table.DataPanel;
import dalravia.Table.DataTableModel;
import dalravia.Table.SchemaTableModel;
import dalravia.Table.TableInfo;
import dalravia.View.ViewDataPanel;
import dalravia.View.ViewInfo;
import dalravia.tableCell.BlobEditor;
import dalravia.tableCell.BlobEditorButton;
import dalravia.tableCell.BlobEditorNoJAIButton;
import dalravia.tableModel.DBARowInfo;
import zenvedex.DialogAnswerer;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

/** Table data, large-object cells, view data and the QBE preview, from the table and view nodes of jdba's tree. */
public class TableDataTest extends DbaTestBase {

    @Before
    public void setUpData() throws Exception {
        try (Connection c = DriverManager.getConnection("jdbc:dbmaker:DB1", "SYSADM", "");
             Statement st = c.createStatement()) {
            // ID is serial, so the five inserts get IDs 1 to 5 with NAME n1 to n5, and PIC is left
            // null.
            st.execute("create table T3 (ID serial, NAME varchar(20) default 'none', PIC long varbinary)");
            for (int i = 1; i <= 5; i++)
                st.execute("insert into T3 (NAME) values ('n" + i + "')");
        }
        // With this setting, five rows fall into pages [n1, n2], [n3, n4] and [n5].
        frame.px.updateVariables(3, "2");
        // Login comes after the setting and after T3 exists, so the tree and the first page
        // reflect both.
        login("");
    }

    @Test(timeout = 60000)
    public void tableDataPagesThroughTheRowsAndFilters() throws Exception {
        DataPanel p = dataPanel();
        assertEquals("[n1, n2]", names(p));
        edt(() -> p.Data_Down_Button_actionPerformed(null));
        assertEquals("[n3, n4]", names(p));
        edt(() -> p.Data_Last_Button_actionPerformed(null));
        assertEquals("[n5]", names(p));
        edt(() -> p.Data_Up_Button_actionPerformed(null));
        assertEquals("[n3, n4]", names(p));
        edt(() -> p.Data_First_Button_actionPerformed(null));
        assertEquals("[n1, n2]", names(p));
        // The status line gives the number of rows on the page and their range.
        assertEquals("2 records selected (1 - 2)", frame.statusLabel.getText());

        // A bare condition without "where" is also accepted; only n4 and n5 match.
        filter(p, "NAME >= 'n4'");
        assertEquals("[n4, n5]", names(p));
        // the count leaves out the filter's ORDER BY: the last page holds the last two of four rows
        filter(p, "where ID > 1 order by ID desc");
        assertEquals("[n5, n4]", names(p));
        edt(() -> p.Data_Last_Button_actionPerformed(null));
        // ID > 1 leaves four rows, 5 down to 2. Two rows per page put the last page at rows 3 and
        // 4, which are n3 and n2.
        assertEquals("[n3, n2]", names(p));
    }

    private static void filter(DataPanel p, String text) throws Exception {
        // Registered before Filter is pressed, so the handler is in place when the filter dialog
        // shows.
        DialogAnswerer.whenShown(DataFilterDlg.class, d -> {
            d.setText(text);
            d.OK_Button_actionPerformed(null);
        });
        edt(() -> p.Filter_Button_actionPerformed(null));
    }

    @Test(timeout = 60000)
    public void editInsertsUpdatesAndDeletesThenCancelRollsBackAndConfirmCommits() throws Exception {
        DataPanel p = dataPanel();
        // Pass 0 ends with Cancel and must leave T3 as it was. Pass 1 repeats the same edits, ends
        // with Confirm, and must commit them.
        for (int pass = 0; pass < 2; pass++) {
            DataTableModel m = get(p, "dataModel");
            JTable t = get(p, "Table_Data");
            p.Modify_Button_actionPerformed(null);
            // The page holds rows 0 and 1, so row 2 is the blank row that Modify adds.
            type(t, 2, 2, "new");
            t.setRowSelectionInterval(3, 3); // leaving the new row inserts it
            // Column 0 of row 2 becomes non-empty once the row is inserted.
            assertTrue(((String) m.getValueAt(2, 0)).length() > 0);
            type(t, 0, 2, "changed");
            type(t, 1, 2, ""); // an empty cell takes its column's default
            t.setRowSelectionInterval(0, 0);
            // Row 0, n1, is selected and deleted after its NAME was changed.
            p.Delete_Button_actionPerformed(null);
            if (pass == 0)
                p.Cancel_Button_actionPerformed(null);
            else
                p.Confirm_Button_actionPerformed(null);
            String rows = rows("select ID, NAME from T3 order by ID");
            // After Confirm, n1 is gone and ID 2's NAME is 'none' from the column default. The new
            // row ends up last with a fresh serial ID.
            assertTrue(rows, rows.matches(pass == 0 ? "1 n1,2 n2,3 n3,4 n4,5 n5," : "2 none,3 n3,4 n4,5 n5,\\d+ new,"));
        }

        // a SYSTEM table is only browsed: a selected row offers no Delete
        frame.px.updateVariables(2, "1");
        frame.treePanel.refreshTableTree();
        frame.treePanel.openTableTree("SYSTEM", "SYSINFO");
        TableInfo info = find(frame.objectPanel, TableInfo.class);
        assertEquals("SYSINFO", info.table_name);
        info.setSelectedComponent(info.dataPanel);
        ((JTable) get(info.dataPanel, "Table_Data")).setRowSelectionInterval(1, 1);
        assertFalse(((JButton) get(info.dataPanel, "Delete_Button")).isEnabled());
    }

    @Test(timeout = 60000)
    public void blobCellStoresAFileSavesItBackOutAndShowsTheImage() throws Exception {
        File gif = tmp.newFile("pic.gif"), out = tmp.newFile("out.gif"), out2 = tmp.newFile("out2.gif");
        // A 4 by 3 GIF supplies real image bytes both for the stored cell and for the image
        // viewer.
        ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "gif", gif);
        DataPanel p = dataPanel();
        JTable t = get(p, "Table_Data");
        edt(() -> p.Modify_Button_actionPerformed(null));
        // Column 3 is PIC, whose editor is a BlobEditorButton. choose() registers the file pick
        // before the button opens the chooser.
        t.editCellAt(0, 3);
        choose(gif);
        edt(() -> ((BlobEditorButton) t.getEditorComponent()).systemfo_actionPerformed(null));
        edt(() -> p.Confirm_Button_actionPerformed(null));
        // The cell shows "<BLOB> " followed by the stored length in bytes.
        assertEquals("<BLOB> " + gif.length(), t.getValueAt(0, 3).toString());

        t.editCellAt(0, 3);
        BlobEditorButton b = (BlobEditorButton) t.getEditorComponent();
        choose(out);
        edt(() -> b.exportblob_actionPerformed(null));
        assertArrayEquals(Files.readAllBytes(gif.toPath()), Files.readAllBytes(out.toPath()));

        String label = new DBAResourceBundle("jdbaproperties.dalravia.ToolRes", LocaleManager.getLocale()).getString("GIF");
        // The event's action command carries the localized GIF label the handler responds to.
        b.image_actionPerformed(new ActionEvent(b, 0, label));
        JDialog shown = null;
        // Keeps the last showing JDialog that holds a ScrollingImagePanel.
        for (Window w : Window.getWindows())
            if (w.isShowing() && w instanceof JDialog && find((JDialog) w, ScrollingImagePanel.class) != null)
                shown = (JDialog) w;
        assertNotNull(shown);
        shown.dispose();

        // the button used when the imaging classes are missing saves the same content
        t.getCellEditor().cancelCellEditing();
        // After the open edit is cancelled, column 3 gets a new editor wrapping
        // BlobEditorNoJAIButton on the same table and data model.
        t.getColumnModel().getColumn(3).setCellEditor(new BlobEditor(new BlobEditorNoJAIButton(), t, get(p, "dataModel")));
        t.editCellAt(0, 3);
        choose(out2);
        edt(() -> ((BlobEditorNoJAIButton) t.getEditorComponent()).exportblob_actionPerformed(null));
        assertArrayEquals(Files.readAllBytes(gif.toPath()), Files.readAllBytes(out2.toPath()));
    }

    @Test(timeout = 60000)
    public void viewDataBrowsesAndAFilterOnTheSecondPageShowsItsFirstPage() throws Exception {
        // After this setting each page shows one row of V1, which has only 'one' and 'two'.
        frame.px.updateVariables(3, "1");
        frame.treePanel.openViewTree("SYSADM", "V1");
        ViewInfo info = find(frame.objectPanel, ViewInfo.class);
        info.setSelectedComponent(info.dataPanel);
        ViewDataPanel p = info.dataPanel;
        assertEquals("[one]", column(get(p, "dataModel"), 2));
        // Up is disabled on the first page.
        assertFalse(((Component) get(p, "Data_Up_Button")).isEnabled());
        edt(() -> p.Data_Down_Button_actionPerformed(null));
        assertEquals("[two]", column(get(p, "dataModel"), 2));

        DialogAnswerer.whenShown(DataFilterDlg.class, d -> {
            d.setText("A = 1");
            d.OK_Button_actionPerformed(null);
        });
        edt(() -> p.Filter_Button_actionPerformed(null));
        // The filter is applied from page 2 yet shows page 1 of the matching rows. Only A = 1
        // matches, so Down is disabled.
        assertEquals("[one]", column(get(p, "dataModel"), 2));
        assertFalse(((Component) get(p, "Data_Down_Button")).isEnabled());
    }

    @Test(timeout = 60000)
    public void qbePreviewRunsItsQueryAndPages() throws Exception {
        frame.px.updateVariables(3, "1");
        // The schema model describes the query's columns A and B for the preview panel.
        SchemaTableModel schema = new SchemaTableModel(new String[] {"Name", "Type", "Precision", "Scale", "Nullable", "Primary_Key", "Default_Value", "Constraint"});
        schema.addValue(new DBARowInfo(new Object[] {"A", "integer", "", "", Boolean.FALSE, Boolean.TRUE, "", ""}));
        schema.addValue(new DBARowInfo(new Object[] {"B", "varchar", "20", "", Boolean.TRUE, Boolean.FALSE, "", ""}));
        PreviewQbeResultPanel p = new PreviewQbeResultPanel("home", "select A, B from T1 order by A desc", schema, null);
        // Descending order puts 'two' first; with one row per page, Down then shows 'one'.
        assertEquals("[two]", column(get(p, "dataModel"), 2));
        edt(() -> p.Data_Down_Button_actionPerformed(null));
        assertEquals("[one]", column(get(p, "dataModel"), 2));
    }

    /** The data tab of table T3, opened from its tree node. */
    private DataPanel dataPanel() {
        frame.treePanel.openTableTree("SYSADM", "T3");
        TableInfo info = find(frame.objectPanel, TableInfo.class);
        info.setSelectedComponent(info.dataPanel);
        return info.dataPanel;
    }

    private static void type(JTable t, int row, int col, String text) {
        // The text goes through the cell editor, and stopCellEditing commits it to the model as a
        // user's edit would.
        t.editCellAt(row, col);
        ((JTextField) t.getEditorComponent()).setText(text);
        t.getCellEditor().stopCellEditing();
    }

    private static String names(DataPanel p) throws Exception {
        return column(get(p, "dataModel"), 2);
    }

    /**
     * Builds text like "[n1, n2]" from one column, in the same form as List.toString, so tests can
     * compare short literals.
     */
    private static String column(DataTableModel m, int col) {
        StringBuilder b = new StringBuilder("[");
        for (int i = 0; i < m.getRowCount(); i++)
            b.append(i > 0 ? ", " : "").append(m.getValueAt(i, col));
        return b.append("]").toString();
    }

    /**
     * Joins the first two columns of each row as "id name,". For example, rows (2, none) and (3,
     * n3) give "2 none,3 n3,".
     */
    private String rows(String sql) throws Exception {
        StringBuilder b = new StringBuilder();
        try (Statement st = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement(); ResultSet r = st.executeQuery(sql)) {
            while (r.next())
                b.append(r.getString(1)).append(' ').append(r.getString(2)).append(',');
        }
        return b.toString();
    }

    /** Picks this file in the next file chooser that shows. */
    private static void choose(File f) {
        // Answers the next JDialog that shows. If it holds no JFileChooser, find() returns null
        // and the handler throws. approveSelection() closes the chooser with this file chosen.
        DialogAnswerer.whenShown(JDialog.class, d -> {
            JFileChooser c = find(d, JFileChooser.class);
            c.setSelectedFile(f);
            c.approveSelection();
        });
    }
}
