/*
 * Builds and runs the main window of a data transfer tool: five image buttons, for import from
 * text, XML or ODBC and export to text or XML, each forward their click to the matching handler on
 * DataTransferMenuBar, so buttons and menu items share one code path. The constructor publishes
 * the window in the static frame field, builds the layout, loads a JavaHelp help set chosen by the
 * help language, and registers for locale changes. On a locale change the resource bundle, button
 * images and title are reloaded and the event is passed on to the menu bar. Closing the window
 * saves the preferences in px and ends the process.
 */
package datatransfer;

import com.borland.jbcl.layout.VerticalFlowLayout;

import zenvedex.AboutBox;
import zenvedex.GuiUt;
import zenvedex.JdmConfig;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleChangeEvent;
import zenvedex.locale.LocaleChangeListener;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.resource.HelpResourceBundle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.help.CSH;
import javax.help.DefaultHelpBroker;
import javax.help.HelpSet;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class DataTransferFrame extends JFrame implements LocaleChangeListener
{
	/**
	 * Assigned in the constructor before the layout is built, so code reached during construction
	 * can already find this window; a later instance would replace it.
	 */
	public static DataTransferFrame frame = null;
	
	/**
	 * Created with the locale current at construction and replaced in localeChanged.
	 */
	DBAResourceBundle res = new DBAResourceBundle("dttproperties.Export.dtt_ExportTextRes",LocaleManager.getLocale());	
	DataTransferMenuBar menubar = null;
	
	/**
	 * These three are filled from JdmConfig at the end of jbInit.
	 */
	String local_address = null;
	String local_ip = null;
	String configfilename = null;

	private DataTransferButton Import_Text_Button = null;
	private DataTransferButton Export_Xml_Button = null;
	private DataTransferButton Export_Text_Button = null;
	private DataTransferButton Import_Xml_Button = null;
	private DataTransferButton Import_ODBC_Button = null;


	/**
	 * Both statics are reassigned by each call of initHelpSet.
	 */
	public static HelpResourceBundle helpres = new HelpResourceBundle("jdbaproperties.help");
	public static String helpsetName = "JDBA2.hs";

	/**
	 * Both stay null if the help set cannot be loaded; setHelpID and enableDialogHelp then return
	 * without doing anything.
	 */
	public HelpSet mainHS = null;
	public DefaultHelpBroker mainHB = null;
	/**
	 * Shared preferences object, written to disk by fileExit_actionPerformed.
	 */
	public PreferencesXml px = PreferencesXml.getPreferencesXml();
	

	public DataTransferFrame()
	{
		try
		{
			frame = this;
			jbInit();
			// The frame is packed before resizing is turned off, so its size stays fixed at the
			// preferred size of the buttons and logo; an exception in jbInit is only printed and
			// can leave the frame partly built.
			pack();
			setResizable(false); 
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	private void initHelpSet()
	{
		try
		{
			// Cleared first so that a failure leaves null fields rather than ones from an earlier
			// load; if only createHelpBroker fails, mainHS is set and mainHB stays null.
			mainHS = null;
			mainHB = null;

			helpres = new HelpResourceBundle("jdbaproperties.help");
			ClassLoader cl= DataTransferFrame.class.getClassLoader();
			helpsetName = getHelpSetName();
			URL url = HelpSet.findHelpSet(cl, helpsetName);
			mainHS = new HelpSet(cl, url);
			
			mainHB = (DefaultHelpBroker)mainHS.createHelpBroker();
			mainHB.enableHelpKey( this.getRootPane(), helpres.getString("home_Datatransfer"), null );
		}
		catch(Exception ex)
		{
			System.out.println("Help Set " + helpsetName + " not found");
			ex.printStackTrace();
		}
		catch(ExceptionInInitializerError ex){
			System.err.println("initialization error:");
			ex.getException().printStackTrace();
		}
	}

	
	/**
	 * Help language code 2 selects "JJDBA2.hs" and any other code selects "JDBA2.hs"; both
	 * branches overwrite the initial value.
	 */
	private static String getHelpSetName()
	{
		String s = "JDBA2.hs";
		switch(LocaleManager.getHelpFileLanguage())
		{
			case 2:
				s = "JJDBA2.hs";
				break;
			default:
				s = "JDBA2.hs";
				break;
		}

		return s;
	}


	private void jbInit() throws Exception
	{
		// Holds the five buttons stacked top to bottom on a white background.
		JPanel centerpanel = new JPanel(new VerticalFlowLayout(1,0,0,false,false));

		ImageIcon icon = DBAImageResource.getResource(this.getClass(), "/dttimages/logo16.gif");
			
		JPanel panel5 = null;
		JPanel panel3 = new JPanel();

		setIconImage(icon.getImage());		
		
		initHelpSet();
		menubar = new DataTransferMenuBar();
		
		// image folder depends on the selected language
		String imagepath = null;
		// Same mapping as in localeChanged: 1 chinese, 2 japanese, 3 prc, anything else english;
		// the two switches must be kept in step.
		switch(LocaleManager.getLanguageChoice())
		{
			case 1:
				imagepath = "/dttimages/chinese/";
				break;
			case 2:
				imagepath = "/dttimages/japanese/";
				break;
			case 3:
				imagepath = "/dttimages/prc/";
				break;
			default:
				imagepath = "/dttimages/english/";
				break;
		}
			
		// Each button gets an "in" and an "out" image; localeChanged reloads exactly these file
		// names through resetImageIcon, so a new image name must be changed in both places.
		Import_Text_Button = new DataTransferButton(DBAImageResource.getResource(this.getClass(),imagepath+"import_from_text_in.gif"),
				                                    DBAImageResource.getResource(this.getClass(),imagepath+"import_from_text_out.gif"));
		Export_Xml_Button = new DataTransferButton(DBAImageResource.getResource(this.getClass(),imagepath+"export_to_xml_in.gif"),
				                                   DBAImageResource.getResource(this.getClass(),imagepath+"export_to_xml_out.gif"));
		Export_Text_Button = new DataTransferButton(DBAImageResource.getResource(this.getClass(),imagepath+"export_to_text_in.gif"),
				                                    DBAImageResource.getResource(this.getClass(),imagepath+"export_to_text_out.gif"));
		Import_Xml_Button = new DataTransferButton(DBAImageResource.getResource(this.getClass(),imagepath+"import_from_xml_in.gif"),
				                                   DBAImageResource.getResource(this.getClass(),imagepath+"import_from_xml_out.gif"));
		Import_ODBC_Button = new DataTransferButton(DBAImageResource.getResource(this.getClass(),imagepath+"import_from_odbc_in.gif"),
				                                    DBAImageResource.getResource(this.getClass(),imagepath+"import_from_odbc_out.gif"));

		
		setTitle(res.getString("Data_transfer_tool"));
		setJMenuBar(menubar);
		
		centerpanel.setBackground(Color.white);

		// ReflectionAction finds the handler by its method name, so renaming one of the public
		// handler methods below without changing the matching string breaks that button.
		Import_Text_Button.addActionListener(new ReflectionAction(this, "Import_Text_Button_actionPerformed"));
		Export_Xml_Button.addActionListener(new ReflectionAction(this, "Export_Xml_Button_actionPerformed"));
		Export_Text_Button.addActionListener(new ReflectionAction(this, "Export_Text_Button_actionPerformed"));
		Import_Xml_Button.addActionListener(new ReflectionAction(this, "Import_Xml_Button_actionPerformed"));
		Import_ODBC_Button.addActionListener(new ReflectionAction(this, "Import_ODBC_Button_actionPerformed"));

		// The order of add calls sets the order on screen: import text, import XML, import ODBC,
		// export text, export XML, which differs from the order of creation.
		centerpanel.add(Import_Text_Button, null);
		centerpanel.add(Import_Xml_Button, null);
		centerpanel.add(Import_ODBC_Button, null);
		centerpanel.add(Export_Text_Button, null);
		centerpanel.add(Export_Xml_Button, null);
		
		panel5 = new JPanel(new BorderLayout());
		panel5.add(new JLabel(DBAImageResource.getResource(this.getClass(), "/dttimages/left.gif")),BorderLayout.NORTH);
		panel5.setBackground(Color.white);
		getContentPane().setBackground(Color.white);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(panel5,BorderLayout.WEST);
		getContentPane().add(centerpanel,BorderLayout.CENTER);
		
		
		JdmConfig config = new JdmConfig();
		local_address = config.localHostName;
		local_ip = config.localIpAddress;
		configfilename = config.filePath("dmconfig.ini").trim();
		// Registered last, after every button exists, because localeChanged calls resetImageIcon
		// on all five buttons.
		LocaleManager.getLocaleManager().addLocaleChangeListener(this);
	}

	/**
	 * Called with a null event by processWindowEvent; a failed save is printed and the process
	 * still exits.
	 */
	public void fileExit_actionPerformed(ActionEvent e)
	{
		try
		{
			px.save();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		System.exit(0);
	}
	
	/**
	 * Looks the key up in helpres, tags comp with that help ID, and rebinds the menu bar's Help
	 * item to the same ID; errors print only their message.
	 */
	public void setHelpID(Component comp, String id)
	{
		if(mainHB == null)
			return;
		String helpid = helpres.getString(id);

		try
		{
			CSH.setHelpIDString(comp, helpid);
			mainHB.enableHelpKey(menubar.Help_Menuitem, helpid, null);
		}
		catch(Exception e)
		{
			System.out.println(e.getMessage());
		}
	}


	/**
	 * Either comp or button may be null to skip binding the help key or the help button
	 * respectively.
	 */
	public void enableDialogHelp(Component comp, JButton button, String id, HelpSet hs)
	{
		if(mainHB == null)
			return;
		String helpid = helpres.getString(id);
		if(comp != null)
			mainHB.enableHelpKey(comp, helpid, hs);
		if(button != null)
			mainHB.enableHelpOnButton(button, helpid, hs);
	}

	public void helpAbout_actionPerformed(ActionEvent e)
	{
		AboutBox dlg = null;
		DataTransferFrame frame = DataTransferFrame.frame;
		
		// Windows, as isWindows decides it, gets the two-argument AboutBox; other systems get the
		// form with an empty title string and true; both are centred on this frame and shown
		// modally.
		if(isWindows())
			dlg = new AboutBox(this, 3);
		else
			dlg = new AboutBox(this, "", true, 3);
		

		GuiUt.setCenterLocation(this, dlg);
		dlg.setModal(true);
		dlg.show();
	}


	// closing the window saves the preferences and exits the application
	protected void processWindowEvent(WindowEvent e)
	{
		if (e.getID() == WindowEvent.WINDOW_CLOSING)
			fileExit_actionPerformed(null);
	}


	/**
	 * Decides by the file separator being a backslash, not by the os.name property.
	 */
	public static boolean isWindows()
	{
		String fileseparator = System.getProperty("file.separator");
		if(fileseparator.equals("\\"))
			return true;
		else
			return false;
	}

	
	/**
	 * Needs isWindows and then an exact, case-insensitive match of os.name with one of three
	 * names; any other Windows name, such as "Windows Vista", gives false.
	 */
	public static boolean isWindowsNT()
	{
		if(isWindows())
		{
			String osname = System.getProperty("os.name");
			if(osname.equalsIgnoreCase("Windows NT") || 
			   osname.equalsIgnoreCase("Windows 2000") || 
			   osname.equalsIgnoreCase("Windows XP"))
				return true;
			else
				return false;
		}
		else
			return false;
	}


	/**
	 * Each button handler passes a null event to its menu bar handler, so those handlers must not
	 * read the event.
	 */
	public void Import_Text_Button_actionPerformed(ActionEvent e)
	{
		menubar.Import_Text_Menuitem_actionPerformed(null);
	}

	public void Import_Xml_Button_actionPerformed(ActionEvent e)
	{
		menubar.Import_Xml_Menuitem_actionPerformed(null);
	}


	public void Export_Text_Button_actionPerformed(ActionEvent e)
	{
		menubar.Export_Text_Menuitem_actionPerformed(null);
	}
	
	
	public void Export_Xml_Button_actionPerformed(ActionEvent e)
	{
		menubar.Export_Xml_Menuitem_actionPerformed(null);	
	}

	public void Import_ODBC_Button_actionPerformed(ActionEvent e)
	{
		menubar.Import_ODBC_Menuitem_actionPerformed(null);
	}

	/**
	 * A null event falls back to LocaleManager's current locale for the text bundle, while the
	 * image folder is always chosen from LocaleManager.getLanguageChoice, not from the event's
	 * locale.
	 */
	public void localeChanged(LocaleChangeEvent e)
	{
		if(e != null)
			res = new DBAResourceBundle("dttproperties.Export.dtt_ExportTextRes",e.getLocale());
		else
			res = new DBAResourceBundle("dttproperties.Export.dtt_ExportTextRes",LocaleManager.getLocale());
		
		
		String imagepath = null;
		switch(LocaleManager.getLanguageChoice())
		{
			case 1:
				imagepath = "/dttimages/chinese/";
				break;
			case 2:
				imagepath = "/dttimages/japanese/";
				break;
			case 3:
				imagepath = "/dttimages/prc/";
				break;
			default:
				imagepath = "/dttimages/english/";
				break;
		}

		Import_Text_Button.resetImageIcon(DBAImageResource.getResource(this.getClass(),imagepath+"import_from_text_in.gif"),
				                                    DBAImageResource.getResource(this.getClass(),imagepath+"import_from_text_out.gif"));
	    Export_Xml_Button.resetImageIcon(DBAImageResource.getResource(this.getClass(),imagepath+"export_to_xml_in.gif"),
		                                   DBAImageResource.getResource(this.getClass(),imagepath+"export_to_xml_out.gif"));
	    Export_Text_Button.resetImageIcon(DBAImageResource.getResource(this.getClass(),imagepath+"export_to_text_in.gif"),
		                                    DBAImageResource.getResource(this.getClass(),imagepath+"export_to_text_out.gif"));
		Import_Xml_Button.resetImageIcon(DBAImageResource.getResource(this.getClass(),imagepath+"import_from_xml_in.gif"),
		                                   DBAImageResource.getResource(this.getClass(),imagepath+"import_from_xml_out.gif"));
		Import_ODBC_Button.resetImageIcon(DBAImageResource.getResource(this.getClass(),imagepath+"import_from_odbc_in.gif"),
		                                    DBAImageResource.getResource(this.getClass(),imagepath+"import_from_odbc_out.gif"));
		
		setTitle(res.getString("Data_transfer_tool"));

		// The menu bar is updated last, after this frame's own texts and images.
		menubar.localeChanged(e);
    }
}
