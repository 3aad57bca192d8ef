/*
 * Forwards every hyperlink event from the summary text pane to SummaryDlg.txp_hyperlinkUpdate,
 * which handles activation, entering and leaving.
 */
package com.dalvedex.prmanager.gui.dialogs;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

class SummaryDlg_txp_hyperlinkAdapter implements HyperlinkListener
{
    private SummaryDlg adaptee;
    SummaryDlg_txp_hyperlinkAdapter(SummaryDlg adaptee)
    {
        this.adaptee = adaptee;
    }
    public void hyperlinkUpdate(HyperlinkEvent e)
    {
        adaptee.txp_hyperlinkUpdate(e);
    }
}
