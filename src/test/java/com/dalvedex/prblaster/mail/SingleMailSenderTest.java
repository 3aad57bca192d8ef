package com.dalvedex.prblaster.mail;

import static org.junit.Assert.*;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SingleMailSenderTest {

    private GreenMail server;

    @Before
    public void startServer() {
        // Port 25 matches the "25" passed to each sender. A new server for each test keeps
        // received messages from carrying over.
        server = new GreenMail(new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void testMailArrivesAsHtmlFromTheSender() throws Exception {
        // Collects every event the observer receives; an empty buffer at the end means none
        // arrived.
        final StringBuffer events = new StringBuffer();
        SingleMailSender sender = new SingleMailSender("127.0.0.1", "25", false, "", "", "Press Office",
                "press@example.org", new com.dalvedex.prblaster.gui.Observer() {
                    public void notify(String event) {
                        events.append(event);
                    }
                });
        assertTrue(sender.sendEmail("editor@example.org", "Test", "<b>Hello</b>"));
        assertTrue(server.waitForIncomingEmail(5000, 1));
        MimeMessage msg = server.getReceivedMessages()[0];
        assertEquals("Test", msg.getSubject());
        assertEquals("editor@example.org", msg.getAllRecipients()[0].toString());
        assertTrue(msg.getFrom()[0].toString().contains("press@example.org"));
        assertTrue(msg.getContentType().startsWith("text/html"));
        assertEquals("<b>Hello</b>", GreenMailUtil.getBody(msg));
        assertEquals("", events.toString());
    }

    @Test
    public void testRefusedLoginIsReported() throws Exception {
        final StringBuffer events = new StringBuffer();
        com.dalvedex.prblaster.gui.Observer observer = new com.dalvedex.prblaster.gui.Observer() {
            public void notify(String event) {
                events.append(event).append(' ');
            }
        };
        // The server account logs in as press with password secret, while the sender has
        // authentication on and the password wrong.
        server.setUser("press@example.org", "press", "secret");
        assertFalse(new SingleMailSender("127.0.0.1", "25", true, "press", "wrong", "Press Office",
                "press@example.org", observer).sendEmail("editor@example.org", "Test", "x"));
        // Each event is followed by a space, so this string means exactly one event.
        assertEquals("error_wrong_authentification ", events.toString());
        assertEquals(0, server.getReceivedMessages().length);
    }
}
