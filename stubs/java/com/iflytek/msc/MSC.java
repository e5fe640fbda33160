package com.iflytek.msc;

import android.content.Context;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Stand-in for the cloud speech SDK (com.iflytek.msc.MSC), which can't be had. It recognises the
 * 16 kHz 16-bit PCM it is given locally: every burst of sound becomes one word, chosen by the
 * burst's length in 100 ms steps from {@link #WORDS}, or from {@link #ENGLISH} when the session's
 * parameters ask for an English entity (ent=sms-en16k), each after the first led by a space, as
 * the words are joined as they come. When the last audio arrives it calls the registered result
 * callback once with the dictation result as JSON
 * ({"sn":1,"ls":true,"ws":[{"bg":..,"cw":[{"w":..,"sc":..}]}]}), the score being the burst's mean
 * level. Calls without a login or with an unknown session fail with error 10132.
 */
public final class MSC {
    /**
     * Index n holds the word for a burst of n+1 tenths of a second; longer bursts take the last.
     */
    public static final String[] WORDS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十",
            "把", "改成", "删除", "你好", "句号"};
    /**
     * The same for an English session.
     */
    public static final String[] ENGLISH = {"one", "two", "three", "four", "five", "six", "seven",
            "eight", "nine", "ten", "put", "change", "delete", "hello", "full stop"};
    private static final Pattern ENGLISH_ENTITY = Pattern.compile("(^|,)ent=[^,]*-en");
    static final int LEVEL = 500;
    static final int FRAME_BYTES = 320;
    static final int GAP_FRAMES = 10;
    private static final int ERROR_INVALID = 10132;
    private static final int AUDIO_LAST = 4;

    private static boolean loggedIn;
    private static int nextSession = 1;
    private static final Map<String, Session> SESSIONS = new HashMap<>();

    private MSC() {
    }

    public static synchronized int login(byte[] params, Context context, boolean debug) {
        loggedIn = true;
        return 0;
    }

    public static synchronized int logout() {
        loggedIn = false;
        SESSIONS.clear();
        return 0;
    }

    public static synchronized char[] QISRSessionBegin(byte[] grammar, byte[] params, MSCSessionInfo info) {
        if (!loggedIn) {
            info.errorcode = ERROR_INVALID;
            return null;
        }
        String id = "stand-in-sid-" + nextSession++;
        SESSIONS.put(id, new Session(id, params != null
                && ENGLISH_ENTITY.matcher(new String(params, StandardCharsets.UTF_8)).find() ? ENGLISH : WORDS));
        info.errorcode = 0;
        return id.toCharArray();
    }

    public static int QISRRegisterNotify(char[] handle, String resultCb, String statusCb, String errorCb, Object target) {
        Session session = session(handle);
        if (session == null) {
            return ERROR_INVALID;
        }
        session.target = target;
        session.resultCallback = resultCb;
        return 0;
    }

    public static int QISRAudioWrite(char[] handle, byte[] audio, int length, int audioStatus, MSCSessionInfo info) {
        Session session = session(handle);
        if (session == null) {
            info.errorcode = ERROR_INVALID;
            return ERROR_INVALID;
        }
        info.errorcode = 0;
        if (audio != null && length > 0) {
            session.add(audio, Math.min(length, audio.length));
        }
        if (audioStatus == AUDIO_LAST && !session.finished) {
            session.finished = true;
            session.deliver(handle);
        }
        return 0;
    }

    public static int QISRGetParam(char[] handle, byte[] name, MSCSessionInfo info) {
        Session session = session(handle);
        if (session == null) {
            info.errorcode = ERROR_INVALID;
            info.buffer = null;
            return ERROR_INVALID;
        }
        String key = new String(name, StandardCharsets.UTF_8).trim().replace("\0", "");
        String value;
        if ("sid".equals(key)) {
            value = session.id;
        } else if ("upflow".equals(key)) {
            value = String.valueOf(session.bytes);
        } else if ("downflow".equals(key)) {
            value = String.valueOf(session.resultBytes);
        } else {
            value = "";
        }
        info.errorcode = 0;
        info.buffer = value.getBytes(StandardCharsets.UTF_8);
        return 0;
    }

    public static int QISRSetParam(char[] handle, byte[] name, byte[] value) {
        return session(handle) == null ? ERROR_INVALID : 0;
    }

    public static synchronized int QISRSessionEnd(char[] handle, byte[] hints) {
        return handle != null && SESSIONS.remove(String.valueOf(handle)) != null ? 0 : ERROR_INVALID;
    }

    private static synchronized Session session(char[] handle) {
        return handle == null ? null : SESSIONS.get(String.valueOf(handle));
    }

    /**
     * One recognition: the bursts found so far and the one in progress.
     */
    static final class Session {
        final String id;
        final String[] table;
        final StringBuilder json = new StringBuilder();
        Object target;
        String resultCallback;
        boolean finished;
        long bytes;
        int resultBytes;
        private int words;
        private long frameSum;
        private int frameFill;
        private int burstFrames;
        private long burstLevel;
        private int quietFrames;

        Session(String id, String[] table) {
            this.id = id;
            this.table = table;
        }

        synchronized void add(byte[] audio, int length) {
            bytes += length;
            for (int i = 0; i + 1 < length; i += 2) {
                frameSum += Math.abs((short) ((audio[i] & 0xff) | (audio[i + 1] << 8)));
                frameFill += 2;
                if (frameFill == FRAME_BYTES) {
                    frame((int) (frameSum / (FRAME_BYTES / 2)));
                    frameSum = 0;
                    frameFill = 0;
                }
            }
        }

        private void frame(int level) {
            if (level >= LEVEL) {
                burstFrames++;
                burstLevel += level;
                quietFrames = 0;
            } else if (burstFrames > 0 && ++quietFrames >= GAP_FRAMES) {
                endBurst();
            }
        }

        private void endBurst() {
            int tenths = Math.round(burstFrames / 10f);
            if (tenths > 0) {
                String word = (words > 0 && table == ENGLISH ? " " : "")
                        + table[Math.min(tenths, table.length) - 1];
                json.append(words++ == 0 ? "" : ",").append("{\"bg\":").append(words)
                        .append(",\"cw\":[{\"w\":\"").append(word).append("\",\"sc\":")
                        .append(burstLevel / burstFrames).append("}]}");
            }
            burstFrames = 0;
            burstLevel = 0;
            quietFrames = 0;
        }

        void deliver(char[] handle) {
            byte[] result;
            synchronized (this) {
                if (burstFrames > 0) {
                    endBurst();
                }
                result = ("{\"sn\":1,\"ls\":true,\"ws\":[" + json + "]}").getBytes(StandardCharsets.UTF_8);
                resultBytes = result.length;
            }
            if (target == null || resultCallback == null) {
                return;
            }
            try {
                Method callback = target.getClass().getDeclaredMethod(resultCallback, char[].class, byte[].class,
                        int.class, int.class);
                callback.setAccessible(true);
                callback.invoke(target, handle, result, 0, 5);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("result callback " + resultCallback, e);
            }
        }
    }
}
