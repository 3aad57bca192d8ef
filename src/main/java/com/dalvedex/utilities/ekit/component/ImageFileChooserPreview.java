/*
 * Shows, as an accessory of a file chooser, a small preview of the image file the chooser has
 * selected. The constructor subscribes to the chooser's selected-file changes, propertyChange
 * loads and scales the file into the thumbnail field, and paintComponent draws that field.
 */
package com.dalvedex.utilities.ekit.component;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFileChooser;

/**
 * Accessory of a file chooser that shows a thumbnail of the selected image file.
 */
public class ImageFileChooserPreview extends JComponent implements PropertyChangeListener {

    private static final int SIZE = 100;
    private Image thumbnail = null;

    public ImageFileChooserPreview(JFileChooser chooser) {
        // The preferred size leaves a 5-pixel margin on each side of the SIZE square, which
        // matches the 5,5 offset paintComponent draws at.
        setPreferredSize(new Dimension(SIZE + 10, SIZE + 10));
        chooser.addPropertyChangeListener(JFileChooser.SELECTED_FILE_CHANGED_PROPERTY, this);
    }

    public void propertyChange(PropertyChangeEvent e) {
        // Cleared first, so a directory, a null selection or a file that is not an image leaves
        // the preview empty instead of showing the previous picture.
        thumbnail = null;
        File file = (File)e.getNewValue();
        if (file != null && file.isFile()) {
            ImageIcon icon = new ImageIcon(file.getPath());
            int width = icon.getIconWidth();
            int height = icon.getIconHeight();
            // ImageIcon reports -1 for width and height when the file cannot be loaded as an
            // image, so such files get no thumbnail.
            if (width > 0 && height > 0) {
                // Scaled down proportionally so the longer side is SIZE pixels at most.
                double factor = Math.min(1.0, (double)SIZE / Math.max(width, height));
                // For example, 400x200 gives factor 0.25 and a 100x50 thumbnail, while 60x40 gives
                // min(1.0, 1.67) = 1, so it stays 60x40.
                thumbnail = icon.getImage().getScaledInstance((int)(width * factor),
                        (int)(height * factor), Image.SCALE_SMOOTH);
            }
        }
        repaint();
    }

    protected void paintComponent(Graphics g) {
        if (thumbnail != null) {
            new ImageIcon(thumbnail).paintIcon(this, g, 5, 5);
        }
    }
}
