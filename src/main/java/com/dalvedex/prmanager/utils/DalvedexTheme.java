package com.dalvedex.prmanager.utils;

import com.jgoodies.looks.plastic.theme.SkyBluer;

import javax.swing.plaf.ColorUIResource;

/**
 * The Plastic colour theme of PR Manager, built around the main colour (100, 135, 220) of the
 * main frame.
 */
public class DalvedexTheme extends SkyBluer {

	private static final ColorUIResource PRIMARY1 = new ColorUIResource(65, 94, 153);
	private static final ColorUIResource PRIMARY2 = new ColorUIResource(100, 135, 220);
	private static final ColorUIResource PRIMARY3 = new ColorUIResource(209, 232, 255);

	public String getName() {
		return "Dalvedex";
	}

	protected ColorUIResource getPrimary1() {
		return PRIMARY1;
	}

	protected ColorUIResource getPrimary2() {
		return PRIMARY2;
	}

	protected ColorUIResource getPrimary3() {
		return PRIMARY3;
	}
}
