/*
 * Checks the program's first start in an empty home, then a second start in a child JVM whose
 * working folder holds a changed copy of the packaged database. In this JVM the test gets the
 * connection manager, checks the row counts of the shipped tables, stores one plan and shuts the
 * database down. The child runs main in this class. It starts the program and prints the
 * instrument count, instrument 99, whether the stored checksum matches the new file, and the
 * describe text. That output must contain the first run's plans unchanged.
 */
package com.dalvedex.prmanager.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bluevizia.util.dbupdator.DBUpdator;
import com.bluevizia.util.pref.IPreferences;
import com.dalvedex.prmanager.Gui;
import com.dalvedex.prmanager.ProgramRun;
import com.dalvedex.prmanager.main.Holder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;

public class FirstStartTest {

    /**
     * Set once in setUp, before any program class loads, and handed to the child JVM so that both
     * starts share one home.
     */
    static File home;

    @BeforeClass
    public static void setUp() throws Exception {
        home = ProgramRun.newHome();
    }

    /** Second start, in a new JVM: the program's start, then prints what it found. */
    public static void main(String[] args) {
        // main runs only in the child JVM, whose working folder is the temporary folder that holds
        // the changed PR_DB.bdb.
        Gui.startWithinTrial(args);
        Holder h = Holder.getInstance();
        // Prints what the test asserts: the instrument count, the entry with id 99, and true when
        // the md5_sum preference equals the checksum of PR_DB.bdb in the working folder.
        System.out.println("instruments " + h.prInstrumentService.elements.size() + " " + h.prInstrumentService.getById(99)
                + ", md5 stored " + DBUpdator.getFileMD5(new File("PR_DB.bdb")).equals(IPreferences.getInstance().getString("md5_sum", ""))
                + "\n" + ProgramRun.describe(h));
        // Ends the child explicitly; start waits for it and asserts exit status 0.
        System.exit(0);
    }

    @Test
    public void firstStartUnpacksTheDatabaseAndASecondStartWithANewOneKeepsThePlans() throws Exception {
        File bdb = new File("PR_DB.bdb").getAbsoluteFile();
        File next = Files.createTempDirectory("prm-next").toFile();
        // The changed copy is built from the packaged file before any program class is used in
        // this JVM.
        addInstrument(bdb, new File(next, "PR_DB.bdb"));

        Holder h = Holder.getInstance();
        // Getting the manager is what creates the Derby folder under the home and stores the
        // packed file's checksum, as the two assertions below check.
        ConnectionManager.getManager();
        assertTrue(new File(home, ".bluevizia/PRManager/PR_DB/service.properties").exists());
        assertEquals(DBUpdator.getFileMD5(bdb), IPreferences.getInstance().getString("md5_sum", ""));
        h.load();
        assertEquals(16, h.prInstrumentService.elements.size());
        assertEquals(43, h.prRemiderService.elements.size());
        assertEquals(125, h.prPrescriptionService.elements.size());
        assertEquals(404, h.prInstrPrecRelService.elements.size());
        assertEquals(0, h.activityService.elements.size());
        ProgramRun.addPlan(h, "Staff news", "i21");
        String plans = ProgramRun.describe(h);
        // The database is shut down before the child starts, so the child can open the same folder
        // in the shared home.
        ConnectionManager.getManager().shutDown();

        String out = ProgramRun.start(home, next, FirstStartTest.class.getName());
        // 17 is the 16 shipped instruments plus the one addInstrument inserted. The plan text must
        // still be present, so the user's plan survived the changed file.
        assertTrue(out, out.contains("instruments 17 Podcast, md5 stored true\n" + plans));
    }

    /** A copy of the packaged database with one more instrument, as a later version would ship it. */
    static void addInstrument(File bdb, File to) throws Exception {
        File dir = Files.createTempDirectory("prm-db").toFile();
        ZipInputStream zin = new ZipInputStream(new FileInputStream(bdb));
        for (ZipEntry e; (e = zin.getNextEntry()) != null;) {
            File f = new File(dir, e.getName());
            // Parent folders are made for each entry, since a file entry can come before any entry
            // for its folder.
            f.getParentFile().mkdirs();
            if (!e.isDirectory()) {
                Files.copy(zin, f.toPath());
            }
        }
        zin.close();
        String url = "jdbc:derby:" + dir + "/PR_DB";
        String jar = FBConnectionManager.getJarConnectionString();
        // Everything in the jar connection string from the second ";" of its first ";;" on is
        // appended to the folder URL, so the unpacked copy opens with the same trailing options.
        Connection c = DriverManager.getConnection(url + jar.substring(jar.indexOf(";;") + 1));
        c.createStatement().execute("INSERT INTO PR_INSTRUMENTS (ID, NAME_EN) VALUES (99, 'Podcast')");
        c.close();
        try {
            // Derby reports a successful shutdown of a single database by throwing SQLException,
            // so the exception is expected and ignored.
            DriverManager.getConnection(url + ";shutdown=true");
        } catch (SQLException expected) {
        }
        ZipOutputStream zout = new ZipOutputStream(new FileOutputStream(to));
        // Entries are written under PR_DB/ so the new zip has the same layout as the one that was
        // unpacked.
        zip(new File(dir, "PR_DB"), "PR_DB/", zout);
        zout.close();
    }

    /**
     * Only files become entries, with their folder names as path prefixes, so an empty folder adds
     * nothing.
     */
    static void zip(File f, String name, ZipOutputStream zout) throws Exception {
        File[] files = f.listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                zip(files[i], name + files[i].getName() + "/", zout);
            } else {
                zout.putNextEntry(new ZipEntry(name + files[i].getName()));
                Files.copy(files[i].toPath(), zout);
            }
        }
    }
}
