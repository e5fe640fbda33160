package com.iflytek.statssdk.upload;

import android.text.TextUtils;

import com.iflytek.statssdk.control.StatsController;

import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Keeps uploads out of the server's rush hours, which it pushes under the flag "RushTimeConfig"
 * (keys cmd, start, end: minutes of the day).
 */
public final class RushTimeController {

    private static final Random random = new Random();

    /** 0 outside a rush window of the cmd; otherwise a delay that ends after the window. */
    public static long getDelayMillis(String cmd, long now) {
        List<Map<String, String>> windows = StatsController.getConfigs("RushTimeConfig");
        if (windows == null) {
            return 0L;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        int minute = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
        for (Map<String, String> window : windows) {
            try {
                int start = Integer.parseInt(window.get("start"));
                int end = Integer.parseInt(window.get("end"));
                if (TextUtils.equals(cmd, window.get("cmd")) && minute >= start && minute < end) {
                    return (end - minute) * 60000L + random.nextInt(10 * 60000);
                }
            } catch (Exception e) {
                // a malformed window is skipped
            }
        }
        return 0L;
    }
}
