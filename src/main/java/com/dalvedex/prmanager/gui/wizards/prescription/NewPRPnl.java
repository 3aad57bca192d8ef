/*
 * Collects the name, color and description of a new prescription and ends the wizard. The
 * constructor builds the form. Key releases in either text field reach this panel through small
 * adapter classes, and each one sends getButtonStatus() to the owning WizardDlg. isFinal decides
 * whether the form may finish and refreshes two red hint labels as it checks. The color starts
 * from the campaign color preference and can be replaced through a color chooser.
 */
package com.dalvedex.prmanager.gui.wizards.prescription;

import com.bluevizia.util.pref.IPreferences;
import com.dalvedex.prmanager.gui.components.InfoLabel;
import com.dalvedex.prmanager.gui.components.MaxLengthDocument;
import com.dalvedex.prmanager.gui.wizards.WizardDlg;
import com.dalvedex.prmanager.gui.wizards.WizardPnl;
import com.dalvedex.prmanager.main.Holder;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

// wizard panel to collect information about new prescription

public class NewPRPnl extends WizardPnl
{

    public String getWizardMessage()
    {
        return "";
    }

    public int getValue()
    {
        return 0;
    }

    /**
     * No panel follows this one, so the wizard can only finish here once isFinal holds.
     */
    public boolean hasNext()
    {
        return false;
    }

    public boolean hasPrevious()
    {
        return true;
    }

    /**
     * Besides answering, this sets each hint label to its message when its rule fails, and to a
     * single space when it passes, which keeps the label one line tall. Both checks use trimmed
     * text, so a name of "  ab  " counts as 2 characters and passes, while the description needs
     * at least 10 characters after trimming.
     */
    public boolean isFinal()
    {
        if(txtName.getText().trim().length() == 0)
            lblInsert1.setText(sInsert1);
        else
            lblInsert1.setText(" ");
        if(txtDescription.getText().trim().length() < 10)
            lblInsert10.setText(sInsert10);
        else            
            lblInsert10.setText(" ");
        return txtName.getText().trim().length() > 0 && txtDescription.getText().trim().length() > 9;
    }

    public int prevPanelIndex()
    {
        return prevIndex;
    }

    public int nextPanelIndex()
    {
        return 0;
    }

    static ResourceBundle res = ResourceBundle.getBundle("com.dalvedex.prmanager.gui.wizards.prescription.Res");
    
    /**
     * These caps are handed to the MaxLengthDocument of the name field and of the description
     * area.
     */
    private final int MAX_NAME_LENGTH = 100;
    private final int MAX_DESCRIPTION_LENGTH = 10000;
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JLabel lblName = new JLabel();
    JLabel lblColor = new JLabel();
    JTextField txtName = new JTextField();
    JButton btnColor = new JButton();
    JLabel lblDescription = new JLabel();
    JScrollPane jScrollPane1 = new JScrollPane();
    JTextArea txtDescription = new JTextArea();
    int prevIndex = 0;
    /**
     * Holds the current color as a 24-bit RGB int. It is read once from the campaign color
     * preference when the panel is created and overwritten by each color accepted in the chooser.
     */
    int color = Holder.getInstance().getPreference().getCampaignColor();
    // labels to display hint messages
    String sInsert1 = res.getString("_Insert_At_least_a");
    /**
     * The label is created showing its message, so the hint is visible before isFinal first runs.
     */
    JLabel lblInsert1 = new JLabel(sInsert1);
    String sInsert10 = res.getString("_Insert_At_least_10");
    JLabel lblInsert10 = new JLabel(sInsert10);
    String sInfoLbl = res.getString("How_important_is_PR");
    InfoLabel lblHint = new InfoLabel(sInfoLbl, "pr_name_and_description");

    /**
     * Returns the untrimmed text, so it keeps any leading or trailing spaces that isFinal ignores.
     */
    public String getActivityName()
    {
        return txtName.getText();
    }

    public int getActivityColor()
    {
        return color;
    }

    public String getActivityDescription()
    {
        return txtDescription.getText();
    }

    /**
     * prevIndex is what prevPanelIndex returns, so Back goes to whichever panel the caller named.
     * Any exception from jbInit is only printed, which leaves the form built up to the failing
     * step.
     */
    public NewPRPnl(WizardDlg dlg, int prevIndex)
    {
        super(dlg);
        this.prevIndex = prevIndex;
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
        setLayout(gridBagLayout1);
        lblName.setText(res.getString("Name"));

        lblColor.setText(res.getString("Color"));
        lblDescription.setText(res.getString("Descripiton"));
        txtName.setMinimumSize(new Dimension(300, 21));
        txtName.setPreferredSize(new Dimension(300, 21));
        // The document is installed before setText, so the initial text and all later typing go
        // through the 100-character MaxLengthDocument.
        txtName.setDocument(new MaxLengthDocument(MAX_NAME_LENGTH));
        txtName.setText("");
        txtName.addKeyListener(new NewPRPnl_txtName_keyAdapter(this));
        // On Mac the color is shown as the text color rather than the background, and the contrast
        // step at the end of jbInit is skipped.
        if(IPreferences.IS_MAC)
            btnColor.setForeground(new Color(color));
        else
            btnColor.setBackground(new Color(color));
        btnColor.setText(res.getString("Choose_Color"));
        btnColor.addMouseListener(new NewPRPnl_btnColor_mouseAdapter(this));
        btnColor.setMinimumSize(new Dimension(300, 21));
        btnColor.setPreferredSize(new Dimension(300, 21));
        txtDescription.setDocument(new MaxLengthDocument(MAX_DESCRIPTION_LENGTH));
        txtDescription.setText("");
        txtDescription.addKeyListener(new NewPRPnl_txtDescription_keyAdapter(this));
        jScrollPane1.setMinimumSize(new Dimension(300, 130));
        jScrollPane1.setPreferredSize(new Dimension(300, 130));
        lblInsert1.setForeground(Color.red);
        lblInsert10.setForeground(Color.red);
        // Rows are: 0 hint spanning both columns, 1 name, 2 name hint, 3 color, 4 description, 5
        // description hint. Labels sit in column 0 anchored east or north-east (13, 12), and
        // inputs in column 1.
        add(lblHint, new GridBagConstraints(0, 0, 2, 1, 0.0D, 0.0D, 13, 0, new Insets(0, 0, 20, 0), 0, 0));
        add(lblName, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, 13, 0, new Insets(0, 0, 0, 5), 0, 0));
        add(txtName, new GridBagConstraints(1, 1, 1, 1, 0.0D, 0.0D, 10, 0, new Insets(0, 0, 0, 0), 0, 0));
        add(btnColor, new GridBagConstraints(1, 3, 1, 1, 0.0D, 0.0D, 10, 0, new Insets(0, 0, 10, 0), 0, 0));
        add(jScrollPane1, new GridBagConstraints(1, 4, 1, 1, 0.0D, 0.0D, 10, 0, new Insets(0, 0, 0, 0), 0, 0));
        add(lblInsert10, new GridBagConstraints(1, 5, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(0, 0, 0, 0), 0, 0));
        add(lblInsert1, new GridBagConstraints(1, 2, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(0, 0, 10, 0), 0, 0));
        add(lblColor, new GridBagConstraints(0, 3, 1, 1, 0.0D, 0.0D, 12, 0, new Insets(0, 0, 0, 5), 0, 0));
        add(lblDescription, new GridBagConstraints(0, 4, 1, 1, 0.0D, 0.0D, 12, 0, new Insets(0, 0, 0, 5), 0, 0));
        setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
        jScrollPane1.getViewport().add(txtDescription, null);
        if(!IPreferences.IS_MAC)
            updateBtnForeground();
    }

    // open dialog to choose color
    void btnColor_mouseReleased(MouseEvent e)
    {
        // showDialog returns null when the user cancels, which leaves the color and the button
        // unchanged.
        Color newColor = JColorChooser.showDialog(this, res.getString("Choose_Background"), new Color(color));
        if(newColor == null)
        {
            return;
        } else
        {
            btnColor.setBackground(newColor);
            updateBtnForeground();
            // The mask drops the alpha byte, so opaque red, whose getRGB() is 0xFFFF0000, is
            // stored as 0xFF0000.
            color = newColor.getRGB() & 0xffffff;
            updateUI();
            return;
        }
    }

    /**
     * Picks white text for dark backgrounds and black for light ones by the sum of squared
     * channels. 49152 is 3 × 128², so mid-grey (128,128,128) is the brightest grey that still gets
     * white. For example, (100,100,100) sums to 30000 and gets white, while pure red sums to 65025
     * and gets black.
     */
    void updateBtnForeground()
    {
        Color newColor = btnColor.getBackground();
        int blue = newColor.getBlue();
        int red = newColor.getRed();
        int green = newColor.getGreen();
        btnColor.setForeground(blue * blue + red * red + green * green <= 49152 ? Color.white : Color.black);
    }

    // text box listeners
    void txtName_keyReleased(KeyEvent e)
    {
        // This is sent on every key release, so the wizard's buttons follow the text as it is
        // typed.
        wizardDlg.processPanelEvent(getButtonStatus());
    }

    void txtDescription_keyReleased(KeyEvent e)
    {
        wizardDlg.processPanelEvent(getButtonStatus());
    }
}
