package com.iflytek.inputmethod.smartengine;

/**
 * The candidate provider interface is used to retrieve information
 * from the currently active local job context.
 * 
 */
public interface CandidateProvider {
    /**
     * Resets the state of the job.
     */
    void reset();

    /**
     * This will return the number of candidates in the job context.
     */
    int getCandidateCount();

    /**
     * The candidate mode of the current job context.
     */
    int getMode();
}
