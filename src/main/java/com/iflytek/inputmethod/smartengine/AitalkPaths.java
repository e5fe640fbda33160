/*
 * Builds fixed paths for speech-recognition library and resource files, and offers a helper that
 * runs a task on a handler's thread with a bounded wait. Each path joins the external storage
 * path, a visible or dot-prefixed app folder and a file name. This happens once, at class load, so
 * a later change of storage location is not picked up.
 */
package com.iflytek.inputmethod.smartengine;

import android.os.Handler;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

public class AitalkPaths {
    public static final String TAG = AitalkPaths.class.getSimpleName();
    /**
     * Ends in a slash, so the file names below are appended directly.
     */
    public static final String SPEECH_DIR = (StorageUtils.getExternalStoragePath() + File.separator + "iFlyIME" + File.separator + "speech/");
    public static String currentDir = SPEECH_DIR;
    public static final String HIDDEN_SPEECH_DIR = (StorageUtils.getExternalStoragePath() + File.separator + ".iFlyIME" + File.separator + "speech/");
    /**
     * Each variant (base, v2, v3, v4, v5 rnn) gets a library and a resource path here, and a
     * matching pair under the hidden folder.
     */
    private static String libPath = (SPEECH_DIR + "libAitalk5.so");
    private static String resPath = (SPEECH_DIR + "libAitalk5_res_cnsms.so");
    private static final String hiddenLibPath = (HIDDEN_SPEECH_DIR + "libAitalk5.so");
    private static final String hiddenResPath = (HIDDEN_SPEECH_DIR + "libAitalk5_res_cnsms.so");
    private static String libPathV2 = (SPEECH_DIR + "libAitalk5_v2.so");
    private static String resPathV2 = (SPEECH_DIR + "libAitalk5_res_cnsms_v2.so");
    private static final String hiddenLibPathV2 = (HIDDEN_SPEECH_DIR + "libAitalk5_v2.so");
    private static final String hiddenResPathV2 = (HIDDEN_SPEECH_DIR + "libAitalk5_res_cnsms_v2.so");
    private static String libPathV3 = (SPEECH_DIR + "libAitalk5_v3.so");
    private static String resPathV3 = (SPEECH_DIR + "libAitalk5_res_cnsms_v3.so");
    private static final String hiddenLibPathV3 = (HIDDEN_SPEECH_DIR + "libAitalk5_v3.so");
    private static final String hiddenResPathV3 = (HIDDEN_SPEECH_DIR + "libAitalk5_res_cnsms_v3.so");
    private static String libPathV4 = (SPEECH_DIR + "libAitalk5_v4.so");
    private static String resPathV4 = (SPEECH_DIR + "libAitalk5_res_cnsms_v4.so");
    private static final String hiddenLibPathV4 = (HIDDEN_SPEECH_DIR + "libAitalk5_v4.so");
    private static final String hiddenResPathV4 = (HIDDEN_SPEECH_DIR + "libAitalk5_res_cnsms_v4.so");
    private static String libPathV5Rnn = (SPEECH_DIR + "libAitalk5_v5_rnn.so");
    private static String resPathV5Rnn = (SPEECH_DIR + "libAitalk5_res_cnsms_v5_rnn.so");
    private static final String hiddenLibPathV5Rnn = (HIDDEN_SPEECH_DIR + "libAitalk5_v5_rnn.so");
    private static final String hiddenResPathV5Rnn = (HIDDEN_SPEECH_DIR + "libAitalk5_res_cnsms_v5_rnn.so");
    private static String libNameV5Rnn = "libAitalk5_v5_rnn";
    private static String resNameV5Rnn = "libAitalk5_res_cnsms_v5_rnn";
    private static String defaultDir = SPEECH_DIR;
    private static String hiddenDefaultDir = HIDDEN_SPEECH_DIR;

    // Posts the task to the handler's thread and waits up to 20 seconds for its result.
    public static Object runWithTimeout(Handler handler, final Callable<Object> task) {
        // Without a handler nothing is posted and null is returned at once.
        if (handler != null) {
            FutureTask<Object> futureTask = new FutureTask<>(task);
            handler.post(futureTask);
            try {
                // Timeout, interruption and task exceptions all yield null too, so a task that
                // returns null looks like a failure. The future is not cancelled, so a timed-out
                // task may still run later. On the handler's own thread this wait always times
                // out.
                return futureTask.get(20000L, TimeUnit.MILLISECONDS);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }
}
