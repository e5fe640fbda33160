/*
 * Holds integer resource identifiers, grouped into string ids (TextIds) and engine data ids
 * (DataIds).
 */
package com.iflytek.inputmethod.smartengine;

/**
 * Resource identifiers used by the engine.
 */
public final class th {

    /**
     * Identifiers of string resources.
     */
    public static final class TextIds {

        /**
         * These are compile-time constants, so Java inlines them into the code that uses them;
         * changing a value requires recompiling every user, or they keep the old number.
         */
        public static final int dialog_message = 0x7f0c0032;
        public static final int dialog_neg = 0x7f0c0033;
        public static final int dialog_pos = 0x7f0c0034;
        public static final int dialog_title = 0x7f0c0035;


        public static final int smart_day_formatter = 0x7f0c00b9;
        public static final int smart_time_formatter = 0x7f0c00ba;
        public static final int smart_year_formatter = 0x7f0c00bb;


        public static final int word_predict_contact_info = 0x7f0c00c8;
    }


    /**
     * Identifiers of the engine's data resources.
     */
    public static final class DataIds {

        public static final int en_map = 0x7f0b0000;
        public static final int key_sym = 0x7f0b0001;
        public static final int py_map = 0x7f0b0002;
        public static final int seq_cor = 0x7f0b0003;
        public static final int st_map = 0x7f0b0004;

    }
}
