/*
 * Callbacks for a crash's bug identity with its count, and for ANRs.
 */
package com.iflytek.crashcollect.bug;

public interface BugListener {
    boolean onBug(BugEntity bugEntity, int count);

    void onAnr(BugEntity bugEntity);
}
