/*
 * Draws a small copy of a scroll pane's view: the whole view appears faded, the visible part
 * appears at full strength inside a red frame, and pressing or dragging on the map scrolls the
 * view. setComponent finds the viewport and registers a listener, so each viewport change calls
 * process. process sizes the map to the view's aspect ratio and schedules a repaint. paint renders
 * the view into a cached image at the map's scale, and drag turns a map point back into view
 * coordinates. The viewport, the two images and the valid flag are shared by all four methods.
 */
package com.dalvedex.prmanager.utils;

import com.bluevizia.util.pref.IPreferences;

import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.image.BufferedImage;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageProducer;
import java.awt.image.RGBImageFilter;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A mini view of a large component:
 * In scrollable components this class uses the viewport to track state changes and scrolling.
 * In other components use the method <code>setComponent</code> to associate this class with your large component.
 */
public class ZoomMap extends JPanel {
    /**
     * The viewport being tracked; process overwrites it on every call, and when it is null paint
     * and drag do nothing.
     */
    JViewport viewport;
    /**
     * Kept as a single field so that setComponent can remove the same listener instance it added
     * before attaching to a new viewport.
     */
    ChangeListener changeListener =
            new ChangeListener() {
                public void stateChanged(ChangeEvent e) {
                    process((JViewport) e.getSource());
                }
            };

    /**
     * Full-colour snapshot of the view at map size; paint draws only the part of it inside the
     * visible rectangle.
     */
    BufferedImage buffer;
    /**
     * Faded copy of buffer, made from the same pixels and drawn first as the background for the
     * whole view.
     */
    Image greybuffer;
    /**
     * Set from the view's isValid() after each snapshot; while it stays false, every paint renders
     * the view again instead of reusing buffer.
     */
    boolean valid = false;

    public ZoomMap() {
        setCursor(new Cursor(Cursor.HAND_CURSOR));

        // Press, release and drag all go through drag, so a single click moves the view as well as
        // a drag does.
        addMouseListener(
                new MouseAdapter() {
                    public void mousePressed(MouseEvent e) {
                        drag(e.getPoint());
                    }

                    public void mouseReleased(MouseEvent e) {
                        drag(e.getPoint());
                    }
                }
        );
        addMouseMotionListener(
                new MouseMotionAdapter() {
                    public void mouseDragged(MouseEvent e) {
                        drag(e.getPoint());
                    }
                }
        );

    }

    /**
     * Set the componennt that will be tracked by this map.
     */
    public void setComponent(Container c) {
        // The old listener is detached first; otherwise the old viewport would keep calling
        // process and pull this.viewport back to it.
        if (viewport != null) viewport.removeChangeListener(changeListener);
        viewport = null;
        buffer = null;

        // Accepts either a JScrollPane or a container whose first child is one; anything else,
        // including null, leaves viewport null.
        if (c instanceof JScrollPane)
            viewport = ((JScrollPane) c).getViewport();
        else if (c != null && c.getComponentCount() > 0 && c.getComponent(0) instanceof JScrollPane)
            viewport = ((JScrollPane) c.getComponent(0)).getViewport();
        else {
            // With no viewport the map collapses to zero preferred size, so it takes no room in
            // the layout.
            setPreferredSize(new Dimension(0, 0));
            invalidate();
        }
        if (viewport != null)
            viewport.addChangeListener(changeListener);
        // Called with null too, which only stores null and returns; a real viewport is sized
        // straight away without waiting for the first scroll event.
        process(viewport);
    }

    void process(JViewport viewport) {
        this.viewport = viewport;
        if (viewport == null)
            return;
        Dimension vs = viewport.getViewSize();
        Dimension cs = getSize();
        // nothing to lay out until this component and the view have a width
        if (cs.width == 0 || vs.width == 0) return;
        // The width fills the component and the height keeps the view's aspect ratio. For example,
        // a 1000x3000 view in a 200-wide map gives 200x600.
        Dimension ns = new Dimension(cs.width, vs.height * cs.width / vs.width);
        if (getParent() == null) return;
        Dimension ps = getParent().getSize();
        // limit the map to a third of the parent's height
        if (ns.height * 3 > ps.height) {
            // Both sides scale so the height is a third of the parent's. Continuing the example
            // with a parent 900 high: 600*3 > 900, so the size becomes (200*900/600/3, 900/3) =
            // 100x300.
            ns = new Dimension(ns.width * ps.height / ns.height / 3, ps.height / 3);
        }
        // The preferred size is changed and the parent re-laid-out only when the size changed;
        // re-laying out on every scroll event would be wasted work.
        if (!getPreferredSize().equals(ns) || getSize().height != ns.height) {
            invalidate();
            setPreferredSize(ns);
            getParent().validate();
        }
        // The repaint happens within 500 ms, so the many change events during a drag can be merged
        // into fewer paints.
        repaint(500);
    }

    public void paint(Graphics graphics) {
        super.paint(graphics);
        if (viewport == null) {
            return;
        }
        Graphics2D g = (Graphics2D) graphics;
        Dimension ns = getPreferredSize();
        Dimension cs = getSize();
        // A single scale factor, taken from the height, is used for both axes, because process
        // kept the view's aspect ratio; 300/3000 gives 0.1.
        double scale = (double) ns.height / viewport.getViewSize().height;
        // Centres the map horizontally when the component is wider than the preferred width that
        // process set.
        g.translate((cs.width - ns.width) / 2, 0);
        // The view is rendered again when it was invalid last time, when there is no snapshot yet,
        // or when the preferred size no longer matches the snapshot.
        if (!valid || buffer == null || buffer.getWidth() != getPreferredSize().width || buffer.getHeight() != getPreferredSize().height) {
            buffer = new BufferedImage(getPreferredSize().width, getPreferredSize().height, BufferedImage.TYPE_4BYTE_ABGR);
            Graphics2D bg = (Graphics2D) buffer.getGraphics();
            bg.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            bg.scale(scale, scale);
            viewport.getView().paint(bg);
            valid = viewport.getView().isValid();
            ImageProducer src = buffer.getSource();
            ImageProducer flt = new FilteredImageSource(src, new RGBImageFilter() {
                public int filterRGB(int x, int y, int rgb) {
                    // Masks off bits of each pixel's top (alpha) byte, so the copy draws
                    // semi-transparent; the mask depends on the platform flag.
                    return rgb & (IPreferences.IS_MAC ? 0x77ffffff : 0xBbffffff);
                }
            });
            greybuffer = createImage(flt);
        }
        // The faded whole view is drawn first, then the full-strength buffer is drawn clipped to
        // the visible rectangle scaled to map coordinates.
        g.drawImage(greybuffer, 0, 0, this);
        Rectangle vr = viewport.getViewRect();
        Rectangle r = new Rectangle((int) (vr.x * scale), (int) (vr.y * scale), (int) (vr.width * scale), (int) (vr.height * scale));
        g.setClip(r);
        g.drawImage(buffer, 0, 0, this);
        g.setClip(null);
        g.setColor(new Color(0xBc0000));
        g.drawRect(r.x, r.y, r.width, r.height);
    }

    void drag(Point p) {
        if (viewport == null)
            return;
        // Undoes the centring offset that paint applied, so the point is relative to the drawn
        // map.
        p.translate(-(getSize().width - getPreferredSize().width) / 2, 0);
        Rectangle r = new Rectangle(getPreferredSize());
        Rectangle vr = viewport.getViewRect();
        Dimension vs = viewport.getViewSize();

        // Map-to-view ratio, the inverse of paint's scale; a 300-high map of a 3000-high view
        // gives 10.
        double d = (double) vs.height / r.height;
        // Centres the visible rectangle on the point. For example, (50,150) with d=10 and a
        // 400x600 view rect gives (300,1200).
        p = new Point((int) (p.x * d) - vr.width / 2, (int) (p.y * d) - vr.height / 2);
        // The position is clamped to the far edges first and then to zero, so a view smaller than
        // the viewport ends up at 0 rather than at a negative position.
        if (p.x + vr.width > vs.width) {
            p.x = vs.width - vr.width;
        }

        if (p.y + vr.height > vs.height)
            p.y = vs.height - vr.height;

        if (p.x < 0)
            p.x = 0;
        if (p.y < 0)
            p.y = 0;

        viewport.setViewPosition(p);

    }

}
