/*
 * Restores a backup tape in two passes over the same device. Read opens the tape through the
 * svrmgrlib natives, reads its database name and time, and adds one row per file with a target
 * path in the database folder; the native handle comes back in a one-element array and is closed
 * before Read returns. The user may edit the targets in the table. Finish then reopens the tape
 * from its start and walks the files in the same order, pairing the i-th file with row i's target.
 * The database name found by Read is kept in a field for Finish, and Finish is enabled only after
 * a Read that listed at least one file.
 */
package zallalix.taperestore;

import ElreMex.SmFrame;
import ElreMex.SmHelpButton;

import zallalix.restore.CrashRowInfo;
import zallalix.restore.CrashTableCols;

import zenvedex.GuiUt;
import zenvedex.JdmConfig;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaTable;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.svrmgrlib;
import zenvedex.textField.CharField;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Restores the files of a backup tape: Read lists the tape's database, time and files, each with
 * the place it is restored to (the database folder, under the file's own name; editable); Finish
 * writes them there and closes.
 */
public class Wizard_taperestore extends JDialog {
	private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.ResWizard", LocaleManager.getLocale());
	private svrmgrlib lib = new svrmgrlib();
	public CharField Tape_Device = new CharField(255, true);
	private JLabel Tape_Info = new JLabel(" ");
	CrashTableCols files = new CrashTableCols();
	private DbaTable table = new DbaTable(files);
	/**
	 * A field rather than a local like the other buttons, because Read turns it on and off.
	 */
	DbaButton Finish_Button = new DbaButton(new Dimension(80, 20), "", 'F',
	                                        DBAImageResource.getResource(getClass(), "/dbautimages/finish.gif"),
	                                        new ReflectionAction(this, "Finish_Button_actionPerformed"));
	private String dbname;

	public Wizard_taperestore(Frame parent, String title, boolean modal) {
		super(parent, title, modal);
		jbInit();
	}

	public Wizard_taperestore(Frame parent) {
		this(parent, "", true);
	}

	void jbInit() {
		setTitle(res.getString("Restore_from_Tape"));
		SmHelpButton help_Button = new SmHelpButton();
		SmFrame.frame.enableDialogHelp(getRootPane(), help_Button, "Wizard_restore_StepOneHelpIDInformation", null);
		DbaButton Read_Button = new DbaButton(res.getString("Read_Tape"), 'R', new ReflectionAction(this, "Read_Button_actionPerformed"));
		DbaButton Cancel_Button = new DbaButton(new Dimension(80, 20), res.getString("Cancel"), 'C',
		                                        DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"),
		                                        new ReflectionAction(this, "Cancel_Button_actionPerformed"));
		Finish_Button.setText(res.getString("Finish"));
		Finish_Button.setEnabled(false);
		files.setTableHeader(res.getString("Tape_File"), res.getString("Restore_To"));
		files.fireTableStructureChanged();
		JPanel top = new JPanel(new BorderLayout(5, 5));
		top.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
		top.add(new JLabel(res.getString("Tape_Device")), BorderLayout.WEST);
		top.add(Tape_Device, BorderLayout.CENTER);
		top.add(Read_Button, BorderLayout.EAST);
		top.add(Tape_Info, BorderLayout.SOUTH);
		JScrollPane scroll = new JScrollPane(table);
		scroll.setPreferredSize(new Dimension(600, 250));
		JPanel buttons = new JPanel(new FlowLayout());
		buttons.add(Finish_Button);
		buttons.add(Cancel_Button);
		buttons.add(help_Button);
		getContentPane().add(top, BorderLayout.NORTH);
		getContentPane().add(scroll, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
	}

	/** Lists the tape's files; a file goes back to the database folder under its name before the backup. */
	public void Read_Button_actionPerformed(ActionEvent e) {
		// Clears the rows and disables Finish first, so a failed read leaves no list from an
		// earlier tape that could still be restored.
		files.removeAll();
		Finish_Button.setEnabled(false);
		long[] tape = new long[1];
		// A zero return code means the tape opened; any other code is turned into a message by
		// showTapeError.
		int rc = lib.utBeginRestoreTape(tape, Tape_Device.getText().trim().getBytes(), 0);
		if (rc == 0) {
			byte[] name = new byte[256], time = new byte[64], file = new byte[1024], label = new byte[256];
			int[] type = new int[1];
			lib.utGetDBName(tape, name);
			lib.utGetTimeStamp(tape, time);
			// The natives fill zero-filled buffers, and trim strips the trailing NUL characters
			// along with spaces, since they sort below a space.
			dbname = new String(name).trim();
			String dir = JdmConfig.getDBDir(dbname);
			// backup copies are named "<database>.<backup id>.<file>"
			String prefix = "(?i)^\\Q" + dbname + "\\E\\.\\d{8}\\.";
			while (lib.utGetNextFile(tape, file, label, type) == 0) {
				String source = new String(file).trim();
				files.addValue(new CrashRowInfo(source, new File(dir, new File(source).getName().replaceFirst(prefix, "")).getPath()));
				// A fresh buffer per file, because a shorter name would otherwise keep the tail
				// bytes of the previous one, which trim would not remove.
				file = new byte[1024];
			}
			lib.utEndRestoreTape(tape);
			Tape_Info.setText(res.getString("Database_Name_") + " " + dbname + "   " + res.getString("Time") + " " + new String(time).trim());
			Finish_Button.setEnabled(files.getRowCount() > 0);
		} else
			showTapeError(rc);
		// Runs on both paths, so the table redraws after its rows were cleared or refilled.
		files.fireTableDataChanged();
	}

	/** Writes every file of the tape to its place, after the user agrees to replace the current files. */
	public void Finish_Button_actionPerformed(ActionEvent e) {
		// Commits a cell still being edited, so a Restore_To value that was typed but not
		// confirmed is the one written.
		table.editingStopped(null);
		// Any answer but OK (0) leaves the dialog open with nothing written.
		if (GuiUt.showOptionDlg(this, res.getString("Delete_Current_Database_Files"), res.getString("Do_you_want_to_restore_database")) != 0)
			return;
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		long[] tape = new long[1], read = new long[1];
		byte[] file = new byte[1024], label = new byte[256];
		int[] type = new int[1];
		// Reopens the tape, since Read closed it; the loop assumes the files come back in the
		// order Read listed them.
		int rc = lib.utBeginRestoreTape(tape, Tape_Device.getText().trim().getBytes(), 0);
		// Stops at the first nonzero code, so no later file is written once a step fails.
		for (int i = 0; rc == 0 && i < files.getRowCount(); i++) {
			rc = lib.utGetNextFile(tape, file, label, type);
			if (rc == 0)
				rc = lib.utSetTapeFile(tape, dbname.getBytes(), files.getValueAt(i, 1).toString().getBytes());
			if (rc == 0)
				rc = lib.utReadFromTape(tape, read);
		}
		// The tape is closed and the cursor reset whether the loop finished or failed.
		lib.utEndRestoreTape(tape);
		setCursor(Cursor.getDefaultCursor());
		// On failure the dialog stays open for another try; it closes only when every file was
		// written.
		if (rc != 0) {
			showTapeError(rc);
			return;
		}
		dispose();
	}

	public void Cancel_Button_actionPerformed(ActionEvent e) {
		dispose();
	}

	private void showTapeError(int rc) {
		byte[] msg = new byte[256];
		lib.utGetTapeError(rc, msg);
		GuiUt.showErrorDlg(this, new String(msg).trim(), null);
	}
}
