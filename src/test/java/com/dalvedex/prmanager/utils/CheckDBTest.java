/*
 * Tests CheckDB in two ways. In the first, its main runs as a separate program on a copy of the
 * shipped PR_DB.bdb next to an empty prmanager.gdb, and the test looks for "p true" in the output.
 * In the second, the check runs on a loaded Holder before and after one reminder's sequence number
 * is changed.
 */
package com.dalvedex.prmanager.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalvedex.prmanager.ProgramRun;
import com.dalvedex.prmanager.main.Holder;
import com.dalvedex.prmanager.value.PRReminder;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

public class CheckDBTest {

    @BeforeClass
    public static void setUp() throws Exception {
        // Runs once before both tests.
        ProgramRun.newHome();
    }

    @Test
    public void mainFindsTheShippedDataConsistent() throws Exception {
        File dir = Files.createTempDirectory("prm-check").toFile();
        // Copies the database so the run cannot change the shipped file; the source path is
        // relative to the working directory.
        Files.copy(new File("PR_DB.bdb").toPath(), new File(dir, "PR_DB.bdb").toPath());
        new File(dir, "prmanager.gdb").createNewFile();
        String out = ProgramRun.start(Files.createTempDirectory("prm-home").toFile(), dir, CheckDB.class.getName());
        assertTrue(out, out.contains("p true"));
    }

    @Test
    public void aBrokenReminderSequenceFailsTheCheck() {
        Holder h = Holder.getInstance();
        h.load();
        // The passing baseline shows that the later false comes from the edit alone.
        assertTrue(new CheckDB(h).check());
        // Index 1 is the second reminder of the list for 1.
        PRReminder second = (PRReminder) h.prRemiderService.getReminders(1).get(1);
        second.setSequenceNumber(2);
        h.prRemiderService.edit(second);
        // Reloads so the check reads the edited state back from the service.
        h.prRemiderService.load();
        assertFalse(new CheckDB(h).check());
    }
}
