/*
 * Startup window that offers one radio button for each available language. Picking a button
 * records its index and enables OK. OK stores that index in the preferences, disposes the window
 * and sets closed, which callers poll. Closing the window or pressing Close exits the program.
 */
package com.dalvedex.prmanager.main;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

public class LanguageFrame extends JFrame implements ActionListener {

  static ResourceBundle res = ResourceBundle
      .getBundle("com.dalvedex.prmanager.main.Res");

  JLabel lblChooseLang = new JLabel();

  JPanel pnlLang = new JPanel();

  GridBagLayout gridBagLayout1 = new GridBagLayout();

  ButtonGroup grpLang = new ButtonGroup();

  JPanel btnPnl = new JPanel();

  JButton btnOK = new JButton();

  JButton btnClose = new JButton();

  /**
   * Becomes true only after OK has stored the language, and is polled from outside to learn that
   * the choice is done.
   */
  boolean closed = false;

  /**
   * Stays -1 until a radio button is picked. OK is disabled until then, so OK never stores -1.
   */
  int iLang = -1;

  JPanel pnlLangLabel = new JPanel();

  public LanguageFrame() {
    try {
      setTitle(res.getString("PR_Manager"));
      setIconImage(getToolkit().getImage(
          getClass().getResource(
              "/com/dalvedex/prmanager/icons/pr_desktop_icon_16.png")));
      jbInit();
      Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
      // Centres a fixed 320 by 190 window. On a 1920 by 1080 screen it starts at (800, 445).
      setBounds((d.width - 320) / 2, (d.height - 190) / 2, 320, 190);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Closing the window exits the program exactly as the Close button does.
   */
  protected void processWindowEvent(WindowEvent e) {
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      btnClose_actionPerformed(null);
    }
  }

  void jbInit() throws Exception {
    getContentPane().setLayout(new BorderLayout());
    setResizable(false);
    getContentPane().add(btnPnl, BorderLayout.SOUTH);

    btnOK.setText(res.getString("OK"));

    btnOK.addActionListener(new LanguageFrame_btnOK_actionAdapter(this));

    btnOK.setEnabled(false);
    btnClose.setText(res.getString("Close"));

    btnClose.addActionListener(new LanguageFrame_btnClose_actionAdapter(this));

    btnPnl.add(btnOK, null);

    btnPnl.add(btnClose, null);

    getContentPane().add(pnlLangLabel, BorderLayout.NORTH);

    pnlLangLabel.add(lblChooseLang, null);

    lblChooseLang.setText(res.getString("Choose_the_working"));

    lblChooseLang.setHorizontalAlignment(SwingConstants.CENTER);

    getContentPane().add(pnlLang, BorderLayout.CENTER);

    String[] langs = Preference.getAvailableLanguagesStrings();
    pnlLang.setLayout(gridBagLayout1);
    for (int i = 0; i < langs.length; i++) {
      JRadioButton langRadioBtn = new JRadioButton(langs[i]);
      // The label doubles as the action command, and actionPerformed maps it back to a language
      // index.
      langRadioBtn.setActionCommand(langs[i]);
      langRadioBtn.addActionListener(this);
      grpLang.add(langRadioBtn);
      pnlLang.add(langRadioBtn, new GridBagConstraints(0, i, 1, 1, 0, 0,
          GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    }
  }

  void btnOK_actionPerformed(ActionEvent e) {
    Holder.getInstance().getPreference().setLanguage(iLang);
    dispose();
    closed = true;
  }

  void btnClose_actionPerformed(ActionEvent e) {
    System.exit(0);
  }

  public void actionPerformed(ActionEvent e) {
    iLang = Preference.getLangIndex(e.getActionCommand());
    btnOK.setEnabled(true);
  }

}
