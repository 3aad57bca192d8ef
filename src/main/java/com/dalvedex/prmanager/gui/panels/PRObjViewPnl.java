/*
 * Builds the Swing panel that shows a Scheduler or Reminder picked in the activity tree and lets
 * the user edit its note and date, mark it completed, or remove it. The constructor records the
 * current tree selection, and jbInit lays out several parts: a read-only HTML description put
 * together from the linked activity, instrument and reminder records, the editable note, a date
 * button, and up to three radio choices. Typing in the note or changing the date sets boChanged
 * and preselects the save choice, while picking a radio enables OK and Cancel. OK acts on the
 * selected radio and Cancel restores the stored values; both then call back(), which reselects the
 * remembered tree node and calls back() on the attached ActivityTextPane.
 */
package com.dalvedex.prmanager.gui.panels;

import com.dalvedex.prmanager.gui.components.ActivityTextPane;
import com.dalvedex.prmanager.gui.components.DateButton;
import com.dalvedex.prmanager.gui.components.InfoLabel;
import com.dalvedex.prmanager.gui.components.MaxLengthDocument;
import com.dalvedex.prmanager.gui.components.PRTreeNote;
import com.dalvedex.prmanager.gui.dialogs.CompleteInstrumentDlg;
import com.dalvedex.prmanager.gui.dialogs.YNDialog;
import com.dalvedex.prmanager.main.Holder;
import com.dalvedex.prmanager.utils.ANUtils;
import com.dalvedex.prmanager.value.Activity;
import com.dalvedex.prmanager.value.BaseObject;
import com.dalvedex.prmanager.value.Reminder;
import com.dalvedex.prmanager.value.Scheduler;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.StringReader;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.JToolBar;
import javax.swing.border.TitledBorder;
import javax.swing.text.Element;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

/**
 * Edit view for one BaseObject. It handles its own radio buttons and date button through
 * actionPerformed, and it reads and writes the object through the services reached from Holder.
 */
public class PRObjViewPnl extends JPanel implements ActionListener
{
    static ResourceBundle res = ResourceBundle.getBundle("com.dalvedex.prmanager.gui.panels.Res");
    /**
     * Character limit for the activity description shown inline; longer text is cut back to a word
     * boundary and followed by a link to the full text.
     */
    final int N = 250;
    private final int MAX_NOTE_LENGTH = 10000;
    /**
     * Set by note typing and date changes, and cleared after a confirmed save, a cancel or a
     * delete. saveBO only prompts while it is true, and backToCalendar only asks before discarding
     * while it is true.
     */
    public boolean boChanged = false;
    JScrollPane scrollDescription = new JScrollPane();
    JTextPane txtDescrption = new JTextPane();
    HTMLEditorKit eKit = new HTMLEditorKit();
    HTMLDocument doc = (HTMLDocument) eKit.createDefaultDocument();
    JScrollPane scrollNote = new JScrollPane();
    JTextArea txtNote = new JTextArea();
    JLabel lblDate = new JLabel();
    JRadioButton radioCheckOut = new JRadioButton();
    JRadioButton radioUpdate = new JRadioButton();
    JRadioButton radioDelete = new JRadioButton();
    DateButton btnDate = null;
    ButtonGroup buttonGroup = new ButtonGroup();
    public JButton btnOk = new JButton();
    public JButton btnCancel = new JButton();
    BaseObject baseObject = null;
    ActivityTreePanel activityTreePanel;
    Holder holder = Holder.getInstance();
    JPanel pnlRadio = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel pnlBackButton = new JPanel();
    public JButton btnBack = new JButton();
    /**
     * Stays null until setTextPane is called; while it is null, back() does nothing.
     */
    ActivityTextPane pane = null;
    JPanel pnlMain = new JPanel();
    BorderLayout borderLayout3 = new BorderLayout();
    TitledBorder bdrScrollNote = new TitledBorder(res.getString("Notes"));
    JScrollPane scrollHow = new JScrollPane();
    TitledBorder bdrScrollHow = new TitledBorder(res.getString("How_to_modify"));
    BorderLayout borderLayout2 = new BorderLayout(10, 10);
    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout4 = new BorderLayout(10, 10);
    /**
     * Toolbar whose minimum size is pinned to its preferred size, so a layout never squeezes the
     * date and radio controls below the size they ask for.
     */
    JToolBar pnlEdit = new JToolBar(){
        public Dimension getMinimumSize()
        {
            return getPreferredSize();
        }
    };
    JPanel pnlDate = new JPanel();
    GridBagLayout lgbDate = new GridBagLayout();
    JPanel pnlButtons = new JPanel();
    JPanel jPanel3 = new JPanel();
    BorderLayout borderLayout5 = new BorderLayout();
    JPanel instrPnl = new JPanel();
    JPanel descrPnl = new JPanel();
    /**
     * Tree node that was selected when the panel was built; back() uses it to restore the
     * selection.
     */
    PRTreeNote lastPath = null;

    public PRObjViewPnl(ActivityTreePanel atp, BaseObject bo)
    {
        this.baseObject = bo;
        this.activityTreePanel = atp;
        // The tree must already have a selection at this point, because getSelectionPath() is
        // dereferenced without a check.
        lastPath = (PRTreeNote) activityTreePanel.treeActivities.getSelectionPath().getLastPathComponent();
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception
    {
        btnOk.addActionListener(new PRObjViewPnl_btnOk_actionAdapter(this));
        btnCancel.addActionListener(new PRObjViewPnl_btnCancel_actionAdapter(this));
        btnOk.setEnabled(false);
        btnCancel.setEnabled(false);
        this.setLayout(borderLayout1);
        btnBack.setText(res.getString("Calendar"));
        btnBack.addActionListener(new PRObjViewPnl_btnBack_actionAdapter(this));
        btnBack.setVisible(false);
        pnlMain.setLayout(borderLayout3);
        // The note is capped at MAX_NOTE_LENGTH characters; saveBO applies the same cap to its
        // confirmation copy.
        txtNote.setDocument(new MaxLengthDocument(MAX_NOTE_LENGTH));
        txtNote.setWrapStyleWord(true);
        txtNote.setLineWrap(true);
        // Every typed key counts as a change and goes through txtNote_keyTyped.
        txtNote.addKeyListener(new KeyAdapter()
        {
            public void keyTyped(KeyEvent e)
            {
                txtNote_keyTyped(e);
            }
        });
        scrollNote.setBorder(bdrScrollNote);
        scrollNote.setMinimumSize(new Dimension(300, 250));
        jPanel1.setLayout(borderLayout4);
        pnlDate.setLayout(lgbDate);
        jPanel3.setLayout(borderLayout5);
        pnlDate.setBorder(BorderFactory.createEtchedBorder());
        pnlRadio.setBorder(BorderFactory.createEtchedBorder());
        buttonGroup.add(radioCheckOut);
        buttonGroup.add(radioUpdate);
        buttonGroup.add(radioDelete);
        pnlMain.add(descrPnl, BorderLayout.CENTER);
        this.add(pnlBackButton, BorderLayout.NORTH);
        pnlBackButton.add(btnBack);
        String note = "";
        Calendar c = Calendar.getInstance();
        // Only Scheduler and Reminder supply a note and date, so btnDate is created only for them.
        if (baseObject instanceof Scheduler)
        {
            Scheduler s = (Scheduler) baseObject;
            note = s.getNotes(true);
            c.setTime(((Scheduler) baseObject).getDateToPerform());
            btnDate = new DateButton(c);
        }
        else
            if (baseObject instanceof Reminder)
            {
                Reminder r = (Reminder) baseObject;
                note = r.getNotes(true);
                c.setTime(((Reminder) baseObject).getDateToPerform());
                btnDate = new DateButton(c);
            }
        // Date changes arrive in actionPerformed, which treats them like typing in the note.
        if (btnDate != null)
            btnDate.addActionListener(this);
        txtNote.setText(note);
        // Any object that is not a Reminder is cast to Scheduler for its name.
        bdrScrollNote.setTitle(res.getString("Notes_on") + " '" + (baseObject instanceof Reminder ? ((Reminder) baseObject).getName() : ((Scheduler) baseObject).getName()) + "'");
        lblDate.setText(MessageFormat.format(res.getString("Set_another_date_for"), baseObject instanceof Scheduler ? res.getString("instrument") : res.getString("step")));
        radioCheckOut.setText(baseObject instanceof Reminder ? res.getString("Mark_step_as_completed") : res.getString("Mark_instrument_as_ready"));
        radioUpdate.setText(res.getString("Save_the_changes"));
        radioDelete.setText(MessageFormat.format(res.getString("Remove"), baseObject instanceof Reminder ? res.getString("step") : res.getString("instrument")));
        radioCheckOut.addActionListener(this);
        radioUpdate.addActionListener(this);
        radioDelete.addActionListener(this);
        btnOk.setText(res.getString("OK"));
        btnCancel.setText(res.getString("Cancel"));
        scrollNote.setPreferredSize(new Dimension(300, 180));

        // num is how many description sections the HTML gets, one per level of the chain: 1 for an
        // Activity, 2 for a Scheduler (plus its activity), 3 for a Reminder (plus its scheduler
        // and activity).
        int num = 0;
        Activity act = null;
        Scheduler sch = null;
        Reminder rem = null;
        if (baseObject instanceof Activity)
        {
            num = 1;
            act = (Activity) baseObject;
        }
        if (baseObject instanceof Scheduler)
        {
            num = 2;
            sch = (Scheduler) baseObject;
            // A Scheduler's activity is looked up through the scheduler's activity id.
            act = holder.activityService.getActivity(sch.getActivityId());
        }
        if (baseObject instanceof Reminder)
        {
            num = 3;
            rem = (Reminder) baseObject;
            // A Reminder reaches its activity in two steps: first its scheduler by schedule id,
            // then that scheduler's activity.
            sch = holder.schedulerService.getScheduler(rem.getScheduleId());
            act = holder.activityService.getActivity(sch.getActivityId());
        }

        String sDescr = "<html><head><style type=\"text/css\"><!-- .sfo {font-family: Arial, Helvetica, sans-serif; font-size: 10px;} --></style></head><body><table width = \"100%\">";
        // Section j is emitted only when j < num, so for example a Scheduler gets the activity
        // section (j=0) and the instrument section (j=1) but not the reminder hints (j=2).
        for (int j = 0; j < num; j++)
        {
            switch (j)
            {
                case 0:
                    String sActDescr = holder.prPrescriptionService.getById(act.getWizard()).getDescription();
                    sDescr += "<tr><td bgcolor = \"#D1E8FF\" class=\"sfo\">" + res.getString("Descriptions_on") + " <i>" + act.getName() + "</i></td></tr>";
                    String sakr = sActDescr;
                    // shorten long descriptions back to the last space within the first N characters
                    if (sActDescr.length() > N)
                    {
                        sakr = sActDescr.substring(0, N);
                        // Trims characters until the text ends in a space. For a 400-character
                        // description whose last space within the first 250 characters is at index
                        // 240, the kept text is 241 characters long. If there is no space in that
                        // range, nothing is kept and only the link remains.
                        while (sakr.length() > 0 && !sakr.endsWith(" "))
                            sakr = sakr.substring(0, sakr.length() - 1);
                    }
                    sDescr += "<tr><td bgcolor = \"#EBF2F9\" class=\"sfo\">";
                    // The link's href carries the wizard id, and the mouse listener parses it back
                    // as an integer to load the full text. Newlines are turned into <br> so line
                    // breaks survive in the HTML.
                    sDescr += ((sActDescr.length() > N ? sakr + "&nbsp;&nbsp;<a href = \"" + act.getWizard() + "\">" + res.getString("view_") + "</a>" : sActDescr).replaceAll("\n", "<br>")) + "</td></tr>";
                    sDescr += "<tr><td bgcolor = \"#D1E8FF\" class=\"sfo\">" + res.getString("My_notes_on") + " <i>" + act.getName() + "</i></td></tr>";
                    sDescr += "<tr><td bgcolor = \"#EBF2F9\" class=\"sfo\">" + act.getDescription().replaceAll("\n", "<br>") + "</td></tr>";
                    break;
                case 1:
                    sDescr += "<tr><td bgcolor = \"#D1E8FF\" class=\"sfo\">" + res.getString("Description_of") + " <i>" + sch.getName() + "</i></td></tr>";
                    sDescr += "<tr><td bgcolor = \"#EBF2F9\" class=\"sfo\">" + holder.prInstrumentService.getById(sch.getPrInstrumentId()).getDescription().replaceAll("\n", "<br>") + "</td></tr>";
                    break;
                case 2:
                    sDescr += "<tr><td bgcolor = \"#D1E8FF\" class=\"sfo\">" + res.getString("Hints_on") + " <i>" + rem.getName() + "</i></td></tr>";
                    sDescr += "<tr><td bgcolor = \"#EBF2F9\" class=\"sfo\">" + holder.prRemiderService.getPRReminderById(rem.getPrReminderId()).getDescription().replaceAll("\n", "<br>") + "</td></tr>";
                    break;
            }
        }
        sDescr += "</table></body></html>";
        txtDescrption.setEditorKit(eKit);
        StringReader sr = new StringReader(sDescr);
        // The HTML is parsed into doc at offset 0 before doc is set on the pane.
        eKit.read(sr, doc, 0);
        txtDescrption.setDocument(doc);
        txtDescrption.setEditable(false);
        // When a click lands on the view link, this shows the full prescription description in a
        // read-only, wrapping text area inside a message dialog.
        txtDescrption.addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent e)
            {
                // Takes the character run at the caret, which the click has just placed, and
                // checks whether that run carries an anchor tag.
                Element elem = ((HTMLEditorKit) txtDescrption.getEditorKit()).getCharacterAttributeRun();
                if (elem.getAttributes().getAttribute(HTML.Tag.A) != null)
                {
                    SimpleAttributeSet sas = (SimpleAttributeSet) elem.getAttributes().getAttribute(HTML.Tag.A);
                    if (sas != null && sas.getAttribute(HTML.Attribute.HREF) != null)
                    {
                        String s = sas.getAttribute(HTML.Attribute.HREF).toString();

                        // The href is expected to be the numeric wizard id written in the link;
                        // any other text would make parseInt throw.
                        String ss = holder.prPrescriptionService.getById(Integer.parseInt(s)).getDescription();
                        JScrollPane sc = new JScrollPane();
                        JTextArea txt = new JTextArea(ss);
                        txt.setWrapStyleWord(true);
                        txt.setLineWrap(true);
                        txt.setEditable(false);
                        sc.getViewport().add(txt);
                        sc.setPreferredSize(new Dimension(400, 300));
                        JOptionPane.showMessageDialog(holder.getFrame(), sc, holder.prPrescriptionService.getById(Integer.parseInt(s)).toString(), JOptionPane.DEFAULT_OPTION);
                    }
                }
            }
        });
        descrPnl.setLayout(new BorderLayout());
        descrPnl.add(scrollDescription, BorderLayout.CENTER);
        scrollDescription.getViewport().add(txtDescrption, null);
        // Scrolls both text areas back to their start after their text has been set.
        txtDescrption.setCaretPosition(0);
        txtNote.setCaretPosition(0);
        instrPnl.setLayout(borderLayout2);
        instrPnl.setBorder(BorderFactory.createEmptyBorder(9, 9, 15, 9));
        jPanel1.add(new InfoLabel(res.getString("The_notes_are"), "important_note"), BorderLayout.NORTH);
        // Picks which help text the side pane shows: the instrument help for a Scheduler, and the
        // reminder help otherwise.
        String sHelpFile = baseObject instanceof Scheduler ? "instrument_help" : "reminder_help";
        scrollHow = InfoLabel.getScrollPane(sHelpFile);
        scrollHow.setBorder(bdrScrollHow);
        scrollHow.setMinimumSize(new Dimension(180, 0));
        scrollHow.setPreferredSize(new Dimension(180, 0));
        pnlMain.add(instrPnl, BorderLayout.SOUTH);
        this.add(pnlMain, BorderLayout.CENTER);
        // Row counter for the radio grid. Because the completion choice may be left out, the later
        // rows are numbered from wherever it stops.
        int i = 0;
        pnlRadio.setLayout(new GridBagLayout());
        String sTitle;
        TitledBorder tb;
        // The title uses the reminder's name when num is 3 and the scheduler's name otherwise.
        sTitle = (MessageFormat.format(res.getString("Modify"), " '" + (num == 3 ? rem.getName() : sch.getName()) + "'"));
        tb = new TitledBorder(sTitle);
        holder.getFrame().getFontMetrics(tb.getTitleFont());
        // The completion choice is offered only while the object is still active, so a finished
        // step or instrument can only be saved or removed.
        if (baseObject instanceof Reminder)
        {
            if (((Reminder) baseObject).isActive())
                pnlRadio.add(radioCheckOut, new GridBagConstraints(0, i++, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        }
        else
        {
            if (((Scheduler) baseObject).isActive())
                pnlRadio.add(radioCheckOut, new GridBagConstraints(0, i++, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        }
        pnlRadio.add(radioUpdate, new GridBagConstraints(0, i++, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        pnlRadio.add(radioDelete, new GridBagConstraints(0, i++, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        instrPnl.add(scrollHow, BorderLayout.EAST);
        instrPnl.add(jPanel1, BorderLayout.CENTER);
        jPanel1.add(scrollNote, BorderLayout.CENTER);
        pnlEdit.add(pnlDate);
        pnlButtons.add(btnOk);
        pnlButtons.add(btnCancel);
        ANUtils.dress(pnlButtons);
        pnlEdit.addSeparator();
        pnlEdit.add(pnlRadio);
        pnlEdit.setFloatable(false);
        scrollNote.getViewport().add(txtNote, null);
        pnlDate.add(lblDate, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        pnlDate.add(btnDate, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        jPanel3.add(pnlEdit, BorderLayout.CENTER);
        jPanel3.add(pnlButtons, BorderLayout.SOUTH);
        jPanel1.add(jPanel3, BorderLayout.SOUTH);
        ANUtils.dress(pnlEdit);
    }

    /**
     * Acts on whichever radio is selected. Delete asks for confirmation and removes the object,
     * update runs saveBO, and completion saves and then finishes the object. Every branch ends in
     * back().
     */
    void btnOk_actionPerformed(ActionEvent e)
    {
        if (radioDelete.isSelected())
        {
            int iOk = JOptionPane.showConfirmDialog(this, "<html><body>" + (MessageFormat.format(res.getString("Are_you_sure_you_want"), " <i>" + (baseObject instanceof Scheduler ? ((Scheduler) baseObject).getName() : ((Reminder) baseObject).getName()) + "</i>")) + "</body></html>"
                    , MessageFormat.format(res.getString("Remove"), baseObject instanceof Scheduler ? ((Scheduler) baseObject).getName() : ((Reminder) baseObject).getName())
                    , JOptionPane.YES_NO_OPTION);
            if (iOk == JOptionPane.YES_OPTION)
            {
                // Clearing the flag before removal keeps backToCalendar from later asking about
                // edits to an object that no longer exists.
                boChanged = false;
                if (baseObject instanceof Scheduler)
                    holder.schedulerService.remove((Scheduler) baseObject);
                else
                    if (baseObject instanceof Reminder)
                        holder.reminderService.remove((Reminder) baseObject);
                // Removes the node from the tree; the second argument tells it whether no
                // ActivityTextPane is attached.
                activityTreePanel.deleteTreeNode(baseObject, pane == null);
            }
        }
        else
            if (radioUpdate.isSelected())
            {
                saveBO();
            }
            else
                if (radioCheckOut.isSelected())
                {
                    // Pending note or date edits go through the save prompt first, so they are
                    // stored before the object is finished.
                    saveBO();
                    Vector activeReminders = new Vector();
                    // Only a Scheduler collects its active reminders; for a Reminder the list
                    // stays empty and the plain yes/no confirmation is used.
                    if (baseObject instanceof Scheduler)
                    {
                        Scheduler sch = (Scheduler) baseObject;
                        Enumeration en = holder.reminderService.getRemindersByScedulerId(sch.getId());
                        while (en.hasMoreElements())
                        {
                            Reminder r = (Reminder) en.nextElement();
                            if (r.isActive())
                                activeReminders.add(r);
                        }
                    }
                    if (activeReminders.size() > 0)
                    {
                        // The cast is sound because the list can only be non-empty for a
                        // Scheduler. The dialog decides whether the instrument is finished despite
                        // its open reminders.
                        CompleteInstrumentDlg cid = new CompleteInstrumentDlg(JOptionPane.getFrameForComponent(this), res.getString("Mark_instrument_as_ready"), (Scheduler) baseObject);
                        cid.setVisible(true);
                        if (cid.hasToFinishInstrument())
                        {
                            finishBaseObject(baseObject);
                        }
                    }
                    else
                    {
                        int i = JOptionPane.showConfirmDialog(this, res.getString("Are_you_sure_"), "", JOptionPane.YES_NO_OPTION);
                        if (i == JOptionPane.YES_OPTION)
                        {
                            finishBaseObject(baseObject);
                        }
                    }
                }
        back();
    }

    /**
     * Completes the object in storage, then resets the panel so completion can't be chosen again,
     * and refreshes the object's parent in the tree.
     */
    private void finishBaseObject(BaseObject baseObject)
    {
        if (baseObject instanceof Scheduler)
        {
            Scheduler sch = (Scheduler) baseObject;
            holder.schedulerService.completeScheduler(sch);
            Calendar c = Calendar.getInstance();
            // The date is read back from the scheduler after completeScheduler, so the button
            // shows whatever date the object holds once it is completed.
            c.setTime(sch.getDateToPerform());
            btnDate.setCalendar(c);
        }
        else
            if (baseObject instanceof Reminder)
            {
                Reminder rem = (Reminder) baseObject;
                rem.setActive(false);
                holder.reminderService.edit(rem);
            }
        radioCheckOut.setVisible(false);
        // While a radio belongs to a ButtonGroup, the group ignores an attempt to deselect it.
        // Taking it out, clearing it and putting it back leaves no choice selected.
        buttonGroup.remove(radioCheckOut);
        radioCheckOut.setSelected(false);
        buttonGroup.add(radioCheckOut);
        btnOk.setEnabled(false);
        btnCancel.setEnabled(false);
        activityTreePanel.reloadParent(activityTreePanel.findNode(baseObject));
        activityTreePanel.updateUI();
    }

    /**
     * Does nothing unless boChanged is set. Otherwise it shows a confirmation dialog holding an
     * editable copy of the note and of the date, and on confirmation it writes those copies to the
     * object, the service, the tree and this panel's own fields.
     */
    public void saveBO()
    {
        if (boChanged)
        {
            JPanel editPanel = new JPanel();
            GridBagLayout gbl = new GridBagLayout();
            editPanel.setLayout(gbl);
            JScrollPane scrollConfirmNote = new JScrollPane();
            JTextArea txtConfirmNote = new JTextArea();
            txtConfirmNote.setWrapStyleWord(true);
            txtConfirmNote.setLineWrap(true);
            txtConfirmNote.setDocument(new MaxLengthDocument(MAX_NOTE_LENGTH));
            txtConfirmNote.setText(txtNote.getText());
            scrollConfirmNote.getViewport().add(txtConfirmNote, null);
            scrollConfirmNote.setPreferredSize(new Dimension(400, 200));
            editPanel.add(scrollConfirmNote, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 10, 0), 0, 0));
            // db is created only for a Scheduler or Reminder, which are also the only branches
            // below that read it.
            DateButton db = null;
            if (baseObject instanceof Scheduler || baseObject instanceof Reminder)
            {
                editPanel.add(new JLabel(lblDate.getText())
                        , new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
                db = new DateButton(btnDate.getCalendar());
                editPanel.add(db, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 20, 0), 0, 0));
            }
            editPanel.add(new JLabel(res.getString("Save_the_last_changes"))
                    , new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
            int ok = YNDialog.show(JOptionPane.getFrameForComponent(this), res.getString("Save"), editPanel);
            // Only a result of 1 applies the edits. Any other result leaves the object and
            // boChanged untouched, so the same prompt appears on the next save attempt.
            if (ok == 1)
            {
                if (baseObject instanceof Scheduler)
                {
                    Scheduler sch = (Scheduler) baseObject;
                    sch.setDateToPerform(db.getCalendar().getTime());
                    sch.setNote(txtConfirmNote.getText());
                    holder.schedulerService.edit(sch);
                }
                else
                    if (baseObject instanceof Reminder)
                    {
                        Reminder rem = (Reminder) baseObject;
                        rem.setDateToPerform(db.getCalendar().getTime());
                        rem.setNote(txtConfirmNote.getText());
                        holder.reminderService.edit(rem);
                    }
                activityTreePanel.reloadParent(activityTreePanel.findNode(baseObject));
                // Copies the confirmed date and note back into the panel, since the user may have
                // changed them in the dialog.
                btnDate.setCalendar(db.getCalendar());
                txtNote.setText(txtConfirmNote.getText());
                descrPnl.updateUI();
                // Clears the save choice with the same remove, deselect and re-add steps needed
                // for a grouped radio button.
                buttonGroup.remove(radioUpdate);
                radioUpdate.setSelected(false);
                buttonGroup.add(radioUpdate);
                btnOk.setEnabled(false);
                btnCancel.setEnabled(false);
                boChanged = false;
            }
        }
    }

    /**
     * Discards edits by reloading the note and date from the object, which has not been changed
     * since the last save, and then leaves the view. The event argument is not used, so callers
     * may pass null.
     */
    public void btnCancel_actionPerformed(ActionEvent e)
    {
        Calendar c = Calendar.getInstance();
        if (baseObject instanceof Scheduler)
        {
            Scheduler s = (Scheduler) baseObject;
            c.setTime(s.getDateToPerform());
            txtNote.setText(s.getNotes(true));
            btnDate.setCalendar(c);
        }
        else
            if (baseObject instanceof Reminder)
            {
                Reminder r = (Reminder) baseObject;
                txtNote.setText(r.getNotes(true));
                c.setTime(r.getDateToPerform());
                btnDate.setCalendar(c);
            }
        boChanged = false;
        txtNote.setCaretPosition(0);
        back();
    }

    /**
     * Reselects the node that was chosen when the panel was built, then hands control back to the
     * text pane. When the stored node wraps a BaseObject, the current node for that object is
     * found again instead of reusing the stored node.
     */
    private void back()
    {
        if (pane != null)
        {
            if (lastPath.getUserObject() instanceof BaseObject)
                activityTreePanel.selectAndExpandTree(activityTreePanel.findNode((BaseObject) lastPath.getUserObject()));
            else
                activityTreePanel.selectAndExpandTree(lastPath);
            pane.back();
        }
    }

    /**
     * With unsaved changes, the user must agree to discard them before leaving; answering no keeps
     * the panel open. Without changes, it cancels and leaves straight away.
     */
    public void backToCalendar()
    {
        if (boChanged)
        {
            int iOk = JOptionPane.showConfirmDialog(holder.getFrame()
                    , res.getString("Changes_are_made_but") + "\n"
                    + res.getString("Do_you_want_to")
                    , res.getString("Confirmation"), JOptionPane.YES_NO_OPTION);
            if (iOk == JOptionPane.YES_OPTION)
                btnCancel_actionPerformed(null);
        }
        else
            btnCancel_actionPerformed(null);
    }

    public void setTextPane(ActivityTextPane p)
    {
        pane = p;
    }

    /**
     * A date change counts as an edit and goes through the same path as typing. Any other source
     * is one of the radios, and choosing one enables OK and Cancel.
     */
    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource() instanceof DateButton)
        {
            txtNote_keyTyped(null);
        }
        else
        {
            btnOk.setEnabled(true);
            btnCancel.setEnabled(true);
        }
    }

    /**
     * Marks the panel as changed. If no choice is selected yet, it preselects saving so that OK is
     * immediately meaningful. The event is not read, so actionPerformed can pass null.
     */
    void txtNote_keyTyped(KeyEvent e)
    {
        if (!radioCheckOut.isSelected() && !radioDelete.isSelected() && !radioUpdate.isSelected())
        {
            radioUpdate.setSelected(true);
            btnOk.setEnabled(true);
            btnCancel.setEnabled(true);
        }
        boChanged = true;
    }
}
