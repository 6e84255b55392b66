package dorviria.importODBC;

import zenvedex.CommonDatabaseConnectionInterface;
import zenvedex.CommonUt.WizardDialog;
import zenvedex.JdmConfig;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.awt.Frame;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

/**
 * Wizard dialog of the import from an ODBC source: it shows one page at a time and carries the
 * connections and settings shared between the pages, which read and write its fields directly.
 */
public class odbcDialog extends WizardDialog
{
  private DBAResourceBundle res = new DBAResourceBundle("dttproperties.Import.dtt_ImportOdbcRes", LocaleManager.getLocale());
  CommonDatabaseConnectionInterface sourceConnection = null;
  CommonDatabaseConnectionInterface destinationConnection = null;
  // the sources listed where there are no ODBC data sources to read: the databases of dmconfig.ini
  Vector dataSource = JdmConfig.getDatabaseNames("dmconfig.ini", false);
  String sourceDbName = "";
  String sourceUserID = "";
  String sourcePasswd = "";
  String destinationDbName = "";
  String destinationUserID = "";
  boolean isDBMaker = true;
  boolean isVFPDriver = false;
  boolean isExcelDriver = false;
  boolean isLoadBatch = false;
  boolean isLoadSuccess = true;
  XmlFile xmlFile = null;

  public odbcDialog(Frame parent, boolean modal)
  {
    super(parent, modal);
    setSize(640, 480);
    wizardTitle = res.getString("Frame_title");
    // The first page is shown as soon as the dialog is built.
    Next(new Introduction(this));
  }

  /** Cancel from a page: disconnects the source and the destination, then closes the wizard. */
  void cancel()
  {
    // Each side is disconnected only if it was opened and is still connected, so cancel works on
    // any page.
    if (sourceConnection != null && sourceConnection.isConnected())
      sourceConnection.disconnect();
    if (destinationConnection != null && destinationConnection.isConnected())
      destinationConnection.disconnect();
    dispose();
  }

  /** The text with the characters that XML reserves written as entities. */
  static String xmlText(String s)
  {
    // The & goes first, or the & of "&lt;" and "&gt;" would be escaped again: "<" would end as
    // "&amp;lt;". Quotes are left as they are.
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
  }

  /** Writes indent spaces, then the text. */
  public void WriteFileContent(FileWriter fw, int indent, String text) throws IOException
  {
    // An indent of zero or less writes no spaces.
    for (int i = 0; i < indent; i++)
      fw.write(' ');
    fw.write(text);
  }
}
