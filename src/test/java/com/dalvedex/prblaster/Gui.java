/*
 * Drives the application from tests through its real windows. newHome points user.home at a fresh
 * temporary folder, optionally with mail settings already saved, and start runs the main class.
 * The other helpers wait for windows, answer option panes, click buttons and find components, menu
 * items and tree nodes. The test thread polls and sleeps, while sync and onEdt push Swing work
 * through the event dispatch thread so later checks see its effects. newHome must run before start
 * so the program's files land in the temporary folder.
 */
package com.dalvedex.prblaster;

import com.dalvedex.prblaster.db.FBConnectionManager;
import com.dalvedex.prblaster.main.mainApp;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Enumeration;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Test helper: starts PR Blaster for a new user and drives its windows as a user would.
 */
public class Gui {

    /**
     * Set by newHome; savedSettings and the tests resolve files against it, so it is null until
     * newHome has run.
     */
    public static File home;

    /** A new user.home; when configured, the mail settings are already saved, so no wizard opens. */
    public static void newHome(boolean configured) throws IOException {
        home = Files.createTempDirectory("prblaster").toFile();
        // Every later lookup of user.home in this JVM, the program's included, now gets the
        // temporary folder.
        System.setProperty("user.home", home.getPath());
        if (configured) {
            File dir = new File(home, ".bluevizia/prblaster");
            dir.mkdirs();
            Properties p = new Properties();
            // Flat key/value pairs read two at a time below, so the array length must stay even or
            // kv[i + 1] goes out of bounds.
            String[] kv = {"user.name", "Jane Press", "user.email.address", "jane@example.org",
                "user.reply.address", "jane@example.org", "mailer.test.email", "test@example.org",
                "mail.smtp.host", "127.0.0.1", "mail.smtp.port", "25", "mail.smtp.auth", "false",
                "smtp.username", "", "smtp.password", "", "full_media_contact_name", "no",
                "disclaimer.font.name", "Arial, Helvetica, sans-serif", "disclaimer.font.size", "1",
                "prblaster.disclaimer.text", ""};
            for (int i = 0; i < kv.length; i += 2) {
                p.setProperty(kv[i], kv[i + 1]);
            }
            OutputStream out = new FileOutputStream(new File(dir, "prblaster.properties"));
            p.store(out, null);
            out.close();
        }
    }

    public static Properties savedSettings() throws IOException {
        Properties p = new Properties();
        InputStream in = new FileInputStream(new File(home, ".bluevizia/prblaster/prblaster.properties"));
        p.load(in);
        in.close();
        return p;
    }

    /** The first column of the first row the query gives, read from the program's database. */
    public static String query(String sql) throws Exception {
        // The connection is closed in finally whether or not the query fails.
        Connection c = FBConnectionManager.getInstance().getConnection();
        try {
            ResultSet rs = c.createStatement().executeQuery(sql);
            // Null when the query yields no rows.
            return rs.next() ? rs.getString(1) : null;
        } finally {
            c.close();
        }
    }

    /** Starts the program as its main class does and waits for the main window. */
    public static JFrame start() throws Exception {
        mainApp.main(new String[0]);
        // A null title accepts any showing JFrame, so the first one found is returned.
        return waitFor(JFrame.class, null);
    }

    public static <T extends Window> T waitFor(Class<T> type, String title) throws Exception {
        // Polls every 100 ms for up to 300 rounds, about 30 seconds. With a title, only a Dialog
        // of exactly that title matches, so a JFrame never matches a non-null title.
        for (int i = 0; i < 300; i++) {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing()
                        && (title == null || w instanceof Dialog && title.equals(((Dialog) w).getTitle()))) {
                    // Lets the events already queued, such as those from showing the window, run
                    // before the caller touches it.
                    sync();
                    return type.cast(w);
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no window " + type.getName());
    }

    /** Answers the message or question box that is showing with OK (or Yes) and returns its text. */
    public static String answer() throws Exception {
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                // A showing window is taken as a message box when a depth-first search of its
                // components finds a JOptionPane.
                final JOptionPane pane = w.isShowing() ? find((Container) w, JOptionPane.class) : null;
                if (pane != null) {
                    sync(); // the pane resets its answer when its dialog has handled being shown
                    // Setting the value is what makes the pane's dialog close. OK_OPTION and
                    // YES_OPTION are both 0, so this answers both kinds of box.
                    onEdt(() -> pane.setValue(Integer.valueOf(JOptionPane.OK_OPTION)));
                    sync();
                    // Read after the second sync, once the dialog has handled the answer;
                    // String.valueOf also covers a message that is not a string.
                    return String.valueOf(pane.getMessage());
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no message box");
    }

    /** Clicks the button; the dialog it closes is waited for. */
    public static void click(AbstractButton b, Window closes) throws Exception {
        // invokeLater rather than invokeAndWait, because the click may open a modal dialog that
        // would block the test thread until it closed.
        SwingUtilities.invokeLater(b::doClick);
        // Skipped when closes is null or already hidden; otherwise waits up to about 10 seconds
        // for it to hide, without failing if it stays.
        for (int i = 0; closes != null && closes.isShowing() && i < 100; i++) {
            Thread.sleep(100);
        }
        sync();
    }

    public static void later(Runnable r) {
        SwingUtilities.invokeLater(r);
    }

    public static void onEdt(Runnable r) throws Exception {
        // Blocks until r has run on the event dispatch thread, so it must not be called from that
        // thread. An exception thrown by r arrives wrapped in InvocationTargetException.
        SwingUtilities.invokeAndWait(r);
    }

    public static void sync() throws Exception {
        // An empty task queued behind all pending events; once it returns, those events have run.
        onEdt(() -> { });
    }

    /**
     * Depth-first: each child is checked and then searched through before its next sibling.
     * Returns the first match in that order, or null.
     */
    public static <T> T find(Container c, Class<T> type) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T t = find((Container) child, type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The menu item of the frame whose text is the bundle value. */
    public static JMenuItem menu(JFrame frame, String text) {
        // Searches the top-level menus in order and fails the test instead of returning null.
        for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++) {
            JMenuItem item = item(frame.getJMenuBar().getMenu(i), text);
            if (item != null) {
                return item;
            }
        }
        throw new AssertionError("no menu item " + text);
    }

    private static JMenuItem item(JMenu menu, String text) {
        for (int i = 0; i < menu.getItemCount(); i++) {
            JMenuItem item = menu.getItem(i);
            if (item instanceof JMenu) {
                // A submenu is replaced by the result of searching inside it, so a submenu's own
                // text is never compared and cannot match.
                item = item((JMenu) item, text);
            }
            if (item != null && text.equals(item.getText())) {
                return item;
            }
        }
        return null;
    }

    /** A private part of a window that a user reaches by sight, such as an embedded editor. */
    public static Object field(Object o, String name) throws Exception {
        // getDeclaredField sees only fields declared by o's own runtime class, not inherited ones.
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    public static DefaultMutableTreeNode node(JTree tree, String text) {
        // A preorder walk matching on toString, so the first node in that order with the text
        // wins; null if there is none.
        Enumeration e = ((DefaultMutableTreeNode) tree.getModel().getRoot()).preorderEnumeration();
        while (e.hasMoreElements()) {
            DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
            if (text.equals(n.toString())) {
                return n;
            }
        }
        return null;
    }

    public static void select(final JTree tree, String text) throws Exception {
        final DefaultMutableTreeNode n = node(tree, text);
        // When no node has the text, n is null and the task fails on the event thread, reaching
        // the caller through invokeAndWait.
        onEdt(() -> tree.setSelectionPath(new TreePath(n.getPath())));
    }
}
