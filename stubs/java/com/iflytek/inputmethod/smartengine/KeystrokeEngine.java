package com.iflytek.inputmethod.smartengine;

/**
 * Stand-in for the keystroke engine's extra native calls, which can't be had. The calls the local
 * engine library also offers go to it through NativeEngine; the engine stand-in has no metric
 * and no sequence-correction model, so importing a metric is refused and there is nothing to
 * export, unload or switch.
 */
public final class KeystrokeEngine {

    public static int mergeWord(char[] word, char[] code) {
        return NativeEngine.smartAddCustomPhrase(word, code, 1);
    }

    public static int mergeWordForAction(char[] word, char[] code, int action) {
        return NativeEngine.smartAddCustomPhrase(word, code, action);
    }

    public static int deleteUserWord(String word) {
        return NativeEngine.smartDeleteUserWord(word.toCharArray(), word.length(), false);
    }

    public static int setWordFreq(String word, int freq) {
        return NativeEngine.smartAddUserWord(false, word.toCharArray(), word.length(), freq);
    }

    public static int loadUserDict(String path, int type) {
        return NativeEngine.smartLoadUserDict(path, type);
    }

    public static void setDictFlags(int method, int keyboard) {
        NativeEngine.smartSetInputMethod(method, keyboard);
    }

    public static int convert(char[] src, int length, char[] out, int type) {
        return NativeEngine.smartUtilChineseConvert(src, length, out, out.length, type);
    }

    public static String getEngineInfo() {
        return NativeEngine.smartGetSvnVersion();
    }

    public static int segment(char[] text, int length, boolean traditional, boolean limit) {
        return NativeEngine.smartQueryWordInfo(text, length, traditional, limit);
    }

    public static int importMetric(String path, int type) {
        return -1;
    }

    public static int exportMetric() {
        return 0;
    }

    public static void unloadSequenceCorrect() {
    }

    public static void setSequenceMode(byte[] model, int strict) {
    }

    private KeystrokeEngine() {
    }
}
