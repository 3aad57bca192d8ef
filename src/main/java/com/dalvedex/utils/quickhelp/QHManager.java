package com.dalvedex.utils.quickhelp;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Arrays;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;

/**
 * Shows quick help pages: the HTML resource path/lang/file in a modal dialog, where lang is the
 * default locale's language when it is one of the languages set, otherwise the first of them.
 */
public class QHManager {

	private static String[] languages = { "en" };

	public static void setLanguages(String[] langs) {
		if (langs != null && langs.length > 0)
			languages = langs;
	}

	public static String getLanguage() {
		String lang = Locale.getDefault().getLanguage();
		return Arrays.asList(languages).contains(lang) ? lang : languages[0];
	}

	/** The resource of the page, or null when there is none. */
	public static URL getPage(QuickHelp qh) {
		return QHManager.class.getResource(qh.getPath() + "/" + getLanguage() + "/" + qh.getFileName());
	}

	public static void showDialog(Frame owner, String title, QuickHelp qh) {
		final JDialog dlg = new JDialog(owner, title, true);
		JEditorPane pane = new JEditorPane();
		pane.setEditable(false);
		try {
			URL url = getPage(qh);
			if (url != null)
				pane.setPage(url);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		JButton btnClose = new JButton(UIManager.getString("OptionPane.okButtonText"));
		btnClose.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dlg.dispose();
			}
		});
		JPanel pnlButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		pnlButtons.add(btnClose);
		dlg.getContentPane().add(new JScrollPane(pane), BorderLayout.CENTER);
		dlg.getContentPane().add(pnlButtons, BorderLayout.SOUTH);
		dlg.setSize(450, 350);
		dlg.setLocationRelativeTo(owner);
		dlg.setVisible(true);
	}
}
