/*
 * A wizard page that collects the language code, an optional order definition file and the
 * identifier-case option. On Next, it stores them on the shared CreateDBDialog as strings before
 * moving on to the BLOB page. The combo box starts at the language code reported by the license,
 * and the page then reapplies any values already on the dialog so that returning to it shows
 * earlier choices. The combo index itself is stored as DB_Lcode, and CreateDB_Finish maps it back
 * to a name.
 */
package zallalix.createDB;

import ElreMex.SmFrame;
import ElreMex.SmHelpButton;

import com.borland.jbcl.layout.VerticalFlowLayout;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.EmptyPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaFileFilter;
import zenvedex.comp.ReflectionAction;
import zenvedex.dbalib;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.FilePathField;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class CreateDB_Language extends AbstractWizardPanel {
	private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.CreateDBRes",LocaleManager.getLocale());
	private String title = res.getString("Create_Database_language");
	private CreateDBDialog dlg = null;

	private AbstractWizardPanel previous = null;
	private AbstractWizardPanel next = null;
	
	private JComboBox dbLCodeComboBox = new JComboBox();
	private FilePathField fileorderdir = null;
	private JCheckBox dbIdcapCheckBox =  new JCheckBox(res.getString("Convert_identifier_to"),true);
	/**
	 * Size of the byte buffer that utInstDir fills with the installation directory.
	 */
	private static final int LEN_FNAME = 256;
	
	public CreateDB_Language(CreateDBDialog dlg,AbstractWizardPanel previous) {
		try {
			this.dlg = dlg;
			this.previous=previous;
			jbInit();
		} catch(Exception ex) {
				ex.printStackTrace();
		}
	}
	
	/**
	 * Field initializers run before the constructor body, after res, so this button already exists
	 * when jbInit adds it to the bar.
	 */
	private DbaButton next_Button = new DbaButton(new Dimension(80, 20), true,	res.getString("Next"), 'N', DBAImageResource.getResource(getClass(),"/dbautimages/next.gif"), new ReflectionAction(this,"next_Button_actionPerformed"));

	void jbInit() throws Exception {

		DbaButton back_Button = new DbaButton(new Dimension(80, 20), true,	res.getString("Previous"), 'P', DBAImageResource.getResource(getClass(),"/dbautimages/previous.gif"), new ReflectionAction(this,"back_Button_actionPerformed"));
		DbaButton cancel_Button = new DbaButton(new Dimension(80, 20), true, res.getString("Cancel"), 'C', DBAImageResource.getResource(getClass(),"/dbautimages/cancel.gif"), new ReflectionAction(this,"cancel_Button_actionPerformed"));		

		SmHelpButton help_Button = new SmHelpButton();	
		
		JPanel panel2 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JPanel panel3 = new JPanel(new VerticalFlowLayout());
		WizardTextArea textArea = new WizardTextArea(title,res.getString("DBMaker_now_supports"));

		
		// This order defines the codes 0 to 9 and must match the langs array in CreateDB_Finish.
		String[] lcodeNames = new String[] {
			res.getString("English_ASCII_"),res.getString("Traditional_Chinese"),res.getString("Japanese_Shift_JiS"),res.getString("Simplified_Chinese_GB"),
			res.getString("Latin_ISO_8859_1"),res.getString("Latin_ISO_8859_2"),res.getString("Cyrillic_ISO_8859_5"),res.getString("Greek_ISO_8859_7"),res.getString("EUC_JP"),
			res.getString("GB18030") };
		
		dbLCodeComboBox.setModel(new DefaultComboBoxModel(lcodeNames));
		textArea.setBorder(BorderFactory.createEmptyBorder());	
		
		DbaFileFilter filter = new DbaFileFilter("ord","*.ord");

		dbalib lib = new dbalib();
		byte[] pathBuf = new byte[LEN_FNAME];
		// On rc 0, the file chooser starts in the install directory's shared/codeorder folder, and
		// trim removes the zero padding of the buffer; otherwise no start directory is given.
		int rc = lib.utInstDir(pathBuf);
		if(rc==0) {
			String instdir = new String(pathBuf).trim();
			String fileseparator = System.getProperty("file.separator");			
			String shareddir = instdir + "shared" + fileseparator + "codeorder" + fileseparator;
			fileorderdir = new FilePathField(this,shareddir,res.getString("Open_File"),false,true,filter);		
		} else
			fileorderdir = new FilePathField(this,null,res.getString("Open_File"),false,true,filter);		
			
		// The license code is used directly as a combo index to set the default.
		int lcode = setLcode();			
		dbLCodeComboBox.setSelectedItem(dbLCodeComboBox.getItemAt(lcode));

		next_Button.setHorizontalTextPosition(SwingUtilities.LEFT);
		panel2.add(back_Button);
		panel2.add(next_Button);		
		panel2.add(new EmptyPanel());
		panel2.add(cancel_Button);
		panel2.add(help_Button);

		JPanel panel4 = new JPanel(new BorderLayout());
		JPanel panel5 = new JPanel(new BorderLayout());

		JLabel jlabel2 = new JLabel(res.getString("Language_code_") + " :");
		JLabel jlabel3 = new JLabel(res.getString("Order_definition_file") + " :");

		jlabel2.setPreferredSize(new Dimension(160, 20));
		jlabel3.setPreferredSize(new Dimension(160, 20));
		dbLCodeComboBox.setPreferredSize(new Dimension(160,22));
		fileorderdir.setPreferredSize(new Dimension(160, 22));
		fileorderdir.setBorder(BorderFactory.createLoweredBevelBorder());
		
		panel4.add(jlabel2, BorderLayout.WEST);
		panel4.add(dbLCodeComboBox, BorderLayout.CENTER);
		
		panel5.add(jlabel3, BorderLayout.WEST);
		panel5.add(fileorderdir, BorderLayout.CENTER);
		
		JPanel panel7=new JPanel(new VerticalFlowLayout(0,10,10,true,false));
		panel7.add(panel4);
		panel7.add(panel5);
		panel7.add(dbIdcapCheckBox);
		
		setImage(DBAImageResource.getResource(getClass(),"/svrmgrimages/CreateDB.jpg"));
		setButtonBar(panel2);
		setTextArea(textArea);
		setContent(panel7);
		
		SmFrame.frame.enableDialogHelp(this,help_Button,"wizard_CreateDB_Language",null);

		// A null DB_Idcap keeps the checkbox's initial checked state.
		if(dlg.DB_Idcap!=null) {
			if(dlg.DB_Idcap.equals("1")) 
				dbIdcapCheckBox.setSelected(true);
			else
				dbIdcapCheckBox.setSelected(false);
		}			
		// Only the strings "0" to "9" override the license default; any other value leaves it as
		// is.
		if(dlg.DB_Lcode!=null) {
			if(dlg.DB_Lcode.equals("0")) 
				dbLCodeComboBox.setSelectedIndex(0);
			if(dlg.DB_Lcode.equals("1")) 
				dbLCodeComboBox.setSelectedIndex(1);
			if(dlg.DB_Lcode.equals("2")) 
				dbLCodeComboBox.setSelectedIndex(2);
			if(dlg.DB_Lcode.equals("3")) 
				dbLCodeComboBox.setSelectedIndex(3);
			if(dlg.DB_Lcode.equals("4")) 
				dbLCodeComboBox.setSelectedIndex(4);
			if(dlg.DB_Lcode.equals("5")) 
				dbLCodeComboBox.setSelectedIndex(5);
			if(dlg.DB_Lcode.equals("6")) 
				dbLCodeComboBox.setSelectedIndex(6);
			if(dlg.DB_Lcode.equals("7")) 
				dbLCodeComboBox.setSelectedIndex(7);
			if(dlg.DB_Lcode.equals("8")) 
				dbLCodeComboBox.setSelectedIndex(8);
			if(dlg.DB_Lcode.equals("9")) 
				dbLCodeComboBox.setSelectedIndex(9);
		}
		
		if(dlg.DB_Order!=null)	
			fileorderdir.setText(dlg.DB_Order);					
	}

	public void back_Button_actionPerformed(ActionEvent e) {
		dlg.Next(previous);
	}
	
	public void cancel_Button_actionPerformed(ActionEvent e) {
		dlg.dispose();
	}  
	
	public void next_Button_actionPerformed(ActionEvent e) {
		int index = dbLCodeComboBox.getSelectedIndex();		
 		dlg.DB_Lcode = String.valueOf(index);
 		String s = fileorderdir.getText();
 		// Keeps only the text after the last backslash. For example, "C:\x\my.ord" becomes
 		// "my.ord", while a string with no backslash is kept whole because lastIndexOf returns -1.
 		dlg.DB_Order = s.substring(s.lastIndexOf("\\")+1,s.length());
		
 		if(dbIdcapCheckBox.isSelected()) 
			dlg.DB_Idcap = "1";
		else
			dlg.DB_Idcap = "0";					
					
		// The BLOB page is created once and reused, so its entries survive moving back and
		// forward.
		if(next == null)
			next = new CreateDB_BLOB(dlg,this);
		dlg.Next(next);
	}
	
	private int setLcode() {
		dbalib lib = new dbalib();
		int lcode = lib.getLicLCode();
		return(lcode);		
	}

	public String getTitle() {
		return title; 
	}
	
  	/**
  	 * Focus goes to the first child component of the order-file field.
  	 */
  	public Component getFocusComponent(){
		return fileorderdir.getComponent(0);
	}
}
