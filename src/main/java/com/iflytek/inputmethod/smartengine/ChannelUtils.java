/*
 * Works out the app's eight-digit numeric channel code from its own APK file and caches it in
 * static state. getChannel is the synchronized entry point: it calls resolveChannel, which checks
 * the APK path and then reads on a pooled thread, waiting up to one second. That thread first
 * decrypts a block at the end of the APK. If that gives no valid code, it decrypts part of a
 * META-INF entry name, and a valid result sets channelCode and channelLoaded. Invalid content is
 * reported as a WrongChannelException carrying JSON built from the shared logParams map, and every
 * result travels as a pair of status code and channel.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONObject;

import com.iflytek.statssdk.utils.crypto.CryptoUtil;

public final class ChannelUtils {

    /**
     * Status codes carried as the first element of each result pair; 200 marks success and
     * lastCode starts at codeNone. They are mutable statics, so comparisons read their current
     * values.
     */
    public static int codeNone = -1;
    public static int codeError = 100;
    public static int codeReadFailed = 101;
    public static int codeInterrupted = 102;
    public static int codeTimeout = 103;
    public static int codeExecution = 104;
    public static int codeNoApk = 105;
    public static int codeNoFile = 106;
    public static int codeBadContent = 107;
    public static int codeEmptyChannel = 109;
    public static int codeBadLength = 110;
    public static int codeInvalidChannel = 111;
    public static int codeZipFailed = 112;
    public static int codeSuccess = 200;

    /**
     * Returned when the APK cannot be found or the read does not finish normally (no path, no
     * file, interruption, execution failure, timeout, zip failure). Unlike CHANNEL_UNSECURE, it
     * still lets getChannel try again.
     */
    private static final String DEFAULT_CHANNEL = "01014000";

    /**
     * Returned when channel data exists but is undecryptable, empty, the wrong length or not
     * numeric; once lastChannel holds it, getChannel stops retrying.
     */
    private static final String CHANNEL_UNSECURE = "01014001";

    private static final String CRASHHELPER_TAG = "ChannelUtils";

    //渠道号是否已成功读取
    private static volatile boolean channelLoaded = false;
    /**
     * Meaningful only once channelLoaded is true. The pool thread writes it before the volatile
     * flag, so under the Java memory model a reader that sees the flag set also sees this value.
     */
    private static String channelCode = DEFAULT_CHANNEL;

    /**
     * Counts resolve attempts; since the check is retryCount > 5 and the count rises after each
     * attempt, at most six attempts run (counts 0 through 5).
     */
    private static int retryCount = 0;
    /**
     * Pair from the most recent attempt, repeated once retries are used up or the channel was
     * judged unsecure.
     */
    private static int lastCode = codeNone;
    private static String lastChannel = DEFAULT_CHANNEL;

    /**
     * A cached success returns at once. Otherwise each call makes one more attempt until six have
     * run or a result carried CHANNEL_UNSECURE, and the last pair is repeated after that. A
     * timed-out read can still finish on the pool thread and set channelLoaded, so a later call
     * may report success after a failure was returned.
     */
    public static synchronized Pair<Integer, String> getChannel(Context context) {
        if (channelLoaded) {
            logCode(codeSuccess, channelCode);
            return new Pair<Integer, String>(codeSuccess, channelCode);
        }
        if (retryCount > 5 || CHANNEL_UNSECURE.equals(lastChannel)) {
            return new Pair<Integer, String>(lastCode, lastChannel);
        }
        Pair<Integer, String> resolveRet = resolveChannel(context);
        if (resolveRet != null) {
            lastCode = resolveRet.first;
            lastChannel = resolveRet.second;
        }
        // The count rises even on success; it only matters while channelLoaded stays false.
        retryCount++;
        return new Pair<Integer, String>(lastCode, lastChannel);
    }

    /**
     * The path and existence checks run on the caller's thread, so the pool read starts only when
     * the APK file exists; every outcome is passed to logCode.
     */
    private static synchronized Pair<Integer, String> resolveChannel(final Context context) {
        String apkPath = getApkPath(context);
        if (TextUtils.isEmpty(apkPath)) {
            logCode(codeNoApk, DEFAULT_CHANNEL);
            return new Pair<Integer, String>(codeNoApk, DEFAULT_CHANNEL);
        }
        File apkFile = new File(apkPath);
        if (!apkFile.exists()) {
            logCode(codeNoFile, DEFAULT_CHANNEL);
            return new Pair<Integer, String>(codeNoFile, DEFAULT_CHANNEL);
        }

        Pair<Integer, String> readResult = readChannelAsync(context);
        logCode(readResult.first, readResult.second);
        return readResult;
    }

    /**
     * Runs both readers on ThreadManager's cached pool and waits at most one second. The task is
     * not cancelled on timeout, so it keeps running and may still set channelCode and
     * channelLoaded later. A Throwable escaping call() surfaces as ExecutionException, and each
     * exception maps to its own code with DEFAULT_CHANNEL.
     */
    private static Pair<Integer, String> readChannelAsync(final Context context) {
        FutureTask<Pair<Integer, String>> futureTask = new FutureTask<Pair<Integer, String>>(
                new Callable<Pair<Integer, String>>() {
                    @Override
                    public Pair<Integer, String> call() {
                        Pair<Integer, String> apkFirstResult = readFromApkTail(context);
                        // A null or non-success tail result falls through to the zip-entry reader,
                        // whose pair, success or failure, becomes the task result.
                        if (apkFirstResult == null || apkFirstResult.first != codeSuccess) {
                            apkFirstResult = readFromZipEntries(context);
                            if (apkFirstResult != null && apkFirstResult.first == codeSuccess) {
                                channelCode = apkFirstResult.second;
                                channelLoaded = true;
                            }
                        } else {
                            channelCode = apkFirstResult.second;
                            channelLoaded = true;
                        }
                        return apkFirstResult;
                    }
                });
        ThreadManager.getCachedPool().execute(futureTask);
        Pair<Integer, String> futureResult;
        try {
            futureResult = futureTask.get(1, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // Here and throughout, crash reports go out only when crash logging is on and debug
            // logging is off.
            if (CrashLogProxy.isEnabled() && !DebugLog.isEnabled()) {
                CrashLogProxy.reportException(e);
            }
            futureResult = new Pair<Integer, String>(codeInterrupted, DEFAULT_CHANNEL);
        } catch (ExecutionException e) {
            if (CrashLogProxy.isEnabled() && !DebugLog.isEnabled()) {
                CrashLogProxy.reportException(e);
            }
            futureResult = new Pair<Integer, String>(codeExecution, DEFAULT_CHANNEL);
        } catch (TimeoutException e) {
            if (CrashLogProxy.isEnabled() && !DebugLog.isEnabled()) {
                CrashLogProxy.reportException(e);
            }
            futureResult = new Pair<Integer, String>(codeTimeout, DEFAULT_CHANNEL);
        }
        return futureResult;
    }

    /**
     * A null context gives null, which resolveChannel turns into codeNoApk.
     */
    private static String getApkPath(Context context) {
        return context != null ? context.getApplicationInfo().sourceDir : null;
    }

    // The APK ends with a 2-byte little-endian length, preceded by that many bytes of encrypted channel data.
    private static Pair<Integer, String> readFromApkTail(Context context) {
        // Returns the decrypted pair only when its text is eight characters, all digits. Every
        // other outcome, including I/O errors, returns null so that the zip reader is tried.
        // Invalid content is also reported with the Base64 of the file's last 20 bytes in the log
        // JSON.
        if (DebugLog.isEnabled()) {
            DebugLog.logDebug(CRASHHELPER_TAG, "readApkFirst");
        }
        File apkFile = new File(getApkPath(context));
        RandomAccessFile apkFileRd = null;
        long fileLength;
        byte[] tail;
        int versionID;

        try {
            apkFileRd = new RandomAccessFile(apkFile, "r");
            fileLength = apkFileRd.length();
            tail = new byte[2];
            // A file shorter than two bytes makes this offset negative, so seek throws and the
            // catch below handles it.
            apkFileRd.seek(fileLength - 2);
            apkFileRd.readFully(tail);

            ByteBuffer byteBuffer = ByteBuffer.allocate(2);
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            byteBuffer.put(tail[0]);
            byteBuffer.put(tail[1]);
            // Example: tail bytes 0x10, 0x00 read as 16, so the 16 bytes just before them are
            // decrypted. A stored value above 32767 comes out negative; allocating the array then
            // throws and the method returns null.
            versionID = (int) byteBuffer.getShort(0);

            // A zero length means there is no channel block, so it is reported and null returned.
            if (versionID == 0) {
                String str64 = readTailBase64(apkFileRd);
                String log = buildLogJson(context, versionID, str64);
                if (DebugLog.isEnabled()) {
                    DebugLog.logDebug(CRASHHELPER_TAG, "CrashHelper record: " + log);
                }
                if (CrashLogProxy.isEnabled() && !DebugLog.isEnabled()) {
                    CrashLogProxy.reportException(new WrongChannelException(log));
                }
                return null;
            }

            tail = new byte[versionID];
            apkFileRd.seek(fileLength - 2 - versionID);
            apkFileRd.readFully(tail);

            Pair<Integer, String> decrptResult = decryptChannel(tail, "YOUR_CHANNEL_TAIL_KEY");
            // decryptChannel marks every failure with CHANNEL_UNSECURE, so this branch covers
            // decryption errors and empty text.
            if (CHANNEL_UNSECURE.equals(decrptResult.second)) {
                if (DebugLog.isEnabled()) {
                    DebugLog.logDebug(CRASHHELPER_TAG, "CrashHelper record: " + logParams);
                }
                String str64 = readTailBase64(apkFileRd);
                String log = buildLogJson(context, versionID, str64);
                if (CrashLogProxy.isEnabled() && !DebugLog.isEnabled()) {
                    CrashLogProxy.reportException(new WrongChannelException(log));
                }
                return null;
            }
            // A channel is accepted only if it has exactly eight characters and, per the next
            // check, all of them are digits.
            if (decrptResult.second == null || decrptResult.second.length() != 8) {
                if (DebugLog.isEnabled()) {
                    DebugLog.logDebug(CRASHHELPER_TAG, "CrashHelper record: " + logParams);
                }
                String str64 = readTailBase64(apkFileRd);
                String log = buildLogJson(context, versionID, str64);
                if (CrashLogProxy.isEnabled() && !DebugLog.isEnabled()) {
                    CrashLogProxy.reportException(new WrongChannelException(log));
                }
                return null;
            }
            boolean isNumric = StringUtil.isNumeric(decrptResult.second);
            if (!isNumric) {
                if (DebugLog.isEnabled()) {
                    DebugLog.logDebug(CRASHHELPER_TAG, "CrashHelper record: " + logParams);
                }
                String str64 = readTailBase64(apkFileRd);
                String log = buildLogJson(context, versionID, str64);
                if (CrashLogProxy.isEnabled() && !DebugLog.isEnabled()) {
                    CrashLogProxy.reportException(new WrongChannelException(log));
                }
                return null;
            }
            return decrptResult;
        } catch (Throwable t) {
            if (CrashLogProxy.isEnabled() && !DebugLog.isEnabled()) {
                CrashLogProxy.reportException(t);
            }
        } finally {
            // The file is closed on every path, including the early returns above.
            if (apkFileRd != null) {
                try {
                    apkFileRd.close();
                } catch (Exception e) {
                    if (CrashLogProxy.isEnabled() && !DebugLog.isEnabled()) {
                        CrashLogProxy.reportException(e);
                    }
                }
            }
        }
        return null;
    }

    // The channel is encoded in the name of an entry "META-INF/cl_<channel>.MF".
    private static Pair<Integer, String> readFromZipEntries(Context context) {
        // Scans the APK as a zip and takes the first entry whose name starts with META-INF/cl_.
        // The zip is closed before the name is decoded. Failure to open or scan gives
        // codeZipFailed with DEFAULT_CHANNEL, and bad content gives CHANNEL_UNSECURE with a
        // specific code.
        if (DebugLog.isEnabled()) {
            DebugLog.logDebug(CRASHHELPER_TAG, "readApkSecond");
        }
        String sourceDir = context.getApplicationInfo().sourceDir;
        ZipFile zipFile = null;
        Pair<Integer, String> apkFirstResult;
        String entryName = "";
        try {
            zipFile = new ZipFile(sourceDir);
            Enumeration<? extends ZipEntry> entriesEnum = zipFile.entries();
            while (entriesEnum.hasMoreElements()) {
                ZipEntry nextElement = entriesEnum.nextElement();
                String name = nextElement.getName();
                if (name.startsWith("META-INF/cl_")) {
                    entryName = name;
                    break;
                }
            }
        } catch (Throwable e) {
            if (CrashLogProxy.isEnabled() && !DebugLog.isEnabled()) {
                CrashLogProxy.reportException(e);
            }
            apkFirstResult = new Pair<Integer, String>(codeZipFailed, DEFAULT_CHANNEL);
            return apkFirstResult;
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e3) {
                    if (CrashLogProxy.isEnabled() && !DebugLog.isEnabled()) {
                        CrashLogProxy.reportException(e3);
                    }
                }
            }
        }
        // Example: META-INF/cl_abc.MF becomes META-INF/cl_abc, which splits on underscores into
        // META-INF/cl and abc, so abc is decrypted. An underscore inside the encoded part would
        // cut it short there, and replace strips every .MF occurrence, not only the suffix.
        if (!TextUtils.isEmpty(entryName) && entryName.contains(".MF")) {
            entryName = entryName.replace(".MF", "");
            String[] split = entryName.split("_");
            // Example: META-INF/cl_.MF leaves META-INF/cl_, and split drops the trailing empty
            // string, leaving one element.
            if (split == null || split.length < 2) {
                String log = buildLogJson(context, entryName.length(), null);
                if (DebugLog.isEnabled()) {
                    DebugLog.logDebug(CRASHHELPER_TAG, "CrashHelper record: " + log);
                }
                if (CrashLogProxy.isEnabled() && !DebugLog.isEnabled()) {
                    CrashLogProxy.reportException(new WrongChannelException(log));
                }
                return new Pair<Integer, String>(codeBadContent, CHANNEL_UNSECURE);
            }
            String encrpytChannel = split[1];
            String decrptChannel;
            try {
                // decryptChannelName catches its own exceptions and returns null, which leads to
                // codeBadLength with a logged length of 0.
                decrptChannel = decryptChannelName(encrpytChannel);
            } catch (Exception e2) {
                apkFirstResult = new Pair<Integer, String>(codeError, CHANNEL_UNSECURE);
                return apkFirstResult;
            }
            // Eight digits give codeSuccess, eight characters with a non-digit give
            // codeInvalidChannel, and null or any other length gives codeBadLength.
            if (decrptChannel != null && decrptChannel.length() == 8) {
                boolean isNumric = StringUtil.isNumeric(decrptChannel);
                if (!isNumric) {
                    if (DebugLog.isEnabled()) {
                        DebugLog.logDebug(CRASHHELPER_TAG, "CrashHelper record: " + logParams);
                    }
                    String log = buildLogJson(context, decrptChannel.length(), null);
                    if (CrashLogProxy.isEnabled() && !DebugLog.isEnabled()) {
                        CrashLogProxy.reportException(new WrongChannelException(log));
                    }
                    return new Pair<Integer, String>(codeInvalidChannel, CHANNEL_UNSECURE);
                }
                apkFirstResult = new Pair<Integer, String>(codeSuccess, decrptChannel);
                return apkFirstResult;
            }
            if (DebugLog.isEnabled()) {
                DebugLog.logDebug(CRASHHELPER_TAG, "CrashHelper record: " + logParams);
            }
            String log = buildLogJson(context, decrptChannel == null ? 0 : decrptChannel.length(), null);
            if (CrashLogProxy.isEnabled() && !DebugLog.isEnabled()) {
                CrashLogProxy.reportException(new WrongChannelException(log));
            }
            return new Pair<Integer, String>(codeBadLength, CHANNEL_UNSECURE);
        }
        // Reached when no META-INF/cl_ entry exists or its name lacks .MF.
        String log = buildLogJson(context, 0, null);
        if (DebugLog.isEnabled()) {
            DebugLog.logDebug(CRASHHELPER_TAG, "CrashHelper record: " + log);
        }
        if (CrashLogProxy.isEnabled() && !DebugLog.isEnabled()) {
            CrashLogProxy.reportException(new WrongChannelException(log));
        }
        return new Pair<Integer, String>(codeBadContent, CHANNEL_UNSECURE);
    }

    /**
     * Returns the Base64 of the file's last 20 bytes for the error log, or null if the file is
     * shorter than 20 bytes or any read fails. Base64.DEFAULT wraps lines and ends the text with a
     * newline. It moves the file pointer, which is safe only because callers return right after.
     */
    private static String readTailBase64(RandomAccessFile apkFileRd) {
        String str64 = null;
        try {
            byte[] tail = new byte[20];
            apkFileRd.seek(apkFileRd.length() - 20);
            apkFileRd.readFully(tail);
            if (DebugLog.isEnabled()) {
                DebugLog.logDebug(CRASHHELPER_TAG, "origin 20byte:" + tail);
            }
            str64 = Base64.encodeToString(tail, Base64.DEFAULT);
        } catch (Throwable e) {
            // 读取失败时返回 null
        }
        return str64;
    }

    /**
     * Shared across all calls and threads; buildLogJson writes it under lock, and logError and the
     * debug lines print it.
     */
    static Map<String, String> logParams = new HashMap<String, String>();
    /**
     * Empty array used as the monitor in buildLogJson.
     */
    static Object[] lock = new Object[0];

    /**
     * Each key is added only once, so d_sign, d_len and d_sc keep the values from the first call
     * that supplied them. Example: a first call with versionID 16 records d_len 16, and a later
     * call with 0 still reports 16. Once five keys exist the map is not touched again; while d_sc
     * is missing because str64 was empty, later calls keep trying to fill it. The whole map is
     * returned as JSON.
     */
    private static String buildLogJson(Context context, int versionID, String str64) {
        synchronized (ChannelUtils.lock) {

            if (logParams.size() < 5) {
                try {
                    if (!logParams.containsKey("d_sign")) {
                        String sign = PackageUtils2.getAppSignature(context);
                        if (DebugLog.isEnabled()) {
                            DebugLog.logDebug(CRASHHELPER_TAG, "full signature: " + sign);
                        }
                        // Only the last five characters are kept; for abcdefgh that is defgh.
                        if (sign != null && sign.length() > 5) {
                            sign = sign.substring(sign.length() - 5, sign.length());
                        }
                        logParams.put("d_sign", sign);
                    }
                    if (!logParams.containsKey("d_len")) {
                        logParams.put("d_len", String.valueOf(versionID));
                    }
                    if (!TextUtils.isEmpty(str64) && !logParams.containsKey("d_sc")) {
                        logParams.put("d_sc", str64);
                    }
                    if (!logParams.containsKey("logIdentity")) {
                        logParams.put("logIdentity", "FT95001");
                    }
                    if (!logParams.containsKey("opcode")) {
                        logParams.put("opcode", "FT95001");
                    }
                } catch (Exception e) {
                    // 忽略，日志信息尽力收集
                }
            }

            JSONObject json = new JSONObject(logParams);
            return json.toString();
        }
    }

    /**
     * Decrypts with the key's bytes in the platform default charset and decodes the output as
     * UTF-8. A crypt exception or empty output gives codeError, and a decoding failure or empty
     * text gives codeEmptyChannel, all with CHANNEL_UNSECURE. Success returns the raw text without
     * length or digit checks, which are left to the caller.
     */
    private static Pair<Integer, String> decryptChannel(byte[] bytes, String rawKey) {
        byte[] decrypted;
        try {
            decrypted = CryptoUtil.crypt(bytes, rawKey.getBytes());
        } catch (Exception e) {
            if (CrashLogProxy.isEnabled() && !DebugLog.isEnabled()) {
                CrashLogProxy.reportException(e);
            }
            return new Pair<Integer, String>(codeError, CHANNEL_UNSECURE);
        }
        Pair<Integer, String> decrptResult;
        if (decrypted == null || decrypted.length <= 0) {
            decrptResult = new Pair<Integer, String>(codeError, CHANNEL_UNSECURE);
        } else {
            String channelCode = null;
            try {
                channelCode = new String(decrypted, "utf-8");
            } catch (Exception e) {
                if (CrashLogProxy.isEnabled() && !DebugLog.isEnabled()) {
                    CrashLogProxy.reportException(e);
                }
                decrptResult = new Pair<Integer, String>(codeEmptyChannel, CHANNEL_UNSECURE);
                return decrptResult;
            }
            if (TextUtils.isEmpty(channelCode)) {
                decrptResult = new Pair<Integer, String>(codeEmptyChannel, CHANNEL_UNSECURE);
            } else {
                decrptResult = new Pair<Integer, String>(codeSuccess, channelCode);
            }
        }
        return decrptResult;
    }

    /**
     * Debug-only: prints the code and the collected logParams when the pair carries
     * CHANNEL_UNSECURE; pair must not be null.
     */
    public static void logError(Pair<Integer, String> pair) {
        if (CHANNEL_UNSECURE.equals(pair.second) && DebugLog.isEnabled()) {
            DebugLog.logDebug(CRASHHELPER_TAG, "error code: " + pair.first + " errorInfo: " + logParams);
        }
    }

    private static void logCode(int code, String channel) {
        if (DebugLog.isEnabled()) {
            DebugLog.logDebug(CRASHHELPER_TAG, "CODE: " + code + ", CHANNEL: " + channel);
        }

    }

    /**
     * Decodes with EncodeUtil, decrypts with a fixed UTF-8 key and reads the result as UTF-8. Any
     * exception is reported, regardless of debug state, and null is returned.
     */
    private static String decryptChannelName(String channelCode) {
        String relChannel = null;
        try {
            byte[] decode = EncodeUtil.decode(channelCode);
            byte[] key = "YOUR_CHANNEL_NAME_KEY".getBytes("UTF-8");
            decode = CryptoUtil.crypt(decode, key);
            relChannel = new String(decode, "UTF-8");
        } catch (Exception e) {
            CrashLogProxy.reportException(e);
        }
        return relChannel;
    }

}
