/*
 * Builds a modal dialog that lists each scheduler of the activity currently selected in the
 * activity tree as an HTML table, showing each scheduler's total, still-active and inactive
 * reminder counts. The constructor stores the tree panel, then jbInit reads the selection into act
 * and calls createHTML, which queries the shared services from Holder. Clicking a scheduler link
 * selects and expands that scheduler's node under the selected tree node and closes the dialog,
 * and hovering over a link underlines it. The dialog is modal and is shown from the constructor,
 * so construction blocks until the dialog is disposed.
 */
package com.dalvedex.prmanager.gui.dialogs;

import com.dalvedex.prmanager.gui.components.PRTreeNote;
import com.dalvedex.prmanager.gui.panels.ActivityTreePanel;
import com.dalvedex.prmanager.main.Holder;
import com.dalvedex.prmanager.value.Activity;
import com.dalvedex.prmanager.value.Reminder;
import com.dalvedex.prmanager.value.Scheduler;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTMLDocument;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Modal dialog showing a summary of the selected activity's schedulers
 * with their total, remaining and finished reminder counts.
 */

public class SummaryDlg extends JDialog
{
    /**
     * Localised labels for the title, the column headers and the Close button, shared by all
     * instances.
     */
    static ResourceBundle res = ResourceBundle.getBundle("com.dalvedex.prmanager.gui.dialogs.Res");
    JPanel panel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel pnlButtons = new JPanel();
    JButton btnClose = new JButton();
    JScrollPane sroll = new JScrollPane();
    JTextPane txp = new JTextPane();

    /**
     * Source of both the activity read in jbInit and the child nodes searched when a link is
     * clicked.
     */
    ActivityTreePanel activityTreePanel;
    /**
     * Set once in jbInit from the tree selection, and createHTML depends on it being set first.
     */
    Activity act;


    /**
     * Loaded from the classpath when the instance is created, before the constructor body runs.
     */
    ImageIcon iconClose = new ImageIcon(getClass().getResource("/com/dalvedex/prmanager/icons/close.png"));

    public SummaryDlg(Frame owner, ActivityTreePanel atp)
    {
        super(owner, res.getString("summary"), true);
        // Any setup exception, such as a null selection path, is printed here and the dialog is
        // never shown, since setVisible is the last step.
        try
        {
            activityTreePanel = atp;
            this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            jbInit();
            setSize(600, 400);
            setLocationRelativeTo(owner);
            // Because the dialog is modal, this call returns only after the dialog is disposed.
            setVisible(true);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    public SummaryDlg()
    {
        this(new Frame(), null);
    }

    private void jbInit() throws Exception
    {
        // Requires a tree selection whose last node is a PRTreeNote holding an Activity. Otherwise
        // the cast or the null path throws, and the constructor's catch handles it.
        act = (Activity) ((PRTreeNote) activityTreePanel.treeActivities.getSelectionPath().getLastPathComponent()).
                getUserObject();
        this.setTitle(act.getName() + " "+ res.getString("summary"));
        panel1.setLayout(borderLayout1);
        btnClose.setText(res.getString("Close"));
        btnClose.setIcon(iconClose);
        btnClose.addActionListener(new SummaryDlg_btnClose_actionAdapter(this));
        this.getContentPane().add(panel1, BorderLayout.CENTER);
        txp.setEditorKit(new ExtHTMLEditorKit());
        txp.addHyperlinkListener(new SummaryDlg_txp_hyperlinkAdapter(this));
        txp.setEditable(false);
        txp.setContentType("text/html");
        // The table is generated once, here, and is not refreshed while the dialog is open.
        txp.setText(createHTML());
        panel1.add(pnlButtons, BorderLayout.SOUTH);
        pnlButtons.add(btnClose);
        panel1.add(sroll, BorderLayout.CENTER);
        sroll.getViewport().add(txp);
    }

    /**
     * Builds the whole page as one string: a header row, then one row per scheduler of act, in the
     * order the scheduler service enumerates them. With no schedulers, only the header row
     * appears.
     */
    String createHTML()
    {
        Enumeration schs = Holder.getInstance().schedulerService.getSchedulersByActivityId(act.getId());
        String s = "";
        s+= "<html>";
            s+= "<head>";
                s+= "<style type='text/css'>";
                    s+= "<!--";
                    s+= ".style2 {color: #415e99}";
                    s+= "-->";
                s+= "</style>";
            s+= "</head>";
            s+= "<body>";
            s+= "<table width='100%' border='0' bgcolor='EBF2F9' cellspacing='1' cellpadding='1' style = 'color : #415E99 ; font-size : 10px ; font-family : Verdana'>";
            s+= "  <tr bgcolor='D1E8FF'>";
            s+= "    <th width='200' scope='col'>"+res.getString("Event_name")+"</th>";
            s+= "    <th width='100' scope='col'>"+res.getString("Total")+"</th>";
            s+= "    <th width='100' scope='col'>"+res.getString("Remaining")+"</th>";
            s+= "        <th width='100' scope='col'><span class='style2'>"+res.getString("Finished")+"</span></th>";
            s+= "  </tr>";
        while (schs.hasMoreElements())
        {
            Scheduler sch = (Scheduler) schs.nextElement();
            // Counts are reset and rebuilt for each scheduler. Active reminders count as remaining
            // and all others as finished, and total is their sum.
            Enumeration rems = Holder.getInstance().reminderService.getRemindersByScedulerId(sch.getId());
            int remains = 0;
            int finishs = 0;
            while (rems.hasMoreElements())
            {
                Reminder rem = (Reminder) rems.nextElement();
                if (rem.isActive())
                    remains++;
                else
                    finishs++;
            }

            // Active schedulers are drawn in black and inactive ones in grey italics. The same
            // attribute string goes on the link and on all three count cells.
            String style = "style = 'color:#"+ (sch.isActive() ? "000000" : "666666; font:italic") + "; text-decoration:none;'";
            String img = "/com/dalvedex/prmanager/icons/";
            // An inactive scheduler gets the completed icon whatever its counts. An active one
            // with no finished reminders is shown as not started, and otherwise as in progress.
            // Example: an active scheduler with 3 active and 2 inactive reminders gives total 5,
            // remaining 3, finished 2 and the in-progress icon.
            if (!sch.isActive())
                img+="sch_completed.png";
            else if (finishs==0)
                img+="sch_not_started.png";
                else
                    img+="sch_in_progress.png";

            s+= "  <tr>";
            // The href holds only the scheduler id, which txp_hyperlinkUpdate parses back with
            // Integer.parseInt.
            s+= "    <td width='200'><table width='100%' border='0' bgcolor='FFFFFF' cellspacing='2' cellpadding='2'><tr><td nowrap><a href='"+sch.getId()+"' "+style+"><img src='"+
                        img+"'>" + sch.getName() + "</a></td></tr></table></td>";
            s+= "    <td width='100'><table width='100%' border='0' bgcolor='FFFFFF' cellspacing='2' cellpadding='2'><tr><td align='center' "+style+">"+(remains+finishs)+"</td></tr></table></td>";
            s+= "    <td width='100'><table width='100%' border='0' bgcolor='FFFFFF' cellspacing='2' cellpadding='2'><tr><td align='center' "+style+">"+remains+"</td></tr></table></td>";
            s+= "    <td width='100'><table width='100%' border='0' bgcolor='FFFFFF' cellspacing='2' cellpadding='2'><tr><td align='center' "+style+">"+finishs+"</td></tr></table></td>";
            s+= "  </tr>";

        }
        s+= "</table>";
        s+= "</body>";
        s+= "</html>";
        return s;

    }

    /**
     * Disposing also ends the modal wait inside the constructor.
     */
    public void btnClose_actionPerformed(ActionEvent e)
    {
        this.dispose();
    }

    /**
     * Activation moves the tree selection to the scheduler. Entering a link underlines it, and any
     * other event type removes the underline.
     */
    public void txp_hyperlinkUpdate(HyperlinkEvent e)
    {
        if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
        {
            // The description is the raw href written by createHTML, that is, the scheduler id.
            int id = Integer.parseInt(e.getDescription());
            // Expects the tree selection to still be the activity node this dialog was built from.
            TreeNode node = (TreeNode) activityTreePanel.treeActivities.
                    getSelectionPath().getLastPathComponent();
            // Every child is cast to a PRTreeNote holding a Scheduler. The matching one is
            // selected and expanded before the dialog is disposed.
            for (int i = 0; i < node.getChildCount(); i++)
            {
                PRTreeNote tn = (PRTreeNote) node.getChildAt(i);
                Scheduler s = (Scheduler) tn.getUserObject();
                if (s.getId() == id)
                {
                    TreePath tp = new TreePath(tn.getPath());
                    activityTreePanel.treeActivities.setSelectionPath(tp);
                    activityTreePanel.treeActivities.expandPath(tp);
                    this.dispose();
                }
            }
        }
        else
        if (e.getEventType() == HyperlinkEvent.EventType.ENTERED)
        {
            SimpleAttributeSet sas = new SimpleAttributeSet();
            StyleConstants.setUnderline(sas, true);
            // The offsets span only the link's source element. Passing false merges the underline
            // into the existing attributes instead of replacing them.
            int start = e.getSourceElement().getStartOffset();
            int length = e.getSourceElement().getEndOffset()-start;
           ((HTMLDocument) txp.getDocument()).setCharacterAttributes(start,length,sas,false);
        }
        else
        {
            SimpleAttributeSet sas = new SimpleAttributeSet();
            StyleConstants.setUnderline(sas, false);
            int start = e.getSourceElement().getStartOffset();
            int length = e.getSourceElement().getEndOffset()-start;
           ((HTMLDocument) txp.getDocument()).setCharacterAttributes(start,length,sas,false);
        }

    }
}
