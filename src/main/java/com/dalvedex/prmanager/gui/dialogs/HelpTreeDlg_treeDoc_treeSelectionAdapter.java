/*
 * Forwards each selection event of the help tree to HelpTreeDlg.treeDoc_valueChanged on the dialog
 * given at construction.
 */
package com.dalvedex.prmanager.gui.dialogs;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

class HelpTreeDlg_treeDoc_treeSelectionAdapter implements TreeSelectionListener {
    HelpTreeDlg adaptee;

    HelpTreeDlg_treeDoc_treeSelectionAdapter(HelpTreeDlg adaptee) {
        this.adaptee = adaptee;
    }

    @Override
    public void valueChanged(TreeSelectionEvent e) {
        adaptee.treeDoc_valueChanged(e);
    }
}
