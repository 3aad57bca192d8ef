/*
 * Base page of a WizardDlg: subclasses say which page index comes before and after them and
 * whether Back, Next and Finish apply. getButtonStatus packs those answers into the bit set the
 * dialog uses to enable its buttons.
 */
package com.dalvedex.prmanager.gui.wizards;

import javax.swing.JPanel;

public abstract class WizardPnl extends JPanel {

  protected WizardDlg wizardDlg;
  public static final int NEXT = 1;
  public static final int PREV = 2;
  public static final int FINAL = 4;

  public WizardPnl(WizardDlg wiz) {
    wizardDlg = wiz;
  }
  
  protected abstract int nextPanelIndex();
  protected abstract int prevPanelIndex();
  protected abstract boolean isFinal();
  protected abstract boolean hasPrevious();
  protected abstract boolean hasNext();
  public abstract int getValue();
  public abstract String getWizardMessage();
	
  protected void updateDlgButtons(int status) {
    wizardDlg.processPanelEvent(status);
  }

  /**
   * The bits never overlap, so the sum works like a bitwise or; a page with next and previous but
   * not final gives 1 + 2 = 3.
   */
  public int getButtonStatus() {
    int status = 0;
    if (hasNext()) {
      status += NEXT;
    }
    if(hasPrevious()) {
      status += PREV;
    }
    if(isFinal()) {
      status += FINAL;
    }
    return status;
  }

}
