package dbmaker.sql;

import java.sql.*;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the host database's table DDL: its column types (serial[(start)], long varchar,
 * long varbinary, file and oid, the catalog's domains of those names in schema SYSTEM; nclob is H2's) in
 * CREATE TABLE, and its ALTER TABLE forms ADD ( .. ), MODIFY ( .. ), DROP ( .. ) and
 * PRIMARY KEY ( .. ), turned into H2 statements. Also the catalog functions of tables: the key
 * columns of an index (SYSINDEX.RESERVE3) and GETEXTNAME.
 */
public final class TableDdl {
    private static final String ID = "(?:\"(?:[^\"]|\"\")*\"|[\\w$#]+)";
    private static final Pattern ALTER = Pattern.compile("\\s*ALTER\\s+TABLE\\s+(" + ID + "(?:\\s*\\.\\s*" + ID
            + ")?)\\s+(ADD|MODIFY|DROP|PRIMARY\\s+KEY)\\s*\\((.*)\\)\\s*(?:RESTRICT|CASCADE)?\\s*;?\\s*",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern CREATE = Pattern.compile("\\s*CREATE\\s+(?:TEMPORARY\\s+)?TABLE\\b.*",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern LEAD = Pattern.compile("\\s*(" + ID + ")\\s*(.*)", Pattern.DOTALL);
    private static final Pattern[] TYPES = {
        Pattern.compile("\\bserial\\b(?:\\s*\\(\\s*(\\d+)\\s*\\))?", Pattern.CASE_INSENSITIVE),
        Pattern.compile("\\blong\\s+varchar\\b", Pattern.CASE_INSENSITIVE),
        Pattern.compile("\\blong\\s+varbinary\\b", Pattern.CASE_INSENSITIVE),
        Pattern.compile("\\b(file|oid)\\b", Pattern.CASE_INSENSITIVE)};
    private static final String[] CLAUSES = {"NOT NULL", "NULL", "DEFAULT", "GIVE", "CHECK"};

    /** The H2 form of a host CREATE TABLE or ALTER TABLE form; null for any other text. */
    static String rewrite(String sql) {
        if (CREATE.matcher(sql).matches()) return types(createTable(sql));
        Matcher m = ALTER.matcher(sql);
        if (!m.matches()) return null;
        String t = m.group(1), kind = m.group(2).toUpperCase().replaceAll("\\s+", " "), at = "ALTER TABLE " + t + " ";
        List<String> out = new ArrayList<>();
        List<String> items = split(m.group(3));
        if (kind.equals("DROP")) {
            for (String c : items) out.add(at + "DROP COLUMN " + c);
        } else if (kind.equals("PRIMARY KEY")) {
            // a key column may not hold NULL
            for (String c : items) out.add(at + "ALTER COLUMN " + c + " SET NOT NULL");
            out.add(at + "ADD PRIMARY KEY (" + m.group(3) + ")");
        } else if (kind.equals("ADD")) {
            for (String item : items) add(t, item, out);
        } else {
            Map<String, String> renamed = new HashMap<>();
            for (String item : items) modify(t, item, renamed, out);
        }
        // nothing to do (a column only moved, which H2 cannot do)
        if (out.isEmpty()) return "SET @MOVE = 0";
        return String.join("; ", out);
    }

    private static final Pattern CREATE_HEAD = Pattern.compile(".*?TABLE\\s+(" + ID + "(?:\\s*\\.\\s*" + ID + ")?)\\s*",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern CREATE_OPTIONS = Pattern.compile("(?:\\s*IN\\s+" + ID + ")?(?:\\s*LOCK\\s+MODE\\s+(?:TABLE|PAGE|ROW))?"
            + "(?:\\s*FILLFACTOR\\s+\\d+)?(?:\\s*NOCACHE)?\\s*;?\\s*", Pattern.CASE_INSENSITIVE);
    private static final Pattern NAMED_FK = Pattern.compile("FOREIGN\\s+KEY\\s+(" + ID + ")\\s*(\\(.*)", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    /**
     * CREATE TABLE t ( .. ) [IN ts] [LOCK MODE TABLE|PAGE|ROW] [FILLFACTOR n] [NOCACHE]: the options
     * go (H2 has one storage); FOREIGN KEY name (..) becomes CONSTRAINT name FOREIGN KEY (..); a
     * column's CHECK is named "<table>.<column>" as ALTER TABLE names it.
     */
    private static String createTable(String sql) {
        Matcher h = CREATE_HEAD.matcher(sql);
        if (!h.lookingAt() || h.end() >= sql.length() || sql.charAt(h.end()) != '(') return sql;
        int open = h.end(), depth = 0, close = -1;
        char q = 0;
        for (int i = open; i < sql.length() && close < 0; i++) {
            char ch = sql.charAt(i);
            if (q != 0) { if (ch == q) q = 0; }
            else if (ch == '\'' || ch == '"') q = ch;
            else if (ch == '(') depth++;
            else if (ch == ')' && --depth == 0) close = i;
        }
        if (close < 0) return sql;
        String t = h.group(1), tail = sql.substring(close + 1);
        List<String> items = new ArrayList<>();
        for (String item : split(sql.substring(open + 1, close))) {
            Matcher m = NAMED_FK.matcher(item);
            if (m.matches()) item = "CONSTRAINT " + m.group(1) + " FOREIGN KEY " + m.group(2);
            else if (!item.matches("(?is)(CONSTRAINT|PRIMARY|UNIQUE|FOREIGN|CHECK)\\b.*") && (m = LEAD.matcher(item)).matches()) {
                String def = m.group(2);
                for (int i = 0; i < def.length(); i++)
                    if (keyword(def, i) == 4 && !def.substring(0, i).toUpperCase().contains("CONSTRAINT")) {
                        item = m.group(1) + " " + def.substring(0, i) + "CONSTRAINT " + check(t, m.group(1)) + " " + def.substring(i);
                        break;
                    }
            }
            items.add(item);
        }
        return sql.substring(0, open + 1) + String.join(", ", items) + ")" + (CREATE_OPTIONS.matcher(tail).matches() ? "" : tail);
    }

    /** ADD: the column, then its GIVE value for the rows there, then NOT NULL and CHECK. */
    private static void add(String t, String item, List<String> out) {
        Matcher m = LEAD.matcher(item);
        m.matches();
        String c = m.group(1), at = "ALTER TABLE " + t + " ";
        String[] v = clauses(m.group(2));
        out.add(at + "ADD COLUMN " + c + " " + types(v[0]) + (v[3] == null ? "" : " DEFAULT " + v[3]));
        if (v[4] != null) out.add("UPDATE " + t + " SET " + c + " = " + v[4]);
        if (v[1] != null) out.add(at + "ALTER COLUMN " + c + " SET NOT NULL");
        if (v[5] != null) out.add(at + "ADD CONSTRAINT " + check(t, c) + " CHECK (" + v[5] + ")");
    }

    /** MODIFY: one clause on a column named as it was before the statement. */
    private static void modify(String t, String item, Map<String, String> renamed, List<String> out) {
        Matcher m = LEAD.matcher(item);
        m.matches();
        String c = renamed.getOrDefault(m.group(1), m.group(1)), rest = m.group(2).trim(), up = rest.toUpperCase();
        String at = "ALTER TABLE " + t + " ", col = at + "ALTER COLUMN " + c + " ";
        Matcher v;
        if ((v = Pattern.compile("NAME\\s+TO\\s+(" + ID + ")", Pattern.CASE_INSENSITIVE).matcher(rest)).matches()) {
            out.add(col + "RENAME TO " + v.group(1));
            renamed.put(m.group(1), v.group(1));
        } else if ((v = Pattern.compile("TYPE\\s+TO\\s+(.*)", Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(rest)).matches())
            out.add(col + (TYPES[0].matcher(v.group(1)).lookingAt() ? "" : "SET DATA TYPE ") + types(v.group(1)));
        else if (up.matches("NOT\\s+NULL\\s+TO\\s+NULL")) out.add(col + "SET NULL");
        else if ((v = Pattern.compile("NULL\\s+TO\\s+NOT\\s+NULL(?:\\s+GIVE\\s+(.*))?", Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(rest)).matches()) {
            if (v.group(1) != null) out.add("UPDATE " + t + " SET " + c + " = " + v.group(1) + " WHERE " + c + " IS NULL");
            out.add(col + "SET NOT NULL");
        } else if ((v = Pattern.compile("DEFAULT\\s+TO\\s+(.*)", Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(rest)).matches())
            out.add(col + "SET DEFAULT " + v.group(1));
        else if (up.matches("DROP\\s+DEFAULT")) out.add(col + "DROP DEFAULT");
        else if ((v = Pattern.compile("CONSTRAINT\\s+TO\\s+CHECK\\s+(.*)", Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(rest)).matches()) {
            out.add(at + "DROP CONSTRAINT IF EXISTS " + check(t, c));
            out.add(at + "ADD CONSTRAINT " + check(t, c) + " CHECK (" + v.group(1) + ")");
        } else if (up.matches("DROP\\s+CONSTRAINT")) out.add(at + "DROP CONSTRAINT IF EXISTS " + check(t, c));
        else if (!up.matches("(BEFORE|AFTER)\\s+.*")) out.add(col + rest);
    }

    /** The CHECK constraint of a column is named "<table>.<column>" (SYSCOLUMN.CONSTR finds it so). */
    private static String check(String t, String c) {
        String[] p = split(t, '.').toArray(new String[0]);
        return "\"" + (bare(p[p.length - 1]) + "." + bare(c)).replace("\"", "\"\"") + "\"";
    }

    private static String bare(String id) {
        id = id.trim();
        return id.startsWith("\"") ? id.substring(1, id.length() - 1).replace("\"\"", "\"") : id.toUpperCase();
    }

    /** A column definition's type, then its NOT NULL, NULL, DEFAULT, GIVE and CHECK values (null when absent). */
    private static String[] clauses(String def) {
        String[] v = new String[CLAUSES.length + 1];
        int k = -1, from = 0;
        for (int i = 0; i <= def.length(); i++) {
            int next = i < def.length() ? keyword(def, i) : CLAUSES.length;
            if (next < 0) continue;
            String part = def.substring(from, i).trim();
            if (k < 0) v[0] = part;
            else v[k + 1] = part;
            if (next == CLAUSES.length) break;
            k = next;
            from = i + CLAUSES[next].length();
            i = from - 1;
        }
        return v;
    }

    /** The clause keyword starting at i outside quotes and brackets, else -1. */
    private static int keyword(String s, int i) {
        int depth = 0;
        char q = 0;
        for (int j = 0; j < i; j++) {
            char ch = s.charAt(j);
            if (q != 0) { if (ch == q) q = 0; }
            else if (ch == '\'' || ch == '"') q = ch;
            else if (ch == '(') depth++;
            else if (ch == ')') depth--;
        }
        if (q != 0 || depth != 0 || (i > 0 && Character.isLetterOrDigit(s.charAt(i - 1)))) return -1;
        for (int k = 0; k < CLAUSES.length; k++) {
            int e = i + CLAUSES[k].length();
            if (s.regionMatches(true, i, CLAUSES[k], 0, CLAUSES[k].length()) && (e == s.length() || !Character.isLetterOrDigit(s.charAt(e))))
                return k;
        }
        return -1;
    }

    private static List<String> split(String s) { return split(s, ','); }

    /** The parts of s between the separators outside quotes and brackets. */
    private static List<String> split(String s, char sep) {
        List<String> parts = new ArrayList<>();
        int depth = 0, from = 0;
        char q = 0;
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            if (q != 0) { if (ch == q) q = 0; }
            else if (ch == '\'' || ch == '"') q = ch;
            else if (ch == '(') depth++;
            else if (ch == ')') depth--;
            else if (ch == sep && depth == 0) {
                parts.add(s.substring(from, i).trim());
                from = i + 1;
            }
        }
        parts.add(s.substring(from).trim());
        return parts;
    }

    /** The host's column types, outside quoted text, as H2 types and SYSTEM domains. */
    static String types(String sql) {
        StringBuilder sb = new StringBuilder();
        Matcher q = Pattern.compile("'(?:[^']|'')*'|\"(?:[^\"]|\"\")*\"").matcher(sql);
        int from = 0;
        while (q.find()) {
            sb.append(plainTypes(sql.substring(from, q.start()))).append(q.group());
            from = q.end();
        }
        return sb.append(plainTypes(sql.substring(from))).toString();
    }

    private static String plainTypes(String s) {
        Matcher m = TYPES[0].matcher(s);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            int start = m.group(1) == null ? 0 : Integer.parseInt(m.group(1));
            m.appendReplacement(sb, "INTEGER GENERATED BY DEFAULT AS IDENTITY" + (start > 0 ? "(START WITH " + start + ")" : ""));
        }
        s = m.appendTail(sb).toString();
        s = TYPES[1].matcher(s).replaceAll("SYSTEM.\"LONG VARCHAR\"");
        s = TYPES[2].matcher(s).replaceAll("SYSTEM.\"LONG VARBINARY\"");
        m = TYPES[3].matcher(s);
        sb = new StringBuffer();
        while (m.find()) m.appendReplacement(sb, "SYSTEM.\"" + m.group(1).toUpperCase() + "\"");
        return m.appendTail(sb).toString();
    }

    /** SYSINDEX.RESERVE3: two bytes per key column, low byte first, its COLUMN_ORDER; DESC adds the sign bit. */
    public static byte[] indexKeys(Connection c, String schema, String index) throws SQLException {
        try (PreparedStatement p = c.prepareStatement("SELECT k.ORDERING_SPECIFICATION, o.ORDINAL_POSITION FROM INFORMATION_SCHEMA.INDEX_COLUMNS k"
                + " JOIN INFORMATION_SCHEMA.COLUMNS o ON o.TABLE_SCHEMA = k.TABLE_SCHEMA AND o.TABLE_NAME = k.TABLE_NAME AND o.COLUMN_NAME = k.COLUMN_NAME"
                + " WHERE k.INDEX_SCHEMA = ? AND k.INDEX_NAME = ? ORDER BY k.ORDINAL_POSITION")) {
            p.setString(1, schema);
            p.setString(2, index);
            ResultSet r = p.executeQuery();
            java.io.ByteArrayOutputStream b = new java.io.ByteArrayOutputStream();
            while (r.next()) {
                int v = r.getInt(2) | ("DESC".equals(r.getString(1)) ? 0x8000 : 0);
                b.write(v);
                b.write(v >> 8);
            }
            return b.toByteArray();
        }
    }

    /** GETEXTNAME(large object): the file-name extension its content shows (upper case), "" when unknown. */
    public static String getExtName(byte[] b) {
        if (b == null) return null;
        String head = new String(b, 0, Math.min(b.length, 64), java.nio.charset.StandardCharsets.ISO_8859_1), low = head.trim().toLowerCase();
        if (head.startsWith("GIF8")) return "GIF";
        if (head.startsWith("\u00ff\u00d8")) return "JPG";
        if (head.startsWith("BM")) return "BMP";
        if (head.startsWith("II*\0") || head.startsWith("MM\0*")) return "TIF";
        if (head.startsWith("%PDF")) return "PDF";
        if (head.startsWith("{\\rtf")) return "RTF";
        if (head.startsWith("RIFF") && head.startsWith("WAVE", 8)) return "WAV";
        if (head.startsWith("RIFF") && head.startsWith("AVI", 8)) return "AVI";
        if (head.startsWith("\u00d0\u00cf\u0011\u00e0")) return "DOC";
        if (low.startsWith("<html") || low.startsWith("<!doctype html")) return "HTML";
        return "";
    }
}
