/*
 * Creates two triggers on table T1 through the trigger wizard and then fires them with plain SQL.
 * create runs one pass of the wizard: onDialog fills the shared name/table and events pages, then
 * hands the remaining pages to the caller. It captures the SQL shown on the review page before the
 * final Next. The test checks that SQL text, the messages collected in said, the SYSTRIGGER rows,
 * and what the triggers write into LOG.
 */
package wizard.trigger;

import static org.junit.Assert.*;

import dalravia.DbFrame;
import dalravia.DbaTestBase;
import dalravia.TableNameObject;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;

/** The trigger wizard from the menu bar's Create > Trigger through Finish; the triggers then fire on T1. */
public class TriggerWizardTest extends DbaTestBase {
    /** Runs the trigger wizard from the menu item: name and table page, then the events page, then fill; returns the review's SQL. */
    private String create(String name, Consumer<Panel_trg3> events, Consumer<Wizard_trg> fill) throws Exception {
        // A one-element array lets the lambda hand the review's SQL back to create. It stays null
        // if the handler never reaches the review page.
        String[] sql = new String[1];
        onDialog = w -> {
            Wizard_trg d = (Wizard_trg) w;
            d.Next_Button.doClick();
            Panel_trg2 p2 = find(d.jPanel1, Panel_trg2.class);
            p2.triggerName_TextField.setText(name);
            // Selection relies on the new TableNameObject being equal to an item already in the
            // combo box.
            p2.tableName_ComboBox.setSelectedItem(new TableNameObject("SYSADM", "T1"));
            d.Next_Button.doClick();
            events.accept(find(d.jPanel1, Panel_trg3.class));
            d.Next_Button.doClick();
            fill.accept(d);
            // Read before the last Next, while Panel_trg7 is still the page shown.
            sql[0] = find(d.jPanel1, Panel_trg7.class).jEditorPane1.getText();
            d.Next_Button.doClick();
        };
        edt(() -> frame.menubar.Create_Trigger_Menuitem_actionPerformed(null));
        return sql[0];
    }

    @Test(timeout = 120000)
    public void createsARowTriggerWithReferencingNamesAndWhenAndAStatementTrigger() throws Exception {
        login("");
        startAnswering();
        Statement st = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
        // LOG receives the old and new B values from the row trigger, and a marker from the
        // statement trigger.
        st.execute("create table LOG (OLDB varchar(20), NEWB varchar(20))");
        String row = create("TR_ROW", p -> {
            p.After_RadioButton.setSelected(true);
            p.updateOnColumns_RadioButton.setSelected(true);
        }, d -> {
            Panel_trg4 p4 = find(d.jPanel1, Panel_trg4.class);
            // Column 0 of the column table holds the names, with B in row 1; column 1 holds the
            // tick that is set below.
            assertEquals("B", p4.jTriggerTableCols.getValueAt(1, 0));
            // no column ticked: refused, the page stays
            d.Next_Button.doClick();
            assertSame(p4, find(d.jPanel1, Panel_trg4.class));
            p4.jTriggerTableCols.setValueAt(Boolean.TRUE, 1, 1);
            d.Next_Button.doClick();
            Panel_trg5 p5 = find(d.jPanel1, Panel_trg5.class);
            p5.old_TextField.setText("O");
            p5.new_TextField.setText("N");
            p5.jEditorPane1.setText("N.B <> 'skip'");
            d.Next_Button.doClick();
            find(d.jPanel1, Panel_trg6.class).jEditorPane1.setText("insert into LOG values (O.B, N.B)");
            d.Next_Button.doClick();
        });
        // The SQL names only the ticked column, quotes owner, table and referencing names, and
        // wraps both the WHEN text and the action in parentheses.
        assertEquals("create trigger TR_ROW after update of \"B\" on \"SYSADM\".\"T1\" referencing old as \"O\" new as \"N\" "
                     + "for each row when (N.B <> 'skip') (insert into LOG values (O.B, N.B))", row);
        // Only the statement level is changed in the second pass, so the timing and event stay at
        // the page's defaults, which the SQL shows as before insert.
        String statement = create("TR_STMT", p -> p.forEachStatement_RadioButton.setSelected(true), d -> {
            find(d.jPanel1, Panel_trg6.class).jEditorPane1.setText("insert into LOG values ('insert', null)");
            d.Next_Button.doClick();
        });
        assertEquals("create trigger TR_STMT before insert on \"SYSADM\".\"T1\" for each statement (insert into LOG values ('insert', null))",
                     statement);
        // said holds the one refusal from the unticked column page, then one success message for
        // each created trigger, in order.
        assertEquals(List.of("Please tick at least one column for \"update of\".", "The trigger is created successfully.",
                             "The trigger is created successfully."), said);

        ResultSet r = st.executeQuery("select TRIGNAME from SYSTEM.SYSTRIGGER where TBOWNER = 'SYSADM' and TBNAME = 'T1' order by 1");
        assertTrue(r.next());
        assertEquals("TR_ROW", r.getString(1));
        assertTrue(r.next());
        assertEquals("TR_STMT", r.getString(1));
        // the row trigger fires when B changes, unless the WHEN condition fails; the statement trigger on insert
        st.executeUpdate("update T1 set B = 'uno' where A = 1");
        st.executeUpdate("update T1 set B = 'skip' where A = 2");
        st.executeUpdate("update T1 set A = 3 where A = 1");
        st.executeUpdate("insert into T1 values (4, 'four')");
        r = st.executeQuery("select OLDB, NEWB from LOG");
        List<String> log = new ArrayList<>();
        while (r.next())
            log.add(r.getString(1) + ">" + r.getString(2));
        // Trace: row 1's B goes from one to uno and is logged. Row 2's new B is skip, so WHEN
        // fails. Changing only A does not fire an update-of-B trigger. The insert logs insert>null
        // through the statement trigger.
        assertEquals(List.of("one>uno", "insert>null"), log);
    }
}
