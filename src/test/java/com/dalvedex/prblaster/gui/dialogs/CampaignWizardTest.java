/*
 * Drives the press release wizard end to end against a GreenMail SMTP server on a free local port.
 * startWithContacts runs once for the class: it writes the port, disclaimer and company into the
 * saved properties, starts the server, seeds contacts, writes a small PNG and starts the main
 * window. toStep4 walks steps 1 to 3 with the helpers press, typed, click and choose. Each test
 * then sends, saves or prints from step 4. All tests share the one frame and the server field,
 * which the third test stops, replaces and purges.
 */
package com.dalvedex.prblaster.gui.dialogs;

import static org.junit.Assert.*;

import com.dalvedex.prblaster.Gui;
import com.dalvedex.prblaster.db.FBConnectionManager;
import com.dalvedex.prblaster.main.Holder;
import com.dalvedex.utilities.ekit.Ekit;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.TreeSet;

import javax.imageio.ImageIO;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The press release wizard of a configured PR Blaster with contacts in two towns and two
 * categories, driven from the main window's Tools menu as a user would.
 */
public class CampaignWizardTest {

    /**
     * Shared by every test; the server-down test assigns a new instance here, so stopServer stops
     * whichever server the field holds last.
     */
    private static GreenMail server;
    private static JFrame frame;
    /**
     * A blank 20 by 10 PNG in the home folder that the editor's image button inserts. The tests
     * find it as an inline cid part in the mail and as a file URI in the saved HTML.
     */
    private static File image;

    @BeforeClass
    public static void startWithContacts() throws Exception {
        Gui.newHome(true);
        int port;
        // Port 0 lets the system pick a free port; the socket is closed again before GreenMail
        // binds to the same number.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        // The settings are read, changed and stored back before Gui.start, so the main window
        // starts with this SMTP port, disclaimer text and company name.
        Properties settings = Gui.savedSettings();
        settings.setProperty("mail.smtp.port", String.valueOf(port));
        settings.setProperty("prblaster.disclaimer.text", "Journalists only.");
        settings.setProperty("user.information.company", "Acme PR");
        try (FileOutputStream out = new FileOutputStream(new File(Gui.home, ".bluevizia/prblaster/prblaster.properties"))) {
            settings.store(out, null);
        }
        server = new GreenMail(new ServerSetup(port, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        server.start();
        seedContacts();
        image = new File(Gui.home, "logo.png");
        ImageIO.write(new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB), "png", image);
        frame = Gui.start();
    }

    /** Contacts in Rennes and Brest (Bretagne, France), in the categories Newspapers and Radio. */
    public static void seedContacts() throws Exception {
        // Derby is chosen before a connection is requested. The literal ids in later rows refer to
        // the rows inserted before them, so they hold only when those rows get ids 1 and 2 in
        // insert order. Anne, Marc and Paul end up in Rennes and Lea in Brest, and only Paul is in
        // Radio.
        Holder.getInstance().setUsingDatabase(Holder.DATABASE_DERBY);
        Connection c = FBConnectionManager.getInstance().getConnection();
        String[] rows = {"INSERT INTO COUNTRIES (NAME) VALUES ('France')",
            "INSERT INTO REGIONS (COUNTRY_ID, NAME) VALUES (1, 'Bretagne')",
            "INSERT INTO TOWNS (COUNTRY_ID, REGION_ID, NAME) VALUES (1, 1, 'Rennes')",
            "INSERT INTO TOWNS (COUNTRY_ID, REGION_ID, NAME) VALUES (1, 1, 'Brest')",
            "INSERT INTO CATEGORIES (PARENT_CATEGORY_ID, NAME) VALUES (0, 'Newspapers')",
            "INSERT INTO CATEGORIES (PARENT_CATEGORY_ID, NAME) VALUES (0, 'Radio')",
            "INSERT INTO MEDIA_CONTACTS (TOWN_ID, CATEGORY_ID, COMPANY_NAME, CONTACT_NAME, EMAIL) VALUES (1, 1, 'Ouest', 'Anne', 'anne@ouest.example')",
            "INSERT INTO MEDIA_CONTACTS (TOWN_ID, CATEGORY_ID, COMPANY_NAME, CONTACT_NAME, EMAIL) VALUES (1, 1, 'Post', 'Marc', 'marc@post.example')",
            "INSERT INTO MEDIA_CONTACTS (TOWN_ID, CATEGORY_ID, COMPANY_NAME, CONTACT_NAME, EMAIL) VALUES (1, 2, 'Radio', 'Paul', 'paul@radio.example')",
            "INSERT INTO MEDIA_CONTACTS (TOWN_ID, CATEGORY_ID, COMPANY_NAME, CONTACT_NAME, EMAIL) VALUES (2, 1, 'Brest', 'Lea', 'lea@brest.example')"};
        for (String row : rows) {
            // Each insert runs on its own new Statement, and the connection is closed once all of
            // them have run.
            c.createStatement().executeUpdate(row);
        }
        c.close();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Sends a single mouse press 5 pixels inside the bounds of the named node's row, on the event
     * thread, so the tree reacts as to a click on that row.
     */
    private static void press(JTree tree, String name) throws Exception {
        Gui.onEdt(() -> {
            Rectangle r = tree.getPathBounds(new TreePath(Gui.node(tree, name).getPath()));
            tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, 0, 0, r.x + 5, r.y + 5, 1, false));
        });
    }

    /**
     * Sets the whole text at once, then calls every key listener's keyReleased directly with one
     * synthetic key. Listeners that react to key releases therefore see the new text, but no key
     * event is dispatched through the field.
     */
    private static void typed(JTextField field, String text) throws Exception {
        Gui.onEdt(() -> {
            field.setText(text);
            for (KeyListener l : field.getKeyListeners()) {
                l.keyReleased(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_A, 'a'));
            }
        });
    }

    /**
     * Gets the panel's field of that name, casts it to a button and clicks it on the event thread.
     */
    private static void click(Object panel, String button) throws Exception {
        Gui.onEdt(((AbstractButton) Gui.field(panel, button))::doClick);
    }

    /** The colour in the middle of the state icon the sender dialog shows on the row. */
    private static int colour(PRBlasterEmailSenderDlg sender, int row) throws Exception {
        // The renderer is asked for the row's element unselected and without focus, so the icon
        // shows the row's state and no selection look. Its colour is sampled at (8, 8), the middle
        // of the 16 by 16 image it is painted into.
        BufferedImage shown = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        Gui.onEdt(() -> {
            JList list = sender.listMediaContacts;
            Icon icon = ((JLabel) list.getCellRenderer().getListCellRendererComponent(list,
                    list.getModel().getElementAt(row), row, false, false)).getIcon();
            icon.paintIcon(list, shown.getGraphics(), 0, 0);
        });
        return shown.getRGB(8, 8);
    }

    /** The file chooser that is showing; it picks the file. */
    private static void choose(File file) throws Exception {
        // Polls every 100 ms, up to 100 times, for a showing window that holds a JFileChooser. It
        // then sets the file and approves it on the event thread, and fails if no chooser shows
        // within about 10 s.
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                JFileChooser chooser = w.isShowing() ? Gui.find((Container) w, JFileChooser.class) : null;
                if (chooser != null) {
                    Gui.onEdt(() -> {
                        chooser.setSelectedFile(file);
                        chooser.approveSelection();
                    });
                    return;
                }
            }
            Thread.sleep(100);
        }
        fail("no file chooser");
    }

    /** Steps 1 to 3 as a user fills them; the wizard then shows step 4. */
    private static PRBlasterCampaignWizard toStep4(boolean senderOnTop) throws Exception {
        // The menu click goes through later rather than onEdt, so the test thread can go on to
        // waitFor while the wizard opens.
        Gui.later(Gui.menu(frame, ResourceBundle.getBundle("com/dalvedex/prblaster/main/Res").getString("Wizard"))::doClick);
        PRBlasterCampaignWizard w = Gui.waitFor(PRBlasterCampaignWizard.class, null);
        // chkInclude and, when asked for, radioTop decide where the sender block goes: the send
        // test finds it below the body and the save test above the headline.
        click(w.panel1, "chkInclude");
        if (senderOnTop) {
            click(w.panel1, "radioTop");
        }
        Gui.onEdt(w.btnNext::doClick);

        JTree geo = (JTree) Gui.field(w.panel2, "treeGeography");
        JTree categories = (JTree) Gui.field(w.panel2, "treeCategories");
        click(w.panel2, "btnCatSelectAll");
        click(w.panel2, "chkCategoryRecursive");
        // Pressing Radio after select all leaves Radio out. The count of 3 below matches the three
        // seeded Newspapers contacts Anne, Marc and Lea, without Paul.
        press(categories, "Radio");
        click(w.panel2, "btnGeoSelectAll");
        assertEquals(3, w.panel2.getSelectedMediaContacts().size());
        // Inverting the full geography selection leaves nothing selected, so the contact count
        // drops to 0.
        click(w.panel2, "btngeoInvert");
        assertEquals(0, w.panel2.getSelectedMediaContacts().size());
        // Bretagne is pressed before chkGeoRecursive is clicked and Brest after it. The count of 2
        // that follows matches Anne and Marc in Rennes, the two addresses the send test expects.
        press(geo, "Bretagne");
        click(w.panel2, "chkGeoRecursive");
        press(geo, "Brest");
        assertEquals(2, w.panel2.getSelectedMediaContacts().size());
        Gui.onEdt(w.btnNext::doClick);

        // Step 3 starts with Next disabled, and a headline alone does not enable it.
        assertFalse(w.btnNext.isEnabled());
        typed((JTextField) Gui.field(w.panel3, "txtHeadline"), "Acme opens a shop");
        assertFalse(w.btnNext.isEnabled());
        JTextField subject = (JTextField) Gui.field(w.panel3, "txtSubject");
        // typed key by key, two characters of subject are enough
        Gui.onEdt(() -> {
            for (char c : "Sp".toCharArray()) {
                subject.dispatchEvent(new KeyEvent(subject, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
            }
        });
        // The check runs on the event thread, so it sees the state after the dispatched key events
        // were handled.
        Gui.onEdt(() -> assertTrue(w.btnNext.isEnabled()));
        // The subject is then set in full and the headline typed again, and Next must stay
        // enabled.
        Gui.onEdt(() -> subject.setText("Spring news"));
        typed((JTextField) Gui.field(w.panel3, "txtHeadline"), "Acme opens a shop");
        assertTrue(w.btnNext.isEnabled());
        Ekit ekit = (Ekit) Gui.field(w.panel3, "ekitCore");
        JTextPane pane = ekit.getEkitCore().getTextPane();
        Gui.onEdt(() -> {
            // replaceSelection inserts the body at the caret. moveCaretPosition then extends the
            // selection back over the last 14 characters, "We open today.", which the bold button
            // formats.
            pane.replaceSelection("Hello. We open today.");
            pane.moveCaretPosition(pane.getCaretPosition() - "We open today.".length());
        });
        click(ekit, "btnBold");
        // the bold button follows the caret into the plain word and back to the bold text
        AbstractButton bold = (AbstractButton) Gui.field(ekit, "btnBold");
        Gui.onEdt(() -> pane.setCaretPosition(2));
        Gui.onEdt(() -> assertFalse(bold.isSelected()));
        Gui.onEdt(() -> pane.setCaretPosition(pane.getDocument().getLength()));
        Gui.onEdt(() -> assertTrue(bold.isSelected()));
        // later is used because the image button brings up a file chooser, which choose then
        // answers with the test image.
        Gui.later(((JButton) Gui.field(ekit, "btnImageFile"))::doClick);
        choose(image);
        // Turns on the disclaimer whose text startWithContacts stored; the sent mail is later
        // checked for "Journalists".
        click(w.panel3, "chkInsertDisclaime");
        Gui.onEdt(w.btnNext::doClick);
        return w;
    }

    @Test
    public void campaignToTwoContactsSendsTheLetterToEach() throws Exception {
        PRBlasterCampaignWizard w = toStep4(false);
        // Send opens the sender dialog. Pressing play must then deliver two messages to the server
        // within 10 s.
        Gui.later(w.btnSend::doClick);
        PRBlasterEmailSenderDlg sender = Gui.waitFor(PRBlasterEmailSenderDlg.class, null);
        Gui.onEdt(sender.btnPlay::doClick);
        assertTrue(server.waitForIncomingEmail(10000, 2));

        // A TreeSet sorts the recipients, so the comparison does not depend on the order of
        // delivery.
        TreeSet<String> to = new TreeSet<>();
        for (MimeMessage m : server.getReceivedMessages()) {
            to.add(m.getAllRecipients()[0].toString());
            assertEquals("Spring news", m.getSubject());
            // The content is a multipart whose first part is the HTML letter and whose second part
            // carries the image.
            MimeMultipart related = (MimeMultipart) m.getContent();
            String html = (String) related.getBodyPart(0).getContent();
            assertTrue(html, html.contains("<h2>") && html.contains("Acme opens a shop")
                    && html.contains("<b>We open today.</b>") && html.contains("Journalists"));
            // the sender block goes below the body, the image becomes an inline part
            assertTrue(html, html.indexOf("Acme PR") > html.indexOf("We open today."));
            // The Content-ID header wraps the id in angle brackets; cutting the first and last
            // characters turns "<abc>" into "abc", the form the HTML uses after cid:.
            String cid = related.getBodyPart(1).getHeader("Content-ID")[0];
            assertTrue(html, html.contains("src=\"cid:" + cid.substring(1, cid.length() - 1) + "\""));
        }
        assertEquals("[anne@ouest.example, marc@post.example]", to.toString());

        // Waits up to 10 s for play to be enabled again before the dialog is closed.
        for (int i = 0; i < 100 && !sender.btnPlay.isEnabled(); i++) {
            Thread.sleep(100);
        }
        Gui.later(sender.btnClose::doClick);
        Gui.answer();
    }

    @Test
    public void letterIsSavedAsHtmlAndReachesPrinting() throws Exception {
        PRBlasterCampaignWizard w = toStep4(true);
        // back to the editor and on again: the letter is built anew from the editor's text
        Gui.onEdt(w.btnBack::doClick);
        Gui.onEdt(w.btnNext::doClick);
        File saved = new File(Gui.home, "letter.html");
        Gui.later(((JButton) Gui.field(w.panel4, "btnSave"))::doClick);
        choose(saved);
        Gui.sync();
        // The saved file refers to the image by its file URI rather than by cid. It may hold at
        // most one <h2>, since indexOf equals lastIndexOf, so going Back and Next did not add a
        // second headline.
        String html = new String(Files.readAllBytes(saved.toPath()));
        assertTrue(html, html.contains(image.toURI().toString()));
        assertEquals(html, html.indexOf("<h2>"), html.lastIndexOf("<h2>"));
        // the sender block on top goes in last, above the headline
        assertTrue(html, html.indexOf("Acme PR") < html.indexOf("Acme opens a shop")
                && html.indexOf("Acme opens a shop") < html.indexOf("We open today."));

        // no printer here: Java's print dialog says so; with one, its dialog is cancelled
        Gui.later(((JButton) Gui.field(w.panel4, "btnPrint"))::doClick);
        // Polls every 100 ms, up to 100 times, for a showing window other than the wizard and the
        // main frame. An option pane in it is answered with OK, and any other window is disposed.
        boolean answered = false;
        for (int i = 0; i < 100 && !answered; i++) {
            Thread.sleep(100);
            for (Window win : Window.getWindows()) {
                if (win.isShowing() && win != w && win != frame) {
                    JOptionPane message = Gui.find((Container) win, JOptionPane.class);
                    Gui.onEdt(() -> {
                        if (message != null) {
                            message.setValue(JOptionPane.OK_OPTION);
                        } else {
                            win.dispose();
                        }
                    });
                    answered = true;
                }
            }
        }
        assertTrue(answered);
        // After Cancel, the test waits up to 5 s for the wizard to stop showing, so the shared
        // frame is left without it.
        Gui.later(w.btnCancel::doClick);
        Gui.answer();
        for (int i = 0; i < 50 && w.isShowing(); i++) {
            Thread.sleep(100);
        }
    }

    @Test
    public void sendingWhileTheServerIsDownFailsAndRestartSendsOnceItIsUp() throws Exception {
        PRBlasterCampaignWizard w = toStep4(false);
        // The setup is kept so that a new GreenMail can listen on the same host and port after
        // this one stops.
        ServerSetup setup = server.getSmtp().getServerSetup();
        server.stop();
        Gui.later(w.btnSend::doClick);
        PRBlasterEmailSenderDlg sender = Gui.waitFor(PRBlasterEmailSenderDlg.class, null);
        Gui.onEdt(sender.btnPlay::doClick);
        // With the server down, the first send fails with a message that starts with the bundle's
        // cannot-connect text, and a preferences dialog then shows and is cancelled.
        String error = Gui.answer();
        assertTrue(error, error.startsWith(ResourceBundle.getBundle("com/dalvedex/prblaster/gui/dialogs/Res")
                .getString("Can_not_connect_to_your_mail_server_")));
        PreferencesDlg preferences = Gui.waitFor(PreferencesDlg.class, null);
        Gui.click(preferences.btnCancel, preferences);
        for (int i = 0; i < 100 && !sender.btnPlay.isEnabled(); i++) {
            Thread.sleep(100);
        }
        com.dalvedex.prblaster.mail.MailSender mails = (com.dalvedex.prblaster.mail.MailSender) Gui.field(sender, "mailSender");
        // After the failure, error_index is 0 and neither queued mail is marked sent. Row 0's
        // colour is kept as the failed colour and row 1's as the waiting colour.
        assertEquals(0, Gui.field(sender, "error_index"));
        assertFalse(mails.getMailQueueEntity(0).isSend() || mails.getMailQueueEntity(1).isSend());
        int failed = colour(sender, 0), waiting = colour(sender, 1);

        // The new server reuses the stored setup, so the mail.smtp.port in the settings reaches it
        // unchanged.
        server = new GreenMail(setup);
        server.start();
        // Restart is followed by an answer before play is pressed again. This time both mails
        // arrive and the queue marks both as sent.
        Gui.later(sender.btnRestart::doClick);
        Gui.answer();
        Gui.onEdt(sender.btnPlay::doClick);
        assertTrue(server.waitForIncomingEmail(10000, 2));
        for (int i = 0; i < 100 && !sender.btnPlay.isEnabled(); i++) {
            Thread.sleep(100);
        }
        assertTrue(mails.getMailQueueEntity(0).isSend() && mails.getMailQueueEntity(1).isSend());
        // failed, waiting and sent rows each show their own colour
        int sent = colour(sender, 0);
        assertTrue(failed != sent && waiting != sent && failed != waiting);
        Gui.later(sender.btnClose::doClick);
        Gui.answer();
        // Purging the replacement server's mailboxes keeps these two messages out of the counts
        // and received lists of a later test.
        server.purgeEmailFromAllMailboxes();
    }
}
