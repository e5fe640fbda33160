/*
 * Declares nothing; it only types the marker field that PriorityThreadPool2 keeps and Worker
 * checks.
 */
package com.iflytek.inputmethod.smartengine;

public interface ExecutorMarker {
}
