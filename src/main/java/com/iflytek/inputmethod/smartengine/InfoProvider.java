/*
 * Empty marker interface; DeviceInfo2 implements it, but it declares no methods.
 */
package com.iflytek.inputmethod.smartengine;

public interface InfoProvider {
}
