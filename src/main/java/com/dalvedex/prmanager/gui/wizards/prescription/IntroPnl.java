/*
 * First wizard step: one radio button per activity type in a single group, with the button at
 * index iActType preselected when that index exists. Selecting a button shows that type's hint in
 * the text area and rewords the notes label. Next stays off until some button is selected, and
 * getValue returns the selected index. The constructor builds the UI and then reports the initial
 * button bits to the dialog.
 */
package com.dalvedex.prmanager.gui.wizards.prescription;

import com.dalvedex.prmanager.gui.components.InfoLabel;
import com.dalvedex.prmanager.gui.wizards.WizardDlg;
import com.dalvedex.prmanager.gui.wizards.WizardPnl;
import com.dalvedex.prmanager.utils.Constants;
import com.dalvedex.prmanager.utils.Util;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class IntroPnl extends WizardPnl implements ActionListener {
    static ResourceBundle res = ResourceBundle.getBundle("com.dalvedex.prmanager.gui.wizards.prescription.Res");
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    ButtonGroup bg = new ButtonGroup();
    /**
     * One button per activity type; jbInit labels them from Constants.getActName(), which must
     * have at least this many entries.
     */
    JRadioButton[] aRadioBtns = new JRadioButton[Constants.ACTIVITY_TYPES.length];
    JScrollPane scroll = new JScrollPane();
    JTextArea txtInfo = new JTextArea();
    JPanel pnlRadio = new JPanel();

    JLabel lblNotes = new JLabel(res.getString("Important_Notes"));

    Util util = Util.getInstance();

    /**
     * Index of the type to preselect; an out-of-range value selects nothing and shows the intro
     * text instead.
     */
    int iActType;

    /**
     * Maps the button text back to an activity number, so the label text must be one that
     * Constants.getActyvityInt recognises. Only SELECTED events are handled, so the group's
     * deselect events don't overwrite the hint.
     */
    ItemListener il = new ItemListener() {
        @Override
        public void itemStateChanged(ItemEvent e) {
            if (e.getStateChange() == ItemEvent.SELECTED) {
                txtInfo.setText(util.getPRHint(Constants.getActyvityInt(((JRadioButton) e.getSource()).getText())));
                txtInfo.setCaretPosition(0);
            }
        }
    };

    /**
     * Becomes true once any button is selected and gates hasNext.
     */
    boolean click = false;

    public IntroPnl(WizardDlg wiz, int type) {
        super(wiz);

        iActType = type;
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // when panel is created
        // set in wizzard next button status corresponding to this panel
        // (1 = next, 2 = previous, 4 = finish)
        int i = 0;
        // With a preselected type, click is true and i = 1, so only Next is on; without one, i = 0
        // and all three are off.
        if (hasNext())
            i += 1;
        if (hasPrevious())
            i += 2;
        if (isFinal())
            i += 4;
        wiz.processPanelEvent(i);
    }

    /**
     * Next always leads to panel 1.
     */
    protected int nextPanelIndex() {
        return 1;
    }

    protected boolean isFinal() {
        return false;
    }

    protected boolean hasNext() {
        return click;
    }

    protected int prevPanelIndex() {
        return 0;
    }

    protected boolean hasPrevious() {
        return false;
    }

    /**
     * Button order follows ACTIVITY_TYPES, so the index is also the activity number. 0 is returned
     * when nothing is selected as well, so the value alone doesn't show whether a choice was made.
     */
    public int getValue() {
        for (int i = 0; i < aRadioBtns.length; i++) {
            if (aRadioBtns[i].isSelected())
                return i;
        }
        return 0;
    }

    public String getWizardMessage() {
        return "";
    }

    private void jbInit() throws Exception {
        setLayout(new BorderLayout());
        pnlRadio.setLayout(gridBagLayout1);

        pnlRadio.add(new JLabel(res.getString("Choose_type_of_PR")), new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 10, 20, 10), 0, 0));

        for (int i = 0; i < aRadioBtns.length; i++) {
            aRadioBtns[i] = new JRadioButton(Constants.getActName()[i]);
            // The item listener is attached only after this call, so the preselection fires no
            // item event; the hint is therefore set directly below.
            aRadioBtns[i].setSelected(i == iActType);
            if (i == iActType) {
                click = true;
                txtInfo.setText(util.getPRHint(i));
                txtInfo.setCaretPosition(0);
            }
            aRadioBtns[i].addActionListener(this);
            bg.add(aRadioBtns[i]);
            aRadioBtns[i].addItemListener(il);
            pnlRadio.add(aRadioBtns[i], new GridBagConstraints(1, i + 1, 1, 1, 0.0, 0.0
                    , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 10, 0, 10), 0, 0));
        }

        // With no preselected type, general intro text is shown instead of a hint.
        if (!click)
            txtInfo.setText(Util.getInstance().getStringFromFile("what_to_do_intro"));

        InfoLabel l = new InfoLabel(res.getString("Which_PR_is_good_for"), "which_pr_to_choose");

        // Row 6 lies below the radio rows (1 to length) only while there are at most five activity
        // types.
        pnlRadio.add(l, new GridBagConstraints(0, 6, 3, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(20, 10, 20, 0), 0, 0));

        txtInfo.setEditable(false);
        txtInfo.setWrapStyleWord(true);
        txtInfo.setLineWrap(true);
        scroll.getViewport().add(txtInfo);
        add(pnlRadio, BorderLayout.NORTH);

        // Empty panels at WEST and EAST act as side margins around the notes area.
        JPanel pnlPARAZIT1 = new JPanel();
        pnlPARAZIT1.setMinimumSize(new Dimension(10, 1));
        JPanel pnlPARAZIT2 = new JPanel();
        pnlPARAZIT2.setMinimumSize(new Dimension(10, 1));
        add(pnlPARAZIT1, BorderLayout.WEST);
        add(pnlPARAZIT2, BorderLayout.EAST);

        JPanel pnlPARAZIT3 = new JPanel(new BorderLayout());
        pnlPARAZIT3.add(lblNotes, BorderLayout.NORTH);
        pnlPARAZIT3.add(scroll, BorderLayout.CENTER);
        add(pnlPARAZIT3, BorderLayout.CENTER);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Runs on a user click, so the status sent next has Next switched on.
        click = true;

        wizardDlg.processPanelEvent(getButtonStatus());
        lblNotes.setText(res.getString("What_makes") + " " +
                ((JRadioButton) e.getSource()).getText() + " " +
                res.getString("important"));
    }
}
