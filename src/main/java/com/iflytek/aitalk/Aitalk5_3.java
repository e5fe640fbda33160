/*
 * Wraps a native speech-recognition engine behind static methods that share one engine, one
 * resource and one callback per class loader. creatAitalk opens the resource, prepares a
 * per-language grammar directory and creates the engine. start, appendData and endData then drive
 * a recognition session. Engine events arrive through onCallMessage and the result entry points,
 * which fill mResult through the Jni getters and forward it, or an error code, to the registered
 * EngineCallback2. That callback is dropped after any error or a final result (state 2), so later
 * notifications are ignored until start registers a new one.
 */
package com.iflytek.aitalk;

import android.content.Context;

import com.iflytek.business.operation.entity.AppConfig;
import com.iflytek.inputmethod.smartengine.EngineCallback2;
import com.iflytek.inputmethod.smartengine.AitalkResource;
import com.iflytek.inputmethod.smartengine.AitalkTypes;
import com.iflytek.inputmethod.smartengine.DebugLog;
import com.iflytek.inputmethod.smartengine.RecognizerResult;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Aitalk5_3 {
	private static final String TAG = "SPEECH_Aitalk5_3";
	/**
	 * Opened by creatAitalk and closed by destory; it supplies subVersion and the blocks served to
	 * the engine through onJniOpenFile and onJniReadFile, so those hooks need it to be non-null.
	 */
	private static AitalkResource mRes;
	/**
	 * The single listener; start sets it, and errorCallback or a final resultCallback clears it,
	 * so at most one session is notified at a time.
	 */
	private static EngineCallback2 mCallback = null;

	/**
	 * Scene actually passed to JniStart, after the temporary-scene and sub-version substitutions.
	 */
	private static String mCurrentScene;
	/**
	 * Reused list: start and every result read clear and refill it in place, so a reference
	 * already handed to the callback or to getRecognitionResults sees its contents change.
	 */
	private static List<RecognizerResult> mResult;
	/**
	 * Set by stop, stopAsrService and endData; while true appendData drops audio. Only start
	 * clears it.
	 */
	private static boolean mStopAppendData = false;
	// 最近一次引擎返回的错误码
	private static int mErrorCode = 0;
	// 临时更改场景参数
	private static String mTmpScene;
	private static String mTmpLexName;
	private static String[] mTmpLexItem;
	// 语法文件目录
	private static String mGrammarPath;
	
	/**
	 * Maps numeric engine message codes to actions; most only log. Both timeout codes report
	 * 800017, which also drops the callback. The three result codes resend the current mResult
	 * with states 1, 2 and 0 without reading from the engine again.
	 */
	private static void handleMessage(int aitalkMsg) {
		switch (aitalkMsg) {
		case 784:
			if (DebugLog.isEnabled()) {
				DebugLog.logDebug(TAG, "MSG_START_RECORD");
			}
			if (mCallback != null) {
				// Lets the callback clear its own state when recording begins.
				mCallback.reset();
			}
			break;
		case 785:
			if (DebugLog.isEnabled()) {
				DebugLog.logDebug(TAG, "MSG_STOP_RECORD");
			}
			break;

		case 1025:
			if (DebugLog.isEnabled()) {
				DebugLog.logDebug(TAG, "MSG_SPEECH_START");
			}
			break;
		case 1026:
			if (DebugLog.isEnabled()) {
				DebugLog.logDebug(TAG, "MSG_SPEECH_END");
			}
			break;
		case 1027:
			if (DebugLog.isEnabled()) {
				DebugLog.logDebug(TAG, "MSG_SPEECH_FLUSH_END");
			}
			break;
		case 1039:
			if (DebugLog.isEnabled()) {
				DebugLog.logDebug(TAG, "MSG_SPEECH_NO_DETECT");
			}
			break;
		case 1040:
			if (DebugLog.isEnabled()) {
				DebugLog.logDebug(TAG, "MSG_RESPONSE_TIMEOUT");
			}
			errorCallback(800017);
			break;
		case 1041:
			if (DebugLog.isEnabled()) {
				DebugLog.logDebug(TAG, "MSG_SPEECH_TIMEOUT");
			}
			errorCallback(800017);
			break;
		case 1042:
			if (DebugLog.isEnabled()) {
				DebugLog.logDebug(TAG, "MSG_END_BY_USER");
			}
			break;
		case 1280:
			if (DebugLog.isEnabled()) {
				DebugLog.logDebug(TAG, "MSG_HAVE_RESULT FROM MSGHANDER");
			}
			resultCallback(1);
			break;
		case 1282:
			if (DebugLog.isEnabled()) {
				DebugLog.logDebug(TAG, "MSG_RESULT_END");
			}
			resultCallback(2);
			break;
		case 1283:
			if (DebugLog.isEnabled()) {
				DebugLog.logDebug(TAG, "MSG_HAVE_QUICK_RESULT FROM MSGHANDER");
			}
			resultCallback(0);
			break;
		case 1541:
			// States 0, 29 and 31 count as a successful start; any other state is kept in
			// mErrorCode. State 9 is reported as 800016, which drops the callback; every other
			// state stops the engine without notifying the callback. Example: state 5 gives
			// mErrorCode=5 and stop(), so further audio is dropped.
			int state = Aitalk5_3.JniGetEngineState();
			if (DebugLog.isEnabled()) {
				DebugLog.logDebug(TAG, "MSG_ENGINE_STATE state=" + state);
			}
			// 判断引擎启动状态
			if (state == 0 || 29 == state || 31 == state) {
				if (DebugLog.isEnabled()) {
					DebugLog.logDebug(TAG, "MSG_ENGINE_STATE Start OK");
				}
			} else {
				if (DebugLog.isEnabled()) {
					DebugLog.logDebug(TAG, "MSG_ENGINE_STATE error,will stop." + state);
				}
				mErrorCode = state;
				if (state == 9) {
					errorCallback(800016);
				} else {
					stop();
				}
			}
			break;
		default:
			// Unknown codes are only logged.
			if (DebugLog.isEnabled()) {
				DebugLog.logWarn(TAG, "unkown  message: " + aitalkMsg);
			}
		}
	}

	/**
	 * 创建引擎，注意，必须在其他api调用之前进行调用
	 * 
	 * @param context
	 *            上下文信息
	 * @param languageType
	 *            语言类型：广东话，中文短信，其余按中文处理
	 * @param path
	 *            资源文件的路径
	 * @param position
	 *            打开资源时使用的参数
	 * @return
	 */
	public static int creatAitalk(Context context, AitalkTypes.LanguageType languageType, String path, int position) {

		if (DebugLog.isEnabled()) {
			DebugLog.logDebug(TAG, "creatAitalk ");
		}

		// Grammar directory is the app files directory plus a language subfolder appended below.
		// Example: Cantonese gives langid 3 and "<files>/ai5_cant/".
		mGrammarPath = context.getApplicationContext().getFilesDir().getAbsolutePath()
				+ File.separatorChar;

		mRes = new AitalkResource();
		int result = mRes.open(path, position);

		// Only 800016 from open aborts creation; any other open result is overwritten by
		// JniCreate's return.
		if (800016 == result) {
			if (DebugLog.isEnabled()) {
				DebugLog.logWarn(TAG, "creatAitalk resource ERROR ");
			}
			return result;
		}
		
		int langid;
		if (AitalkTypes.LanguageType.Cantonese == languageType) {
			langid = 3;
			mGrammarPath = mGrammarPath + "ai5_cant/";
		} else if (AitalkTypes.LanguageType.ChineseSms == languageType){
			langid = 0;
			mGrammarPath = mGrammarPath + "ai5_cnsms/";
		} else {
			langid = 2;
			mGrammarPath = mGrammarPath + "ai5_cn/";
		}

		File file = new File(mGrammarPath);
		// The directory must exist before JniCreate receives its path; the mkdirs result is
		// ignored, so an existing directory is fine.
		file.mkdirs();
		new AppConfig(context);
		if (DebugLog.isEnabled()) {
			DebugLog.logDebug(TAG, "singature:" + AppConfig.getSignature());
		}
		result = JniCreate(mGrammarPath, langid);
		if (DebugLog.isEnabled()) {
			DebugLog.logDebug(TAG, "ASR Create path=" + mGrammarPath + " code=" + langid + " ret=" + result);
		}
		// These parameters are applied whatever JniCreate returned. Parameter 108 is also written
		// by setRecoMode, whose default branch sets it to 1 as here.
		JniSetParam(108, 1);
		JniSetParam(202, 1);
		JniSetParam(203, 0);
		JniSetParam(14, 1);
		return result;
	}

	public static int getAitalkSubVer() {
		// Returns -1 when no resource is open; start compares this value with 2 to decide whether
		// to load the hotword scene.
		return mRes != null ? mRes.subVersion : -1;
	}

	/**
	 * 引擎销毁，所有相关资源置为null
	 */
	public static void destory() {
		// Destroys the engine before closing the resource. The callback, mCurrentScene and
		// mGrammarPath keep their values.
		int ret = JniDestroy();

		if (mRes != null) {
			mRes.close();
			mRes = null;
		}
		mResult = null;
		mTmpLexItem = null;
		mTmpLexName = null;
		mTmpScene = null;

		if (DebugLog.isEnabled()) {
			DebugLog.logDebug(TAG, "ASR engine destoryed! ret=" + ret);
		}
	}

	/**
	 * 停止语音识别
	 */
	public static void stop() {
		// Also reached from handleMessage on a bad engine state; the callback is not notified
		// there.
		int ret = JniStop();
		mStopAppendData = true;

		if (DebugLog.isEnabled()) {
			DebugLog.logDebug(TAG, "ASR stop end! ret=" + ret);
		}
	}

	/**
	 * 休眠引擎
	 */
	public static void stopAsrService() {
		// startAsrService does not clear the audio flag; only start does.
		int ret = JniExitService();
		mStopAppendData = true;

		if (DebugLog.isEnabled()) {
			DebugLog.logDebug(TAG, "ASR stopAsrService end! ret=" + ret);
		}
	}

	/**
	 * 启动语音识别，需要传递相关的配置信息
	 * 
	 * @param sceneName
	 *            当前引擎启动的场景名称，为空时使用sms.irf
	 * @param callback
	 *            回调接口
	 * @return
	 */
	public static int start(String sceneName, EngineCallback2 callback) {
		// Precedence: a scene set by setTempSceneItem overrides the argument, and a null or empty
		// argument falls back to sms.irf.
		if (mTmpScene != null) {
			sceneName = mTmpScene;
		} else if (sceneName == null || sceneName.length() == 0) {
			sceneName = "sms.irf";
		}
		// 资源子版本低于2时不加载热词场景
		if ("sms.irf,hotword.irf".equals(sceneName) && mRes != null && mRes.subVersion < 2) {
			sceneName = "sms.irf";
		}
		mCurrentScene = sceneName;
		if (DebugLog.isEnabled()) {
			DebugLog.logInfo(TAG, "start_1_ sceneName=" + sceneName);
		}
		mStopAppendData = false;
		// The callback is registered before JniStart, so a start failure reaches it through
		// errorCallback.
		mCallback = callback;

		if (mResult == null) {
			mResult = new ArrayList<RecognizerResult>();
		} else {
			mResult.clear();
		}
		mErrorCode = JniStart(sceneName);

		// Only a positive code counts as failure; it reports 800014 and drops the callback. Zero
		// or negative codes are returned with no callback.
		if (mErrorCode > 0) {
			DebugLog.logInfo(TAG, "JniStart mErrorCode = " + mErrorCode);
			// 启动错误，调用error回调
			errorCallback(800014);
		}

		return mErrorCode;
	}

	/**
	 * 激活引擎
	 */
	public static void startAsrService() {
		mErrorCode = JniRunService();
		// Same failure rule as start: a positive code reports 800014 and drops the callback.
		if (mErrorCode > 0) {
			DebugLog.logInfo(TAG, "runAsrService ERROR=" + mErrorCode);
			// 激活失败，调错误回调
			errorCallback(800014);
		}
	}

	public static int onCallMessage(int aitalkMsg) {
		// Always returns 0, whatever the message.
		handleMessage(aitalkMsg);
		return 0;
	}

	/**
	 * 读取快速结果并通知回调
	 * 
	 * @return
	 */
	public static int onCallQuickResult() {
		return handeCallResult(0);
	}

	/**
	 * 读取该阶段的结果并通知回调
	 * 
	 * @return
	 */
	public static int onCallResult() {
		return handeCallResult(1);
	}

	/**
	 * 从引擎读取结果，存储并通知对应的实现
	 * 
	 * @param state 
	 *            结果状态：0 快速结果，1 普通结果，2 结果结束
	 * @return
	 */
	private static int handeCallResult(int state) {
		// Unlike the result branches of handleMessage, this rebuilds mResult from the engine
		// before notifying.
		if (mResult == null) {
			mResult = new ArrayList<RecognizerResult>();
		} else {
			mResult.clear();
		}
		// 获取结果内容
		int iResCount = Aitalk5_3.JniGetResCount();
		if (DebugLog.isEnabled()) {
			DebugLog.logDebug(TAG, "onCallResult: result count: " + iResCount);
		}
		for (int i = 0; i < iResCount; i++) {
			int iSentenceID = 0;
			// The slot count given to RecognizerResult can exceed the slots actually added,
			// because empty slots are skipped below.
			int iSlotCount = Aitalk5_3.JniGetSlotNumber(i);

			// 当前置信度
			int iConfidence = Aitalk5_3.JniGetConfidence(i);
			if (DebugLog.isEnabled()) {
				DebugLog.logDebug(TAG, "onCallResult res:" + (i + 1) + " sentenceId:" + iSentenceID + "  confidence:"
						+ iConfidence + " SlotCount:" + iSlotCount);
			}

			RecognizerResult result = new RecognizerResult(iConfidence, iSlotCount);
			for (int j = 0; j < iSlotCount; j++) {
				int iItemCount = Aitalk5_3.JniGetItemNumber(i, j);
				// Caps items at 10 per slot. Example: a count of 12 reads only items 0 to 9.
				if (iItemCount > 10) {
					if (DebugLog.isEnabled()) {
						DebugLog.logWarn(TAG, "Error iItemCount " + iItemCount + "> MAX =>10");
					}
					iItemCount = 10;
				}
				// Zero or negative counts skip the slot entirely, including its name and
				// confidence.
				if (iItemCount <= 0) {
					DebugLog.logWarn(TAG, "Error iItemCount < 0");
					continue;
				}
				int[] itemIds = new int[iItemCount];
				String[] itemTexts = new String[iItemCount];

				// 当前槽位置信度
				String slotName = Aitalk5_3.JniGetSlotName(i, j);
				int slotCm = Aitalk5_3.JniGetSlotConfidence(i, j);
				if (DebugLog.isEnabled()) {
					DebugLog.logDebug(TAG, "onCallResult slot:" + (j + 1) + " iItemCount:" + iItemCount + " slotName:"
							+ slotName + " slot_cm=" + slotCm);
				}
				for (int k = 0; k < iItemCount; k++) {
					itemIds[k] = Aitalk5_3.JniGetItemId(i, j, k);
					itemTexts[k] = Aitalk5_3.JniGetItemText(i, j, k);
					// Null texts become "" so consumers never receive null entries.
					if (null == itemTexts[k]) {
						itemTexts[k] = "";
					}

					if (DebugLog.isEnabled()) {
						DebugLog.logDebug(TAG, "onCallResult slot item:" + (k + 1) + " itemTexts:" + itemTexts[k]
								+ " itemIds " + itemIds[k]);
					}
				}
				// 添加当前槽位置信度
				result.addSlot(slotName, iItemCount, itemIds, itemTexts, slotCm);
			}
			mResult.add(result);
		}
		// 通知结果，终结态时释放回调
		resultCallback(state);
		DebugLog.logDebug(TAG, "MSG_HAVE_RESULT");
		return 0;
	}

	/**
	 * 调用当前的error错误回调，并且结束接口的回调
	 * <p>
	 * {@link EngineCallback2#setLevel(int)}
	 */
	public static void errorCallback(int error) {
		// Exceptions from setLevel are swallowed, and the callback is dropped whether or not
		// setLevel succeeded.
		if (mCallback == null) {
			DebugLog.logDebug(TAG, "errorCallback cb is null");
			return;
		}
		try {
			mCallback.setLevel(error);
		} catch (Exception e) {
		}
		//释放当前的错误回调
		mCallback = null;
		DebugLog.logDebug(TAG, "IRecognitionListener : hava error");
	}
	
	/**
	 * 如果当前mCallback非空，则通知当前是否是终结态下获得结果。
	 * <p>
	 * {@link EngineCallback2#onResults(List, int)}
	 * @param end 结果状态，2 为终结态
	 */
	public static void resultCallback(int end) {
		if (mCallback == null) {
			DebugLog.logDebug(TAG, "resultCallback cb or mResult is null");
			return;
		}
		try {
			// Passes the shared list itself; an exception is logged and does not prevent the
			// state-2 release.
			mCallback.onResults(mResult, end);
		} catch (Exception e) {
			if (DebugLog.isEnabled()) {
				DebugLog.logDebugWithException(TAG, "resultCallback Exception", e);
			}
		}
		//终结态需要释放回调
		if (end == 2) {
			mCallback = null;
		}
		DebugLog.logDebug(TAG, "IRecognitionListener : have result");
	}

	/**
	 * 追加数据
	 * 
	 * @param data
	 *            接收到的码流信息
	 * @param size
	 *            码流信息的长度
	 * @return
	 */
	public static int appendData(byte[] data, int size) {
		// While blocked it returns 0 without calling the engine.
		if (mStopAppendData) {
			DebugLog.logWarn(TAG, "appendData is StopAppendData");
			return 0;
		}
		return JniAppendData(data, size);
	}

	/**
	 * 告知码流结束
	 * 
	 * @return
	 */
	public static int endData() {
		// The flag is set before JniEndData, so audio passed in after this call is dropped until
		// the next start.
		mStopAppendData = true;
		int ret = JniEndData();
		DebugLog.logInfo(TAG, "endData ret=" + ret);

		return ret;
	}

	/**
	 * 动态词条添加接口
	 * 
	 * @param lexiconName
	 *            词典名
	 * @param words
	 *            具体的词条名
	 * @param phonemes
	 *            发音信息，长度与words一致时使用
	 * @param weight
	 *            权重信息，每添加一个词条加一
	 * @return 添加成功的词条个数
	 */
	public static int addLexiconItem(String lexiconName, String[] words, String[] phonemes, int weight) {
		// 成功添加的语法个数
		int count = 0;
		// Returns the number of words the engine accepted; a failing word is logged and the loop
		// continues.
		if (null == lexiconName) {
			DebugLog.logWarn(TAG, "addLexiconItem lexiconName null.");
			return count;
		}
		if (words == null || words.length == 0) {
			DebugLog.logWarn(TAG, "addLexiconItem words size 0.");
			return count;
		}
		boolean flag = false;
		// Phonemes are used only when there is exactly one per word; otherwise every word is added
		// without them.
		if (phonemes != null && phonemes.length == words.length) {
			flag = true;
			DebugLog.logDebug(TAG, "addLexiconItem use Phoneme");
		}
		// The return value of JniBeginLexicon is not checked here, unlike in the two-argument
		// overload.
		JniBeginLexicon(lexiconName);
		int retval = 0;
		for (int i = 0; i < words.length; i++) {
			if (!flag) {
				// Weight rises for every word, including rejected ones. Example: weight 5 with
				// three words sends 5, 6 and 7.
				retval = JniAddLexiconItem(words[i], weight++);
			} else {
				retval = JniAddLexiconItemPhoneme(words[i], phonemes[i], weight++);
			}
			if (retval == 0) {
				count++;
			} else {
				if (DebugLog.isEnabled()) {
					DebugLog.logDebug(TAG, "addLexiconItem ERROR ret=" + retval + " I=" + i);
				}

			}
		}
		JniEndLexicon(lexiconName);

		return count;
	}

	/**
	 * 自定义词条添加，成功后加载hotword.irf
	 * 
	 * @param lexiconName
	 *            词典名
	 * @param words
	 *            具体的词条名
	 * @return 返回是否添加成功，0 为成功
	 */
	public static int addLexiconItem(String lexiconName, String[] words) {
		// Returns -1 for empty words or a null name; otherwise it returns the first nonzero engine
		// code, or the JniEndLexicon result.
		int ret = -1;
		if (words == null || words.length <= 0) {
			return ret;
		}
		if (lexiconName == null) {
			return ret;
		}

		ret = JniBeginLexicon(lexiconName);

		if (DebugLog.isEnabled()) {
			DebugLog.logInfo(TAG, "start_1.1_ BeginLexicon=" + lexiconName + " ret=" + ret);
		}

		if (ret != 0) {
			return ret;
		}
		int id = 0;
		// 添加词条信息
		for (String word : words) {
			// Words get ids 0, 1, 2 and so on. A failed word closes the lexicon and returns at
			// once, so hotword.irf is not loaded.
			ret = JniAddLexiconItem(word, id++);
			if (ret != 0) {
				JniEndLexicon(lexiconName);
				return ret;
			}
		}

		ret = JniEndLexicon(lexiconName);

		if (DebugLog.isEnabled()) {
			DebugLog.logInfo(TAG, "start_1.3_ JniEndLexicon ret=" + ret);
		}
		if (ret == 0) {
			// Loads only when the lexicon closed with 0; the loadNetwork result is not returned.
			loadNetwork("hotword.irf");
		}
		return ret;
	}

	/**
	 * 更新语法
	 * 
	 * @param sceneName
	 *            语法内容
	 * @return 引擎返回值
	 */
	public static int updateGrammar(String sceneName) {
		int ret = JniUpdateGrammar(sceneName);
		return ret;
	}

	public static int buildGrammar(byte[] data, int dataLen) {
		return JniBuildGrammar(data, dataLen);
	}

	/**
	 * 对特定场景进行加载
	 * 
	 * @param sceneName
	 *            场景名称
	 * @return 引擎返回值
	 */
	public static int loadNetwork(String sceneName) {
		if (DebugLog.isEnabled()) {
			// The timestamps before and after let the log show how long the load took.
			DebugLog.logDebug(TAG, "loadNetwork begin name = " + sceneName + ", time = "
					+ System.currentTimeMillis());
		}
		int ret = JniLoadNetwork(sceneName);
		if (DebugLog.isEnabled()) {
			DebugLog.logDebug(TAG, "loadNetwork end ret = " + ret + ", time = "
					+ System.currentTimeMillis());
		}
		return ret;
	}

	public static int unloadNetwork(String sceneName) {
		int ret = JniUnLoadNetwork(sceneName);
		return ret;
	}

	public static List<RecognizerResult> getRecognitionResults(long time) {

		// Returns the same shared instance that handeCallResult clears and refills, creating an
		// empty one if none exists.
		if (mResult == null) {
			mResult = new ArrayList<RecognizerResult>();
		}
		return mResult;
	}

	/**
	 * Set: 参数：识别结果拒识阈值
	 * <p>
	 * 作用：判别识别出的结果是否进行拒识。
	 * 
	 * @param val
	 *            参数值
	 * @return
	 */
	public static int setRefuseConfidence(int val) {
		return JniSetParam(1, val);
	}

	/**
	 * Set: 参数：识别结果返回超时
	 * <p>
	 * 作用：对引擎结果获得进行控制。
	 * 
	 * @param val
	 *            参数值
	 * @return
	 */
	public static int setResponseTimeout(int val) {
		return JniSetParam(2, val);
	}

	/**
	 * Set: 参数：语音超时
	 * 
	 * @param val
	 *            参数值
	 * @return
	 */
	public static int setSpeechTimeout(int val) {
		return JniSetParam(3, val);
	}

	/**
	 * Set: 参数：打开或关闭vad
	 * <p>
	 * 作用：设置VAD，语音开始和结束之间的端点检测功能；
	 * 
	 * @param val
	 *            参数值，1：表示打开 0：表示关闭
	 * @return
	 */
	public static int setVAD(int val) {
		return JniSetParam(6, val);
	}

	/**
	 * Set: 参数：设置输入为音频流
	 * 
	 * @return
	 */
	public static int setInputVav() {
		// setInputVav and setInputFeature both write parameter 15 (0 and 1), so the last call
		// wins.
		return JniSetParam(15, 0);
	}

	public static void setSentenceEndParam(int val) {
		JniSetParam(112, val);
	}

	/**
	 * Passes any id straight through and discards the engine's return value, as
	 * setSentenceEndParam does.
	 */
	public static void setAitalkParam(int param, int val) {
		JniSetParam(param, val);
	}

	/**
	 * 设置输入为特征数据
	 * 
	 * @return
	 */
	public static int setInputFeature() {
		return JniSetParam(15, 1);
	}

	/**
	 * 设置是否使用PITCH
	 * 
	 * @param bEnable
	 *            是否使用，true/使用，false/不使用
	 * @return
	 */
	public static int setPitchEnable(boolean bEnable) {
		// Maps the boolean to 1 or 0 for parameter 16.
		if (bEnable) {
			return JniSetParam(16, 1);
		} else {
			return JniSetParam(16, 0);
		}
	}

	/**
	 * 设置VAD尾端点参数
	 * 
	 * @param val
	 *            参数值
	 * @return
	 */
	public static int setVadEndPos(int val) {
		return JniSetParam(111, val);
	}

	/**
	 * 设置当前的识别模式
	 * 
	 * @param mode
	 *            识别的方式
	 * @return
	 */
	public static int setRecoMode(int mode) {
		// Writes parameter 109, then 108, and returns only the second result. Mode 1 gives 109=1,
		// 108=0; mode 2 gives 0, 1; mode 3 gives 0, 0; any other mode gives 1, 1.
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

	/**
	 * 场景热词更新
	 * 
	 * @param sceneName
	 *            场景名
	 * @param hotWords
	 *            词条列表
	 * @param weight
	 *            权重
	 * @return
	 */
	public static int setHotWords(String sceneName, String[] hotWords, int weight) {
		int result = JniSetHotWords(sceneName, hotWords, weight);
		return result;
	}

	public static void setTempSceneItem(String name, String items[], String scene) {
		// A non-null scene overrides every later start until destory clears it or it is set to
		// null.
		mTmpScene = scene;
		mTmpLexName = name;
		mTmpLexItem = items;
	}

	/********** 与JNI共用的函数 ***********/
	public static int onJniOpenFile(String filename) {
		// Maps an engine file name to a resource id in mRes.
		return mRes.findResourceId(filename);
	}

	/**
	 * Serves a read in blocks of at most 1024 bytes, each passed to JniOnReadResource with its
	 * offset within the request. Example: length 2500 gives blocks of 1024 at 0, 1024 at 1024 and
	 * 452 at 2048.
	 */
	public static int onJniReadFile(int id, int offset, int length) {
		int readed = 0;
		// 引擎返回的累计读取量
		int total = 0;
		int temp = 0;
		while (readed < length) {
			temp = (length - readed) < 1024 ? (length - readed) : 1024;
			try {
				// The total sums what JniOnReadResource returns, not the bytes requested. An
				// IOException ends the loop and the sum so far is returned.
				total += JniOnReadResource(mRes.readBlock(id, offset + readed, temp), readed, temp);
				readed += temp;
			} catch (IOException e) {
				DebugLog.logWarn(TAG, "onJniReadFile IOException");
				break;
			}
		}
		return total;
	}

	public static String onJniGetMark() {
		// Returns the callback's name, or an empty string when no session is registered.
		if(mCallback!= null){
			return mCallback.getName();
		}else{
			return "";
		}
	}

	/**
	 * Engine entry points. The shown code treats 0 as success for lexicon calls and a positive
	 * value as failure for JniStart and JniRunService.
	 */
	native private static int JniStart(String sceneName);

	native private static int JniStop();

	native private static int JniRunService();

	native private static int JniExitService();

	native private static int JniCreate(String path, int langid);

	native private static int JniDestroy();

	native private static int JniLoadNetwork(String rulePath);

	native private static int JniUnLoadNetwork(String rulePath);

	native private static int JniBeginLexicon(String lexiconName);

	native private static int JniEndLexicon(String lexiconName);

	native private static int JniAddLexiconItem(String itemText, int context_mark);

	native private static int JniAddLexiconItemPhoneme(String itemText, String phoneme, int context_mark);

	native private static int JniGetEngineState();

	native private static int JniGetSlotConfidence(int resIndex, int slotIndex);

	native private static int JniGetSlotNumber(int resIndex);

	native private static int JniGetResCount();

	native private static int JniGetItemNumber(int resIndex, int slotIndex);

	native private static String JniGetSlotName(int resIndex, int slotIndex);

	native private static String JniGetItemText(int resIndex, int slotIndex, int itemIndex);

	native private static int JniGetConfidence(int resIndex);

	native private static int JniGetItemId(int resIndex, int slotIndex, int itemIndex);

	native private static int JniAppendData(byte[] data, int size);

	native private static int JniEndData();

	native private static int JniBuildGrammar(byte[] bnf, int size);

	native private static int JniUpdateGrammar(String scene);

	native private static int JniSetParam(int paramID, int paramVal);

	native private static int JniSetHotWords(String sceneName, String[] hotWords, int weight);

	/**
	 * Called only by onJniReadFile, once for each block of up to 1024 bytes.
	 */
	native private static int JniOnReadResource(byte[] data, int offset, int size);

}
