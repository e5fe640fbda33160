package com.iflytek.inputmethod.smartengine;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FoundationsLoggingTest {

    @After
    public void restore() {
        DebugLog.setEnabled(true);
    }

    @Test
    public void oneSwitchSilencesEveryLoggerForm() {
        DebugLog.setEnabled(false);
        ShadowLog.clear();
        DebugLog.logDebug("t", "m");
        DebugLog.logErrorWithException("t", "m", new RuntimeException());
        EngineLog.logParam("t", "m");
        EngineLog.logStep("t", "a", 1);
        assertEquals(0, ShadowLog.getLogs().size());

        DebugLog.setEnabled(true);
        DebugLog.logWarn("t", "m");
        EngineLog.logParam("t", "m");
        assertEquals(2, ShadowLog.getLogs().size());
    }
}
