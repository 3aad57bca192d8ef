/*
 * Button that shows a date in the default locale's medium format beside a calendar icon and lets
 * the user replace it through a JCalendar in an OK/Cancel dialog. The stored Calendar is the value
 * callers read back with getCalendar. The dialog opens on mouse release, and afterwards the label
 * is rendered again from the stored calendar.
 */
package com.dalvedex.prmanager.gui.components;

import com.toedter.calendar.JCalendar;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;

public class DateButton extends JButton implements MouseListener
{
    // current resource bundle
    static ResourceBundle res = ResourceBundle.getBundle("com.dalvedex.prmanager.gui.components.Res");
    // formatter
    java.text.DateFormat sdf = 
        java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM, Locale.getDefault());

    /**
     * One JCalendar is created per button and reused for every dialog, set to the stored date each
     * time.
     */
    JCalendar jCal;
    // icon for this button
    ImageIcon icon = new ImageIcon(getClass().getResource("/com/dalvedex/prmanager/icons/calendar.gif"));

    // current calendar for display
    private Calendar cal;
    
    // get calendar
    public Calendar getCalendar()
    {
        return cal;
    }    
    
    // constructor
    public DateButton(Calendar c)
    {
        // Keeps the given Calendar object itself, not a copy.
        cal = c;
            setText(sdf.format(c.getTime()));
            setIcon(icon);
        addMouseListener(this);
        
        // setting jcalendar
        jCal = new JCalendar();
        // setting dimension
        setMinimumSize(new Dimension(140,32));
        // Minimum, maximum and preferred size are all 140x32, so layouts neither stretch nor
        // shrink the button.
        setMaximumSize(new Dimension(140,32));
        setPreferredSize(new Dimension(140,32));
    }
    
    // set new calendar to this button
    public void setCalendar(Calendar c)
    {
        cal = c;
            setText(sdf.format(c.getTime()));
    }
    
    public void mousePressed( MouseEvent e )
    {
    }
    
    public void mouseClicked( MouseEvent e )
    {
    }
    
    public void mouseReleased( MouseEvent e )
    {
        // Checked by hand because mouse listeners still receive events on a disabled button.
        if(!isEnabled()) return;
        
        jCal.setCalendar(cal);
        int x = JOptionPane.showConfirmDialog(getRootPane(), jCal,
            res.getString("select_date"),            // title
            JOptionPane.OK_CANCEL_OPTION    // opt type
            );
        
        // Only OK takes the calendar from the JCalendar; Cancel or closing the dialog keeps the
        // old value, and the label is refreshed either way.
        if(x == JOptionPane.OK_OPTION) cal = jCal.getCalendar();
        
            setText(sdf.format(cal.getTime()));
    } 
    
    public void mouseEntered( MouseEvent e )
    {
        setCursor(new Cursor(Cursor.HAND_CURSOR));
    }
    
    public void mouseExited( MouseEvent e )
    {
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
}
