/*
 * Wraps a link's href string, returned unchanged by getHREF, for link listeners.
 */
package com.dalvedex.prmanager.gui.components;

public class DalvedexHtmlLinkEvent{
  String href;
  public DalvedexHtmlLinkEvent(String href){
    this.href =href;
  }
  public String getHREF(){
    return href;
  }

}
