/*
 * Modal dialog that steps through WizardPnl pages shown as cards in a CardLayout, with Back, Next
 * and Cancel buttons along the bottom and a Finish button swapped in on the last page. The field
 * step indexes the current page in vectorPanels. Back and Next ask that page for the neighbouring
 * index, record the route in indexOfWizards, then call showPanel, which flips the card and sets
 * the buttons from the page's status bits. Cards exist only after setPanels, which also shows the
 * page at step. Subclasses supply the cancel and finnish hooks.
 */
package com.dalvedex.prmanager.gui.wizards;

import com.dalvedex.prmanager.gui.wizards.prescription.NewPRPnl;
import com.dalvedex.prmanager.utils.ANUtils;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public abstract class WizardDlg extends JDialog {
	static ResourceBundle res = ResourceBundle.getBundle("com.dalvedex.prmanager.gui.wizards.Res");
	/**
	 * Index of the visible page in vectorPanels, and also the suffix of its card name, "panel" +
	 * step.
	 */
	protected int step = 0;
	private BorderLayout dlgBorderLayout = new BorderLayout();
	protected JLabel lblImage;
	private JPanel pnlButtons = new JPanel(new BorderLayout());
	private JPanel pnlButtonsWest = new JPanel();
	private JPanel pnlButtonsEast = new JPanel();
	private JPanel pnlCenter = new JPanel();
	/**
	 * Pages by position; each page's position also names its card in setPanels.
	 */
	protected Vector vectorPanels = new Vector(3);
	/**
	 * Indices of the pages visited so far, in order; used by showWizardMessages and
	 * getWizardIndex.
	 */
	protected Vector indexOfWizards = new Vector(3);
	private JButton btnBack = new JButton();	
	private JButton btnNext = new JButton();
	private JButton btnCancel = new JButton();
	private JButton btnFinnish = new JButton();
	private ImageIcon backIcon = new ImageIcon(this.getClass().getResource("/com/dalvedex/prmanager/icons/back.png"));
	private ImageIcon nextIcon = new ImageIcon(this.getClass().getResource("/com/dalvedex/prmanager/icons/next.png"));
	private ImageIcon backIconDisable = new ImageIcon(this.getClass().getResource("/com/dalvedex/prmanager/icons/back_dis.png"));
	private ImageIcon nextIconDisable = new ImageIcon(this.getClass().getResource("/com/dalvedex/prmanager/icons/next_dis.png"));
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel pnlCardLayout = new JPanel();
	CardLayout cardLayout1 = new CardLayout();

	protected WizardDlg(JFrame fr, String title, ImageIcon icon) {
		super(fr, title, true);
		this.lblImage = new JLabel(icon);
		lblImage.setBorder(BorderFactory.createEmptyBorder(0,10,0,0));		
		try {
			jbInit();			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void addPanel(WizardPnl p, int index) {
		// Only inserts into the vector, shifting later pages up; no card is added until setPanels
		// runs.
		vectorPanels.add(index, p);
	}


	private void jbInit() throws Exception {
		this.getContentPane().setLayout(dlgBorderLayout);
		pnlCenter.setLayout(borderLayout1);
		pnlCardLayout.setLayout(cardLayout1);
		this.btnNext.setDisabledIcon(this.nextIconDisable);
		this.btnNext.setHorizontalTextPosition(SwingConstants.LEFT);
		this.btnBack.setDisabledIcon(this.backIconDisable);
		this.getContentPane().add(lblImage, BorderLayout.WEST);
		this.getContentPane().add(pnlButtons, BorderLayout.SOUTH);
		this.getContentPane().add(pnlCenter,  BorderLayout.CENTER);
		pnlCenter.add(pnlCardLayout, BorderLayout.CENTER);
		btnBack.setIcon(backIcon);
		btnNext.setIcon(nextIcon);
		btnBack.setText(res.getString("Back"));
		btnNext.setText(res.getString("Next"));
		btnCancel.setText(res.getString("Cancel"));
		btnFinnish.setText(res.getString("Finish"));
		// All four buttons go into this panel only so ANUtils.dress can act on them together.
		// Adding them to other panels below moves them out, since a component has a single parent,
		// so btnFinnish stays here until processPanelEvent moves it.
		JPanel asd = new JPanel();
		asd.add(btnBack);
		asd.add(btnNext);
		asd.add(btnCancel);
		asd.add(btnFinnish);
		ANUtils.dress(asd);
		
		// The east panel holds btnBack at position 0 and btnNext at position 1; processPanelEvent
		// checks position 1 when it swaps Next for Finish.
		pnlButtonsEast.add(btnBack);
		pnlButtonsEast.add(btnNext);
		pnlButtons.add(pnlButtonsEast, BorderLayout.EAST);
		pnlButtonsWest.add(btnCancel);
		pnlButtons.add(pnlButtonsWest, BorderLayout.WEST);
		btnBack.addActionListener(new WizardDlg_btnBack_actionAdapter(this));
		btnNext.addActionListener(new WizardDlg_btnNext_actionAdapter(this));
		btnCancel.addActionListener(new WizardDlg_btnCancel_actionAdapter(this));
		btnFinnish.addActionListener(new WizardDlg_btnFinnish_actionAdapter(this));
	    // Step starts at 0, so the recorded route starts with that index too.
	    indexOfWizards.add(new Integer(0));
	}

	public void setPanels(Vector v) {
		this.vectorPanels = v;
		// Old cards are dropped and each page is re-added under its position, so card names match
		// the values step takes.
		this.pnlCardLayout.removeAll();
		for(int i = 0; i < vectorPanels.size(); i++) {
			WizardPnl pnl = (WizardPnl)vectorPanels.get(i);
			pnlCardLayout.add(pnl, "panel" + i);
		}	
		showPanel(getCurrentPanel());
	}
	
	protected void showPanel(WizardPnl p) {
		// p should be the page at step: the buttons follow p's status, but the card shown is
		// chosen by step.
		processPanelEvent(p.getButtonStatus());	
		this.cardLayout1.show(this.pnlCardLayout, "panel" + this.step);
		this.pnlCenter.updateUI();
	}	
		
	protected WizardPnl getPreviousPanel() {		
		// Must run before the route is popped, since it asks the page still at step for its
		// predecessor.
		this.step = getCurrentPanel().prevPanelIndex();
		// Vector.remove(Object) drops the first entry equal to the last recorded index.
		indexOfWizards.remove(indexOfWizards.lastElement());
		return (WizardPnl) vectorPanels.get(this.step);
	}
	
	protected WizardPnl getCurrentPanel() {
		return (WizardPnl) this.vectorPanels.get(this.step);
	}
	
	protected WizardPnl getNextPanel() {
		// Same order as getPreviousPanel: ask the current page first, then move step and append
		// the new index to the route.
		this.step = this.getCurrentPanel().nextPanelIndex();
		indexOfWizards.add(new Integer(step));
		return (WizardPnl) vectorPanels.get(this.step);
	}
	


	/**
	 * Status bits: 1 enables Next, 2 enables Back, 4 enables Finish; for example 3 enables Back
	 * and Next and disables Finish.
	 */
	public void processPanelEvent(int status) {
		this.btnBack.setEnabled((status & 2) == 2);
		this.btnNext.setEnabled((status & 1) == 1);
		this.btnFinnish.setEnabled((status & 4) == 4);
		boolean isFinal = false;
		try {
			// Throws when vectorPanels has no page at step, for example before setPanels has run;
			// the message is printed and the Next button is kept.
			isFinal = getCurrentPanel() instanceof NewPRPnl;
		} catch(Exception ex) {
			System.err.println(ex.getMessage());
		}
		if(isFinal) {
			// Checking position 1 means the swap happens once; later calls on the same page leave
			// the buttons alone.
			if(pnlButtonsEast.getComponent(1) != btnFinnish) { 
				System.out.println("Finnish");
				pnlButtonsEast.remove(btnNext);
				pnlButtonsEast.add(btnFinnish);
				pnlButtonsEast.validate();
			}
		} else if(pnlButtonsEast.getComponent(1) != btnNext) {
			System.out.println("Next");
			pnlButtonsEast.remove(btnFinnish);
			pnlButtonsEast.add(btnNext);
			pnlButtonsEast.validate();
		}
	}

	protected abstract void cancel();
	
	protected abstract void finnish();
	
	public void showWizardMessages() {
		for(int i = 0; i < indexOfWizards.size(); i++) {
			int index = ((Integer)indexOfWizards.get(i)).intValue();
			WizardPnl pnl = (WizardPnl)vectorPanels.get(index);
			System.out.println(pnl.getWizardMessage());
		}
			
	}
	
	public WizardPnl getWizardPanel(int index) {
	    return (WizardPnl)vectorPanels.get(index);
	}
	
	public int getWizardIndex() {
		int total = 0;
		// Sums getValue over the visited route; for a route 0, 1, 3 whose pages return 0, 2 and 4,
		// the result is 6.
		for(int i = 0; i < indexOfWizards.size(); i++) {
			int index = ((Integer)indexOfWizards.get(i)).intValue();
			WizardPnl pnl = (WizardPnl)vectorPanels.get(index);
			total += pnl.getValue();
		}
			
		return total;
	}
	
	void btnBack_actionPerformed(ActionEvent e) {
		// Step and route change before the card is shown, so showPanel flips to the new page.
		WizardPnl pnl = this.getPreviousPanel();
		this.showPanel(pnl);
	}

	void btnNext_actionPerformed(ActionEvent e) {
		WizardPnl pnl = this.getNextPanel();
		this.showPanel(pnl);
	}

	void btnCancel_actionPerformed(ActionEvent e) {
		    this.cancel();			
	}

	void btnFinnish_actionPerformed(ActionEvent e) {
			this.finnish();
	}
	
	
}
