package wizard.domain;

import static org.junit.Assert.*;

import dalravia.DatabaseConnection;
import dalravia.DbFrame;
import dalravia.DbaTestBase;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import zenvedex.ShowErrorDlg;

/** The domain wizard from the menu bar's Create > Domain through Finish, then a table using the domain. */
public class DomainWizardTest extends DbaTestBase {
    private Thread answering;

    /** A text converter for the wizard's list: a function from a large object to a CLOB. */
    public static Clob conv(Blob b) {
        return null;
    }

    /**
     * Closes the message dialogs that show, adding their messages to said ("ERROR" for an error),
     * and hands any other dialog (the wizard) to other, on the event thread.
     */
    public static Thread answerDialogs(List<String> said, Consumer<Window> other) {
        Set<Window> seen = Collections.newSetFromMap(new java.util.WeakHashMap<>());
        Thread t = new Thread(() -> {
            while (!Thread.interrupted()) {
                for (Window w : Window.getWindows())
                    if (w instanceof Dialog && w.isShowing() && seen.add(w))
                        SwingUtilities.invokeLater(() -> {
                            JOptionPane o = find(w, JOptionPane.class);
                            if (w instanceof ShowErrorDlg) {
                                said.add("ERROR");
                                ((ShowErrorDlg) w).OK_Button_actionPerformed(null);
                            } else if (o != null) {
                                said.add(String.valueOf(o.getMessage()));
                                o.setValue(JOptionPane.OK_OPTION);
                            } else
                                other.accept(w);
                        });
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        t.setDaemon(true);
        t.start();
        return t;
    }

    /** The first component of this type in c. */
    public static <T> T find(Container c, Class<T> type) {
        for (java.awt.Component k : c.getComponents()) {
            if (type.isInstance(k))
                return type.cast(k);
            T in = k instanceof Container ? find((Container) k, type) : null;
            if (in != null)
                return in;
        }
        return null;
    }

    @After
    public void stopAnswering() {
        if (answering != null)
            answering.interrupt();
    }

    @Test(timeout = 120000)
    public void createsADomainWithDefaultCheckAndConverterThatATableUses() throws Exception {
        try (Connection c = DriverManager.getConnection("jdbc:dbmaker:DB1", "SYSADM", "");
             Statement st = c.createStatement()) {
            st.execute("CREATE ALIAS MYCONV FOR 'wizard.domain.DomainWizardTest.conv'");
        }
        login("");
        List<String> said = Collections.synchronizedList(new ArrayList<>());
        String[] sql = new String[1];
        answering = answerDialogs(said, w -> {
            Wizard_domain d = (Wizard_domain) w;
            d.nextButton.doClick();
            Panel_domain2 p = find(d.jPanel1, Panel_domain2.class);
            assertFalse(d.nextButton.isEnabled());
            p.domainName_TextField.setText("MEMO");
            p.dataType_ComboBox.setSelectedItem("varchar");
            p.precision_TextField.setText("20");
            p.textConvertComboBox.setSelectedItem("MYCONV");
            p.default_TextField.setText("none");
            p.constraint_EditorPane.setText("value <> 'bad'");
            d.nextButton.doClick();
            Panel_domain3 review = find(d.jPanel1, Panel_domain3.class);
            sql[0] = review.jEditorPane1.getText();
            d.nextButton.doClick();
        });
        edt(() -> frame.menubar.Create_Domain_Menuitem_actionPerformed(null));
        assertEquals("create domain \"MEMO\" varchar (20) text converter MYCONV default 'none' check value <> 'bad'", sql[0]);
        assertEquals(List.of("The domain is created successfully."), said);

        Connection c = DbFrame.conn_DatabaseConnection.getDbConnection();
        try (Statement st = c.createStatement()) {
            ResultSet r = st.executeQuery("select TYPE_NAME, DATA_LEN, CONVERTER from SYSTEM.SYSDOMAIN where DOMAIN_NAME = 'MEMO'");
            assertTrue(r.next());
            assertEquals("VARCHAR 20 MYCONV", r.getString(1) + " " + r.getString(2) + " " + r.getString(3));
            assertTrue(DatabaseConnection.executeSQL(frame, "create table T3 (K int, M MEMO)", false));
            st.executeUpdate("insert into T3 (K) values (1)");
            r = st.executeQuery("select M from T3");
            assertTrue(r.next());
            assertEquals("none", r.getString(1));
            try {
                st.executeUpdate("insert into T3 values (2, 'bad')");
                fail("the domain's check lets 'bad' in");
            } catch (java.sql.SQLException expected) {
            }
            r = st.executeQuery("select TYPE_NAME from SYSTEM.SYSCOLUMN where TABLE_NAME = 'T3' and COLUMN_NAME = 'M'");
            assertTrue(r.next());
            assertEquals("MEMO", r.getString(1));
        }
    }
}
