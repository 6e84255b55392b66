/*
 * Stand-in for the host database's native library dmjsvrut (the natives of zenvedex.svrmgrlib):
 * restore session, file-object map, tape and database rename. Files it reads are the ones the
 * backup stand-in dbmaker.sql.Backup writes (formats described there); fields are tab separated.
 *
 * Restore session
 *  cistart(h, db, user, secid, ENG_BEG_ROV, bkid, err): reads DB_DBDIR, DB_BKDIR (first item, else
 *    <DB_DBDIR>/backup) and DB_RTIME of the section (through dbmaker.sql.Backup.restoreInfo) and
 *    the history <bkdir>/dmBackup.his. The database's current files are compared (size and CRC-32) with each
 *    full backup of the database, newest first; the one they equal is the starting point. When no
 *    full backup matches, the files are taken as the live database at its last backup. bkid gets
 *    the backup id reached. 0x51E when the restore time is earlier than the matched full backup.
 *  cirollover(h, db, ENG_INP_ROV|ENG_END_ROV, names in 256-byte slots, count, bkid, err): each file
 *    is a journal written by an incremental backup: a snapshot of the database files, which is
 *    copied over them. 0x36 the file cannot be opened or is no journal; 0x39 the journal is of
 *    another database or does not follow the backup reached (its id and base are checked against
 *    the history); 0x51E the journal is later than the restore time. An empty file holds no
 *    records and is passed over. ENG_END_ROV ends the roll-forward and answers 0. Otherwise 0 when
 *    the next backup in the history is later than the restore time (restore point reached), else
 *    0x35 (need more: further incremental backups or the crash journals).
 *  cishut(h, 0, err) ends the session.
 * File-object map (<bkdir>/FO/dmFoMap.his: "FOMAP id time db", then "type backup-copy original"):
 *  utOpenFoMap(h, path); utGetFoBkInfo(h, db, key = backup id, name = time, count);
 *  utGetNextFo(h, type, backup copy, original) gives the next entry (1 when none left); utCloseFoMap.
 * Tape: the file named by the device string ("DMARC type 0 0 time db" line, then per file
 *  "size label path" and the bytes).
 *  Backup: utLoadBackupTape(dev, h) creates it; utBeginBackupTape(h, db, time, type) writes the
 *  header; utPrepareTapeFile(h, label, path) names the next file; utWriteToTape(h, n) stores it
 *  (n = bytes); utEndBackupTape(h); utEjectTape(dev, h) closes it.
 *  Restore: utBeginRestoreTape(h, dev, mode); utGetDBName, utGetTimeStamp, utGetBackupType,
 *  utGetFileCount; utGetNextFile(h, path, label, type) gives the next file (5 when none left);
 *  utSetTapeFile(h, label, target) chooses where it goes; utReadFromTape(h, n) writes it;
 *  utEndRestoreTape(h). utGetTapeError(code, text) explains a return code.
 * utDbRename(old, new): renames the files <old>.* in the database folder of section old (or new)
 *  to <new>.*; the section itself is renamed by the Java side.
 * Handles are small numbers (index + 1 into a table), never pointers.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <stdarg.h>
#include <ctype.h>
#include <dirent.h>
#include <sys/stat.h>

#define NEED_MORE 0x35
#define ERR_JNL 0x36
#define ERR_BKID 0x39
#define ERR_RTIME 0x51E
#define TAPE_OPEN 1
#define TAPE_FORMAT 2
#define TAPE_FILE 3
#define TAPE_IO 4
#define TAPE_END 5
#define TAPE_SEQ 6
#define TAPE_LABEL 7
#define LINE 4096

/* ---------- helpers ---------- */

static void getstr(JNIEnv *e, jbyteArray a, char *out, int n)
{
  int len = a ? (*e)->GetArrayLength(e, a) : 0;
  if (len > n - 1) len = n - 1;
  if (len > 0) (*e)->GetByteArrayRegion(e, a, 0, len, (jbyte *)out);
  out[len] = 0;
}

static void putstr(JNIEnv *e, jbyteArray a, const char *s)
{
  int n = a ? (*e)->GetArrayLength(e, a) : 0;
  if (n <= 0) return;
  char *b = calloc(n, 1);
  strncpy(b, s, n - 1);
  (*e)->SetByteArrayRegion(e, a, 0, n, (jbyte *)b);
  free(b);
}

static void putint(JNIEnv *e, jintArray a, int v) { if (a) (*e)->SetIntArrayRegion(e, a, 0, 1, (jint *)&v); }
static void putlong(JNIEnv *e, jlongArray a, jlong v) { if (a) (*e)->SetLongArrayRegion(e, a, 0, 1, &v); }
static jlong getlong(JNIEnv *e, jlongArray a)
{
  jlong v = 0;
  if (a && (*e)->GetArrayLength(e, a) > 0) (*e)->GetLongArrayRegion(e, a, 0, 1, &v);
  return v;
}

static int fail(JNIEnv *e, jbyteArray err, int rc, const char *fmt, ...)
{
  char msg[1024];
  va_list ap;
  va_start(ap, fmt);
  vsnprintf(msg, sizeof msg, fmt, ap);
  va_end(ap);
  putstr(e, err, msg);
  return rc;
}

static char *trim(char *s)
{
  while (isspace((unsigned char)*s)) s++;
  char *t = s + strlen(s);
  while (t > s && isspace((unsigned char)t[-1])) *--t = 0;
  return s;
}

/* splits a line at tabs, keeping empty fields */
static int split(char *s, char **f, int max)
{
  int n = 0;
  s[strcspn(s, "\r\n")] = 0;
  while (n < max) {
    f[n++] = s;
    s = strchr(s, '\t');
    if (!s) break;
    *s++ = 0;
  }
  return n;
}

/* database folder, backup folder and DB_RTIME of a section (dmconfig.ini is read on the Java
   side, by dbmaker.sql.Backup.restoreInfo); 0 = the section has a DB_DBDIR */
static int section_dirs(JNIEnv *e, const char *sec, char out[3][1024])
{
  jclass c = (*e)->FindClass(e, "dbmaker/sql/Backup");
  jmethodID m = c ? (*e)->GetStaticMethodID(e, c, "restoreInfo", "(Ljava/lang/String;)[Ljava/lang/String;") : NULL;
  jobjectArray a = m ? (*e)->CallStaticObjectMethod(e, c, m, (*e)->NewStringUTF(e, sec)) : NULL;
  if ((*e)->ExceptionCheck(e)) {
    (*e)->ExceptionClear(e);
    return -1;
  }
  if (!a) return -1;
  for (int i = 0; i < 3; i++) {
    jstring s = (*e)->GetObjectArrayElement(e, a, i);
    const char *u = (*e)->GetStringUTFChars(e, s, 0);
    snprintf(out[i], 1024, "%s", u);
    (*e)->ReleaseStringUTFChars(e, s, u);
  }
  return 0;
}

static unsigned long crc_file(const char *path, long *size)
{
  unsigned long crc = 0xFFFFFFFFUL;
  unsigned char buf[65536];
  size_t k;
  FILE *f = fopen(path, "rb");
  *size = -1;
  if (!f) return 0;
  *size = 0;
  while ((k = fread(buf, 1, sizeof buf, f)) > 0) {
    *size += k;
    for (size_t i = 0; i < k; i++) {
      crc ^= buf[i];
      for (int b = 0; b < 8; b++) crc = (crc >> 1) ^ (0xEDB88320UL & (0UL - (crc & 1)));
    }
  }
  fclose(f);
  return crc ^ 0xFFFFFFFFUL;
}

/* copies n bytes from in to a new file path; 0 = ok */
static int copy_out(FILE *in, long n, const char *path)
{
  char buf[65536];
  FILE *out = fopen(path, "wb");
  if (!out) return -1;
  while (n > 0) {
    size_t k = fread(buf, 1, n < (long)sizeof buf ? (size_t)n : sizeof buf, in);
    if (k == 0 || fwrite(buf, 1, k, out) != k) break;
    n -= k;
  }
  return (fclose(out) == 0 && n == 0) ? 0 : -1;
}

/* ---------- handle table ---------- */

static void *slots[64];
static int kinds[64];

static jlong hput(int kind, void *p)
{
  for (int i = 0; i < 64; i++)
    if (!slots[i]) { slots[i] = p; kinds[i] = kind; return i + 1; }
  free(p);
  return 0;
}

static void *hget(int kind, jlong h) { return (h > 0 && h <= 64 && kinds[h - 1] == kind) ? slots[h - 1] : NULL; }
static void hdrop(jlong h) { if (h > 0 && h <= 64) { free(slots[h - 1]); slots[h - 1] = NULL; } }

/* ---------- backup history ---------- */

typedef struct { char *f[8]; int n; } rec_t;
typedef struct {
  char db[256], rtime[64];
  int cur, ended, nrec;
  rec_t rec[1024];
  char *text;
} sess_t;

static int his_load(sess_t *s, const char *path)
{
  FILE *f = fopen(path, "rb");
  if (!f) return -1;
  fseek(f, 0, SEEK_END);
  long n = ftell(f);
  fseek(f, 0, SEEK_SET);
  s->text = calloc(n + 2, 1);
  n = fread(s->text, 1, n, f);
  fclose(f);
  for (char *l = s->text, *nl; l && *l && s->nrec < 1024; l = nl) {
    nl = strchr(l, '\n');
    if (nl) *nl++ = 0;
    rec_t *r = &s->rec[s->nrec];
    r->n = split(l, r->f, 8);
    if (r->n >= 3) s->nrec++;
  }
  return 0;
}

/* BACKUP id type time db base */
static rec_t *his_backup(sess_t *s, int id)
{
  for (int i = 0; i < s->nrec; i++)
    if (s->rec[i].n >= 6 && !strcmp(s->rec[i].f[0], "BACKUP") && atoi(s->rec[i].f[1]) == id
        && !strcasecmp(s->rec[i].f[4], s->db)) return &s->rec[i];
  return NULL;
}

static rec_t *his_next(sess_t *s, int base)
{
  for (int i = 0; i < s->nrec; i++) {
    rec_t *r = &s->rec[i];
    if (r->n >= 6 && !strcmp(r->f[0], "BACKUP") && !strncmp(r->f[2], "INCREMENTAL", 11)
        && !strcasecmp(r->f[4], s->db) && atoi(r->f[5]) == base) return r;
  }
  return NULL;
}

/* FILE id logical backup-copy physical size crc: do the physical files equal backup id? */
static int his_matches(sess_t *s, int id)
{
  int files = 0;
  for (int i = 0; i < s->nrec; i++) {
    rec_t *r = &s->rec[i];
    if (r->n < 7 || strcmp(r->f[0], "FILE") || atoi(r->f[1]) != id || !strcmp(r->f[2], "FILEOBJ")) continue;
    long size;
    unsigned long crc = crc_file(r->f[4], &size);
    if (size != atol(r->f[5]) || crc != strtoul(r->f[6], NULL, 16)) return 0;
    files++;
  }
  return files > 0;
}

static int next_rc(sess_t *s)
{
  rec_t *n = his_next(s, s->cur);
  return (n && *s->rtime && strcmp(n->f[3], s->rtime) > 0) ? 0 : NEED_MORE;
}

/* applies one journal: "DMARC type id base time db" then entries "size label path" + bytes */
static int apply(JNIEnv *e, jbyteArray err, sess_t *s, const char *path)
{
  char line[LINE], *f[8];
  struct stat st;
  if (stat(path, &st) == 0 && S_ISREG(st.st_mode) && st.st_size == 0) return 0;
  FILE *in = fopen(path, "rb");
  if (!in) return fail(e, err, ERR_JNL, "cannot open journal %s", path);
  if (!fgets(line, sizeof line, in) || split(line, f, 8) < 6 || strcmp(f[0], "DMARC")) {
    fclose(in);
    return fail(e, err, ERR_JNL, "%s is not a journal file", path);
  }
  int id = atoi(f[2]), base = atoi(f[3]);
  rec_t *r = his_backup(s, id);
  if (strcasecmp(f[5], s->db) || !r || strncmp(r->f[2], "INCREMENTAL", 11) || atoi(r->f[5]) != base || base != s->cur) {
    fclose(in);
    return fail(e, err, ERR_BKID, "journal %s (backup %d of %s) does not follow backup %d of %s",
                path, id, f[5], s->cur, s->db);
  }
  if (*s->rtime && strcmp(f[4], s->rtime) > 0) {
    fclose(in);
    return fail(e, err, ERR_RTIME, "journal %s (%s) is later than the restore time %s", path, f[4], s->rtime);
  }
  while (fgets(line, sizeof line, in)) {
    if (split(line, f, 8) < 3 || copy_out(in, atol(f[0]), f[2])) {
      fclose(in);
      return fail(e, err, ERR_JNL, "cannot apply journal %s to %s", path, f[2]);
    }
  }
  fclose(in);
  s->cur = id;
  return 0;
}

/* ---------- restore session ---------- */

JNIEXPORT jint JNICALL Java_zenvedex_svrmgrlib_cistart(JNIEnv *e, jobject o, jlongArray con, jbyteArray dbn,
    jbyteArray usr, jintArray off, jint mode, jintArray bkid, jbyteArray err)
{
  char dirs[3][1024], path[1100];
  sess_t *s = calloc(1, sizeof *s);
  getstr(e, dbn, s->db, sizeof s->db);
  int rc = 1;
  if (mode != 0) {
    rc = fail(e, err, 1, "roll-forward start mode %d not supported", mode);
    goto out;
  }
  if (section_dirs(e, s->db, dirs)) {
    rc = fail(e, err, 1, "no DB_DBDIR for database %s in dmconfig.ini", s->db);
    goto out;
  }
  snprintf(s->rtime, sizeof s->rtime, "%s", dirs[2]);
  snprintf(path, sizeof path, "%s/dmBackup.his", dirs[1]);
  if (his_load(s, path)) {
    rc = fail(e, err, 2, "cannot open backup history %s", path);
    goto out;
  }
  rec_t *base = NULL, *last = NULL;
  for (int i = s->nrec - 1; i >= 0 && !base; i--) {
    rec_t *r = &s->rec[i];
    if (r->n < 6 || strcmp(r->f[0], "BACKUP") || strcasecmp(r->f[4], s->db)) continue;
    if (!last) last = r;
    if (!strncmp(r->f[2], "FULL", 4) && his_matches(s, atoi(r->f[1]))) base = r;
  }
  if (!last) {
    rc = fail(e, err, 3, "no backup of %s in %s", s->db, path);
    goto out;
  }
  if (base && *s->rtime && strcmp(base->f[3], s->rtime) > 0) {
    rc = fail(e, err, ERR_RTIME, "restore time %s is earlier than backup %s (%s)", s->rtime, base->f[1], base->f[3]);
    goto out;
  }
  s->cur = atoi((base ? base : last)->f[1]);
  jlong h = hput(1, s);
  if (!h) return fail(e, err, 4, "too many sessions");
  putlong(e, con, h);
  putint(e, bkid, s->cur);
  return next_rc(s);
out:
  free(s->text);
  free(s);
  return rc;
}

JNIEXPORT jint JNICALL Java_zenvedex_svrmgrlib_cirollover(JNIEnv *e, jobject o, jlongArray con, jbyteArray dbn,
    jint rip, jbyteArray names, jint count, jintArray bkid, jbyteArray err)
{
  char db[256], name[257];
  sess_t *s = hget(1, getlong(e, con));
  getstr(e, dbn, db, sizeof db);
  if (!s || strcasecmp(db, s->db)) return fail(e, err, -1, "no restore session for %s", db);
  if (s->ended || (rip != 1 && rip != 2)) return fail(e, err, 1, "roll-forward step %d not allowed", rip);
  int n = names ? (*e)->GetArrayLength(e, names) / 256 : 0;
  for (int i = 0; i < count && i < n; i++) {
    (*e)->GetByteArrayRegion(e, names, i * 256, 256, (jbyte *)name);
    name[256] = 0;
    int rc = apply(e, err, s, trim(name));
    putint(e, bkid, s->cur);
    if (rc) return rc;
  }
  if (rip == 2) {
    s->ended = 1;
    return 0;
  }
  return next_rc(s);
}

JNIEXPORT jint JNICALL Java_zenvedex_svrmgrlib_cishut(JNIEnv *e, jobject o, jlongArray con, jint wait, jbyteArray err)
{
  jlong h = getlong(e, con);
  sess_t *s = hget(1, h);
  if (!s) return fail(e, err, -1, "no restore session");
  free(s->text);
  hdrop(h);
  putlong(e, con, 0);
  return 0;
}

/* ---------- file-object map ---------- */

typedef struct { char head[4][256]; int n, next; char *e[3][4096]; } fomap_t;

JNIEXPORT jint JNICALL Java_zenvedex_svrmgrlib_utOpenFoMap(JNIEnv *e, jobject o, jlongArray h, jbyteArray file)
{
  char path[1024], line[LINE], *f[8];
  getstr(e, file, path, sizeof path);
  FILE *in = fopen(path, "r");
  if (!in) return 1;
  fomap_t *m = calloc(1, sizeof *m);
  int ok = fgets(line, sizeof line, in) && split(line, f, 8) >= 4 && !strcmp(f[0], "FOMAP");
  for (int i = 0; ok && i < 4; i++) snprintf(m->head[i], 256, "%s", f[i]);
  while (ok && m->n < 4096 && fgets(line, sizeof line, in)) {
    if (split(line, f, 8) < 3) continue;
    for (int k = 0; k < 3; k++) m->e[k][m->n] = strdup(f[k]);
    m->n++;
  }
  fclose(in);
  if (!ok) { free(m); return 2; }
  putlong(e, h, hput(2, m));
  return 0;
}

JNIEXPORT void JNICALL Java_zenvedex_svrmgrlib_utGetFoBkInfo(JNIEnv *e, jobject o, jlongArray h, jbyteArray db,
    jbyteArray key, jbyteArray name, jintArray count)
{
  fomap_t *m = hget(2, getlong(e, h));
  if (!m) { putint(e, count, 0); return; }
  putstr(e, db, m->head[3]);
  putstr(e, key, m->head[1]);
  putstr(e, name, m->head[2]);
  putint(e, count, m->n);
}

JNIEXPORT jint JNICALL Java_zenvedex_svrmgrlib_utGetNextFo(JNIEnv *e, jobject o, jlongArray h, jintArray type,
    jbyteArray cname, jbyteArray pname)
{
  fomap_t *m = hget(2, getlong(e, h));
  if (!m || m->next >= m->n) return 1;
  putint(e, type, atoi(m->e[0][m->next]));
  putstr(e, cname, m->e[1][m->next]);
  putstr(e, pname, m->e[2][m->next]);
  m->next++;
  return 0;
}

JNIEXPORT void JNICALL Java_zenvedex_svrmgrlib_utCloseFoMap(JNIEnv *e, jobject o, jlongArray h)
{
  jlong k = getlong(e, h);
  fomap_t *m = hget(2, k);
  if (!m) return;
  for (int i = 0; i < m->n; i++)
    for (int j = 0; j < 3; j++) free(m->e[j][i]);
  hdrop(k);
  putlong(e, h, 0);
}

/* ---------- tape ---------- */

typedef struct {
  FILE *f;
  int restore, begun, type, count, next, cur;
  char db[256], time[64], plabel[256], ppath[1024], target[1024];
  long off[4096], size[4096];
  char *label[4096], *path[4096];
} tape_t;

static const char *tape_msg[] = {"no error", "cannot open the tape", "not a backup tape", "cannot open the file",
                                 "tape read or write error", "no more files on the tape", "tape call out of order",
                                 "the file belongs to another label"};

static void tape_free(jlong h)
{
  tape_t *t = hget(3, h);
  if (!t) return;
  if (t->f) fclose(t->f);
  for (int i = 0; i < t->count; i++) { free(t->label[i]); free(t->path[i]); }
  hdrop(h);
}

JNIEXPORT jint JNICALL Java_zenvedex_svrmgrlib_utLoadBackupTape(JNIEnv *e, jobject o, jbyteArray dev, jlongArray h)
{
  char path[1024];
  getstr(e, dev, path, sizeof path);
  FILE *f = fopen(path, "wb");
  if (!f) return TAPE_OPEN;
  tape_t *t = calloc(1, sizeof *t);
  t->f = f;
  jlong k = hput(3, t);
  if (!k) { fclose(f); return TAPE_OPEN; }
  putlong(e, h, k);
  return 0;
}

JNIEXPORT jint JNICALL Java_zenvedex_svrmgrlib_utBeginBackupTape(JNIEnv *e, jobject o, jlongArray h, jbyteArray name,
    jbyteArray key, jint mode)
{
  tape_t *t = hget(3, getlong(e, h));
  if (!t || t->restore || t->begun) return TAPE_SEQ;
  getstr(e, name, t->db, sizeof t->db);
  getstr(e, key, t->time, sizeof t->time);
  t->type = mode;
  t->begun = 1;
  return fprintf(t->f, "DMARC\t%d\t0\t0\t%s\t%s\n", mode, t->time, t->db) > 0 ? 0 : TAPE_IO;
}

JNIEXPORT jint JNICALL Java_zenvedex_svrmgrlib_utPrepareTapeFile(JNIEnv *e, jobject o, jlongArray h, jbyteArray db,
    jbyteArray file)
{
  tape_t *t = hget(3, getlong(e, h));
  if (!t || t->restore || !t->begun) return TAPE_SEQ;
  getstr(e, db, t->plabel, sizeof t->plabel);
  getstr(e, file, t->ppath, sizeof t->ppath);
  return 0;
}

JNIEXPORT jint JNICALL Java_zenvedex_svrmgrlib_utWriteToTape(JNIEnv *e, jobject o, jlongArray h, jlongArray n)
{
  char buf[65536];
  size_t k;
  long total = 0;
  struct stat st;
  tape_t *t = hget(3, getlong(e, h));
  if (!t || t->restore || !*t->ppath) return TAPE_SEQ;
  FILE *in = fopen(t->ppath, "rb");
  if (!in || fstat(fileno(in), &st)) { if (in) fclose(in); return TAPE_FILE; }
  fprintf(t->f, "%ld\t%s\t%s\n", (long)st.st_size, t->plabel, t->ppath);
  while (total < st.st_size && (k = fread(buf, 1, sizeof buf, in)) > 0) {
    if ((long)k > st.st_size - total) k = st.st_size - total;
    fwrite(buf, 1, k, t->f);
    total += k;
  }
  fclose(in);
  t->ppath[0] = 0;
  putlong(e, n, total);
  return total == st.st_size && !ferror(t->f) ? 0 : TAPE_IO;
}

JNIEXPORT jint JNICALL Java_zenvedex_svrmgrlib_utEndBackupTape(JNIEnv *e, jobject o, jlongArray h)
{
  tape_t *t = hget(3, getlong(e, h));
  if (!t || t->restore || !t->begun) return TAPE_SEQ;
  return fflush(t->f) == 0 ? 0 : TAPE_IO;
}

JNIEXPORT jint JNICALL Java_zenvedex_svrmgrlib_utEjectTape(JNIEnv *e, jobject o, jbyteArray dev, jlongArray h)
{
  tape_free(getlong(e, h));
  putlong(e, h, 0);
  return 0;
}

JNIEXPORT jint JNICALL Java_zenvedex_svrmgrlib_utBeginRestoreTape(JNIEnv *e, jobject o, jlongArray h, jbyteArray dev,
    jint mode)
{
  char path[1024], line[LINE], *f[8];
  getstr(e, dev, path, sizeof path);
  FILE *in = fopen(path, "rb");
  if (!in) return TAPE_OPEN;
  tape_t *t = calloc(1, sizeof *t);
  t->f = in;
  t->restore = t->begun = 1;
  t->cur = -1;
  jlong k = hput(3, t);
  if (!k) { fclose(in); return TAPE_OPEN; }
  int ok = fgets(line, sizeof line, in) && split(line, f, 8) >= 6 && !strcmp(f[0], "DMARC");
  if (ok) {
    t->type = atoi(f[1]);
    snprintf(t->time, sizeof t->time, "%s", f[4]);
    snprintf(t->db, sizeof t->db, "%s", f[5]);
  }
  while (ok && t->count < 4096 && fgets(line, sizeof line, in)) {
    ok = split(line, f, 8) >= 3;
    if (!ok) break;
    t->size[t->count] = atol(f[0]);
    t->label[t->count] = strdup(f[1]);
    t->path[t->count] = strdup(f[2]);
    t->off[t->count] = ftell(in);
    ok = fseek(in, t->size[t->count++], SEEK_CUR) == 0;
  }
  if (!ok) { tape_free(k); return TAPE_FORMAT; }
  putlong(e, h, k);
  return 0;
}

JNIEXPORT jint JNICALL Java_zenvedex_svrmgrlib_utGetNextFile(JNIEnv *e, jobject o, jlongArray h, jbyteArray file,
    jbyteArray db, jintArray type)
{
  tape_t *t = hget(3, getlong(e, h));
  if (!t || !t->restore) return TAPE_SEQ;
  if (t->next >= t->count) return TAPE_END;
  t->cur = t->next++;
  putstr(e, file, t->path[t->cur]);
  putstr(e, db, t->label[t->cur]);
  putint(e, type, t->type);
  return 0;
}

JNIEXPORT jint JNICALL Java_zenvedex_svrmgrlib_utSetTapeFile(JNIEnv *e, jobject o, jlongArray h, jbyteArray db,
    jbyteArray file)
{
  char label[256];
  tape_t *t = hget(3, getlong(e, h));
  if (!t || !t->restore || t->cur < 0) return TAPE_SEQ;
  getstr(e, db, label, sizeof label);
  if (strcasecmp(label, t->label[t->cur])) return TAPE_LABEL;
  getstr(e, file, t->target, sizeof t->target);
  return 0;
}

JNIEXPORT jint JNICALL Java_zenvedex_svrmgrlib_utReadFromTape(JNIEnv *e, jobject o, jlongArray h, jlongArray n)
{
  tape_t *t = hget(3, getlong(e, h));
  if (!t || !t->restore || t->cur < 0 || !*t->target) return TAPE_SEQ;
  if (fseek(t->f, t->off[t->cur], SEEK_SET) || copy_out(t->f, t->size[t->cur], t->target)) return TAPE_FILE;
  t->target[0] = 0;
  putlong(e, n, t->size[t->cur]);
  return 0;
}

JNIEXPORT jint JNICALL Java_zenvedex_svrmgrlib_utEndRestoreTape(JNIEnv *e, jobject o, jlongArray h)
{
  jlong k = getlong(e, h);
  tape_t *t = hget(3, k);
  if (!t || !t->restore) return TAPE_SEQ;
  tape_free(k);
  putlong(e, h, 0);
  return 0;
}

JNIEXPORT jint JNICALL Java_zenvedex_svrmgrlib_utGetFileCount(JNIEnv *e, jobject o, jlongArray h, jintArray n)
{
  tape_t *t = hget(3, getlong(e, h));
  if (!t || !t->restore) return TAPE_SEQ;
  putint(e, n, t->count);
  return 0;
}

JNIEXPORT jint JNICALL Java_zenvedex_svrmgrlib_utGetTimeStamp(JNIEnv *e, jobject o, jlongArray h, jbyteArray buf)
{
  tape_t *t = hget(3, getlong(e, h));
  if (!t || !t->begun) return TAPE_SEQ;
  putstr(e, buf, t->time);
  return 0;
}

JNIEXPORT jint JNICALL Java_zenvedex_svrmgrlib_utGetDBName(JNIEnv *e, jobject o, jlongArray h, jbyteArray buf)
{
  tape_t *t = hget(3, getlong(e, h));
  if (!t || !t->begun) return TAPE_SEQ;
  putstr(e, buf, t->db);
  return 0;
}

JNIEXPORT jint JNICALL Java_zenvedex_svrmgrlib_utGetBackupType(JNIEnv *e, jobject o, jlongArray h, jintArray type)
{
  tape_t *t = hget(3, getlong(e, h));
  if (!t || !t->begun) return TAPE_SEQ;
  putint(e, type, t->type);
  return 0;
}

JNIEXPORT jint JNICALL Java_zenvedex_svrmgrlib_utGetTapeError(JNIEnv *e, jobject o, jint code, jbyteArray text)
{
  if (code < 0 || code > TAPE_LABEL) return fail(e, text, -1, "unknown tape error %d", code);
  putstr(e, text, tape_msg[code]);
  return 0;
}

/* ---------- rename ---------- */

JNIEXPORT jint JNICALL Java_zenvedex_svrmgrlib_utDbRename(JNIEnv *e, jobject o, jbyteArray oldn, jbyteArray newn)
{
  char from[256], to[256], dirs[3][1024], a[1400], b[1400];
  struct stat st;
  getstr(e, oldn, from, sizeof from);
  getstr(e, newn, to, sizeof to);
  size_t k = strlen(from);
  if (!k || !*to) return 1;
  if (section_dirs(e, from, dirs) && section_dirs(e, to, dirs)) return 1;
  const char *dir = dirs[0];
  DIR *d = opendir(dir);
  if (!d) return 2;
  int n = 0;
  for (int pass = 0; pass < 2; pass++) {
    struct dirent *ent;
    rewinddir(d);
    while ((ent = readdir(d))) {
      if (strncasecmp(ent->d_name, from, k) || ent->d_name[k] != '.') continue;
      snprintf(a, sizeof a, "%s/%s", dir, ent->d_name);
      snprintf(b, sizeof b, "%s/%s%s", dir, to, ent->d_name + k);
      if (pass == 0 && stat(b, &st) == 0) { closedir(d); return 3; }
      if (pass == 1 && rename(a, b)) { closedir(d); return 4; }
      n += pass;
    }
  }
  closedir(d);
  return n ? 0 : 5;
}
