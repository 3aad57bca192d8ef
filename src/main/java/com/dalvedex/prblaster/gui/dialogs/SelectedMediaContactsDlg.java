/*
 * Non-modal dialog that lists media contacts beside the dialog owning it. The constructor loads
 * the contacts with the shared object renderer, then builds a window 160 pixels wide that is moved
 * flush against the owner's right edge and stretched to the owner's height.
 */
package com.dalvedex.prblaster.gui.dialogs;

import com.dalvedex.prblaster.gui.components.BaseObjectListCellRenderer;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;

public class SelectedMediaContactsDlg extends JDialog {
    JScrollPane jScrollPane1 = new JScrollPane();
    BorderLayout borderLayout1 = new BorderLayout();
    JList listMediaContacts = new JList<>();

    /**
     *
     * @param parent JDialog
     * @param p_mediaContacts Vector
     */
    public SelectedMediaContactsDlg(JDialog parent, Vector p_mediaContacts) {
        super(parent, false);
        listMediaContacts.setListData(p_mediaContacts);
        listMediaContacts.setCellRenderer(new BaseObjectListCellRenderer());

        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts this dialog's top-left corner at the owner's top-right corner. For example, an owner at
     * (100, 50) that is 600 wide places it at (700, 50).
     */
    public void relocate() {
        setLocation((int) getOwner().getLocation().getX() + (int) getOwner().getSize().getWidth(),
                    (int) getOwner().getLocation().getY());
    }

    /**
     * Resizing is enabled only around the setSize call, which keeps the current width and copies
     * the owner's height.
     */
    public void resize() {
        setResizable(true);
        setSize((int)getSize().getWidth(), getOwner().getHeight());
        setResizable(false);
    }

//Component initialization
    private void jbInit() throws Exception {
        this.setResizable(false);
        this.setSize(160, 399);
        this.getContentPane().setLayout(borderLayout1);
        this.getContentPane().add(jScrollPane1, BorderLayout.CENTER);
        jScrollPane1.getViewport().add(listMediaContacts, null);
        relocate();
        resize();
    }
}
