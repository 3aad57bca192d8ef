/*
 * Runs a modal four-step wizard that builds a press-release email campaign: contact details, media
 * contact selection, letter composition, and a preview from which the campaign is sent. One centre
 * panel shows the step held in currentPanel. next() and back() swap the step panel, adjust the
 * Back, Next and Send buttons, and set the step title. When leaving step 3, next() builds the
 * preview document by inserting the headline, personal information and disclaimer into a document
 * taken from the letter panel, then passes it and the chosen contacts to the preview panel. Send
 * checks the mail settings, then disposes the wizard and opens the sending dialog.
 */
package com.dalvedex.prblaster.gui.dialogs;

import com.dalvedex.prblaster.gui.Wizard;
import com.dalvedex.prblaster.gui.panels.PRWizardBlastPreviewPanel;
import com.dalvedex.prblaster.gui.panels.PRWizardContactInformationPanel;
import com.dalvedex.prblaster.gui.panels.PRWizardCriterionSelectionPanel;
import com.dalvedex.prblaster.gui.panels.PRWizardEmailCreatorPanel;
import com.dalvedex.prblaster.main.Holder;
import com.dalvedex.utilities.ekit.component.ExtendedHTMLDocument;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;

public class PRBlasterCampaignWizard extends JDialog implements Wizard {
  /**
   * Icons are loaded from the classpath when the dialog is built, and decorateButtons assigns them
   * as each button's normal, rollover and disabled images.
   */
  ImageIcon nextOver = new ImageIcon(getClass().getResource("/images/new_buttons/next_on.png"));
  ImageIcon next = new ImageIcon(getClass().getResource("/images/new_buttons/next_off.png"));
  ImageIcon nextDisabled = new ImageIcon(getClass().getResource("/images/new_buttons/next_dis.png"));
  ImageIcon backOver = new ImageIcon(getClass().getResource("/images/new_buttons/previous_on.png"));
  ImageIcon back = new ImageIcon(getClass().getResource("/images/new_buttons/previous_off.png"));
  ImageIcon backDisabled = new ImageIcon(getClass().getResource("/images/new_buttons/previous_dis.png"));
  ImageIcon cancelOver = new ImageIcon(getClass().getResource("/images/new_buttons/close_over.png"));
  ImageIcon cancel = new ImageIcon(getClass().getResource("/images/new_buttons/close.png"));
  ImageIcon save = new ImageIcon(getClass().getResource("/images/new_buttons/save.png"));
  ImageIcon saveOver = new ImageIcon(getClass().getResource("/images/new_buttons/save.png"));
  ImageIcon finish = new ImageIcon(getClass().getResource("/images/new_buttons/finish_off.png"));
  ImageIcon finishOver = new ImageIcon(getClass().getResource("/images/new_buttons/finish_on.png"));

  JButton btnNext = new JButton();
  JButton btnBack = new JButton();
  JButton btnCancel = new JButton();
  JButton btnSend = new JButton();
  /**
   * Each step panel is built with a reference to this wizard.
   */
  PRWizardContactInformationPanel panel1 = new PRWizardContactInformationPanel(this);
  PRWizardCriterionSelectionPanel panel2 = new PRWizardCriterionSelectionPanel(this);
  PRWizardEmailCreatorPanel panel3 = new PRWizardEmailCreatorPanel(this);
  PRWizardBlastPreviewPanel panel4 = new PRWizardBlastPreviewPanel(this);

  /**
   * Step index from 1 to 4; next() and back() use it to pick the panel to show and the title to
   * set.
   */
  private int currentPanel = 1;
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel centerPanel = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  JPanel southPanel = new JPanel();
  FlowLayout flowLayout1 = new FlowLayout();

  /**
   * Errors from jbInit or decorateButtons are printed, and the constructor still goes on to show
   * step 1.
   */
  public PRBlasterCampaignWizard(JFrame parent) {
    super(parent, true);
    try {
      jbInit();
      decorateButtons();
    } catch (Exception e) {
      e.printStackTrace();
    }
    initWizardUI();
    setTitle(res.getString("Step_1_:_Please_enter_personal_information"));
  }

  private static final ResourceBundle res = ResourceBundle.getBundle(
      "com/dalvedex/prblaster/gui/dialogs/Res");

  /**
   * The wizard opens on the contact information step, and Back stays disabled as set in jbInit.
   */
  private void initWizardUI() {
    centerPanel.add(panel1, BorderLayout.CENTER);
    currentPanel = 1;
  }

  /**
   * Advances one step from currentPanel. At step 4 no case matches, so only the revalidation and
   * title refresh run.
   */
  public void next() {
    switch (currentPanel) {
      case 1:
        centerPanel.removeAll();
        centerPanel.add(panel2, BorderLayout.CENTER);
        currentPanel = 2;
        btnBack.setEnabled(true);
        break;

      case 2:
        centerPanel.removeAll();
        // On step 3, Next is enabled only when both the subject and the headline have at least two
        // characters; for example, a subject of "A" (length 1) leaves it disabled.
        btnNext.setEnabled(panel3.getEmailSubject().length() > 1 &&
                           panel3.getEmailHeadLineText().length() > 1);
        centerPanel.add(panel3, BorderLayout.CENTER);
        currentPanel = 3;
        break;

      case 3:


        centerPanel.removeAll();
        centerPanel.add(panel4, BorderLayout.CENTER);

        // Every insert below goes into the document returned by cloneDocument, and that document
        // is what the preview panel receives.
        ExtendedHTMLDocument doc = panel3.getEmailDocument().
                                   cloneDocument();
        System.out.println("doc.getParser(); " + doc.getParser());
        // The body element, found under the first root element, is the anchor for every insert in
        // this step.
        Element bodyElement = doc.findElement(doc.getRootElements()[0],
                                              "body");

        if (panel3.includeHeadlineText()) {
          String headline = panel3.getEmailHeadLineText();

          // The headline is wrapped in an h2 tag as it is, so any markup it contains becomes part
          // of the letter.
          headline = "<h2>" + headline + "</h2>";
          try {
            doc.insertAfterStart(bodyElement, headline);
          } catch (IOException ex1) {
            ex1.printStackTrace();
          } catch (BadLocationException ex1) {
            ex1.printStackTrace();
          }
        }

        if (panel1.incudePersonalInformationInPressRelease()) {
          String personalInformation = panel1.getPrsonalInformation(true);

          int position = panel1.getPersonalInformationLocation();
          try {

            // Position 1 inserts at the start of the body and position 3 after its last direct p
            // child; any other value inserts nothing. Because insertAfterStart adds at the body's
            // start, text inserted here at position 1 ends up ahead of the headline added above.
            switch (position) {
              case 1: // beginning of the letter
                doc.insertAfterStart(bodyElement, personalInformation);
                break;

              case 3: // end of the letter

                // If the body has no direct p child, nothing is inserted and only an error line is
                // printed.
                Element lastParagrpaph = findLastParagraphElement(bodyElement);
                if (lastParagrpaph != null) {
                  doc.insertAfterEnd(lastParagrpaph, personalInformation);
                }
                else {
                  System.err.println("Error.! Can not find last paragrpah element");
                }

                break;
            }

          } catch (IOException ex) {
            ex.printStackTrace();
          } catch (BadLocationException ex) {
            ex.printStackTrace();
          }

        } //end panel1.incudePersonalInformationInPressRelease()

        if (panel3.getInsertDisclaimer()) {
          System.out.println("BodyElement " + bodyElement.getName());
          int position = panel3.getInsertDisclaimerPosition();

          String disclaimerText = Holder.getProperty(
              "prblaster.disclaimer.text");

          // Line breaks in the stored disclaimer become br tags so they still show as line breaks
          // in the HTML letter.
          disclaimerText = disclaimerText.replaceAll("\n", "<br>");

          // The disclaimer.font properties supply the font size and face, and the text is wrapped
          // in a left-aligned paragraph.
          String font_tag = "<font size=\"" + Holder.getProperty(
              "disclaimer.font.size") + "\" face=\"" + Holder.getProperty(
              "disclaimer.font.name") + "\">";
          disclaimerText = "<p align=\"left\">" + font_tag + disclaimerText +
                           "</font>" + "</p>";

          try {
            // Uses the same positions as personal information. Because the disclaimer is inserted
            // last, at position 1 it lands ahead of both the headline and the personal
            // information.
            switch (position) {
              case 1: // beginning of the letter

                doc.insertAfterStart(bodyElement, disclaimerText);
                break;

              case 3: // end of the letter
                Element lastParagrpaph = findLastParagraphElement(bodyElement);
                if (lastParagrpaph != null) {
                  doc.insertAfterEnd(lastParagrpaph, disclaimerText);
                }
                else {
                  System.err.println("Error! Can not find last paragrpah element");
                }

                break;
            }

          } catch (IOException ex) {
            ex.printStackTrace();
          } catch (BadLocationException ex) {
            ex.printStackTrace();
          }

        } //end insert if disclaimer

        // The preview panel receives the built document and the contacts chosen in step 2.
        panel4.setEmailDocument(doc);
        panel4.setSelectedMediaContacts(panel2.getSelectedMediaContacts());

        currentPanel = 4;
        // On the last step, Next is hidden and Send is shown in its place; back() reverses this.
        btnNext.setVisible(false);
        btnSend.setVisible(true);
        break;

    }
    // The panel is validated and then updateUI is called, so the newly added panel is laid out and
    // repainted.
    centerPanel.validate();
    centerPanel.updateUI();
    // The title is looked up in the resource bundle by the new step number.
    switch (currentPanel) {

      case 1:
        setTitle(res.getString("Step_1_:_Please_enter_personal_information"));
        break;
      case 2:
        setTitle(res.getString("Step_2_:_Select_your_target_media_contacts"));
        break;
      case 3:
        setTitle(res.getString("Step_3_:_Create_your_press_release_letter"));
        break;
      case 4:
        setTitle(res.getString(
            "Step_4_:_Letter_preview._Click_send_button_to_start_your_PR_Blast."));
        break;

    }
  }

  /**
   * Scans the direct children of body in order and keeps the last one named p, since each later
   * match replaces the earlier one. Nested paragraphs are not searched. Returns null when the
   * element is not body or has no p child.
   */
  private Element findLastParagraphElement(Element rootElement) {

    Element lastParagraph = null;
    if (!rootElement.getName().equals("body")) {
      System.out.println("error!.Start from body tag");
      return null;
    }

    for (int i = 0; i < rootElement.getElementCount(); i++) {
      Element e = rootElement.getElement(i);

      System.out.println("e.getName()-->" + e.getName());
      if (e.getName().equals("p")) {
        lastParagraph = e;
      }

    }

    return lastParagraph;
  }

  /**
   * Goes back one step. At step 1 no case matches and only the refresh runs. Returning to step 1
   * disables Back and enables Next again.
   */
  public void back() {
    switch (currentPanel) {
      case 2:
        centerPanel.removeAll();
        centerPanel.add(panel1, BorderLayout.CENTER);
        currentPanel = 1;
        btnBack.setEnabled(false);
        btnNext.setEnabled(true);
        break;
      case 3:
        centerPanel.removeAll();
        centerPanel.add(panel2, BorderLayout.CENTER);
        currentPanel = 2;
        break;
      case 4:
        btnNext.setVisible(true);
        btnSend.setVisible(false);
        centerPanel.removeAll();
        centerPanel.add(panel3, BorderLayout.CENTER);
        currentPanel = 3;
        break;
    }
    centerPanel.validate();
    centerPanel.updateUI();
    switch (currentPanel) {
      case 1:
        setTitle(res.getString("Step_1_:_Please_enter_personal_information"));
        break;
      case 2:
        setTitle(res.getString("Step_2_:_Select_your_target_media_contacts"));
        break;
      case 3:
        setTitle(res.getString("Step_3_:_create_your_press_release_letter"));
        break;
      case 4:
        setTitle(res.getString(
            "Step_4_:_Letter_preview._Click_send_button_to_start_your_PR_Blast."));
        break;
    }

  }

  /**
   * A closing request goes through cancel(). If the user declines, the event is dropped and the
   * dialog stays open. Only closing events are passed on to super here.
   */
  protected void processWindowEvent(WindowEvent e) {

    if (e.getID() == WindowEvent.WINDOW_CLOSING) {

      if (!cancel())
        return;
      super.processWindowEvent(e);
    }
  }

  /**
   * Asks for confirmation. Returns true and schedules dispose only on YES, and returns false for
   * any other answer, including closing the confirmation box.
   */
  public boolean cancel() {
    int result = JOptionPane.showConfirmDialog(this,
                                               res.getString("Are_you_sure_you_want_to_cancel_wizard"),
                                               res.getString("Cancel_wizard"),
                                               JOptionPane.YES_NO_OPTION);

    if (result == JOptionPane.YES_OPTION) {
      // dispose is queued on the event thread, so it runs after the current event handling has
      // returned.
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          dispose();
        }
      });
      return true;
    }
    else {
      return false;
    }

  }

  /**
   * The Send action requires a non-blank SMTP host, user name and sender address in the Holder
   * properties.
   */
  public void save() {

    try {

      if ( (Holder.getProperties().getProperty("mail.smtp.host").trim().
            length() == 0) ||
          (Holder.getProperties().getProperty("user.name").trim().length() == 0) ||
          (Holder.getProperties().getProperty("user.email.address").trim().
           length() == 0)) {
        JOptionPane.showMessageDialog(this,
                                      res.getString("Mail_server_or_email_sending_settings_are_not_properly_assigned"),
                                      res.getString("Warning"),
                                      JOptionPane.WARNING_MESSAGE);

        PreferencesDlg dlg = new PreferencesDlg(this);
        dlg.setVisible(true);
        return;
      }

    } catch (NullPointerException ex) {
      // A missing property makes trim() throw NullPointerException, which is handled like a blank
      // value: show a warning, open the preferences dialog, and stay in the wizard.
      JOptionPane.showMessageDialog(this,
                                    res.getString("Mail_server_or_email_sending_settings_are_not_properly_assigned"),
                                    res.getString("Warning"),
                                    JOptionPane.WARNING_MESSAGE);

      PreferencesDlg dlg = new PreferencesDlg(this);
      dlg.setVisible(true);
      return;
    }

    // Reached only when all three settings are present. The wizard is closed first, so the sending
    // dialog is parented to the frame from Holder, not to this dialog.
    dispose();

    //Finally, open PRBlasterEmailSenderDlg window
    PRBlasterEmailSenderDlg dlg = new PRBlasterEmailSenderDlg(Holder.
        getParentFrame(), panel4.getEmailFinalDocument(), panel3.getEmailSubject(),
        panel2.getSelectedMediaContacts());

    dlg.setVisible(true);

  }

  /**
   * These getters expose the navigation buttons; getSaveButton returns btnSend, the Send button
   * shown on step 4.
   */
  public JButton getNextButton() {
    return this.btnNext;
  }

  public JButton getBackButton() {
    return this.btnBack;
  }

  public JButton getSaveButton() {
    return this.btnSend;
  }

  public JDialog getParentDialog() {
    return this;
  }

  /**
   * Cancel and Send reuse their normal image when disabled, while Next and Back have their own
   * disabled images.
   */
  private void decorateButtons() {


    btnNext.setIcon(next);
    btnNext.setSelectedIcon(next);
    btnNext.setRolloverEnabled(true);
    btnNext.setRolloverIcon(nextOver);
    btnNext.setRolloverSelectedIcon(nextOver);
    btnNext.setDisabledIcon(nextDisabled);

    btnBack.setIcon(back);
    btnBack.setSelectedIcon(back);
    btnBack.setRolloverEnabled(true);
    btnBack.setRolloverIcon(backOver);
    btnBack.setRolloverSelectedIcon(backOver);
    btnBack.setDisabledIcon(backDisabled);

    btnCancel.setIcon(cancel);
    btnCancel.setSelectedIcon(cancel);
    btnCancel.setRolloverEnabled(true);
    btnCancel.setRolloverIcon(cancelOver);
    btnCancel.setRolloverSelectedIcon(cancelOver);
    btnCancel.setDisabledIcon(cancel);

    btnSend.setIcon(finish);
    btnSend.setSelectedIcon(finish);
    btnSend.setRolloverEnabled(true);
    btnSend.setRolloverIcon(finishOver);
    btnSend.setRolloverSelectedIcon(finishOver);
    btnSend.setDisabledIcon(finish);

  } //end decorate

  /**
   * The dialog is a fixed 789 by 550 and cannot be resized. Buttons sit in a right-aligned row in
   * the order Cancel, Back, Next, Send, with Back disabled and Send hidden until step 4.
   */
  private void jbInit() throws Exception {
    this.setSize(789, 550);
    this.setResizable(false);
    this.getContentPane().setLayout(borderLayout1);
    centerPanel.setLayout(borderLayout2);
    southPanel.setBorder(BorderFactory.createEtchedBorder());
    southPanel.setLayout(flowLayout1);
    btnNext.setText(res.getString("Next"));
    btnNext.addActionListener(new
                              PRBlasterCampaignWizard_btnNext_actionAdapter(this));
    btnBack.setText(res.getString("Back"));
    btnBack.addActionListener(new
                              PRBlasterCampaignWizard_btnBack_actionAdapter(this));
    btnBack.setEnabled(false);
    btnCancel.setText(res.getString("Cancel"));
    btnCancel.addActionListener(new
                                PRBlasterCampaignWizard_btnCancel_actionAdapter(this));
    flowLayout1.setAlignment(FlowLayout.RIGHT);
    btnSend.setText(res.getString("Send"));
    btnSend.addActionListener(new
                              PRBlasterCampaignWizard_btnSend_actionAdapter(this));
    btnSend.setVisible(false);
    this.getContentPane().add(centerPanel, BorderLayout.CENTER);
    this.getContentPane().add(southPanel, BorderLayout.SOUTH);
    southPanel.add(btnCancel, null);
    southPanel.add(btnBack, null);
    southPanel.add(btnNext, null);
    southPanel.add(btnSend, null);

    // The size is clamped to the screen before centring; for example, a 1024 by 768 screen gives a
    // location of (117, 109).
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = this.getSize();
    if (frameSize.height > screenSize.height) {
      frameSize.height = screenSize.height;
    }
    if (frameSize.width > screenSize.width) {
      frameSize.width = screenSize.width;
    }
    this.setLocation( (screenSize.width - frameSize.width) / 2,
                     (screenSize.height - frameSize.height) / 2);
  }

  /**
   * The button action adapter classes call these handlers, and each one forwards to the matching
   * wizard operation.
   */
  void btnNext_actionPerformed(ActionEvent e) {
    next();
  }

  void btnBack_actionPerformed(ActionEvent e) {
    back();
  }

  void btnCancel_actionPerformed(ActionEvent e) {
    cancel();
  }

  void btnSend_actionPerformed(ActionEvent e) {
    save();
  }

}
