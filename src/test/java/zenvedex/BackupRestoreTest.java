/*
 * Calls the backup and restore library directly, without the wizards. It covers full and
 * incremental backups recorded in the history file, a roll-forward restore through JRestore, a
 * restore time that is refused, the file-object map, and writing a backup to a tape device path
 * and reading it back. Each test starts from a new DB1 holding an empty table T.
 */
package zenvedex;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Vector;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import dbmaker.sql.Backup;
import dbmaker.sql.JdbcOdbcConnection;

public class BackupRestoreTest
{
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  /**
   * dir is the temporary root holding dmconfig.ini, db is the database directory, and his is the
   * history file in its backup folder.
   */
  private File dir, db, his;

  @Before
  public void setUp() throws Exception
  {
    dir = tmp.getRoot();
    System.clearProperty("DM_DISCONNECT_MODE");
    db = DravazaCommonDatabaseConnectionTest.createDB(tmp);
    his = new File(db, "backup/dmBackup.his");
    // START_DB lets connect start the database for each connection.
    System.setProperty("DM_CONNECT_MODE", "START_DB");
    try (Connection c = connect()) {
      c.createStatement().execute("create table T(A int)");
    }
  }

  private void ini(String more) throws Exception
  {
    // Replaces dmconfig.ini with section DB1, its directory and the extra lines; any other keys
    // the file had are dropped.
    Files.write(new File(dir, "dmconfig.ini").toPath(), ("[DB1]\nDB_DBDIR = " + db + "\n" + more).getBytes());
  }

  private Connection connect() throws Exception
  {
    return DriverManager.getConnection("jdbc:dbmaker:DB1", "SYSADM", "");
  }

  private int rows() throws Exception
  {
    try (Connection c = connect(); ResultSet rs = c.createStatement().executeQuery("select count(*) from T")) {
      rs.next();
      return rs.getInt(1);
    }
  }

  @Test
  public void offlineFullBackupIsListedWithItsFiles() throws Exception
  {
    // Backup.backup returns the backup id, which is then checked in the listed entry's text.
    int id = Backup.backup("DB1", null, ZenveDexDef.OFFLINE_FULL_BACKUP);
    JBackupHistory h = new JBackupHistory();
    assertEquals(0, h.FileOpen("DB1", his.getPath(), ZenveDexDef.READ_ONLY));
    Vector list = h.getFullBackupList();
    assertEquals(1, list.size());
    assertTrue(list.get(0).toString().startsWith("Backup ID " + id + ":") && list.get(0).toString().contains("off-line"));
    // getFullBackupInfo(1) lists the files of the first full backup. Its single entry maps the
    // database file to a copy with identical bytes.
    FullBackupFile f = (FullBackupFile)h.getFullBackupInfo(1).get(0);
    assertEquals(new File(db, "DB1.mv.db").getAbsolutePath(), f.physical_file);
    assertArrayEquals(Files.readAllBytes(Paths.get(f.physical_file)), Files.readAllBytes(Paths.get(f.backup_file)));
    h.FileClose();
  }

  @Test
  public void onlineFullAndIncrementalRollForward() throws Exception
  {
    try (JdbcOdbcConnection c = (JdbcOdbcConnection)connect()) {
      c.createStatement().execute("insert into T values(1)");
      c.backup(ZenveDexDef.ONLINE_FULL_BACKUP);
      c.createStatement().execute("insert into T values(2)");
      // The first incremental backup must throw SQLException; after the setOption call below, the
      // same backup succeeds.
      try {
        c.backup(ZenveDexDef.INCREMENTAL_BACKUP);
        fail("incremental backup with backup mode off");
      } catch (java.sql.SQLException e) {
      }
      c.setOption(1120, 1);
      c.backup(ZenveDexDef.INCREMENTAL_BACKUP);
      c.createStatement().execute("insert into T values(3)");
    }
    JBackupHistory h = new JBackupHistory();
    h.FileOpen("DB1", his.getPath(), ZenveDexDef.READ_ONLY);
    FullBackupFile f = (FullBackupFile)h.getFullBackupInfo(1).get(0);
    h.FileClose();
    // Overwriting the database file with the full backup drops rows 2 and 3, so the restore has to
    // roll forward.
    Files.copy(Paths.get(f.backup_file), Paths.get(f.physical_file), StandardCopyOption.REPLACE_EXISTING);

    JRestore r = new JRestore();
    // start reports ERR_ROV_NEED_MORE because journal data must still be applied.
    assertEquals(ZenveDexDef.ERR_ROV_NEED_MORE, r.start("DB1", "SYSADM", his.getPath()));
    Vector inc = r.getIncBackupInfo("");
    assertEquals(1, inc.size());
    String jnl = ((IncBackupFile)inc.get(0)).filename;
    // Return codes are compared as returned. A journal name that does not exist, then the listed
    // vector, then the journal file alone each give their own code, and ENG_END_ROV then ends the
    // roll-forward with 0.
    assertEquals(0x36, r.rollover(ZenveDexDef.ENG_INP_ROV, new Vector(java.util.List.of(jnl + ".missing"))));
    assertEquals(ZenveDexDef.ERR_ROV_NEED_MORE, r.rollover(ZenveDexDef.ENG_INP_ROV, inc));
    assertEquals(0x39, r.rollover(ZenveDexDef.ENG_INP_ROV, new Vector(java.util.List.of(jnl))));
    assertEquals(0, r.rollover(ZenveDexDef.ENG_END_ROV, null));
    assertEquals(0, r.shutdown(0));
    // 2 rows: row 1 from the full backup and row 2 from the incremental; row 3 was inserted after
    // both.
    assertEquals(2, rows());
  }

  @Test
  public void restoreTimeBeforeTheFullBackupIsRefused() throws Exception
  {
    Backup.backup("DB1", null, ZenveDexDef.OFFLINE_FULL_BACKUP);
    // The restore time in DB_RTIME lies before the full backup, so start returns a non-zero code
    // instead of 0.
    ini("DB_RTIME = 2000/01/01 00:00:00\n");
    JRestore r = new JRestore();
    assertEquals(0x51E, r.start("DB1", "SYSADM", his.getPath()));
  }

  @Test
  public void fileObjectMapIsReadBack() throws Exception
  {
    File fo = new File(dir, "fo");
    fo.mkdirs();
    Files.write(new File(fo, "pic.gif").toPath(), "GIF".getBytes());
    // With these keys, the offline backup writes a file-object map under backup/FO that lists
    // pic.gif.
    ini("DB_FODIR = " + fo + "\nDB_BKFOM = 1\n");
    Backup.backup("DB1", null, ZenveDexDef.OFFLINE_FULL_BACKUP);
    JRestoreFO r = new JRestoreFO();
    assertEquals(0, r.utOpenFoMap(new File(db, "backup/FO/dmFoMap.his").getPath()));
    assertEquals(0, r.getFoBkInfo());
    r.utCloseFoMap();
    // The map entry points at the original file and at a backup copy with the same content.
    FOBackupObject o = (FOBackupObject)r.fo.get(0);
    assertEquals(0, o.type);
    assertEquals(new File(fo, "pic.gif").getAbsolutePath(), o.origname);
    assertEquals("GIF", new String(Files.readAllBytes(Paths.get(o.bkname))));
  }

  @Test
  public void fullBackupOnTapeIsReadBack() throws Exception
  {
    Backup.backup("DB1", null, ZenveDexDef.OFFLINE_FULL_BACKUP);
    JBackupHistory h = new JBackupHistory();
    h.FileOpen("DB1", his.getPath(), ZenveDexDef.READ_ONLY);
    FullBackupFile f = (FullBackupFile)h.getFullBackupInfo(1).get(0);
    h.FileClose();
    svrmgrlib lib = new svrmgrlib();
    // tape0 is an ordinary path under the temporary root, used as the device.
    byte[] dev = new File(dir, "tape0").getPath().getBytes();
    long[] t = new long[1], n = new long[1];
    // The same t array is passed to every later tape call, from loading through the end of the
    // restore.
    assertEquals(0, lib.utLoadBackupTape(dev, t));
    assertEquals(0, lib.utBeginBackupTape(t, "DB1".getBytes(), "2024/05/01 10:00:00".getBytes(), ZenveDexDef.OFFLINE_FULL_BACKUP));
    assertEquals(0, lib.utPrepareTapeFile(t, "DB1".getBytes(), f.backup_file.getBytes()));
    assertEquals(0, lib.utWriteToTape(t, n));
    assertEquals(0, lib.utEndBackupTape(t));
    assertEquals(0, lib.utEjectTape(dev, t));

    // Fixed-size byte buffers receive text; trim strips the trailing zero bytes before the
    // comparisons.
    byte[] name = new byte[256], file = new byte[1024];
    int[] count = new int[1], type = new int[1];
    assertEquals(0, lib.utBeginRestoreTape(t, dev, ZenveDexDef.DM_FULL_RESTORE_TAPE));
    lib.utGetDBName(t, name);
    lib.utGetFileCount(t, count);
    lib.utGetBackupType(t, type);
    assertEquals("DB1", new String(name).trim());
    assertEquals(1, count[0]);
    assertEquals(ZenveDexDef.OFFLINE_FULL_BACKUP, type[0]);
    assertEquals(0, lib.utGetNextFile(t, file, name, type));
    assertEquals(f.backup_file, new String(file).trim());
    File out = new File(dir, "restored");
    assertEquals(0, lib.utSetTapeFile(t, "DB1".getBytes(), out.getPath().getBytes()));
    assertEquals(0, lib.utReadFromTape(t, n));
    // Once the only file has been read, utGetNextFile returns 5 instead of 0.
    assertEquals(5, lib.utGetNextFile(t, file, name, type));
    assertEquals(0, lib.utEndRestoreTape(t));
    // The file read back from the tape matches the backup file byte for byte.
    assertArrayEquals(Files.readAllBytes(Paths.get(f.backup_file)), Files.readAllBytes(out.toPath()));
  }
}
