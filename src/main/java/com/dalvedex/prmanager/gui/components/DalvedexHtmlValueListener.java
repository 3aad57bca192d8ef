/*
 * Single-method callback, parallel to the navigate listener, receiving a DalvedexHtmlLinkEvent
 * with an href.
 */
package com.dalvedex.prmanager.gui.components;

public interface DalvedexHtmlValueListener {
  public void clickedValueLink(DalvedexHtmlLinkEvent evt);
}
