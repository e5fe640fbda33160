/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.iflytek.inputmethod.smartengine;

public final class EmptyEngineHolder {
}
