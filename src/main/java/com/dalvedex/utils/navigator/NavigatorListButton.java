package com.dalvedex.utils.navigator;

import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

/**
 * A button of the navigator's left column: a big icon over its label, naming the HTML page that
 * the navigator shows when it is selected.
 */
public class NavigatorListButton extends JToggleButton {

	private String htmlPage;

	public NavigatorListButton(URL icon, String id, String label, String htmlPage) {
		super(label, new ImageIcon(icon));
		this.htmlPage = htmlPage;
		setVerticalTextPosition(SwingConstants.BOTTOM);
		setHorizontalTextPosition(SwingConstants.CENTER);
		setFocusPainted(false);
	}

	public String getHtmlPage() {
		return htmlPage;
	}
}
