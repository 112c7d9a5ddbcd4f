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
	 * Reports that events out of totalEvents are done
	 *
	 * @param events
	 * @param totalEvents
	 * @return <b>True</b> to continue processing, <b>false</b> to break.
	 */
	boolean progress(int events, int totalEvents);

	/**
	 * Task is completed
	 */
	void completed();

}
