package com.dalvedex.prmanager.gui.dialogs;

import com.bluevizia.demo.NagScreen;
import com.bluevizia.util.pref.IPreferences;
import com.dalvedex.prmanager.main.Holder;
import com.dalvedex.prmanager.main.Preference;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class AboutDlg extends JDialog {
	/**
	 * Shared by every instance; the About key also supplies the dialog title and the About tab's
	 * caption.
	 */
	static ResourceBundle res = ResourceBundle.getBundle("com.dalvedex.prmanager.gui.dialogs.Res");
	JTabbedPane jTabbedPane1 = new JTabbedPane();
	JPanel aboutPnl = new JPanel();
	JPanel infoPnl = new JPanel();
	ImageIcon screenSplashImg; 
	JLabel jLabel1 = new JLabel();
	BorderLayout borderLayout1 = new BorderLayout();
	BorderLayout borderLayout2 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JLabel jLabel2 = new JLabel();
	JLabel jLabel3 = new JLabel();
	JLabel jLabel4 = new JLabel();
	BorderLayout borderLayout3 = new BorderLayout();
	JPanel jPanel2 = new JPanel();
	JButton jButton1 = new JButton();
	JLabel jLabel5 = new JLabel();
	JLabel jLabel6 = new JLabel();
	
	public AboutDlg(JFrame f) {
		// The dialog is modal, so while it is shown it blocks input to the owning frame.
		super(f, res.getString("About"), true);
		try {
		  jbInit();
		}
		catch(Exception e) {
		  e.printStackTrace();
		}
	}
	
	private void jbInit() throws Exception {
		
		String ss = Locale.getDefault().getLanguage();
		// Only French, Dutch and German have their own image; any other language, for example
		// "es", falls back to "en", which gives pr_about_en.png.
		if(!ss.equals("fr") && !ss.equals("nl") && !ss.equals("de")) ss = "en";
		screenSplashImg = new ImageIcon(getClass().getResource("/com/dalvedex/prmanager/images/pr_about_"+ ss +".png"));
	    jLabel1.setIcon(screenSplashImg);
		aboutPnl.setLayout(borderLayout1);
		infoPnl.setLayout(borderLayout2);

		jPanel1.setLayout(gridBagLayout1);
		jLabel2.setText(res.getString("PR_Manager"));
		jLabel3.setText(res.getString("Version") + " " +getVersionNumber());
		jLabel4.setText(res.getString("Copyright_2002_2004"));
		getContentPane().setLayout(borderLayout3);
		jButton1.setText(res.getString("OK"));
		jButton1.addActionListener(new AboutDlg_jButton1_actionAdapter(this));
		jLabel5.setText(res.getString("All_rights_reserved_"));
		// The demo label gets its text only in demo mode, and the matching check below adds it to
		// the panel only in demo mode too.
		if(Holder.getInstance().getPreference().isDemo())
			jLabel6.setText(MessageFormat.format(res.getString("You_have_days"), new Long(NagScreen.getRemainingTrialDays())));
		
		getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
		aboutPnl.add(jLabel1, BorderLayout.CENTER);
		infoPnl.add(jPanel1, BorderLayout.CENTER);
		// The labels sit in column 0, rows 0 to 3, all anchored west, so they form a left-aligned
		// stack; the demo line takes row 4.
		jPanel1.add(jLabel2,   new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));			
		jPanel1.add(jLabel3,   new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));			
		jPanel1.add(jLabel4,   new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));			
		jPanel1.add(jLabel5,   new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));			
		if(Holder.getInstance().getPreference().isDemo())
			jPanel1.add(jLabel6,   new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));			
		getContentPane().add(jPanel2, BorderLayout.SOUTH);
		jPanel2.add(jButton1, null);
		// The About tab is added first, so it is the one selected when the dialog opens.
		jTabbedPane1.add(aboutPnl, res.getString("About"));
		jTabbedPane1.add(infoPnl, res.getString("Info"));
	}
	
	void jButton1_actionPerformed(ActionEvent e) {
		dispose();
	}
	
	
	/**
	 * Joins the major and minor properties with a dot, so "2" and "1" give "2.1"; because
	 * StringBuffer appends a null String as the text "null", a missing property shows up that way.
	 */
	public String getVersionNumber() {
		IPreferences prefs = IPreferences.getInstance();
		String major = prefs.getProgramProperties().getProperty("product.version.major");
		String minor = prefs.getProgramProperties().getProperty("product.version.minor"); 
		return new StringBuffer().append(major).append(".").append(minor).toString();
	}
	
}
