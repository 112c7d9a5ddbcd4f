/*
 * Keeps a table row when its first column contains the phrase typed in a text field, ignoring case
 * and the amount of whitespace between words. The field is read again on every include call, so a
 * re-filter picks up the current text.
 */
package com.syletor.textanz.gui.util;

import javax.swing.JTextField;
import javax.swing.RowFilter;

import org.apache.commons.lang.StringUtils;

/**
 * Helps to filter-out table rows matching only given phrase.
 */
public class FrequencyTableFilter extends RowFilter<Object, Object> {

	private JTextField textField;

	/**
	 * Keeps a reference to the field, not a copy of its text.
	 */
	public FrequencyTableFilter(JTextField textField) {
		this.textField = textField;
	}

	@Override
	public boolean include(Entry<? extends Object, ? extends Object> entry) {
		// Only column 0 is tested.
		return includePhrase(entry.getStringValue(0));
	}

	private boolean includePhrase(String rowPhrase) {
		String filterPhrase = StringUtils.trimToEmpty(textField.getText());
		// A blank or whitespace-only filter lets every row through.
		if (StringUtils.isEmpty(filterPhrase))
			return true;

		String[] filterWords = StringUtils.split(filterPhrase);
		String[] rowWords = StringUtils.split(rowPhrase);

		// whitespaces may differ
		String normalFilterWords = StringUtils.join(filterWords, " ");
		String normalRowWords = StringUtils.join(rowWords, " ");

		// For example, the filter "  big   dog" becomes "big dog" and matches the row "A Big\tDog
		// barks", which is normalized to "A Big Dog barks".
		return StringUtils.containsIgnoreCase(normalRowWords, normalFilterWords);
	}
}
