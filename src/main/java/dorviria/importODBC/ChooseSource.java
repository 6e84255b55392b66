/*
 * A wizard page for ODBC import where the user picks a source data source and enters a user name
 * and password; it then opens the source connection on the shared odbcDialog and moves on to the
 * destination page. On Windows the combo lists the system data source names, with a blank first
 * entry; elsewhere it lists the dialog's dataSource vector. The Next handler reuses the cached
 * DestinationDB page unless the database name or user has changed, in which case it disconnects
 * and reconnects. Key and selection handlers switch the Next button on and off and let Enter
 * trigger Next.
 */
package dorviria.importODBC;

import com.borland.jbcl.layout.VerticalFlowLayout;

import datatransfer.DataTransferFrame;
import datatransfer.HelpButton;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.DataSource;
import zenvedex.SunCommonDatabaseConnection;
import zenvedex.DravazaCommonDatabaseConnection;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.SteppedComboBox;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;
import zenvedex.textField.CharPasswordField;
import zenvedex.winlib;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class ChooseSource extends AbstractWizardPanel {

	private DBAResourceBundle res = new DBAResourceBundle(
			"dttproperties.Import.dtt_ImportOdbcRes", LocaleManager.getLocale());

	/**
	 * Read from the bundle once and returned by getTitle.
	 */
	private String title = res.getString("Page_title_Choosesource");

	private odbcDialog odbcdlg = null;
	private AbstractWizardPanel previous = null;
	/**
	 * Destination page built after a successful connect, so pressing Next again after coming back
	 * reuses it instead of reconnecting; cleared when the name or user differs from the stored
	 * values.
	 */
	private AbstractWizardPanel next1 = null;
	private CharField userName_Field = new CharField(128);
	private CharPasswordField password_Field = new CharPasswordField(16);
	private SteppedComboBox odbcCombo = new SteppedComboBox();

	/**
	 * Set by assignRemoteDB; true makes Next open a SunCommonDatabaseConnection, false a
	 * DravazaCommonDatabaseConnection.
	 */
	private boolean isDSN = true;

	private DbaButton next_Button = new DbaButton(res.getString("Next"), 'N',
			new ReflectionAction(this, "next_Button_actionPerformed"));

	/**
	 * Exceptions from jbInit are only printed, so a failed build leaves a partly laid-out page
	 * rather than failing construction.
	 */
	public ChooseSource(odbcDialog odbcdlg, AbstractWizardPanel previous) {
		try {
			this.odbcdlg = odbcdlg;
			this.previous = previous;
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void jbInit() throws Exception {

		DbaButton back_Button = new DbaButton(res.getString("Previous"), 'P',
				new ReflectionAction(this, "back_Button_actionPerformed"));
		DbaButton cancel_Button = new DbaButton(res.getString("Cancel"), 'C',
				new ReflectionAction(this, "cancel_Button_actionPerformed"));
		HelpButton help_Button = new HelpButton();

		JPanel panel4 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JPanel panel6 = new JPanel(new VerticalFlowLayout());
		JPanel panel7 = new JPanel();
		JPanel panel8 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel panel9 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel panel10 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JLabel jlabel3 = new JLabel(res.getString("Database"));
		JLabel jlabel4 = new JLabel(res.getString("User_name"));
		JLabel jlabel5 = new JLabel(res.getString("Password"));
		WizardTextArea area1 = new WizardTextArea(title, res
				.getString("Please_choose_theOdbc"));

		// Editable so a data source name that is not in the list can be typed in.
		odbcCombo.setEditable(true);
		next_Button.setHorizontalTextPosition(SwingConstants.LEFT);

		back_Button.setIcon(DBAImageResource.getResource(this.getClass(),
				"/dbautimages/previous.gif"));
		next_Button.setIcon(DBAImageResource.getResource(this.getClass(),
				"/dbautimages/next.gif"));
		cancel_Button.setIcon(DBAImageResource.getResource(this.getClass(),
				"/dbautimages/cancel.gif"));
		// Empty fixed-width panel used as a spacer between Next and Cancel in the button bar.
		panel7.setPreferredSize(new Dimension(80, 0));
		panel7.setBorder(null);
		jlabel3.setPreferredSize(new Dimension(100, 20));
		jlabel4.setPreferredSize(new Dimension(100, 20));
		jlabel5.setPreferredSize(new Dimension(100, 20));
		odbcCombo.setPreferredSize(new Dimension(253, 20));
		userName_Field.setBorder(BorderFactory.createLoweredBevelBorder());
		password_Field.setBorder(BorderFactory.createLoweredBevelBorder());
		userName_Field.setPreferredSize(new Dimension(253, 20));
		password_Field.setPreferredSize(new Dimension(253, 20));

		// Reads odbcdlg.dataSource on non-Windows hosts, so odbcdlg must already be assigned, as
		// the constructor does before calling jbInit.
		assignRemoteDB();
		odbcCombo.setMaximumRowCount(6);

		userName_Field.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				userName_Field_keyReleased(e);
			}
		});

		password_Field.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				password_Field_keyReleased(e);
			}
		});

		odbcCombo.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				odbcCombo_keyPressed(e);
			}
		});

		odbcCombo.addActionListener(new ReflectionAction(this,
				"odbcCombo_actionPerformed"));

		panel4.add(back_Button);
		panel4.add(next_Button);
		panel4.add(panel7);
		panel4.add(cancel_Button);
		panel4.add(help_Button);
		panel8.add(jlabel3);
		panel8.add(odbcCombo);
		panel9.add(jlabel4);
		panel9.add(userName_Field);
		panel10.add(jlabel5);
		panel10.add(password_Field);
		panel6.add(panel8);
		panel6.add(panel9);
		panel6.add(panel10);

		setImage(DBAImageResource.getResource(this.getClass(),
				"/dttimages/ImportODBC.jpg"));
		setButtonBar(panel4);
		setTextArea(area1);
		setContent(panel6);
		DataTransferFrame.frame.enableDialogHelp(this, help_Button,
				"wizard_ImportODBC_ChooseSource", null);
		// Next stays off until a user name is typed or one of the recognised driver descriptions
		// is selected.
		next_Button.setEnabled(false);
	}

	public void odbcCombo_actionPerformed(ActionEvent e) {

		// Index 0 is the blank entry and -1 is typed text; both keep the field editable, while a
		// real entry locks it and reapplies the saved index.
		int index = odbcCombo.getSelectedIndex();

		if (odbcCombo.getSelectedIndex() <= 0) {
			odbcCombo.setEditable(true);
		} else {
			odbcCombo.setEditable(false);
			odbcCombo.setSelectedIndex(index);
		}

		if (DataTransferFrame.isWindows()) {
			int pos = searchInDSN(odbcCombo.getSelectedItem().toString().trim());
			// A result above zero means a listed entry matched; its description decides whether
			// Next is enabled without a user name and sets driver flags, which this page only ever
			// sets to true.
			if (pos > 0) {
				DataSource ds = (DataSource) odbcCombo.getItemAt(pos);
				String desc = ds.getDescription();

				if ((desc.indexOf("Access") >= 0) || desc.indexOf("dBase") >= 0
						|| desc.indexOf("FoxPro") >= 0
						|| desc.indexOf("Excel") >= 0) {
					next_Button.setEnabled(true);
				}
				if (desc.indexOf("FoxPro") >= 0)
					odbcdlg.isVFPDriver = true;
				if (desc.indexOf("Excel") >= 0)
					odbcdlg.isExcelDriver = true;
			}
		}
	}

	/**
	 * Fills the combo; if getDataSourceNames returns a nonzero code, the dialog's dataSource
	 * vector is used instead of the collected names.
	 */
	public void assignRemoteDB() {
		Vector v = new Vector();
		int rc = 0;

		if (DataTransferFrame.isWindows()) {
			winlib lib = new winlib();
			rc = lib.getDataSourceNames(v);
			// The blank entry at index 0 means "no choice", which is why searchInDSN starts at 1
			// and uses 0 for not found.
			v.insertElementAt("", 0);
			isDSN = true;
		} else {
			v = odbcdlg.dataSource;
			isDSN = false;
		}

		ComboBoxModel cbm = null;
		if (rc != 0)
			cbm = new DefaultComboBoxModel(odbcdlg.dataSource);
		else
			cbm = new DefaultComboBoxModel(v);
		odbcCombo.setModel(cbm);
	}

	/**
	 * Returns the first index from 1 whose trimmed text equals inStr ignoring case, e.g. "sample"
	 * matches " Sample ", or 0 when nothing matches.
	 */
	private int searchInDSN(String inStr) {
		int item_position = 0;
		for (int i = 1; i < odbcCombo.getItemCount(); i++) {
			if (inStr.equalsIgnoreCase(odbcCombo.getItemAt(i).toString().trim())) {
				item_position = i;
				break;
			} else
				item_position = 0;
		}
		return item_position;
	}

	public void next_Button_actionPerformed(ActionEvent e) {
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		// Only a changed database name or user forces a reconnect; a changed password alone reuses
		// the existing page and connection.
		if (!(odbcdlg.sourceDbName
				.equals(odbcCombo.getSelectedItem().toString().trim()))
				|| !(odbcdlg.sourceUserID.equals(userName_Field.getText()))) {
			next1 = null;
			// if connected, disconnect it
			if (odbcdlg.sourceConnection != null
					&& odbcdlg.sourceConnection.isConnected()) {
				odbcdlg.sourceConnection.disconnect();
			}
		}
		// Null on the first visit or after a change; the disconnect here also covers a connection
		// left open from an earlier attempt.
		if (next1 == null) {
			// close any connection still open before reconnecting
			if (odbcdlg.sourceConnection != null
					&& odbcdlg.sourceConnection.isConnected())
				odbcdlg.sourceConnection.disconnect();

			if (isDSN) {
				odbcdlg.sourceConnection = new SunCommonDatabaseConnection(
						odbcCombo.getSelectedItem().toString().trim(),
						userName_Field.getText(), new String(password_Field
								.getPassword()), odbcdlg);
				// A typed name is looked up and its list entry selected, so the DataSource
				// description below can be read.
				if (odbcCombo.getSelectedIndex() <= 0) {
					int pos = 0;
					if ((pos = searchInDSN(odbcCombo.getSelectedItem()
							.toString().trim())) > 0) {
						odbcCombo.setSelectedIndex(pos);
					}
				}

				// A typed name with no match stays a plain String, and that case treats the source
				// as DBMaker.
				Object item = odbcCombo.getSelectedItem();
				if (item instanceof DataSource) {
					DataSource ds = (DataSource) odbcCombo.getSelectedItem();
					String desc = ds.getDescription();
					// idx is the brand name's length, so regionMatches tests the description for
					// that prefix; the brand depends on LocaleManager.getIsDBMaker, and only
					// descriptions containing it set isDBMaker to true.
					int idx = 7;
					String dbbrand = "DBMaker";
					if (LocaleManager.getIsDBMaker() == false) {
						idx = 8; // length of DBMaster
						dbbrand = "DBMaster";
					}

					if (desc.regionMatches(0, dbbrand, 0, idx))
						odbcdlg.isDBMaker = true;
					else if (desc.indexOf(dbbrand) >= 0)
						odbcdlg.isDBMaker = true;
					else if (desc.indexOf("Oracle") >= 0)
						odbcdlg.isDBMaker = false;
					else if (desc.regionMatches(0, "SQL Server", 0, 10))
						odbcdlg.isDBMaker = false;
					else
						odbcdlg.isDBMaker = false;
				} else
					odbcdlg.isDBMaker = true;
			} else {
				odbcdlg.sourceConnection = new DravazaCommonDatabaseConnection(
						odbcCombo.getSelectedItem().toString().trim(),
						userName_Field.getText(), new String(password_Field
								.getPassword()), odbcdlg);
				odbcdlg.isDBMaker = true;
			}
			// On failure the connection is dropped and the page stays put; next1 remains null, so
			// the next press tries again.
			if (!(odbcdlg.sourceConnection.isConnected())) {
				odbcdlg.sourceConnection = null;
				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				return;
			}
			// Stored so the next press can tell whether the name or user changed.
			odbcdlg.sourceDbName = odbcCombo.getSelectedItem().toString().trim();
			odbcdlg.sourceUserID = userName_Field.getText();
			odbcdlg.sourcePasswd = new String(password_Field.getPassword());
			next1 = new DestinationDB(odbcdlg, this);
		}
		odbcdlg.Next(next1);
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	public void cancel_Button_actionPerformed(ActionEvent e) {

		// Both connections are closed and cleared before the dialog is disposed, so none stays
		// open after the wizard closes.
		if (odbcdlg.sourceConnection != null
				&& odbcdlg.sourceConnection.isConnected()) {
			odbcdlg.sourceConnection.disconnect();
			odbcdlg.sourceConnection = null;
		}

		if (odbcdlg.destinationConnection != null
				&& odbcdlg.destinationConnection.isConnected()) {
			odbcdlg.destinationConnection.disconnect();
			odbcdlg.destinationConnection = null;
		}
		odbcdlg.dispose();

	}

	public void back_Button_actionPerformed(ActionEvent e) {
		// Restores the welcome page's title before showing the previous page.
		odbcdlg.setTitle(new StringBuffer().append(res.getString("Frame_title"))
				.append(" - ").append(res.getString("Page_title_Welcome_to_ImportOdbc"))
				.toString());
		odbcdlg.Next(previous);
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Next depends only on a non-empty user name here; Enter calls the handler with a null event,
	 * which that handler never reads.
	 */
	void userName_Field_keyReleased(KeyEvent e) {
		if (userName_Field.getText().length() > 0) {
			next_Button.setEnabled(true);
			if (e.getKeyCode() == KeyEvent.VK_ENTER) {
				next_Button_actionPerformed(null);
			}
		} else {
			next_Button.setEnabled(false);
		}
	}

	/**
	 * Only Enter matters, and only when both the data source and user name are non-empty; the
	 * button state is left unchanged.
	 */
	void password_Field_keyReleased(KeyEvent e) {
		if (odbcCombo.getSelectedItem().toString().trim().length() != 0
				&& userName_Field.getText().length() != 0) {
			if (e.getKeyCode() == KeyEvent.VK_ENTER) {
				next_Button_actionPerformed(null);
			}
		}
	}

	/**
	 * Auto-completes typed text: navigation, Shift, Delete and Backspace return early; other keys
	 * select the first entry that starts with the current text, compared case-sensitively, unlike
	 * searchInDSN.
	 */
	void odbcCombo_keyPressed(KeyEvent e) {
		String curValue = odbcCombo.getSelectedItem().toString().trim();
		int curLen = 0;

		if (curValue != null)
			curLen = curValue.length();
		else
			curLen = 0;

		if (e.getKeyCode() == KeyEvent.VK_UP || e.getKeyCode() == KeyEvent.VK_DOWN) {
			return;
		} else if (e.getKeyCode() == KeyEvent.VK_LEFT
				|| e.getKeyCode() == KeyEvent.VK_RIGHT) {
			return;
		} else if (e.getKeyCode() == KeyEvent.VK_SHIFT) {
			return;
		} else if (e.getKeyCode() == KeyEvent.VK_DELETE || e.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
			return;
		} else {
			if (curLen > 0) {
				int max = odbcCombo.getItemCount();
				for (int i = 0; i < max; i++) {
					String item = odbcCombo.getItemAt(i).toString().trim();
					if (item.startsWith(curValue)) {					
						odbcCombo.setSelectedIndex(i);
						break;
					}
				}
			} 

			// Next is enabled only when both the data source and the user name are non-empty, but
			// it is disabled only when the data source is empty.
			if (odbcCombo.getSelectedItem().toString().trim().length() > 0) {
				if (userName_Field.getText().length() > 0) {
					next_Button.setEnabled(true);
					if (e.getKeyCode() == KeyEvent.VK_ENTER) {
						next_Button_actionPerformed(null);
					}
				}
			}

			else {
				next_Button.setEnabled(false);
			}
		}
	}
}
