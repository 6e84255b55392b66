package dbmaker.sql;

import java.io.*;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import zenvedex.JdmConfig;
import zenvedex.ZenveDexDef;

/**
 * Stand-in for the host engine's backup: off-line full, on-line full and incremental backups of
 * a dmconfig section's database, into DB_BKDIR (first item) else <DB_DBDIR>/backup (on-line:
 * the run-time options bkdir, fodir and bkfom of the running database, which default to the section).
 * Files there (read by zenvedex.JBackupHistory and stubs/native/dmjsvrut.c), tab separated:
 * - dmBackup.his, appended per backup: "BACKUP id type time db base" (type FULL-OFFLINE,
 *   FULL-ONLINE, INCREMENTAL, INCREMENTAL-TO-CURRENT; base = the backup an incremental follows),
 *   "FILE id logical copy physical size crc32" per file of a full backup (logical FILEOBJ: the
 *   file-object map), "JOURNAL id file" for an incremental backup.
 * - Journal: H2 keeps no journal that can be rolled forward, so the journal copy of an
 *   incremental backup is a snapshot of the database files at that time: a line
 *   "DMARC type id base time db", then per file "size label path" and its bytes. Rolling it
 *   forward (native cirollover) copies the snapshot over the database files.
 * - FO/dmFoMap.his, when DB_BKFOM is 1 or 2: "FOMAP id time db", then "type copy original" per
 *   file object (type 0 = system: the files in DB_FODIR; the stand-in keeps no user file objects).
 * The database files are the files <section>.* in DB_DBDIR (H2's own files, lock and trace
 * files left out). On-line backups read them through H2's BACKUP statement on the connection.
 */
public class Backup
{
  /**
   * Takes a backup of a ZenveDexDef type: off-line full (con null, the database stopped), or
   * on-line full or incremental through a connection to the running database (section may then
   * be null). Incremental backups need backup mode (option 1120) on. Returns the backup id.
   */
  public static int backup(String section, Connection con, int type) throws SQLException
  {
    try {
      return take(section, con, type);
    } catch (IOException e) {
      throw new SQLException("backup failed: " + e, e);
    }
  }

  private static int take(String section, Connection con, int type) throws SQLException, IOException
  {
    if ((type == ZenveDexDef.OFFLINE_FULL_BACKUP) != (con == null))
      throw new SQLException(con == null ? "the database is not running" : "an off-line backup needs the database stopped");
    if (con != null && section == null) section = SysCatalog.database(con).getName();
    String[] s = JdbcOdbcDriver.section(section, "DB_DBDIR", "DB_BKDIR", "DB_FODIR", "DB_BKFOM");
    if (s == null || s[0].isEmpty()) throw new SQLException("no DB_DBDIR for " + section + " in dmconfig.ini");
    File dbdir = new File(JdbcOdbcDriver.dbPath(section, s[0])).getParentFile();
    if (con != null) for (int i = 1; i < 4; i++) s[i] = option(con, new String[] {"bkdir", "fodir", "bkfom"}[i - 1]);
    File bkdir = backupDir(s[1], dbdir);
    String fodir = s[2].isEmpty() ? new File(dbdir, "fo").getPath() : s[2], bkfom = s[3];
    if (type >= ZenveDexDef.INCREMENTAL_BACKUP && con instanceof JdbcOdbcConnection && ((JdbcOdbcConnection)con).getOptionInt(1120) == 0)
      throw new SQLException("an incremental backup needs backup mode (option 1120) on");
    bkdir.mkdirs();
    File his = new File(bkdir, "dmBackup.his");

    int id = 1;
    String[] last = null, lastFull = null;
    List<String> lines = his.exists() ? Files.readAllLines(his.toPath()) : new ArrayList<String>();
    for (String l : lines) {
      String[] f = l.split("\t", -1);
      if (!f[0].equals("BACKUP") || f.length < 6) continue;
      id = Math.max(id, Integer.parseInt(f[1]) + 1);
      if (!f[4].equalsIgnoreCase(section)) continue;
      last = f;
      if (f[2].startsWith("FULL")) lastFull = f;
    }
    boolean inc = type == ZenveDexDef.INCREMENTAL_BACKUP || type == ZenveDexDef.INCREMENTAL_BACKUP_TO_CURRENT;
    if (inc && (lastFull == null || !lastFull[2].equals("FULL-ONLINE")))
      throw new SQLException("an incremental backup needs an on-line full backup first");
    String time = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date());
    StringBuilder rec = new StringBuilder();
    Map<File, File> files = snapshot(section, dbdir, con, bkdir);
    try {
      if (inc) {
        String word = type == ZenveDexDef.INCREMENTAL_BACKUP ? "INCREMENTAL" : "INCREMENTAL-TO-CURRENT";
        File jnl = new File(bkdir, name(section, id, section + ".JNL"));
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(jnl))) {
          out.write(String.join("\t", "DMARC", "" + type, "" + id, last[1], time, section).concat("\n").getBytes());
          for (Map.Entry<File, File> e : files.entrySet()) {
            out.write((e.getValue().length() + "\t" + e.getKey().getName() + "\t" + e.getKey().getAbsolutePath() + "\n").getBytes());
            Files.copy(e.getValue().toPath(), out);
          }
        }
        rec.append(line("BACKUP", id, word, time, section, last[1]));
        rec.append(line("JOURNAL", id, jnl.getAbsolutePath()));
      } else {
        rec.append(line("BACKUP", id, type == ZenveDexDef.OFFLINE_FULL_BACKUP ? "FULL-OFFLINE" : "FULL-ONLINE", time, section, 0));
        for (Map.Entry<File, File> e : files.entrySet()) {
          File copy = new File(bkdir, name(section, id, e.getKey().getName()));
          Files.copy(e.getValue().toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
          rec.append(line("FILE", id, e.getKey().getName(), copy.getAbsolutePath(), e.getKey().getAbsolutePath(), copy.length(), crc(copy)));
        }
        File[] fos = bkfom.isEmpty() || bkfom.equals("0") ? null : new File(fodir).listFiles(File::isFile);
        if (fos != null && fos.length > 0) {
          File map = new File(bkdir, "FO" + File.separator + "dmFoMap.his");
          map.getParentFile().mkdirs();
          StringBuilder m = new StringBuilder(line("FOMAP", id, time, section));
          for (File fo : fos) {
            File copy = new File(map.getParentFile(), name(section, id, fo.getName()));
            Files.copy(fo.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            m.append(line(0, copy.getAbsolutePath(), fo.getAbsolutePath()));
          }
          Files.write(map.toPath(), m.toString().getBytes());
          rec.append(line("FILE", id, "FILEOBJ", "FILEOBJ", map.getAbsolutePath(), 0, 0));
        }
      }
    } finally {
      if (con != null) for (File f : files.values()) f.delete();
    }
    Files.write(his.toPath(), rec.toString().getBytes(), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    return id;
  }

  /** the first folder of a backup-directory list, else <dbdir>/backup */
  private static File backupDir(String list, File dbdir)
  {
    Matcher dir = Pattern.compile("\"([^\"]*)\"|([^,\\s]+)").matcher(list);
    return dir.find() ? new File(dir.group(1) != null ? dir.group(1) : dir.group(2)) : new File(dbdir, "backup");
  }

  /**
   * The database folder, backup folder and DB_RTIME of a section, as the restore session in
   * stubs/native/dmjsvrut.c reads them; null when the section has no DB_DBDIR.
   */
  static String[] restoreInfo(String section)
  {
    String[] s = JdbcOdbcDriver.section(section, "DB_DBDIR", "DB_BKDIR", "DB_RTIME");
    if (s == null || s[0].isEmpty()) return null;
    File dbdir = new File(JdbcOdbcDriver.dbPath(section, s[0])).getParentFile();
    return new String[] {dbdir.getPath(), backupDir(s[1], dbdir).getPath(), s[2]};
  }

  /** database file -> file holding its content now (a temporary copy when on-line) */
  private static Map<File, File> snapshot(String section, File dbdir, Connection con, File bkdir) throws SQLException, IOException
  {
    Map<File, File> m = new TreeMap<File, File>();
    File[] own = dbdir.listFiles(f -> f.isFile() && f.getName().toUpperCase().startsWith(section.toUpperCase() + ".")
        && !f.getName().endsWith(".lock.db") && !f.getName().endsWith(".trace.db"));
    if (own == null || own.length == 0) throw new SQLException("no database files of " + section + " in " + dbdir);
    if (con == null) {
      for (File f : own) {
        try (FileChannel ch = FileChannel.open(f.toPath(), StandardOpenOption.WRITE); FileLock l = ch.tryLock()) {
          if (l == null) throw new OverlappingFileLockException();
        } catch (OverlappingFileLockException e) {
          throw new SQLException("database " + section + " is running");
        }
        m.put(f.getAbsoluteFile(), f);
      }
      return m;
    }
    File zip = File.createTempFile("dmbk", ".zip", bkdir);
    try {
      try (PreparedStatement ps = con.prepareStatement("BACKUP TO ?")) {
        ps.setString(1, zip.getAbsolutePath());
        ps.execute();
      }
      try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
        for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
          File tmp = File.createTempFile("dmbk", ".tmp", bkdir);
          Files.copy(in, tmp.toPath(), StandardCopyOption.REPLACE_EXISTING);
          m.put(new File(dbdir, e.getName()).getAbsoluteFile(), tmp);
        }
      }
      for (File f : own)
        if (!m.containsKey(f.getAbsoluteFile())) {
          File tmp = File.createTempFile("dmbk", ".tmp", bkdir);
          Files.copy(f.toPath(), tmp.toPath(), StandardCopyOption.REPLACE_EXISTING);
          m.put(f.getAbsoluteFile(), tmp);
        }
    } finally {
      zip.delete();
    }
    return m;
  }

  /** a run-time option of the connection's database, "" when unset */
  private static String option(Connection con, String name) throws SQLException
  {
    String v = SysCatalog.getSystemOption(con, name);
    return v == null ? "" : v.trim();
  }

  private static String name(String section, int id, String file)
  {
    return new JdmConfig().getFormatBackupName(section, id, file, 0);
  }

  private static String crc(File f) throws IOException
  {
    CRC32 c = new CRC32();
    c.update(Files.readAllBytes(f.toPath()));
    return String.format("%08x", c.getValue());
  }

  private static String line(Object... f)
  {
    StringBuilder sb = new StringBuilder();
    for (Object o : f) sb.append(sb.length() > 0 ? "\t" : "").append(o);
    return sb.append('\n').toString();
  }
}
