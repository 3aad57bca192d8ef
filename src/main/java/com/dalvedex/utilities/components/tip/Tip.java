/*
 * A panel showing one tip at a time from a file, with previous and next buttons that cycle through
 * the tips and a toggle button that collapses the panel to a thin strip. parse splits the file's
 * text into tips, picks a random start and calls showTip, which wraps the shared index at both
 * ends. The toggle listener remembers the expanded preferred size on first use so it can restore
 * it.
 */
package com.dalvedex.utilities.components.tip;

import com.dalvedex.utilities.file.FileUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

public class Tip extends JPanel {
    private static String path = "/com/dalvedex/advm/txt/"; // default path (can be changed with setPath)
    private static String lang = "en"; // default language (can be changed with setLang)

    private JToggleButton btn;
    private Vector tips;
    private int index = 0;
    private JTextPane info;
    private Dimension ps;
    private JPanel pnl;

    public Tip(String file, String lang) {
        super(new BorderLayout());
        Tip.lang = lang;
        setBackground(SystemColor.info);
        pnl = new JPanel(new BorderLayout());
        btn = new JToggleButton(new ImageIcon(Tip.class.getResource("arrow_right.gif")));
        btn.setText("Tips & tricks");
        btn.setToolTipText("Hide");
        btn.setForeground(Color.white);
        btn.setHorizontalTextPosition(SwingConstants.LEFT);
        btn.setFont(new Font("Dialog", 1, 11));
        btn.setFocusable(false);
        btn.setSelected(true);
        btn.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                // The size is captured only once, on the first toggle while visible; later
                // expansions reuse it.
                if (ps == null && isVisible())
                    ps = getPreferredSize();
                // A state change of 1 is ItemEvent.SELECTED; the button starts selected, so the
                // first click hides the tips.
                boolean visible = e.getStateChange() == 1;
                pnl.setVisible(visible);
                btn.setIcon(new ImageIcon(Tip.class.getResource(visible ? "arrow_right.gif" : "arrow_left.gif")));
                btn.setToolTipText(visible ? "Hide tips" : "Show tips");
                btn.setText(visible ? "Tips & tricks" : null);
                // A collapsed panel asks for 12 by 1 pixels, and revalidating the parent makes the
                // layout apply the new size.
                setPreferredSize(visible ? ps : new Dimension(12, 1));
                if (getParent() != null)
                    ((JComponent) getParent()).revalidate();
            }
        });
        add(btn, BorderLayout.NORTH);

        JPanel pnlBtn = new JPanel(new BorderLayout());
        pnl.add(pnlBtn, BorderLayout.SOUTH);
        JButton btnPrev = new JButton(new ImageIcon(Tip.class.getResource("prev.gif")));
        btnPrev.setToolTipText("Previous tip");
        btnPrev.setFocusable(false);
        btnPrev.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The index may drop to -1 or pass the end here; showTip wraps it.
                index--;
                showTip();
            }
        });
        pnlBtn.add(btnPrev, BorderLayout.WEST);

        JButton btnNext = new JButton(new ImageIcon(Tip.class.getResource("next.gif")));
        btnNext.setToolTipText("Next tip");
        btnNext.setFocusable(false);
        btnNext.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                index++;
                showTip();
            }
        });
        pnlBtn.add(btnNext, BorderLayout.EAST);

        info = new JTextPane();
        info.setEditable(false);
        info.setBackground(SystemColor.info);
        pnl.add(new JScrollPane(info), BorderLayout.CENTER);
        add(pnl, BorderLayout.CENTER);
        parse(file);
    }

    /**
     * With five tips, an index of -1 becomes 4 and an index of 5 becomes 0; tips must hold at
     * least one entry or elementAt fails.
     */
    public void showTip() {
        index = (index < 0 ? tips.size() - 1 : index);
        index = (index > tips.size() - 1 ? 0 : index);
        info.setText((String) tips.elementAt(index));
        info.setCaretPosition(0);
    }

    public static void setPath(String path) {
        Tip.path = path;
    }

    public static void setLang(String lang) {
        Tip.lang = lang;
    }

    public JToggleButton getButton() {
        return btn;
    }

    private void parse(String file) {
        String s = FileUtil.getStringFromFile(file);
        // the first character of the file separates the tips
        StringTokenizer st = new StringTokenizer(s, "" + s.charAt(0));
        // StringTokenizer skips empty tokens, so |a||b yields two tips, a and b; the file text
        // must not be empty, since its first character is read.
        tips = new Vector(0, 1);
        while (st.hasMoreTokens())
            tips.addElement(st.nextToken());

        // Unlike HelpButton, this extension check is case-sensitive; the content type is set
        // before showTip so the first tip is rendered in it.
        if (file.endsWith(".html") || file.endsWith(".htm"))
            info.setContentType("text/html");
        else if (file.endsWith(".rtf"))
            info.setContentType("text/rtf");
        else
            info.setContentType("text/plain");
        // Picks a start index from 0 to size minus 1.
        index = (int) (Math.random() * tips.size());
        showTip();
    }
}
