package com.dalvedex.utilities.ekit;

import com.dalvedex.utilities.ekit.component.ExtendedHTMLDocument;
import com.dalvedex.utilities.ekit.component.ExtendedHTMLEditorKit;
import com.dalvedex.utilities.ekit.component.ImageFileChooser;
import com.dalvedex.utilities.ekit.component.ImageFromWebChooserDlg;

import java.awt.BorderLayout;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.html.HTML;

/**
 * The HTML editor panel: a text pane on ExtendedHTMLEditorKit in a scroll pane, and the actions
 * that insert images. It has no tool bar; Ekit puts one above it.
 */
public class EkitCore extends javax.swing.JPanel {

    private JTextPane textPane = new JTextPane();
    private JScrollPane scrollPane = new JScrollPane();
    /**
     * Owner of the image choosers.
     */
    private JDialog parentDialog = null;

    public EkitCore() {
        textPane.setEditorKit(new ExtendedHTMLEditorKit());
        setLayout(new BorderLayout());
        scrollPane.getViewport().add(textPane, null);
        add(scrollPane, BorderLayout.CENTER);
    }

    public JTextPane getTextPane() {
        return textPane;
    }

    /**
     * The document the text pane shows now.
     */
    public ExtendedHTMLDocument getExtendedHtmlDoc2() {
        return (ExtendedHTMLDocument)textPane.getDocument();
    }

    public void setParentDialog(JDialog parentDialog) {
        this.parentDialog = parentDialog;
    }

    /**
     * Inserts an image at the caret; src is an absolute URL.
     */
    public void insertImage(String src) {
        try {
            ((ExtendedHTMLEditorKit)textPane.getEditorKit()).insertHTML(getExtendedHtmlDoc2(),
                    textPane.getCaretPosition(), "<img src=\"" + src + "\">", 0, 0, HTML.Tag.IMG);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void insertImageFromFile() {
        ImageFileChooser chooser = new ImageFileChooser();
        if (chooser.showOpenDialog(parentDialog) == JFileChooser.APPROVE_OPTION) {
            File file = chooser.getSelectedFile();
            // An absolute file: URL, since the letter has no base to resolve a relative one.
            insertImage(file.getAbsoluteFile().toURI().toString());
        }
    }

    public void insertImageFromWeb() {
        ImageFromWebChooserDlg dlg = new ImageFromWebChooserDlg(parentDialog);
        dlg.setVisible(true);
        if (dlg.getSelectedURL() != null)
            insertImage(dlg.getSelectedURL());
    }
}
