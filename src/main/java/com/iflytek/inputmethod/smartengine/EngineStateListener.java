/*
 * Joins SelectionListener and NetworkStateListener into one type with no members of its own.
 */
package com.iflytek.inputmethod.smartengine;

public interface EngineStateListener extends SelectionListener, NetworkStateListener
{
}
