package com.syletor.textanz.gui.util;

import javax.swing.JLabel;

/**
 * Status text component for main window
 */
public class StatusBar extends JLabel {
	public StatusBar() {
		GUIUtils.boldLabel(this, false);
	}

	public void setMessage(String message) {
		// The leading space keeps the text off the left edge.
		setText(" " + message);
	}
}
