/*
 * Runs a multi-step wizard dialog that builds a prescription code from the answers given. The code
 * starts with a letter for the chosen type, and each answer's value is appended after it.
 * getNextPanel and getPreviousPanel override the base wizard's navigation and grow or trim both
 * this code and the panel vector. A new type at step 0 rebuilds the panels, and for personal codes
 * step 2 adds the rest of that branch. The code is checked against fixed values and the
 * prescription service to show warnings, close the dialog, limit the answers offered and load the
 * description and id into later panels.
 */
package com.dalvedex.prmanager.gui.wizards.prescription;

import com.dalvedex.prmanager.gui.wizards.WizardDlg;
import com.dalvedex.prmanager.gui.wizards.WizardPnl;
import com.dalvedex.prmanager.main.Holder;
import com.dalvedex.prmanager.main.MainFrame;
import com.dalvedex.prmanager.main.PrescriptionQuestions;
import com.dalvedex.prmanager.service.PRPrescriptionService;
import com.dalvedex.prmanager.utils.Constants;
import com.dalvedex.prmanager.utils.Util;

import java.awt.Dimension;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public class PrescriptionWizDlg extends WizardDlg {
  static ResourceBundle res = ResourceBundle.getBundle(
      "com.dalvedex.prmanager.gui.wizards.prescription.Res");
  /**
   * Stays -1 while no prescription is resolved. It is set when the description panel is reached
   * and reset when the personal branch is rebuilt. ChooseInstrumentsPnl is re-initialised whenever
   * its own id differs from this one.
   */
  int prescriptionId = -1;
  /**
   * '@' matches none of the type letters s, c, p, i and v, so the first pass through step 0 always
   * builds the panels.
   */
  String currentSelectedPrescription = "@";
  /**
   * Stays true unless finnish runs, so closing through cancel or a stop message reports the dialog
   * as canceled.
   */
  boolean cancel = true;
  PRPrescriptionService prescService = Holder.getInstance().
      prPrescriptionService;
  Util util = Util.getInstance();

  public PrescriptionWizDlg(JFrame fr, ImageIcon icon) {

    super(fr, res.getString("Type_of_PR"), icon);
  }

  public String getPrescriptionName() {
    return currentSelectedPrescription;
  }

  /**
   * The flag is cleared before dispose, so a caller reading isCanceled after the dialog closes
   * sees a completed wizard.
   */
  protected void finnish() {
    cancel = false;
    System.out.println("Finnish");
    this.dispose();
  }

  public boolean isCanceled() {
    return cancel;
  }

  protected void cancel() {
    this.dispose();
  }

  /**
   * Get previous panel
   * @return prev panel
   */

  protected WizardPnl getPreviousPanel() {
    // p is the panel being returned to. The steps below undo what getNextPanel added on the way
    // forward.
    WizardPnl p = super.getPreviousPanel();

    if (p instanceof PRTypePnl) {
      // Drops the last appended answer, which assumes a one-digit value, e.g. "p12" becomes "p1".
      currentSelectedPrescription = currentSelectedPrescription.substring(0,
          currentSelectedPrescription.length() - 1);
      // A personal code of length 2 after trimming means leaving the first panel added at step 2.
      // The six panels added there (two questions, description, instruments, reminder, NewPRPnl)
      // are removed so the next forward move rebuilds them for a possibly different phase answer.
      if (currentSelectedPrescription.startsWith("p") &&
          currentSelectedPrescription.length() == 2) {
        vectorPanels.remove(vectorPanels.lastElement());
        vectorPanels.remove(vectorPanels.lastElement());
        vectorPanels.remove(vectorPanels.lastElement());
        vectorPanels.remove(vectorPanels.lastElement());
        vectorPanels.remove(vectorPanels.lastElement());
        vectorPanels.remove(vectorPanels.lastElement());
        prescriptionId = -1;
      }
    }

    // The instruments and reminder panels size the dialog themselves. The wizard image is hidden
    // only while the reminder panel is shown.
    if (p instanceof ChooseInstrumentsPnl) {
      ( (ChooseInstrumentsPnl) p).resizeWiz();
    }
    if (p instanceof ChooseReminderPnl) {
      ( (ChooseReminderPnl) p).resizeWiz();
      lblImage.setVisible(false);
    }
    if (p instanceof PrescriptionDescriptionPnl) {
      lblImage.setVisible(true);
    }
    // Back at the first panel, the title set from the chosen type in getNextPanel is replaced by
    // the generic title.
    if (step == 0) {
      this.setTitle(res.getString("Type_of_PR"));

    }

    // All other panels share a fixed 660x400 size.
    if (! (p instanceof ChooseInstrumentsPnl) &&
        ! (p instanceof ChooseReminderPnl)) {
      this.setSize(660, 400);
      this.validate();
    }

    return p;
  }

  /**
   * Get next panel
   * @return next panel
   */

  protected WizardPnl getNextPanel() {
    // At step 0 the answer on the type panel is mapped to the code letter, e.g. value 2 gives 'p'.
    if (step == 0) {
      WizardPnl wp = (WizardPnl) vectorPanels.get(0);
      int prType = wp.getValue();
      char ch = 0;
      switch (prType) {
        case (0):
          ch = 's';
          break;
        case (1):
          ch = 'c';
          break; //'c'risis PR
        case (2):
          ch = 'p';
          break; //'p'ersonal PR
        case (3):
          ch = 'i';
          break;
        case (4):
          ch = 'v';
          break;
      }
      setTitle(Constants.getActName()[prType]);
      // Panels are rebuilt only when the type letter changes, so going back to step 0 and forward
      // again with the same type keeps the later panels and their selections.
      if (currentSelectedPrescription.charAt(0) != ch) { //if changed
        //clear panels
        while (vectorPanels.size() > 1) {
          vectorPanels.remove(vectorPanels.lastElement());
        }

        // A personal prescription gets only its first two question panels here. The rest depend on
        // the phase answered on panel 2 and are added at step 2.
        if (ch == 'p') { //personal PR
          PRTypePnl pnl1 = new PRTypePnl(this, PrescriptionQuestions.p1q,
                                         util.getStringFromFile(new String("p1")),
                                         PrescriptionQuestions.p1, 1);
          vectorPanels.add(pnl1); //create panel #1
          PRTypePnl pnl2 = new PRTypePnl(this, PrescriptionQuestions.p2q,
                                         util.getStringFromFile(new String("p2")),
                                         PrescriptionQuestions.p2, 2);
          vectorPanels.add(pnl2); //create panel #2


        }
        else { //other panels filled with general tactics
          // One question panel is built per level of this type. The help text key is the letter
          // plus the level as an ASCII digit, e.g. 'c' and level 2 give "c2". i is incremented in
          // the last constructor argument, so each panel gets its number before the increment.
          int iWizDept = PrescriptionQuestions.getWizardDept(ch);//get depth of wizard
          for (int i = 1; i <= iWizDept; ) {
            //ask for current sel item the next level
            PRTypePnl pnl = new PRTypePnl(this,
                                          PrescriptionQuestions.getQuestion(ch,
                i),
                                          util.getStringFromFile(new String(new
                char[] {
                ch, (char) (i + 48)})),
                PrescriptionQuestions.getAnswersForQuestion(ch, i), i++);
            vectorPanels.add(pnl);
          }

          // Four trailing panels follow the questions and are numbered after them. NewPRPnl reuses
          // the reminder panel's number.
          PrescriptionDescriptionPnl pdp = new PrescriptionDescriptionPnl(this,
              iWizDept + 1);
          vectorPanels.add(pdp); //create panel "PR description"
          ChooseInstrumentsPnl cip = new ChooseInstrumentsPnl(this,
              iWizDept + 2);
          vectorPanels.add(cip); //create panel choose instruments
          ChooseReminderPnl crp = new ChooseReminderPnl(this,
              iWizDept + 3);
          vectorPanels.add(crp); //create panel choose reminder
          NewPRPnl prp = new NewPRPnl(this, iWizDept + 3);
          vectorPanels.add(prp);
        }
        setPanels(vectorPanels);
      }
      // The code is restarted as just the type letter, which discards answers from any earlier
      // pass.
      currentSelectedPrescription = new String(new char[] {
          ch});
    }

    // The answer on panel 2 picks the positive, negative or no-phase answer sets for panels 3 and
    // 4. Any other value leaves both sets empty.
    if (step == 2) { //expand if tree for personal PR
      if (currentSelectedPrescription.startsWith("p")) {
        int img = ( (PRTypePnl) vectorPanels.get(step)).getValue();
        String[] p3a = new String[] {};
        String[] p4a = new String[] {};
        switch (img) {
          case (1):
            p3a = PrescriptionQuestions.p3pos;
            p4a = PrescriptionQuestions.p4pos;
            break; //positive phase
          case (2):
            p3a = PrescriptionQuestions.p3neg;
            p4a = PrescriptionQuestions.p4neg;
            break; //negative phase
          case (3):
            p3a = PrescriptionQuestions.p3no;
            p4a = PrescriptionQuestions.p4no;
            break; //no phase
        }

        // These panels keep the same trailing order as the non-personal branch, which the getters
        // at the end of the class rely on.
        PRTypePnl pnl1 = new PRTypePnl(this, PrescriptionQuestions.p3q,
                                       util.getStringFromFile(new String("p3")),
                                       p3a, 3);
        vectorPanels.add(pnl1); //create panel #3
        PRTypePnl pnl2 = new PRTypePnl(this, PrescriptionQuestions.p4q,
                                       util.getStringFromFile(new String("p4")),
                                       p4a, 4);
        vectorPanels.add(pnl2); //create panel #4

        PrescriptionDescriptionPnl pdp = new PrescriptionDescriptionPnl(this,
            5);
        vectorPanels.add(pdp); //create panel #5 "PR description"
        ChooseInstrumentsPnl cip = new ChooseInstrumentsPnl(this, 6);
        vectorPanels.add(cip); //create panel #6 choose instruments
        ChooseReminderPnl crp = new ChooseReminderPnl(this, 7);
        vectorPanels.add(crp); //create panel #7 choose reminder
        NewPRPnl prp = new NewPRPnl(this, 7);
        vectorPanels.add(prp);

        setPanels(vectorPanels);
      }
    }

    // Only question panels append their answer: steps before the four trailing panels, or any step
    // while a personal branch has only 3 panels (size - 4 is then -1). For example, with 3 levels
    // the size is 8, so steps 1 to 3 append and step 4, the description, does not.
    if (step > 0) {
      if ( (step < vectorPanels.size() - 4) || (vectorPanels.size() == 3)) {
        PRTypePnl pp = (PRTypePnl) vectorPanels.get(step);
        currentSelectedPrescription += "" + pp.getValue();
      }
    }

    //fetch wizards for crisis if cancel - doClick()
    //check if previously selected was crisis wizard
    if (currentSelectedPrescription.startsWith("c")) {
      if (currentSelectedPrescription.length() == 4) {
        if (currentSelectedPrescription.endsWith("32")) {
          //user selected an option for crisis wizard
          //display alert
          JScrollPane scr = new JScrollPane();
          JTextArea txt = new JTextArea(util.getStringFromFile("crisis_pr"));
          txt.setEditable(false);
          txt.setLineWrap(true);
          txt.setWrapStyleWord(true);
          scr.getViewport().add(txt);
          scr.setPreferredSize(new Dimension(300, 150));
          txt.setCaretPosition(0);
          JOptionPane.showMessageDialog(this, scr,
                                        res.getString("Attention_"),
                                        JOptionPane.WARNING_MESSAGE);
          //cancel this wizard
          //open crisis wizard
          SwingUtilities.invokeLater(new Runnable() {
            public void run() {
              PrescriptionWizDlg.this.dispose();
              ( (MainFrame) Holder.getInstance().getFrame()).btnCrisis.doClick();
            }
          });
        }
      }
    }

    // condition for displaying stop sign for personal prescriptions,
    // e.g. p12
    if (currentSelectedPrescription.startsWith("p")) {
      // A personal code whose first answer is not 1 shows the stop text and closes the dialog.
      if (currentSelectedPrescription.length() == 2) {
        if (currentSelectedPrescription.charAt(1) != '1') {
          JScrollPane scr = new JScrollPane();
          JTextArea txt = new JTextArea(util.
                                        getStringFromFile(
              "personal_week_sides"));
          txt.setEditable(false);
          txt.setLineWrap(true);
          txt.setWrapStyleWord(true);
          scr.getViewport().add(txt);
          scr.setPreferredSize(new Dimension(300, 150));
          txt.setCaretPosition(0);
          JOptionPane.showMessageDialog(this, scr, res.getString("Stop_"),
                                        JOptionPane.ERROR_MESSAGE);
          //cancel this wizard
          SwingUtilities.invokeLater(new Runnable() {
            public void run() {
              PrescriptionWizDlg.this.dispose();
            }
          });
        }
      }
    }

    //check if it is a PR that asks for
    //immediate stop
    //display message taken from DB
    if (currentSelectedPrescription.equals("p1212") ||
        currentSelectedPrescription.equals("p1242") ||
        currentSelectedPrescription.equals("p1252")) {
      // For these fixed codes the stop message is the prescription's own description: its id is
      // looked up by the code and the record is fetched by that id. Navigation still continues
      // below, because the dispose is queued.
      JScrollPane scr = new JScrollPane();
      JTextArea txt = new JTextArea(Holder.getInstance().prPrescriptionService.
                                    getById(prescService.getIdByName(
          currentSelectedPrescription)).getDescription());
      txt.setEditable(false);
      txt.setLineWrap(true);
      txt.setWrapStyleWord(true);
      scr.getViewport().add(txt);
      scr.setPreferredSize(new Dimension(300, 150));
      txt.setCaretPosition(0);
      JOptionPane.showMessageDialog(this, scr, res.getString("Stop_"),
                                    JOptionPane.ERROR_MESSAGE);
      //cancel this wizard
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          PrescriptionWizDlg.this.dispose();
        }
      });
    }

    //proceed to next panel
    WizardPnl p = super.getNextPanel();

    // For non-personal question panels, option i is enabled only if the service accepts the code
    // with i + 1 appended as a prefix, e.g. "s1" and the third option check "s13".
    if (! (currentSelectedPrescription.startsWith("p")) &&
        (p instanceof PRTypePnl)) { //apply condition

      //enable only answers that lead to an existing prescription,
      //except answer 2 of crisis level 3 which is left as is

      PRTypePnl prtp = (PRTypePnl) p;
      String txt = "";
      for (int i = 0; i < prtp.aRadioButtons.length; i++) {
        txt = currentSelectedPrescription + (i + 1);

        // Skips the check for answer 2 at crisis level 3, the answer that leads to the crisis
        // alert above.
        if ( ! (currentSelectedPrescription.startsWith("c") &&
                currentSelectedPrescription.length() == 3 &&
                currentSelectedPrescription.charAt(2) == '3' &&
                i == 1)) {

          // A selected option that becomes disabled is also deselected, so a choice that cannot
          // lead to an existing prescription cannot carry forward.
          prtp.aRadioButtons[i].setEnabled(prescService.canStartWith(txt));
          if (!prescService.canStartWith(txt) &&
              prtp.aRadioButtons[i].isSelected()) {
            //deselect this item
            prtp.click = false;
            prtp.aRadioButtons[i].setSelected(false);
          }
        }
      }
    }

    if (p instanceof ChooseInstrumentsPnl) {
      ChooseInstrumentsPnl cip = (ChooseInstrumentsPnl) p;
      // The instruments panel is re-initialised only when the resolved prescription changed, so
      // earlier choices for the same prescription are kept.
      if (cip.prescriptionID != prescriptionId) {
        cip.init(prescriptionId);
      }

      cip.resizeWiz();
      lblImage.setVisible(false);
    }
    // The reminder panel reloads its instruments on every forward arrival, since the instruments
    // chosen on the previous panel may have changed.
    if (p instanceof ChooseReminderPnl) {
      ( (ChooseReminderPnl) p).initInstruments();
      ( (ChooseReminderPnl) p).resizeWiz();

    }
    if (p instanceof NewPRPnl) {
      lblImage.setVisible(true);

    }

    if (p instanceof PrescriptionDescriptionPnl) {
      // The full code is resolved to an id here. This id is stored for the instruments panel,
      // which comes right after the description panel.
      int id = prescService.getIdByName(currentSelectedPrescription);
      prescriptionId = id;
      ( (PrescriptionDescriptionPnl) p).txtPrescription.setText(Holder.
          getInstance().prPrescriptionService.getById(prescriptionId).
          getDescription());
      ( (PrescriptionDescriptionPnl) p).txtPrescription.setCaretPosition(0);
    }

    //resize

    if (!(p instanceof ChooseInstrumentsPnl) &&
        !(p instanceof ChooseReminderPnl)) {
      this.setSize(660, 400);
      this.validate();
    }

    return p;
  }

  /**
   * These getters depend on the fixed trailing order of both build paths: instruments third from
   * the end, reminder second from the end and NewPRPnl last.
   */
  public ChooseInstrumentsPnl getChooseInstrumentsPnl() {
    return (ChooseInstrumentsPnl) vectorPanels.get(vectorPanels.size() - 3);
  }

  public ChooseReminderPnl getChooseReminderPnl() {
    return (ChooseReminderPnl) vectorPanels.get(vectorPanels.size() - 2);
  }

  public NewPRPnl getNewPRPnl() {
    return (NewPRPnl) vectorPanels.lastElement();
  }

}
