/*
 * Provides character and word helpers built on one rule: a word character is a letter, a digit, or
 * one of the extra characters in the configuration. Text is normalized, split into words and
 * compared by that rule, with case sensitivity also read from configuration. importText loads text
 * through TextImporter.
 */
package com.syletor.textanz.util;

import com.syletor.textanz.conf.ConfigurationHolder;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.CharUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.apache.tika.exception.TikaException;

/**
 * Misc. text utilities
 */
public class TextUtils {
	private static Logger log = Logger.getLogger(TextUtils.class);

	public static boolean isWordChar(char c) {
		// Letters and digits skip the configuration lookup, and for other characters a
		// configuration failure makes the result false.
		try {
			return Character.isLetterOrDigit(c) 
					|| StringUtils.contains(ConfigurationHolder.getConfig().
							getString(ConfigurationHolder.PARAM_TEXT_CHARS_EXTRA), c);
		} catch (TextanzException e) {
			return false;
		}
	}
	
	/**
	 * Compares chars case-sensitive or not, based on caseSensitive.
	 * Two non-word chars are always considered equal.
	 * @param c1
	 * @param c2
	 * @param caseSensitive
	 * @return
	 */
	public static boolean charsEquals(
			Character c1, Character c2, boolean caseSensitive) {
		if (c1 == null) {
			if (c2 == null) {
				return true;
			}
			return false;
		} else if (c2 == null) {
			return false;
		} else {
			if (!isWordChar(c1) && !isWordChar(c2)) {
				return true;
			}
			if (caseSensitive) {
				return c1.charValue() == c2.charValue();
			} else {
				return Character.toLowerCase(c1) 
						== Character.toLowerCase(c2);
			}
		}
	}
	
	public static boolean wordsEquals(String w1, String w2) 
			throws TextanzException {
		if (w1 == null) {
			if (w2 == null) {
				return true;
			}
			return false;
		} else if (w2 == null) {
			return false;
		}
		// Read on every call, defaulting to case-insensitive when the setting is absent.
		boolean caseSensitive = 
				ConfigurationHolder.getConfig().getBoolean(
						ConfigurationHolder.PARAM_TEXT_CASESENSITIVE, false);
		return caseSensitive ? w1.equals(w2) : w1.equalsIgnoreCase(w2);
	}

	public static String phrasePrettyPrint(String phrase) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < phrase.length(); i++) {
            char ch = phrase.charAt(i);
            // Length is kept, because each non-printable or non-ASCII char, such as a tab or an
            // accented letter, becomes one space.
            sb.append(CharUtils.isAsciiPrintable(ch) ? ch : ' ');
        }
        return sb.toString();
    }

    /** Replaces all non-word chars with whitespace **/
    public static String normalize(String source) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < source.length(); i++) {
            char c = source.charAt(i);
            // One space per replaced char keeps indexes aligned with the source, so "a,b" becomes
            // "a b".
            sb.append(TextUtils.isWordChar(c) ? c : ' ');
        }
        return sb.toString();
    }

    public static String extractFirstWord(String str) {
        if (str == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // Stops at the first non-word char, so input that starts with one, like " cat", gives
            // an empty string.
            if (!TextUtils.isWordChar(c)) {
                break;
            }
            sb.append(c);
        }
        return StringUtils.trim(sb.toString());
    }

    /**
     * Splits on runs of non-word chars and lowercases each word, so "The cat, the" yields {"the",
     * "cat"}. Null input gives null, not an empty set.
     */
    public static Set<String> extractUniqueWordsLowerCase(String str) {
        if (str == null) {
            return null;
        }
        Set<String> result = new HashSet<String>();
        StringBuilder sb = null;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (TextUtils.isWordChar(c)) {
                if (sb == null) {
                    sb = new StringBuilder();
                }
                sb.append(c);
            } else {
                if (sb != null) {
                    result.add(sb.toString().toLowerCase());
                }
                sb = null;
            }
        }
        // Flushes the last word when the string ends on a word char.
        if (sb != null) {
            result.add(sb.toString().toLowerCase());
        }
        return result;
    }

	public static String importText(String uri) throws TextanzException {
		log.info("Importing text from : " + uri);
		TextImporter textImporter = new TextImporter(uri);
		try {
			log.info("Detected type : " + textImporter.detect());
			String text = textImporter.getText();
			log.info("Text : " + StringUtils.length(text) + " bytes");
			return textImporter.getText();
		} catch (IOException e) {
			// A malformed location is an IOException too, so it is wrapped here as well.
			throw new TextanzException(e);
		} catch (TikaException e) {
			throw new TextanzException(e);
		}
	}
}
