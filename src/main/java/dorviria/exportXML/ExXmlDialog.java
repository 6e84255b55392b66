/*
 * A 640 by 480 wizard dialog that shows one AbstractWizardPanel at a time and starts on an
 * Introduction page. It holds the export settings and the open connection as package-private
 * fields that the pages read and write. Pages move the wizard by calling Next with the panel to
 * show.
 */
package dorviria.exportXML;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.DravazaCommonDatabaseConnection;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JPanel;

public class ExXmlDialog extends JDialog
{
  private DBAResourceBundle res =
        new DBAResourceBundle(
                              "dttproperties.Export.dtt_ExportXmlRes",
                              LocaleManager.getLocale()
                             );
  private JPanel self = new JPanel(new BorderLayout());
  private AbstractWizardPanel current = null;
  /**
   * Shared wizard state, written by earlier pages and read by later ones; the empty-string
   * defaults let ChooseDataSource compare values before any connect.
   */
  DravazaCommonDatabaseConnection connection = null;
  String dbName = "";
  String rootName = "";
  String userID = "";
  String passwd = "";
  String queryStr = null;
  String fileName = null;
  String flow1_ownerName = null;
  String xmlHeader = "";
  String rowTagName = null;
  String optionStr = "";
  String objectStr = "";
  String flow1_tableName = null;
  String db_tag = "";
  Object[] objA = null;
  boolean flow1 = true;
  boolean asElement = true;
  boolean linkFileNameToFileType = true;
  boolean createTempFile = true;
  boolean uppercaseTagName = true;
  boolean noschemadtd = false;

  public ExXmlDialog(Frame parent, boolean modal)
  {
    super(parent, modal);
    setSize(640, 480);
    getContentPane().add(self);
    Next(new Introduction(this));
  }

  /**
   * The current page is removed first so that only one page sits in the center. The title becomes
   * the dialog title, " - ", and the page title. The cursor is reset in case the page was left
   * with a wait cursor. Revalidate and repaint are needed for the swapped component to appear.
   */
  public void Next(AbstractWizardPanel panel)
  {
    if (current != null)
      self.remove(current);

    current = panel;
    setTitle(
             new StringBuffer().append(
                                       res.getString(
                                                     "Dialog_title"
                                                    )
                                      ).append(" - ").append(panel.getTitle())
                               .toString()
            );

    self.add(current, BorderLayout.CENTER);
    current.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    self.revalidate();
    self.repaint();
    current.grabFocus();
  }
}
