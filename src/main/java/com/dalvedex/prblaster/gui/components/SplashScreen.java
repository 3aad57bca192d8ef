/*
 * The constructor builds, centres and shows the window at once; advance then steps the bar, and
 * dispose closes the window after any steps already queued.
 */
package com.dalvedex.prblaster.gui.components;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

/**
 * Centred start-up window: the program's picture over a progress bar that advance moves one part
 * on, with the step's message. Called off the event thread; the updates are queued on it.
 */
public class SplashScreen {

    private JWindow win = new JWindow();
    private JProgressBar progressBar = new JProgressBar();

    public SplashScreen(int parts) {
        JPanel panel = new JPanel(new BorderLayout());
        panel.setBorder(BorderFactory.createLineBorder(Color.black));
        // A missing image leaves only the progress bar in the window.
        URL image = getClass().getResource("/com/dalvedex/prblaster/images/splash/PR_BLASTER_ABOUT.png");
        if (image != null) {
            panel.add(new JLabel(new ImageIcon(image)), BorderLayout.CENTER);
        }
        // The bar's maximum is parts, so it is full after parts calls to advance; with parts 4
        // each call adds a quarter.
        progressBar.setMaximum(parts);
        progressBar.setStringPainted(true);
        // An empty string keeps the painted bar from showing a percentage before the first
        // message.
        progressBar.setString("");
        panel.add(progressBar, BorderLayout.SOUTH);
        win.getContentPane().add(panel);
        win.pack();
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        // Example: on a 1280-pixel-wide screen a 400-pixel-wide window goes to x = 440.
        win.setLocation((screen.width - win.getWidth()) / 2, (screen.height - win.getHeight()) / 2);
        win.setVisible(true);
    }

    public void advance(final String message) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                progressBar.setValue(progressBar.getValue() + 1);
                progressBar.setString(message);
            }
        });
    }

    public void dispose() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                win.dispose();
            }
        });
    }
}
