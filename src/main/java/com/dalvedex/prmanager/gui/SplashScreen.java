/*
 * Shows a centered borderless window with a locale-specific splash image and draws a progress bar
 * and message under it. advance posts a repaint to the Swing event thread and blocks its caller in
 * wait() until paint calls notify, so each step is drawn before loading continues. paint
 * double-buffers through an offscreen image created on first use, and dispose closes the window.
 */
package com.dalvedex.prmanager.gui;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Window;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

public class SplashScreen extends Canvas {
    
    // Window for splash screen
    private Window win;
    // Image to display
    private Image image;
    // For Double Buffering
    private Image offscreenImg;
    private Graphics offscreenGfx;
    // ProgressBar
    private int progress;
    /**
     * Number of steps that fill the bar; paint divides by it, so it must not be zero.
     */
    private int parts=14; // number of parts to load.
    /**
     * Constructor
     *
     * @param _parts number of parts to load
     */
    public SplashScreen(int _parts) {
        // Setup parts
        parts=_parts;
        // Hourglass icon
       this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // Load image
        MediaTracker tracker = new MediaTracker(this);
        // Only French, Dutch and German have their own images; any other language uses
        // splash_en.png.
        String language = Locale.getDefault().getLanguage();
        if(!language.equals("fr") && !language.equals("nl") && !language.equals("de"))
            language = "en";
        image = getToolkit().getImage(getClass().getResource("/com/dalvedex/prmanager/images/splash_" + language +  ".png"));
        tracker.addImage(image, 0);
        try {
            // Blocks until the image has loaded so its size is known for sizing the window;
            // exceptions are ignored.
            tracker.waitForAll();
        } catch(Exception ex) {
        }
        // Setup Window
        win = new Window(new Frame());
        Dimension screen = getToolkit().getScreenSize();
        // Adds one pixel on each side for the black border that paint draws around the image at
        // (1,1).
        Dimension size = new Dimension(image.getWidth(this) + 2, image.getHeight(this) + 2);
        win.setSize(size);
        win.setLayout(new BorderLayout());
        win.add("Center", this);
        // Centers the window; e.g. a 1920-wide screen and a 402-wide window give x = 759.
        win.setLocation((screen.width - size.width) / 2, (screen.height - size.height) / 2);
        win.validate();
        win.show();
    }
    
    public void dispose() {
        win.dispose();
    }
    
    /**
     * The caller holds this object's monitor but releases it in wait(), which lets the
     * synchronized paint run on the event thread and notify it. The message label is drawn in a
     * 22-pixel-high strip at y=193, inset 15 pixels from each side.
     */
    public synchronized void advance(final String message) {
        SwingUtilities.invokeLater(
            new Runnable() {
                public void run() {
                    // Bring to front when loading is started
                    win.toFront();
                    // Advance progress
                    progress++;
                    // Create Label
                    JLabel label = new JLabel(message);
                    label.setForeground(Color.black);
                    label.setHorizontalAlignment(JLabel.CENTER);
                    // Draw Label
                    Graphics g = getGraphics();
                    paint(g);
                    // calculate progressWidth
                    int w = getSize().width - 30;
                    label.setSize(w, 22);
                    Graphics labelGraphics = g.create(15, 193, w, 22);
                    label.paint(labelGraphics);
                    labelGraphics.dispose();
                    g.dispose();
                }
            });
        // Wait for paint operations to complete
        try {
            // Woken by the notify at the end of paint, which also fires on any other repaint.
            wait();
        } catch(InterruptedException ie) {
            Thread.currentThread().interrupt();
        }
    }
    public void setText(String s) {
        
        Graphics g = this.getGraphics();
        // Draws straight onto the screen graphics, so the text is lost at the next paint.
        g.drawString(s, 20, 208);
        g.dispose();
        
    }
    
    /**
     * Skips the default background clear, since paint redraws the border and image over the area.
     */
    public void update(Graphics g) {
        paint(g);
    }
    
    public synchronized void paint(Graphics g) {
        Dimension size = getSize();
        if(offscreenImg == null) {
            offscreenImg = createImage(size.width, size.height);
            offscreenGfx = offscreenImg.getGraphics();
        }
        offscreenGfx.setColor(Color.black);
        offscreenGfx.drawRect(0, 0, size.width - 1, size.height - 1);
        offscreenGfx.drawImage(image, 1, 1, this);
        offscreenGfx.setColor(new Color(0xfb, 0xe3, 0xb0));
        // Bar width is capped at 383 pixels; with parts=14 and progress=7, 383*7/14 = 191. The min
        // keeps extra steps from overrunning the bar.
        offscreenGfx.fillRect(9, 196, (383 * Math.min(progress, parts)) / parts, 16);
        g.drawImage(offscreenImg, 0, 0, this);
        notify();
    }
    /**
     * Advances the bar 15 times at 1120 ms intervals with empty messages, then closes the window;
     * an interruption ends the loop early but the window is still disposed.
     */
    public void updateGraphics(int x) {
        
        int i=0;
        
        try {
            for (i = 0; i < 15; i++) {
                Thread.sleep(1120);
                System.out.println(i);
                this.advance("");
            }
        } catch (InterruptedException ex) {
        }
        dispose();
        
    }
}
