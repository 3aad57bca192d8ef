// Replacement for the maker's library class com.bluevizia.util.dbupdator.DBUpdator (not served by
// any registry): brings the user's Derby database up to the packaged one (missing tables and
// reference rows) when the packaged database file changed, keeping the user's rows.
package com.bluevizia.util.dbupdator;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;

import com.bluevizia.util.pref.IPreferences;

public class DBUpdator {
    private static final String MD5_KEY = "md5_sum";

    /** Hex MD5 of a file, or "" when it can't be read. */
    public static String getFileMD5(File file) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            InputStream in = new FileInputStream(file);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    md.update(buf, 0, n);
                }
            } finally {
                in.close();
            }
            StringBuffer sb = new StringBuffer();
            byte[] d = md.digest();
            for (int i = 0; i < d.length; i++) {
                sb.append(Integer.toHexString((d[i] & 0xff) | 0x100).substring(1));
            }
            return sb.toString();
        } catch (Exception ex) {
            return "";
        }
    }

    /** The file between "jar:(" and ")" in a Derby jar URL, or null. */
    private static File jarFile(String jarUrl) {
        int a = jarUrl == null ? -1 : jarUrl.indexOf("jar:(");
        int b = a < 0 ? -1 : jarUrl.indexOf(')', a);
        return b < 0 ? null : new File(jarUrl.substring(a + 5, b));
    }

    /** True when the packaged database differs from the one the user's database was last brought up to. */
    public static boolean hasToUpdate(String jarUrl) {
        try {
            File f = jarFile(jarUrl);
            if (f == null || !f.isFile()) {
                return false;
            }
            return !getFileMD5(f).equals(IPreferences.getInstance().getString(MD5_KEY, ""));
        } catch (RuntimeException ex) {
            ex.printStackTrace();
            return false;
        }
    }

    public static void update(String srcUrl, String dstUrl) {
        if (!hasToUpdate(srcUrl)) {
            return;
        }
        Connection src = null;
        Connection dst = null;
        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver");
            src = DriverManager.getConnection(srcUrl);
            dst = DriverManager.getConnection(dstUrl);
            copyMissing(src, dst);
            IPreferences.getInstance().setString(MD5_KEY, getFileMD5(jarFile(srcUrl)));
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            close(src);
            close(dst);
        }
    }

    /** Fix-ups of the live database; the current schema needs none. */
    public static void update(Connection conn) {
        close(conn);
    }

    private static void close(Connection c) {
        try {
            if (c != null) {
                c.close();
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    private static String q(String name) {
        return "\"" + name.replaceAll("\"", "\"\"") + "\"";
    }

    private static void copyMissing(Connection src, Connection dst) throws SQLException {
        DatabaseMetaData sm = src.getMetaData();
        ArrayList inserts = new ArrayList();
        ResultSet tables = sm.getTables(null, null, "%", new String[] {"TABLE"});
        while (tables.next()) {
            String schema = tables.getString("TABLE_SCHEM");
            String table = tables.getString("TABLE_NAME");
            ArrayList keys = new ArrayList();
            ResultSet pk = sm.getPrimaryKeys(null, schema, table);
            while (pk.next()) {
                keys.add(pk.getString("COLUMN_NAME"));
            }
            pk.close();
            ResultSet dt = dst.getMetaData().getTables(null, schema, table, new String[] {"TABLE"});
            boolean exists = dt.next();
            dt.close();
            if (!exists) {
                createTable(sm, dst, schema, table, keys);
            }
            if (!exists || !keys.isEmpty()) {
                collectRows(src, dst, schema, table, keys, exists, inserts);
            }
        }
        tables.close();
        // Rows refused because of a foreign key are retried as long as some others go in.
        boolean progress = true;
        while (!inserts.isEmpty() && progress) {
            progress = false;
            for (Iterator it = inserts.iterator(); it.hasNext();) {
                Object[] row = (Object[]) it.next();
                PreparedStatement ps = dst.prepareStatement((String) row[0]);
                try {
                    Object[] values = (Object[]) row[1];
                    for (int i = 0; i < values.length; i++) {
                        ps.setObject(i + 1, values[i]);
                    }
                    ps.executeUpdate();
                    it.remove();
                    progress = true;
                } catch (SQLException ex) {
                    // retried in the next pass
                } finally {
                    ps.close();
                }
            }
        }
        for (Iterator it = inserts.iterator(); it.hasNext();) {
            System.err.println("DBUpdator: row not added: " + ((Object[]) it.next())[0]);
        }
    }

    private static void createTable(DatabaseMetaData sm, Connection dst, String schema, String table,
                                    ArrayList keys) throws SQLException {
        StringBuffer sql = new StringBuffer("CREATE TABLE " + q(schema) + "." + q(table) + " (");
        ResultSet cols = sm.getColumns(null, schema, table, "%");
        boolean first = true;
        while (cols.next()) {
            String type = cols.getString("TYPE_NAME");
            int size = cols.getInt("COLUMN_SIZE");
            if (type.indexOf("()") >= 0) {
                type = type.replace("()", "(" + size + ")");
            } else if (type.equals("CHAR") || type.equals("VARCHAR") || type.equals("CLOB")
                       || type.equals("BLOB")) {
                type = type + "(" + size + ")";
            } else if (type.equals("DECIMAL") || type.equals("NUMERIC")) {
                type = type + "(" + size + "," + cols.getInt("DECIMAL_DIGITS") + ")";
            }
            sql.append(first ? "" : ", ").append(q(cols.getString("COLUMN_NAME"))).append(' ').append(type);
            String def = cols.getString("COLUMN_DEF");
            if ("YES".equals(cols.getString("IS_AUTOINCREMENT"))) {
                sql.append(" GENERATED BY DEFAULT AS IDENTITY").append(identity(sm.getConnection(),
                           schema, table, cols.getString("COLUMN_NAME")));
            } else if (def != null) {
                sql.append(" DEFAULT ").append(def);
            }
            if (cols.getInt("NULLABLE") == DatabaseMetaData.columnNoNulls) {
                sql.append(" NOT NULL");
            }
            first = false;
        }
        cols.close();
        if (!keys.isEmpty()) {
            sql.append(", PRIMARY KEY (");
            for (int i = 0; i < keys.size(); i++) {
                sql.append(i > 0 ? ", " : "").append(q((String) keys.get(i)));
            }
            sql.append(')');
        }
        sql.append(')');
        try {
            dst.createStatement().execute("CREATE SCHEMA " + q(schema));
        } catch (SQLException ex) {
            // the schema exists
        }
        Statement st = dst.createStatement();
        st.execute(sql.toString());
        st.close();
    }

    /** The packaged column's next identity value and step, so that new rows don't clash with copied ones. */
    private static String identity(Connection src, String schema, String table, String column)
        throws SQLException {
        PreparedStatement ps = src.prepareStatement("SELECT c.AUTOINCREMENTVALUE, c.AUTOINCREMENTINC "
            + "FROM SYS.SYSCOLUMNS c, SYS.SYSTABLES t, SYS.SYSSCHEMAS s WHERE c.REFERENCEID = t.TABLEID "
            + "AND t.SCHEMAID = s.SCHEMAID AND s.SCHEMANAME = ? AND t.TABLENAME = ? AND c.COLUMNNAME = ?");
        ps.setString(1, schema);
        ps.setString(2, table);
        ps.setString(3, column);
        ResultSet rs = ps.executeQuery();
        String clause = rs.next() ? " (START WITH " + rs.getLong(1) + ", INCREMENT BY " + rs.getLong(2) + ")" : "";
        rs.close();
        ps.close();
        return clause;
    }

    private static void collectRows(Connection src, Connection dst, String schema, String table,
                                    ArrayList keys, boolean exists, ArrayList inserts) throws SQLException {
        String name = q(schema) + "." + q(table);
        Statement st = src.createStatement();
        ResultSet rs = st.executeQuery("SELECT * FROM " + name);
        int n = rs.getMetaData().getColumnCount();
        StringBuffer insert = new StringBuffer("INSERT INTO " + name + " (");
        for (int i = 1; i <= n; i++) {
            insert.append(i > 1 ? ", " : "").append(q(rs.getMetaData().getColumnName(i)));
        }
        insert.append(") VALUES (");
        for (int i = 1; i <= n; i++) {
            insert.append(i > 1 ? ", ?" : "?");
        }
        insert.append(')');
        StringBuffer find = new StringBuffer("SELECT 1 FROM " + name + " WHERE ");
        for (int i = 0; i < keys.size(); i++) {
            find.append(i > 0 ? " AND " : "").append(q((String) keys.get(i))).append(" = ?");
        }
        PreparedStatement ps = exists ? dst.prepareStatement(find.toString()) : null;
        while (rs.next()) {
            if (ps != null) {
                for (int i = 0; i < keys.size(); i++) {
                    ps.setObject(i + 1, rs.getObject((String) keys.get(i)));
                }
                ResultSet found = ps.executeQuery();
                boolean has = found.next();
                found.close();
                if (has) {
                    continue;
                }
            }
            Object[] values = new Object[n];
            for (int i = 0; i < n; i++) {
                values[i] = rs.getObject(i + 1);
            }
            inserts.add(new Object[] {insert.toString(), values});
        }
        if (ps != null) {
            ps.close();
        }
        rs.close();
        st.close();
    }
}
