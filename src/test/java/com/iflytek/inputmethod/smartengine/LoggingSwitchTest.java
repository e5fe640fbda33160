/*
 * Checks one logging switch shared by several logger classes: while it is off, every call below
 * writes nothing to the captured log; once LogX.setLoggable turns it on, each call writes one
 * entry.
 */
package com.iflytek.inputmethod.smartengine;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.iflytek.crashcollect.XLog;
import com.iflytek.statssdk.utils.LogX;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoggingSwitchTest {

    @After
    public void restore() {
        // Turns logging back on after each test so later tests in the same process still log.
        DebugLog.setEnabled(true);
    }

    @Test
    public void oneSwitchSilencesEveryLoggerForm() {
        DebugLog.setEnabled(false);
        // Clears earlier output so the counts below cover only this test's calls.
        ShadowLog.clear();
        DebugLog.logDebug("t", "m");
        DebugLog.logErrorWithException("t", "m", new RuntimeException());
        EngineLog.logParam("t", "m");
        EngineLog.logStep("t", "a", 1);
        LogX.info("t", "m");
        LogX.debugIfEnabled("t", "m");
        XLog.d("t", "m");
        assertEquals(0, ShadowLog.getLogs().size());

        // LogX.setLoggable(true) turns logging on for the other loggers too: the DebugLog and
        // EngineLog calls below also write, one entry each, which gives the count of 3.
        LogX.setLoggable(true);
        DebugLog.logWarn("t", "m");
        EngineLog.logParam("t", "m");
        LogX.info("t", "m");
        assertEquals(3, ShadowLog.getLogs().size());
    }
}
