/*
 * Wizard page listing the instruments linked to one prescription, each with a checkbox and a date
 * button set from the relation's day offset. init fills three index-aligned vectors and the grid.
 * Ticking or unticking a box enables or disables the matching date button and refreshes the
 * dialog's buttons, since Next is enabled only while some box is ticked. Clicking a prescription
 * or instrument label shows its description in the read-only notes area on the right, and
 * resizeWiz sizes the dialog to fit the grid.
 */
package com.dalvedex.prmanager.gui.wizards.prescription;

import com.dalvedex.prmanager.gui.components.DateButton;
import com.dalvedex.prmanager.gui.components.PRLabel;
import com.dalvedex.prmanager.gui.wizards.WizardDlg;
import com.dalvedex.prmanager.gui.wizards.WizardPnl;
import com.dalvedex.prmanager.main.Holder;
import com.dalvedex.prmanager.utils.Constants;
import com.dalvedex.prmanager.utils.Util;
import com.dalvedex.prmanager.value.PRInstrPrescriptionRelation;
import com.dalvedex.prmanager.value.PRInstrument;
import com.dalvedex.prmanager.value.PRPrescription;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;

public class ChooseInstrumentsPnl extends WizardPnl implements ActionListener {
	
	static ResourceBundle res = ResourceBundle.getBundle("com.dalvedex.prmanager.gui.wizards.prescription.Res");
	
	
	JSplitPane jSplitPane1 = new JSplitPane();
	BorderLayout borderLayout1 = new BorderLayout();
	JScrollPane scrollMAIN = new JScrollPane();
	JPanel pnlMain = new JPanel();
	JPanel pnlInfo = new JPanel();
	String sImpNotes = res.getString("Important_Notes");
	JLabel lblInfo = new JLabel(sImpNotes);
	JScrollPane scrollInfo = new JScrollPane();
	JTextArea txtInfo = new JTextArea();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JPanel pnlTop = new JPanel();
	BorderLayout bLayout = new BorderLayout();
	/**
	 * Position of this page in the dialog's page vector; Back and Next move one position either
	 * way from it.
	 */
	int index = 0;

	
	
	/**
	 * Factor that turns the grid width into the dialog width in resizeWiz.
	 */
	public static final float PROPORTION = 1.66F;

	public String getWizardMessage() {
		String s = "";
		// Builds one line per instrument with its selection and date text; this relies on the
		// three vectors being aligned by index.
		for(int i = 0; i < instruments.size(); i++) {
			PRInstrument in = (PRInstrument)instruments.get(i);
			JCheckBox ch = (JCheckBox)checkInstruments.get(i);
			DateButton b = (DateButton) buttons.get(i);
			s += in.toString() + " choosed = " + ch.isSelected() + " date = " + b.getText()+ "\n";
		}
		return s;
	}
	
	public int getValue() {
		// Returns zero, so this page adds nothing to WizardDlg.getWizardIndex.
		return 0;
	}
	
	public int prevPanelIndex() {
		
		// For a page at position 1, Back returns to 0 and Next goes to 2.
		return this.index - 1;
	}
	
	public int nextPanelIndex() {
		return this.index + 1;
	}
	
	
	public boolean hasNext() {
		// With every box unticked the Next button is disabled, so the wizard cannot move on
		// without an instrument.
		for(int i = 0; i < checkInstruments.size(); i++ ) {
			JCheckBox ch = (JCheckBox)checkInstruments.get(i);
			if(ch.isSelected())
				return true;
		}
		return false;
	}
	
	public boolean hasPrevious() {
		return true;
	}
	
	public boolean isFinal() {

		return false;
	}	
	
	
	Holder holder = Holder.getInstance();

	/**
	 * Three parallel vectors: entry i of each belongs to the same instrument, and init refills all
	 * three together.
	 */
	Vector instruments = new Vector();
	Vector checkInstruments = new Vector();
	Vector buttons = new Vector();
	/**
	 * Set only by init.
	 */
	int prescriptionID;
	
	
	
	public Vector getCheckedInstruments() {
		Vector v = new Vector();
		for(int i = 0; i < instruments.size(); i++ ) {
			PRInstrument in = (PRInstrument)instruments.get(i);
			JCheckBox ch = (JCheckBox)checkInstruments.get(i);
			if(ch.isSelected())
				v.add(in);
		}	
		return v;
	}

	/**
	 * Returns the date buttons of ticked rows in the same order as getCheckedInstruments, so the
	 * two results pair up by index.
	 */
	public Vector getCheckedInstrumentsDateButtons() {
		Vector v = new Vector();
		for(int i = 0; i < instruments.size(); i++ ) {
			PRInstrument in = (PRInstrument)instruments.get(i);
			JCheckBox ch = (JCheckBox)checkInstruments.get(i);
			if(ch.isSelected())
				v.add((DateButton)buttons.get(i));
		}
		return v;
	}
	
	public ChooseInstrumentsPnl(WizardDlg dlg, int pos) {
		super(dlg);
		this.index = pos;
		// The cast requires the dialog to be a PrescriptionWizDlg; this local variable does not
		// set the field.
		int prescriptionID = ((PrescriptionWizDlg)dlg).prescriptionId;
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	
	

	protected void init(int prescriptionID) {
		this.prescriptionID = prescriptionID;
		// Clearing all three vectors and the grid keeps the indices aligned when init runs again
		// for another prescription.
		this.instruments.clear();
		this.buttons.clear();
		this.checkInstruments.clear();
		this.pnlMain.removeAll();
		Enumeration en = holder.prInstrPrecRelService.get(prescriptionID);
		while(en.hasMoreElements()) {
			PRInstrPrescriptionRelation pripr = (PRInstrPrescriptionRelation)en.nextElement();
			PRInstrument prInstr = holder.prInstrumentService.getById(pripr.getInstrumentId());
			instruments.add(prInstr);
			// Starts from the calendar Constants supplies and shifts it by the relation's day
			// offset; an offset of 7 gives a date one week later.
			Calendar c = Constants.getCalendar();
			
			c.add(Calendar.DAY_OF_MONTH, pripr.getDayOffset());
			DateButton db = new DateButton(c);
			buttons.add(db);
			JCheckBox box = new JCheckBox();
			box.setSelected(true);
			box.addActionListener(this);
			checkInstruments.add(box);
		}
		PRLabel labelPrescriotion = new PRLabel(holder.prPrescriptionService.getById(prescriptionID));
		MousePRLabelAdapter mad = new MousePRLabelAdapter(labelPrescriotion);
		labelPrescriotion.addMouseListener(mad);
		// Row 0 holds the prescription label across two columns. Instrument i goes on row i + 1,
		// with checkbox, label and date button in columns 0, 1 and 2, so three instruments fill
		// rows 1 to 3.
		pnlMain.add(labelPrescriotion, new GridBagConstraints(0,0,2,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,
			new Insets(0, 0, 0, 5), 0, 0));
		for(int i=0; i < instruments.size(); i++ ) {
			pnlMain.add((JCheckBox)checkInstruments.get(i),
				new GridBagConstraints(0,i+1,1,1,0,0,GridBagConstraints.CENTER,GridBagConstraints.NONE,
				new Insets(0, 5, 0, 5), 0, 0));
			PRLabel tempLabel = new PRLabel(instruments.get(i));
			MousePRLabelAdapter ad = new MousePRLabelAdapter(tempLabel);
			tempLabel.addMouseListener(ad);
			pnlMain.add(tempLabel,new GridBagConstraints(1,i+1,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,
				new Insets(0, 0, 0, 15), 0, 0));
			pnlMain.add((DateButton)buttons.get(i),
				new GridBagConstraints(2,i+1,1,1,0,0,GridBagConstraints.CENTER,GridBagConstraints.NONE,
				new Insets(5, 0, 0, 5), 0, 0));
		}
		
	}
	
	public void resizeWiz() {
		// Validates first so that pnlMain has a laid-out size to measure.
		validate();
		final Dimension d = pnlMain.getSize();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		int i95pr = screenSize.width * 95 / 100;
		// Example: a grid 500 wide on a 1280 by 1024 screen gives min(830, 1216) = 830 wide and
		// 622 high, placed at 225, 201.
		int newWidth = Math.min((int)(d.width*PROPORTION), i95pr);
		int newHeight = newWidth * 3 / 4;
		wizardDlg.setSize(new Dimension(newWidth, newHeight));
		wizardDlg.setLocation((screenSize.width - newWidth) / 2, (screenSize.height - newHeight) / 2);
		// Puts the divider 20 pixels past the grid's width.
		jSplitPane1.setDividerLocation(d.width + 20);
		jSplitPane1.updateUI();
		wizardDlg.validate();
	}
	
	
	
	
	/**Component initialization*/
	private void jbInit() throws Exception {
		this.setLayout(borderLayout1);
		pnlMain.setLayout(gridBagLayout1);
		jSplitPane1.setPreferredSize(new Dimension(283, 23));
		this.add(jSplitPane1, BorderLayout.CENTER);
		jSplitPane1.add(scrollMAIN, JSplitPane.LEFT);
		pnlInfo.setLayout(new BorderLayout());
		pnlInfo.add(lblInfo, BorderLayout.NORTH);
		pnlInfo.add(scrollInfo, BorderLayout.CENTER);
		jSplitPane1.add(pnlInfo, JSplitPane.RIGHT);
		txtInfo.setText(Util.getInstance().getStringFromFile("instrument_description"));
		scrollInfo.getViewport().add(txtInfo, null);
		this.txtInfo.setEditable(false);
		this.txtInfo.setLineWrap(true);
		this.txtInfo.setWrapStyleWord(true);
		pnlTop.setLayout(bLayout);
		// At NORTH the grid keeps its preferred height instead of stretching to fill the scroll
		// view.
		pnlTop.add(pnlMain, BorderLayout.NORTH);
		scrollMAIN.getViewport().add(pnlTop, null);
		// The split pane does not move the divider past these minimum sizes, so each side keeps at
		// least 100 pixels.
		scrollInfo.setMinimumSize(new Dimension(100, 23));
		scrollMAIN.setMinimumSize(new Dimension(100, 23));
	}
	
	
	public void actionPerformed(ActionEvent e) {
		JCheckBox box = (JCheckBox)e.getSource();
		// Row index of the clicked box, used to reach its date button in the aligned vector.
		int i = this.checkInstruments.indexOf(box);
		DateButton db = (DateButton)this.buttons.get(i);
		db.setEnabled(box.isSelected());
		// Ticking or unticking a box can change hasNext, so the dialog's buttons are recomputed.
		this.wizardDlg.processPanelEvent(getButtonStatus());
	}
	
	

	/**
	 * Mouse listener on each prescription and instrument label that shows the name and description
	 * of the label's object in the notes area.
	 */
	class MousePRLabelAdapter extends MouseAdapter {
		PRLabel label;
		public MousePRLabelAdapter(PRLabel l) {
			this.label = l;
		}
		public void mousePressed(MouseEvent e) {
			String s = "";
			if(label.getUserObject() instanceof PRInstrument) {
				PRInstrument in = (PRInstrument)label.getUserObject();
				lblInfo.setText("<html><body>" + sImpNotes+ ": " + "<i>" + in.getName() + "</i></body></html>");
				s = in.getDescription();
			}	
			if(label.getUserObject() instanceof PRPrescription){
					PRPrescription pr = (PRPrescription)label.getUserObject();
					lblInfo.setText("<html><body>" + sImpNotes + ": " + "<i>" + pr.toString() + "</i></body></html>");
					s = pr.getDescription();
			}
			// Any other user object leaves s empty and clears the text; setting the caret to 0
			// scrolls the text to its start.
			txtInfo.setText(s);
			txtInfo.setCaretPosition(0);
		}
	}
	
	
}
