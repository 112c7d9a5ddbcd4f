/*
 * Builds suffix trees over a text and turns their internal nodes into sorted frequency lists of
 * repeated phrases or word forms. A phrase tree is built over a WordString and a word-form tree
 * over a CharString ending in '\0', each through TreeBuilder with a progress listener that falls
 * back to a class named in the configuration. The frequency methods visit every non-root internal
 * node, use its leaf count as the occurrence count, and filter count and length against configured
 * bounds. They read each node's text back from the source through the first leaf below it. The
 * calculate...Result methods chain building and counting and return the tree together with the
 * result.
 */
package com.syletor.textanz.alg;

import com.syletor.textanz.alg.beans.CalculationResult;
import com.syletor.textanz.alg.beans.PhraseFrequencyItem;
import com.syletor.textanz.alg.beans.PhraseFrequencyList;
import com.syletor.textanz.alg.beans.PhraseFrequencyResult;
import com.syletor.textanz.alg.beans.SourceTextDef;
import com.syletor.textanz.alg.beans.WordformFrequencyItem;
import com.syletor.textanz.alg.beans.WordformFrequencyList;
import com.syletor.textanz.alg.beans.WordformFrequencyResult;
import com.syletor.textanz.conf.ConfigurationHolder;
import com.syletor.textanz.util.TextUtils;
import com.syletor.textanz.util.TextanzException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

public class AlgUtils {

	final static int MIN_FREQ_DEF = 2;

/////////////////////////////////////////////////////////////////////////////////////////////////////////////
// Tree utility methods
/////////////////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Walks down the tree from the root along the longest path
	 * matching the start of string 's'
	 *
	 * @param tree
	 * @param s
	 * @return Offset from node end together with node id, last matched position and the assigned flag
	 */
	public static SuffixPathData findSuffixPath(Tree tree, TypedString s) {
		Tree.TreeNode tn;
		boolean assigned = false;
		int i = 0;
		int offset = 0;
		int lca = 0;
		int nodeId = 0;
		Tree.TreeNode sltn = null;
		// Each pass picks the child of nodeId whose edge starts with the character at i, then
		// walks that edge. nodeId always names the last node entered. i counts from 0, while
		// TypedString positions count from 1.
		while (i < s.getSize()) {
			// Per node, assigned and sltn restart as false and null and lca takes the current
			// index, so a return for lack of a matching child reports the last node entered with
			// assigned false.
			assigned = false;
			tn = tree.getNodes().get(nodeId);
			lca = i;
			sltn = null;
			Iterator<Integer> iter = tn.getChildNodeIds().iterator();
			int chId;
			while (iter.hasNext()) {//iterate over all of the child paths of the specific node

				chId = iter.next();
				sltn = tree.getNodes().get(chId);
				// The first character of each child's edge is compared with s at i + 1, the
				// 1-based form of i; the first matching child wins and the remaining children are
				// not tried.
				if (tree.getSource().stringCharsEquals(s, sltn.getStartChar(), i + 1)) {
					//stop iteration if got concrete child path that matches start char of a specified suffix
					nodeId = chId;
					break;
				} else {
					sltn = null;
					continue;
				}
			}
			if (sltn == null) {//no matching child path
				return new SuffixPathData(offset, nodeId, lca, assigned);
			} else {
				// The edge's first character has already matched, so k counts the remaining edge
				// characters down to 1; offset = k is the number of edge positions from the one
				// being compared to the edge end, e.g. with an end of 7 and k = 2, position 6 is
				// compared and offset 2 covers 6 and 7.
				for (int k = sltn.getEndChar() - sltn.getStartChar(); k > 0; k--) {
					offset = k;
					lca = i++;
					// s ran out inside the edge with every character so far matched, so assigned
					// is true while offset stays nonzero, marking a path that ends within the
					// edge.
					if (i >= s.getSize()) {
						assigned = true;
						// we've got the end of suffix, and mismatch was not found on the existing leaf
						return new SuffixPathData(offset, nodeId, lca, assigned);
					}
					// The character k from the edge end sits at endChar - k + 1; a mismatch there
					// ends the path inside this edge.
					int endChar = tree.getNodeEndChar(sltn);
					if (!tree.getSource().stringCharsEquals(s, (endChar - k + 1), i + 1)) {
						return new SuffixPathData(offset, nodeId, lca, assigned);
					}
				}
				// The whole edge matched, so the path stands exactly on nodeId: offset drops to 0
				// and i moves past the edge's last character before the next child search.
				assigned = true;
				offset = 0;//continue from the start of next existing node
				i++;
			}
		}
		// Reached when s ends exactly at a node boundary, giving assigned true and offset 0, or
		// when s is empty, which returns node 0 with assigned false.
		return new SuffixPathData(offset, nodeId, lca, assigned);
	}

	/**
	 * Iteratively expands the given node until only its leaves
	 * remain in the list after the items already present
	 *
	 * @param tree
	 * @param nodeId
	 * @param nodeList
	 */
	public static void findChildLeaves(Tree tree, Integer nodeId, List<Tree.TreeNode> nodeList) {
		// Works in place on the tail that starts at sNdx; items before it are never touched. Each
		// pass swaps every non-leaf for its first child and appends its other children, and
		// currSize fixes the pass bound so appended children are examined on the next pass.
		// Example: a node with children A (leaf) and B (two leaves) becomes [A, B] after pass one,
		// [A, B1, B2] after pass two, and pass three finds only leaves and stops.
		boolean expandable;
		Tree.TreeNode tn;
		int sNdx = nodeList.size();
		nodeList.add(tree.getNodes().get(nodeId));
		do {
			expandable = false;
			int currSize = nodeList.size();
			for (int i = sNdx; i < currSize; i++) {
				tn = nodeList.get(i);
				if (!tn.isLeaf()) {
					expandable = true;
					int x = 0;
					for (Integer id : tn.getChildNodeIds()) {
						if (x++ == 0) {
							nodeList.set(i, tree.getNodes().get(id));
						} else {
							nodeList.add(tree.getNodes().get(id));
						}
					}
				}
			}
		} while (expandable);
	}

	/**
	 * Descends through the first child at each level; returns nodeId itself if it is already a
	 * leaf, and null as soon as a non-leaf with no child ids is met. Both frequency methods use
	 * this leaf's number to locate a node's text in the source.
	 */
	public static Integer findFirstChildLeaf(Tree tree, Integer nodeId) {
		Integer res = nodeId;
		while (true) {
			Tree.TreeNode tn = tree.getNodes().get(res);
			if (tn.isLeaf()) {
				return res;
			} else {
				res = tn.getChildNodeIds() != null && !tn.getChildNodeIds().isEmpty() ?
						tn.getChildNodeIds().get(0) : null;
				if (res == null) {
					return res;
				}
			}
		}
	}

/////////////////////////////////////////////////////////////////////////////////////////////////////////////
// Tree building methods
/////////////////////////////////////////////////////////////////////////////////////////////////////////////


	public static Tree buildPhraseTree(String text, TextanzProgress listener) throws TextanzException {
		// Retrieve phrase list parameters
		String extraWordChars = ConfigurationHolder.getConfig().getString(ConfigurationHolder.PARAM_TEXT_CHARS_EXTRA);
		// Extra word characters, phrase terminators (default ".!?") and case sensitivity come from
		// the configuration and are passed to the WordString that the tree is built over.
		String phraseTerminators = ConfigurationHolder.getConfig().getString(
				ConfigurationHolder.PARAM_TEXT_PHRASE_TERMINATORS,
				".!?");
		Boolean caseSensitive = ConfigurationHolder.getConfig().getBoolean(ConfigurationHolder.PARAM_TEXT_CASESENSITIVE);

		// Instantiate the phrase string
		TypedString phraseString = new WordString(text, extraWordChars, phraseTerminators, caseSensitive);

		// Construct the suffix tree
		Tree tree = new Tree(phraseString);
		TreeBuilder builder = new TreeBuilder(tree);
		builder.setTreeBuildProgressListener(listener);
		// This second call replaces the listener set just above; a null listener is swapped for an
		// instance of the configured default class, so the builder always receives a listener.
		builder
				.setTreeBuildProgressListener((listener == null) ? instantiateDefaultTreeBuilderListener() : listener);
		builder.buildTree();
		return tree;
	}

	public static Tree buildPhraseTree(String text) throws TextanzException {
		return buildPhraseTree(text, null);
	}

	private static TextanzProgress instantiateDefaultTreeBuilderListener() throws TextanzException {
		try {
			// Loads the class named by the tree-build listener setting and creates it through its
			// no-argument constructor; the three reflective failures are wrapped in
			// TextanzException, while a class that does not implement TextanzProgress fails at the
			// cast.
			return (TextanzProgress) Class.forName(
					ConfigurationHolder.getConfig().getString(ConfigurationHolder.PARAM_SYSTEM_TREE_BUILD_LISTENER_CLASS))
					.newInstance();
		} catch (InstantiationException e) {
			throw new TextanzException(e);
		} catch (IllegalAccessException e) {
			throw new TextanzException(e);
		} catch (ClassNotFoundException e) {
			throw new TextanzException(e);
		}
	}

	public static Tree buildWordformTree(String text, TextanzProgress listener) throws TextanzException {
		boolean caseSensitive = ConfigurationHolder.getConfig().getBoolean(ConfigurationHolder.PARAM_TEXT_CASESENSITIVE);
		// The word-form tree works on characters; addNull appends '\0' to the normalized text, so
		// the source ends in a terminator character.
		TypedString charString = new CharString(text, caseSensitive, true);
		Tree tree = new Tree(charString);
		TreeBuilder builder = new TreeBuilder(tree);
		// instantiate default listener if none set
		builder.setTreeBuildProgressListener((listener == null) ? instantiateDefaultTreeBuilderListener() : listener);
		builder.buildTree();
		return tree;
	}

/////////////////////////////////////////////////////////////////////////////////////////////////////////////
// Frequency calculation methods
/////////////////////////////////////////////////////////////////////////////////////////////////////////////

	public static PhraseFrequencyList calculatePhraseFrequencies(Tree tree) throws TextanzException {
		PhraseFrequencyList resultList = new PhraseFrequencyList();

		Tree.TreeNode treeNode;

		// Frequency and length bounds are inclusive; a missing maximum stays null and means no
		// upper bound, while the minimums fall back to configured defaults.
		Integer minFrequency = ConfigurationHolder.getConfig().getInteger(ConfigurationHolder.PARAM_TEXT_PHRASE_FREQUENCY_MIN, ConfigurationHolder.PARAM_TEXT_PHRASE_FREQUENCY_MIN_DEF);
		Integer maxFrequency = ConfigurationHolder.getConfig().getInteger(ConfigurationHolder.PARAM_TEXT_PHRASE_FREQUENCY_MAX, null);
		Integer minLength = ConfigurationHolder.getConfig().getInteger(ConfigurationHolder.PARAM_TEXT_PHRASE_LENGTH_MIN, ConfigurationHolder.PARAM_TEXT_PHRASE_LENGTH_MIN_DEF);
		Integer maxLength = ConfigurationHolder.getConfig().getInteger(ConfigurationHolder.PARAM_TEXT_PHRASE_LENGTH_MAX, null);

		// Ignored-word filtering applies only in language-specific mode, with the list taken from
		// the chosen language's configuration; otherwise the list stays empty.
		boolean langSpecific = ConfigurationHolder.getConfig().getBoolean(ConfigurationHolder.PARAM_TEXT_LANGSPECIFIC, false);

		String lang = langSpecific
				? ConfigurationHolder.getConfig().getString(ConfigurationHolder.PARAM_TEXT_LANGUAGE, ConfigurationHolder.PARAM_TEXT_LANGUAGE_DEF)
				: null;
		boolean filterIgnoredWords = langSpecific
				? ConfigurationHolder.getConfig().getBoolean(ConfigurationHolder.PARAM_TEXT_FILTERIGNOREDWORDS,
				false) : false;
		List<String> ignoredWords = filterIgnoredWords
				? (List<String>) ConfigurationHolder.getLangConfig(lang).getList(
				ConfigurationHolder.PARAM_LANG_IGNOREDWORDS, new ArrayList<String>()) : new ArrayList<String>();

		// start from 1 because root node does not matter
		Integer lastNodeId;
		Tree.TreeNode lastNode;
		nodeLoop:
		for (int i = 1; i < tree.getNodes().size(); i++) {
			boolean matchingSL = false;
			treeNode = tree.getNodes().get(i);
			if (!treeNode.isLeaf()) {
				//check that node is not already have its phrase representable with one of the previous nodes
				for (int j = i - 1; j >= 0; j--) {
					Tree.TreeNode tn = tree.getNodes().get(j);
					// if we found it than continue with the next node
					if (i == tn.getSuffixLink() && (tn.getLeafCount() == treeNode.getLeafCount())) {
						matchingSL = true;
						break;
					}
				}
				if (matchingSL) {
					continue;
				}
				// The leaf count below node i is the phrase's count; e.g. with a minimum of 2 and
				// no maximum, a node over 3 leaves passes and one over 1 leaf does not.
				if (minFrequency <= treeNode.getLeafCount()) {
					if (maxFrequency == null || (maxFrequency >= treeNode.getLeafCount())) {
						// The phrase is the path from the root to node i; its getSize is the
						// length tested against the length bounds.
						WordString phrase = (WordString) tree.getNodeSubstrRoot(Integer.valueOf(i));
						if (phrase == null || phrase.getSize() == 0) {
							continue nodeLoop;
						}
						if (minLength <= phrase.getSize()) {
							if (maxLength == null || (maxLength >= phrase.getSize())) {
								// The stored text is taken from the source starting at the negated
								// leaf number of the first leaf below node i, with
								// phrase.getSize() as the length; a node with no such leaf is
								// skipped.
								lastNodeId = findFirstChildLeaf(tree, i);
								if (lastNodeId == null) {
									continue nodeLoop;
								}
								lastNode = tree.getNodes().get(lastNodeId);
								String phraseStr = ((WordString) tree.getSource()).sourceSubstring(
										-lastNode.getLeafNum(), phrase.getSize());
								if (phraseStr != null) {
									if (filterIgnoredWords) {
										// A phrase made only of ignored words is dropped; since
										// containsAll of an empty set is true, a phrase that
										// yields no words is dropped as well.
										Set<String> words = TextUtils.extractUniqueWordsLowerCase(phraseStr);
										if (ignoredWords.containsAll(words)) {
											continue nodeLoop; // skip phrase
										}
									}
									PhraseFrequencyItem phraseFrequencyItem = new PhraseFrequencyItem();
									phraseFrequencyItem.setPhrase(phraseStr);
									phraseFrequencyItem.setSize(phrase.getSize());
									phraseFrequencyItem.setCount(treeNode.getLeafCount());
									phraseFrequencyItem.setNode(i);
									resultList.getItems().add(phraseFrequencyItem);
								}
							}
						}
					}
				}
			}
		}
		phraseFrequenciesDefaultSort(resultList);
		return resultList;
	}

	/**
	 * Orders longest phrases first and, at equal size, the more frequent first; e.g. (size 3,
	 * count 2) precedes (size 2, count 9). Null items sort before all others.
	 */
	private static void phraseFrequenciesDefaultSort(PhraseFrequencyList phraseFrequencyList) {
		if (CollectionUtils.isEmpty(phraseFrequencyList.getItems())) {
			return; // nothing to sort, no items
		}
		Collections.sort(phraseFrequencyList.getItems(), new Comparator<PhraseFrequencyItem>() {
			public int compare(PhraseFrequencyItem o1, PhraseFrequencyItem o2) {
				if (o1 == null) {
					return -1;
				} else if (o2 == null) {
					return 1;
				}
				if (o1.getSize() > o2.getSize()) {
					return -1;
				}
				if (o2.getSize() > o1.getSize()) {
					return 1;
				}
				if (o1.getCount() > o2.getCount()) {
					return -1;
				}
				if (o2.getCount() > o1.getCount()) {
					return 1;
				}
				return 0;
			}
		});
	}


	/**
	 * Each internal node's text is read back from the source and reduced to one word by
	 * TextUtils.extractFirstWord; the bounds apply to the node's leaf count and the word's
	 * character length, and the list is pruned by substring containment as it grows.
	 */
	public static WordformFrequencyList calculateWordformFrequencies(Tree tree) throws TextanzException {
		WordformFrequencyList resultList = new WordformFrequencyList();

		Tree.TreeNode treeNode;

		Integer minFrequency = ConfigurationHolder.getConfig().getInteger(
				ConfigurationHolder.PARAM_TEXT_WORDFORM_FREQUENCY_MIN,
				ConfigurationHolder.PARAM_TEXT_WORDFORM_FREQUENCY_MIN_DEF);
		Integer maxFrequency = ConfigurationHolder.getConfig().getInteger(
				ConfigurationHolder.PARAM_TEXT_WORDFORM_FREQUENCY_MAX, null);
		Integer minLength = ConfigurationHolder.getConfig().getInteger(
				ConfigurationHolder.PARAM_TEXT_WORDFORM_LENGTH_MIN,
				ConfigurationHolder.PARAM_TEXT_WORDFORM_LENGTH_MIN_DEF);
		Integer maxLength = ConfigurationHolder.getConfig().getInteger(
				ConfigurationHolder.PARAM_TEXT_WORDFORM_LENGTH_MAX, null);
		// Containment checks below ignore case unless this setting is true; here it defaults to
		// false when absent.
		Boolean caseSensitive = ConfigurationHolder.getConfig().getBoolean(
				ConfigurationHolder.PARAM_TEXT_CASESENSITIVE, false);

		// start from 1 because root node does not matter
		Integer lastNodeId;
		Tree.TreeNode lastNode;
		nodeLoop:
		for (int i = 1; i < tree.getNodes().size(); i++) {
			treeNode = tree.getNodes().get(i);
			if (!treeNode.isLeaf()) {
				CharString wordform = (CharString) tree.getNodeSubstrRoot(Integer.valueOf(i));
				if (wordform != null && wordform.getSize() != 0) {
					lastNodeId = findFirstChildLeaf(tree, i);
					if (lastNodeId != null) {
						lastNode = tree.getNodes().get(lastNodeId);
						// The source is read from the negated leaf number of the first leaf below
						// node i for the node's path length; CharString.sourceSubstring clamps at
						// the source end.
						int charIndex = -lastNode.getLeafNum();
						CharString source = (CharString) tree.getSource();
						String wordStr = source.sourceSubstring(charIndex, wordform.getSize());
						String word = TextUtils.extractFirstWord(wordStr);
						if (minFrequency <= treeNode.getLeafCount()) {
							if (maxFrequency == null || (maxFrequency >= treeNode.getLeafCount())) {
							if (minLength <= word.length()) {
								if (maxLength == null || (maxLength >= word.length())) {
									int count = treeNode.getLeafCount();
									if (StringUtils.isNotEmpty(word)) {
										boolean alreadyAdded = false;
										List<Integer> newContainsList = new ArrayList<Integer>();
										// Scans items from last to first. An existing word that
										// contains the new one with at least its count suppresses
										// it, e.g. "cat" with count 3 blocks "ca" with count 3 but
										// not "ca" with count 5. Existing words contained in the
										// new one with no higher count are collected for
										// replacement, e.g. "cat" 3 by "cats" 3.
										for (int m = resultList.getItems().size() - 1; m >= 0; m--) {
											// Null slots were left by earlier replacements; they
											// are skipped here and dropped after the node loop.
											if (resultList.getItems().get(m) == null) {
												continue;
											}
											String addedWord = resultList.getItems().get(m).getWordform();
											int addedWordCount = resultList.getItems().get(m).getCount();
											boolean oldContains =
													caseSensitive ? StringUtils.contains(addedWord, word) :
															StringUtils.containsIgnoreCase(addedWord, word);
											if (oldContains && count <= addedWordCount) {
												// new word is contained in an already added one with no lower count, skip it
												alreadyAdded = true;
												break;
											}
											// new word contains an already added one
											boolean newContains =
													caseSensitive ? StringUtils.contains(word, addedWord) :
															StringUtils.containsIgnoreCase(word, addedWord);

											if (newContains && count >= addedWordCount) {
												// remember position of the contained word
												newContainsList.add(m);
											}
										}
										if (!alreadyAdded) {
											WordformFrequencyItem wordformFrequencyItem = new WordformFrequencyItem();
											wordformFrequencyItem.setWordform(word);
											wordformFrequencyItem.setSize(word.length());
											wordformFrequencyItem.setCount(count);
											wordformFrequencyItem.setNode(i);
											if (newContainsList.size() == 0) {
												resultList.getItems().add(wordformFrequencyItem);
											} else {
												// The new item takes over the first recorded slot,
												// which is the highest index because the scan runs
												// backwards.
												int indexToReplace = newContainsList.get(0);
												resultList.getItems().set(indexToReplace, wordformFrequencyItem);
												newContainsList.remove(0);
												// other contained items are nulled here and removed later
												for (Integer c : newContainsList) {
													resultList.getItems().set(c, null);
												}
											}
										}
									}
								}
							}
							}
						}
					}
				}
			}
		}
		// Drops every slot nulled by a replacement before sorting.
		resultList.getItems().removeAll(Collections.singleton(null));
		wordFrequenciesDefaultSort(resultList);
		return resultList;
	}

	/**
	 * Passes a null listener, so tree building falls back to the configured default listener.
	 */
	public static CalculationResult calculatePhraseFrequencyResult(String text, String sourceURI, String encoding)
			throws TextanzException {
		return calculatePhraseFrequencyResult(text, sourceURI, encoding, null);
	}

	public static CalculationResult calculatePhraseFrequencyResult(String text, String sourceURI, String encoding,
																   TextanzProgress listener) throws TextanzException {
		// The source URI and encoding are only stored in the result; the tree is returned with it
		// in CalculationResult.
		Tree tree = buildPhraseTree(text, listener);
		PhraseFrequencyResult result = new PhraseFrequencyResult();
		result.setPhraseFrequencyList(calculatePhraseFrequencies(tree));
		result.setSourceTextDef(new SourceTextDef());
		result.getSourceTextDef().setUri(sourceURI);
		result.getSourceTextDef().setEncoding(encoding);
		return new CalculationResult(result, tree);
	}

	public static CalculationResult calculateWordformFrequencyResult(String text, String sourceURI, String encoding,
																	 TextanzProgress listener) throws TextanzException {
		Tree tree = buildWordformTree(text, listener);
		WordformFrequencyResult result = new WordformFrequencyResult();
		result.setWordformFrequencyList(calculateWordformFrequencies(tree));
		result.setSourceTextDef(new SourceTextDef());
		result.getSourceTextDef().setUri(sourceURI);
		result.getSourceTextDef().setEncoding(encoding);
		return new CalculationResult(result, tree);
	}

	/**
	 * Orders by count descending, then by word length descending; e.g. (count 5, size 2) precedes
	 * (count 3, size 8). Nulls sort first.
	 */
	private static void wordFrequenciesDefaultSort(WordformFrequencyList wordformFrequencyList) {
		if (CollectionUtils.isEmpty(wordformFrequencyList.getItems())) {
			return; // nothing to sort, no items
		}
		Collections.sort(wordformFrequencyList.getItems(), new Comparator<WordformFrequencyItem>() {
			public int compare(WordformFrequencyItem o1, WordformFrequencyItem o2) {
				if (o1 == null) {
					return -1;
				} else if (o2 == null) {
					return 1;
				}
				if (o1.getCount() > o2.getCount()) {
					return -1;
				}
				if (o2.getCount() > o1.getCount()) {
					return 1;
				}
				if (o1.getSize() > o2.getSize()) {
					return -1;
				}
				if (o2.getSize() > o1.getSize()) {
					return 1;
				}
				return 0;
			}
		});
	}

/////////////////////////////////////////////////////////////////////////////////////////////////////////////
// Auxiliary classes
/////////////////////////////////////////////////////////////////////////////////////////////////////////////

	public static class SuffixPathData {
		/**
		 * Carries the outcome of findSuffixPath: the last node entered, the edge positions left
		 * after the stop point, an index into s and whether s was matched completely.
		 */
		public SuffixPathData(int offset, int nodeId, int lca, boolean assigned) {
			this.offset = offset;
			this.nodeId = nodeId;
			this.lca = lca;
			this.assigned = assigned;
		}

		/**
		 * 0 when the walk stopped on a node boundary, otherwise the count of edge positions from
		 * the stop point to the end of the last edge.
		 */
		private int offset;

		public int getOffset() {
			return offset;
		}

		public void setOffset(int offset) {
			this.offset = offset;
		}

		private int nodeId;
		/**
		 * True exactly when every character of s was matched, whether s ended inside an edge or at
		 * a node.
		 */
		private boolean assigned;

		public int getNodeId() {
			return nodeId;
		}

		public boolean isAssigned() {
			return assigned;
		}

		/**
		 * A 0-based index into s, taken from the walk's counter when it stopped.
		 */
		private int lca;

		public int getLca() {
			return lca;
		}

	}

}
