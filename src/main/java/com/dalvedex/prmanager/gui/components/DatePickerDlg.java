/*
 * Dialog that wraps a caller's JCalendar with Ok and Cancel buttons and records which one closed
 * it. Ok sets confirmed to true and disposes through a separate adapter class; Cancel sets it to
 * false and disposes. Callers read isConfirmed and then getCalendar once the dialog has closed,
 * and since the JCalendar is the caller's own instance, the chosen date can also be read from it
 * directly.
 */
package com.dalvedex.prmanager.gui.components;

import com.toedter.calendar.JCalendar;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class DatePickerDlg extends JDialog {
    /** Confirmation status. */
    private boolean confirmed = false;
    private JCalendar cal;
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel panelCenter = new JPanel();
    JPanel panelSouth = new JPanel();
    JButton btnOk = new JButton();
    JButton btnCancel = new JButton();
    
    /**
     * Construct dialog.
     *
     * @param parent parent button.
     * @param cal current JCalendar
     */
    public DatePickerDlg(final JButton parent, final JCalendar cal) 
    {       
        this.cal = cal;
        try  
	{
            // jbInit builds the content pane and buttons first, then the calendar is placed in the
            // center panel; any exception is only printed, which leaves a partly built dialog.
            jbInit();
            panelCenter.setLayout (new BorderLayout());
            panelCenter.add(cal,BorderLayout.CENTER);
	    } 
        catch(Exception ex) 
	{
            ex.printStackTrace();
	    }
        
    }
   
    private void setPosition(final JButton button)
    {
        
    }
    
    private void jbInit() throws Exception 
    {
        // Fixed at 180x200 and not resizable.
        this.setSize(180,200);
        this.setResizable(false);
        this.getContentPane().setLayout(borderLayout1);
        panelSouth.setBorder(BorderFactory.createEtchedBorder());
        btnOk.setText("Ok");
        btnOk.addActionListener(new DatePickerDlg_btnOk_actionAdapter(this));
        btnCancel.setText("Cancel");
        btnCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Cancel resets confirmed; closing the window with its frame control changes
                // nothing, so confirmed keeps its last value, which is false for a new dialog.
                setConfirmed(false);
                dispose();
            }
        });
        this.getContentPane().add(panelCenter,  BorderLayout.CENTER);
        this.getContentPane().add(panelSouth,  BorderLayout.SOUTH);
        panelSouth.add(btnOk);
        panelSouth.add(btnCancel);
    }
    /**
     * Return confirmation status.
     *
     * @return true if confirmed.
     */
    public boolean isConfirmed() {
        return (confirmed);
    }
    
    /**
     * Set confirmation status.
     *
     * @param confirmed confirmation status.
     */
    public void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
    }

    /**
     * Reached through DatePickerDlg_btnOk_actionAdapter when Ok is pressed.
     */
    public void btnOk_actionPerformed(ActionEvent e) 
    {
        setConfirmed( true );
        dispose();
    }
    
    public JCalendar getCalendar()
    {
        return cal;
    }
}
