/*
 * Holds normalized text, optionally ended by '\0', and exposes it through 1-based positions with
 * case-aware character comparison for suffix tree building.
 */
package com.syletor.textanz.alg;

import com.syletor.textanz.util.TextUtils;

import java.io.OutputStream;

public class CharString implements TypedString {
	private String source;
	private boolean caseSensitive;
///////////////////////////////////////////////////////////////////////////////////////////////////////////

	public CharString(String source, boolean caseSensitive, boolean addNull) {
		StringBuilder sb = new StringBuilder();
		sb.append(TextUtils.normalize(source));
		if (addNull) {
			sb.append('\0');
		}
		this.source = sb.toString();
		this.caseSensitive = caseSensitive;
	}

	/**
	 * Positions are 1-based; a position past the end yields 0 instead of throwing.
	 */
	public char get(int i) {
		if (source == null || source.length() < i) {
			return 0;
		}
		// substract 1 because we using 1 base array here, and real array is zero-based
		return source.charAt(i - 1);
	}

	/**
	 * Compares a character of this string with one of another CharString; any other TypedString
	 * never matches.
	 */
	public boolean stringCharsEquals(TypedString str, int i, int j) {
		if (!(str instanceof CharString)) {
			return false;
		}
		CharString otherStr = (CharString) str;
		char c1 = get(i);
		char c2 = otherStr.get(j);
		return TextUtils.charsEquals(c1, c2, caseSensitive);
	}

	public boolean charsEquals(int i, int j) {
		return TextUtils.charsEquals(get(i), get(j), caseSensitive);
	}
	
	/**
	 * The size includes the '\0' terminator when one was added.
	 */
	@Override
	public int getSize() {
		return source.length();
	}

	public void serialize(OutputStream os) { // not implemented

	}

	/**
	 * j is a length, not an end: on "abcde", substring(2, 3) gives "bcd", normalized again and
	 * without a terminator.
	 */
	public TypedString substring(int i, int j) {
		return source == null ? null : new CharString(source.substring(i - 1, i - 1 + j), caseSensitive, false);
	}

	/**
	 * Also 1-based with length j, but clamped at the end: on "abcde", sourceSubstring(4, 5) gives
	 * "de".
	 */
	public String sourceSubstring(int i, int j) {
		i--;
		if ((i + j) > source.length()) {
			return source.substring(i);
		} else {
			return source.substring(i, i + j);
		}
	}

	/**
	 * Unlike get, any position below 1 or past the end gives '\0'.
	 */
	public char charAt(int nodeStartChar) {
		// substract 1 because we using 1 base array here, and real array is zero-based
		nodeStartChar--;
		if (-1 < nodeStartChar && nodeStartChar < source.length()) {
			return source.charAt(nodeStartChar);
		} else {
			return '\0';
		}
	}

	public String getSource() {
		return source;
	}

	/**
	 * Stores the string as given, without normalizing it or adding a terminator.
	 */
	public void setSource(String source) {
		this.source = source;
	}

	public boolean isCaseSensitive() {
		return caseSensitive;
	}

	public void setCaseSensitive(boolean caseSensitive) {
		this.caseSensitive = caseSensitive;
	}
}
