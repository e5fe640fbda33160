/*
 * Holds speech session settings as public mutable fields that callers fill in and read, plus a few
 * derived queries. Construction keeps the application context and obtains a DeviceInfo instance
 * from it. loadConfigFile can override the SMS grammar and parameters from a small text file, and
 * getGrammarPath builds a NUL-terminated grammar path for a session item.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 加载语音相关配置
 */
public final class SpeechConfig {

	private static final String CONFIG_PATH = File.separator + "sdcard" + File.separator + "iFlytekIME.cfg";

	public String localGrammar;

	public String userId;
	public String serverHost;
	public String serverPath;
	public int timeout = 3000;
	public int engineType;
	public String language;
	public int mode = 0;
	public int sampleRate;

	public int retryCount;

	public String serverAddress = null;

	public String cloudGrammar;
	private String smsGrammar = null;
	public String smsParams = null;

	public boolean debugEnabled = false;

	public boolean vadEnabled = false;

	public boolean punctuationEnabled = false;

	public boolean resultCacheEnabled = false;

	public Context context;

	public DeviceInfo configCache;

	public boolean configLoaded = false;
	/**
	 * The recognition language (scene) of the session, set through the recognizer's sub-code 1.
	 */
	public int scene;
	public boolean wpgsEnabled;
	public boolean acpEnabled;
	public boolean wbestEnabled;
	public boolean prsEnabled;
	public int vadEos;
	public int individuation;
	public int inputType;
	public int inputAction;
	public String authId;
	public String inputPackage;

	public SpeechConfig(Context context) {
		// The argument must be non-null; only the application context is kept, so a shorter-lived
		// context passed in is not retained.
		this.context = context.getApplicationContext();
		configCache = DeviceInfo.getInstance(this.context);
	}

	public static String getGrammarPath(String _item) {
		// Defaults to a lone NUL terminator; only the url item maps to a file path, and that path
		// also ends with NUL.
		String _result = "\0";

		if (ItemType.url.toString().equals(_item)) {
			_result = "file:///c:/url.abnf" + "\0";
		}

		if (DebugLog.isEnabled()) {
			DebugLog.logDebug("MscConfig", "sessBegin grammar = " + _result);
		}

		return _result;
	}

	public final void loadConfigFile() {
		File _config = new File(CONFIG_PATH);
		if (!_config.exists()) {
			// 文件不存在
			return;
		}

		FileInputStream _input = null;
		byte[] _buffer = new byte[1024];

		try {
			_input = new FileInputStream(_config);
			// A single read of at most 1024 bytes, so anything past that is ignored; on a read
			// error the buffer stays all zero bytes and no line matches below.
			_input.read(_buffer);

		} catch (FileNotFoundException ex) {
			if (DebugLog.isEnabled()) {
				DebugLog.logErrorWithException("MscConfig", "getServerCfg FileNotFoundException", ex);
			}

		} catch (IOException ex) {
			if (DebugLog.isEnabled()) {
				DebugLog.logErrorWithException("MscConfig", "getServerCfg IOException", ex);
			}

		} finally {

			if (_input != null) {
				try {
					_input.close();

				} catch (IOException e1) {
					// Empty
				}
			}
		}

		// Decoded with the platform default charset and split on CRLF only; unused buffer bytes
		// become NUL characters at the end of the last line, and trim removes them.
		String[] _temp = new String(_buffer).split("\r\n");

		for (int i = 0; i < _temp.length; i++) {

			// 语法设置
			if (-1 != _temp[i].indexOf("SmsGrammar")) {

				// A line containing both keys is handled as SmsGrammar. The value is everything
				// after the first '=', trimmed and NUL-terminated, e.g. "SmsParams = a=b " gives
				// "a=b\0"; a line without '=' is skipped.
				int _index = _temp[i].indexOf("=");
				if (-1 == _index)
					continue;

				smsGrammar = _temp[i].substring(_index + 1);
				smsGrammar = smsGrammar.trim() + "\0";

			} else if (-1 != _temp[i].indexOf("SmsParams")) {
				int _index = _temp[i].indexOf("=");
				if (-1 == _index)
					continue;

				smsParams = _temp[i].substring(_index + 1);
				smsParams = smsParams.trim() + "\0";
			}
		}
	}

	public final String getLocalGrammar() {
		// Both an empty string and null come back as null, so callers need only a null check.
		if (TextUtils.isEmpty(localGrammar)) {
			return null;
		}

		return localGrammar;
	}

	public final boolean isOnlineType() {
		return engineType == 3 || engineType == 5 || engineType == 6;
	}

	/**
	 * No VIP entitlement is held on this device; only a user auth id selects the VIP entity.
	 */
	public final boolean hasVipAccess() {
		return false;
	}
}
