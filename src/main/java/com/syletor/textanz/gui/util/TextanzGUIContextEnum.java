/*
 * Maps the two analysis contexts to and from their hyphenated task names, so each constant
 * round-trips through its task string.
 */
package com.syletor.textanz.gui.util;

public enum TextanzGUIContextEnum {
	PHRASE_FREQUENCY,
	WORDFORM_FREQUENCY;
	
	/**
	 * Matching ignores case, and a null or unknown task yields null.
	 */
	public TextanzGUIContextEnum valueOfTask(String task) {
		if ("phrase-frequency".equalsIgnoreCase(task)) {
			return PHRASE_FREQUENCY;
		} else if ("wordform-frequency".equalsIgnoreCase(task)) {
			return WORDFORM_FREQUENCY;
		}
		return null;
	}
	
	public String toTaskName() {
		if (PHRASE_FREQUENCY.equals(this)) {
			return "phrase-frequency";
		} else if (WORDFORM_FREQUENCY.equals(this)) {
			return "wordform-frequency";
		}
		return null;
	}
}
