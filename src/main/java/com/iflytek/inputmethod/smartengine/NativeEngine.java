/*
 * Static wrappers over LocalEngine's native hcr and smart calls. Every wrapper except
 * smartAddUserWord first records a labelled step through EngineLog.logStep, then forwards its
 * arguments, sometimes with fixed extra values, and returns whatever the native call returns.
 * Several setters also record the applied value through EngineLog.logParam once the native call
 * has returned. Nothing here keeps state beyond the log tag.
 */
package com.iflytek.inputmethod.smartengine;

import com.iflytek.inputmethod.service.smart.engine.LocalEngine;
import com.iflytek.inputmethod.smartengine.engine.listener.EngineListener;

import java.io.File;

public class NativeEngine {
    private static final String TAG = NativeEngine.class.getSimpleName();

    public static int hcrExit() {
        EngineLog.logStep("2");
        return LocalEngine.nativeHcrExit();
    }

    /**
     * The second native argument is always the short 0, and the step log records that same value
     * between resPath and config.
     */
    public static int hcrInit(String resPath, int config) {
        EngineLog.logStep("1", resPath, Short.valueOf((short) 0), Integer.valueOf(config));
        return LocalEngine.nativeHcrInit(resPath, (short) 0, config);
    }

    /**
     * The value is logged under the key HcrParam_ followed by id, only after the native call
     * returns. For example, id 5 with value 2 logs HcrParam_5 as "2".
     */
    public static int hcrSetParam(int id, int value) {
        EngineLog.logStep("3", Integer.valueOf(id), Integer.valueOf(value));
        int ret = LocalEngine.nativeHcrSetParam(id, value);
        EngineLog.logParam("HcrParam_" + id, Integer.toString(value));
        return ret;
    }

    public static int hcrInitRealTimeRecog() {
        EngineLog.logStep("6");
        return LocalEngine.nativeHcrInitRealTimeRecog();
    }

    public static int hcrExitRealTimeRecog(int size) {
        EngineLog.logStep("7", Integer.valueOf(size));
        return LocalEngine.nativeHcrExitRealTimeRecog(size);
    }

    /**
     * After the native call, the area is logged as one comma-joined string: x=0, y=100, width=720,
     * height=400 gives "0,100,720,400".
     */
    public static int hcrSetWritingArea(int x, int y, int width, int height) {
        EngineLog.logStep("8", Integer.valueOf(x), Integer.valueOf(y), Integer.valueOf(width), Integer.valueOf(height));
        int ret = LocalEngine.nativeHcrSetWritingArea(x, y, width, height);
        StringBuilder params = new StringBuilder();
        params.append(x).append(',').append(y).append(',').append(width).append(',').append(height);
        EngineLog.logParam("setWritingArea", params.toString());
        return ret;
    }

    /**
     * The step log carries two EngineLog end markers in place of the coordinate arrays, so no
     * point data reaches the log. The arrays go to native untouched.
     */
    public static int hcrProcessPoints(int[] xs, int[] ys) {
        EngineLog.logStep("9", EngineLog.getEndMarker(), EngineLog.getEndMarker());
        return LocalEngine.nativeHcrProcessPoints(xs, ys);
    }

    public static int hcrUpdateRecogResult(int size) {
        EngineLog.logStep("10", Integer.valueOf(size));
        return LocalEngine.nativeHcrUpdateRecogResult(size);
    }

    /**
     * dst is handed to the native call as is. Only a start marker is logged, not the result.
     */
    public static int hcrGetRecogResult(short[] dst) {
        EngineLog.logStep("11", new Object[]{EngineLog.getStartMarker()});
        return LocalEngine.nativeHcrGetRecogResult(dst);
    }

    /**
     * The elapsed nanoseconds are measured on every call but written out only when DebugLog is
     * enabled. The listener is passed to native unchanged.
     */
    public static int smartInitEngine(String resPath, EngineListener listener) {
        EngineLog.logStep("17", new Object[]{resPath});
        long startTime = System.nanoTime();
        int ret = LocalEngine.nativeSmartInitEngine(resPath, listener);
        if (DebugLog.isEnabled()) {
            DebugLog.logDebug(TAG, "nativeSmartInitEngine cost:" + (System.nanoTime() - startTime) + "ns");
        }
        return ret;
    }

    public static void smartReleaseEngine() {
        EngineLog.logStep("18");
        LocalEngine.nativeSmartReleaseEngine();
    }

    /**
     * Always uses engine type 10001. md5 reaches native but is left out of the step log, which
     * shares label 79 with smartLoadResByFd.
     */
    public static int smartLoadResFd(byte[] md5, int resType, int fd, boolean needUpdate) {
        EngineLog.logStep("79", Integer.valueOf(10001), Integer.valueOf(resType), Integer.valueOf(fd), Boolean.valueOf(needUpdate));
        return LocalEngine.nativeSmartLoadResByFd(10001, md5, resType, fd, needUpdate);
    }

    /**
     * Caller-chosen form of the fd loader. innPath reaches native without being logged.
     */
    public static int smartLoadResByFd(int engineType, byte[] innPath, int vrsArgs, int fd, boolean needUpdate) {
        EngineLog.logStep("79", Integer.valueOf(engineType), Integer.valueOf(vrsArgs), Integer.valueOf(fd), Boolean.valueOf(needUpdate));
        return LocalEngine.nativeSmartLoadResByFd(engineType, innPath, vrsArgs, fd, needUpdate);
    }

    /**
     * The path is logged twice: as the step argument before loading and as the setUserDict param
     * afterwards, whatever ret is.
     */
    public static int smartLoadUserDict(String dictPath, int type) {
        EngineLog.logStep("23", new Object[]{dictPath});
        int ret = LocalEngine.nativeSmartLoadUserDict(dictPath, type);
        EngineLog.logParam("setUserDict", dictPath);
        return ret;
    }

    /**
     * Uses engine type 10004 with a null byte array and zero long values, and always requests an
     * update. Step 91 logs 0, 0, true.
     */
    public static int smartLoadDefaultResFd() {
        EngineLog.logStep("91", Integer.valueOf(0), Integer.valueOf(0), Boolean.valueOf(true));
        return LocalEngine.nativeSmartLoadResByFd(10004, null, 0L, 0L, true);
    }

    /**
     * The rules value is logged as the setFuzzyRules param after the native call.
     */
    public static void smartSetFuzzyPinyinRules(int fuzzyRules) {
        EngineLog.logStep("24", Integer.valueOf(fuzzyRules));
        LocalEngine.nativeSmartSetFuzzyPinyinRules(fuzzyRules);
        EngineLog.logParam("setFuzzyRules", Integer.toString(fuzzyRules));
    }

    /**
     * keyboard appears only in the step log; the setMethod param records method alone.
     */
    public static void smartSetInputMethod(int method, int keyboard) {
        EngineLog.logStep("25", Integer.valueOf(method), Integer.valueOf(keyboard));
        LocalEngine.nativeSmartSetInputMethod(method, keyboard);
        EngineLog.logParam("setMethod", Integer.toString(method));
    }

    public static void smartBeginKeyProcessingSession() {
        EngineLog.logStep("26");
        LocalEngine.nativeSmartBeginKeyProcessingSession();
    }

    public static int smartProcessInputKeys(char keyCode, int flags, int sym) {
        EngineLog.logStep("27", Character.valueOf(keyCode), Integer.valueOf(flags), Integer.valueOf(sym));
        return LocalEngine.nativeSmartProcessInputKeys(keyCode, flags, sym);
    }

    public static int smartGetSelectWordCount() {
        EngineLog.logStep("81");
        return LocalEngine.nativeSmartGetSelectWordCount();
    }

    public static int smartGetUnCommonWordCount() {
        EngineLog.logStep("82");
        return LocalEngine.nativeSmartGetUnCommonWordCount();
    }

    /**
     * The last two native arguments are always false and 0. src is logged through
     * toStringOrNullLimited with srcCnt as the limit.
     */
    public static int smartGetWordAssociation(char[] src, int srcCnt) {
        EngineLog.logStep("30", EngineLog.toStringOrNullLimited(src, srcCnt), Integer.valueOf(srcCnt), Boolean.valueOf(false), Integer.valueOf(0));
        return LocalEngine.nativeSmartGetWordAssociation(src, srcCnt, false, 0);
    }

    public static int smartGetParsedKeys(char[] keys, int keyCnt) {
        EngineLog.logStep("31");
        return LocalEngine.nativeSmartGetParsedKeys(keys, keyCnt);
    }

    public static int smartGetCombinationKeysCount() {
        EngineLog.logStep("32");
        return LocalEngine.nativeSmartGetCombinationKeysCount();
    }

    public static int smartGetCombinationKeys(char[] keys, int keyCnt) {
        EngineLog.logStep("33");
        return LocalEngine.nativeSmartGetCombinationKeys(keys, keyCnt);
    }

    /**
     * This is the one wrapper that logs the step after the native call, so the entry can include
     * ret. If native throws, no log line is written.
     */
    public static int smartAddUserWord(boolean isHotWord, char[] keys, int keyCnt, int freq) {
        int ret = LocalEngine.nativeSmartAddUserWord(isHotWord, keys, keyCnt, freq);
        EngineLog.logStep("37", Boolean.valueOf(isHotWord), EngineLog.toStringOrNullLimited(keys, keyCnt), Integer.valueOf(keyCnt), Integer.valueOf(freq), Integer.valueOf(ret));
        return ret;
    }

    public static int smartSaveUserWords(String dstPath, int type) {
        EngineLog.logStep("39", dstPath, Integer.valueOf(type));
        return LocalEngine.nativeSmartSaveUserWords(dstPath, type);
    }

    public static int smartDeleteUserWord(char[] chars, int size, boolean isHotWords) {
        EngineLog.logStep("41", EngineLog.toStringOrNullLimited(chars, size), Boolean.valueOf(isHotWords));
        return LocalEngine.nativeSmartDeleteUserWord(chars, size, isHotWords);
    }

    public static int smartDeleteUserWords(int type) {
        EngineLog.logStep("42", Integer.valueOf(type));
        return LocalEngine.nativeSmartDeleteUserWords(type);
    }

    public static int smartQueryWordInfo(char[] codeKeys, int keySize, boolean isPreserveWord, boolean isCompleteMatch) {
        EngineLog.logStep("43", EngineLog.toStringOrNullLimited(codeKeys, keySize), Boolean.valueOf(isPreserveWord), Boolean.valueOf(isCompleteMatch));
        return LocalEngine.nativeSmartQueryWordInfo(codeKeys, keySize, isPreserveWord, isCompleteMatch);
    }

    /**
     * The native query always receives 65535, and the log repeats it; callers cannot pass another
     * value.
     */
    public static int smartGetUserWordsCount() {
        EngineLog.logStep("44", Integer.valueOf(65535));
        return LocalEngine.nativeSmartGetUserWordsCount(65535);
    }

    /**
     * Shares step label 80 with the smartLoadResByFileType methods, and the kind constant does not
     * appear in the step log.
     */
    public static int smartLoadHotWordFile(String dictPath, int type) {
        EngineLog.logStep("80", dictPath, Integer.valueOf(type));
        // Resource kind 10104. The param log is "true" or "false" for ret >= 0, directly followed
        // by Md5Utils output, which is computed even when the load fails.
        int ret = LocalEngine.nativeSmartLoadResByFile(dictPath, type, 10104);
        EngineLog.logParam("setHotWord", Boolean.toString(ret >= 0) + Md5Utils.getFileMd5(new File(dictPath)));
        return ret;
    }

    /**
     * retClassName and bufLen go to native unlogged; only the path and the encryption flag are
     * recorded.
     */
    public static int smartLoadClassDict(String dictPath, boolean isEncrypt, char[] retClassName, int bufLen) {
        EngineLog.logStep("47", dictPath, Boolean.valueOf(isEncrypt));
        return LocalEngine.nativeSmartLoadClassDict(dictPath, isEncrypt, retClassName, bufLen);
    }

    /**
     * startPos and the className buffer are not logged. length and offset are boxed as Long for
     * the log.
     */
    public static int smartLoadInternalClsDict(byte[] startPos, long length, long offset, boolean isNameList, boolean isEncrypt, char[] className, int classSize) {
        EngineLog.logStep("48", Long.valueOf(length), Long.valueOf(offset), Boolean.valueOf(isNameList), Boolean.valueOf(isEncrypt));
        return LocalEngine.nativeSmartLoadInternalClsDict(startPos, length, offset, isNameList, isEncrypt, className, classSize);
    }

    public static int smartDetachClassDict(String className) {
        EngineLog.logStep("49", new Object[]{className});
        return LocalEngine.nativeSmartDetachClassDict(className);
    }

    /**
     * Both arrays are logged in full through toStringOrNull, unlike the count-limited logging used
     * by most wrappers here.
     */
    public static int smartAddCustomPhrase(char[] chars, char[] chars2, int freq) {
        EngineLog.logStep("53", EngineLog.toStringOrNull(chars), EngineLog.toStringOrNull(chars2), Integer.valueOf(freq));
        return LocalEngine.nativeSmartAddCustomPhrase(chars, chars2, freq);
    }

    public static int smartDelCustomPhrase(char[] chars, char[] chars2) {
        EngineLog.logStep("54", EngineLog.toStringOrNull(chars), EngineLog.toStringOrNull(chars2));
        return LocalEngine.nativeSmartDelCustomPhrase(chars, chars2);
    }

    /**
     * The type is logged as the setCodeConvertType param after the native call.
     */
    public static void smartSetCodeConvertType(int type) {
        EngineLog.logStep("58", Integer.valueOf(type));
        LocalEngine.nativeSmartSetCodeConvertType(type);
        EngineLog.logParam("setCodeConvertType", Integer.toString(type));
    }

    /**
     * The log shows the first array limited by the second argument's count, plus type. srcCnt and
     * resCnt reach native unlogged.
     */
    public static int smartUtilChineseConvert(char[] dst, int src, char[] srcCnt, int resCnt, int type) {
        EngineLog.logStep("59", EngineLog.toStringOrNullLimited(dst, src), Integer.valueOf(type));
        return LocalEngine.nativeSmartUtilChineseConvert(dst, src, srcCnt, resCnt, type);
    }

    public static int smartSetLogFile(String logPath) {
        EngineLog.logStep("60", new Object[]{logPath});
        return LocalEngine.nativeSmartSetLogFile(logPath);
    }

    public static int smartUnicodeToPinyin(char[] unicode, int count, char[] pinyin, int pinyinSize) {
        EngineLog.logStep("61", EngineLog.toStringOrNullLimited(unicode, count), Integer.valueOf(count));
        return LocalEngine.nativeSmartUnicodeToPinyin(unicode, count, pinyin, pinyinSize);
    }

    public static int smartSetReservedStates(int states) {
        EngineLog.logStep("62", Integer.valueOf(states));
        return LocalEngine.nativeSmartSetReservedStates(states);
    }

    /**
     * The filter is logged as the setStokeFilter param after the native call, whatever ret
     * reports.
     */
    public static int smartStrokeFilter(int filter) {
        EngineLog.logStep("63", Integer.valueOf(filter));
        int ret = LocalEngine.nativeSmartStrokeFilter(filter);
        EngineLog.logParam("setStokeFilter", Integer.toString(filter));
        return ret;
    }

    /**
     * The four typed file loaders differ only in the third native argument (10101, 10102, 10103,
     * 10105). All of them log step 80 with the path and id, so the kind is absent from the log.
     */
    public static int smartLoadResByFileType10101(String resFilePath, int resIds) {
        EngineLog.logStep("80", resFilePath, Integer.valueOf(resIds));
        return LocalEngine.nativeSmartLoadResByFile(resFilePath, resIds, 10101);
    }

    public static int smartLoadResByFileType10102(String resFilePath, int resId) {
        EngineLog.logStep("80", resFilePath, Integer.valueOf(resId));
        return LocalEngine.nativeSmartLoadResByFile(resFilePath, resId, 10102);
    }

    public static int smartLoadResByFileType10103(String resFilePath, int resId) {
        EngineLog.logStep("80", resFilePath, Integer.valueOf(resId));
        return LocalEngine.nativeSmartLoadResByFile(resFilePath, resId, 10103);
    }

    public static int smartLoadResByFileType10105(String resFilePath, int resIds) {
        EngineLog.logStep("80", resFilePath, Integer.valueOf(resIds));
        return LocalEngine.nativeSmartLoadResByFile(resFilePath, resIds, 10105);
    }

    /**
     * prevWords and strokePh reach native but are not logged. word is logged limited by
     * wordsCount, and phrase limited by phraseCount.
     */
    public static int smartControlUserAssociate(char[] word, char[] prevWords, int wordsCount, char[] phrase, char[] strokePh, int phraseCount, int type) {
        EngineLog.logStep("66", EngineLog.toStringOrNullLimited(word, wordsCount), Integer.valueOf(wordsCount), EngineLog.toStringOrNullLimited(phrase, phraseCount), Integer.valueOf(phraseCount), Integer.valueOf(type));
        return LocalEngine.nativeSmartControlUserAssociate(word, prevWords, wordsCount, phrase, strokePh, phraseCount, type);
    }

    public static int smartLoadAndSaveUserAss(String tfPath, int tfAttr) {
        EngineLog.logStep("67", tfPath, Integer.valueOf(tfAttr));
        return LocalEngine.nativeSmartLoadAndSaveUserAss(tfPath, tfAttr);
    }

    /**
     * wordStock and its capacity go to native; the log holds only start and count.
     */
    public static int smartGetSelectWordsArray(int start, int count, char[] wordStock, int capacity) {
        EngineLog.logStep("68", Integer.valueOf(start), Integer.valueOf(count));
        return LocalEngine.nativeSmartGetSelectWordsArray(start, count, wordStock, capacity);
    }

    public static String smartGetSvnVersion() {
        EngineLog.logStep("70");
        return LocalEngine.nativeSmartGetSvnVersion();
    }

    /**
     * chsFlag serves both as the native argument and as the limit passed to toStringOrNullLimited
     * for the logged pinyin.
     */
    public static int smartChoosePinyin(char[] pinyin, int chsFlag) {
        EngineLog.logStep("73", new Object[]{EngineLog.toStringOrNullLimited(pinyin, chsFlag)});
        return LocalEngine.nativeSmartChoosePinyin(pinyin, chsFlag);
    }

    /**
     * Logs step 76 with index and returns the result of nativeSmartIsWordFullMatch for that index.
     */
    public static int smartSetChoosePosition(int index) {
        EngineLog.logStep("76", Integer.valueOf(index));
        return LocalEngine.nativeSmartIsWordFullMatch(index);
    }

    public static int smartChooseWord(int index) {
        EngineLog.logStep("74", Integer.valueOf(index));
        return LocalEngine.nativeSmartChooseWord(index);
    }

    /**
     * The native length argument is always 132, independent of dst.length.
     */
    public static int smartGetString(char[] dst, int stringId) {
        EngineLog.logStep("75", Integer.valueOf(stringId));
        return LocalEngine.nativeSmartGetString(dst, 132, stringId);
    }

    /**
     * output is logged in full before the call, so the log shows its contents as they were passed
     * in.
     */
    public static int smartChooseEnglishWord(char[] output, int index) {
        EngineLog.logStep("77", EngineLog.toStringOrNull(output), Integer.valueOf(index));
        return LocalEngine.nativeSmartChooseEnglishWord(output, index);
    }

    public static int smartEditPinyin(int size, char uniKey, int iSelParsePos, int editOp) {
        EngineLog.logStep("78", Integer.valueOf(size), Character.valueOf(uniKey), Integer.valueOf(iSelParsePos), Integer.valueOf(editOp));
        return LocalEngine.nativeSmartEditPinyin(size, uniKey, iSelParsePos, editOp);
    }

    public static int smartRefreshResults() {
        EngineLog.logStep("83");
        return LocalEngine.nativeSmartRefreshResults();
    }

    /**
     * Always passes 255 as the native length, independent of result.length.
     */
    public static int smartGetHistoryWord(char[] result) {
        EngineLog.logStep("84");
        return LocalEngine.nativeSmartGetHistoryWord(result, 255);
    }

    /**
     * defProgram goes into logStep as the raw char array object, not converted to text as in most
     * wrappers.
     */
    public static int smartSetDoublePhoneType(int phoneMode, char[] defProgram, int inputMode) {
        EngineLog.logStep("85", Integer.valueOf(phoneMode), defProgram, Integer.valueOf(inputMode));
        return LocalEngine.nativeSmartSetDoublePhoneType(phoneMode, defProgram, inputMode);
    }

    /**
     * keyTip is handed to logStep as the raw int array object.
     */
    public static int smartSetKeyboardLayout(int[] keyTip, int iLength) {
        EngineLog.logStep("71", keyTip, Integer.valueOf(iLength));
        return LocalEngine.nativeSmartSetKeyboardLayout(keyTip, iLength);
    }

    public static int smartSetEngineParam(int type, int level) {
        EngineLog.logStep("86", Integer.valueOf(type), Integer.valueOf(level));
        return LocalEngine.nativeSmartSetEngineParam(type, level);
    }

    /**
     * Only type is logged; keys and capacity go to native as given.
     */
    public static int smartGetEmitKeys(int type, char[] keys, int capacity) {
        EngineLog.logStep("35", Integer.valueOf(type));
        return LocalEngine.nativeSmartGetEmitKeys(type, keys, capacity);
    }

    public static int smartCheckNeonCpu() {
        EngineLog.logStep("87");
        return LocalEngine.nativeSmartCheckNeonCpu();
    }

    public static int computerRnnHistory(int histroyBufferSize) {
        EngineLog.logStep("89", Integer.valueOf(histroyBufferSize));
        return LocalEngine.nativeComputerRnnHistory(histroyBufferSize);
    }

    /**
     * The second native argument is always 0, and the log records it next to the decoder type
     * value.
     */
    public static int smartSetRnnDecode(int rnnDecoderTypeValue) {
        EngineLog.logStep("90", Integer.valueOf(rnnDecoderTypeValue), Integer.valueOf(0));
        return LocalEngine.nativeSmartSetRnnDecode(rnnDecoderTypeValue, 0);
    }
}
