/*
 * Runs the program for a new user with no saved settings, which makes the configuration wizard
 * open. The test then walks its cards: validation messages, the help dialog, a test e-mail that
 * fails and one that reaches a local GreenMail SMTP server, and finally the saved settings. Every
 * step works on one wizard instance and depends on the steps before it. A click that raises a
 * modal message box returns at once, and Gui.answer then closes that box.
 */
package com.dalvedex.prblaster.configwizard;

import static org.junit.Assert.*;

import com.dalvedex.prblaster.Gui;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.io.File;
import java.text.MessageFormat;
import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.JTextPane;

import org.junit.BeforeClass;
import org.junit.Test;

public class ConfigWizardDialogTest {

    @BeforeClass
    public static void newUser() throws Exception {
        // False leaves no settings file, which is what makes the wizard appear on start.
        Gui.newHome(false);
    }

    @Test
    public void firstStartCreatesTheDatabaseAndTheWizardSavesTheSettings() throws Exception {
        Gui.start();
        final ConfigWizardDialog w = Gui.waitFor(ConfigWizardDialog.class, null);
        assertTrue(new File(Gui.home, ".bluevizia/prblaster/database_pr").isDirectory());
        // the defaults are written before the wizard is answered
        assertEquals("25", Gui.savedSettings().getProperty("mail.smtp.port"));

        Gui.onEdt(() -> {
            w.txtName.setText("Jane Press");
            // An address the first card rejects, as the next assertion shows.
            w.txtEmail.setText("jane@example");
            w.txtReplyAddress.setText("reply@example.org");
            w.txtTestEmail.setText("test@example.org");
        });
        Gui.click(w.btnNext, null);
        assertEquals(ConfigWizardDialog.res.getString("Invalid_value_for_email"), Gui.answer());
        Gui.onEdt(() -> w.txtEmail.setText("jane@example.org"));
        Gui.click(w.btnNext, null);
        // After a valid first card the wizard has moved on to card 1.
        assertEquals(1, w.getCurrentPanel());

        Gui.click(w.btnNext, null);
        assertEquals(ConfigWizardDialog.res.getString("Please,_fill_mail_server_name_or_IP_address"), Gui.answer());
        Gui.click(w.btnHelp, null);
        // Matches only a dialog titled exactly "Help".
        JDialog help = Gui.waitFor(JDialog.class, "Help");
        assertTrue(Gui.find(help.getContentPane(), JTextPane.class).getText().contains("SMTP"));
        Gui.onEdt(help::dispose);

        Gui.onEdt(() -> {
            w.txtMailServer.setText("127.0.0.1");
            w.txtMailServerPort.setText("2525");
            // Index 3 is checked against fontNames[3] at the end, so the saved font name is
            // compared with the same entry.
            w.comboFontNames.setSelectedIndex(3);
        });
        // Three more Nexts reach the card that has the test e-mail button.
        for (int card = 1; card <= 3; card++) {
            Gui.click(w.btnNext, null);
        }
        // nothing listens on the SMTP port: the test e-mail reports the refused connection
        Gui.click(w.btnSendTestEmail, null);
        assertEquals(ConfigWizardDialog.res.getString("Cannot_connect_to_the_specified_mail_server"), Gui.answer());
        // The failed send returns the wizard to card 1, so the three Nexts are repeated.
        assertEquals(1, w.getCurrentPanel());
        for (int card = 1; card <= 3; card++) {
            Gui.click(w.btnNext, null);
        }
        // the test e-mail goes to the port entered in the wizard
        GreenMail server = new GreenMail(new ServerSetup(2525, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        server.start();
        try {
            Gui.click(w.btnSendTestEmail, null);
            assertEquals(MessageFormat.format(ConfigWizardDialog.res.getString("Test_email_is_sent_to_address_"),
                    "test@example.org"), Gui.answer());
            assertEquals(1, server.getReceivedMessages().length);
        } finally {
            server.stop();
        }
        // Passing w makes click wait until the wizard hides.
        Gui.click(w.btnNext, w);
        assertFalse(w.isShowing());
        assertTrue(w.isConfirmed());

        Properties saved = Gui.savedSettings();
        assertEquals("Jane Press", saved.getProperty("user.name"));
        assertEquals("reply@example.org", saved.getProperty("user.reply.address"));
        assertEquals("127.0.0.1", saved.getProperty("mail.smtp.host"));
        assertEquals("2525", saved.getProperty("mail.smtp.port"));
        assertEquals(w.fontNames[3], saved.getProperty("disclaimer.font.name"));
    }
}
