/*
 * Supplies the current time in milliseconds through a single method.
 */
package com.iflytek.inputmethod.smartengine;

public interface Clock
{

    public long getTimeMillis();

}
