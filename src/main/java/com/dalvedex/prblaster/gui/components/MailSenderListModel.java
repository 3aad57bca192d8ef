package com.dalvedex.prblaster.gui.components;

import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.SwingUtilities;

/**
 * List model of the mail sender dialog: the media contacts of the campaign. Rows are repainted on
 * request of the sender thread.
 */
public class MailSenderListModel extends AbstractListModel {

    private Vector mediaContacts = new Vector();

    public void setDataVector(Vector mediaContacts) {
        this.mediaContacts = mediaContacts;
        fireContentsChanged(this, 0, Math.max(0, mediaContacts.size() - 1));
    }

    public int getSize() {
        return mediaContacts.size();
    }

    public Object getElementAt(int index) {
        return mediaContacts.get(index);
    }

    /**
     * Repaints one row, or every row when the index is out of range. Safe from any thread.
     */
    public void updateListRow(final int index) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (index >= 0 && index < getSize())
                    fireContentsChanged(MailSenderListModel.this, index, index);
                else
                    fireContentsChanged(MailSenderListModel.this, 0, Math.max(0, getSize() - 1));
            }
        });
    }
}
