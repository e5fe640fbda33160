/*
 * Bridges Java callers to a native speech recognition engine, keeping all session state in static
 * fields so every caller shares one engine session. The usual order is creatAitalk to open the
 * resource bundle and create the engine, the setter methods to pass numeric parameters through
 * JniSetParam, start to bind an EngineCallback2 listener and run the task, appendData until
 * endData or stop, and destory to release everything. Native code calls back into the public
 * static on* methods: messages go through handleMessage, results are copied into mResult by
 * handeCallResult and handed to the listener, and resource reads are served from the
 * AitalkResource opened at creation.
 */
package com.iflytek.aitalk;

import android.content.Context;

import com.iflytek.inputmethod.smartengine.AitalkResource;
import com.iflytek.inputmethod.smartengine.AitalkTypes.LanguageType;
import com.iflytek.inputmethod.smartengine.DebugLog;
import com.iflytek.inputmethod.smartengine.EngineCallback2;
import com.iflytek.inputmethod.smartengine.RecognizerResult;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Aitalk5_2 {
    private static final String TAG = "SPEECH_Aitalk5_2";
    /**
     * Listener of the current session; set by start and cleared by errorCallback or by a
     * resultCallback with isLast 2, after which no further results or errors reach it.
     */
    private static EngineCallback2 mCallback = null;
    private static String mGrammarPath;
    private static AitalkResource mRes;
    /**
     * Gate for appendData: set by stop and endData, cleared by start, so audio pushed after a stop
     * is dropped and 0 is returned.
     */
    private static boolean mStopAppendData = false;
    private static List<RecognizerResult> mResult;
    /**
     * Holds either a non-accepted engine state from handleMessage or the return of JniRunTask;
     * start resets it to 0 before running and reports an error when it ends up positive.
     */
    private static int mErrorCode = 0;
    /**
     * Temporary scene, lexicon name and items set by setTempSceneItem; a non-null scene overrides
     * the scene passed to every later start until it is replaced.
     */
    private static String mTmpScene;
    private static String[] mTmpLexItem;
    private static String mTmpLexName;
    private static String mCurrentScene;

    /**
     * 消息处理回调函数,会被JNI调用
     *
     * @param Message 消息号
     * @return 返回值为0
     */
    public static int onCallMessage(int Message) {
        handleMessage(Message);
        return 0;
    }

    /**
     * 即时结果回调函数(语音输入尚未结束)，会被JNI调用
     *
     * @return 返回值为0
     */
    public static int onCallQuickResult() {
        return handeCallResult(0);
    }

    /**
     * 结果回调函数,会被JNI调用
     *
     * @return 返回值为0
     */
    public static int onCallResult() {
        return handeCallResult(1);
    }

    /**
     * Rebuilds the shared mResult in place: for each sentence index i it reads the confidence and
     * slot count, and for each slot j its name, confidence and items, then notifies the listener
     * with resultType (0 for quick, 1 for normal results).
     */
    private static int handeCallResult(int resultType) {
        if (null == mResult) {
            mResult = new ArrayList<>();
        } else {
            mResult.clear();
        }
        int iSentenceCount = JniGetResCount();
        if (DebugLog.isEnabled()) {
            DebugLog.logDebug(TAG, "onCallResult: result count: " + iSentenceCount);
        }
        for (int i = 0; i < iSentenceCount; i++) {
            int iSlotCount = JniGetSlotNumber(i);
            int iConfidence = JniGetConfidence(i);
            if (DebugLog.isEnabled()) {
                DebugLog.logDebug(TAG, "onCallResult res:" + (i + 1) + " sentenceId:0" + "  confidence:" + iConfidence + " SlotCount:" + iSlotCount);
            }
            RecognizerResult sp = new RecognizerResult(iConfidence, iSlotCount);
            for (int j = 0; j < iSlotCount; j++) {
                int iItemCount = JniGetItemNumber(i, j);
                // Item counts are capped at 10 per slot, so a slot reporting 14 items yields only
                // items 0 to 9 in the arrays.
                if (iItemCount > 10) {
                    if (DebugLog.isEnabled()) {
                        DebugLog.logWarn(TAG, "Error iItemCount " + iItemCount + "> MAX =>10");
                    }
                    iItemCount = 10;
                }
                // A slot with no items is skipped and not added. The RecognizerResult may then hold
                // fewer slots than the count given to its constructor.
                if (iItemCount <= 0) {
                    DebugLog.logWarn(TAG, "Error iItemCount < 0");
                    continue;
                }
                int[] itemIds = new int[iItemCount];
                String[] itemTexts = new String[iItemCount];
                String slotName = JniGetSlotName(i, j);
                int slot_cm = JniGetSlotConfidence(i, j);
                if (DebugLog.isEnabled()) {
                    DebugLog.logDebug(TAG, "onCallResult slot:" + (j + 1) + " iItemCount:" + iItemCount + " slotName:" + slotName + " slot_cm=" + slot_cm);
                }
                for (int k = 0; k < iItemCount; k++) {
                    itemIds[k] = JniGetItemId(i, j, k);
                    itemTexts[k] = JniGetItemText(i, j, k);
                    // Null item texts are replaced with an empty string so the text array holds no
                    // null entries.
                    if (null == itemTexts[k]) {
                        itemTexts[k] = "";
                    }
                    if (DebugLog.isEnabled()) {
                        DebugLog.logDebug(TAG, "onCallResult slot item:" + (k + 1) + " itemTexts:" + itemTexts[k] + " itemIds " + itemIds[k]);
                    }
                }
                sp.addSlot(slotName, iItemCount, itemIds, itemTexts, slot_cm);
            }
            mResult.add(sp);
        }
        resultCallback(resultType);
        DebugLog.logDebug(TAG, "MSG_HAVE_RESULT");
        return 0;
    }

    /**
     * Passes errorID to the listener through setLevel, swallowing any exception it throws, and
     * then drops the listener so the session gets no more callbacks.
     */
    public static void errorCallback(int errorID) {
        if (null != mCallback) {
            try {
                mCallback.setLevel(errorID);
            } catch (Exception ex) {
                /*do nothing*/
            }
            mCallback = null;
            DebugLog.logError(TAG, "IRecognitionListener : hava error");
        } else {
            DebugLog.logError(TAG, "errorCallback cb is null");
        }
    }

    /**
     * Hands the shared mResult list to the listener; because handeCallResult and start clear and
     * refill that same list, its content changes with the next result or session.
     */
    public static void resultCallback(int isLast) {
        if (null != mCallback) {
            try {
                mCallback.onResults(mResult, isLast);
            } catch (Exception ex) {
                if (DebugLog.isEnabled()) {
                    DebugLog.logErrorWithException(TAG, "resultCallback Exception", ex);
                }
            }
            // 2: last result
            if (isLast == 2) {
                mCallback = null;
            }
            DebugLog.logError(TAG, "IRecognitionListener : have result");
        } else {
            DebugLog.logError(TAG, "resultCallback cb or mResult is null");
        }
    }

    /**
     * 处理引擎消息
     */
    private static void handleMessage(int msg) {
        // Message numbers are routed to actions; the log labels name them, and only the
        // record-start, result, engine-state and timeout messages act beyond logging.
        switch (msg) {
            case 784:
                DebugLog.logDebug(TAG, "MSG_START_RECORD");
                if (null != mCallback) {
                    // Record start resets the listener before any result of the new recording is
                    // delivered.
                    mCallback.reset();
                }
                break;
            case 785:
                DebugLog.logDebug(TAG, "MSG_STOP_RECORD");
                break;
            case 1025:
                DebugLog.logDebug(TAG, "MSG_SPEECH_START");
                break;
            case 1026:
                DebugLog.logDebug(TAG, "MSG_SPEECH_END");
                break;
            case 1039:
                DebugLog.logDebug(TAG, "MSG_SPEECH_NO_DETECT");
                break;
            case 1042:
                DebugLog.logDebug(TAG, "MSG_END_BY_USER");
                break;
            case 1283:
                DebugLog.logDebug(TAG, "MSG_HAVE_QUICK_RESULT FROM MSGHANDER");
                resultCallback(0);
                break;
            case 1280:
                DebugLog.logDebug(TAG, "MSG_HAVE_RESULT FROM MSGHANDER");
                resultCallback(1);
                break;
            case 1282:
                DebugLog.logDebug(TAG, "MSG_RESULT_END");
                resultCallback(2);
                break;
            case 1027:
                DebugLog.logDebug(TAG, "MSG_SPEECH_FLUSH_END");
                break;
            // On an engine-state message, states 0, 29 and 31 count as a good start; any other
            // state is saved in mErrorCode and stops the engine, which also blocks further
            // appendData.
            case 1541: {
                int nState = JniGetEngineState();
                DebugLog.logDebug(TAG, "MSG_ENGINE_STATE state=" + nState);
                switch (nState) {
                    case 0:
                    case 29:
                    case 31:
                        DebugLog.logDebug(TAG, "MSG_ENGINE_STATE Start OK");
                        break;
                    default:
                        DebugLog.logDebug(TAG, "MSG_ENGINE_STATE error,will stop." + nState);
                        mErrorCode = nState;
                        stop();
                        break;
                }
            }
            break;
            case 1041:
                DebugLog.logDebug(TAG, "MSG_SPEECH_TIMEOUT");
                // Both timeout messages report the same error code, which also releases the
                // listener through errorCallback.
                errorCallback(800017);
                break;
            case 1040:
                DebugLog.logDebug(TAG, "MSG_RESPONSE_TIMEOUT");
                errorCallback(800017);
                break;
            default:
                DebugLog.logWarn(TAG, "unkown  message: " + msg);
                break;
        }
    }

    /**
     * Returns the resource open result when it equals 800016, skipping engine creation; otherwise
     * returns JniCreate's result.
     */
    public static int creatAitalk(Context context, LanguageType languageType, String bundleName, int mode) {
        DebugLog.logDebug(TAG, "creatAitalk");
        // The grammar directory is the app's files directory plus a per-language folder, for
        // example <filesDir>/ai5_cant/ for Cantonese with engine language value 3; Chinese SMS
        // uses ai5_cnsms with 0 and every other language ai5_cn with 2.
        mGrammarPath = context.getApplicationContext().getFilesDir().getAbsolutePath() + File.separatorChar;
        int irt = 0;
        mRes = new AitalkResource();
        irt = mRes.open(bundleName, mode);
        // 800016: resource error
        if (800016 == irt) {
            DebugLog.logWarn(TAG, "creatAitalk resource ERROR ");
        } else {
            // ASR
            int languageTypeValue;
            if (LanguageType.Cantonese == languageType) {
                languageTypeValue = 3;
                mGrammarPath += "ai5_cant" + '/';
            } else if (LanguageType.ChineseSms == languageType) {
                languageTypeValue = 0;
                mGrammarPath += "ai5_cnsms" + '/';
            } else {
                languageTypeValue = 2;
                mGrammarPath += "ai5_cn" + '/';
            }
            // The directory is created before JniCreate so the engine can use it; mkdirs leaves an
            // existing directory as it is.
            new File(mGrammarPath).mkdirs();
            irt = JniCreate(mGrammarPath, languageTypeValue);
            if (DebugLog.isEnabled()) {
                DebugLog.logDebug(TAG, "ASR Create path=" + mGrammarPath + " code=" + languageTypeValue + " ret=" + irt);
            }
        }
        return irt;
    }

    /**
     * Destroys the native engine before closing the resource it reads from, then drops the result
     * list; getRecognitionResults recreates an empty one if called later.
     */
    public static void destory() {
        int ret = JniDestroy();
        if (mRes != null) {
            mRes.close();
        }
        mResult = null;
        if (DebugLog.isEnabled()) {
            DebugLog.logDebug(TAG, "ASR engine destoryed! ret=" + ret);
        }
    }

    /**
     * Stops the native task and then blocks appendData until the next start.
     */
    public static void stop() {
        int ret = JniStop();
        mStopAppendData = true;
        if (DebugLog.isEnabled()) {
            DebugLog.logDebug(TAG, "ASR stop end! ret=" + ret);
        }
    }

    public static void start(String sceneName, EngineCallback2 cb) {
        // A temporary scene from setTempSceneItem wins over the argument; without one, a null or
        // empty scene name falls back to "sms.irf".
        if (mTmpScene != null) {
            sceneName = mTmpScene;
        } else {
            if (null == sceneName || sceneName.length() == 0) {
                // default grammar
                sceneName = "sms.irf";
            }
        }
        mCurrentScene = sceneName;
        if (DebugLog.isEnabled()) {
            DebugLog.logInfo(TAG, "start_1_ sceneName=" + sceneName);
        }
        JniStart(sceneName);
        mStopAppendData = false;
        // The listener and a cleared result list are set up before the lexicon and task steps so
        // any callback they trigger finds the new session's state.
        mCallback = cb;
        if (null == mResult) {
            mResult = new ArrayList<>();
        } else {
            mResult.clear();
        }

        if (DebugLog.isEnabled()) {
            DebugLog.logInfo(TAG, "start_1_ sceneName=" + sceneName);
        }
        // add lex item
        if (mTmpScene != null && mTmpLexName != null && mTmpLexItem != null) {
            int ret;
            ret = JniBeginLexicon(mTmpLexName);
            if (DebugLog.isEnabled()) {
                DebugLog.logInfo(TAG, "start_1.1_ BeginLexicon=" + mTmpLexName + " ret=" + ret);
            }
            int id = 0;
            for (String item : mTmpLexItem) {
                ret = JniAddLexiconItem(item, id);
                if (DebugLog.isEnabled()) {
                    DebugLog.logInfo(TAG, "start_1.2_ AddLexiconItem name=" + item + " ret=" + ret);
                }
                id++;
            }
            ret = JniEndLexicon(mTmpLexName);
            if (DebugLog.isEnabled()) {
                DebugLog.logInfo(TAG, "start_1.3_ JniEndLexicon ret=" + ret);
            }
            ret = JniUpdateGrammar(mTmpScene);
            if (DebugLog.isEnabled()) {
                DebugLog.logInfo(TAG, "start_1.4_ UpdateGrammar " + mTmpScene + " ret=" + ret);
            }

        }
        mErrorCode = 0;
        // The flag is read again after the lexicon steps, since stop or endData, including the
        // stop done by the engine-state message path, may have run in the meantime; in that case
        // the task is not run.
        if (mStopAppendData) {
            DebugLog.logInfo(TAG, "start_2.0_ is stopped.");
        } else {
            DebugLog.logInfo(TAG, "start_2_ JniRunTask.");
            mErrorCode = JniRunTask();
            if (0 != mErrorCode) {
                DebugLog.logInfo(TAG, "start_2.2_ RunTask ERROR=" + mErrorCode);
            }
            // A task result of 28 leads to a grammar update for the current scene; mErrorCode
            // keeps 28, so the error callback still fires below.
            if (28 == mErrorCode) {
                int ret = JniUpdateGrammar(mCurrentScene);
                DebugLog.logInfo(TAG, "start_2.3_ ERROR! UpdateGrammar=" + ret);
            }
            DebugLog.logInfo(TAG, "start_3_ JniRunTask Finish");
        }

        // Once the task returns, a positive code reports error 800014 to the listener; otherwise a
        // final result is delivered with isLast 2, which also releases the listener.
        if (mErrorCode > 0) {
            errorCallback(800014);
        } else {
            resultCallback(2);
        }
    }

    public static int appendData(byte[] data, int size) {
        int ret = 0;
        if (mStopAppendData) {
            DebugLog.logWarn(TAG, "appendData is StopAppendData");
        } else {
            ret = JniAppendData(data, size);
        }
        return ret;
    }

    /**
     * Sets the gate before telling the engine the audio has ended, so later appendData calls are
     * dropped.
     */
    public static int endData() {
        mStopAppendData = true;
        int ret = JniEndData();
        DebugLog.logInfo(TAG, "endData ret=" + ret);
        return ret;
    }

    /**
     * Returns how many items the engine accepted with a 0 result, or 0 early for a null lexicon
     * name or empty item array; ids are consecutive from nItemID, so nItemID 5 with three items
     * uses 5, 6 and 7.
     */
    public static int addLexiconItem(String lexName, String[] Item, String[] phonme, int nItemID) {
        int ret = 0;
        boolean iphone = false;
        int iSuccess = 0;
        if (null == lexName) {
            DebugLog.logWarn(TAG, "addLexiconItem lexiconName null.");
            return iSuccess;
        }

        if (Item == null || Item.length == 0) {
            DebugLog.logWarn(TAG, "addLexiconItem words size 0.");
            return iSuccess;
        }

        // Phonemes are used only when their array matches the items one to one; any other length
        // falls back to plain items for all entries.
        if (phonme != null && phonme.length == Item.length) {
            DebugLog.logDebug(TAG, "addLexiconItem use Phoneme");
            iphone = true;
        }

        ret = JniBeginLexicon(lexName);
        for (int i = 0; i < Item.length; i++) {
            if (!iphone) {
                ret = JniAddLexiconItem(Item[i], nItemID);
            } else {
                ret = JniAddLexiconItemPhoneme(Item[i], phonme[i], nItemID);
            }

            if (ret != 0) {
                DebugLog.logDebug(TAG, "addLexiconItem ERROR ret=" + ret + " I=" + i);
            } else {
                iSuccess++;
            }
            nItemID++;
        }
        // The end-of-lexicon result is ignored; the count only reflects item adds.
        JniEndLexicon(lexName);
        return iSuccess;
    }

    public static int updateGrammar(String compiledGrammarPath) {
        return JniUpdateGrammar(compiledGrammarPath);
    }

    public static int buildGrammar(byte[] text, int size) {
        return JniBuildGrammar(text, size);
    }

    public static int loadNetwork(String network) {
        return JniLoadNetwork(network);
    }

    public static int unloadNetwork(String network) {
        return JniUnLoadNetwork(network);
    }

    /**
     * Returns the shared result list itself, creating an empty one when none exists; timeOutMS is
     * not used.
     */
    public static List<RecognizerResult> getRecognitionResults(long timeOutMS) {
        if (null == mResult) {
            mResult = new ArrayList<>();
        }
        return mResult;
    }

    // set jni parameters
    public static int setRefuseConfidence(int refuse) {
        return JniSetParam(1, refuse);
    }

    public static int setResponseTimeout(int timeout) {
        return JniSetParam(2, timeout);
    }

    public static int setSpeechTimeout(int timeout) {
        return JniSetParam(3, timeout);
    }

    public static int setVAD(int vad) {
        return JniSetParam(6, vad);
    }

    public static int setInputVav() {
        return JniSetParam(15, 0);
    }

    public static int setInputFeature() {
        return JniSetParam(15, 1);
    }

    public static int setPitchEnable(boolean enablePitch) {
        return enablePitch ? JniSetParam(16, 1) : JniSetParam(16, 0);
    }

    public static int setVadEndPos(int timeout) {
        return JniSetParam(111, timeout);
    }

    /**
     * Sets parameters 109 and 108 as a pair: mode 1 gives 1 and 0, mode 2 gives 0 and 1, mode 3
     * gives 0 and 0, and any other mode gives 1 and 1; only the second call's result is returned.
     */
    public static int setRecoMode(int mode) {
        int ret = 0;
        switch (mode) {
            case 1:
                JniSetParam(109, 1);
                ret = JniSetParam(108, 0);
                break;
            case 2:
                JniSetParam(109, 0);
                ret = JniSetParam(108, 1);
                break;
            case 3:
                JniSetParam(109, 0);
                ret = JniSetParam(108, 0);
                break;
            default:
                JniSetParam(109, 1);
                ret = JniSetParam(108, 1);
                break;
        }
        return ret;
    }

    public static int setHotWords(String strCmd, String[] addition_text, int size) {
        return JniSetHotWords(strCmd, addition_text, size);
    }

    /**
     * Stores references only; the lexicon is built and the scene applied at the next start, and
     * passing a null scene turns the override off.
     */
    public static void setTempSceneItem(String lex_name, String[] items, String scene_name) {
        mTmpScene = scene_name;
        mTmpLexName = lex_name;
        mTmpLexItem = items;
    }

    // call back
    public static int onJniOpenFile(String filePath) {
        // Native code opens resource files through this callback, so mRes must already be set by
        // creatAitalk.
        return mRes.findResourceId(filePath);
    }


    /**
     * Serves a read of size bytes starting at Fileoffset in chunks of at most 1024 bytes, each
     * pushed to native with its offset inside the request; for size 2500 the chunks are 1024, 1024
     * and 452 bytes at offsets 0, 1024 and 2048.
     */
    public static int onJniReadFile(int fileHandle, int Fileoffset, int size) {
        int offset = 0;
        int ret = 0;
        int readsize = 1024;
        while (offset < size) {
            if ((size - offset) < 1024) {
                readsize = size - offset;
            } else readsize = 1024;
            try {
                byte[] tmp = mRes.readBlock(fileHandle, Fileoffset + offset, readsize);
                ret += JniOnReadResource(tmp, offset, readsize);
            } catch (IOException e) {
                DebugLog.logWarn(TAG, "onJniReadFile IOException");
                break;
            }
            offset += readsize;
        }
        return ret;
    }

    public static String onJniGetMark() {
        // Gives native code the listener's name, or an empty string when no session listener is
        // bound.
        return (mCallback != null) ? mCallback.getName() : "";
    }

    private static native int JniCreate(String dataPath, int languageTypeValue);

    private static native int JniDestroy();

    private static native void JniStart(String sceneName);

    private static native int JniRunTask();

    private static native int JniStop();

    private static native int JniAppendData(byte[] data, int size);

    private static native int JniEndData();

    private static native int JniUpdateGrammar(String compiledGrammarPath);

    private static native int JniSetHotWords(String strCmd, String[] addition_text, int size);

    private static native int JniGetResCount();

    private static native int JniSetParam(int paramType, int param);

    private static native int JniOnReadResource(byte[] resourceBuffer, int offset, int size);

    /**
     * For the result getters below, the first argument is the sentence index and the second the
     * slot index, as handeCallResult uses them; JniGetItemId and JniGetItemText add the item
     * index.
     */
    private static native int JniGetSlotNumber(int Res);

    private static native int JniGetConfidence(int Res);

    private static native int JniGetItemNumber(int Res, int Sentence);

    private static native String JniGetSlotName(int Res, int Sentence);

    private static native int JniGetSlotConfidence(int Res, int Sentence);

    private static native int JniGetItemId(int Res, int Slot, int Item);

    private static native String JniGetItemText(int Res, int Slot, int Item);

    /**
     * 获取引擎状态
     */
    private static native int JniGetEngineState();

    /**
     * 更新词表
     */
    private static native int JniBeginLexicon(String lexicon_name);

    private static native int JniEndLexicon(String lexicon_name);

    private static native int JniAddLexiconItem(String lexicon_item, int lexicon_item_id);

    private static native int JniAddLexiconItemPhoneme(String text, String phoneme, int lexicon_item_id);

    private static native int JniBuildGrammar(byte[] text, int size);

    private static native int JniLoadNetwork(String compiledGrammarPath);

    private static native int JniUnLoadNetwork(String compiledGrammarPath);
}
