package com.syletor.textanz.gui.util;

/**
 * Character range in the joined text of all tabs: start inclusive, end exclusive.
 */
public class PositionPair {
	private int start;
	private int end;

	public PositionPair(int start, int end) {
		this.start = start;
		this.end = end;
	}

	public int getStart() {
		return start;
	}

	public int getEnd() {
		return end;
	}
}
