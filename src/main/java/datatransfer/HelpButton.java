package datatransfer;

import zenvedex.comp.DbaButton;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

/** The Help button of the wizard pages; DataTransferFrame.enableDialogHelp points it at the page's help. */
public class HelpButton extends DbaButton
{
	public HelpButton()
	{
		// The label comes from the export text bundle in the current locale, and 'H' is its
		// mnemonic.
		super(new DBAResourceBundle("dttproperties.Export.dtt_ExportTextRes", LocaleManager.getLocale()).getString("Help"),
		      'H', null);
		setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/help.gif"));
	}
}
