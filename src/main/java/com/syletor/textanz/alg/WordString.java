/*
 * Turns a text into word tokens that the suffix tree compares by position. build scans the text
 * once and cuts it into words, one break per phrase delimiter character and a final terminator.
 * Each distinct word gets an integer id, ignoring case unless caseSensitive is set. Positions are
 * 1-based through getWordDef, and two positions match only when both are words with the same id.
 * substring returns a view that shares the token list and the full text.
 */
package com.syletor.textanz.alg;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WordString implements TypedString {

    private boolean caseSensitive;

    /**
     * length > 0 is a word, < 0 a break and 0 the terminator. hashCode() returns the word id.
     */
    public static class WordDef {
        private int start;
        private int length;     //if < 0, the word is phrase delim
        private int indexOf;
        /**
         * Id shared by equal words; breaks and the terminator get 0.
         */
        private int wordId;
        public WordDef(int start, int length, int indexOf, int wordId) {
            this.start = start;
            this.length = length;
            this.indexOf = indexOf;
            this.wordId = wordId;
        }
        public int getStart() {
            return start;
        }
        public int getLength() {
            return length;
        }
        public int getIndexOf() {
            return indexOf;
        }
        public boolean isWord() {
            return length > 0;
        }
        public boolean isBreakWord() {
            return length < 0;
        }
        @Override
        public int hashCode() {
            return wordId;
        }
        /**
         * Equal only when both tokens are words with the same id. A break or the terminator is
         * unequal even to itself, so tree lookups never match across a phrase boundary or past the
         * end.
         */
        @Override
        public boolean equals(Object obj) {

            if (!this.isWord()) {
                return false;
            }

            if (obj == null) {
                return false;
            }

            if (!(obj instanceof WordDef)) {
                return false;
            }

            WordDef otherDef = (WordDef) obj;

            if (!otherDef.isWord()) {
                return false;
            }

            return obj.hashCode() == this.wordId;
        }
    }
    private String source;
    private String wordChars;
    private String phraseDelims;
    private List<WordDef> wordDefs;
    private Map<String,Integer> wordIdMap;

    public WordString(String source, String wordChars, String phraseDelims, boolean caseSensitive) {
        this.source = source;
        this.wordChars = wordChars;
        this.phraseDelims = phraseDelims;
        this.wordDefs = new ArrayList<>();
        this.caseSensitive = caseSensitive;
        if (source != null) {
            build(wordChars, phraseDelims, true);
        }
    }

    /**
     * Wraps an existing token list as it is, without scanning the text; substring uses this.
     */
    public WordString(String source, String wordChars, String phraseDelims, boolean caseSensitive, List<WordDef> wordDefs) {
        this.source = source;
        this.wordChars = wordChars;
        this.phraseDelims = phraseDelims;
        this.wordDefs = wordDefs;
        this.caseSensitive = caseSensitive;
    }

    /**
     * Converts the 1-based position to a list index; 0 or anything past the end gives null.
     */
    WordDef getWordDef(int ind) {
        ind--;
        return ind < wordDefs.size() && ind >= 0 ? wordDefs.get(ind) : null;
    }

    //addNullTerminator = true : add a null final word at the end
    public void build(String wordChars, String phraseDelims, boolean addNullTerminator) {

        if (source == null) {
            return;
        }
        wordIdMap = new HashMap<>();

        int wordNumber = 0;
        String word = "";
        // Example: "Hi, yo." with delimiter "." gives the word Hi (start 0, length 2), the word yo
        // (4, 2), a break at 6 and the terminator at 7; the comma and the space only end words.
        for (int i=0; i<source.length(); i++) {
            char ch = source.charAt(i);
            String chStr = String.valueOf(ch);

            // phraseDelims is searched directly, so it must be non-null. A delimiter first flushes
            // any pending word, then adds its own break token.
            if (phraseDelims.contains(chStr)) {

                if (word.length() > 0) {
                    wordDefs.add(newWordInstance(i - word.length(), word.length(), wordNumber++, word));
                    word = "";
                }

                wordDefs.add(newBreakWordInstance(i, wordNumber++));
            }
            else if (!isWordChar(ch)) {

                if (word.length() > 0) {
                    wordDefs.add(newWordInstance(i - word.length(), word.length(), wordNumber++, word));
                    word = "";
                }
            }
            else {
                word = word + chStr;
                // A word that ends the text has no later character to flush it, so it is added
                // here. Its start is i - length + 1 because the word already includes this
                // character.
                if (i == source.length() - 1) {
                    // the current char is part of the word here
                    wordDefs.add(newWordInstance(i - word.length() + 1, word.length(), wordNumber++, word));
                }
            }
        }

        if (addNullTerminator) {
            wordDefs.add(newNullWordInstance(source.length(), wordNumber));
        }
    }

    /**
     * Letters always count, and any character listed in wordChars counts as well.
     */
    private boolean isWordChar(char c) {

        if (wordChars != null && wordChars.indexOf(c) > -1) {
            return true;
        }

        return Character.isLetter(c);

    }

    public List<WordDef> getWordDefs() {
        return wordDefs;
    }

    @Override
    public boolean charsEquals(int ind1, int ind2) {
        WordDef wd1 = getWordDef(ind1), wd2 = getWordDef(ind2);
        return (wd1 != null && wd2 != null ? wd1.equals(wd2) : false);
    }

    @Override
    public boolean stringCharsEquals(TypedString str, int i1, int i2) {
        if (str == null || !(str instanceof WordString)) {
            return false;
        }
        WordString otherStr = (WordString)str;
        WordDef wd1 = getWordDef(i1), wd2 = otherStr.getWordDef(i2);
        return (wd1 != null && wd2 != null ? wd1.equals(wd2) : false);
    }

@Override
    public int getSize() {
        return wordDefs == null ? 0 : wordDefs.size();
    }

    @Override
    public TypedString substring(int i, int len) {
        i--;
        return new WordString(source, wordChars, phraseDelims, caseSensitive, wordDefs.subList(i, i+len));
    }

    @Override
    public void serialize(OutputStream outputStream) {

    }

    /**
     * ind is 0-based here, unlike the other accessors. A break yields its one delimiter character.
     */
    public String getWord(int ind) {

        WordDef wordDef = getWordDef(ind + 1);
        if (wordDef == null) {
            return null;
        }
        return source.substring(wordDef.start, wordDef.start + (wordDef.isBreakWord() ? 1: wordDef.length));

    }

    /**
     * Spans the text from the start of token i to the end of token i+len-1 (1-based). With "Hi,
     * yo.", sourceSubstring(1, 2) gives start 0 and end 4+2 = 6, that is "Hi, yo". A last token
     * that reaches the end takes the rest of the text.
     */
    public String sourceSubstring(int i, int len) {

        WordDef startWordDef = getWordDef(i);
        WordDef endWordDef = getWordDef(i + len - 1);

        if (startWordDef == null || endWordDef == null) {
            return null;
        }

        int startChar = startWordDef.getStart();
        int endChar = endWordDef.getStart() + endWordDef.getLength();

        // A first token starting past the last character, as the terminator does, gives null.
        if (startWordDef.getStart() > source.length()-1) {
            return null;
        }
        else if (endChar >= source.length()) {
            return source.substring(startChar);
        }
        else {
            return source.substring(startChar, endChar);
        }

    }

    /**
     * Ids are handed out from 1 in order of first sight, so with case ignored "a b A" gives 1, 2,
     * 1. A null word, used for a break or the terminator, keeps id 0.
     */
    private WordDef newWordInstance(int start, int length, int indexOf, String word) {

        Integer wordId = 0;

        if (word != null) {
            if (!caseSensitive) {
                word = word.toLowerCase();
            }

            wordId = wordIdMap.get(word);
            if (wordId == null) {
                wordId = wordIdMap.size() + 1;
                wordIdMap.put(word, wordId);
            }
        }

        return new WordDef(start, length, indexOf, wordId);

    }

    private WordDef newBreakWordInstance(int start, int indexOf) {
        return newWordInstance(start, -1, indexOf, null);
    }

    private WordDef newNullWordInstance(int start, int indexOf) {
        return newWordInstance(start, 0, indexOf, null);
    }


}
