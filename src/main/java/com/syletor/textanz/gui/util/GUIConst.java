/*
 * Holds pixel sizes, colours, cursors and text constants shared by the GUI classes.
 */
package com.syletor.textanz.gui.util;

import java.awt.Color;
import java.awt.Cursor;

public class GUIConst {

	public static final int MAIN_WINDOW_WIDTH = 1024;
	public static final int MAIN_WINDOW_HEIGHT = 768;

	/**
	 * Width of the NavigationBar strip. Its marks are 4 px narrower, so 11 px wide.
	 */
	public static final int NAVIGATION_BAR_WIDTH = 15;
	public static final int TOOLBAR_HEIGHT = 32;
	public static final int TEXT_STATUS_HEIGHT = 18;

	/**
	 * Hex strings parsed with radix 16 below. Color(int) uses only the low 24 bits, so the leading
	 * pair has no effect.
	 */
	public static final String HIGHLIGHT_COLOR = "009EDED3";
	public static final String NO_CALC_COLOR = "001B49E0";
	public static final String NO_OCCUR_COLOR = "00138A82";

	/**
	 * Parsed once when the class loads; a string that is not valid hex would make class loading
	 * fail.
	 */
	public static final Color HIGHLIGHT_COLOR_INSTANCE = new Color(Integer.parseInt(HIGHLIGHT_COLOR, 16));
	public static final Color NO_CALC_COLOR_INSTANCE = new Color(Integer.parseInt(NO_CALC_COLOR, 16));
	public static final Color NO_OCCUR_COLOR_INSTANCE = new Color(Integer.parseInt(NO_OCCUR_COLOR, 16));

	/**
	 * Shared instances: NavigationBar marks use the hand cursor, and TextSetPanel shows the wait
	 * cursor during imports.
	 */
	public static Cursor CURSOR_HANDPOINT = new Cursor(Cursor.HAND_CURSOR);
	public static Cursor CURSOR_HOURGLASS = new Cursor(Cursor.WAIT_CURSOR);

	/**
	 * Opened in the browser by Dialogs.endTrialNotification when the user agrees to register.
	 */
	public final static String CONTRACT_URL = "https://www.plimus.com/jsp/buynow.jsp?contractId=YOUR_CONTRACT_ID";
	public final static String EMAIL_US = "info@product-site.example";

	/**
	 * Default text for labels.
	 */
	public static final String TITLE = "Textanz";
	/**
	 * Used as the tab name for pasted text and compared against it to choose the clipboard icon.
	 */
	public static final String CLIPBOARD = "Clipboard";
}
