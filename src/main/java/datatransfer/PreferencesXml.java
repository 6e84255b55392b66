package datatransfer;

import java.io.IOException;

import zenvedex.preference.XmlPreferences;

/** What the data transfer tool remembers between runs, in the user's home folder: the place of its window. */
public class PreferencesXml extends XmlPreferences
{
	/**
	 * One shared instance, made when the class loads; the private constructor leaves
	 * getPreferencesXml as the only way to reach it.
	 */
	private static PreferencesXml px = new PreferencesXml();

	private PreferencesXml()
	{
		super(".jdtt.xml", new String[0], new String[0]);
	}

	public static PreferencesXml getPreferencesXml()
	{
		return px;
	}

	/** Stores the place of the main window. */
	public void save() throws IOException
	{
		// Reads the window's place from DataTransferFrame.frame, so it is meant to be called once
		// that frame exists.
		save(DataTransferFrame.frame);
	}
}
