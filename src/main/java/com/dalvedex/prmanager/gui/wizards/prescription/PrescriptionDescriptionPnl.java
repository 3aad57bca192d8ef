/*
 * Shows a prescription summary as two equal-height, read-only text sections. The first holds the
 * prescription and the second a what-to-do-next text loaded through Util from "what_next". They
 * are stacked in a one-column grid that fills the panel. The panel always allows Next and Back,
 * moving to index+1 and index-1, and never finishes the wizard or reports a value.
 */
package com.dalvedex.prmanager.gui.wizards.prescription;

import com.dalvedex.prmanager.gui.wizards.WizardDlg;
import com.dalvedex.prmanager.gui.wizards.WizardPnl;
import com.dalvedex.prmanager.utils.Util;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

// panel to display prescription summary

public class PrescriptionDescriptionPnl extends WizardPnl
{
    public int getValue()
    {
        return 0;
    }

    protected int nextPanelIndex()
    {
        return index+1;
    }

    protected boolean isFinal()
    {
        return false;
    }

    public String getWizardMessage()
    {
        return "";
    }

    protected boolean hasNext()
    {
        return true;
    }

    protected int prevPanelIndex()
    {
        return index-1;
    }

    protected boolean hasPrevious()
    {
        return true;
    }

    static ResourceBundle res = ResourceBundle.getBundle("com.dalvedex.prmanager.gui.wizards.prescription.Res");
    
    /**
     * GridLayout(0, 1) gives one column with as many rows as components, all of the same height.
     */
    GridLayout gridLayout1 = new GridLayout(0, 1);
    JLabel jLabel1 = new JLabel();
    JScrollPane jScrollPane1 = new JScrollPane();
    JTextArea txtPrescription = new JTextArea();
    JScrollPane jScrollPane2 = new JScrollPane();
    JLabel jLabel2 = new JLabel();
    JTextArea txtWhatToDo = new JTextArea();
    private int index;
    int prescriptionID;
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    
    public PrescriptionDescriptionPnl(WizardDlg dlg, int index)
    {
        super(dlg);
        this.index = index;
        // The dialog must be a PrescriptionWizDlg. Any other WizardDlg makes this cast throw
        // before the try block, so construction fails.
        prescriptionID = ((PrescriptionWizDlg)dlg).prescriptionId;
        // Exceptions from jbInit are only printed, which leaves the panel partly built.
        try
        {
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    private void jbInit() throws Exception
    {
        jLabel1.setText(res.getString("Prescription"));
        JPanel pnl = new JPanel();
        pnl.setLayout(gridLayout1);
        jLabel2.setText(res.getString("What_to_do_Next"));
        jScrollPane1.setPreferredSize(new Dimension(300, 150));
        jScrollPane2.setPreferredSize(new Dimension(300, 150));

        JPanel pnlPrescr = new JPanel();
        pnlPrescr.setLayout(new BorderLayout());
        pnlPrescr.add(jLabel1, "North");
        pnlPrescr.add(jScrollPane1, "Center");
        pnl.add(pnlPrescr);

        JPanel pnlWhatToDo = new JPanel();
        pnlWhatToDo.setLayout(new BorderLayout());
        pnlWhatToDo.add(jLabel2, "North");
        pnlWhatToDo.add(jScrollPane2, "Center");
        pnl.add(pnlWhatToDo);
        
        // The prescription area only gets its display settings here, and this class never sets its
        // text.
        txtPrescription.setEditable(false);
        txtPrescription.setWrapStyleWord(true);
        txtPrescription.setLineWrap(true);
        txtWhatToDo.setText(Util.getInstance().getStringFromFile("what_next"));
        txtWhatToDo.setEditable(false);
        txtWhatToDo.setWrapStyleWord(true);
        txtWhatToDo.setLineWrap(true);
        // Putting the caret at 0 keeps the loaded text scrolled to its first line.
        txtWhatToDo.setCaretPosition(0);
        jScrollPane1.getViewport().add(txtPrescription, null);
        jScrollPane2.getViewport().add(txtWhatToDo, null);
        setLayout(gridBagLayout1);
        // Weights of 1 with BOTH fill let the grid take all the spare space, less 10 pixels on
        // each side.
        add(pnl, new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 10, 0, 10), 0, 0));

    }
}
