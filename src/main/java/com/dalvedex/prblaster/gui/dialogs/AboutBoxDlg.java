package com.dalvedex.prblaster.gui.dialogs;

import com.bluevizia.util.pref.IPreferences;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class AboutBoxDlg extends JDialog {
  JTabbedPane jTabbedPane1 = new JTabbedPane();
  JPanel aboutPnl = new JPanel();
  JPanel infoPnl = new JPanel();
  /**
   * Set in jbInit from getImage; its icon width fixes the dialog width, so it must be loaded
   * before setSize is called.
   */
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

  private static final ResourceBundle res =
    ResourceBundle.getBundle("com/dalvedex/prblaster/gui/dialogs/Res");

  /**
   * Passing true makes the dialog modal, so showing it blocks the caller until OK disposes it. Any
   * exception from jbInit is only printed, which leaves a partly built dialog.
   */
  public AboutBoxDlg(JFrame f) {
    super(f, res.getString("About"), true);
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Picks the splash by the default locale's language code: "de" gets the _DE image, and every
   * other language, fr and nl included, gets the default one. The ImageIcon constructor waits for
   * the image to load, so the caller can read its width at once.
   */
  private ImageIcon getImage() {
    Locale l = Locale.getDefault();
    Image image = null;
    if ("fr".equals(l.getLanguage())) {
      image = getToolkit().getImage(getClass().getResource("/com/dalvedex/prblaster/images/splash/PR_BLASTER_ABOUT.png"));
    }
    else if ("nl".equals(l.getLanguage())) {
      image = getToolkit().getImage(getClass().getResource("/com/dalvedex/prblaster/images/splash/PR_BLASTER_ABOUT.png"));
    }
    else if ("de".equals(l.getLanguage())) {
      image = getToolkit().getImage(getClass().getResource("/com/dalvedex/prblaster/images/splash/PR_BLASTER_ABOUT_DE.png"));
    }
    else {
      image = getToolkit().getImage(getClass().getResource("/com/dalvedex/prblaster/images/splash/PR_BLASTER_ABOUT.png"));
    }
    ImageIcon icon = new ImageIcon(image);
    return icon;
  }

  private void jbInit() throws Exception {
    screenSplashImg = getImage();
    // Width is the image width plus 5 pixels, so a 400-pixel image gives a 405-pixel dialog;
    // height is fixed at 300.
    this.setSize(screenSplashImg.getIconWidth()+5, 300);
    this.setResizable(false);
    jLabel1.setIcon(screenSplashImg);
    aboutPnl.setLayout(borderLayout1);
    infoPnl.setLayout(borderLayout2);
    jPanel1.setLayout(gridBagLayout1);
    jLabel2.setText(res.getString("PR_Blaster"));
    jLabel3.setText(res.getString("Version_") + " " + getVersionNumber());
    jLabel4.setText(res.getString("Copyright_2002-2005_DALVEDEX_LLC."));
    this.getContentPane().setLayout(borderLayout3);
    jButton1.setText("OK");
    jButton1.addActionListener(new AboutDlg_jButton1_actionAdapter(this));
    jLabel5.setText(res.getString("All_rights_reserved."));
    this.getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
    jTabbedPane1.add(aboutPnl, res.getString("About"));
    aboutPnl.add(jLabel1, BorderLayout.CENTER);
    jTabbedPane1.add(infoPnl, res.getString("Info"));
    infoPnl.add(jPanel1, BorderLayout.CENTER);
    // The four labels stack in column 0, rows 0 to 3, anchored to the left with no stretching.
    jPanel1.add(jLabel2,
              new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                     ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    jPanel1.add(jLabel3,
              new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                     ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    jPanel1.add(jLabel4,
              new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                                     ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    jPanel1.add(jLabel5,
              new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                                     ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    this.getContentPane().add(jPanel2, BorderLayout.SOUTH);
    jPanel2.add(jButton1, null);
    // getSize returns a copy, so clamping it to the screen changes only the computed position, not
    // the dialog; a dialog wider than the screen is placed at x 0.
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = this.getSize();
		if (frameSize.height > screenSize.height) {
			frameSize.height = screenSize.height;
		}
		if (frameSize.width > screenSize.width) {
			frameSize.width = screenSize.width;
		}
		this.setLocation((screenSize.width-frameSize.width)/2, (screenSize.height-frameSize.height)/2);
  }

  void jButton1_actionPerformed(ActionEvent e) {
    dispose();
  }

  /**
   * Joins the two program properties as "major.minor", so 2 and 1 give "2.1"; a missing property
   * is concatenated as the text null.
   */
  public String getVersionNumber() {
    IPreferences prefs = IPreferences.getInstance();
    String major = prefs.getProgramProperties().getProperty("product.version.major");
    String minor = prefs.getProgramProperties().getProperty("product.version.minor");
    return major + "." + minor;
  }
}
