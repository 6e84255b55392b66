package zenvedex;

import zenvedex.system.IniFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

/**
 * Config-file and utility library in Java, with the shapes of the native one: byte[] buffers,
 * one-element out arrays, return code 0 = ok, non-zero = fail. dmconfig.ini is read and written
 * through IniFile; a file name without a folder is looked up in the folder named by the system
 * property dmconfig.dir (default the working folder). Values are plain text: string lists are
 * comma separated, logical files are "file pages [offset]".
 */
public class dbalib
{
  private static final int LEN_FNAME = 256;
  private static final int LEN_SECTION = 128;
  private static final Pattern LIST_ITEM = Pattern.compile("\"([^\"]*)\"|([^,\\s]+)");
  private static final Pattern WORD = Pattern.compile("\"([^\"]*)\"|(\\S+)");
  /* handle[0] -> {path, section, options} of each open section */
  private static Hashtable opened = new Hashtable();
  private static long lastHandle = 0;

  public dbalib()
  {
  }

  public int procFilePath(byte[] file, byte[] out)
  {
    // The path is absolute; when the buffer is too short it is cut and the result is still 0.
    put(out, 0, out.length, configPath(file));
    return 0;
  }

  public int procFileScan(byte[] file, byte[] sections, int[] count)
  {
    String path = configPath(file);
    if (!new File(path).isFile()) return -1;
    String[] names = new IniFile(path, false).getSubjects();
    // count[0] gives the capacity and returns the number copied, e.g. 5 sections, count 10 and 384
    // bytes give 3.
    int n = Math.min(names.length, Math.min(count[0], sections.length / LEN_SECTION));
    for (int i = 0; i < n; i++) put(sections, i * LEN_SECTION, LEN_SECTION, names[i]);
    count[0] = n;
    return 0;
  }

  public int procCreate(byte[] file, byte[] section)
  {
    return new IniFile(configPath(file), true).addSubject(str(section)) ? 0 : -1;
  }

  public int procFileOpen(long[] handle, byte[] hBuf, byte[] file, byte[] section, byte[] options)
  {
    String path = configPath(file);
    String name = str(section);
    // The section name is compared ignoring case. On failure handle[0] is left unchanged.
    if (!new File(path).isFile() || !hasSubject(path, name)) return -1;
    synchronized (opened) {
      handle[0] = ++lastHandle;
      // Only a handle opened with options "r+" may write or delete.
      opened.put(Long.valueOf(handle[0]), new String[] {path, name, str(options)});
    }
    return 0;
  }

  public int procFileClose(long[] h)
  {
    // An unknown handle, or one already closed, gives -1.
    return h != null && opened.remove(Long.valueOf(h[0])) != null ? 0 : -1;
  }

  public int procGetParaInt(long[] h, byte[] key, int[] out, int type)
  {
    try {
      // A missing key gives a null value, so the caught exception turns it into -1 like text that
      // is not a number.
      out[0] = Integer.parseInt(value(h, key).trim());
      return 0;
    } catch (Exception e) {
      return -1;
    }
  }

  public int procGetParaLong(long[] h, byte[] key, long[] out, int type)
  {
    try {
      out[0] = Long.parseLong(value(h, key).trim());
      return 0;
    } catch (Exception e) {
      return -1;
    }
  }

  /* "host:port" items, each address in a 256-byte slot */
  public int procGetParaAdrArray(long[] h, byte[] key, byte[] addrs, int[] ports)
  {
    String v = value(h, key);
    if (v == null) return -1;
    Vector items = split(v, LIST_ITEM);
    try {
      // Stops at the shortest of the items, the port slots and the 256-byte address slots.
      for (int i = 0; i < items.size() && i < ports.length && (i + 1) * LEN_FNAME <= addrs.length; i++) {
        String s = (String)items.elementAt(i);
        // The last colon splits, e.g. "db1:1234" gives "db1" and 1234; with no colon, or one at
        // the start, the port is 0.
        int colon = s.lastIndexOf(':');
        put(addrs, i * LEN_FNAME, LEN_FNAME, colon > 0 ? s.substring(0, colon) : s);
        ports[i] = colon > 0 ? Integer.parseInt(s.substring(colon + 1)) : 0;
      }
    } catch (NumberFormatException e) {
      // Slots filled before the bad port keep their values.
      return -1;
    }
    return 0;
  }

  /* type 53504: one list item per 256-byte slot; other types: the text, without enclosing quotes */
  public int procGetPara(long[] h, byte[] key, byte[] buf, int type, int size)
  {
    String v = value(h, key);
    if (v == null) return -1;
    int n = Math.min(size, buf.length);
    if (type == 53504) {
      Vector items = split(v, LIST_ITEM);
      // Items beyond the room are dropped, e.g. 1024 bytes hold 4 items.
      for (int i = 0; i < items.size() && (i + 1) * LEN_FNAME <= n; i++)
        put(buf, i * LEN_FNAME, LEN_FNAME, (String)items.elementAt(i));
    } else {
      // Only one enclosing pair of quotes is removed; a lone '"' is kept.
      if (v.length() > 1 && v.startsWith("\"") && v.endsWith("\"")) v = v.substring(1, v.length() - 1);
      put(buf, 0, n, v);
    }
    return 0;
  }

  /* "file pages [offset]"; fails for any other shape */
  public int procGetParaFile(long[] h, byte[] key, byte[] fname, byte[] pagenum, int[] offset)
  {
    String v = value(h, key);
    if (v == null) return -1;
    // A quoted file name with blanks stays one word, e.g. "\"my file.dbf\" 100 8".
    Vector w = split(v, WORD);
    try {
      if (w.size() < 2 || w.size() > 3) return -1;
      // The page count is only checked here; it is handed out as text.
      Integer.parseInt((String)w.elementAt(1));
      offset[0] = w.size() == 3 ? Integer.parseInt((String)w.elementAt(2)) : 0;
    } catch (NumberFormatException e) {
      return -1;
    }
    // The buffers are written only after all numbers parsed, so a failure leaves fname and pagenum
    // untouched.
    put(fname, 0, fname.length, (String)w.elementAt(0));
    put(pagenum, 0, pagenum.length, (String)w.elementAt(1));
    return 0;
  }

  public int procInsertInt(long[] h, byte[] key, int value, int type)
  {
    return write(h, key, Integer.toString(value));
  }

  /* type 53504: value holds size strings in 256-byte slots; other types: size bytes of text */
  public int procInsert(long[] h, byte[] key, byte[] value, int type, int size)
  {
    if (type != 53504)
      return write(h, key, new String(value, 0, Math.min(size, value.length)));
    StringBuffer sb = new StringBuffer();
    for (int i = 0; value != null && i < size && (i + 1) * LEN_FNAME <= value.length; i++) {
      String s = str(value, i * LEN_FNAME, LEN_FNAME);
      // Empty slots are skipped; items with blanks or commas are quoted, e.g. slots "a", "", "b c"
      // give a, "b c".
      if (s.length() == 0) continue;
      if (sb.length() > 0) sb.append(", ");
      sb.append(quote(s));
    }
    return write(h, key, sb.toString());
  }

  public int procInsertFile(long[] h, byte[] key, byte[] fname, byte[] pagenum, int offset)
  {
    // An offset of 0 is left out; reading it back gives 0, so the shapes match procGetParaFile.
    return write(h, key, quote(str(fname)) + " " + str(pagenum) + (offset != 0 ? " " + offset : ""));
  }

  /* an empty key deletes the whole section */
  public int procDelete(long[] h, byte[] key, int flag)
  {
    String[] s = state(h);
    if (s == null || !s[2].equals("r+")) return -1;
    IniFile ini = new IniFile(s[0], true);
    // The whole section goes and the result is 0, whatever deleteSubject does.
    if (str(key).length() == 0) {
      ini.deleteSubject(s[1]);
      return 0;
    }
    return ini.removeVariable(s[1], str(key)) ? 0 : -1;
  }

  /* <db>.<bkid as 8 digits>[.<full backup time>].<file name without folder> */
  public int getFormatBackupName(byte[] db, int dbLen, int bkid, byte[] file, byte[] out, int fullBkIdTime)
  {
    // For example "SALES", bkid 42, time 0 and "/bak/a.dbf" give "SALES.00000042.a.dbf".
    String name = new String(db, 0, Math.min(dbLen, db.length)).trim() + "." + String.format("%08d", bkid)
        + (fullBkIdTime != 0 ? "." + fullBkIdTime : "") + "." + new File(str(file)).getName();
    return put(out, 0, out.length, name) ? 0 : -1;
  }

  /* splits a list of folders into 256-byte slots; isValid 0 for an empty list or an item too long */
  public int utSplitStr2StrArray(byte[] in, int[] outLen, byte[] out, int[] isValid)
  {
    Vector items = split(str(in), LIST_ITEM);
    // Every item must fit in the buffer and be at most 255 bytes, so each slot keeps one byte
    // free.
    isValid[0] = items.size() > 0 && items.size() * LEN_FNAME <= out.length ? 1 : 0;
    for (int i = 0; isValid[0] == 1 && i < items.size(); i++)
      if (!put(out, i * LEN_FNAME, LEN_FNAME - 1, (String)items.elementAt(i))) isValid[0] = 0;
    // When an item is too long, earlier slots are already written, but the count returned is 0.
    outLen[0] = isValid[0] == 1 ? items.size() : 0;
    return 0;
  }

  /* installation folder from the system property dm.instdir, ending with a separator */
  public int utInstDir(byte[] buf)
  {
    String dir = System.getProperty("dm.instdir");
    if (dir == null || dir.length() == 0) return -1;
    // The separator is added only when missing.
    if (!dir.endsWith(File.separator)) dir = dir + File.separator;
    return put(buf, 0, buf.length, dir) ? 0 : -1;
  }

  /*
   * sends a short mail through the SMTP server named by the section's DB_ERMSV ("host[:port]",
   * port 25 by default) to the addresses of DB_ERMRV; 0 = sent
   */
  public int utMailTest(byte[] section, byte[] tool, byte[] brand, byte[] subject)
  {
    // Always reads dmconfig.ini in the config folder, not a file opened through a handle.
    IniFile ini = new IniFile(configPath("dmconfig.ini".getBytes()), false);
    String server = ini.getValue(str(section), "DB_ERMSV");
    String to = ini.getValue(str(section), "DB_ERMRV");
    if (server == null || to == null || server.trim().length() == 0 || to.trim().length() == 0) return -1;
    // Quotes are removed before host and port are split at the last colon.
    server = server.replace("\"", "").trim();
    int colon = server.lastIndexOf(':');
    try (java.net.Socket s = new java.net.Socket()) {
      s.connect(new java.net.InetSocketAddress(colon > 0 ? server.substring(0, colon) : server,
          colon > 0 ? Integer.parseInt(server.substring(colon + 1).trim()) : 25), 10000);
      s.setSoTimeout(10000);
      java.io.BufferedReader in = new java.io.BufferedReader(new java.io.InputStreamReader(s.getInputStream(), "US-ASCII"));
      java.io.Writer out = new java.io.OutputStreamWriter(s.getOutputStream(), "US-ASCII");
      // Recipients may be separated by commas, semicolons or blanks.
      Vector rcpt = split(to.replace("\"", ""), Pattern.compile("([^,;\\s]+)"));
      StringBuffer cmds = new StringBuffer("HELO localhost\nMAIL FROM:<dbtools@localhost>\n");
      for (int i = 0; i < rcpt.size(); i++) cmds.append("RCPT TO:<" + rcpt.elementAt(i) + ">\n");
      // The server's greeting is read first, with nothing sent.
      if (!smtp(in, out, null, '2')) return 1;
      String[] c = (cmds + "DATA").split("\n");
      for (int i = 0; i < c.length; i++)
        if (!smtp(in, out, c[i], i == c.length - 1 ? '3' : '2')) return 1;
      // smtp adds the final CRLF, so the body ends with the line "." that closes DATA.
      String body = "Subject: " + str(subject) + "\r\nTo: " + to + "\r\n\r\n" + str(brand) + " from " + str(tool)
          + " for database " + str(section) + ".\r\n.";
      if (!smtp(in, out, body, '2')) return 1;
      // The QUIT reply is not checked; the mail was already accepted.
      smtp(in, out, "QUIT", '2');
      return 0;
    } catch (Exception e) {
      System.out.println("utMailTest: " + e);
      // A failure after the settings were found, including a bad port, gives 1; missing settings
      // give -1.
      return 1;
    }
  }

  /* sends one line (none when null) and reads the reply; true when its code starts with ok */
  private static boolean smtp(java.io.BufferedReader in, java.io.Writer out, String line, char ok) throws java.io.IOException
  {
    if (line != null) {
      out.write(line + "\r\n");
      out.flush();
    }
    String r;
    do {
      r = in.readLine();
    } while (r != null && r.length() > 3 && r.charAt(3) == '-');
    // A closed connection, a null line, counts as refused.
    return r != null && r.length() > 0 && r.charAt(0) == ok;
  }

  /* code set of the installation: 0 = ASCII (no other is installed here) */
  public int getLicLCode()
  {
    return 0;
  }

  /* 0 = valid database name (a letter, then letters, digits or '_', at most 127 bytes), 1 = invalid */
  public int utchkid(byte[] name, int charLen)
  {
    String s = str(name);
    // Bytes are counted in the platform charset, so at most 127 fit; e.g. "db_1" is valid, "1db"
    // is not.
    return s.getBytes().length < LEN_SECTION && s.matches("[A-Za-z][A-Za-z0-9_]*") ? 0 : 1;
  }

  /* unpacks a .gz file */
  public static int utUnzipToFile(String src, String dest)
  {
    try (InputStream in = new GZIPInputStream(new FileInputStream(src));
         OutputStream out = new FileOutputStream(dest)) {
      // The destination is overwritten, and on failure its partly written content stays.
      in.transferTo(out);
      return 0;
    } catch (Exception e) {
      System.out.println("utUnzipToFile " + src + ": " + e);
      return -1;
    }
  }

  private static String configPath(byte[] file)
  {
    File f = new File(str(file));
    if (!f.isAbsolute())
      f = new File(System.getProperty("dmconfig.dir", System.getProperty("user.dir")), f.getPath());
    return f.getAbsolutePath();
  }

  private static boolean hasSubject(String path, String name)
  {
    String[] names = new IniFile(path, false).getSubjects();
    for (int i = 0; i < names.length; i++)
      if (names[i].equalsIgnoreCase(name)) return true;
    return false;
  }

  private static String[] state(long[] h)
  {
    // A null handle array or an unknown handle gives null, which callers turn into -1.
    return h == null ? null : (String[])opened.get(Long.valueOf(h[0]));
  }

  private static String value(long[] h, byte[] key)
  {
    String[] s = state(h);
    return s == null ? null : new IniFile(s[0], false).getValue(s[1], str(key));
  }

  private static int write(long[] h, byte[] key, String value)
  {
    String[] s = state(h);
    if (s == null || !s[2].equals("r+")) return -1;
    return new IniFile(s[0], true).setValue(s[1], str(key), value) ? 0 : -1;
  }

  private static Vector split(String v, Pattern p)
  {
    Vector items = new Vector();
    Matcher m = p.matcher(v);
    while (m.find()) items.addElement(m.group(1) != null ? m.group(1) : m.group(2));
    return items;
  }

  private static String quote(String s)
  {
    // Quoted when it holds a blank or comma, so split reads it back as one item.
    return s.matches(".*[\\s,].*") ? "\"" + s + "\"" : s;
  }

  private static String str(byte[] b)
  {
    return b == null ? "" : str(b, 0, b.length);
  }

  /* text of a zero-padded slot */
  private static String str(byte[] b, int off, int len)
  {
    int end = off;
    while (end < off + len && b[end] != 0) end++;
    return new String(b, off, end - off).trim();
  }

  /* copies the text into a slot; false (and cut) when it does not fit */
  private static boolean put(byte[] buf, int off, int len, String s)
  {
    // Encoded with the platform charset, so the length checked is in bytes.
    byte[] b = s.getBytes();
    // At most len bytes are copied; slot bytes past the text are left as they were.
    System.arraycopy(b, 0, buf, off, Math.min(b.length, len));
    return b.length <= len;
  }
}
