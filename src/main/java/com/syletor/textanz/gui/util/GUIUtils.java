package com.syletor.textanz.gui.util;

import java.awt.Font;

import javax.swing.JComponent;

import org.apache.commons.lang.StringUtils;

public class GUIUtils {

	/**
	 * Helper method to set particular label bold or non-bold.
	 */
	public static void boldLabel(JComponent label, boolean bold) {
		Font f = label.getFont();
		if (bold) {
			// Only the bold bit changes; italic and other style bits are kept.
			label.setFont(f.deriveFont(f.getStyle() | Font.BOLD));
		} else {
			label.setFont(f.deriveFont(f.getStyle() & ~Font.BOLD));
		}
	}

	/**
	 * Used for fitting file names and urls into tab titles
	 */
	public static String fitURItoLength(String uri, int length) {
		// Limits under 8 return the input unchanged.
		if (length < 8){
			return uri;
		}
		// Each pass replaces four characters around the cut with "...", so the length drops by one
		// per pass. The cut sits two characters before the last slash or backslash, otherwise
		// mid-string. At limit 20, "/home/user/texts/a.txt" becomes "/home/user/t.../a.txt" and
		// then "/home/user/.../a.txt".
		while (uri.length() > length) {
			int i = StringUtils.lastIndexOfAny(uri, new String[] { "/", "\\" }) - 2;
			int cutPoint;
			if (i > 2 && i < uri.length() - 3) {
				cutPoint = i;
			} else {
				cutPoint = uri.length() / 2;
			}
			uri = uri.substring(0, cutPoint - 2) + "..." + uri.substring(cutPoint +2);
		}
		return uri;
	}
}
