package com.syletor.textanz.alg;

/**
 * Calculation progress listener interface
 */
public interface TextanzProgress {

	/**
	 * Reset progress to zero position
	 *
	 * @param max
	 */
	void reset(int max);

	/**
	 * Reports that step out of size is done
	 *
	 * @param size
	 * @param step
	 * @return <b>True</b> to break, <b>false</b> to continue processing.
	 */
	boolean progress(int size, int step);

	/**
	 * Task is completed
	 */
	void completed();

}
