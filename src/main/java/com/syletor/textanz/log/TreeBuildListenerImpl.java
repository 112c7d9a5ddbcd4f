/*
 * Logs the progress of a long computation. reset records the total item count and starts the
 * clock, progress logs a percentage at most once per delay, and completed logs the final message.
 * Call reset before progress, otherwise the count stays zero.
 */
package com.syletor.textanz.log;

import com.syletor.textanz.alg.TextanzProgress;

import org.apache.log4j.Logger;

/**
 * Tree progress logging
 */
public class TreeBuildListenerImpl implements TextanzProgress {
    private Logger log = Logger.getLogger(getClass());
    private int charCount;
    private long lastIndTime;
    private long IND_DELAY = 5000; // Printing progress every 5 seconds

    /**
     * {@inheritDoc}
     * 
     * @see com.syletor.textanz.alg.TextanzProgress#completed()
     */
    @Override
    public void completed() {
        log.info("100% complete, formatting...");
    }

    /**
     * {@inheritDoc}
     * 
     * @see com.syletor.textanz.alg.TextanzProgress#progress(int,int)
     */
    @Override
    public boolean progress(int size, int step) {
        if (charCount == 0) {
            // With no count set, progress reports true and logs nothing.
            return true;
        }
        if (charCount < step) {
            // Nothing to do....
            return false;
        }
        // For example, 50 of 200 items gives 25 percent, and the cast drops any fraction.
        int percent = (int) (((double) step / (double) charCount) * 100);

        // With the 5000 ms delay, calls made inside the window log nothing.
        if ((System.currentTimeMillis() - lastIndTime) >= IND_DELAY) {
            log.info(percent + "%");
            lastIndTime = System.currentTimeMillis();
        }
        return false;
    }

    /**
     * {@inheritDoc}
     * 
     * @see com.syletor.textanz.alg.TextanzProgress#reset(int)
     */
    @Override
    public void reset(int size) {
        this.charCount = size;
        lastIndTime = System.currentTimeMillis();
        log.debug(String.format("Calculation started for %d items", charCount));
    }

}
