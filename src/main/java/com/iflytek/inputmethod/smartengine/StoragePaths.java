/*
 * Builds file paths for the engine. Fixed paths sit under a directory on external storage and are
 * computed once when the class initialises; per-app paths sit under the context's internal files
 * directory. getUserBinPath and getBlacklistPath create the shared user directory before
 * returning, while the other getters return a path without touching the file system.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public final class StoragePaths
{
	/**
	 * These constants call Environment.getExternalStorageDirectory during class initialisation, so
	 * the first use of any member of this class evaluates all of them.
	 */
	public static final String userDir = Environment.getExternalStorageDirectory().getAbsolutePath()
	        + File.separator + "iFlyIME" + File.separator + "puser";
	public static final String userBinPath = Environment.getExternalStorageDirectory().getAbsolutePath()
	        + File.separator + "iFlyIME" + File.separator + "puser" + File.separator + "user.bin";
	public static final String blacklistPath = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ File.separator + "iFlyIME" + File.separator + "puser" + File.separator + "blacklist.bin";
    public static final String smartDir = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "iFlyIME" + File.separator + "smart";
    /**
     * Built from smartDir rather than from the storage root, so this path always sits inside that
     * directory.
     */
    public static final String crashLogPath = smartDir + File.separator + "smart_crash.log";

	public static final String uncaughtLogPath = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ File.separator + "FlyIMEUncaughtException.log";
	public static final String exceptionZipPath = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ File.separator + "SmartException.zip";
    
	public static final String emoBackupPath = Environment.getExternalStorageDirectory().getAbsolutePath()
	        + File.separator + "iFlyIME" + File.separator + "emo_backup.json";
	public static final String emoRecoverPath = Environment.getExternalStorageDirectory().getAbsolutePath()
	        + File.separator + "iFlyIME" + File.separator + "emo_recover.json";
	
	public static final String phaBackupPath = Environment.getExternalStorageDirectory().getAbsolutePath()
	        + File.separator + "iFlyIME" + File.separator + "pha_backup.json";
	
	public static final String phaRecoverPath = Environment.getExternalStorageDirectory().getAbsolutePath()
	        + File.separator + "iFlyIME" + File.separator + "pha_recover.json";
	
	public static final String speechDictPath = Environment.getExternalStorageDirectory().getAbsolutePath()
	        + File.separator + "iFlyIME" + File.separator + "speech_dict.json";
	
	/**
	 * Ends in an underscore with no extension, so it only names a file once a suffix is appended.
	 */
	public static final String douTuPrefix =Environment .getExternalStorageDirectory().getAbsolutePath()
			                    + File.separator + "iFlyIME" + File.separator + "dou_tu_" ;
    public static String getCrashLogPath()
    {
       
        return crashLogPath;
    }

	public static String getUserDictPath(Context context)
	{
		return getFilePath(context, "user_dict.dic");
	}

	public static String getHotDictPath(Context context)
	{
		return getFilePath(context, "hot_dict.dic");
	}

	public static String getUserAssPath(Context context)
	{
		return getFilePath(context, "userAss_new.bin");
	}

	public static String getUserAssLegacyPath(Context context)
	{
		return getFilePath(context, "userAss.bin");
	}

	public static String getCphrasePath(Context context)
	{
		return getFilePath(context, "cphrase");
	}

	/**
	 * Falls back to a path built from the package name when getFilesDir returns null. For example,
	 * package a.b with fileName x yields /data/data/a.b/files/x.
	 */
	public static String getFilePath(Context context, String fileName)
	{
		String filePath = (null != context.getFilesDir()) ? context.getFilesDir().getAbsolutePath() : "/data/data/"
		        + context.getPackageName() + "/files";

		return filePath + File.separator + fileName;
	}

	/**
	 * The same path is returned whether or not mkdirs succeeds; mkdirs also creates any missing
	 * parent directories.
	 */
	public static String getUserBinPath()
    {
        File dir = new File(userDir);
        if (!dir.exists())
        {
            dir.mkdirs();
        }
        return userBinPath;
    }

	/**
	 * Uses the same directory step as getUserBinPath, since both files live in userDir.
	 */
	public static String getBlacklistPath() {
		File dir = new File(userDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return blacklistPath;
	}
}
