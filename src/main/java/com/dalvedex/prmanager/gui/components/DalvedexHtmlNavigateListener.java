/*
 * Single-method callback that receives a DalvedexHtmlLinkEvent carrying a clicked link's href.
 */
package com.dalvedex.prmanager.gui.components;

public interface DalvedexHtmlNavigateListener {
  public void clickedNavigateLink(DalvedexHtmlLinkEvent evt);		
}
