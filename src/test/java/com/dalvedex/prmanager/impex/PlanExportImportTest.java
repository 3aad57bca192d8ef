/*
 * Drives the plan exporter and importer dialogs from the test thread. Dialogs are created with
 * invokeLater and found again by polling the open windows. Their buttons and option panes are
 * worked on the event thread. The class setup stores two plans and exports them. One test imports
 * that file twice in a child JVM with a new home, renaming the clashing copies. The others check
 * how a plan file's database is shut down, and that a file which is not a plan file leaves the
 * main connection manager in place.
 */
package com.dalvedex.prmanager.impex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dalvedex.prmanager.Gui;
import com.dalvedex.prmanager.ProgramRun;
import com.dalvedex.prmanager.db.AbstractConnectionManager;
import com.dalvedex.prmanager.db.ConnectionManager;
import com.dalvedex.prmanager.db.DerbyConnectionManager2;
import com.dalvedex.prmanager.main.Holder;
import com.dalvedex.prmanager.main.MainFrame;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.DriverManager;
import java.sql.SQLException;

import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/** The import and export dialogs sit behind the trial's DemoOption in the menus: they are built directly. */
public class PlanExportImportTest {

    /**
     * Shared by the tests: the exported file and the describe text of the two exported plans.
     */
    static File prm;
    static String plans;

    @BeforeClass
    public static void exportTwoPlans() throws Exception {
        ProgramRun.newHome();
        Holder h = Holder.getInstance();
        h.load();
        ProgramRun.addPlan(h, "Spring launch", "s11231");
        ProgramRun.addPlan(h, "Staff day", "i13");
        plans = ProgramRun.describe(h);
        prm = new File(Files.createTempDirectory("prm-export").toFile(), "plans.prm");
        // invokeLater returns at once, so the dialog's instance is found again with showing.
        SwingUtilities.invokeLater(() -> new PlanExporter(null));
        final PlanExporter exp = (PlanExporter) showing(PlanExporter.class);
        SwingUtilities.invokeLater(() -> {
            exp.txfPath.setText(prm.getPath());
            // Every plan checkbox is selected so that both plans go into the file.
            checkAll(exp);
            exp.btnOK.doClick();
        });
        // Answers the option pane that follows OK; pane waits until that pane is shown and its
        // value has been reset.
        pane().setValue(JOptionPane.OK_OPTION);
    }

    /** A fresh home, in a new JVM: imports the file twice as the user would, then prints the plans. */
    public static void main(String[] args) throws Exception {
        Holder h = Holder.getInstance();
        h.load();
        MainFrame f = new MainFrame();
        h.setFrame(f);
        // The first import fills the empty database. The second meets the same two names, and each
        // clash is answered with a new name.
        importAll(f, new File(args[0]), false);
        importAll(f, new File(args[0]), true);
        System.out.println(ProgramRun.describe(h));
        System.exit(0);
    }

    @Test
    public void twoExportedPlansImportIntoAFreshHomeAndAClashAsksForANewName() throws Exception {
        assertTrue(prm.length() > 0);
        // The child gets a new, empty home and runs in this test's working folder, with the plan
        // file's path as its only argument.
        String out = ProgramRun.start(Files.createTempDirectory("prm-home").toFile(), new File("").getAbsoluteFile(),
                PlanExportImportTest.class.getName(), prm.getPath());
        String[] lines = plans.split("\n");
        // The describe text of the two plans has 21 lines, a count set by the shipped
        // prescriptions of the two codes.
        assertEquals(21, lines.length);
        for (int i = 0; i < lines.length; i++) {
            assertTrue(out, out.contains(lines[i] + "\n"));
            // Each line must also appear with " 2" after the plan name, the name given at the
            // clash: "Staff day | ..." becomes "Staff day 2 | ...".
            assertTrue(out, out.contains(lines[i].replaceFirst("^(Spring launch|Staff day)", "$1 2") + "\n"));
        }
    }

    @Test
    public void aPlanFileIsShutDownByTheNameItWasOpenedWith() throws Exception {
        File copy = File.createTempFile("copy", ".prm");
        Files.copy(prm.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        DerbyConnectionManager2 d = new DerbyConnectionManager2(copy);
        // Opening and closing one connection boots the copy's database before shutDown is called.
        d.getConnection().close();
        d.shutDown();
        try {
            // Derby answers a shutdown of a database that is not booted with SQLState XJ004. Any
            // other state, such as the one for a successful shutdown, fails the assertion, and no
            // exception at all reaches fail.
            DriverManager.getConnection("jdbc:derby:" + d.getDBPath() + ";shutdown=true");
            fail("still open");
        } catch (SQLException e) {
            assertEquals("XJ004", e.getSQLState());
        }
    }

    @Test
    public void aFileThatIsNoPlanFileLeavesTheMainDatabaseInPlace() throws Exception {
        AbstractConnectionManager main = ConnectionManager.getManager();
        File bad = File.createTempFile("bad", ".prm");
        // Plain text in a .prm file, so the importer cannot open it as a plan database.
        Files.write(bad.toPath(), "no plans".getBytes());
        SwingUtilities.invokeLater(() -> new PlanImporter(null));
        final PlanImporter imp = (PlanImporter) showing(PlanImporter.class);
        browse(imp, bad);
        pane().setValue(JOptionPane.OK_OPTION);
        // The test waits for the importer to empty its path field. The empty invokeAndWait then
        // lets the event thread run everything queued before it.
        while (imp.txfPath.getText().length() > 0) {
            Thread.sleep(100);
        }
        SwingUtilities.invokeAndWait(() -> { });
        // The very same manager instance must still be the current one.
        assertSame(main, ConnectionManager.getManager());
        SwingUtilities.invokeLater(() -> imp.dispose());
    }

    static void importAll(Frame owner, File file, boolean clash) throws Exception {
        SwingUtilities.invokeLater(() -> new PlanImporter(owner));
        final PlanImporter imp = (PlanImporter) showing(PlanImporter.class);
        browse(imp, file);
        // Waits until the importer lists at least two plan checkboxes, one for each exported plan.
        while (imp.cbxp.getComponentCount() < 2) {
            Thread.sleep(100);
        }
        SwingUtilities.invokeLater(() -> {
            checkAll(imp);
            imp.btnOK.doClick();
        });
        // Only when names clash: there are two prompts, one per plan, and each name field gets "
        // 2" appended before OK.
        for (int i = 0; clash && i < 2; i++) {
            JOptionPane p = pane();
            JTextField name = (JTextField) Gui.find(p, JTextField.class, null);
            name.setText(name.getText() + " 2");
            p.setValue(JOptionPane.OK_OPTION);
        }
        // After the last confirmation the test waits for the dialog to close, so the next import
        // or describe sees the stored plans.
        pane().setValue(JOptionPane.OK_OPTION);
        while (imp.isShowing()) {
            Thread.sleep(100);
        }
    }

    static void browse(final ImpExDlg dlg, final File file) throws Exception {
        // The click is queued on the event thread, where it opens the chooser; the test thread
        // then finds the chooser by polling.
        SwingUtilities.invokeLater(() -> dlg.btnBrowse.doClick());
        final JFileChooser fc = (JFileChooser) showing(JFileChooser.class);
        SwingUtilities.invokeLater(() -> {
            fc.setSelectedFile(file);
            fc.approveSelection();
        });
    }

    static void checkAll(ImpExDlg dlg) {
        // Every child of cbxp is cast to JCheckBox; the method is called from code that runs on
        // the event thread.
        for (int i = 0; i < dlg.cbxp.getComponentCount(); i++) {
            ((JCheckBox) dlg.cbxp.getComponent(i)).setSelected(true);
        }
    }

    /** The first showing window, or component in one, of the type; waits up to 30 s. */
    static Component showing(Class type) throws Exception {
        // 300 tries 100 ms apart give the 30-second limit.
        for (int t = 0; t < 300; t++) {
            Window[] ws = Window.getWindows();
            for (int i = 0; i < ws.length; i++) {
                // A window of the type counts itself; otherwise Gui.find searches inside it.
                Component c = type.isInstance(ws[i]) ? ws[i] : Gui.find(ws[i], type, null);
                if (c != null && c.isShowing()) {
                    return c;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no " + type.getName() + " shown");
    }

    /** The option pane of the dialog now asking, once its dialog has handled being shown (that resets the value). */
    static JOptionPane pane() throws Exception {
        for (int t = 0; t < 300; t++) {
            JOptionPane p = (JOptionPane) showing(JOptionPane.class);
            // The empty task waits until the event thread has handled what was queued. A pane that
            // still holds a value, or that is no longer showing, is skipped and searched for
            // again.
            SwingUtilities.invokeAndWait(() -> { });
            if (p.getValue() == JOptionPane.UNINITIALIZED_VALUE && p.isShowing()) {
                return p;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no question");
    }
}
