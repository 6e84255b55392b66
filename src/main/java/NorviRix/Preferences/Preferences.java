/*
 * Holds process-wide static settings: the platform flag, the dmconfig.ini location, fonts, state
 * counters and the JavaHelp set and broker that dialogs consult. initialPrefereces fills the OS
 * fields via getOSInformation on first use, then derives fonts from the look-and-feel label font.
 * getIniFile opens the ini file at the path getOSInformation returns and caches it until
 * clearIniFile drops it.
 */
package NorviRix.Preferences;

import zenvedex.GuiUt;
import zenvedex.JdmConfig;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.HelpResourceBundle;
import zenvedex.system.IniFile;

import java.awt.Font;
import java.util.Vector;

import javax.help.DefaultHelpBroker;
import javax.help.HelpSet;
import javax.swing.UIManager;

public class Preferences {

  /**
   * Defaults to true until getOSInformation inspects the file separator.
   */
  public static boolean isWindows = true;
  public static String selectedSection = "dmconfig.ini";
  public static String dmConfigPath = "";
  public static String osString = "";
  private static IniFile iniFile = null;

  public static String behavior = "normal";
  public static Font font = null;
  public static int fontSize = 12;
  public static Font bigFont = null;

  public static int initStateValue = 0;
  public static int stateValue = 0;

  public static HelpSet mainHS = null;
  /**
   * Null means help is unavailable; dialogs check it to disable their Help buttons.
   */
  public static DefaultHelpBroker mainHB = null;
  public static HelpResourceBundle helpres = new HelpResourceBundle("configproperties.help");

  public static String getHelpSetName() {
    String helpSetFileName = "JConfiguration_Tool.hs";
    // Language code 2 selects the alternate help set; 1 and every other value use the default one.
    switch (LocaleManager.getHelpFileLanguage()) {
    case 2:
      helpSetFileName = "JJConfiguration_Tool.hs";
      break;
    case 1:
    default:
      helpSetFileName = "JConfiguration_Tool.hs";
    }
    return helpSetFileName;
  }

  // Copies the section names, drops the special sections and bubble-sorts the rest ignoring case.
  public static Vector sortSections(Vector allSubjects) {
    Vector tmpVector = new Vector();
    Object curr;
    Object tmp;
    int x;
    int y;
    int loopCount;
    // Trimmed string copies are stored so the removals below match exact section names.
    for (loopCount = 0; loopCount < allSubjects.size(); loopCount++) {
      tmpVector.addElement(allSubjects.elementAt(loopCount).toString().trim());
    }
    // removeElement drops only the first occurrence of each name.
    tmpVector.removeElement("_DMTRACE_");
    tmpVector.removeElement("DM_COMMON_OPTION");
    // Each outer pass carries the largest remaining name to index x-1; e.g. ["b","A","c"] swaps
    // "b" and "A" to give ["A","b","c"].
    for (x = tmpVector.size(); x >= 1; x--) {
      for (y = 1; y < x; y++) {
        if (tmpVector.elementAt(y - 1).toString().trim()
            .compareToIgnoreCase(tmpVector.elementAt(y).toString().trim()) > 0) {
          tmp = tmpVector.elementAt(y - 1);
          curr = tmpVector.elementAt(y);
          tmpVector.removeElementAt(y - 1);
          tmpVector.insertElementAt(curr, y - 1);
          tmpVector.removeElementAt(y);
          tmpVector.insertElementAt(tmp, y);
        }
      }
    }
    return tmpVector;
  }

  public static void initialPrefereces() {
    if ((osString == null) || (osString.length() == 0)) {
      getOSInformation();
    }
    GuiUt.initFont();
    // Depends on initFont having set the look-and-feel label font; the bold italic font is fixed
    // at size 15 whatever the base size.
    font = (Font) UIManager.get("Label.font");
    fontSize = font.getSize();
    bigFont = new Font(font.getName(), Font.BOLD | Font.ITALIC, 15);
  } //public static void initialPrefereces()

  /**
   * A backslash separator marks Windows. osString becomes the text before "dmconfig.ini", e.g.
   * "/opt/x/dmconfig.ini" gives "/opt/x/"; when the name is absent, osString keeps its earlier
   * value.
   */
  public static String getOSInformation() {
    String currentOSType = "";
    currentOSType=System.getProperty("file.separator");
    if (currentOSType.equals("\\")) {
        isWindows=true;
    } else {
    	isWindows=false;
    }
    JdmConfig config = new JdmConfig();
    dmConfigPath = config.filePath("dmconfig.ini");
    int i = dmConfigPath.indexOf("dmconfig.ini");
    if (i >= 0) {
      osString = dmConfigPath.substring(0, i);
    } else {
      System.out.println("error config.filePath=" + dmConfigPath);
    }
    return dmConfigPath;
  }

  /**
   * The path is resolved only when no ini file is cached.
   */
  public static IniFile getIniFile() {
    if (iniFile == null) {
      iniFile = new IniFile(getOSInformation());
    }
    return iniFile;
  }
  
  public static void clearIniFile() {
	  iniFile = null;
  }
} // public class Preferences
