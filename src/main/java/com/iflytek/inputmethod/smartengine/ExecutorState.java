/*
 * Empty marker type with no methods; the priority pool holds one.
 */
package com.iflytek.inputmethod.smartengine;

public interface ExecutorState {
}
