/*
 * Declares creating a result dispatcher and reading the current candidate list.
 */
package com.iflytek.inputmethod.smartengine;

/**
 * 引擎结果提供者
 *
 */
public interface ResultProvider {
    ResultDispatcher createDispatcher();

    CandidateList getResult();
}
