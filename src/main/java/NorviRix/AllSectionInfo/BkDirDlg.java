/*
 * Shows a modal dialog where the user edits backup directories and their retain days in a
 * two-column table, then hands the result back. Each constructor sets the title from the option,
 * stores the incoming String_array and calls jbInit, which loads sa.content into the model pair by
 * pair, installs the cell renderers and editors, and links model events to setOkButton. As cells
 * change, checkLegalPath decides whether the OK button is enabled, and OK runs the same checks
 * again before setting result. After the dialog hides, callers read result and then getBackUpPath
 * or getContent4SA, which both walk all MAX_ROW rows of the model.
 */
package NorviRix.AllSectionInfo;

import NorviRix.Preferences.Preferences;

import ElreMex.IntegerFieldEditor;
import ElreMex.IntegerFieldRenderer;

import dalravia.tableCell.PhysicalEditor;
import dalravia.tableCell.PhysicalRenderer;

import zenvedex.CommonUt.DbaBkTableModel;
import zenvedex.GuiUt;
import zenvedex.String_array;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.help.CSH;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class BkDirDlg extends JDialog {
	/**
	 * Localized labels and titles come from this bundle, using the locale current when the dialog
	 * is built.
	 */
	private   DBAResourceBundle res = new DBAResourceBundle("dbautproperties.zenvedex.Res",
		   LocaleManager.getLocale());
	String_array sa = null;
	/**
	 * Values for the constructors' option parameter: DB_BKDIR selects the backup directory title
	 * and DB_BKODR the previous backup directory title. Any other value leaves the title as
	 * passed, or unset.
	 */
	public final int DB_BKDIR = 0;
	public final int DB_BKODR = 1;
	DbaBkTableModel model = new DbaBkTableModel();
	JTable table = new JTable(model);
	String default_dir = System.getProperty("user.dir");
	private   DbaButton OK_Button =
		new DbaButton(new Dimension(80, 20),res.getString("OK"),
            'O', DBAImageResource.getResource(getClass(), "/dbautimages/ok.gif"),
			new ReflectionAction(this, "OK_Button_actionPerformed"));
	/**
	 * Becomes true only when OK passes isLegalPath, and Cancel sets it to false, so callers check
	 * it after the modal dialog returns.
	 */
	public boolean result = false;
	/**
	 * Created with no action; jbInit either disables it or attaches context help, depending on
	 * whether Preferences.mainHB exists.
	 */
	DbaButton helpButton = new DbaButton(new Dimension(80,20),
		res.getString("Help"),'H',
        DBAImageResource.getResource(getClass(),
		"/dbautimages/help.gif"),null);
	/**
	 * Modal and owned by a frame; this constructor also binds the help key to the backup help
	 * topic when a help broker exists. Exceptions during setup are printed and swallowed, so the
	 * dialog can be left partly built.
	 */
	public BkDirDlg(Frame frame, String_array sa, int option){
		super(frame);
		setModal(true);
		try{
			
			switch(option){
				case DB_BKDIR:
					setTitle(res.getString("Backup_Directory_Setting"));
					break;
				case DB_BKODR:
					setTitle(res.getString("Previous_Backup_Directory_Setting"));
			}
			this.sa = sa;
			if(Preferences.mainHB != null){
				Preferences.mainHB.enableHelpKey(getRootPane(),Preferences.
					helpres.getString("jconfigurationtool.backup"),null);
			}
			else{
				helpButton.setEnabled(false);
			}
			jbInit();
			pack();
		}
		catch(Exception ex) {
			ex.printStackTrace();
        }
	}

	/**
	 * Unlike the first constructor, this one binds no help key, and a matching option replaces the
	 * given title.
	 */
	public BkDirDlg(Frame frame, String title, boolean modal,
			String_array sa, int option){
			super(frame, title, modal);
        try{
            switch(option){
                case DB_BKDIR:
					setTitle(res.getString("Backup_Directory_Setting"));
					break;
				case DB_BKODR:
					setTitle(res.getString("Previous_Backup_Directory_Setting"));
            }
			this.sa = sa;
			jbInit();
			pack();
		}
		catch(Exception ex) {
			ex.printStackTrace();
        }
	}

	/**
	 * Same setup as the frame constructor, but the dialog is owned by another dialog.
	 */
	public BkDirDlg(Dialog dlg, String_array sa, int option){
		super(dlg);
		setModal(true);
		try{
			switch(option){
				case DB_BKDIR:
					setTitle(res.getString("Backup_Directory_Setting"));
					break;
				case DB_BKODR:
					setTitle(res.getString("Previous_Backup_Directory_Setting"));
			}
			this.sa = sa;
			if(Preferences.mainHB != null){
				Preferences.mainHB.enableHelpKey(getRootPane(),
					Preferences.helpres.getString("jconfigurationtool.backup"), null);
			}
			else{
				helpButton.setEnabled(false);
			}
			jbInit();
			pack();
		}
		catch(Exception ex){
			ex.printStackTrace();
        }
    }

	public BkDirDlg(Dialog dlg, String title, boolean modal,
			String_array sa, int option){
			super(dlg, title, modal);
		try{
			switch(option){
				case DB_BKDIR:
					setTitle(res.getString("Backup_Directory_Setting"));
					break;
				case DB_BKODR:
					setTitle(res.getString("Previous_Backup_Directory_Setting"));
			}
			this.sa = sa;
			jbInit();
			pack();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

	private void jbInit() throws Exception{
		setSize(new Dimension(350, 450));
		JPanel bottomPanel = new JPanel();
		DbaButton Cancel_Button =
			new DbaButton(new Dimension(80,20), res.getString("Cancel"),
                'C', DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"),
				new ReflectionAction(this, "Cancel_Button_actionPerformed"));
		bottomPanel.add(OK_Button);
		bottomPanel.add(Cancel_Button);
		bottomPanel.add(helpButton);
		JScrollPane scroll = new JScrollPane();
         // The table sits in the centre so it takes any extra space, and the buttons run along the
         // bottom.
         scroll.getViewport().add(table);
         getContentPane().add(scroll, BorderLayout.CENTER);
         getContentPane().add(bottomPanel, BorderLayout.SOUTH);

		// Rows are filled from sa before the renderers and editors are installed; setUpColumns
		// reads sa directly, not the model.
		initTableContent();
		setUpColumns();
		initColumnSizes();
		// Each action event from the model re-runs checkLegalPath, so the OK button follows
		// whether the table currently holds a valid layout.
		model.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setOkButton();
			}
		});
		if(Preferences.mainHB == null){
			helpButton.setEnabled(false);
		}
		else{
			helpButton.addActionListener(new CSH.DisplayHelpFromSource(
				Preferences.mainHB));
		}
	}
	public void setOkButton(){
		OK_Button.setEnabled(checkLegalPath());
	}
	private void initColumnSizes(){
		TableColumn column = null;
		column = table.getColumnModel().getColumn(model.DIR);
		column.setPreferredWidth(300);
		column = table.getColumnModel().getColumn(model.RETAINDAYS);
		column.setPreferredWidth(40);
	}

	/**
	 * The loop advances i twice per pass and j once, so j is the row index. For content
	 * {"/a","7","/b","3"}, row 0 gets /a and 7 and row 1 gets /b and 3. With an odd count, the
	 * last directory gets no retain days.
	 */
	private void initTableContent(){
		if(sa != null){
			int size 		= sa.content.length;
        	String path 	= null;
			// content holds pairs of directory and retain days
			for(int i=0, j=0; i < size; i++, j++){
				path 	= sa.content[i];
				i++;
				model.setValueAt(path, j, model.DIR);
				if(i < size){
					model.setValueAt(sa.content[i], j, model.RETAINDAYS);
				}
			}
		}
	}

	/**
	 * Joins every non-empty row into one space-separated string of directory and days; rows (/a,7)
	 * and (C:\My Backups,5) give: /a 7 "C:\My Backups" 5. Each cell is converted with toString, so
	 * the model must return a non-null value for every cell.
	 */
	public String getBackUpPath(){
        String bk_dir 	= "";
        String dir 		= "";
        String ret 		= "";
        for(int i = 0; i < model.MAX_ROW; i++){
            dir 	= model.getValueAt(i, model.DIR).toString().trim();
            ret 	= model.getValueAt(i, model.RETAINDAYS).toString().trim();
            if(dir.length() > 0 || ret.length() > 0){
                // A directory containing spaces is quoted so the joined string can still be split
                // on spaces; a value that already starts or ends with a quote is left as it is.
                if(dir.indexOf(' ') >= 0  && !dir.startsWith("\"") &&
                		!dir.endsWith("\"")){
					dir = "\"" + dir + "\"";
                }
                bk_dir = bk_dir + dir + " " + ret + " ";
            }
        }
        // Removes the separator added after the last row; with no filled rows the result is empty.
        bk_dir = bk_dir.trim();
		return bk_dir;
	}

	/**
	 * Flattens the table back into the dir, days order that initTableContent reads, skipping empty
	 * cells. A row holding only a directory adds one element, so rows (/a,"") and (/b,3) give
	 * {"/a","/b","3"}.
	 */
	public String[] getContent4SA(){
		Vector v		= new Vector();
		String dir 		= "";
		String ret 		= "";
		for(int i = 0; i < model.MAX_ROW; i++){
            dir 	= model.getValueAt(i, model.DIR).toString().trim();
            ret 	= model.getValueAt(i, model.RETAINDAYS).toString().trim();
            if(dir.length() > 0 || ret.length() > 0){
				if(dir.length() > 0){
                	v.add(dir);
                }
                if(ret.length() > 0){
                	v.add(ret);
                }
            }
        }
		String content[]	= new String[v.size()];
		int size = v.size();
		for(int i = 0; i < size; i++){
			content[i] = v.elementAt(i).toString().trim();
		}
		return content;
	}

	// The first directory row decides the format: with retain days every
	// filled row needs both values, without them only that single row is allowed.
	private boolean checkLegalPath(){
        // Examples: (/a,7),(/b,3) passes; (/a,""),(/b,"") fails because without days only the
        // first directory row may be filled; ("",5) fails because days come before any directory;
        // a fully empty table fails at the last row.
        boolean isLegal 	= true;
        boolean hasDir 		= false;
        boolean has_retain 	= false;
        String dir 			= "";
        String ret 			= "";
        int first_row 		= 0;
        for(int i = 0; i < model.MAX_ROW; i++){
            dir 	= model.getValueAt(i, model.DIR).toString().trim();
            ret 	= model.getValueAt(i, model.RETAINDAYS).toString().trim();
			// Retain days in a row above the first directory make the table invalid at once.
			if(dir.length() <= 0  && (ret.length() > 0)
					&& !hasDir){
				isLegal = false;
				break;
            }
			else if(dir.length() > 0 && !hasDir){
            	hasDir = true;
				if(ret.length() > 0){
                	has_retain = true;
                }
                else{
					has_retain = false;
                }
				first_row = i;
            }
			// Reaching the last row without a directory means nothing usable was entered; a
			// directory on that last row has already been recorded just above.
			if(!hasDir && (i ==  model.MAX_ROW -1)){
				isLegal = false;
				break;
			}
			// In the with-days format, each row must be either fully filled or fully empty.
			if(has_retain){
				if(dir.length() > 0){
					if((ret.length() <= 0)){
						isLegal = false;
						break;
					}
				}
				else{
					if(ret.length() > 0){
						isLegal = false;
						break;
					}
				}
			}
			else{
            	// In the without-days format, any content outside first_row is rejected.
            	if(dir.length() > 0 || ret.length() > 0){
                	if(i != first_row){
						isLegal = false;
						break;
               		}
            	}
            }
		}
		return isLegal;
	}
	/**
	 * Applies the same rules as checkLegalPath; OK calls it after the pending cell edit is
	 * committed, so the value still being typed is checked too.
	 */
	private boolean isLegalPath(){
        boolean isLegal 	= true;
        boolean hasDir 		= false;
        boolean has_retain 	= false;
        String dir 		= "";
		String ret 		= "";
        int first_row 	= 0;
        for(int i = 0; i < model.MAX_ROW; i++){
            dir 	= model.getValueAt(i, model.DIR).toString().trim();
            ret 	= model.getValueAt(i, model.RETAINDAYS).toString().trim();
			if(dir.length() <= 0  && ((ret.length() > 0))
					&& !hasDir){
				isLegal = false;
				break;
            }
			else if(dir.length() > 0 && !hasDir){
            	hasDir 	= true;
				if(ret.length() > 0){
                	has_retain = true;
                }
                else{
					has_retain = false;
                }
				first_row 		= i;
            }
			if(!hasDir && (i ==  model.MAX_ROW -1)){
				isLegal 		= false;
				break;
			}
			if(has_retain){
				if(dir.length() > 0){
					if(ret.length() <= 0){
						isLegal = false;
						break;
					}
				}
				else{
					if(ret.length() > 0){
						isLegal = false;
						break;
					}
				}
			}
			else{
            	if(dir.length() > 0 || ret.length() > 0){
                	if(i != first_row){
						isLegal = false;
						break;
               		}
            	}
            }
		}
		return isLegal;
	}
	/**
	 * The directory column's renderer and editor get a starting path: the first stored directory
	 * when sa has one, otherwise the working directory from user.dir.
	 */
	private void setUpColumns(){
		TableColumn column = table.getColumnModel().getColumn(model.DIR);
		TableCellRenderer renderer = null;
		TableCellEditor editor = null;
		if(sa != null  && sa.content.length > 0 &&
				sa.content[0].length() > 0){
			renderer = new PhysicalRenderer(this, sa.content[0]);
			editor = new PhysicalEditor(this, sa.content[0]);
		}
		else {
			renderer = new PhysicalRenderer(this,
				default_dir);

			editor = new PhysicalEditor(this,
					default_dir);
		}
		column.setCellRenderer(renderer);
		column.setCellEditor(editor);
		// The retain days column uses an integer renderer and editor.
		column = table.getColumnModel().getColumn(model.RETAINDAYS);
		renderer = new IntegerFieldRenderer();
		editor = new IntegerFieldEditor();
		column.setCellRenderer(renderer);
		column.setCellEditor(editor);
	}

	public void OK_Button_actionPerformed(ActionEvent e) {
		// Commits any cell still being edited into the model, so the check below and the later
		// getters see it.
		table.editingStopped(null);
		if(!isLegalPath()){
			GuiUt.showErrorDlg(this, res.getString
					("Please_input_correct_backup_directory_format"), null);
			return;
		}
		result = true;
		// Hiding the modal dialog returns control to the code that showed it, which then reads
		// result.
		setVisible(false);
	}

	public void Cancel_Button_actionPerformed(ActionEvent e) {
		result = false;
		setVisible(false);
	}
}
