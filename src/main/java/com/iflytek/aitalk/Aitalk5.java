/*
 * Acts as a static bridge between Java callers and a native speech recognition engine, and also
 * serves as the target of the engine's callbacks. Callers create the engine with creatAitalk,
 * optionally set parameters, lexicons and grammars, then call start with a callback. start runs
 * the native task and finishes by delivering either an error or the result list. The native side
 * calls back into onCallMessage, onCallResult, onJniOpenFile, onJniReadFile and onJniGetMark,
 * while audio flows in through appendData until endData or stop sets the stop flag. All state
 * lives in static fields shared by every caller in the process.
 */
package com.iflytek.aitalk;

import android.content.Context;

import com.iflytek.inputmethod.smartengine.EngineCallback2;
import com.iflytek.inputmethod.smartengine.AitalkResource;
import com.iflytek.inputmethod.smartengine.DebugLog;
import com.iflytek.inputmethod.smartengine.AitalkTypes;
import com.iflytek.inputmethod.smartengine.RecognizerResult;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Aitalk5 {

	private static final String TAG = "SPEECH_Aitalk5";
	
	/**
	 * Filled by onCallResult, cleared at each start and set to null by destory;
	 * getRecognitionResults creates it lazily so that it never returns null.
	 */
	private static List<RecognizerResult> mResult; // 说话结束后返回的结果
	/**
	 * Set by start and consumed by errorCallback or resultCallback, which both set it to null, so
	 * each start delivers at most one outcome and any later delivery only logs.
	 */
	private static EngineCallback2 mCallback = null;
	
	/**
	 * Set by stop and endData and reset by start; while it is true, appendData drops audio and
	 * start skips JniRunTask.
	 */
	private static boolean mStopAppendData = false;	// 是否停止写入音频。
	

	/**
	 * Holds either the engine state from message 1541 or the return value of JniRunTask; start
	 * reports an error only when it is positive.
	 */
	private static int mErrorCode = 0;;	// 识别过程返回的错误码。
	
	static private native int                JniCreate(String path, int recType);
	static private native int                JniAppendData(byte[] audioData, int size);
	static private native int                JniDestroy();
	static private native void               JniStart(String scene);
	static private native int                JniStop();
	static private native int                JniEndData();
	static private native int                JniRunTask();
	static private native int                JniGetEngineState();
	
	static private native int                JniBuildGrammar(byte[] data, int iLen);
	static private native int                JniUpdateGrammar(String szSceneName);
	static private native int                JniBeginLexicon(String szLexiconName);
	static private native int                JniAddLexiconItem(String szItem, int iItemID);
	static private native int                JniAddLexiconItemPhoneme(String szItem, String szPhoneme, int iItemID);
	static private native int                JniEndLexicon(String szLexiconName);
	static private native int                JniLoadNetwork(String szGrmName);
	static private native int                JniUnLoadNetwork(String szGrmName);
	static private native int                JniSetHotWords(String scene, String[] szLexiconItemsList, int iLexiconNum);
	
	
	static private native int                JniSetParam(int iParamID, int iValue);
	
	// 识别结果查询
	static private native int				JniGetResCount();						// 识别结果个数
	static private native int				JniGetSlotNumber(int iPos);				// 句子的结果槽
	static private native int				JniGetItemNumber(int iPos, int iSlot);	// 结果槽内结果项
	static private native int				JniGetItemId(int iPos, int iSlot, int iItem);
	static private native int				JniGetConfidence(int iPos);				// 信任值
	static private native int				JniGetSlotConfidence(int iPos, int iSlot);
	static private native int 				JniOnReadResource(byte[] szBuffer, int iOnset, int iSize);
	static private native String			JniGetSlotName(int iPos, int iSlot);
	static private native String			JniGetItemText(int iPos, int iSlot, int iItem);
	
	private static String mCurrentScene;					// 当前场景。
	private static String mGrammarPath;						// 语法文件目录
	private static AitalkResource mRes;						// 资源文件的访问。
	private static String mTmpLexName;						// 临时lexicon。
	private static String[] mTmpLexItem;
	private static String mTmpScene;


	private static void handleMessage(int msgType) {
		switch (msgType) {
		case 1541: {
			int state = JniGetEngineState();
			DebugLog.logInfo(TAG, "MSG_ENGINE_STATE state=" + state);
			// 在此处检查识别过程中的错误码。
			if (0 != state && 29 != state && 31 != state) {
				DebugLog.logInfo(TAG, "MSG_ENGINE_STATE error,will stop." + state);
				// Any engine state other than 0, 29 or 31 is kept as the error code and stops
				// recognition, which also blocks further audio in appendData.
				mErrorCode = state;
				stop();		// 暂停识别
			} else {
				DebugLog.logInfo(TAG, "MSG_ENGINE_STATE Start OK");
			}
		} break;
		case 1040:		// 响应超时
			DebugLog.logInfo(TAG, "MSG_RESPONSE_TIMEOUT");
			// Both timeout messages report the same code, and because errorCallback clears
			// mCallback, any result delivered later in the same session is only logged.
			errorCallback(800017);
			break;
		case 1041:		// 说话时超时
			DebugLog.logInfo(TAG, "MSG_SPEECH_TIMEOUT");
			errorCallback(800017);
			break;
		case 1025:			// 开始说话。
			DebugLog.logInfo(TAG, "MSG_SPEECH_START");
			break;
		case 1026:			// 说话结束。
			DebugLog.logInfo(TAG, "MSG_SPEECH_END");
			break;
		case 1027:		// 说话结束
			DebugLog.logInfo(TAG, "MSG_SPEECH_FLUSH_END");
			break;
		case 1039:		// 未检测到语音。
			DebugLog.logInfo(TAG, "MSG_SPEECH_NO_DETECT");
			break;
		case 1042:			// 用户结束
			DebugLog.logInfo(TAG, "MSG_END_BY_USER");
			break;
		case 1280:			// 获得结果并返回
			DebugLog.logInfo(TAG, "MSG_HAVE_RESULT FROM MSGHANDER");
			resultCallback(2);
			break;
		case 784:			// 开始录音
			DebugLog.logInfo(TAG, "MSG_START_RECORD");
			
			if (null != mCallback) {
				// The callback is reset when recording begins, but only if start has stored one
				// and no outcome has consumed it yet.
				mCallback.reset();
			}
			break;
		case 785:			// 停止录音
			DebugLog.logInfo(TAG, "MSG_STOP_RECORD");
			break;
		default:
			DebugLog.logWarn(TAG, "unkown  message: " + msgType);
		}
	}

	// 用户调用
	public static int creatAitalk(Context context, AitalkTypes.LanguageType lang, String resDir, int recType) {
		// Returns 800016 without creating the engine when the resource open reports 800016;
		// otherwise it returns what JniCreate returns.
		int res;
		int dict = 0;
		DebugLog.logInfo(TAG, "creatAitalk");
		
		// The trailing separator is needed because the language subdirectory name is appended
		// directly to this string.
		mGrammarPath = context.getApplicationContext().getFilesDir().getAbsolutePath() + File.separatorChar;
		mRes = new AitalkResource();
		// onJniOpenFile and onJniReadFile read through mRes, so mRes is assigned before the engine
		// is created.
		int n = mRes.open(resDir, recType);
		
		if (800016 == n) {
			res = 800016;
			DebugLog.logWarn(TAG, "creatAitalk resource ERROR ");
		} else {
			// Cantonese maps to dictionary 3 and ai5_cant/, ChineseSms maps to 0 and ai5_cnsms/,
			// and every other language maps to 2 and ai5_cn/.
			if (AitalkTypes.LanguageType.Cantonese == lang) {
				dict = 3;
				mGrammarPath += "ai5_cant/";
			} else if (AitalkTypes.LanguageType.ChineseSms == lang) {
				dict = 0;
				mGrammarPath += "ai5_cnsms/";
			} else {		
				dict = 2;
				mGrammarPath += "ai5_cn/";
			}
			
			File d = new File(mGrammarPath);
			// The directory is created before its path goes to JniCreate; the mkdirs result is
			// ignored, so an existing directory is fine.
			d.mkdirs();
			res = JniCreate(mGrammarPath, dict);
		
			DebugLog.logInfo(TAG, "ASR Create path=" + mGrammarPath + " code=" + dict + " ret=" + res);
			// Every newly created engine starts with the VAD parameter set to 0; callers change it
			// afterwards with setVAD.
			setVAD(0);
		}
		
		return res;
	}

	// 销毁所有句柄。
	public static void destory() {
		// The native engine is destroyed before resources are closed. The temp scene and lexicon
		// fields are not cleared, so they still apply to a later start.
		int ret = JniDestroy();
		if (null != mRes) {
			mRes.close();
		}
		mResult = null;
		
		DebugLog.logInfo(TAG, " ASR engine destoryed! ret=" + ret);
	}

	// 停止识别，不再接收录音数据。
	public static void stop() {
		DebugLog.logInfo(TAG, " ASR stop begin!");
		int ret = JniStop();
		// The flag is set after JniStop, and from then on appendData returns 0 without passing any
		// data.
		mStopAppendData = true;
		DebugLog.logInfo(TAG, " ASR stop end! ret=" + ret);
	}

	// 识别的入口函数。
	public static void start(String sceneName, EngineCallback2 cb) {
		
		// A stored temp scene overrides the argument, and a null or empty name falls back to
		// "sms.irf". For example, after setTempSceneItem(l, w, "a"), calling start("b", cb) uses
		// "a", while start(null, cb) with no temp scene uses "sms.irf".
		if (null != mTmpScene) {
			sceneName = mTmpScene;
		} else if (null == sceneName || 0 == sceneName.length()) {
			sceneName = "sms.irf";
		}
		mCurrentScene = sceneName;
		
		if (DebugLog.isEnabled()) {
			DebugLog.logDebug(TAG, "start_1_ sceneName=" + sceneName);
		}
		
		JniStart(sceneName);
		
		mStopAppendData = false;
		// The callback is stored after JniStart, so engine messages raised inside JniStart find no
		// callback to reset or notify.
		mCallback = cb;
		
		if (null == mResult) {
			mResult = new ArrayList<RecognizerResult>();
		} else {
			mResult.clear();
		}
		
		DebugLog.logDebug(TAG, "start_1_ sceneName=" + sceneName);
		// The temp lexicon is rebuilt at every start while all three temp fields are set. Items
		// get ids 0 to n-1 in array order, and the native return codes are only logged.
		if (null != mTmpScene && null != mTmpLexName && null != mTmpLexItem) {
			int ret = JniBeginLexicon(mTmpLexName);
			DebugLog.logDebug(TAG, "start_1.1_ BeginLexicon=" + mTmpLexName + " ret=" + ret);
			int n = 0;
			for (String s : mTmpLexItem) {
				ret = JniAddLexiconItem(s, n);
				
				DebugLog.logDebug(TAG, "start_1.2_ AddLexiconItem name=" + s + " ret=" + ret);
				n++;
			}
			ret = JniEndLexicon(mTmpLexName);
			DebugLog.logDebug(TAG, "start_1.3_ JniEndLexicon ret=" + ret);
			ret = JniUpdateGrammar(mTmpScene);
			DebugLog.logDebug(TAG, "start_1.4_ UpdateGrammar "+ mTmpScene + " ret=" + ret);
		}
		
		mErrorCode = 0;
		// stop() and endData() set this flag, and so does an engine error message that calls
		// stop(); if it is true at this point, the task is not run.
		if (mStopAppendData) {
			// 已停止，不处理。
			DebugLog.logDebug(TAG, "start_2.0_ is stopped.");
		} else {
			DebugLog.logDebug(TAG, "start_2_ JniRunTask.");
			mErrorCode = JniRunTask();
			if (mErrorCode != 0) {
				DebugLog.logDebug(TAG, "start_2.2_ RunTask ERROR=" + mErrorCode);
			}
			
			// Code 28 triggers a grammar update for the current scene, but mErrorCode stays 28, so
			// an error is still reported below.
			if (28 == mErrorCode) {
				// 错误码28时重新更新当前场景的语法。
				int r = JniUpdateGrammar(mCurrentScene);
				DebugLog.logDebug(TAG, "start_2.3_ ERROR! UpdateGrammar=" + r);
			}
			DebugLog.logDebug(TAG, "start_3_ JniRunTask Finish");
		}
		
		
		// Only positive codes lead to error 800014. If a message has already consumed the
		// callback, this final delivery only logs.
		if (mErrorCode > 0) {
			errorCallback(800014);
		} else {
			resultCallback(2);
		}
	}

	/**
	 * This is the engine's entry point for message codes; it always returns 0.
	 */
	public static int onCallMessage(int msgType) {
		
		handleMessage(msgType);
		return 0;
	}

	/**
	 * Rebuilds mResult from the native engine, with one RecognizerResult per sentence holding its
	 * confidence and slot count. It then delivers the rebuilt list immediately.
	 */
	public static int onCallResult() {
		if (null == mResult) {
			mResult = new ArrayList<RecognizerResult>();
		} else {
			mResult.clear();
		}
		
		int rc = JniGetResCount(); // 识别结果条数
		DebugLog.logInfo(TAG, "onCallResult: result count: " + rc);
		for (int r = 0; r < rc; r++) {

			int sc = JniGetSlotNumber(r); 		// Get sentence' slot number.
			int cf = JniGetConfidence(r);  		// 句子的信任值
			
			DebugLog.logInfo(TAG, "onCallResult res:" + (r + 1) + " sentenceId:" +  0 + "  confidence:" + cf + " SlotCount:" + sc);
			
			RecognizerResult rp = new RecognizerResult(cf, sc);
			for (int i = 0; i < sc; i++) {
				int iItemCount = JniGetItemNumber(r, i); // 获得槽里项的总数
				// 超过10时只取前十个作为结果。
				if (iItemCount > 10) {
					DebugLog.logWarn(TAG, "Error iItemCount " + iItemCount
							+ "> MAX =>10");
					iItemCount = 10;
				}

				// Slots with no items are skipped, so a RecognizerResult can hold fewer slots than
				// the count it was built with.
				if (iItemCount <= 0) {
					DebugLog.logWarn(TAG, "Error iItemCount < 0");
				} else {
					int[] iItemID = new int[iItemCount];
					String[] szItem = new String[iItemCount];
					String slotName = JniGetSlotName(r, i);
					int slot_cm = JniGetSlotConfidence(r, i);

					DebugLog.logInfo(TAG, "onCallResult slot:" + (i + 1) + " iItemCount:" + 
							iItemCount +" slotName:" + slotName + " slot_cm=" + slot_cm);
					for (int j = 0; j < iItemCount; j++) {
						iItemID[j] = JniGetItemId(r, i, j);
						szItem[j] = JniGetItemText(r, i, j);
						if (null == szItem[j]) {
							// Null item texts become empty strings, so consumers never receive
							// null entries.
							szItem[j] = "";
						}
						DebugLog.logInfo(TAG, "onCallResult slot item:" + (j + 1) + " itemTexts:" + 
								szItem[j] + " itemIds " + iItemID[j]);
					}

					rp.addSlot(slotName, iItemCount, iItemID, szItem, slot_cm);
				}
			}
			mResult.add(rp);
		}
		

		resultCallback(2);
		DebugLog.logInfo(TAG, "MSG_HAVE_RESULT");
		return 0;
	}

	// 取得一个结果或者不取得结果返回错误。
	public static void errorCallback(int error) {
		// Exceptions thrown by the callback are caught and dropped, so mCallback is still cleared
		// afterwards.
		if (null == mCallback) {
			DebugLog.logError(TAG, "errorCallback cb is null");
		} else {
			try {
				mCallback.setLevel(error);
			} catch (Exception e) {
				
			}
			// 回调后将mCallback置空，确保只回调一次。
			mCallback = null;
			DebugLog.logError(TAG, "IRecognitionListener : hava error");
		}
	}

	public static void resultCallback(int error) {
		if (null == mCallback) {
			DebugLog.logError(TAG, "resultCallback cb is null");
		} else {
			try {
				// If no result has been read since start cleared mResult, an empty list is
				// delivered.
				mCallback.onResults(mResult, error);
			} catch (Exception e) {
				
			}
			mCallback = null;
			DebugLog.logError(TAG, "IRecognitionListener : have result");
		}
	}

	// 以下函数为接口扩展函数。
	public static int appendData(byte[] buffer, int size) {
		if (mStopAppendData) {
			DebugLog.logWarn(TAG, "appendData is StopAppendData" );
			return 0;
		} else {
			return JniAppendData(buffer, size);
		}
	}
	
	// 写入音频结束。
	public static int endData() {
		// The flag is set before JniEndData, so audio arriving from then on is rejected by
		// appendData.
		mStopAppendData = true;
		int ret = JniEndData();
		DebugLog.logDebug(TAG, "endData ret=" + ret);
		return ret;
	}
	
	// 添加单词项，返回成功添加的数量。
	public static int addLexiconItem(String szLexiconName, String[] szLexiconItemsList, String[] pLexiconItemsPhoneme, int iItemBase) {
			
		// Returns the number of items the engine accepted, and phonemes are used only when their
		// array matches the word array in length. Ids advance for failed items too, so an id
		// always equals iItemBase plus the item's index. For example, base 100 with three items
		// where the second fails returns 2, having added ids 100 and 102.
		boolean bPhoneme = false;
		if (null == szLexiconName) {
			DebugLog.logWarn(TAG, "addLexiconItem lexiconName null.");
			return 0;
		} else if (null == szLexiconItemsList || 0 == szLexiconItemsList.length) {
			DebugLog.logWarn(TAG, "addLexiconItem words size 0.");
			return 0;
		}
		
		if (pLexiconItemsPhoneme != null && pLexiconItemsPhoneme.length == szLexiconItemsList.length) {
			DebugLog.logInfo(TAG, "addLexiconItem use Phoneme");
			bPhoneme = true;
		}
		
		int ret = JniBeginLexicon(szLexiconName);
		int n = 0;
		for (int i = 0; i < szLexiconItemsList.length; i++) {
			if (!bPhoneme) {
				ret = JniAddLexiconItem(szLexiconItemsList[i], iItemBase);
			} else {
				ret = JniAddLexiconItemPhoneme(szLexiconItemsList[i], pLexiconItemsPhoneme[i], iItemBase);
			}
			
			if (ret != 0) {
				DebugLog.logInfo(TAG, "addLexiconItem ERROR ret=" + ret + " I=" + i);
			} else {
				n++;
			}
			iItemBase++;
		}
		
		ret = JniEndLexicon(szLexiconName);
		
		return n;
	}
	
	/**
	 * These methods forward directly to the native engine and return its code unchanged.
	 */
	public static int updateGrammar(String scene) {
		return JniUpdateGrammar(scene);
	}
	

	public static int buildGrammar(byte[] grammar, int size) {
		return JniBuildGrammar(grammar, size);
	}
	
	public static int loadNetwork(String sceneName) {
		return JniLoadNetwork(sceneName);
	}
	
	public static int unloadNetwork(String scene) {
		return JniUnLoadNetwork(scene);
	}
	
	/**
	 * msec is not used; the current list is returned as it stands.
	 */
	public static List<RecognizerResult> getRecognitionResults(long msec) {
		if (null == mResult) {
			mResult = new ArrayList<RecognizerResult>();
		}
		return mResult;
	}
	
	
	// 设置识别拒识置信度
	public static int setRefuseConfidence(int refuse) {
		// Each setter sends a fixed parameter id to JniSetParam and returns its code.
		return JniSetParam(1, refuse);
	}
	
	// 设置说话结束后返回时间
	public static int setResponseTimeout(int msec) {
		return JniSetParam(2, msec);
	}
	
	// 设置说话超时时间
	public static int setSpeechTimeout(int msec) {
		return JniSetParam(3, msec);
	}
	
	// 1：支持VAD，0：不支持VAD
	public static int setVAD(int mutex) {
		return JniSetParam(6, mutex);
	}
	
	// 输入数据类型 0：音频数据流
	public static int setInputVav() {
		return JniSetParam(15, 0);
	}
	
	// type: 1 使用音频特征
	public static int setInputFeature() {
		// setInputVav and setInputFeature write the same parameter, so whichever is called last
		// takes effect.
		return JniSetParam(15, 1);
	}
	
	// 设置是否启用音高（pitch）
	public static int setPitchEnable(boolean isPitch) {
		if (isPitch) {
			return JniSetParam(16, 1);
		} else {
			return JniSetParam(16, 0);
		}
	}
	
	// 设置热词
	/**
	 * 
	 * @param scene 场景名字。
	 * @param words 热词项目。
	 * @param base 从base开始生成
	 */
	public static int setHotWords(String scene, String[] words, int base) {
		return JniSetHotWords(scene, words, base);
	}
	
	// 存放临时的场景和词典数据，在start时使用。
	public static void setTempSceneItem(String lexName, String[] words, String scene) {
		// The stored values apply to every later start until replaced. A non-null scene alone
		// already overrides start's scene name, but the lexicon is rebuilt only when all three
		// values are non-null.
		mTmpScene = scene;
		mTmpLexName = lexName;
		mTmpLexItem = words;
	}

	//--- 引擎的回调函数。
	public static int onJniOpenFile(String szResource) {
		// This relies on creatAitalk having set mRes.
		return mRes.findResourceId(szResource);
	}
	
	// 分块读取，每块最多1024字节。
	public static int onJniReadFile(int rID, int iOnset, int iSize) {
		
		// Reads iSize bytes from offset iOnset in blocks of at most 1024, passing each block with
		// its offset inside the request and summing the counts the engine reports. For example,
		// 2500 bytes are read as blocks of 1024, 1024 and 452. An IOException ends the read with
		// the sum so far, and a size of zero or less returns 0.
		int iBlockSize = 1024;
		int iFact = 0;
		int sum = 0;
		int startPos = 0;
		int iReadSize = iSize;
		
		
		while (startPos < iReadSize) {
			
			if (iReadSize - startPos < iBlockSize) {
				// 最后一块。
				iBlockSize = iReadSize - startPos;
			}
			
			try {
				byte[] buffer = mRes.readBlock(rID, startPos + iOnset, iBlockSize);
				iFact = JniOnReadResource(buffer, startPos, iBlockSize);
				sum += iFact;
				startPos += iBlockSize;
			} catch (IOException e) {
				DebugLog.logWarn(TAG, "onJniReadFile IOException");
				break;
			}
		}

		return sum;
	}
	
	// 返回回调提供的标记。
	public static String onJniGetMark() {
		// Returns an empty string before start and after an outcome has been delivered, because
		// mCallback is null at those times.
		return null == mCallback ? "" : mCallback.getName();
	}
}
