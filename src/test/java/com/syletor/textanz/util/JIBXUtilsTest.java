/*
 * Calculates a phrase result and a wordform result from one story and marshals each to UTF-8 XML
 * with JIBXUtils. The test then checks the root element's namespace and one item's attributes,
 * unmarshals the XML, and compares the items as strings of text, size, count and node. Both
 * helpers also assert more than one item, so an empty result cannot make the comparison pass.
 */
package com.syletor.textanz.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syletor.textanz.alg.AlgUtils;
import com.syletor.textanz.alg.beans.PhraseFrequencyItem;
import com.syletor.textanz.alg.beans.PhraseFrequencyResult;
import com.syletor.textanz.alg.beans.WordformFrequencyItem;
import com.syletor.textanz.alg.beans.WordformFrequencyResult;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Results marshal to XML in the beans namespace and read back to the same items.
 */
public class JIBXUtilsTest {

	/**
	 * The same story as in the console test, but without the final newline.
	 */
	private static final String TEXT = "The dog sleeps. He said \"stop now\" to the dog. "
			+ "He said \"stop now\" to the cat. The cat sleeps.";

	@Test
	public void phraseResultRoundTrip() throws Exception {
		PhraseFrequencyResult result = (PhraseFrequencyResult) AlgUtils.calculatePhraseFrequencyResult(
				TEXT, "story.txt", "UTF-8").getFrequencyResult();
		ByteArrayOutputStream xml = new ByteArrayOutputStream();
		JIBXUtils.marshalObject(result, xml, "UTF-8");

		String text = xml.toString("UTF-8");
		assertTrue(text, text.contains("<phraseFrequencyResult xmlns=\"http://syletor.com/textanz/alg/beans\">"));
		assertTrue(text, text.matches("(?s).*<item size=\"2\" count=\"2\" node=\"\\d+\">\\s*<phrase>The dog</phrase>.*"));

		PhraseFrequencyResult back = (PhraseFrequencyResult) JIBXUtils.unmarshalObject(
				new ByteArrayInputStream(xml.toByteArray()), PhraseFrequencyResult.class, "UTF-8");
		// The source text's uri comes back from the XML as well as the items.
		assertEquals("story.txt", back.getSourceTextDef().getUri());
		// The node id is part of each compared string, so node ids must come back unchanged too.
		assertEquals(phrases(result), phrases(back));
	}

	@Test
	public void wordformResultRoundTrip() throws Exception {
		WordformFrequencyResult result = (WordformFrequencyResult) AlgUtils.calculateWordformFrequencyResult(
				TEXT, "story.txt", "UTF-8", null).getFrequencyResult();
		ByteArrayOutputStream xml = new ByteArrayOutputStream();
		JIBXUtils.marshalObject(result, xml, "UTF-8");

		String text = xml.toString("UTF-8");
		assertTrue(text, text.contains("<wordformFrequencyResult xmlns=\"http://syletor.com/textanz/alg/beans\">"));
		// For a wordform the size is its length in characters, 3 for "The".
		assertTrue(text, text.matches("(?s).*<item size=\"3\" count=\"4\" node=\"\\d+\">\\s*<wordform>The</wordform>.*"));

		WordformFrequencyResult back = (WordformFrequencyResult) JIBXUtils.unmarshalObject(
				new ByteArrayInputStream(xml.toByteArray()), WordformFrequencyResult.class, "UTF-8");
		assertEquals(wordforms(result), wordforms(back));
	}

	private static List<String> phrases(PhraseFrequencyResult result) {
		List<String> items = new ArrayList<String>();
		for (PhraseFrequencyItem item : result.getPhraseFrequencyList().getItems()) {
			// Items are joined with "|" so each item becomes one string and the lists compare in
			// order.
			items.add(item.getPhrase() + "|" + item.getSize() + "|" + item.getCount() + "|" + item.getNode());
		}
		// Fails on an empty or one-item list, so the round trip compares real content.
		assertTrue(items.size() > 1);
		return items;
	}

	private static List<String> wordforms(WordformFrequencyResult result) {
		List<String> items = new ArrayList<String>();
		for (WordformFrequencyItem item : result.getWordformFrequencyList().getItems()) {
			items.add(item.getWordform() + "|" + item.getSize() + "|" + item.getCount() + "|" + item.getNode());
		}
		assertTrue(items.size() > 1);
		return items;
	}
}
