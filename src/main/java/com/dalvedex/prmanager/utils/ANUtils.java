package com.dalvedex.prmanager.utils;

import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JComponent;

public
class ANUtils {

  // find max width and height of the component in the container and use them
  // to set preferred size of all components in tha container.
  public static void dress( Container target ){

    // First pass finds the largest preferred width and height. The second gives that size to each
    // JComponent child. Non-Swing children count toward the maximum but are not resized. For
    // example, 60x20 and 80x18 both become 80x20.
    int count = target.getComponentCount();
    int w = 0; int h = 0; 
    for( int i = 0; i < count; i++ ){
      w = Math.max( w, target.getComponent(i).getPreferredSize().width );
      h = Math.max( h, target.getComponent(i).getPreferredSize().height );
    }
        
    for( int i = 0; i < count; i++ ){
      if( target.getComponent(i) instanceof JComponent ){
      JComponent c = (JComponent) target.getComponent(i);
      c.setPreferredSize(new Dimension(w, h));
      }
    }
  }

  // find max width and height of the JButton component in the container 
  // and use them to set preferred size of all JButton components in tha container. 
  public static void dressJButtons( Container target ){

    // Same, but only JButton children are measured and resized. With no buttons nothing changes.
    int count = target.getComponentCount();
    int w = 0; int h = 0; 
    for( int i = 0; i < count; i++ ){
      if( target.getComponent(i) instanceof JButton){
        w = Math.max( w, target.getComponent(i).getPreferredSize().width );
        h = Math.max( h, target.getComponent(i).getPreferredSize().height );
      }
    }
        
    for( int i = 0; i < count; i++ ){
      if( target.getComponent(i) instanceof JButton){
      JComponent c = (JComponent) target.getComponent(i);
      c.setPreferredSize(new Dimension(w, h));
      }
    }
  }
}
