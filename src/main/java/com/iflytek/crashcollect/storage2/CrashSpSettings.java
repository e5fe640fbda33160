/*
 * Stores crash-collector counters in SharedPreferences: one fixed file "crash_sdk_startup_count"
 * holds named int settings, and per-day files named "crash_sdk_bug_count" plus a bug's crashday
 * hold one int per bug id. Each static method opens the preference file afresh through the private
 * constructor and writes with a synchronous commit. Any Throwable is swallowed and logged only
 * when DebugLog is enabled, so a failed read falls back to the caller's default.
 * clearBugSettingsFiles prunes the per-day files by scanning the app's shared_prefs directory,
 * relying on preference files being stored there under the same names.
 */
package com.iflytek.crashcollect.storage2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.iflytek.crashcollect.CrashCollector;
import com.iflytek.crashcollect.bug.BugEntity;
import com.iflytek.inputmethod.smartengine.DebugLog;
import com.iflytek.inputmethod.smartengine.DateUtil;

import java.io.File;

public class CrashSpSettings {
   /**
    * Wraps exactly one preference file, chosen by name when the instance is built.
    */
   private SharedPreferences prefs;

   private CrashSpSettings(Context context, String name) {
      // Mode 0 is Context.MODE_PRIVATE, so the file is readable only by this app.
      this.prefs = context.getSharedPreferences(name, 0);
   }

   private static CrashSpSettings openPrefs(Context context, String name) {
      return new CrashSpSettings(context, name);
   }

   public static void setBugCount(Context context, BugEntity bug, int count) {
      try {
         // The file name embeds crashday, so the same bugid keeps an independent count for each
         // day, and a crash on another day starts again from the caller's default.
         CrashSpSettings settings = openPrefs(context, "crash_sdk_bug_count" + bug.crashday);
         SharedPreferences.Editor editor = settings.prefs.edit();
         editor.putInt(bug.bugid, count);
         // commit() writes synchronously and its boolean result is ignored, so a write that fails
         // without throwing goes unnoticed.
         editor.commit();
      } catch (Throwable e) {
         if (DebugLog.isEnabled()) {
            DebugLog.logErrorWithException("crashcollector_CrashSpSettings", "setBugCount(" + bug.bugid + ", " + count + ")", e);
         }
      }

   }

   public static void setSetting(Context context, String key, int value) {
      try {
         CrashSpSettings settings = openPrefs(context, "crash_sdk_startup_count");
         SharedPreferences.Editor editor = settings.prefs.edit();
         editor.putInt(key, value);
         editor.commit();
      } catch (Throwable e) {
         if (DebugLog.isEnabled()) {
            DebugLog.logErrorWithException("crashcollector_CrashSpSettings", "setSetting(" + key + ", " + value + ")", e);
         }
      }

   }

   public static int getSetting(Context context, String key, int defaultvalue) {
      // Preset to the default so an exception while opening or reading still returns the caller's
      // fallback.
      int value = defaultvalue;

      try {
         CrashSpSettings settings = openPrefs(context, "crash_sdk_startup_count");
         value = settings.prefs.getInt(key, defaultvalue);
      } catch (Throwable e) {
         if (DebugLog.isEnabled()) {
            DebugLog.logErrorWithException("crashcollector_CrashSpSettings", "getSetting()", e);
         }
      }

      return value;
   }

   public static int getBugCount(Context context, BugEntity bug, int defaultvalue) {
      int value = defaultvalue;

      try {
         CrashSpSettings settings = openPrefs(context, "crash_sdk_bug_count" + bug.crashday);
         // A missing key returns defaultvalue, and a key holding a non-int makes getInt throw,
         // which is caught below and also yields defaultvalue.
         value = settings.prefs.getInt(bug.bugid, defaultvalue);
      } catch (Throwable e) {
         if (DebugLog.isEnabled()) {
            DebugLog.logErrorWithException("crashcollector_CrashSpSettings", "getBugCount()", e);
         }
      }

      return value;
   }

   public static void removeStartupSetting(Context context, String key) {
      removeSetting(context, "crash_sdk_startup_count", key);
   }

   public static void removeSetting(Context context, String shardName, String key) {
      try {
         // A null or empty key is skipped, so no file is opened or rewritten.
         if (!TextUtils.isEmpty(key)) {
            CrashSpSettings settings = openPrefs(context, shardName);
            SharedPreferences.Editor editor = settings.prefs.edit();
            editor.remove(key);
            editor.commit();
         }
      } catch (Throwable e) {
         if (DebugLog.isEnabled()) {
            DebugLog.logErrorWithException("crashcollector_CrashSpSettings", "removeSetting(" + key + ")", e);
         }
      }

   }

   /** Deletes the per-day bug count preference files of every day except today. */
   public static void clearBugSettingsFiles() {
      if (DebugLog.isEnabled()) {
         DebugLog.logDebug("crashcollector_CrashSpSettings", "clearBugSettingsFile");
      }

      Context mContext = CrashCollector.getContext();
      // Builds the shared_prefs path by hand from the package name, and only files found here are
      // considered.
      File settingFileDir = new File("/data/data/" + mContext.getPackageName() + "/" + "shared_prefs");
      if (settingFileDir.exists() && settingFileDir.isDirectory()) {
         File[] fileList = settingFileDir.listFiles();
         if (fileList != null && fileList.length != 0) {
            File[] entries = fileList;
            int count = fileList.length;

            for(int index = 0; index < count; ++index) {
               File file = entries[index];
               String filename = file.getName();
               // Matches by prefix, so every per-day bug count file is a candidate whatever its
               // crashday suffix.
               if (!TextUtils.isEmpty(filename) && filename.startsWith("crash_sdk_bug_count")) {
                  String today = DateUtil.formatTime("yyyy-MM-dd", System.currentTimeMillis());
                  // A file survives only if its name contains today's date formatted as
                  // yyyy-MM-dd, so a suffix written in any other date form is deleted as well.
                  if (!filename.contains(today)) {
                     if (DebugLog.isEnabled()) {
                        DebugLog.logDebug("crashcollector_CrashSpSettings", "clearSettingsFile|filename =" + filename);
                     }

                     // The delete result is ignored, and a file that cannot be removed stays until
                     // the next call.
                     file.delete();
                  }
               }
            }
         }

      }
   }
}
