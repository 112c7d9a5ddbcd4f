/*
 * Checks which phrases and wordforms AlgUtils lists, and with what count and size. Each result is
 * turned into "text,count,size" strings so that a whole list can be compared in one assertion.
 * Settings are changed during a test through the object that ConfigurationHolder.getConfig
 * returns. After each test the holder's static instance is set back to null, so one test's
 * overrides are not seen by the next.
 */
package com.syletor.textanz.alg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syletor.textanz.alg.beans.PhraseFrequencyItem;
import com.syletor.textanz.alg.beans.PhraseFrequencyResult;
import com.syletor.textanz.alg.beans.WordformFrequencyItem;
import com.syletor.textanz.alg.beans.WordformFrequencyResult;
import com.syletor.textanz.conf.ConfigurationHolder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/**
 * The rules that decide which phrases and wordforms are listed, with what count and in what order.
 */
public class AlgUtilsTest {

	@After
	public void forgetOverrides() throws Exception {
		// The field is private, so it is reached by reflection; setAccessible must come before the
		// write.
		Field instance = ConfigurationHolder.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// The first null is the target object, which a static field does not need.
		instance.set(null, null);
	}

	private static List<String> phrases(String text) throws Exception {
		// Null for the uri and the encoding; only the text matters for these checks.
		PhraseFrequencyResult result = (PhraseFrequencyResult) AlgUtils.calculatePhraseFrequencyResult(
				text, null, null).getFrequencyResult();
		List<String> items = new ArrayList<String>();
		for (PhraseFrequencyItem item : result.getPhraseFrequencyList().getItems()) {
			items.add(item.getPhrase() + "," + item.getCount() + "," + item.getSize());
		}
		return items;
	}

	private static void set(String key, Object value) throws Exception {
		// The change goes into the shared configuration object, so the next calculation in the
		// same test already sees it.
		ConfigurationHolder.getConfig().setProperty(key, value);
	}

	@Test
	public void phraseSettingsBoundCountLengthAndCase() throws Exception {
		// With the default settings, case is ignored, so "Dog" counts five times (Dog, dog, Dog,
		// dog, Dog) and "Dog dog" twice; the sentence ends keep "dog. Dog" from pairing up.
		String text = "Dog dog. Dog dog. Big Dog.\n";
		assertEquals(List.of("Dog dog,2,2", "Dog,5,1"), phrases(text));

		set("text.phrase.frequency.max", 2);
		// A maximum frequency of 2 drops "Dog", whose count is 5.
		assertEquals(List.of("Dog dog,2,2"), phrases(text));

		set("text.phrase.frequency.max", 5);
		set("text.phrase.length.max", 1);
		// The maximum is raised back to 5 so that "Dog" returns, while a maximum length of one
		// word drops "Dog dog".
		assertEquals(List.of("Dog,5,1"), phrases(text));

		set("text.casesensitive", true);
		// Case-sensitive counting leaves only the three capitalised occurrences of "Dog".
		assertEquals(List.of("Dog,3,1"), phrases(text));
	}

	@Test
	public void phraseEndsAtTerminator() throws Exception {
		String text = "Big dog. Big dog. Big cat.\n";
		// By default the period ends a phrase, so "Big dog" and "Big" are counted only inside
		// their sentences.
		assertEquals(List.of("Big dog,2,2", "Big,3,1"), phrases(text));
		set("text.phrase.terminators", "!");
		// Once only "!" ends a phrase, the three-word "Big dog. Big" occurs twice (before "dog"
		// and before "cat"), and the test expects it to be listed in place of "Big dog".
		assertEquals(List.of("Big dog. Big,2,3", "Big,3,1"), phrases(text));
	}

	@Test
	public void suffixPathEndsAtFirstMismatchOrAtEndOfString() throws Exception {
		Tree tree = AlgUtils.buildWordformTree("abcabc", null);
		// "abd" matches "ab" and then fails on "d". The test expects the path to stop in the node
		// for "abc" with offset 1, the one character that "ab" leaves unmatched there, and not
		// assigned.
		AlgUtils.SuffixPathData path = AlgUtils.findSuffixPath(tree, new CharString("abd", false, false));
		assertEquals("abc", ((CharString) tree.getNodeSubstrRoot(path.getNodeId())).getSource());
		assertEquals(1, path.getOffset());
		assertFalse(path.isAssigned());

		path = AlgUtils.findSuffixPath(tree, new CharString("abc", false, false));
		assertEquals("abc", ((CharString) tree.getNodeSubstrRoot(path.getNodeId())).getSource());
		// When "abc" matches in full, the same node is reached with offset 0 and the path is
		// assigned.
		assertEquals(0, path.getOffset());
		assertTrue(path.isAssigned());
	}

	@Test
	public void wordformsInsideListedWordsWithNoLowerCountAreLeftOut() throws Exception {
		WordformFrequencyResult result = (WordformFrequencyResult) AlgUtils.calculateWordformFrequencyResult(
				"The runner was running. Running runs run. He runs.\n", null, null, null).getFrequencyResult();
		List<String> items = new ArrayList<String>();
		for (WordformFrequencyItem item : result.getWordformFrequencyList().getItems()) {
			items.add(item.getWordform() + "," + item.getCount() + "," + item.getSize());
		}
		// Prefixes such as "ru" (count 6, the same as "run") or "runni" (count 2, the same as
		// "running") are expected to be absent; size is the length in characters.
		assertEquals(List.of("run,6,3", "runn,3,4", "running,2,7", "runs,2,4"), items);
	}
}
