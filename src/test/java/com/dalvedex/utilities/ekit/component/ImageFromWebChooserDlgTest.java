/*
 * Tests the editor's web image chooser against an HTTP server on the loopback address and a free
 * port. A request whose path ends in .html gets a page with two images; any other path gets the
 * same PNG. The test enters the page URL and presses Go, then waits for the list to fill. It then
 * selects the second image, presses Insert, and checks the returned URL and that the dialog is
 * closed.
 */
package com.dalvedex.utilities.ekit.component;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;
import javax.swing.DefaultListModel;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The web image chooser of the editor against a page served on this machine.
 */
public class ImageFromWebChooserDlgTest {

    @Test
    public void listsTheImagesOfAPageAndReturnsTheChosenOne() throws Exception {
        // A 30 × 20 black PNG, returned for every non-page request.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 0 lets the system pick a free port; backlog 0 takes the system default.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", exchange -> {
            boolean page = exchange.getRequestURI().getPath().endsWith(".html");
            // The relative "img/a.png" resolves against /news/ to /news/img/a.png, while
            // "/img/b.png" stays at the root.
            byte[] body = page ? "<html><body><img src=\"img/a.png\"><p>News</p><img src=\"/img/b.png\"></body></html>".getBytes()
                    : png.toByteArray();
            exchange.getResponseHeaders().set("Content-Type", page ? "text/html" : "image/png");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        http.start();
        // The real port can only be read after binding.
        String site = "http://127.0.0.1:" + http.getAddress().getPort();
        try {
            ImageFromWebChooserDlg dlg = new ImageFromWebChooserDlg(null);
            // invokeLater queues the showing without waiting for it; the invokeAndWait below runs
            // after it on the event thread.
            SwingUtilities.invokeLater(() -> dlg.setVisible(true));
            SwingUtilities.invokeAndWait(() -> {
                dlg.txtURL.setText(site + "/news/page.html");
                dlg.btnGo.doClick();
            });
            DefaultListModel images = (DefaultListModel) dlg.imagesList.getModel();
            // Polls up to 100 times 100 ms, about 10 seconds, and stops as soon as both images are
            // listed.
            for (int i = 0; i < 100 && images.size() < 2; i++) {
                Thread.sleep(100);
            }
            // DefaultListModel prints as "[a, b]" in list order, so this checks both the resolved
            // URLs and the page order.
            assertEquals("[" + site + "/news/img/a.png, " + site + "/img/b.png]", images.toString());
            SwingUtilities.invokeAndWait(() -> {
                dlg.imagesList.setSelectedIndex(1);
                dlg.btnInsert.doClick();
            });
            assertEquals(site + "/img/b.png", dlg.getSelectedURL());
            assertFalse(dlg.isShowing());
        } finally {
            // In finally so the port is released even when an assertion fails; 0 means no delay.
            http.stop(0);
        }
    }
}
