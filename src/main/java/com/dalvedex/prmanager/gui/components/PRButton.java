/*
 * Navigation-bar button with a 6-pixel empty border and no focus; setIcon loads the normal icon
 * from the classpath and derives the rollover and disabled image paths from it by suffix.
 */
package com.dalvedex.prmanager.gui.components;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * Navigation bar JButton with normal, rollover and disabled icons.
 *
 */

public class PRButton extends JButton {
	public static String path = "/com/dalvedex/prmanager/icons/navbar/";
	static final String EXT = ".png";
	static final String ROLLOVER = "_over" + EXT;
	static final String SELECTED = "_sel" + EXT;
	static final String DISABLED = "_dis" + EXT;
	public PRButton() {
		setBorder(BorderFactory.createEmptyBorder(6,6,6,6)); //icon border
		setFocusable(false);
	}
  public PRButton(String name) {
    this();
    setIcon(name);
  }
  public void setIcon(String name){
    // A bare name resolves under path, while any slash means a full resource path.
    if (name.indexOf("/") < 0) {
		  name = path + name;
		}
    setIcon(new ImageIcon(getClass().getResource(name)));
		// "home.png" becomes "home_over.png" here and "home_dis.png" on the next line.
		setRolloverIcon(new ImageIcon(getClass().getResource(name.replaceAll(EXT, ROLLOVER))));
		setDisabledIcon(new ImageIcon(getClass().getResource(name.replaceAll(EXT, DISABLED))));
  }
}
