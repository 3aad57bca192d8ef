/*
 * Callback interface whose implementations receive an event described by a string.
 */
package com.dalvedex.prblaster.gui;

public interface Observer {
   public void notify(String event);
}
