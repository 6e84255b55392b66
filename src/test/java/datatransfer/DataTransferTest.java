/*
 * Exercises the data transfer tool against a new DB1 whose table T holds (1, 'a<b', 1.50) and (2,
 * null, 2.25): XML export of a table and of a query, XML import into a new and an existing table,
 * comma-delimited text export and import, and the menu bar's language switch and About box.
 * Wizards are walked by reading their private current page through get, filling its fields, and
 * invoking its public handlers by name through press. A handler that ends in a modal message goes
 * through answered. The static helpers close, get and sql are also used by the ODBC import test.
 */
package datatransfer;

import static org.junit.Assert.*;

import dorviria.exportText.ExTextDialog;
import dorviria.exportXML.ExXmlDialog;
import dorviria.importText.ImTextDialog;
import dorviria.importXML.ImXmlDialog;

import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import zenvedex.AboutBox;
import zenvedex.DialogAnswerer;
import zenvedex.DravazaCommonDatabaseConnectionTest;
import zenvedex.comp.LocaleRadioMenuItem;
import zenvedex.locale.LocaleDisplayObject;
import zenvedex.locale.LocaleManager;

/** The data transfer tool's jobs, driven through its frame, menu bar, wizard pages and dialogs. */
public class DataTransferTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private DataTransferFrame frame;

    @Before
    public void setUp() throws Exception {
        DravazaCommonDatabaseConnectionTest.createDB(tmp);
        // A connection made right after createDB reports that DB1 already exists, as the driver
        // test shows; clearing DM_CONNECT_MODE lets sql and query open it.
        System.clearProperty("DM_CONNECT_MODE");
        // 'a<b' checks escaping in XML, and the null NAME checks how a missing value is written in
        // each format.
        sql("DB1", "create table T (ID int not null, NAME varchar(20), PRICE decimal(8,2))",
            "insert into T values (1, 'a<b', 1.50)", "insert into T values (2, null, 2.25)");
        frame = new DataTransferFrame();
    }

    @After
    public void tearDown() {
        close(frame);
    }

    /** Disposes the tool's frame (taking it off the locale manager) and clears the stand-in's modes. */
    public static void close(DataTransferFrame frame) {
        // Removing the frame as a locale listener keeps a disposed frame from receiving locale
        // changes made by later tests.
        LocaleManager.getLocaleManager().removeLocaleChangeListener(frame);
        frame.dispose();
        for (String p : new String[] {"DM_CONNECT_MODE", "DM_DRIVER_MODE", "DM_DISCONNECT_MODE"})
            System.clearProperty(p);
    }

    /** Runs the statements on the database db as SYSADM; each call opens its own connection, since the wizards' logouts stop the database. */
    public static void sql(String db, String... statements) throws Exception {
        try (Connection con = DriverManager.getConnection("jdbc:dbmaker:" + db, "SYSADM", ""); Statement s = con.createStatement()) {
            for (String q : statements)
                s.execute(q);
        }
    }

    private static String query(String q) throws Exception {
        StringBuilder sb = new StringBuilder();
        try (Connection con = DriverManager.getConnection("jdbc:dbmaker:DB1", "SYSADM", "");
             Statement s = con.createStatement(); ResultSet rs = s.executeQuery(q)) {
            // Appends each row's first column followed by ';', e.g. IDs 1 and 2 give "1;2;".
            while (rs.next())
                sb.append(rs.getString(1)).append(';');
        }
        return sb.toString();
    }

    /** The value of the object's field of this name, declared in its class or a superclass. */
    public static Object get(Object o, String name) throws Exception {
        // The loop climbs the superclass chain and makes private fields accessible; when even the
        // topmost class lacks the field, the NoSuchFieldException is rethrown.
        for (Class c = o.getClass(); ; c = c.getSuperclass())
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                if (c.getSuperclass() == null)
                    throw e;
            }
    }

    /** Presses a page's handler (Next, Execute, OK) by its method name. */
    static void press(Object page, String handler) throws Exception {
        // getMethod finds only public handlers, inherited ones included, that take one
        // ActionEvent.
        Method m = page.getClass().getMethod(handler, java.awt.event.ActionEvent.class);
        // The cast to Object passes a single null event instead of a null argument array.
        m.invoke(page, (Object) null);
    }

    private static void text(Object o, String field, String value) throws Exception {
        ((JTextComponent) get(o, field)).setText(value);
    }

    /** Runs a handler that ends with a modal message and presses its OK; returns the message window. */
    private static Window answered(Object page, String handler) throws Exception {
        // The answer is registered before the handler runs, because the message is modal and the
        // handler would not return until it closes.
        DialogAnswerer a = DialogAnswerer.answer("OK");
        press(page, handler);
        return a.done();
    }

    /** Export to XML, through every page: a table, or a query when query is not null. */
    private File exportXml(String query, boolean asAttribute) throws Exception {
        // The two exports use different file names so a table export and a query export can
        // coexist in one test.
        File file = new File(tmp.getRoot(), query == null ? "t.xml" : "q.xml");
        ExXmlDialog exx = new ExXmlDialog(frame, true);
        // The first page takes no input; Next replaces current, so the page is read again after
        // every press.
        press(get(exx, "current"), "next_Button_actionPerformed");
        Object page = get(exx, "current");
        ((JComboBox) get(page, "databaseName_ComboBox")).setSelectedItem("DB1");
        text(page, "userName_TextField", "SYSADM");
        press(page, "next_Button_actionPerformed");
        page = get(exx, "current");
        // Index 0 picks the first table listed, which the assertions show to be T.
        if (query == null)
            ((JComboBox) get(page, "table_ComboBox")).setSelectedIndex(0);
        else {
            ((AbstractButton) get(page, "query_RadioButton")).setSelected(true);
            text(page, "query_TextArea", query);
        }
        press(page, "next_Button_actionPerformed");
        page = get(exx, "current");
        text(page, "file_TextField", file.getPath());
        ((AbstractButton) get(page, "attribute_CheckBox")).setSelected(asAttribute);
        ((AbstractButton) get(page, "uppercase_CheckBox")).setSelected(true);
        press(page, "next_Button_actionPerformed");
        // Next on the last page runs the export and ends with a modal message; a non-null window
        // shows it was answered.
        assertNotNull(answered(get(exx, "current"), "next_Button_actionPerformed"));
        return file;
    }

    @Test(timeout = 120000)
    public void exportsATableAndAQueryToXmlWithAttributesAndUpperCaseTags() throws Exception {
        String xml = new String(Files.readAllBytes(exportXml(null, true).toPath()), "UTF-8");
        // Row 1 shows attributes, upper-case names and '<' escaped as &lt;; row 2 has no NAME
        // attribute because its NAME is null.
        assertTrue(xml, xml.contains("<DB1>"));
        assertTrue(xml, xml.contains("<T ID=\"1\" NAME=\"a&lt;b\" PRICE=\"1.50\"/>"));
        assertTrue(xml, xml.contains("<T ID=\"2\" PRICE=\"2.25\"/>"));
        xml = new String(Files.readAllBytes(exportXml("select ID, name as lower_name from T where ID > 1", true).toPath()), "UTF-8");
        // Query rows are elements named ROW; lower_name is null for ID 2, so only ID is written,
        // and the where clause keeps row 1 out.
        assertTrue(xml, xml.contains("<ROW ID=\"2\"/>"));
        assertFalse(xml, xml.contains("ID=\"1\""));
    }

    /** Import from XML up to the transfer settings page; the table is new (a name) or existing. */
    private Object importSettings(File file) throws Exception {
        ImXmlDialog imx = new ImXmlDialog(frame, true);
        Object page = get(imx, "current");
        text(page, "file_TextField", file.getPath());
        press(page, "next_Button_actionPerformed");
        page = get(imx, "current");
        // The element combo offers T, the row element written by the table export.
        assertEquals("T", ((JComboBox) get(page, "element_ComboBox")).getSelectedItem());
        text(page, "userName_TextField", "SYSADM");
        press(page, "next_Button_actionPerformed");
        // Returns the transfer settings page, the one after the user name.
        return get(imx, "current");
    }

    private void importInto(File file, String table, String radio) throws Exception {
        Object page = importSettings(file);
        JComboBox tables = (JComboBox) get(page, "tableCombo");
        // With no radio, the name is typed into the combo, which imports into a new table of that
        // name.
        if (radio == null)
            tables.setSelectedItem(table);
        else {
            // The search starts at index 1, skipping the first item, and matches the quoted name
            // at the item's end, so T does not match an item ending in "T2"; with no break the
            // last match is selected.
            for (int i = 1; i < tables.getItemCount(); i++)
                if (tables.getItemAt(i).toString().endsWith("\"" + table + "\""))
                    tables.setSelectedIndex(i);
            ((AbstractButton) get(page, radio)).setSelected(true);
        }
        assertNotNull(answered(page, "next_Button_actionPerformed"));
    }

    @Test(timeout = 120000)
    public void importsTheXmlIntoANewTableAndIntoAnExistingOne() throws Exception {
        File file = exportXml(null, true);
        importInto(file, "T2", null);
        // TRIM and COALESCE turn each row into text, with a null NAME shown as the word null, e.g.
        // row 2 reads 2:null:2.25.
        assertEquals("1:a<b:1.50;2:null:2.25;", query("select TRIM(ID) || ':' || COALESCE(TRIM(NAME), 'null') || ':' || TRIM(PRICE) from T2 order by ID"));

        // The extra row 3 makes the delete option visible: after deleting only IDs 1 and 2 remain,
        // and appending the same file again doubles them.
        sql("DB1", "insert into T values (3, 'c', 3)");
        importInto(file, "T", "delete_RadioButton");
        assertEquals("1;2;", query("select ID from T order by ID"));
        importInto(file, "T", "append_RadioButton");
        assertEquals("1;1;2;2;", query("select ID from T order by ID"));
    }

    @Test(timeout = 120000)
    public void exportsAndImportsACommaDelimitedTextFile() throws Exception {
        File file = new File(tmp.getRoot(), "t.csv");
        // ExTextDialog is used through its ImTextDialog type, so export and import set the same
        // user, file and table fields.
        ImTextDialog dlg = new ExTextDialog(frame, true);
        text(dlg, "userName_TextField", "SYSADM");
        text(dlg, "file_TextField", file.getPath());
        text(dlg, "table_TextField", "T");
        answered(dlg, "OK_Button_actionPerformed");
        // The file starts with a header of column names, and the null NAME is written as an empty
        // field.
        assertEquals("ID,NAME,PRICE\n1,a<b,1.50\n2,,2.25\n", new String(Files.readAllBytes(file.toPath()), "UTF-8"));

        // T3 lists the columns in another order; the result below shows values were matched by
        // header name and the empty field came back as null.
        sql("DB1", "create table T3 (PRICE decimal(8,2), NAME varchar(20), ID int)");
        dlg = new ImTextDialog(frame, true);
        text(dlg, "userName_TextField", "SYSADM");
        text(dlg, "file_TextField", file.getPath());
        text(dlg, "table_TextField", "T3");
        answered(dlg, "OK_Button_actionPerformed");
        assertEquals("1:a<b:1.50;2:null:2.25;", query("select ID || ':' || COALESCE(NAME, 'null') || ':' || PRICE from T3 order by ID"));
    }

    @Test(timeout = 60000)
    public void menuBarSwitchesTheLanguageAndShowsAbout() throws Exception {
        LocaleRadioMenuItem[] items = LocaleDisplayObject.getLocaleRadioMenuItems();
        try {
            // Clicks the third locale item; the finally block clicks the first again so later
            // tests start from that locale.
            items[2].doClick();
            AbstractButton button = (AbstractButton) get(frame, "Export_Xml_Button");
            // After the switch the button's icon comes from the japanese image folder, while the
            // frame title stays Data Transfer Tool.
            assertTrue(((ImageIcon) button.getIcon()).getDescription().contains("/dttimages/japanese/export_to_xml_out.gif"));
            assertEquals("Data Transfer Tool", frame.getTitle());
        } finally {
            items[0].doClick();
        }
        // The menu bar's About handler shows a modal AboutBox, answered with OK.
        assertTrue(answered(frame.menubar, "About_Menuitem_actionPerformed") instanceof AboutBox);
    }
}
