package NorviRix.AllSectionInfo;

import java.util.Hashtable;
import java.util.Vector;

import zenvedex.JdmConfig;

/** The ConfigItems of the form, in the order they were added, found by lower-case keyword. */
public class AllSectionInfo {
	/**
	 * Keeps the order of add; reset, init and save all walk the items in that order.
	 */
	private Vector items = new Vector();
	/**
	 * A second add with the same keyword replaces the lookup entry, but both items stay in the
	 * list.
	 */
	private Hashtable byKeyword = new Hashtable();

	public void add(String keyword, Object comp, Object defaultValue, short style) {
		ConfigItem item = new ConfigItem(keyword, comp, defaultValue, style);
		items.addElement(item);
		byKeyword.put(keyword, item);
	}

	/** null for a keyword the form does not know. */
	public ConfigItem getItem(String keyword) {
		return (ConfigItem) byKeyword.get(keyword);
	}

	public void resetValues() {
		for (int i = 0; i < items.size(); i++)
			((ConfigItem) items.elementAt(i)).resetValue();
	}

	public void initComponents() {
		for (int i = 0; i < items.size(); i++)
			((ConfigItem) items.elementAt(i)).initComponent();
	}

	/** The loaded value of a check-box keyword. */
	public boolean booleanValue(String keyword) {
		// Throws for a keyword never added; an unset value counts as false.
		Boolean b = (Boolean) getItem(keyword).getOrigValue(ConfigItem.TYPE_BOOLEAN);
		return b != null && b.booleanValue();
	}

	/** Writes only the keywords whose value was changed. */
	public void saveChange(JdmConfig config) {
		for (int i = 0; i < items.size(); i++) {
			ConfigItem item = (ConfigItem) items.elementAt(i);
			if (item.isChanged())
				item.saveChange(config);
		}
	}

	public boolean isChanged() {
		for (int i = 0; i < items.size(); i++)
			if (((ConfigItem) items.elementAt(i)).isChanged())
				return true;
		return false;
	}

	public boolean isChanged(String keyword) {
		// Like booleanValue, this throws for a keyword never added.
		return getItem(keyword).isChanged();
	}
}
