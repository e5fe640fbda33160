/*
 * Preference values use the application context from AppEnvironment. Persisted values take the
 * caller's context and store key K in the file ".statssdk_K" under its files directory, converted
 * to and from UTF-8 bytes.
 */
package com.iflytek.statssdk.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.iflytek.statssdk.app.AppEnvironment;
import com.iflytek.statssdk.utils.StringCodec;
import com.iflytek.statssdk.utils.lockfile.LockFileUtils;

import java.io.File;

/**
 * Small SDK values: in the SDK's preferences, or persisted in a locked file of their own that
 * other processes of the app read too.
 */
public final class SpStorage {

    private static SharedPreferences prefs() {
        return AppEnvironment.getInstance().getContext().getSharedPreferences("statssdk_sp", Context.MODE_PRIVATE);
    }

    public static String getValue(String key) {
        // Returns null when the key was never written.
        return prefs().getString(key, null);
    }

    public static void putValue(String key, String value) {
        // apply() writes to disk in the background, but a read right after it already sees the new
        // value.
        prefs().edit().putString(key, value).apply();
    }

    public static String getPersistedValue(Context context, String key) {
        return StringCodec.fromUtf8Bytes(LockFileUtils.readFileLocked(new File(context.getFilesDir(), ".statssdk_" + key).getAbsolutePath()));
    }

    public static void putPersistedValue(Context context, String key, String value) {
        byte[] data = StringCodec.toUtf8Bytes(value);
        // When the encoder gives null, the existing file is left as it is.
        if (data != null) {
            LockFileUtils.writeFileLocked(new File(context.getFilesDir(), ".statssdk_" + key).getAbsolutePath(), data);
        }
    }
}
