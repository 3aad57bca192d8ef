package com.bluevizia.util.dbupdator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.stream.Stream;

import org.junit.BeforeClass;
import org.junit.Test;

import com.bluevizia.util.pref.IPreferences;

public class DBUpdatorTest {
    private static File dir;

    @BeforeClass
    public static void newUser() throws Exception {
        dir = Files.createTempDirectory("h1-dbupd").toFile();
        System.setProperty("user.home", dir.getPath());
        System.setProperty("derby.system.home", dir.getPath());
    }

    private static void sql(String url, String[] statements) throws SQLException {
        Connection c = DriverManager.getConnection(url);
        Statement st = c.createStatement();
        for (int i = 0; i < statements.length; i++) {
            st.execute(statements[i]);
        }
        c.close();
    }

    private static String rows(String url, String query) throws SQLException {
        Connection c = DriverManager.getConnection(url);
        ResultSet rs = c.createStatement().executeQuery(query);
        StringBuffer sb = new StringBuffer();
        while (rs.next()) {
            sb.append(rs.getInt(1)).append(':').append(rs.getString(2)).append(' ');
        }
        c.close();
        return sb.toString().trim();
    }

    /** A packaged database: a Derby database in a jar, as the program ships it. */
    private static File packagedDatabase() throws Exception {
        String url = "jdbc:derby:" + new File(dir, "PKG").getPath();
        sql(url + ";create=true", new String[] {
            "CREATE TABLE PR_INSTRUMENTS (ID INTEGER NOT NULL PRIMARY KEY, NAME VARCHAR(40))",
            "INSERT INTO PR_INSTRUMENTS VALUES (1, 'Press release'), (2, 'Interview')",
            "CREATE TABLE PR_REMINDERS (ID INTEGER NOT NULL PRIMARY KEY, TEXT VARCHAR(40))",
            "INSERT INTO PR_REMINDERS VALUES (1, 'Call back')"});
        try {
            DriverManager.getConnection(url + ";shutdown=true");
        } catch (SQLException ex) {
            // a database shutdown always reports itself as an exception
        }
        File jar = new File(dir, "PR_DB.bdb");
        JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
        Path root = dir.toPath();
        Stream<Path> files = Files.walk(new File(dir, "PKG").toPath());
        for (Iterator it = files.iterator(); it.hasNext();) {
            Path p = (Path) it.next();
            if (Files.isRegularFile(p)) {
                out.putNextEntry(new JarEntry(root.relativize(p).toString().replace('\\', '/')));
                out.write(Files.readAllBytes(p));
                out.closeEntry();
            }
        }
        files.close();
        out.close();
        return jar;
    }

    @Test
    public void changedPackageAddsMissingTablesAndRowsAndKeepsUserRows() throws Exception {
        File jar = packagedDatabase();
        String src = "jdbc:derby:jar:(" + jar.getPath() + ")PKG";
        String dst = "jdbc:derby:" + new File(dir, "USER").getPath();
        sql(dst + ";create=true", new String[] {
            "CREATE TABLE PR_INSTRUMENTS (ID INTEGER NOT NULL PRIMARY KEY, NAME VARCHAR(40))",
            "INSERT INTO PR_INSTRUMENTS VALUES (1, 'Renamed by user'), (5, 'User instrument')"});
        IPreferences.getInstance().setString("md5_sum", "old");

        assertTrue(DBUpdator.hasToUpdate(src));
        DBUpdator.update(src, dst);
        assertEquals("1:Renamed by user 2:Interview 5:User instrument",
                     rows(dst, "SELECT ID, NAME FROM PR_INSTRUMENTS ORDER BY ID"));
        assertEquals("1:Call back", rows(dst, "SELECT ID, TEXT FROM PR_REMINDERS"));
        assertEquals(DBUpdator.getFileMD5(jar), IPreferences.getInstance().getString("md5_sum", ""));
        assertFalse(DBUpdator.hasToUpdate(src));

        // An unchanged package leaves the user's database alone.
        sql(dst, new String[] {"DELETE FROM PR_INSTRUMENTS WHERE ID = 2"});
        DBUpdator.update(src, dst);
        assertEquals("1:Renamed by user 5:User instrument",
                     rows(dst, "SELECT ID, NAME FROM PR_INSTRUMENTS ORDER BY ID"));
    }
}
