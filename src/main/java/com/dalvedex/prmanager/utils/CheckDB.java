/*
 * Runs consistency checks over the data loaded into a Holder's instrument, reminder and
 * prescription services. Each check walks every element of one service and looks it up again by
 * id, both as an int and as an Integer, requiring an equal object back. The instrument check also
 * compares reminder lists with counts and sequence numbers, and the prescription check verifies
 * the name-to-id mapping. Each check stops at its first mismatch and returns false. main loads a
 * local database file into the Holder and runs only the prescription check.
 */
package com.dalvedex.prmanager.utils;

import com.dalvedex.prmanager.main.Holder;
import com.dalvedex.prmanager.main.MainApp;
import com.dalvedex.prmanager.service.PRInstrumentService;
import com.dalvedex.prmanager.service.PRPrescriptionService;
import com.dalvedex.prmanager.service.PRReminderService;
import com.dalvedex.prmanager.value.PRInstrument;
import com.dalvedex.prmanager.value.PRPrescription;
import com.dalvedex.prmanager.value.PRReminder;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JOptionPane;

public
class CheckDB {

  Holder holder;
  
  public
  CheckDB( Holder h ){
    holder = h;
  }

  /**
   * Each instrument's reminders must match the service's count, be non-null, and carry sequence
   * numbers 0, 1, 2 in list order. A list numbered from 1 fails at index 0.
   */
  public
  boolean checkInstrument(){

    PRInstrumentService instrService = holder.prInstrumentService;
    PRReminderService reminderService = holder.prRemiderService;
    Enumeration en = instrService.getEnumeration();
    while( en.hasMoreElements() ){
      PRInstrument instr = (PRInstrument)en.nextElement();
      if( !instr.equals(instrService.getById(instr.getId())) ) return false;
      if( !instr.equals(instrService.getById(new Integer(instr.getId()))) ) return false;
      Vector v = reminderService.getReminders(instr.getId());
      if( v.size() != reminderService.getRemindersCountByInstId(instr.getId()) ) 
        return false;
      for(int i=0; i<v.size(); i++){
        if( v.get(i) == null ) return false;
        PRReminder r = (PRReminder)v.get(i);
        if( r.getSequenceNumber() != i ) return false;
      }
    }

    return true;
  }

  public
  boolean checkReminder(){

    PRReminderService rs = holder.prRemiderService;
    Enumeration en = rs.getElements();
    while( en.hasMoreElements() ){
      PRReminder r = (PRReminder)en.nextElement();
      if( !r.equals(rs.getPRReminderById(r.getId())) ) return false;
      if( !r.equals(rs.getPRReminderById(new Integer(r.getId()))) ) return false;
    }

    return true;
  }

  public
  boolean checkPrescription(){

    PRPrescriptionService prescrService = holder.prPrescriptionService;
    Enumeration en = prescrService.getElements();
    while( en.hasMoreElements() ){
      PRPrescription p = (PRPrescription)en.nextElement();
      if( !p.equals(prescrService.getById(p.getId())) ) return false;
      if( !p.equals(prescrService.getById(new Integer(p.getId()))) ) return false;
      // Every prescription name must resolve back to its own id; on a mismatch, the name and id
      // are printed.
      if( p.getId() != prescrService.getIdByName(p.getName()) ){
        System.out.println(p.getName() + " " +  p.getId());
        return false;
      }
    }

    return true;
  }
  public
  boolean checkInstPrescr(){

    return true;
  }

  public
  boolean check(){

    // The non-short-circuit & evaluates all four checks even after one returns false, so output
    // from later checks still appears. The result is true only if every check passes.
    return checkInstPrescr() & checkInstrument() & checkPrescription()
            & checkReminder();
  }

  public
  static void main(String[] args) {

    // Expects prmanager.gdb in the working directory and exits after a dialog if it is missing.
    String dbPath = System.getProperty("user.dir") + "/prmanager.gdb";
    if( !(new File(dbPath)).exists() ){
      JOptionPane.showMessageDialog(null, 
              "Can not find DB file");
      java.lang.System.exit(0);
    }
    // Addresses that file through a Firebird server on localhost port 3050, and is set before
    // Holder.load runs.
    MainApp.DB_NAME = "//localhost:3050/" + dbPath;
    String jlp = System.getProperty("java.library.path");
    String userDir = System.getProperty("user.dir");
    // Puts the working directory and the current directory ahead of the existing java.library.path
    // value.
    System.setProperty("java.library.path", userDir + 
            System.getProperty("path.separator") + "." + 
            System.getProperty("path.separator") + jlp);
    Holder hold = Holder.getInstance();
    hold.load();
    CheckDB checker = new CheckDB(hold);
    // Only the prescription check runs here, printed as "p true" or "p false".
    System.out.println("p " + checker.checkPrescription() );
  }

}
