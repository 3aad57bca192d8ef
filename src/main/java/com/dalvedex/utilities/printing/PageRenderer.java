package com.dalvedex.utilities.printing;

import com.dalvedex.utilities.ekit.component.ExtendedHTMLEditorKit;

import java.awt.Window;
import java.awt.print.PrinterException;

import javax.swing.JEditorPane;
import javax.swing.JOptionPane;

/**
 * Prints an HTML page: lays it out in an editor pane, shows the print dialog and prints it, split
 * into pages at the page width. The mode is not used.
 */
public class PageRenderer {

    public PageRenderer(Window owner, String html, int mode) {
        JEditorPane pane = new JEditorPane();
        pane.setEditorKit(new ExtendedHTMLEditorKit());
        pane.setText(html);
        try {
            pane.print();
        }
        catch (PrinterException ex) {
            // A spooling failure tells its reason in its cause.
            JOptionPane.showMessageDialog(owner, ex.getCause() != null ? ex.getCause().getMessage() : ex.getMessage());
        }
    }
}
