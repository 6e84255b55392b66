/*
 * Combines a one-line text field and a small "..." button into a path input: the button opens a
 * DbaFileChooser and writes the chosen path back into the field. The short constructors chain to
 * the six-argument one, which calls the three-argument one to build the layout and then sets
 * startDir, locked and the selection mode. The field keeps one ActionListener and one
 * PropertyChangeListener of its own and calls them with null arguments: the action listener after
 * an approved chooser selection and on Enter or Tab, the property listener on any other key
 * release and on focus loss.
 */
package zenvedex.textField;

import zenvedex.comp.DbaFileChooser;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.filechooser.FileFilter;

public class FilePathField extends JPanel 
{
	String fileseparator = System.getProperty("file.separator");

	private CharField File_Path = new CharField(255,true);
	public JButton Browse_Button = new JButton();
	private String buttonText = null;
	/**
	 * Owner of the chooser dialog; a null comp makes this panel the owner.
	 */
	private Component parent = null;
	private FileFilter[] filter = null;
	ActionListener listener =null;
	private PropertyChangeListener pclistener = null;
	// file selection mode passed to the chooser, 0 = files only
	private int mode = 0;
	// folder the chooser starts in while the field holds no usable path
	private String startDir = null;
	// the chooser always starts in startDir
	private boolean locked = false;

	public FilePathField(boolean dirOnly)
	{
		this(null, null, null, dirOnly, false, null);
	}

	public FilePathField(Component comp, boolean dirOnly)
	{
		this(comp, null, null, dirOnly, false, null);
	}

	public FilePathField(Component comp, boolean dirOnly, FileFilter filter)
	{
		this(comp, null, null, dirOnly, false, filter);
	}

	public FilePathField(Component comp, String startDir, String buttonText, boolean dirOnly)
	{
		this(comp, startDir, buttonText, dirOnly, false, null);
	}

	public FilePathField(Component comp, String startDir, String buttonText, boolean dirOnly,
			boolean locked, FileFilter filter)
	{
		// A single filter is wrapped in a one-element array; null stays null, so no filters are
		// installed in the chooser.
		this(comp, buttonText, filter == null ? null : new FileFilter[] {filter});
		this.startDir = startDir;
		this.locked = locked;
		mode = dirOnly ? 1 : 0;
	}
	

	/**
	 * Used alone, this constructor leaves startDir null, locked false and mode 0 from the field
	 * initializers.
	 */
	public FilePathField(Component comp,String buttonText,FileFilter[] filter)
	{
		this.parent = (comp==null) ? this:comp;
		this.buttonText = buttonText;
		this.filter = filter;
		try	
		{
			jbInit();
		} 
		catch(Exception ex) 
		{ 
			ex.printStackTrace(); 
		}
	}

	private void jbInit() throws Exception
	{
		File_Path.setCaretPosition(0);
		Browse_Button.setMargin(new Insets(2, 2, 2, 2));
		Browse_Button.setText("...");
		Browse_Button.setPreferredSize(new Dimension(20,20));
		Browse_Button.addActionListener(
			new ReflectionAction(this,"Browse_Button_actionPerformed"));
		File_Path.setBorder(null);
		File_Path.addKeyListener(
			new java.awt.event.KeyAdapter()
			{
				public void keyReleased(KeyEvent e)
				{
					File_Path_keyReleased(e);
				}
			});
		File_Path.addFocusListener(
			new FocusListener()
			{
				public void focusGained(FocusEvent e)
				{
					
				}
				// Moving the caret to 0 shows the start of a long path once focus leaves.
				public void focusLost(FocusEvent e)
				{
					File_Path.setCaretPosition(0);
					if(pclistener != null)
		  				pclistener.propertyChange(null);
				}	
			});

		setLayout(new BorderLayout());
		add(File_Path,BorderLayout.CENTER);
		add(Browse_Button,BorderLayout.EAST);
	}
		
	/**
	 * Takes effect on the next Browse click, since the dialog reads buttonText only then.
	 */
	public void setButtonText(String text)
	{
		buttonText = text;
	}

	public void setText(String text)
	{
		File_Path.setText(text);
	}

	public String getText()
	{
		return File_Path.getText();
	}

	public void setTextBackground(Color color)
	{
		File_Path.setBackground(color);
	}

	/** Keys are typed into the inner field, so its listeners are the ones that hear them. */
	public void addKeyListener(KeyListener l)
	{
		File_Path.addKeyListener(l);
	}

	public void setEnabled(boolean enable)
	{
		super.setEnabled(enable);
		File_Path.setEnabled(enable);
		Browse_Button.setEnabled(enable);
	}
	
	/**
	 * Overrides the mode set from dirOnly in the constructor.
	 */
	public void setFileSelectionMode(int mode)
	{
		this.mode = mode;
	}

	public void Browse_Button_actionPerformed(ActionEvent e)
	{
		DBAResourceBundle res = new DBAResourceBundle("utproperties.Res",LocaleManager.getLocale());

		DbaFileChooser chooser = new DbaFileChooser();
		if(filter != null)
		{
			int size = filter.length;
			for(int i = 0;i < size;++i)
			{
				chooser.addChoosableFileFilter(filter[i]);
			}

			chooser.setFileFilter(filter[0]);
		}
		chooser.setLocale(LocaleManager.getLocale());

		String path = File_Path.getText();
		// The typed path seeds the chooser only if a separator occurs after index 0:
		// "C:\data\x.txt" qualifies with '\' at index 2, but "/home/x" has its first '/' at index
		// 0 and falls through to startDir, and with no startDir the chooser keeps its default
		// folder.
		if(!locked && path != null && path.length() > 0 && path.indexOf(fileseparator) > 0)
		{
			chooser.setCurrentDirectory(path);
		}
		else if(startDir != null && startDir.length() > 0)
		{
			chooser.setCurrentDirectory(startDir);
		}
		
		chooser.setFileSelectionMode(mode);
		chooser.setMultiSelectionEnabled(false);
		chooser.setFileHidingEnabled(false);

		// The localized "Open" is stored into buttonText, so later clicks reuse it even after a
		// locale change.
		if(buttonText == null)
			buttonText = res.getString("Open");
		int state = chooser.showDialog(parent,buttonText);
		// 0 = approved
		if (state != 0)
		{
			return;		
		}

		File f = chooser.getSelectedFile();
		if (f == null || f.getPath() == null)
		{
			return;
		}
		else
		{
			// Paths of 255 characters or more are only reported on the console and the field keeps
			// its old text, but the action listener below is still called.
			if(f.getPath().length() > 254)
				System.out.println("File path is longer than 254.");
			else
			{
				File_Path.setText(f.getPath());
				File_Path.setCaretPosition(0);
			}
			
			if(listener != null)
				listener.actionPerformed(null);

			return;
		}
	}

	/**
	 * Enter or Tab counts as confirming the path; every other released key counts as an edit.
	 */
	void File_Path_keyReleased(KeyEvent e)
	{
		if(e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_TAB)
		{
			if(listener != null)
				listener.actionPerformed(null);
		}
		else
		{
			if(pclistener != null)
				pclistener.propertyChange(null);
		}

	}

	/**
	 * Text made only of whitespace also counts as empty.
	 */
	public boolean isEmpty()
	{
		String txt = File_Path.getText();
		if(txt==null || txt.trim().length()==0)
			return true;
		
		return false;
	}


	/**
	 * Only the most recent listener is kept for the direct calls on key release and focus loss,
	 * while each one is also added to the inner field's own property listeners.
	 */
	public void addPropertyChangeListener(PropertyChangeListener pclistener)
	{
		this.pclistener = pclistener;
		File_Path.addPropertyChangeListener(pclistener);
	}

	/**
	 * Holds a single listener: adding replaces the previous one, and removal clears it only when
	 * the same object is passed.
	 */
	public void addActionListener(ActionListener l) 
	{
		listener = l;
    }

	public void removeActionListener(ActionListener l) 
	{
		if(listener == l)
			listener = null;
    }
	
	public void requestFocus()
	{
		File_Path.requestFocus();
	}
}
