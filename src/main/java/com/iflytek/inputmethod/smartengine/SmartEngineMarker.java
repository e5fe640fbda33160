/*
 * Empty marker interface with no methods; it only adds a type.
 */
package com.iflytek.inputmethod.smartengine;

public interface SmartEngineMarker {
}
