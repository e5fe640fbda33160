/*
 * Static Java front end to a native voice activity detection library that keeps one native handle
 * in a static field. A caller first runs init, which loads the library, creates the handle for a
 * 16000 sample rate and applies default parameters. Audio is then fed with appendAudio, results
 * are read with fetchResult, input is closed with endAudio, and reset can be called between
 * sessions. Most wrappers return 0 and do nothing while the handle is 0, which holds before init
 * or after a failed initialization.
 */
package com.iflytek.vad;

import android.content.Context;

import com.iflytek.inputmethod.smartengine.NativeLibLoader;
import com.iflytek.inputmethod.smartengine.DebugLog;

/**
 * Vad2语音活动检测组件。
 */
public class Vad2 {
    private static final int[] loadKey = {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};
	/**
	 * Zero means no native instance is available, and init stores here the value returned by
	 * JniInitialize.
	 */
	private static int handle = 0;

	/**
	 * 获取库的版本号。
	 */
	public static long getLibVersion(Context context) { 
		// The library must be loaded first because native methods are bound only once it is
		// loaded.
		loadLibrary(context);
        long currentVersion = 0L;
        try {
        	currentVersion = JniGetParam(256);
        } catch (Exception e) {
        	currentVersion = JniGetParam(256);
        }
		return currentVersion;
	}
	
	/**
	 * 初始化VAD参数。
	 */
	public static void init(Context context) {
        loadLibrary(context);

        try {
            // If the first call throws an exception, one more identical call is made and any
            // exception from it propagates.
            handle = JniInitialize(16000);
        } catch (Exception e) {
        	handle = JniInitialize(16000);
        }
        
		// Defaults are applied only when a non-zero handle exists, and setParam also ignores calls
		// while the handle is 0.
		if (0 != handle) {
			// 设置默认参数
			setParam(0, 3000);
			setParam(1, 1500);
			setParam(3, 60000);
			setParam(5, 0);
			setParam(4, 1);
			setParam(6, 1);
		}        

		if (DebugLog.isEnabled()) {
			DebugLog.logDebug("Vad2", "initialize leave handle=" + handle);
		}
	}
	
	/**
	 * 设置静音超时时间。
	 * @param time 时间(ms)
	 */
	public static int setSilenceTimeout(int time) {
    	return setParam(1, time);
	}

	/**
	 * 设置最大语音时长。
	 */
	public static int getMaxSpeechTime() {
    	// Sets parameter 3 to 60000, the same value init applies, and returns the native result
    	// code rather than reading any value.
    	return setParam(3, 60000);
	}
	
	/**
	 * 开启特征输出。
	 */
	public static int enableFeatureOutput() {
    	return setParam(6, 1);
	}
	
	/**
	 * 关闭特征输出。
	 */
	public static int disableFeatureOutput() {
    	return setParam(6, 0);
	}
	
	/**
	 * 重置
	 */
    public static void reset() {
		if (0 != handle) {
			JniReset(handle);
		}
	}
	
    /**
     * 输入音频数据。
     * @param audioData 音频数据
     * @param dataSize 音频大小
     * @param result 输出结果
     * @return 错误码
     */
	public static int appendAudio(byte[] audioData, int dataSize, VadResult result) {
		// With no handle, result is left untouched and 0 is returned.
		if (0 == handle)
			return 0;
		int code = JniAppendData(handle, audioData, dataSize);
		result.volume = JniCalcVolum();
		return code;
	}

	/**
	 * 获取结果数据
	 */
	public static int fetchResult(VadResult result) {
		// A status of 11 sets all three arrays to null, and any other status refreshes them from
		// the native side, so data from an earlier call is never left in result.
		result.status = JniFixFetchData(handle);
		if (11 != result.status) {
			result.wavData = JniGetWavData();
			result.featureData = JniGetFeatureData();
			result.cmpFeatureData = JniGetCmpFeatureData();
		} else {
			result.wavData = null;
			result.featureData = null;
			result.cmpFeatureData = null;
		}
		return result.status;
	}

	/**
	 * 设置参数
	 */
	private static int setParam(int paramId, int paramValue) {
		if (0 == handle)
			return 0;
		int code = JniSetParam(handle, paramId, paramValue);

		if (DebugLog.isEnabled()) {
			DebugLog.logDebug("Vad2", "setParam " + paramId + " ret=" + code);
		}

		return code;
	}

	/**
	 * 结束数据输入。
	 */
	public static int endAudio() {
		if (0 == handle)
			return 0;
		int ret = JniEndAudioData(handle);
		if (DebugLog.isEnabled()) {
			DebugLog.logDebug("Vad2", "JniEndAudioData leave ret=" + ret);
		}
		return ret;
	}

	/**
	 * 加载so库
	 */
	private static synchronized void loadLibrary(Context context) {
        // synchronized together with the libLoaded flag lets at most one thread load at a time and
        // skips loading once it has succeeded; a false return leaves the flag unset, so a later
        // call tries again.
        if (!libLoaded) {
            try {
                libLoaded = NativeLibLoader.loadNative(context, "vadLib-v5", JNI_VERSION, loadKey);
            } catch (Exception e) {
                libLoaded = NativeLibLoader.loadNative(context, "vadLib-v5", JNI_VERSION, loadKey);
            }
        }
    }

    private static boolean libLoaded = false;

	private static final long JNI_VERSION = 83068L;

	/**
	 * Vad语音活动检测结果。
	 */
	public static final class VadResult {
		public int status;
		public int volume;
		public byte[] wavData;
		public byte[] featureData;
		public byte[] cmpFeatureData;
	}

    public static native int JniAppendData(int handle, byte[] data, int start);
    public static native int JniEndAudioData(int handle);
    public static native int JniFixFetchData(int handle);
    public static native byte[] JniGetWavData();
    public static native byte[] JniGetFeatureData();
    public static native byte[] JniGetCmpFeatureData();
    public static native int JniCalcVolum();
    public static native int JniSetParam(int handle, int param, int value);
    public static native long JniGetParam(int param);
    public static native int JniInitialize(int sampleRate);
    public static native void JniUninitialize(int handle);
    public static native void JniReset(int handle);
    public static native int JniGetLastSpeechFirstOut(int key);
    public static native int JniGetLastSpeechPosStart(int key);
    public static native int JniGetLastSpeechPosEnd(int key);
    public static native int JniGetLastSpeechQuality(int key);
    public static native int JniCheckNeonCpu();
}
