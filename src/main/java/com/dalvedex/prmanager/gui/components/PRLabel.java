package com.dalvedex.prmanager.gui.components;

import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * JLabel with a default icon whose mouse pointer changes
 * to a hand cursor when hovering over it.
 */

public class PRLabel extends JLabel {
  static ResourceBundle res =
      ResourceBundle.getBundle("com.dalvedex.prmanager.gui.components.Res");

  ImageIcon icon = new ImageIcon(getClass().getResource(
      "/com/dalvedex/prmanager/icons/key.gif"));

  private Object obj = null; //reference to object represented by label

  public Object getUserObject(){
    return obj;
  }

  /**
   * This constructor sets no font, icon or hand cursor.
   */
  public PRLabel() {
    super();
  }

  /**
   * The text comes from o.toString() and the object is kept for getUserObject; a null o throws.
   */
  public PRLabel(Object o) { //label which holds object
    this(o.toString());
    obj = o;
  }

  public PRLabel(String name) {
    super(name);
    // Style 2 is Font.ITALIC.
    setFont(new java.awt.Font("MS Sans Serif", 2, 14));
    setIcon(icon);
    // Puts the text before the icon.
    this.setHorizontalTextPosition(SwingConstants.LEADING);
    addMouseListener(new MouseAdapter() {
      public void mouseEntered(MouseEvent e) {
        setCursor(new Cursor(Cursor.HAND_CURSOR));
      }

      public void mouseExited(MouseEvent e) {
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      }
    });
  }
}
