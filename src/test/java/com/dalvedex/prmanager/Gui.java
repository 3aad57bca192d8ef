package com.dalvedex.prmanager;

import com.dalvedex.prmanager.main.MainAppEnglishDemo;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Drives the program's windows the way a user does: finds shown components, clicks them later on
 * the event thread (so that a modal dialog they open does not block the test) and waits.
 */
public class Gui {

    public static void newUser() throws Exception {
        System.setProperty("user.home", Files.createTempDirectory("prm-user").toString());
    }

    /** Starts MainAppEnglishDemo as a user within the trial does: Continue on the trial nag. */
    public static void startWithinTrial(String[] args) {
        new Thread() {
            public void run() {
                try {
                    click("Continue");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }.start();
        MainAppEnglishDemo.main(args);
    }

    /** Runs r on the event thread and waits for it (also while a modal dialog is open). */
    public static void edt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    public static void later(Runnable r) {
        SwingUtilities.invokeLater(r);
    }

    /** The first shown window of this class, waiting up to 20 s for it. */
    public static Window window(Class cls) throws Exception {
        for (int i = 0; i < 200; i++) {
            Window[] ws = Window.getWindows();
            for (int j = 0; j < ws.length; j++)
                if (cls.isInstance(ws[j]) && ws[j].isShowing())
                    return ws[j];
            Thread.sleep(100);
        }
        throw new AssertionError("no window " + cls.getName());
    }

    /** The shown dialog with this title, waiting up to 20 s for it. */
    public static Dialog dialog(String title) throws Exception {
        for (int i = 0; i < 200; i++) {
            Window[] ws = Window.getWindows();
            for (int j = 0; j < ws.length; j++)
                if (ws[j] instanceof Dialog && ws[j].isShowing() && title.equals(((Dialog) ws[j]).getTitle()))
                    return (Dialog) ws[j];
            Thread.sleep(100);
        }
        throw new AssertionError("no dialog " + title);
    }

    /** The address of the page shown in c, waiting up to 5 s for it. */
    public static String page(Container c) throws Exception {
        for (int i = 0; i < 50; i++) {
            JEditorPane p = (JEditorPane) find(c, JEditorPane.class, null);
            if (p != null && p.getPage() != null)
                return p.getPage().toString();
            Thread.sleep(100);
        }
        return null;
    }

    /** The first shown text component that takes input. */
    public static JTextComponent editable(Container c) {
        Component[] cs = c.getComponents();
        for (int i = 0; i < cs.length; i++) {
            if (cs[i] instanceof JTextComponent && cs[i].isShowing() && ((JTextComponent) cs[i]).isEditable())
                return (JTextComponent) cs[i];
            if (cs[i] instanceof Container && editable((Container) cs[i]) != null)
                return editable((Container) cs[i]);
        }
        return null;
    }

    /** The first shown component of this class in c whose text (if given) is text. */
    public static Component find(Container c, Class cls, String text) {
        Component[] cs = c.getComponents();
        for (int i = 0; i < cs.length; i++) {
            if (!cs[i].isShowing())
                continue;
            if (cls.isInstance(cs[i]) && (text == null || text.equals(text(cs[i]))))
                return cs[i];
            if (cs[i] instanceof Container) {
                Component f = find((Container) cs[i], cls, text);
                if (f != null)
                    return f;
            }
        }
        return null;
    }

    static String text(Component c) {
        if (c instanceof AbstractButton)
            return ((AbstractButton) c).getText();
        if (c instanceof JTextComponent)
            return ((JTextComponent) c).getText();
        return null;
    }

    /** Clicks the button with this text in any shown window, waiting up to 20 s for it. */
    public static void click(String text) throws Exception {
        for (int i = 0; i < 200; i++) {
            Window[] ws = Window.getWindows();
            for (int j = 0; j < ws.length; j++) {
                final AbstractButton b = ws[j].isShowing() ? (AbstractButton) find(ws[j], AbstractButton.class, text) : null;
                if (b != null && b.isEnabled()) {
                    // an option pane resets its answer when its dialog has handled being shown,
                    // which the showing thread posts just after the dialog shows
                    idle();
                    later(new Runnable() {
                        public void run() {
                            b.doClick();
                        }
                    });
                    idle();
                    return;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no button " + text);
    }

    /** Clicks the shown button with this text in c. */
    public static void click(Container c, String text) throws Exception {
        click((AbstractButton) find(c, AbstractButton.class, text));
    }

    public static void click(final AbstractButton b) throws Exception {
        later(new Runnable() {
            public void run() {
                b.doClick();
            }
        });
        idle();
    }

    /** Types the text at the end of the field, key by key, as the keyboard does. */
    public static void type(final JTextComponent c, final String s) throws Exception {
        edt(new Runnable() {
            public void run() {
                for (int i = 0; i < s.length(); i++) {
                    c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, s.charAt(i)));
                    c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_A, s.charAt(i)));
                }
            }
        });
    }

    /** Waits until the event thread has handled what is queued. */
    public static void idle() throws Exception {
        Thread.sleep(200);
        edt(new Runnable() {
            public void run() {
            }
        });
    }
}
