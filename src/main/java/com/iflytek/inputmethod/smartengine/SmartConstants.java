/*
 * Shared constants that RunConfig inherits; the two strings are not final, so any code can
 * reassign them.
 */
package com.iflytek.inputmethod.smartengine;

public class SmartConstants {
    /**
     * Each row holds two char values forming one UTF-16 pair.
     */
    public static final char[][] emojiChars = {
            {0xd83d, 0xde44},
            {0xd83d, 0xdd95}
    };
    public static String lastOptimizeSpeechContactsUser = "last_optimize_speech_contacts_user";

    public static String tabLightTime = "tab_light_time";
}
