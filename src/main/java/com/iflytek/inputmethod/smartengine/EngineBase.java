/*
 * Empty abstract base type with no members of its own.
 */
package com.iflytek.inputmethod.smartengine;

public abstract class EngineBase {
}
