package com.dalvedex.utils.navigator;

import com.dalvedex.utils.quickhelp.QHManager;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * A non-modal guide: a column of NavigatorListButtons on the left and, on the right, the HTML page
 * of the selected button, read from resRoot/lang/page. A link "action:name" in a page fires the
 * action registered under that name; other links open their page in the same pane. A check box at
 * the bottom is left to the caller (show the navigator at start).
 */
public class NavigatorMainDialog extends JDialog implements HyperlinkListener {

	public static final String ACTION_PREFIX = "action:";

	private String resRoot;
	private HashMap actions = new HashMap();
	private ArrayList buttons = new ArrayList();
	private ButtonGroup group = new ButtonGroup();
	JPanel pnlButtons = new JPanel(new GridLayout(0, 1, 4, 4));
	JEditorPane pane = new JEditorPane();
	JCheckBox chkShow = new JCheckBox();

	public NavigatorMainDialog(Frame owner, String title, String resRoot) {
		super(owner, title, false);
		this.resRoot = resRoot;
		pane.setEditable(false);
		pane.setContentType("text/html");
		pane.addHyperlinkListener(this);
		JPanel pnlLeft = new JPanel(new BorderLayout());
		pnlLeft.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		pnlLeft.add(pnlButtons, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(pnlLeft), BorderLayout.WEST);
		getContentPane().add(new JScrollPane(pane), BorderLayout.CENTER);
		getContentPane().add(chkShow, BorderLayout.SOUTH);
		chkShow.setVisible(false);
		setSize(700, 560);
		setLocationRelativeTo(owner);
	}

	public JCheckBox getShowCheckBox() {
		return chkShow;
	}

	/** A link to this name clicks the button. */
	public void addAction(String name, AbstractButton button) {
		actions.put(name, button);
	}

	/** A link to this name calls the listener. */
	public void addAction(String name, ActionListener listener) {
		actions.put(name, listener);
	}

	public void addButton(final NavigatorListButton button) {
		buttons.add(button);
		group.add(button);
		pnlButtons.add(button);
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showPage(button.getHtmlPage());
			}
		});
	}

	public void setStartButton(int index) {
		NavigatorListButton button = (NavigatorListButton) buttons.get(index);
		button.setSelected(true);
		showPage(button.getHtmlPage());
	}

	void showPage(String page) {
		try {
			pane.setPage(getClass().getResource(resRoot + "/" + QHManager.getLanguage() + "/" + page));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/** Fires the action registered under name; false when there is none. */
	public boolean fireAction(String name) {
		Object action = actions.get(name);
		if (action instanceof AbstractButton) {
			((AbstractButton) action).doClick();
		} else if (action instanceof ActionListener) {
			((ActionListener) action).actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, name));
		} else {
			return false;
		}
		return true;
	}

	public void hyperlinkUpdate(HyperlinkEvent e) {
		if (e.getEventType() != HyperlinkEvent.EventType.ACTIVATED)
			return;
		String href = e.getDescription();
		if (href != null && href.startsWith(ACTION_PREFIX)) {
			fireAction(href.substring(ACTION_PREFIX.length()));
		} else if (e.getURL() != null) {
			try {
				pane.setPage(e.getURL());
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
