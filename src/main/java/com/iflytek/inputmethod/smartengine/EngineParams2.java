/*
 * Holds five mutable static integers that are shared process-wide and start at zero.
 */
package com.iflytek.inputmethod.smartengine;

public final class EngineParams2 {
    public static int paramA;
    public static int paramB;
    public static int paramC;
    public static int paramD;
    public static int paramE;
}
