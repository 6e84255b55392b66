package zenvedex.system;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Vector;

/**
 * Plain text ini file: "[section]" lines followed by "key = value" lines; lines starting with ';' or
 * '#' are comments. Section and key names match ignoring case. Changes are written to disk at once
 * when the file was opened writable.
 */
public class IniFile
{
  private String path;
  private boolean writable;
  private Vector lines = new Vector();    /* raw lines of the file */
  private Vector subjects = new Vector(); /* section names, in file order */
  /**
   * starts[k] is the header line of subjects[k]. parseLines rebuilds both after every edit, since
   * edits shift line indexes.
   */
  private Vector starts = new Vector();   /* line index of each section header */

  public IniFile(String path)
  {
    // Read-only by default: edits change only the memory copy, and they return false.
    this(path, false);
  }

  public IniFile(String path, boolean writable)
  {
    this.path = path;
    this.writable = writable;
    loadFile();
    parseLines();
  }

  /* a missing or unreadable file reads as empty */
  public void loadFile()
  {
    lines = new Vector();
    try {
      // Read in the platform charset, the same one save writes with.
      String text = new String(Files.readAllBytes(new File(path).toPath()), Charset.defaultCharset());
      if (text.length() > 0)
        for (String s : text.split("\r?\n", -1)) lines.addElement(s);
      // Drops the piece left after a final line break, so "a\nb\n" reads as two lines and saving
      // doesn't add a blank one.
      if (lines.size() > 0 && ((String)lines.lastElement()).length() == 0)
        lines.removeElementAt(lines.size() - 1);
    } catch (Exception e) {
    }
  }

  public void parseLines()
  {
    subjects = new Vector();
    starts = new Vector();
    for (int i = 0; i < lines.size(); i++) {
      String s = ((String)lines.elementAt(i)).trim();
      // indexOf(']') > 0 keeps a lone "[" from counting as a header. Text after ']' is ignored,
      // and "[ x ]" names section "x".
      if (s.startsWith("[") && s.indexOf(']') > 0) {
        subjects.addElement(s.substring(1, s.indexOf(']')).trim());
        starts.addElement(Integer.valueOf(i));
      }
    }
  }

  public String[] getSubjects()
  {
    String[] a = new String[subjects.size()];
    subjects.copyInto(a);
    return a;
  }

  public String[] getVariables(String section)
  {
    return entries(section, 0);
  }

  public String[] getValues(String section)
  {
    return entries(section, 1);
  }

  /* the value of the first key of that name in the section, or null */
  public String getValue(String section, String key)
  {
    // For a missing section r is {-1, -1}, so the loop doesn't run and null comes back.
    int[] r = range(section);
    for (int i = r[0]; i < r[1]; i++) {
      String[] kv = keyValue(i);
      if (kv != null && kv[0].equalsIgnoreCase(key)) return kv[1];
    }
    return null;
  }

  /* replaces the key's line or adds one at the end of the section; false when there is no section */
  public boolean setValue(String section, String key, String value)
  {
    int[] r = range(section);
    if (r[0] < 0) return false;
    String line = key + " = " + value;
    // last starts at the header line, so an empty section gets the new key right after its header,
    // and trailing blank lines stay below it.
    int last = r[0] - 1;
    for (int i = r[0]; i < r[1]; i++) {
      String[] kv = keyValue(i);
      if (kv != null && kv[0].equalsIgnoreCase(key)) {
        // The key keeps the spelling it has in the file. Later lines with the same key stay as
        // they are.
        lines.setElementAt(kv[0] + " = " + value, i);
        // On a read-only file the change stays in memory and false comes back.
        return save();
      }
      if (((String)lines.elementAt(i)).trim().length() > 0) last = i;
    }
    lines.insertElementAt(line, last + 1);
    return save();
  }

  /* removes every line of the key in the section; false when there is no section */
  public boolean removeVariable(String section, String key)
  {
    int[] r = range(section);
    if (r[0] < 0) return false;
    // Walks backwards, so removing a line doesn't shift lines still to be checked.
    for (int i = r[1] - 1; i >= r[0]; i--) {
      String[] kv = keyValue(i);
      if (kv != null && kv[0].equalsIgnoreCase(key)) lines.removeElementAt(i);
    }
    return save();
  }

  /* appends an empty section; false when it is already there or the file can't be written */
  public boolean addSubject(String section)
  {
    // Names match ignoring case, so "A" is refused when "[a]" exists.
    if (range(section)[0] >= 0) return false;
    Vector v = new Vector();
    v.addElement("[" + section + "]");
    return addLines(v);
  }

  public void deleteSubject(String section)
  {
    int[] r;
    // Loops because a name may head several sections; parseLines has to run between passes, as the
    // removal shifts every later start.
    while ((r = range(section))[0] >= 0) {
      // Goes from the section's last line down to its header line, r[0] - 1.
      for (int i = r[1] - 1; i >= r[0] - 1; i--) lines.removeElementAt(i);
      parseLines();
    }
    // Saves even when no section was found.
    save();
  }

  /* the "[section]" line and the section's key lines; empty when the section is missing or empty */
  public Vector getLines(String section)
  {
    Vector v = new Vector();
    int[] r = range(section);
    if (r[0] < 0) return v;
    for (int i = r[0]; i < r[1]; i++)
      if (keyValue(i) != null) v.addElement(lines.elementAt(i));
    // The header is rebuilt from the trimmed name. Comments and blank lines are not copied.
    if (v.size() > 0) v.insertElementAt("[" + subjects.elementAt(r[2]) + "]", 0);
    return v;
  }

  /* appends the lines at the end of the file, after a blank line */
  public boolean addLines(Vector v)
  {
    // Adds a blank separator line unless the file is empty or already ends with a blank line.
    if (lines.size() > 0 && ((String)lines.lastElement()).trim().length() > 0)
      lines.addElement("");
    lines.addAll(v);
    return save();
  }

  private boolean save()
  {
    // Parses before the writable check, so the section index is current even when nothing is
    // written.
    parseLines();
    if (!writable) return false;
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < lines.size(); i++)
      sb.append((String)lines.elementAt(i)).append(System.lineSeparator());
    try {
      Files.write(new File(path).toPath(), sb.toString().getBytes(Charset.defaultCharset()));
      return true;
    } catch (Exception e) {
      System.out.println("Error writing " + path + ": " + e);
      return false;
    }
  }

  /* {first line after the header, end of section, subject index}; {-1, -1, -1} when missing */
  private int[] range(String section)
  {
    for (int k = 0; k < subjects.size(); k++)
      if (((String)subjects.elementAt(k)).equalsIgnoreCase(section.trim())) {
        int start = ((Integer)starts.elementAt(k)).intValue() + 1;
        // A section runs up to the next header or to the end of the file.
        int end = k + 1 < starts.size() ? ((Integer)starts.elementAt(k + 1)).intValue() : lines.size();
        return new int[] {start, end, k};
      }
    return new int[] {-1, -1, -1};
  }

  /* {key, value} of a "key = value" line, else null */
  private String[] keyValue(int i)
  {
    String s = ((String)lines.elementAt(i)).trim();
    int eq = s.indexOf('=');
    // eq <= 0 leaves out lines with no '=' or with an empty key. The value may hold '=': "a=b=c"
    // gives {a, b=c}.
    if (eq <= 0 || s.startsWith(";") || s.startsWith("#") || s.startsWith("[")) return null;
    return new String[] {s.substring(0, eq).trim(), s.substring(eq + 1).trim()};
  }

  private String[] entries(String section, int which)
  {
    Vector v = new Vector();
    int[] r = range(section);
    // i >= 0 makes a missing section give an empty array.
    for (int i = r[0]; i >= 0 && i < r[1]; i++) {
      String[] kv = keyValue(i);
      if (kv != null) v.addElement(kv[which]);
    }
    String[] a = new String[v.size()];
    v.copyInto(a);
    return a;
  }
}
