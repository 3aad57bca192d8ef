/*
 * Builds the email step of a wizard: subject and headline fields and disclaimer options across the
 * top, with an Ekit HTML editor filling the rest. The constructor runs jbInit, which registers
 * separate adapter objects on the fields and buttons; each adapter calls back into a handler
 * method here. The subject and headline handlers decide whether the wizard's Next button is
 * enabled. That needs at least two characters in the subject and, while the include-headline box
 * is checked, in the headline too. Other wizard code reads the entered values, including the
 * editor's HTML document, through the public getters.
 */
package com.dalvedex.prblaster.gui.panels;

import com.dalvedex.prblaster.gui.Wizard;
import com.dalvedex.prblaster.gui.dialogs.PreferencesDlg;
import com.dalvedex.utilities.ekit.Ekit;
import com.dalvedex.utilities.ekit.component.ExtendedHTMLDocument;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

/**
 * This panel is the Email Block panel.
 * It contains the text objects for headlines and mail subject text
 * as well as the Ekit component for entering the html for the
 * body of the message.
 */
public class PRWizardEmailCreatorPanel extends JPanel {

    /**
     * Shared editor: jbInit gives it the wizard's parent dialog and places its content pane in
     * panelCenter, and getEmailDocument returns its document, so what is typed there is what the
     * getter hands back.
     */
    private Ekit ekitCore = new Ekit();
	private Wizard wizard;

	/**
	 * wizard must be non-null, because jbInit calls its getParentDialog at once; any exception
	 * thrown during jbInit is only printed, which leaves the panel partly built.
	 */
	public PRWizardEmailCreatorPanel(Wizard wizard) {
		this.wizard = wizard;
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

    public ExtendedHTMLDocument getEmailDocument() {
        return ekitCore.getEkitCore().getExtendedHtmlDoc2();
    }

    public String getEmailSubject() {
        return txtSubject.getText();
    }

    public String getEmailHeadLineText() {
        return txtHeadline.getText();
    }

    public boolean getInsertDisclaimer() {
        return chkInsertDisclaime.isSelected();
    }

    /**
     * Returns 3 when bottom is selected, 1 when top is, and -1 if neither. Because jbInit
     * preselects bottom and both buttons share one ButtonGroup, the result is 3 unless the user
     * picks top. The value is returned whether or not the disclaimer box is checked.
     */
    public int getInsertDisclaimerPosition() {
        if( radioInsertBottom.isSelected() )
            return 3;
        else if( radioInsertTop.isSelected() )
            return 1;
        else
            return -1;
    }
    
    public boolean includeHeadlineText() {
    	 return chkIncludeHeadline.isSelected();
    }

	/**
	 * These component fields are declared after the constructor, but instance initializers run
	 * before the constructor body, so they already exist when jbInit uses them.
	 */
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel panelNorth = new JPanel();
	JPanel panelCenter = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JLabel jLabel1 = new JLabel();
	JLabel lblHeadline = new JLabel();
	JTextField txtSubject = new JTextField();
	JTextField txtHeadline = new JTextField();
	JPanel jPanel1 = new JPanel();
	TitledBorder titledBorder1;
	TitledBorder titledBorder2;
	BorderLayout borderLayout3 = new BorderLayout();
	JPanel jPanel2 = new JPanel();
	JCheckBox chkInsertDisclaime = new JCheckBox();
	ButtonGroup group = new ButtonGroup();
	JRadioButton radioInsertTop = new JRadioButton();
	JRadioButton radioInsertBottom = new JRadioButton();
	FlowLayout flowLayout1 = new FlowLayout();
	JButton btnViewDisclaimerText = new JButton();
	JCheckBox chkIncludeHeadline = new JCheckBox();
	
	/**
	 * Loaded once when the class initializes; jbInit looks up every label and tooltip text here by
	 * key, and getString throws MissingResourceException for a key that is not found.
	 */
	private static final ResourceBundle res=ResourceBundle.getBundle("com/dalvedex/prblaster/gui/panels/Res");
	
	private void jbInit() throws Exception {
		// This is the first use of wizard in jbInit, so a null wizard fails here, before any
		// component is laid out.
		ekitCore.getEkitCore().setParentDialog(wizard.getParentDialog());
        // The edit button and both radio buttons start disabled and change only when
        // chkInsertDisclaime_actionPerformed runs.
        btnViewDisclaimerText.setEnabled(false);
		btnViewDisclaimerText.setText(res.getString("Edit_text"));
		txtSubject.setToolTipText(res.getString("Please_enter_press_release_email_subject._The_field_is_mandatory."));
		txtSubject.addKeyListener(new PRWizardEmailCreatorPanel_txtSubject_keyAdapter(this));
		txtSubject.addFocusListener(new PRWizardEmailCreatorPanel_txtSubject_focusAdapter(this));
		txtHeadline.setToolTipText(res.getString("Please_enter_press_release_headline_text._The_field_is_mandatory."));
		txtHeadline.addKeyListener(new PRWizardEmailCreatorPanel_txtHeadline_keyAdapter(this));
		txtHeadline.addFocusListener(new PRWizardEmailCreatorPanel_txtHeadline_focusAdapter(this));
		btnViewDisclaimerText.addActionListener(new PRWizardEmailCreatorPanel_btnViewDisclaimerText_actionAdapter(this));
		radioInsertBottom.setEnabled(false);
		// Bottom is preselected so the group has a selection from the start.
		radioInsertBottom.setSelected(true);
		radioInsertTop.setEnabled(false);
		chkInsertDisclaime.addActionListener(new PRWizardEmailCreatorPanel_chkInsertDisclaime_actionAdapter(this));
		// The headline is included by default, so until the box is cleared Next needs both fields
		// filled.
		chkIncludeHeadline.setSelected(true);
		chkIncludeHeadline.setText(res.getString("Incude_headline_text"));
		chkIncludeHeadline.addActionListener(new PRWizardEmailCreatorPanel_chkIncludeHeadline_actionAdapter(this));
		group.add(radioInsertBottom);
		group.add(radioInsertTop);
		titledBorder1 = new TitledBorder("");
		titledBorder2 = new TitledBorder("");
		this.setLayout(borderLayout1);
		panelCenter.setLayout(borderLayout2);
		panelNorth.setLayout(gridBagLayout1);
		jLabel1.setText(res.getString("Email_subject:"));
		panelNorth.setBorder(BorderFactory.createEtchedBorder());
		panelNorth.setMinimumSize(new Dimension(740, 71));
		panelNorth.setOpaque(true);
		panelNorth.setPreferredSize(new Dimension(740, 110));
		lblHeadline.setText(res.getString("Headline"));
		txtSubject.setMinimumSize(new Dimension(300, 21));
		txtSubject.setText("");
        txtSubject.addPropertyChangeListener(new PRWizardEmailCreatorPanel_txtSubject_propertyChangeAdapter(this));
		txtHeadline.setText("");
		jPanel1.setBorder(titledBorder2);
		jPanel1.setLayout(borderLayout3);
		chkInsertDisclaime.setText(res.getString("Add_disclaimer_text"));
		radioInsertTop.setText(res.getString("Insert_at_top"));
		radioInsertBottom.setText(res.getString("Insert_at_bottom"));
		jPanel2.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		// FlowLayout places children in the order they are added, so together with the later adds
		// the right-aligned row reads checkbox, bottom, top, then the edit button.
		jPanel2.add(chkInsertDisclaime, null);
		jPanel2.add(radioInsertBottom, null);
		this.add(panelNorth, BorderLayout.NORTH);
		panelCenter.add(ekitCore.getContentPane(), BorderLayout.CENTER);
		// Row 0 holds the subject label and the subject field across columns 1 and 2. Row 1 holds
		// the headline label, the headline field in column 1 and the include checkbox in column 2.
		// Row 2 is the disclaimer row across all three columns. Only the two text fields have
		// weightx 1.0, so they take all the extra width.
		panelNorth.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 10, 0, 10), 0, 0));
		panelNorth.add(lblHeadline, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 10), 0, 0));
		panelNorth.add(txtSubject, new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 10), 0, 0));
		panelNorth.add(txtHeadline, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		panelNorth.add(jPanel1, new GridBagConstraints(0, 2, 3, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 0), 0, 0));
		jPanel1.add(jPanel2, BorderLayout.EAST);
		jPanel2.add(radioInsertTop, null);
		jPanel2.add(btnViewDisclaimerText, null);
		this.add(panelCenter, BorderLayout.CENTER);
		panelNorth.add(chkIncludeHeadline, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 10), 0, 0));
	}

    /**
     * When txtSubject becomes showing and has no text value, this method
     * requests focus for it and fires a KeyEvent at it later on the
     * event dispatch thread.
     * @param e as the PropertyChangeEvent object.
     */
    void txtSubject_propertyChange(PropertyChangeEvent e) {
        // The ancestor property fires when the field is added to or removed from a container
        // hierarchy; the isShowing check limits the action to the case where the field is on
        // screen.
        if (e.getPropertyName().equals("ancestor")
            && txtSubject.isShowing()) {
          System.out.println("DispatchEvent");
          Runnable r = new Runnable() {
            public void run() {
              txtSubject.requestFocus();
              txtSubject.dispatchEvent(new KeyEvent(
                  txtSubject, KeyEvent.KEY_PRESSED,
                  System.currentTimeMillis(), KeyEvent.CTRL_MASK,
                  KeyEvent.VK_F1, '1'));
            }
          };
          // The task is posted only when the subject is empty, so coming back to this step with a
          // subject already typed neither moves focus nor sends the synthetic key press.
          if (txtSubject.getText() == null
              || txtSubject.getText().length() < 1
          )
            SwingUtilities.invokeLater(r);
        }
      }

    void chkInsertDisclaime_actionPerformed(ActionEvent e) {
        // All three controls follow the checkbox; the group keeps its selection while disabled, so
        // unchecking and checking the box again restores the user's choice.
        radioInsertBottom.setEnabled(chkInsertDisclaime.isSelected());
        radioInsertTop.setEnabled(chkInsertDisclaime.isSelected());
        btnViewDisclaimerText.setEnabled(chkInsertDisclaime.isSelected());
    }

    void btnViewDisclaimerText_actionPerformed(ActionEvent e) {
        PreferencesDlg dlg = new PreferencesDlg(wizard.getParentDialog());
        dlg.setSelectedTabPane(2);
        dlg.setVisible(true);
    }

    void txtSubject_focusLost(FocusEvent e) {
        System.out.println("txtSubject_focusLost");
        Runnable r = new Runnable() {
          public void run() {
            txtSubject.dispatchEvent(new KeyEvent(
                txtSubject, KeyEvent.KEY_PRESSED,
                System.currentTimeMillis(), KeyEvent.CTRL_MASK,
                KeyEvent.VK_F1, '1'));
          }
        };
        if ( txtSubject.getText() != null && txtSubject.getText().length() == 0) {
        }
    }

    void txtHeadline_focusGained(FocusEvent e) {
        System.out.println("txtSubject_focusLost");
        Runnable r = new Runnable() {
          public void run() {
            txtHeadline.dispatchEvent(new KeyEvent(
                txtHeadline, KeyEvent.KEY_PRESSED,
                System.currentTimeMillis(), KeyEvent.CTRL_MASK,
                KeyEvent.VK_F1, '1'));
          }
        };
        // The synthetic Ctrl+F1 press is posted only when the headline is empty as it gains focus;
        // invokeLater delivers it after the current focus event is done.
        if ( txtHeadline.getText() == null || txtHeadline.getText().length() == 0) {
          SwingUtilities.invokeLater(r);
        }
    }

    void txtSubject_keyTyped(KeyEvent e) {
      // keyTyped arrives before the field's document holds the new character, so the check is
      // deferred in order to read the updated text; for example, typing B after A then reads AB,
      // length 2, which passes the > 1 test.
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
    	// Next needs a subject of at least two characters, and a headline of two or more only
    	// while chkIncludeHeadline is checked.
    	boolean enabled = txtSubject.getText().length()>1 &&
						  (chkIncludeHeadline.isSelected() ? txtHeadline.getText().length()>1 : txtHeadline.getText().length() > -666 ); // If not included allways returns true
       wizard.getNextButton().setEnabled(enabled);
        }
      });
    }

    void txtHeadline_keyReleased(KeyEvent e) {
    	// keyReleased comes after the text is updated, so no deferral is needed here; the rule is
    	// the same as in txtSubject_keyTyped, so subject AB with headline X and the box checked
    	// gives false.
    	boolean enabled = txtSubject.getText().length()>1 &&
		                  (chkIncludeHeadline.isSelected() ? txtHeadline.getText().length()>1 : txtHeadline.getText().length() > -666 ); // If not included allways returns true
		wizard.getNextButton().setEnabled(enabled);
    }

    void chkIncludeHeadline_actionPerformed(ActionEvent e) {
    	// The headline label and field are disabled along with the box, but their text is kept and
    	// getEmailHeadLineText still returns it.
    	lblHeadline.setEnabled(chkIncludeHeadline.isSelected());
    	txtHeadline.setEnabled(chkIncludeHeadline.isSelected());
        // Clearing the box while the subject has two or more characters enables Next at once.
        if( txtSubject.getText().length()>1 && chkIncludeHeadline.isSelected() == false ) {
        	wizard.getNextButton().setEnabled(true);
        	return;
        }
        // Checking the box while the headline has fewer than two characters disables Next; when
        // neither branch applies, Next keeps its current state.
        if( chkIncludeHeadline.isSelected() && (txtHeadline.getText().length()>1) == false ) {
        	wizard.getNextButton().setEnabled(false);
        	return;
        }
    }
}
