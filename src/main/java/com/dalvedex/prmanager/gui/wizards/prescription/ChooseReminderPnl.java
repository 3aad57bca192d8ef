/*
 * Wizard step that lists, for each instrument checked on the previous panel, the reminders the
 * reminder service returns for it. Each reminder gets a check box, initially checked, and a date
 * button set to the instrument's date plus the reminder's day offset. initInstruments rebuilds the
 * grid and fills vInfoVectors with three parallel vectors per instrument; the two getters and
 * actionPerformed read that same layout, so initInstruments must run before them. Clicking any
 * label shows its object's description in the lower split pane, and unchecking a reminder disables
 * its date button. resizeWiz fits and centers the dialog around the built grid.
 */
package com.dalvedex.prmanager.gui.wizards.prescription;

import com.dalvedex.prmanager.gui.components.DateButton;
import com.dalvedex.prmanager.gui.components.PRLabel;
import com.dalvedex.prmanager.gui.wizards.WizardDlg;
import com.dalvedex.prmanager.gui.wizards.WizardPnl;
import com.dalvedex.prmanager.main.Holder;
import com.dalvedex.prmanager.utils.Constants;
import com.dalvedex.prmanager.utils.Util;
import com.dalvedex.prmanager.value.PRInstrument;
import com.dalvedex.prmanager.value.PRPrescription;
import com.dalvedex.prmanager.value.PRReminder;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

public class ChooseReminderPnl extends WizardPnl implements ActionListener {
    static ResourceBundle res = ResourceBundle.getBundle("com.dalvedex.prmanager.gui.wizards.prescription.Res");
    BorderLayout borderLayout1 = new BorderLayout();
    JSplitPane splitPaneMain = new JSplitPane();
    JScrollPane scrollReminders = new JScrollPane();
    JPanel pnlInfo = new JPanel();
    /**
     * Also reused as the prefix of the info label once a label has been clicked.
     */
    String sImpNotes = res.getString("Important_Notes");
    JLabel lblInfo = new JLabel(sImpNotes);
    JScrollPane scrollInfo = new JScrollPane();
    JTextArea txtInfo = new JTextArea();
    JPanel pnlMain = new JPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    Holder holder = Holder.getInstance();
    JPanel pnlTop = new JPanel();
    BorderLayout bLayout = new BorderLayout();
    /**
     * For each instrument three vectors in a row: its reminders, their date buttons and their check boxes
     */
    Vector vInfoVectors = new Vector();
    /**
     * Position of this panel in the wizard; the previous and next indexes are this value minus and
     * plus one.
     */
    int pnlIndex = 0;

    public ChooseReminderPnl(WizardDlg dlg, int pi) {
        super(dlg);
        pnlIndex = pi;

        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * i is the instrument's position in the checked-instrument list used by initInstruments, so
     * its block starts at 3*i (i=1 reads vectors 3 and 5). Returns only the checked reminders, in
     * display order, so the result lines up element by element with
     * getRemindersButtonsByInstrIndex for the same i. An i beyond the built instruments makes
     * Vector.get throw.
     */
    public Vector getRemindersByInstrIndex(int i) {
        Vector v = new Vector();
        //getting the gui objects
        Vector vectorReminders = (Vector) vInfoVectors.get(i * 3);
        Vector vectorReminderChecks = (Vector) vInfoVectors.get((i * 3) + 2);

        //collecting the checked reminders
        for (int j = 0; j < vectorReminders.size(); j++) {
            PRReminder r = (PRReminder) vectorReminders.get(j);
            JCheckBox ch = (JCheckBox) vectorReminderChecks.get(j);

            if (ch.isSelected()) {
                v.add(r);
            }
        }
        return v;
    }

    /**
     * Reads the button vector at 3*i+1 and filters it by the same check boxes as
     * getRemindersByInstrIndex, keeping the two results aligned.
     */
    public Vector getRemindersButtonsByInstrIndex(int i) {
        Vector v = new Vector();

        Vector vectorReminderButtons = (Vector) vInfoVectors.get((i * 3) + 1);
        Vector vectorReminderChecks = (Vector) vInfoVectors.get((i * 3) + 2);

        //collecting the date buttons of the checked reminders
        for (int j = 0; j < vectorReminderChecks.size(); j++) {
            JCheckBox ch = (JCheckBox) vectorReminderChecks.get(j);

            if (ch.isSelected()) {
                v.add(vectorReminderButtons.get(j));
            }
        }

        return v;
    }

    /**
     * The panel at prevPanelIndex() must be a ChooseInstrumentsPnl. Instruments and their date
     * buttons are paired by index, so both lists must come in the same order.
     */
    void initInstruments() {
        ChooseInstrumentsPnl cip =
                (ChooseInstrumentsPnl) wizardDlg.getWizardPanel(prevPanelIndex());

        //getting the checked instruments
        Vector instrs = cip.getCheckedInstruments();
        Vector buts = cip.getCheckedInstrumentsDateButtons();

        // Clearing the vectors and the grid lets a repeated call rebuild from scratch instead of
        // appending to earlier rows.
        vInfoVectors.clear();

        int curRow = 0;
        pnlMain.removeAll();

        // The first grid row is the prescription chosen on the previous panel, clickable like the
        // other labels.
        PRLabel prescrLabel = new PRLabel(holder.prPrescriptionService.getById(cip.prescriptionID));
        MousePRLabelAdapter mad = new MousePRLabelAdapter(prescrLabel);
        prescrLabel.addMouseListener(mad);
        pnlMain.add(prescrLabel, new GridBagConstraints(0, curRow++, 1,
                1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        //for all the instruments retrieve the needed information
        for (int i = 0; i < instrs.size(); i++) {
            PRInstrument instr = (PRInstrument) instrs.get(i);
            Vector rems = holder.prRemiderService.getReminders(instr.getId());

            Vector vectorReminders = new Vector();
            Vector vectorReminderButtons = new Vector();
            Vector vectorReminderChecks = new Vector();

            int curRemRow = 0;

            JPanel instrRemPnl = new JPanel();
            // One row for the instrument label plus one per reminder; an instrument with no
            // reminders gets a one-row panel holding only its label.
            instrRemPnl.setLayout(new GridLayout(rems.size() + 1, 1));

            TitledBorder border = new TitledBorder(instr.getName());
            instrRemPnl.setBorder(border);

            DateButton but = (DateButton) buts.get(i);

            PRLabel tempLabel = new PRLabel(instr);
            MousePRLabelAdapter ad = new MousePRLabelAdapter(tempLabel);
            tempLabel.addMouseListener(ad);

            instrRemPnl.add(tempLabel);

            //for each reminder create the gui
            for (int j = 0; j < rems.size(); j++) {
                PRReminder rem = (PRReminder) rems.get(j);
                vectorReminders.add(rem);

                PRLabel remLabel = new PRLabel(rem);
                MousePRLabelAdapter ad1 = new MousePRLabelAdapter(remLabel);
                remLabel.addMouseListener(ad1);

                // reminder date = instrument date plus the reminder's day offset
                Calendar c = Constants.getCalendar();
                // Calendar.add rolls over month ends: an instrument date of 25 January with an
                // offset of 10 gives 4 February, and a negative offset gives an earlier date.
                c.setTime(but.getCalendar().getTime());
                c.add(Calendar.DAY_OF_MONTH, rem.getDayOffset());
                DateButton db = new DateButton(c);
                vectorReminderButtons.add(db);
                JCheckBox ch = new JCheckBox();
                // Every reminder starts checked, which matches its date button starting enabled.
                ch.setSelected(true);
                // Routes the click to actionPerformed, which enables or disables the date button
                // at the same index.
                ch.addActionListener(this);
                vectorReminderChecks.add(ch);
                JPanel remRowPnl = new JPanel();
                remRowPnl.setLayout(new BorderLayout());
                remRowPnl.add(ch, BorderLayout.WEST);

                JPanel remLabelPanel1 = new JPanel();
                remLabelPanel1.setLayout(new BorderLayout());
                JPanel remLabelPanel2 = new JPanel();
                remLabelPanel2.setLayout(new GridBagLayout());
                remLabelPanel2.add(remLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 15), 0, 0));
                remLabelPanel1.add(remLabelPanel2, BorderLayout.WEST);
                remRowPnl.add(remLabelPanel1, BorderLayout.CENTER);
                remRowPnl.add(db, BorderLayout.EAST);
                instrRemPnl.add(remRowPnl);
            }

            // The order must stay reminders, buttons, checks: every reader finds them at offsets
            // 0, 1 and 2 of the instrument's block.
            vInfoVectors.add(vectorReminders);
            vInfoVectors.add(vectorReminderButtons);
            vInfoVectors.add(vectorReminderChecks);

            pnlMain.add(instrRemPnl, new GridBagConstraints(0, curRow++, 1,
                    1, 0.0, 0.0
                    , GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        }
        // Lays out the newly added components so their sizes are known to resizeWiz.
        validate();
    }

    public void resizeWiz() {
        // Validating first makes getSize reflect the rebuilt grid rather than its previous size.
        validate();
        Dimension d = pnlMain.getSize();

        // fit the dialog to the reminder panel, at most 95% of the screen width, centered
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Example: a 600 px wide grid on a 1920x1080 screen gives min(996, 1824) = 996 wide and
        // 747 high, placed at (462, 166).
        int maxWidth = screenSize.width * 95 / 100;
        int newWidth = Math.min((int) (d.width * 1.66f), maxWidth);
        int newHeight = newWidth * 3 / 4;
        wizardDlg.setSize(new Dimension(newWidth, newHeight));
        wizardDlg.setLocation((screenSize.width - newWidth) / 2, (screenSize.height - newHeight) / 2);

        // Puts the divider 20 px past the grid width.
        splitPaneMain.setDividerLocation(d.width + 20);
        splitPaneMain.updateUI();
        wizardDlg.validate();
    }

    /**
     * The reminder grid sits at the NORTH of pnlTop inside the scroll pane, so it keeps its own
     * height instead of stretching; the other pane holds the notes label and the read-only,
     * word-wrapped description.
     */
    private void jbInit() throws Exception {
        this.setLayout(borderLayout1);
        pnlMain.setLayout(gridBagLayout1);
        // Small minimum sizes let the split-pane divider be dragged far in either direction.
        scrollReminders.setMinimumSize(new Dimension(100, 20));
        scrollInfo.setMinimumSize(new Dimension(100, 20));
        splitPaneMain.add(scrollReminders, JSplitPane.TOP);
        pnlTop.setLayout(bLayout);
        pnlTop.add(pnlMain, BorderLayout.NORTH);
        scrollReminders.getViewport().add(pnlTop, null);
        pnlInfo.setLayout(new BorderLayout());
        pnlInfo.add(lblInfo, BorderLayout.NORTH);
        pnlInfo.add(scrollInfo, BorderLayout.CENTER);
        splitPaneMain.add(pnlInfo, JSplitPane.BOTTOM);
        scrollInfo.getViewport().add(txtInfo, null);
        // The general reminder description is shown until a label is clicked.
        txtInfo.setText(Util.getInstance().getStringFromFile("reminder_description"));
        txtInfo.setEditable(false);
        txtInfo.setLineWrap(true);
        txtInfo.setWrapStyleWord(true);
        this.add(splitPaneMain, BorderLayout.CENTER);
    }

    @Override
    public String getWizardMessage() {
        // Returns an empty message.
        String s = "";
        return s;
    }

    @Override
    public int getValue() {
        // Returns a constant 0.
        return 0;
    }

    @Override
    public int prevPanelIndex() {
        return pnlIndex - 1;
    }

    @Override
    public int nextPanelIndex() {
        return pnlIndex + 1;
    }

    @Override
    public boolean hasNext() {
        // Next and Previous are always allowed, and this panel is never the last step.
        return true;
    }

    @Override
    public boolean hasPrevious() {
        return true;
    }

    @Override
    public boolean isFinal() {
        return false;
    }

    /**
     * Shows the description of the clicked label's object in the info area
     */
    class MousePRLabelAdapter extends MouseAdapter {
        /**
         * The label whose user object is described when it is pressed.
         */
        PRLabel label;

        public MousePRLabelAdapter(PRLabel l) {
            label = l;
        }

        /**
         * The type checks are independent; a user object of none of these types leaves the text
         * unchanged. The name is italicised through Swing's HTML rendering, and a prescription
         * shows its toString instead of a name.
         */
        public void mousePressed(MouseEvent e) {
            Object o = label.getUserObject();
            if (o instanceof PRInstrument) {
                txtInfo.setText(((PRInstrument) o).getDescription());
                lblInfo.setText("<html><body>" + sImpNotes + ": <i>" + ((PRInstrument) o).getName() + "</i></body></html>");
            }
            if (o instanceof PRReminder) {
                txtInfo.setText(((PRReminder) o).getDescription());
                lblInfo.setText("<html><body>" + sImpNotes + ": <i>" + ((PRReminder) o).getName() + "</i></body></html>");
            }
            if (o instanceof PRPrescription) {
                txtInfo.setText(((PRPrescription) o).getDescription());
                lblInfo.setText("<html><body>" + sImpNotes + ": <i>" + ((PRPrescription) o).toString() + "</i></body></html>");
            }
            // Scrolls the newly set description back to its start.
            txtInfo.setCaretPosition(0);
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        //get the checkbox of the corresponding reminder
        JCheckBox box = (JCheckBox) e.getSource();

        // j visits the check-box vectors at 2, 5, 8, …, and a match at index i also indexes the
        // date button in the vector at j-1. Example: the second box of the first instrument gives
        // j=2, i=1, so button 1 of vector 1 is toggled. The loop keeps scanning after a match.
        for (int j = 2; j < vInfoVectors.size(); j += 3) {

            Vector vectorReminderChecks = (Vector) vInfoVectors.get(j);
            //search for that index
            int i = vectorReminderChecks.indexOf(box);
            if (i != -1) {

                //enable or disable the datebutton
                Vector vectorReminderButtons = (Vector) vInfoVectors.get(j - 1);
                DateButton db = (DateButton) vectorReminderButtons.get(i);
                db.setEnabled(box.isSelected());
            }
        }
        // Reports this panel's current button state to the dialog after every toggle.
        wizardDlg.processPanelEvent(getButtonStatus());
    }
}
