/*
 * Holds a nested enum naming three language kinds as constants.
 */
package com.iflytek.inputmethod.smartengine;

public final class AitalkTypes {
    public static enum LanguageType {
        Chinese, Cantonese, ChineseSms;
    }
}
