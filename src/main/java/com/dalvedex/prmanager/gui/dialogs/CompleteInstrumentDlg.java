/*
 * A modal dialog where the user sets the completion date of a scheduler (shown as the instrument)
 * and of its reminders before the instrument is marked complete. The constructor loads the
 * scheduler's reminders through the reminder service, sorts them with ReminderComparator, builds
 * the form and centres it over the owner. Each reminder gets a date button, and vectorReminders
 * and vectorDateButtons are kept index-aligned for that reason. The "change all" checkbox calls
 * fixButtons, which switches between the per-reminder buttons and the single shared date button.
 * OK writes the chosen dates through the reminder and scheduler services and sets a flag that the
 * caller reads through hasToFinishInstrument after the dialog closes.
 */
package com.dalvedex.prmanager.gui.dialogs;

import com.dalvedex.prmanager.gui.components.DateButton;
import com.dalvedex.prmanager.main.Holder;
import com.dalvedex.prmanager.value.Reminder;
import com.dalvedex.prmanager.value.Scheduler;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Collections;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

public class CompleteInstrumentDlg extends JDialog {

  JPanel dlgPanel = new JPanel();
  JPanel btnPanel = new JPanel();
  Scheduler scheduler = null;
  /**
   * Holds the scheduler's reminders in sorted order; entry i matches date button i in
   * vectorDateButtons.
   */
  Vector vectorReminders = new Vector();
  /**
   * Filled in the same loop as the reminder rows, so index i always refers to the button for
   * vectorReminders.get(i).
   */
  Vector vectorDateButtons = new Vector();
  Holder holder = Holder.getInstance();
  /**
   * Stays false unless OK completes its updates, so both Cancel and closing the window report "do
   * not finish".
   */
  boolean bFinishInstrument = false; 
  
  ImageIcon iconReminder = new ImageIcon(getClass().getResource("/com/dalvedex/prmanager/icons/tree/reminder.png"));
  ImageIcon iconReminderChecked = new ImageIcon(getClass().getResource("/com/dalvedex/prmanager/icons/tree/reminder_completed.png"));
  ImageIcon iconReminderMissed = new ImageIcon(getClass().getResource("/com/dalvedex/prmanager/icons/tree/reminder_missed.png"));
  
  JLabel lblInstument = new JLabel();
  JCheckBox chkAllReminders = new JCheckBox();

  DateButton btnInstrumentDate;
  DateButton btnAllRemindersDate;
  
  JButton btnOK = new JButton();
  JButton btnCancel = new JButton();
  
  private static final ResourceBundle res = ResourceBundle.getBundle("com/dalvedex/prmanager/gui/dialogs/Res");
  
  /**
   * Creates a modal dialog object
   * 
   * @param	owner	Parent frame of the dialog
   * @param	title	The title of the dialog
   * @param	sch	The scheduler to complete
   */
  public CompleteInstrumentDlg(Frame owner, String title, Scheduler sch) {
	  
	// Modal, so the code that creates the dialog can read hasToFinishInstrument once the dialog
	// has been closed.
	super(owner, title, true);

	scheduler = sch;
	
	Calendar cInstrument = Calendar.getInstance();
	// The instrument's date button starts at the scheduler's planned date, while the shared
	// reminders button starts at the current time.
	cInstrument.setTime(scheduler.getDateToPerform());
	btnInstrumentDate = new DateButton(cInstrument);
	btnAllRemindersDate = new DateButton(Calendar.getInstance());
	try {
		// The reminders must be loaded and sorted before jbInit, because their count decides the
		// layout and their order decides the row order.
		Enumeration enumRems = holder.reminderService.getRemindersByScedulerId(scheduler.getId());
		while(enumRems.hasMoreElements())vectorReminders.add(enumRems.nextElement());
		Collections.sort(vectorReminders, new ReminderComparator());
		jbInit();

		// pack() has to run first so that getSize() below returns the real dialog size used for
		// centring.
		pack();
		
		Point loc = owner.getLocation();
		Dimension d = owner.getSize();
		// Centres the dialog over the owner; for example, an owner at (100,50) sized 800x600 and a
		// 400x300 dialog give (300,200).
		setLocation(loc.x + (d.width - getSize().width)/2, loc.y + (d.height - getSize().height)/2);
		setResizable(false);
	}
	catch(Exception exception) {
		exception.printStackTrace();
	}
  }
	
  /**
   * Create and setup the components of the dialog.
   */
  private void jbInit() throws Exception {
		
    // =================================================================
	// COMPLETE INSTRUMENT DIALOG ======================================
	// =================================================================
    
	getContentPane().setLayout(new BorderLayout());
	// dlgPanel is a GridBagLayout column holding the instrument, reminders, change-all and help
	// panels in rows 1 to 4.
	getContentPane().add(dlgPanel, BorderLayout.CENTER);

	JPanel p = new JPanel();
	getContentPane().add(p, BorderLayout.SOUTH);

    // =================================================================
	// BUTTONS =========================================================
	// =================================================================

	// OK button
    
	p.add(btnPanel);
	btnOK.setText(res.getString("OK"));
	// The listener is a separate adapter class that forwards the click to btnOK_actionPerformed.
	btnOK.addActionListener(new CompleteInstrumetDlg_btnOK_actionAdapter(this));
	
	// Cancel button
	btnCancel.setText(res.getString("Cancel"));
	btnCancel.addActionListener(new CompleteInstrumetDlg_btnCancel_actionAdapter(this));
	
	// OK + Cancel buttons panel
	btnPanel.setLayout(new GridLayout(1,2,5,0));
	btnPanel.add(btnOK);
	btnPanel.add(btnCancel);

    // =================================================================
	// ALL REMINDERS CHECKBOX ==========================================
	// =================================================================

    chkAllReminders.setText(res.getString("Change_all_uncompleted_reminders_dates"));
    // Turning the checkbox on or off immediately swaps which date buttons can be edited.
    chkAllReminders.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        fixButtons(chkAllReminders.isSelected());
      }
    });
    
    
    dlgPanel.setLayout(new GridBagLayout());
    
    // =================================================================
	// INSTRUMENT PANEL ================================================
	// =================================================================

	JPanel p1 = new JPanel();
	p1.setBorder(new TitledBorder(res.getString("Instrument")));
	p1.setLayout(new GridBagLayout());
	dlgPanel.add(p1, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
	        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), 0, 0));
	// Instrument name
	lblInstument.setText(scheduler.getName());
	p1.add(lblInstument, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0));			
	// An empty panel with weightx 1.0 in the middle column takes up the spare width, which pushes
	// the date button to the right edge; the same pattern is used for the reminder rows and the
	// change-all row.
	p1.add(new JPanel(), new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
	            ,GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 0), 0, 0));			
	
	// When there are more than 8 reminders the right inset grows from 10 to 27, the same threshold
	// that places the reminder list in a scroll pane below.
	p1.add(btnInstrumentDate, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 5, ((vectorReminders.size() > 8)?27:10)), 0, 0));			
	
	// =================================================================
	// REMINDERS PANEL =================================================
	// =================================================================

	JPanel p2 = new JPanel();
	p2.setBorder(new TitledBorder(res.getString("Reminders")));
	p2.setLayout(new BorderLayout());
	
	JPanel pnlReminders = new JPanel();
	pnlReminders.setLayout(new GridBagLayout());
	
	// More than 8 reminders go into a scroll pane 280 pixels high with a 12-pixel scroll step; 8
	// or fewer are placed directly in the panel.
	if(vectorReminders.size() > 8) {
		JScrollPane sp = new JScrollPane();
		sp.setPreferredSize(new Dimension(-1, 280));
		sp.getViewport().add(pnlReminders);
		sp.getVerticalScrollBar().setUnitIncrement(12);
		p2.add(sp, BorderLayout.CENTER);
		dlgPanel.add(p2, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
		        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), 0, 0));
	}
	else {
		p2.add(pnlReminders, BorderLayout.CENTER);
		dlgPanel.add(p2, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
	        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), 0, 0));
	}
	
	// Each reminder takes one grid row: name and icon in column 0, a filler in column 1 and its
	// date button in column 2.
	for(int i=0; i<vectorReminders.size(); i++) {
		Reminder r = (Reminder)vectorReminders.get(i);
		JLabel lblReminder = new JLabel(r.getName());
		// An active reminder shows the missed icon if it is missed and the plain icon otherwise,
		// while an inactive reminder shows the completed icon.
		lblReminder.setIcon((r.isActive()?(r.isMissed()?iconReminderMissed:iconReminder):iconReminderChecked));
		pnlReminders.add(lblReminder, new GridBagConstraints(0, i, 1, 1, 0.0, 0.0
	            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 3, 10), 0, 0));			

		Calendar c = Calendar.getInstance();
		c.setTime(r.getDateToPerform());
		
		DateButton db = new DateButton(c);
		vectorDateButtons.add(db);
		// Only active reminders get an editable date button, which matches the OK handler updating
		// active reminders only.
		db.setEnabled(r.isActive());
		
		pnlReminders.add(db, new GridBagConstraints(2, i, 1, 1, 0.0, 0.0
	            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 3, 10), 0, 0));			
		
		pnlReminders.add(new JPanel(), new GridBagConstraints(1, i, 1, 1, 1.0, 0.0
	            ,GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 3, 10), 0, 0));			
	}
	
	// =================================================================
	// CHANGE ALL PANEL ================================================
	// =================================================================

	JPanel p3 = new JPanel();
	p3.setBorder(new TitledBorder(res.getString("Change_all")));
	p3.setLayout(new GridBagLayout());
	dlgPanel.add(p3, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
	        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), 0, 0));
	p3.add(chkAllReminders, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 10, 10, 10), 0, 0));
	// Disabled at first to match the unchecked checkbox; fixButtons enables it while the checkbox
	// is ticked.
	btnAllRemindersDate.setEnabled(false);
	p3.add(btnAllRemindersDate, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 5, 10), 0, 0));			
	
	p3.add(new JPanel(), new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 10), 0, 0));			
	
	// =================================================================
	// HELP PANEL ======================================================
	// =================================================================

	JPanel p4 = new JPanel();
	p4.setBorder(new TitledBorder(res.getString("Help")));
	p4.setLayout(new GridBagLayout());
	dlgPanel.add(p4, new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0
	        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), 0, 0));

	// The help text is HTML with the checkbox, OK and Cancel captions inserted into it, so it must
	// be built after those setText calls or it would show empty captions.
	p4.add(new JLabel(new StringBuffer().append("<html><body><h4>")
	        .append(res.getString("Set_the_completion_dates_of_the_instrument_and_its_belonging_reminders.")).append("<br>")
	        .append("</h4>")
	        .append(res.getString("Click_the_calendar_button_to_select_the_instrument_completion_date.")).append("<br>")
	        .append(res.getString("Marking_of_an_instrument_as_completed_causes_also_completion_of_all_uncompleted_or_missed_reminders.")).append("<br>")
	        .append(res.getString("To_change_the_completion_date_of_an_uncompleted_reminder,_")).append("<br>")
	        .append(res.getString("click_the_appropriate_calendar_button_and_select_the_desired_completion_date.")).append("<br>")
	        .append(res.getString("To_change_the_completion_dates_of_all_uncompleted_reminders_at_once,_activate_the")).append(" <br><b>")
	        .append(chkAllReminders.getText()).append("</b> ").append(res.getString("option_and_choose_the_desired_date_in_the_calendar.")).append("<br><br>")
	        .append(res.getString("When_ready,_press")).append(" <b>").append(btnOK.getText()).append("</b> ")
	        .append(res.getString("to_change_the_dates_or")).append(" <b>").append(btnCancel.getText()).append("</b> ")
	        .append(res.getString("to_go_back_to_your_PR_campaign."))
	        .append("</body></html>").toString())
	        , new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 5, 10), 0, 0));
  }

  /** 
   * Fix buttons enabled state according to the state of 
   * Change all reminders checkbox.
   */
  private void fixButtons(boolean b) {
  	// Example: with the box ticked the shared button is enabled and every reminder button is
  	// disabled; with it cleared, only the buttons of active reminders are enabled again.
  	btnAllRemindersDate.setEnabled(b);
  	for(int i=0; i<vectorReminders.size(); i++) {
  		// get the reminder
  		Reminder r = (Reminder)vectorReminders.get(i);
		
  		// get the depending button
		DateButton db = (DateButton)vectorDateButtons.get(i);
		
		// enable button if all reminders are deselected 
		// and the reminder is active
  		db.setEnabled(r.isActive() && !b);
  	}
  }
  
  /**
   * OK button pressed
   */
  public void btnOK_actionPerformed(ActionEvent e) {

  	// update reminders
  	for(int i=0; i<vectorReminders.size(); i++) {
  		// Inactive reminders keep their stored date and are never passed to edit.
  		Reminder r = (Reminder)vectorReminders.get(i);
  		// update only active reminders
  		if(r.isActive()) {
  			DateButton db;
  			// With change-all ticked, every active reminder gets the same date from the shared
  			// button; otherwise each one takes the date from its own button at the same index.
  			if(chkAllReminders.isSelected()) {
  				db = btnAllRemindersDate; 
  			}
  			else {
  				db = (DateButton)vectorDateButtons.get(i);
  			}
  			r.setDateToPerform(db.getCalendar().getTime());
  			// Each active reminder is saved one at a time; nothing rolls back earlier saves if a
  			// later one fails.
  			holder.reminderService.edit(r);
  		}
  	}

  	// update scheduler
	scheduler.setDateToPerform(btnInstrumentDate.getCalendar().getTime());
  	// The scheduler is saved after its reminders, and only then is the finish flag raised.
  	holder.schedulerService.edit(scheduler);
  	
  	// indicate the instrument has to be completed 
  	bFinishInstrument = true;
  	
  	// close dialog
	dispose();
  }
  
  /**
   *  Cancel button pressed
   */
  public void btnCancel_actionPerformed(ActionEvent e) {
  	// Closes without saving anything, so hasToFinishInstrument keeps returning false.
  	dispose();
  }
  
  /**
   * @return true if the scheduler has to be completed
   */
  public boolean hasToFinishInstrument() {return bFinishInstrument;}
}
