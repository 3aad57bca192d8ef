/*
 * Shows one multiple-choice question, with its options as radio buttons in a single ButtonGroup
 * and a read-only notes area below. Clicking any option marks the panel as answered and sends
 * getButtonStatus() to the wizard, so Next is offered only after that first click. getValue
 * reports the chosen option as a 1-based number, and the panel's index places its neighbours at
 * index-1 and index+1.
 */
package com.dalvedex.prmanager.gui.wizards.prescription;

import com.dalvedex.prmanager.gui.wizards.WizardDlg;
import com.dalvedex.prmanager.gui.wizards.WizardPnl;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

// wizard panel to show question
// and choose question answer

public class PRTypePnl extends WizardPnl implements ActionListener
{

    static ResourceBundle res = ResourceBundle.getBundle("com.dalvedex.prmanager.gui.wizards.prescription.Res");

    /**
     * One radio button is made for each entry of radioTxts, in order. An empty array gives a
     * question with no buttons to click.
     */
    public PRTypePnl(WizardDlg dlg, String text, String info, String[] radioTxts, int index)
    {
        super(dlg);

        this.text = text;
        this.info = info;
        this.index = index;
        aRadioButtons = new JRadioButton[radioTxts.length];
        for(int i = 0; i < aRadioButtons.length; i++)
        {
            aRadioButtons[i] = new JRadioButton(radioTxts[i]);
            aRadioButtons[i].setHorizontalAlignment(4);
            aRadioButtons[i].setAlignmentY(0.0F);
            aRadioButtons[i].setSelected(false);
            radioGrp.add(aRadioButtons[i]);
            aRadioButtons[i].addActionListener(this);
        }

        init();
    }

    private void init()
    {
        setLayout(new BorderLayout());

        // panel with question answers
        JPanel pnlRadio = new JPanel();
        pnlRadio.setLayout(gridLayout);

        int i = 0;
        pnlRadio.add(new JLabel(text), new GridBagConstraints(0, i++, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(0, 10, 20, 0), 0, 0));
        // The question label is row 0 and the options follow in rows 1 to n. Only the last option
        // gets a 20-pixel bottom inset, which separates the list from the notes.
        for(int iRadioBtn = 0; iRadioBtn < aRadioButtons.length; iRadioBtn++)
            pnlRadio.add(aRadioButtons[iRadioBtn], new GridBagConstraints(0, i++, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(0, 10, iRadioBtn != aRadioButtons.length - 1 ? 0 : 20, 0), 0, 0));

        // panel with explanation on the question
        JScrollPane scr = new JScrollPane();
        JTextArea txt = new JTextArea(info);
        txt.setEditable(false);
        txt.setLineWrap(true);
        txt.setWrapStyleWord(true);
        scr.getViewport().add(txt);
        scr.setPreferredSize(new Dimension(300, 100));
        // Putting the caret at 0 keeps the notes scrolled to their start.
        txt.setCaretPosition(0);

        add(pnlRadio, "North");

        JPanel pnlImportantNotes = new JPanel(new BorderLayout());
        pnlImportantNotes.add(new JLabel(res.getString("Important_Notes")), "North");
        pnlImportantNotes.add(scr, "Center");

        add(pnlImportantNotes, "Center");

        JPanel pnlWest = new JPanel();
        pnlWest.setMinimumSize(new Dimension(10, 1));
        JPanel pnlEast = new JPanel();
        pnlEast.setMinimumSize(new Dimension(10, 1));

        add(pnlWest, "West");
        add(pnlEast, "East");
    }

    public void actionPerformed(ActionEvent e)
    {
        // click is set on any option action and never cleared by this class, so hasNext stays true
        // after the first choice.
        click = true;
        wizardDlg.processPanelEvent(getButtonStatus());
    }

    /**
     * Returns the 1-based position of the selected option, or 0 when none is selected. With
     * options A, B and C and B chosen, it returns 2.
     */
    public int getValue()
    {
        for(int i = 0; i < aRadioButtons.length; i++)
            if(aRadioButtons[i].isSelected())
                return i + 1;

        return 0;
    }

    protected int nextPanelIndex()
    {
        return index + 1;
    }

    protected boolean isFinal()
    {
        return false;
    }

    public String getWizardMessage()
    {
        // getValue() - 1 turns the 1-based answer back into an array index. With B chosen, the
        // message is the question, a newline, then "Selected +B".
        return (new StringBuffer()).append(text).append("\nSelected +").append(getValue() != 0 ? aRadioButtons[getValue() - 1].getText() : "None yet").toString();
    }

    protected boolean hasNext()
    {
        return click;
    }

    protected int prevPanelIndex()
    {
        return index - 1;
    }

    protected boolean hasPrevious()
    {
        return true;
    }

    protected JRadioButton aRadioButtons[];
    protected boolean click = false;
    private int index;
    private String text;
    private String info;
    GridBagLayout gridLayout = new GridBagLayout();
    ButtonGroup radioGrp = new ButtonGroup();

}
