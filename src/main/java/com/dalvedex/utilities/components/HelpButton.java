/*
 * An icon-only button that, when clicked, opens a modal dialog showing a help file read through
 * FileUtil. The language passed to FileUtil is a static shared by all instances, and each
 * constructor resets it from the default locale. The dialog's content type follows the file
 * extension. The dialog is sized 350 by 250 and centred on the screen.
 */
package com.dalvedex.utilities.components;

import com.dalvedex.utilities.file.FileUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

public class HelpButton extends JButton {
    private String file;
     private static String path = "/com/dalvedex/prblaster/txt/"; // default path (can be changed with setPath)
     private static String lang = "en"; // default language (can be changed with setLang)

      /**
       * Supplies the localized tooltip, dialog title and close-button label.
       */
      static ResourceBundle res = ResourceBundle.getBundle("com.dalvedex.utilities.components.Res");

    public HelpButton(String file) {
        super(new ImageIcon(HelpButton.class.getResource("short_help.gif")));
        setText("");
        setToolTipText(res.getString("Help"));
        this.file = file;
        // Overwrites the shared lang, so a setLang call made before constructing a button is
        // replaced by the locale's language, for example de for a German locale.
        lang =  Locale.getDefault().getLanguage().toLowerCase();
        System.out.println("HelpButton --> " + lang);

        addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                showDialog();
            }
        });

    }

    public static void setPath(String path) {
        HelpButton.path = path;
    }

    public static void setLang(String lang) {
        HelpButton.lang = lang;
    }

    private Frame getParentFrame() {
        return JOptionPane.getFrameForComponent(this);
    }

    /**
     * Builds a new dialog on every call; because it is modal, setVisible blocks until the dialog
     * is closed.
     */
    public synchronized void showDialog() {
        final JDialog dlg = new JDialog(getParentFrame(), true);
        JTextPane info = new JTextPane();
        dlg.getContentPane().add(new JScrollPane(info), BorderLayout.CENTER);
        JPanel bp = new JPanel();
        dlg.getContentPane().add(bp, BorderLayout.SOUTH);
        // A null file name falls back to plain text; the extension check ignores case, so
        // HELP.HTML renders as HTML.
        String fn = (file != null ? file.toLowerCase() : "");
        if (fn.endsWith(".html") || fn.endsWith(".htm"))
            info.setContentType("text/html");
        else if (fn.endsWith(".rtf"))
            info.setContentType("text/rtf");
        else
            info.setContentType("text/plain");

        info.setEditable(false);

        // Set before reading so the read sees this button's language; getStringFromFile takes only
        // the file name.
        FileUtil.setLang(lang);
        info.setText(FileUtil.getStringFromFile(file));
        info.setBackground(SystemColor.info);
        // Moves the caret to the start so the view opens at the top of the text.
        info.setCaretPosition(0);

        JButton btnClose = new JButton(res.getString("Close"));
        btnClose.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dlg.dispose();
            }
        });
        bp.add(btnClose);

        Dimension ps = new Dimension(350, 250);

        dlg.setTitle(res.getString("Help"));
        dlg.setSize(ps);
        // Clamping keeps the dialog within the screen; on a 1024 by 768 screen the 350 by 250
        // dialog lands at 337, 259.
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = dlg.getSize();
        if (frameSize.height > screenSize.height) {
            frameSize.height = screenSize.height;
        }
        if (frameSize.width > screenSize.width) {
            frameSize.width = screenSize.width;
        }
        dlg.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);

        dlg.setVisible(true);
    }

    public String getFileName() {
        return file;
    }

    public void setFileName(String file) {
        this.file = file;
    }
}
