package zenvedex;

import com.borland.jbcl.layout.VerticalFlowLayout;

import zenvedex.CommonUt.EmptyPanel;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class AboutBox extends JDialog
{

	/**
	 * Appended after a space to the product name in the first label.
	 */
	private String DM_VERSION = "5.0";
	/**
	 * Shown verbatim only when builddate1 cannot be parsed.
	 */
	private String builddate = "May 25, 2009";
	/**
	 * Parsed with the pattern MM/dd/yyyy and reformatted in the current locale's long date style
	 * for the build-date line.
	 */
	private String builddate1 = "5/25/2009";
	private DBAResourceBundle res = new DBAResourceBundle(
									 "dbautproperties.zenvedex.Res",
									 LocaleManager.getLocale());

	/**
	 * One of the ZenveDexDef ABOUTBOX_ constants; any other value leaves the title and image null.
	 */
	private int tool = 0;

	/**
	 * The action is given this dialog and the handler name as a string, so that string and the
	 * public method OK_Button_actionPerformed below have to stay in step.
	 */
	private DbaButton OK_Button = new DbaButton(
										new Dimension(180, 24),
										res.getString("OK"), 'O',
										DBAImageResource.getResource(getClass(),
										"/dbautimages/ok.gif"),
										new ReflectionAction(this, "OK_Button_actionPerformed" ));

	/**
	 * Unboxes the code, so a null Integer throws NullPointerException before any dialog setup.
	 */
	public AboutBox(Frame parent, Integer tool) {
		this(parent, tool.intValue());
	}
	
	/**
	 * Always modal. Window events are enabled so processWindowEvent receives opening and closing,
	 * and an exception from jbInit is only printed, after which the dialog is still packed with
	 * whatever was added.
	 */
	public AboutBox(Frame parent, int tool) {
		super(parent);
		this.tool = tool;
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		setModal(true);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		pack();
		setResizable(false);
	}

	/**
	 * The title passed here is replaced when jbInit calls setTitle, so the visible title depends
	 * only on tool and is null for an unknown code.
	 */
	public AboutBox(Frame parent, String title, boolean modal, int tool)
	{
		super(parent, title, modal);
		this.tool = tool;
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		pack();
		setResizable(false);

	}

	private void jbInit() throws Exception {


		String title = null;
		ImageIcon image = null;
		JLabel label4 = new JLabel();	
		// An unlisted tool code falls to default, leaving label4 empty and both title and image
		// null, so the banner label has no icon.
		switch (tool) {
			case ZenveDexDef.ABOUTBOX_JDBATOOL:
				label4.setText("JDBATool " + DM_VERSION);
				title = "About JDBATool";
				image = DBAImageResource.getResource(getClass(),"/dbautimages/JDBATool_about.jpg");
				break;
			case ZenveDexDef.ABOUTBOX_JSERVERMANAGER:
				label4.setText("JServer Manager " + DM_VERSION);
				title = "About JServer Manager";
				image = DBAImageResource.getResource(getClass(),"/dbautimages/JServer_Manager_about.jpg");
				break;
			case ZenveDexDef.ABOUTBOX_JCONFIGURATIONTOOL:
				label4.setText("JConfiguration Tool "+ DM_VERSION);
				title = "About JConfiguration Tool";
				image = DBAImageResource.getResource(getClass(),"/dbautimages/JConfiguration_Tool_about.jpg");
				break;
			case ZenveDexDef.ABOUTBOX_DATATRANSFERTOOL:
				label4.setText("Data Transfer Tool "+ DM_VERSION);
				title = "About Data Transfer Tool";
				image = DBAImageResource.getResource(getClass(),"/dbautimages/Data_Transfer_Tool_about.jpg");
				break;
			case ZenveDexDef.ABOUTBOX_DATABASEMONITOR:
				label4.setText("Data Monitor "+ DM_VERSION);
				title = "About Data Monitor";
				image = DBAImageResource.getResource(getClass(),"/dbautimages/Database_Monitor_about.jpg");
				break;
			default :break;
		}
		
		// Home Button
		DbaButton Home_Button = new DbaButton(new Dimension(180, 24), true);
		Home_Button.setMnemonic('D');
		// Language choice 1 selects the first site, any choice other than 0, 1 or 3 selects the
		// second, and 0 or 3 selects the third. Home_Button_actionPerformed repeats the same test,
		// so the button text and the page opened match.
		if(LocaleManager.getLanguageChoice() == 1)
			Home_Button.setText("www.vendor-tw.example");
		else if (LocaleManager.getLanguageChoice() != 0
			&& LocaleManager.getLanguageChoice() != 3) 
		{
			Home_Button.setText("www.vendor-jp.example");
		} 
		else
			Home_Button.setText("www.vendor.example");
		Home_Button.addActionListener(new ReflectionAction(this, "Home_Button_actionPerformed"));
		Home_Button.setIcon(DBAImageResource.getResource(getClass(),"/dbautimages/home.gif"));

		JPanel panel1 = new JPanel(new BorderLayout());
		JPanel panel2 = new JPanel(new VerticalFlowLayout(2, 7, 5, false, false));
		JPanel panel3 = new JPanel(new VerticalFlowLayout(2, 7, 5, true, false));
		JPanel panel4 = new JPanel(new VerticalFlowLayout(2, 7, 5, true, false));
		JPanel panel5 = new JPanel(new BorderLayout());
		JPanel panel6 = new JPanel(new BorderLayout());

		// Insert buttons
		panel2.add(OK_Button); 
		panel2.add(Home_Button);
		panel2.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 0));
		
		JLabel label1 = new JLabel(res.getString("Copyright_c_1995_2001"));
		JLabel label2 = new JLabel(res.getString("All_Rights_Reserved"));
		JLabel label3 = null;
		// Shows the running JVM's name and version, read from the standard system properties.
		JLabel label6 = new JLabel(System.getProperty("java.vm.name") + " (" +
															 System.getProperty("java.vm.version") + ")");

		// Starts empty, so a package that is not found appends only spaces.
		// getImplementationVersion may return null, which selects the shorter label below.
		String s = "";
		try {           
            Package pkg = Package.getPackage("zenvedex");
            if (pkg != null){
                s = pkg.getImplementationVersion();
            }
			DateFormat df = new SimpleDateFormat("MM/dd/yyyy");
        	Date bdate = df.parse(builddate1);
            if(s != null)
				label3 = new JLabel(res.getString("Build_date")+" " +
			  				DateFormat.getDateInstance(DateFormat.LONG, LocaleManager.getLocale()).format(bdate)
								+ "  " + s);
			else
				label3 = new JLabel(res.getString("Build_date")+" " +
			  						DateFormat.getDateInstance(DateFormat.LONG, LocaleManager.getLocale()).format(bdate));
        } catch (ParseException pe)
		{
        	// On a parse failure the message is printed and the raw builddate text is shown
        	// instead, still followed by the version when there is one.
        	System.out.println(pe.getMessage());
			if(s != null)
				label3 = new JLabel(res.getString("Build_date")+" " +
									builddate + " " + s);
			else
				label3 = new JLabel(res.getString("Build_date")+" " +
								builddate);
		}

		JLabel label5 = new JLabel(res.getString("Technical_Support"));

		// Set Line Layout
		label1.setHorizontalAlignment(SwingConstants.LEFT);
		label2.setHorizontalAlignment(SwingConstants.LEFT);
		label3.setHorizontalAlignment(SwingConstants.LEFT);
		label5.setHorizontalAlignment(SwingConstants.LEFT);

		// Layout
		panel4.add(label4);
		panel4.add(label1);
		panel3.add(label2);
		panel3.add(label3);		
		panel3.add(label6);
		panel3.add(new EmptyPanel(new Dimension(100,10)));
		panel3.add(label5);

		panel5.add(panel4,BorderLayout.NORTH);
		panel5.add(panel6,BorderLayout.CENTER);	
		panel6.add(panel2,BorderLayout.EAST);
		panel6.add(panel3,BorderLayout.CENTER);	
		panel1.add(new JLabel(image), BorderLayout.NORTH);
		panel1.add(panel5,  BorderLayout.CENTER);
		
		setTitle(title);
		getContentPane().add(panel1);


	}

	/**
	 * A close from the window frame disposes the dialog just as the OK button does.
	 */
	protected void processWindowEvent(WindowEvent e) {
		super.processWindowEvent(e);
		if (e.getID() == WindowEvent.WINDOW_OPENED) {
			OK_Button.requestFocus();
		}
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			dispose();
		}
	}

	public void OK_Button_actionPerformed(ActionEvent e) {
		dispose();
	}	

	/**
	 * Opens the site matching the language choice, using the same test as the button text set in
	 * jbInit.
	 */
	public void Home_Button_actionPerformed(ActionEvent e) {
		if(LocaleManager.getLanguageChoice() == 1)
			WebBrowser.displayURL(this,"http://www.vendor-tw.example");
		else if (LocaleManager.getLanguageChoice() != 0
			&& LocaleManager.getLanguageChoice() != 3) 
		{
			WebBrowser.displayURL(this,"http://www.vendor-jp.example");
		} 
		else
			WebBrowser.displayURL(this,"http://www.vendor.example");
	}


}
