package NorviRix;

import zenvedex.JdmConfig;

/** An input bound to one keyword: loaded with setInitValue, compared with isChanged, written with save. */
public interface ConfigComponent {
	void setInitValue(Object value);

	/**
	 * True when the shown value differs from the one last loaded or saved.
	 */
	boolean isChanged();

	/** Writes (or deletes) the keyword in the open section; the return code of config. */
	int save(JdmConfig config, String keyword);
}
