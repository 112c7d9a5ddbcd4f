/*
 * Pairs a frequency result, stored as a plain Object, with a Tree, and reports how many items that
 * result's frequency list holds.
 */
package com.syletor.textanz.alg.beans;

import com.syletor.textanz.alg.Tree;

public class CalculationResult {

	private Object frequencyResult;
	private Tree tree;

	public CalculationResult(Object frequencyResult, Tree tree) {
		this.frequencyResult = frequencyResult;
		this.tree = tree;
	}

	public Object getFrequencyResult() {
		return this.frequencyResult;
	}

	public Tree getTree() {
		return this.tree;
	}
	
	/**
	 * The count is read from the item list of whichever of the two result types matches; any other
	 * object, including null (instanceof is false for null), gives 0.
	 */
	public int getSize() {
		if(this.frequencyResult instanceof PhraseFrequencyResult) {
			return ((PhraseFrequencyResult)this.frequencyResult).getPhraseFrequencyList().getItems().size();
		}
		
		if(this.frequencyResult instanceof WordformFrequencyResult) {
			return ((WordformFrequencyResult)this.frequencyResult).getWordformFrequencyList().getItems().size();
		}
		
		return 0;
	}

}
