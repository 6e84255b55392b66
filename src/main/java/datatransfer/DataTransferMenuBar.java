/*
 * Builds the data transfer tool's menu bar and relabels it from a resource bundle whenever the
 * locale changes. Each item except Help is bound through ReflectionAction to a public handler
 * here; each transfer handler creates its wizard dialog owned by DataTransferFrame.frame, centres
 * it and shows it. Exit and About pass to the frame's own handlers. The frame must exist before
 * this bar is built, because the constructor's localeChanged call reads the frame's help broker.
 */
package datatransfer;

import dorviria.exportText.ExTextDialog;
import dorviria.exportXML.ExXmlDialog;
import dorviria.importODBC.odbcDialog;
import dorviria.importText.ImTextDialog;
import dorviria.importXML.ImXmlDialog;

import zenvedex.GuiUt;
import zenvedex.comp.LocaleRadioMenuItem;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleChangeEvent;
import zenvedex.locale.LocaleChangeListener;
import zenvedex.locale.LocaleDisplayObject;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.help.CSH;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Menu bar of the data transfer tool: File (the five transfers, Exit), Option > Language, Help
 * (Help, About). Each transfer item opens its wizard, modal except on Windows.
 */
public class DataTransferMenuBar extends JMenuBar implements LocaleChangeListener
{
	/**
	 * The first bundle; each localeChanged replaces it with one for the new locale.
	 */
	private DBAResourceBundle res = new DBAResourceBundle("dttproperties.Export.dtt_ExportTextRes", LocaleManager.getLocale());

	private JMenu File_Menu = new JMenu();
	private JMenuItem Import_Text_Menuitem = item("Import_Text_Menuitem_actionPerformed");
	private JMenuItem Import_Xml_Menuitem = item("Import_Xml_Menuitem_actionPerformed");
	private JMenuItem Import_ODBC_Menuitem = item("Import_ODBC_Menuitem_actionPerformed");
	private JMenuItem Export_Text_Menuitem = item("Export_Text_Menuitem_actionPerformed");
	private JMenuItem Export_Xml_Menuitem = item("Export_Xml_Menuitem_actionPerformed");
	private JMenuItem Exit_Menuitem = item("Exit_Menuitem_actionPerformed");
	private JMenu Option_Menu = new JMenu();
	private JMenu Language_Menu = new JMenu();
	private JMenu Help_Menu = new JMenu();
	/**
	 * Gets no ReflectionAction; its action listener is set in localeChanged.
	 */
	JMenuItem Help_Menuitem = new JMenuItem();
	private JMenuItem About_Menuitem = item("About_Menuitem_actionPerformed");
	/**
	 * The help listener added last, kept so the next locale change can remove it before adding a
	 * new one; it is null before the first call, and removing null does nothing.
	 */
	private ActionListener cshListener = null;

	public DataTransferMenuBar()
	{
		File_Menu.setMnemonic('F');
		Help_Menu.setMnemonic('H');
		// F1 triggers the Help item even while the menu is closed.
		Help_Menuitem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
		File_Menu.add(Import_Text_Menuitem);
		File_Menu.add(Import_Xml_Menuitem);
		File_Menu.add(Import_ODBC_Menuitem);
		File_Menu.addSeparator();
		File_Menu.add(Export_Text_Menuitem);
		File_Menu.add(Export_Xml_Menuitem);
		File_Menu.addSeparator();
		File_Menu.add(Exit_Menuitem);
		// One radio item per offered locale, all placed under Option > Language.
		LocaleRadioMenuItem[] items = LocaleDisplayObject.getLocaleRadioMenuItems();
		for(int i = 0; i < items.length; i++)
			Language_Menu.add(items[i]);
		Option_Menu.add(Language_Menu);
		Help_Menu.add(Help_Menuitem);
		Help_Menu.addSeparator();
		Help_Menu.add(About_Menuitem);
		add(File_Menu);
		add(Option_Menu);
		add(Help_Menu);
		// Runs the relabel once so every menu has text before any locale change.
		localeChanged(null);
	}

	private JMenuItem item(String handler)
	{
		JMenuItem item = new JMenuItem();
		// Each item calls back into this bar under the handler name given; the handlers below are
		// public and take an ActionEvent.
		item.addActionListener(new ReflectionAction(this, handler));
		return item;
	}

	private void open(JDialog dlg)
	{
		GuiUt.setCenterLocation(DataTransferFrame.frame, dlg);
		// Centred on the tool frame before showing; for a modal dialog show does not return until
		// the dialog closes.
		dlg.show();
	}

	public void Import_Text_Menuitem_actionPerformed(ActionEvent e)
	{
		open(new ImTextDialog(DataTransferFrame.frame, !DataTransferFrame.isWindows()));
	}

	public void Import_Xml_Menuitem_actionPerformed(ActionEvent e)
	{
		open(new ImXmlDialog(DataTransferFrame.frame, !DataTransferFrame.isWindows()));
	}

	public void Import_ODBC_Menuitem_actionPerformed(ActionEvent e)
	{
		open(new odbcDialog(DataTransferFrame.frame, !DataTransferFrame.isWindows()));
	}

	public void Export_Text_Menuitem_actionPerformed(ActionEvent e)
	{
		open(new ExTextDialog(DataTransferFrame.frame, !DataTransferFrame.isWindows()));
	}

	public void Export_Xml_Menuitem_actionPerformed(ActionEvent e)
	{
		open(new ExXmlDialog(DataTransferFrame.frame, !DataTransferFrame.isWindows()));
	}

	public void Exit_Menuitem_actionPerformed(ActionEvent e)
	{
		DataTransferFrame.frame.fileExit_actionPerformed(e);
	}

	public void About_Menuitem_actionPerformed(ActionEvent e)
	{
		DataTransferFrame.frame.helpAbout_actionPerformed(e);
	}

	/** Relabels the menus and points Help at the tool's help page. */
	public void localeChanged(LocaleChangeEvent e)
	{
		// A null event, as from the constructor, falls back to LocaleManager's locale.
		res = new DBAResourceBundle("dttproperties.Export.dtt_ExportTextRes", e != null ? e.getLocale() : LocaleManager.getLocale());
		File_Menu.setText(res.getString("File"));
		Import_Text_Menuitem.setText(res.getString("Import_from_text"));
		Import_Xml_Menuitem.setText(res.getString("Import_from_XML"));
		Import_ODBC_Menuitem.setText(res.getString("Import_from_ODBC"));
		Export_Text_Menuitem.setText(res.getString("Export_to_text"));
		Export_Xml_Menuitem.setText(res.getString("Export_to_XML"));
		Exit_Menuitem.setText(res.getString("Exit"));
		Option_Menu.setText(res.getString("Option"));
		Language_Menu.setText(res.getString("Language"));
		Help_Menu.setText(res.getString("Help"));
		Help_Menuitem.setText(res.getString("Help"));
		About_Menuitem.setText(res.getString("About"));
		// The old help listener is removed first so repeated locale changes do not stack help
		// listeners.
		Help_Menuitem.removeActionListener(cshListener);
		// Help stays disabled while the frame has no help broker.
		Help_Menuitem.setEnabled(DataTransferFrame.frame.mainHB != null);
		if(DataTransferFrame.frame.mainHB != null)
		{
			// Sets the item's help id to the tool's home page from helpres, then adds a listener
			// that shows help for the clicked item's id.
			DataTransferFrame.frame.mainHB.enableHelp(Help_Menuitem, DataTransferFrame.helpres.getString("home_Datatransfer"), null);
			cshListener = new CSH.DisplayHelpFromSource(DataTransferFrame.frame.mainHB);
			Help_Menuitem.addActionListener(cshListener);
		}
	}
}
