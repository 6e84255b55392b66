package datatransfer;

import java.awt.Point;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/** What the data transfer tool remembers between runs: the place of its window. */
public class PreferencesXml
{
	private static PreferencesXml px = new PreferencesXml();
	private Preferences node = Preferences.userNodeForPackage(PreferencesXml.class);

	public static PreferencesXml getPreferencesXml()
	{
		return px;
	}

	/** The saved place of the main window; (0,0) when none was saved. */
	public Point getLocation()
	{
		return new Point(node.getInt("x", 0), node.getInt("y", 0));
	}

	/** Stores the place of the main window. */
	public void save() throws BackingStoreException
	{
		if(DataTransferFrame.frame != null)
		{
			node.putInt("x", DataTransferFrame.frame.getX());
			node.putInt("y", DataTransferFrame.frame.getY());
		}
		node.flush();
	}
}
