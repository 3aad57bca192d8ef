/*
 * Lets the user import advertising plans from another database file into the open one.
 * browseAction copies the chosen file to a temporary file and points the ConnectionManager import
 * connection at that copy. It then loads the copy into the Holder2 singleton, fills the plan
 * checklist from it, clears the import connection and discards Holder2. go reloads the temporary
 * copy the same way and makes sure each selected plan has a non-empty name that no existing plan
 * uses. Holder then copies each plan, with its schedulers and reminders, into the main data, so go
 * depends on browseAction having set tempf first.
 */
package com.dalvedex.prmanager.impex;

import com.dalvedex.prmanager.db.ConnectionManager;
import com.dalvedex.prmanager.main.Holder;
import com.dalvedex.prmanager.main.Holder2;
import com.dalvedex.prmanager.main.MainFrame;
import com.dalvedex.prmanager.value.Activity;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class PlanImporter extends ImpExDlg {
	
	static ResourceBundle res = ResourceBundle.getBundle("com.dalvedex.prmanager.impex.Res");
	
	String title = res.getString("Importing_Advertising");
	
	/**
	 * Temporary copy of the chosen source file. It is null until a browse succeeds and goes back
	 * to null whenever the file cannot be used, and go reads the plans from this copy.
	 */
	File tempf = null;
		
	public PlanImporter(Frame owner) {
		super(owner, res.getString("Import_plans_dialog"));
		super.openSaveDlg = true;		
		try {
			txa.setText(res.getString("Click_Browse_button"));
			pnlMain.add(createPlansPanel(res.getString("Advertising_plans")), BorderLayout.SOUTH);
			pnlMain.add(pnlBrowse, BorderLayout.CENTER);
			txfPath.setEditable(false);
			pack();
			setLocationRelativeTo(owner);
			pack();
			setResizable(false);
			setVisible(true);
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		
	}
	
	/**
	 * OK is enabled only when the checklist exists and at least one plan is ticked. For example, a
	 * loaded file with zero ticks keeps OK disabled.
	 */
	void dress() {
		btnOK.setEnabled(cbxp != null && cbxp.getSelectedActivities().length > 0);		
	}
	
	void browseAction(ActionEvent e) {
		String oldPath = txfPath.getText();
		super.browseAction(e);
		// A browse that leaves the path unchanged, such as picking the same file again, keeps the
		// list and tempf that are already loaded.
		if (oldPath != null && oldPath.equals(txfPath.getText())) return;
		if (isFileOK() && new File(txfPath.getText()).exists()) {
			try {
				// The database layer opens a private copy rather than the user's file, and the
				// copy is deleted when the JVM exits.
				tempf = File.createTempFile("advm",".prm");				
				tempf.deleteOnExit();
				copy(new File(txfPath.getText()), tempf);
			} catch (IOException ex1) {
				ex1.printStackTrace();
				tempf = null;
				return;
			}
			
			try {
				ConnectionManager.setIEConncetionManager(tempf);
				// A null connection means the copy could not be opened as a database, so the path,
				// tempf and the checklist are all reset.
				if (ConnectionManager.getManager().getConnection() == null) {
					JOptionPane.showMessageDialog(this, res.getString("The_file_you_are_trying_to_import_"), res.getString("Error_in_importing"), JOptionPane.ERROR_MESSAGE);
					txfPath.setText("");
					tempf = null;
					cbxp.clear();
					return;
				}
				// Holder2 is separate from the main Holder, so the imported data loads without
				// touching the application's services. It is killed once the list is filled so
				// that the next load starts fresh.
				Holder2.getInstance2().load();
				cbxp.load(Holder2.getInstance2());
				// The finally block below repeats this reset so that the exception and
				// early-return paths also clear the import connection.
				ConnectionManager.setIEConncetionManager(null);
				Holder2.kill();
			} catch (IOException | SQLException ex) {
				ex.printStackTrace();
				txfPath.setText("");
				tempf = null;
				cbxp.clear();
			} finally {
				try {
					ConnectionManager.setIEConncetionManager(null);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		} else {
			txfPath.setText("");
			tempf = null;
			cbxp.clear();
		}
	}
	
	String getTitleForBrowse() {
		return res.getString("Import_source");
	}
	
	/**
	 * Counts only the plans actually inserted. A plan whose rename prompt is cancelled is skipped
	 * and not counted.
	 */
	void go() {
		int imported = 0;
		try {
			Activity[] eplans = cbxp.getSelectedActivities();
			// Holder2 was discarded after browsing, so the temporary copy is reopened and reloaded
			// here. The import connection is cleared again as soon as the data is in memory.
			ConnectionManager.setIEConncetionManager(tempf);
			Holder2.getInstance2().load();
			ConnectionManager.setIEConncetionManager(null);
			for (int i = 0; i < eplans.length; i++) {				
				// The checklist entries belong to the earlier, discarded Holder2, so each plan is
				// looked up again by id in the fresh instance.
				Activity act = Holder2.getInstance2().activityService.getActivity(eplans[i].getId());				
				// Prompts again while the name is empty or matches an existing plan. A cancelled
				// prompt sets the name to null and breaks out, which skips this plan.
				while (act.getName().length() == 0 || !checkName(act.getName())) {
					String message = 
						act.getName().length() == 0 ? 
							res.getString("Please_type_a_name")
						: 
							res.getString("There_is_an_existing");
					act.setName(chooseNewName(act.getName(), message));				
					if (act.getName() == null) {
						break;
					}
				}
				if (act.getName() != null) {
					// Copies the plan with its schedulers and reminders into the main data, then
					// adds a note for the new plan in the main window.
					Activity act_n = Holder.getInstance().insertPlan(act, Holder2.getInstance2());
					((MainFrame)Holder.getInstance().getFrame()).addNewActivityNote(act_n);
					imported++;	
				}
			}
			Holder2.kill();
		} catch (SQLException e) {
			// Prints every exception in the SQLException chain, while the dialog shows only the
			// first message.
			SQLException ex = e;
			ex.printStackTrace();
			while ((ex = ex.getNextException()) != null) {				
				ex.printStackTrace();
			}
			JOptionPane.showMessageDialog(this, e.getMessage(), title, JOptionPane.ERROR_MESSAGE);
			return;
		} catch (Exception ex) {
			ex.printStackTrace();
			JOptionPane.showMessageDialog(this, ex.getMessage(), title, JOptionPane.ERROR_MESSAGE);
			return;
		} finally {
			try {
				ConnectionManager.setIEConncetionManager(null);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		// Reached only when no exception occurred. The count fills the summary placeholder, so
		// three inserted plans show "3".
		Holder2.kill();
		JOptionPane.showMessageDialog(this, MessageFormat.format(res.getString("Advertising_plan_s"), new String[]{""+imported}), res.getString("Balance"), JOptionPane.INFORMATION_MESSAGE);
		dispose();				
	}
	
	/**
	 * Shows a modal prompt with the message above a field pre-filled with the current name.
	 * Returns the edited text on OK, or null on cancel or close.
	 */
	String chooseNewName(final String name, String message) {
		JTextArea txa = new JTextArea();
		txa.setEditable(false);
		txa.setOpaque(false);
		txa.setLineWrap(true);
		txa.setWrapStyleWord(true);
		txa.setText(message);
		JPanel p = new JPanel(new BorderLayout());
		p.add(txa, BorderLayout.CENTER);
		JTextField txf = new JTextField(name);
		txf.setDocument(
			new PlainDocument() {
				// Refuses, with a beep, any insertion that would make the text 100 characters or
				// longer. With 98 characters, one more is accepted but pasting two is refused.
				public void insertString(int offs, String str, AttributeSet attributes) throws BadLocationException {
					if (str == null) {
						return;
					}
					if (str.length() == 0) return;
					String s = getText(0,offs) + str + getText(offs, getLength()-offs);
					if (s.length() >= 100) {
						getToolkit().beep();
						str = "";
					}
					super.insertString(offs, str, attributes);
				}
			}
		);
		// Sets the text again because setDocument replaced the document that held the initial text
		// from the constructor.
		txf.setText(name);
		p.add(txf, BorderLayout.SOUTH);
		p.setPreferredSize(new Dimension(280, 100));
		int val = JOptionPane.showConfirmDialog(this, p, title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
		if (val != JOptionPane.OK_OPTION) {
			return null;
		} 
		return txf.getText();
	}
	
	/**
	 * Returns true when no plan in the main Holder has exactly this name. The comparison is
	 * case-sensitive, so "Plan" and "plan" count as different.
	 */
	boolean checkName(String name) throws IOException, SQLException {
		Vector existPlans = toVector(Holder.getInstance().activityService.getElements());
		for (int i = 0; i < existPlans.size(); i++) {
			Activity p = (Activity)existPlans.elementAt(i);
			if (p.getName().equals(name)) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Copies the whole file through NIO channels, looping because transferFrom may move fewer
	 * bytes than requested. force(true) pushes the data and metadata to storage before the copy is
	 * used.
	 */
	void copy(File src, File dst) throws IOException{  
		RandomAccessFile srcFile = new RandomAccessFile(src, "r");
		RandomAccessFile dstFile = null;
		try {
			dstFile = new RandomAccessFile(dst,"rw");
			FileChannel srcChannel = srcFile.getChannel();
			FileChannel dstChannel = dstFile.getChannel();
			long transfered=0;
			long size = srcChannel.size();
			while(true){
				// continue writing where the previous chunk ended
				long l = dstChannel.transferFrom(srcChannel,transfered,size-transfered);
				transfered+=l;
				if(transfered>=size) break;
			}
			dstChannel.force(true);
			dstChannel.close();
			srcChannel.close();
		} finally {
			try {
				if (dstFile != null) dstFile.close();
			} finally {
				srcFile.close();
			}
		}
	}  
	
}
