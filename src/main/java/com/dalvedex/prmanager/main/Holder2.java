/*
 * Second Holder singleton for import data. kill drops it so the next getInstance2 builds a fresh
 * one.
 */
package com.dalvedex.prmanager.main;

public class Holder2 extends Holder {

	static Holder2 holder2;
	
	public static void kill() {
		holder2 = null;
	}
			
	public static Holder2 getInstance2() {
		if (holder2 == null) {
			holder2 = new Holder2();
		}
		return holder2;
	}
	
		
}
