/*
 * Builds one labelled text field per contact item, prefilled from Holder settings, with a check
 * box and two radio buttons for whether and where the block goes. LABELS and PROPERTIES are read
 * in parallel by index, and getPrsonalInformation turns the current field text into an HTML
 * paragraph that the Preview button shows in a modal HTMLTextPreviewDlg. The public getters report
 * the check box, the chosen position and that paragraph.
 */
package com.dalvedex.prblaster.gui.panels;

import com.dalvedex.prblaster.gui.Wizard;
import com.dalvedex.prblaster.gui.dialogs.HTMLTextPreviewDlg;
import com.dalvedex.prblaster.main.Holder;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Step 1 of the campaign wizard: the sender's contact details, prefilled from the settings and
 * editable for this press release, and whether and where they go into the letter.
 */
public class PRWizardContactInformationPanel extends JPanel {

    private static final ResourceBundle res = ResourceBundle.getBundle("com/dalvedex/prblaster/gui/panels/Res");

    /**
     * Label keys and setting names of the fields, in the order of the HTML block.
     */
    private static final String[] LABELS = {"Name:", "Company:", "Address:", "Zip:", "City:", "State/Prov:",
        "Country:", "Phone:", "Fax:", "E-mail:", "Web_Site:"};
    /**
     * PROPERTIES must keep the length and order of LABELS: index i of both fills fields[i], and
     * the line joining in getPrsonalInformation relies on indices 3 to 8.
     */
    private static final String[] PROPERTIES = {"user.name", "user.information.company",
        "user.information.address", "user.information.zip", "user.information.city",
        "user.information.state", "user.information.country", "user.information.phone",
        "user.information.fax", "user.email.address", "user.information.website"};

    private Wizard wizard;
    /**
     * Sized from LABELS; the entries stay null until jbInit creates them.
     */
    JTextField[] fields = new JTextField[LABELS.length];
    JPanel panelFields = new JPanel();
    JPanel panelSouth = new JPanel();
    JLabel lblTitle = new JLabel();
    JCheckBox chkInclude = new JCheckBox();
    ButtonGroup group = new ButtonGroup();
    JRadioButton radioTop = new JRadioButton();
    JRadioButton radioBottom = new JRadioButton();
    JButton btnPreview = new JButton();

    public PRWizardContactInformationPanel(Wizard wizard) {
        this.wizard = wizard;
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        setLayout(new BorderLayout());
        panelFields.setLayout(new GridBagLayout());
        panelFields.setBorder(BorderFactory.createEtchedBorder());
        lblTitle.setText(res.getString("Your_contact_details_for_this_press_release"));
        lblTitle.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
        add(lblTitle, BorderLayout.NORTH);
        for (int i = 0; i < LABELS.length; i++) {
            fields[i] = new JTextField(Holder.getProperty(PROPERTIES[i]));
            // Labels go in column 0 and fields in column 1 of row i; only the fields have weightx
            // 1, so they take the spare width.
            panelFields.add(new JLabel(res.getString(LABELS[i])), new GridBagConstraints(0, i, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 10, 2, 10), 0, 0));
            panelFields.add(fields[i], new GridBagConstraints(1, i, 1, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 2, 10), 0, 0));
        }
        add(panelFields, BorderLayout.CENTER);
        chkInclude.setText(res.getString("Include_your_contact_details_in_the_press_release"));
        // The radio buttons follow the check box, and they start disabled to match the unticked
        // box.
        chkInclude.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                radioTop.setEnabled(chkInclude.isSelected());
                radioBottom.setEnabled(chkInclude.isSelected());
            }
        });
        radioTop.setText(res.getString("Insert_at_top"));
        radioBottom.setText(res.getString("Insert_at_bottom"));
        // Bottom is chosen from the start, so the location reads 3 even before the box is ticked.
        radioBottom.setSelected(true);
        radioTop.setEnabled(false);
        radioBottom.setEnabled(false);
        group.add(radioTop);
        group.add(radioBottom);
        btnPreview.setText(res.getString("Preview"));
        btnPreview.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The preview is built on each click from the current field text, and the modal
                // dialog blocks until it is closed.
                new HTMLTextPreviewDlg(wizard.getParentDialog(), res.getString("Preview"),
                        getPrsonalInformation(true)).setVisible(true);
            }
        });
        panelSouth.setLayout(new FlowLayout(FlowLayout.RIGHT));
        panelSouth.add(chkInclude);
        panelSouth.add(radioBottom);
        panelSouth.add(radioTop);
        panelSouth.add(btnPreview);
        add(panelSouth, BorderLayout.SOUTH);
    }

    public boolean incudePersonalInformationInPressRelease() {
        return chkInclude.isSelected();
    }

    /**
     * 1 for the top of the letter, 3 for the bottom, -1 when neither is chosen.
     */
    public int getPersonalInformationLocation() {
        // Bottom is tested first; example: with radioTop chosen the result is 1.
        if (radioBottom.isSelected())
            return 3;
        else if (radioTop.isSelected())
            return 1;
        else
            return -1;
    }

    /**
     * The filled fields one a line, as a paragraph of HTML.
     */
    public String getPrsonalInformation(boolean html) {
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < fields.length; i++) {
            // Values are trimmed and blank ones skipped, so no empty lines appear.
            String value = fields[i].getText().trim();
            if (value.length() == 0)
                continue;
            // Zip and city, state and country share a line.
            boolean sameLine = (i == 4 || i == 6) && text.length() > 0 && fields[i - 1].getText().trim().length() > 0;
            // Example: zip "75001" and city "Paris" give "75001 Paris", state "IDF" and country
            // "France" give "IDF, France"; when the zip is blank the city starts its own line
            // after <br>.
            if (text.length() > 0)
                text.append(sameLine ? (i == 4 ? " " : ", ") : "<br>");
            // Phone and fax, indices 7 and 8, are prefixed with their label text from the bundle.
            if (i >= 7 && i <= 8)
                value = res.getString(LABELS[i]) + " " + value;
            // & is replaced first so the entities added next are not escaped again; "A&B <Co>"
            // becomes "A&amp;B &lt;Co&gt;".
            text.append(value.replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll(">", "&gt;"));
        }
        // With every field blank the result is "<p></p>".
        return "<p>" + text + "</p>";
    }
}
