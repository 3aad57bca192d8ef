/*
 * Prints the French weekday names with their indices from main, and separately defines a frame
 * holding one DateButton on a panel with no layout manager.
 */
package com.dalvedex.prmanager;

import com.dalvedex.prmanager.gui.components.DateButton;
import com.dalvedex.prmanager.utils.Constants;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.text.DateFormatSymbols;
import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class Main extends JFrame {
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  DateButton jButton1;
  
  public static void main(String[] args) {
      // getWeekdays is indexed by the Calendar day constants, SUNDAY being 1 and SATURDAY 7, so
      // the loop prints index 0 as well as the seven named days.
      DateFormatSymbols dfs = new DateFormatSymbols(Locale.FRENCH);
      
      String[] days = dfs.getWeekdays();
      
      for (int i = 0; i < days.length; i++) {
        System.out.println(i + " " + days[i]);
      }
  }
  
  public Main() {
    try {
      jbInit();
      setBounds(100,100,400,400);
      setVisible(true);
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception
  {
    getContentPane().setLayout( borderLayout1 );
    // With a null layout, children are placed only by their own bounds, so the button needs the
    // setBounds call below or it gets no visible size.
    jPanel1.setLayout( null );
    
    jButton1 = new DateButton(Constants.getCalendar());
    jButton1.setBounds(new Rectangle(108, 129, 130, 66));
    
    getContentPane().add(jPanel1, BorderLayout.CENTER);
    jPanel1.add(jButton1, null); 
  }


}
