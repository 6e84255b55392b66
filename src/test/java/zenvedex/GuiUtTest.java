/*
 * Checks GuiUt's error and confirm dialogs, the about box, and the language switch of
 * LocaleManager. A dialog is shown through DialogAnswerer.showOnEdt after DialogAnswerer.answer
 * has named the button to press. a.done() then returns the dialog, and texts() flattens it into
 * one string to search. texts and labels are package-private so that
 * DravazaCommonDatabaseConnectionTest can reuse texts.
 */
package zenvedex;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.sql.SQLException;
import java.util.Locale;
import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.text.JTextComponent;
import org.junit.Test;
import zenvedex.locale.LocaleChangeEvent;
import zenvedex.locale.LocaleChangeListener;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

public class GuiUtTest {
    /**
     * Depth-first walk over the tree. Text components add "text|"; buttons add "text+|" when
     * enabled and "text-|" when disabled, so a test can check a button's state. Labels are skipped
     * here and collected by labels() instead. Text components and buttons are Containers too, so
     * their children are also visited.
     */
    static String texts(Component c) {
        StringBuilder sb = new StringBuilder();
        if (c instanceof JTextComponent)
            sb.append(((JTextComponent) c).getText()).append('|');
        if (c instanceof AbstractButton)
            sb.append(((AbstractButton) c).getText()).append(((AbstractButton) c).isEnabled() ? "+|" : "-|");
        if (c instanceof Container)
            for (Component k : ((Container) c).getComponents())
                sb.append(texts(k));
        return sb.toString();
    }

    @Test
    public void errorDialogOffersMoreInfoOnlyWithMoreText() throws Exception {
        DialogAnswerer a = DialogAnswerer.answer("OK");
        DialogAnswerer.showOnEdt(() -> GuiUt.showErrorDlg(null, "Disk full", "details"));
        String shown = texts(a.done());
        // Passing shown as the message puts the whole flattened dialog into the failure report.
        // More Info is enabled because a details text was given.
        assertTrue(shown, shown.contains("Disk full|") && shown.contains("More Info+|"));

        a = DialogAnswerer.answer("OK");
        // The SQLException's vendor code 2017 is shown as "[2017]" before the message. More Info
        // is disabled because there is no further text.
        DialogAnswerer.showOnEdt(() -> GuiUt.showSQLException(null, null, new SQLException("bad table", "42S02", 2017)));
        shown = texts(a.done());
        assertTrue(shown, shown.contains("[2017] bad table|") && shown.contains("More Info-|"));
    }

    @Test
    public void confirmDialogsReturnTheButtonPressed() throws Exception {
        DialogAnswerer a = DialogAnswerer.answer("Cancel");
        // A one-element array lets the lambda store the result: lambdas may only capture
        // effectively final locals. The test reads it after showOnEdt returns.
        int[] got = new int[1];
        DialogAnswerer.showOnEdt(() -> got[0] = GuiUt.showOptionDlg(null, "Drop", "Drop it?"));
        assertEquals(JOptionPane.CANCEL_OPTION, got[0]);
        // The two-choice dialog must offer no enabled No button.
        assertFalse(texts(a.done()).contains("No+|"));

        // The answerer's result is not kept, since only the returned option is checked.
        DialogAnswerer.answer("No");
        DialogAnswerer.showOnEdt(() -> got[0] = GuiUt.showOption3Dlg(null, "Save", "Save it?"));
        assertEquals(JOptionPane.NO_OPTION, got[0]);
        DialogAnswerer.answer("OK");
        // Pressing OK in the three-choice dialog gives YES_OPTION.
        DialogAnswerer.showOnEdt(() -> got[0] = GuiUt.showOption3Dlg(null, "Save", "Save it?"));
        assertEquals(JOptionPane.YES_OPTION, got[0]);
    }

    @Test
    public void languageSwitchTellsListenersAndFallsBackToEnglish() {
        final Locale[] heard = new Locale[1];
        LocaleChangeListener l = e -> heard[0] = e.getLocale();
        LocaleManager lm = LocaleManager.getLocaleManager();
        lm.addLocaleChangeListener(l);
        try {
            // Calling localeChanged directly makes the manager pass the event to its listeners;
            // language choice 2 goes with Japanese.
            lm.localeChanged(new LocaleChangeEvent(this, Locale.JAPANESE));
            assertEquals(Locale.JAPANESE, heard[0]);
            assertEquals(2, LocaleManager.getLanguageChoice());
            // Even under the Japanese locale, More_Info resolves to the English text.
            DBAResourceBundle res = new DBAResourceBundle("dbautproperties.zenvedex.Res", LocaleManager.getLocale());
            assertEquals("More Info", res.getString("More_Info"));
        } finally {
            lm.removeLocaleChangeListener(l);
            // Choice 0 undoes the switch so later tests are not run under Japanese.
            LocaleManager.getLocaleManager((short) 0);
        }
    }

    @Test
    public void aboutBoxShowsItsTextsAndClosesOnOk() throws Exception {
        // The box is built but not yet shown, yet its component tree can already be read.
        AboutBox box = new AboutBox(null, ZenveDexDef.ABOUTBOX_JSERVERMANAGER);
        String shown = texts(box);
        assertTrue(shown, shown.contains("OK+|"));
        // Label texts are checked through labels(), because texts() skips JLabels.
        assertTrue(labels(box).contains("JServer Manager 5.0"));
        DialogAnswerer a = DialogAnswerer.answer("OK");
        DialogAnswerer.showOnEdt(() -> box.setVisible(true));
        // assertSame confirms that the dialog answered was this box; it is no longer showing
        // afterwards, so OK closed it.
        assertSame(box, a.done());
        assertFalse(box.isShowing());
    }

    /**
     * Same depth-first walk as texts(), but it collects only JLabel texts, each followed by "|".
     */
    static String labels(Component c) {
        StringBuilder sb = new StringBuilder();
        if (c instanceof javax.swing.JLabel)
            sb.append(((javax.swing.JLabel) c).getText()).append('|');
        if (c instanceof Container)
            for (Component k : ((Container) c).getComponents())
                sb.append(labels(k));
        return sb.toString();
    }
}
