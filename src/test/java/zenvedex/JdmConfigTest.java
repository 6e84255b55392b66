/*
 * Checks JdmConfig's reading and writing of dmconfig.ini. setUp writes a fixed file with a
 * common-option section and the database sections beta, Alpha and remote, then points dmconfig.dir
 * at the temporary folder so the bare name "dmconfig.ini" resolves there. A handle opens one
 * section in mode "r" or "r+", reads or writes keys with a type code, and is ended by fileClose.
 * Calls return 0 on success. The tests cover section creation, typed values, listing with filters,
 * deletion, restoring from another ini, and the single-writer rule.
 */
package zenvedex;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JdmConfigTest
{
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  private File ini;

  @Before
  public void setUp() throws Exception
  {
    ini = new File(tmp.getRoot(), "dmconfig.ini");
    // The sections differ on purpose. beta has both a DB_DBDIR and a server address, Alpha has
    // only a DB_DBDIR plus a comment line, and remote has only DB_SVADR. The listing filters below
    // depend on these differences.
    write(ini, "[DM_COMMON_OPTION]", "DB_LANG = 1", "", "[beta]", "DB_DBDIR = /data/beta",
          "DB_SVADR = localhost", "DB_PTNUM = 23000", "", "[Alpha]", "; comment", "DB_DBDIR = /data/alpha",
          "", "[remote]", "DB_SVADR = otherhost.invalid");
    System.setProperty("dmconfig.dir", tmp.getRoot().getPath());
    // isFileLock is a static field, so it stays off for every test in the run.
    JdmConfig.isFileLock = false;
  }

  private static void write(File f, String... lines) throws Exception
  {
    Files.write(f.toPath(), String.join("\n", lines).getBytes());
  }

  /**
   * Asserting 0 here makes a failed open fail the test at once, rather than at a later read.
   */
  private JdmConfig open(String section, String mode)
  {
    JdmConfig c = new JdmConfig();
    assertEquals(0, c.fileOpen("dmconfig.ini", section, mode));
    return c;
  }

  @Test
  public void createSection()
  {
    JdmConfig c = new JdmConfig();
    assertEquals(0, c.create("dmconfig.ini", "gamma"));
    // "GAMMA" is refused after "gamma", so section names are compared without regard to case.
    assertTrue(c.create("dmconfig.ini", "GAMMA") != 0);
    // The bare file name resolves under the folder named by dmconfig.dir.
    assertEquals(ini.getAbsolutePath(), c.filePath("dmconfig.ini"));
    // A successful read-only open shows the new section is in the file.
    open("gamma", "r").fileClose();
    assertTrue(JdmConfig.getDatabaseNames("dmconfig.ini", false).contains("gamma"));
  }

  @Test
  public void writeAndReadEachType() throws Exception
  {
    JdmConfig c = open("beta", "r+");
    assertEquals(0, c.insertPara("DB_DBDIR", "/data/b2", 4096));
    assertEquals(0, c.insertPara("DB_PTNUM", "23001", 8192));
    assertEquals(0, c.insertPara("DB_RECOV", Boolean.TRUE, 40960));
    // A value beyond int range is stored and read back as a Long.
    assertEquals(0, c.insertPara("DB_ERMRV", Long.valueOf(5000000000L), 45056));
    assertEquals(0, c.insertPara("DB_BKTIM", "2009/05/25 10:20:30", 51200));
    // An element containing a space is written in quotes, as the file text check below confirms.
    assertEquals(0, c.insertPara("DB_JNFIL", new String_array(new String[] {"j1.jnl", "my j2.jnl"}), 53504));
    assertEquals(0, c.insertPara("DB_USRDB", new Logical_file("/data/u.db", 100), 53760));
    // The three-argument Logical_file also carries an offset (8), which getOffset returns below.
    assertEquals(0, c.insertPara("RAW1", new Logical_file("/dev/raw1", 50, 8), 53760));
    c.fileClose();

    String text = new String(Files.readAllBytes(ini.toPath()));
    assertTrue(text, text.contains("DB_DBDIR = /data/b2") && text.contains("DB_USRDB = /data/u.db 100")
               && text.contains("DB_JNFIL = j1.jnl, \"my j2.jnl\""));

    // The section "BETA" and the key "db_dbdir" are found despite differing in case from the file.
    c = open("BETA", "r");
    assertEquals("/data/b2", c.getPara("db_dbdir", 4096));
    assertEquals(Integer.valueOf(23001), c.getPara("DB_PTNUM", 8192));
    assertEquals(Boolean.TRUE, c.getPara("DB_RECOV", 40960));
    assertEquals(Long.valueOf(5000000000L), c.getPara("DB_ERMRV", 45056));
    assertEquals("2009/05/25 10:20:30", c.getPara("DB_BKTIM", 51200));
    String_array sa = (String_array)c.getPara("DB_JNFIL", 53504);
    // toString joins the elements with commas and no quotes.
    assertEquals("j1.jnl,my j2.jnl", sa.toString());
    Logical_file lf = (Logical_file)c.getPara("DB_USRDB", 53760);
    assertEquals(Arrays.asList("DB_USRDB", "/data/u.db", "100"),
                 Arrays.asList(lf.getLogicalName(), lf.getFilename(), lf.getPagenum()));
    assertEquals(8, ((Logical_file)c.getPara("RAW1", 53760)).getOffset());
    assertNull(c.getPara("DB_DBDIR", 53760)); /* not "file pages" */
    // A key that is not in the section gives null.
    assertNull(c.getPara("DB_NONE", 4096));
    c.fileClose();
  }

  @Test
  public void listDatabasesWithFilters()
  {
    // The common-option section is not listed. With the second flag true, remote, the one section
    // without DB_DBDIR, is dropped. With the third flag true, Alpha, the one without DB_SVADR, is
    // dropped.
    assertEquals(Arrays.asList("Alpha", "beta", "remote"), JdmConfig.getDatabaseNames("dmconfig.ini", false));
    assertEquals(Arrays.asList("Alpha", "beta"), JdmConfig.getDatabaseNames("dmconfig.ini", true));
    assertEquals(Arrays.asList("beta", "remote"), JdmConfig.getDatabaseNames("dmconfig.ini", false, true));
    // An absolute path works in place of the bare name.
    assertEquals(Arrays.asList("beta"), JdmConfig.getDatabaseNames(ini.getAbsolutePath(), true, true));
    // A missing file gives an empty Vector, not null or an exception.
    assertEquals(new Vector(), JdmConfig.getDatabaseNames("missing.ini", false));
  }

  @Test
  public void deleteKeyAndSection()
  {
    JdmConfig c = open("beta", "r+");
    // The key is matched regardless of case, and only that key is removed; DB_SVADR remains.
    assertEquals(0, c.procDelete("db_ptnum", 0));
    assertNull(c.getPara("DB_PTNUM", 4096));
    assertEquals("localhost", c.getPara("DB_SVADR", 4096));
    // An empty key deletes the whole open section, so beta can no longer be opened once the handle
    // is closed.
    assertEquals(0, c.procDelete("", 0));
    c.fileClose();
    assertTrue(new JdmConfig().fileOpen("dmconfig.ini", "beta", "r") != 0);
    assertEquals(Arrays.asList("Alpha", "remote"), JdmConfig.getDatabaseNames("dmconfig.ini", false));
  }

  @Test
  public void restoreSectionFromBackupIni() throws Exception
  {
    File bk = new File(tmp.getRoot(), "bk.ini");
    write(bk, "[beta]", "DB_DBDIR = /backup/beta", "[delta]", "DB_DBDIR = /backup/delta");
    JdmConfig c = new JdmConfig();
    // The backup ini supplies the section; a section it lacks, such as nosuch, gives -1.
    assertEquals(0, c.restoreSection(bk.getPath(), ini.getPath(), "beta", false));
    assertEquals(0, c.restoreSection(bk.getPath(), ini.getPath(), "delta", true));
    assertEquals(-1, c.restoreSection(bk.getPath(), ini.getPath(), "nosuch", true));
    c = open("beta", "r");
    assertEquals("/backup/beta", c.getPara("DB_DBDIR", 4096));
    assertNull(c.getPara("DB_PTNUM", 4096)); /* old section replaced as a whole */
    c.fileClose();
    // getDBDir finds the restored section delta by name alone, with no handle open.
    assertEquals("/backup/delta", JdmConfig.getDBDir("delta"));
  }

  @Test
  public void oneWriterAndReadOnlyHandles()
  {
    JdmConfig w = open("beta", "r+");
    // While one "r+" handle is open, a second "r+" open on the same file fails with -1, even for
    // another section. "r" opens still succeed.
    assertEquals(-1, new JdmConfig().fileOpen("dmconfig.ini", "Alpha", "r+"));
    JdmConfig r = open("Alpha", "r");
    // A read-only handle refuses inserts and deletes and leaves the value unchanged.
    assertTrue(r.insertPara("DB_DBDIR", "/x", 4096) != 0);
    assertTrue(r.procDelete("DB_DBDIR", 0) != 0);
    assertEquals("/data/alpha", r.getPara("DB_DBDIR", 4096));
    w.fileClose();
  }
}
