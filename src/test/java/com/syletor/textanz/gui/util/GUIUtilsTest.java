package com.syletor.textanz.gui.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Tab titles: long file names and URLs are shortened to the tab's width.
 */
public class GUIUtilsTest {

	@Test
	public void fitURItoLengthCutsBeforeLastSeparatorOrInTheMiddle() {
		assertEquals("/home/user/.../a.txt", GUIUtils.fitURItoLength("/home/user/texts/a.txt", 20));
		assertEquals("abcdefg...opqrstu", GUIUtils.fitURItoLength("abcdefghijklmnopqrstu", 17));
		assertEquals("short.txt", GUIUtils.fitURItoLength("short.txt", 32));
		assertEquals("/a/very/long/name.txt", GUIUtils.fitURItoLength("/a/very/long/name.txt", 7));
	}
}
