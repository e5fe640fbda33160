package com.iflytek.crashcollect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.iflytek.inputmethod.depend.log.LogConfigImpl;
import com.iflytek.inputmethod.smartengine.CrashLogProxy;
import com.iflytek.inputmethod.smartengine.DebugLog;
import com.iflytek.inputmethod.smartengine.EngineConfig3;
import com.iflytek.inputmethod.smartengine.RunConfig;
import com.iflytek.inputmethod.smartengine.StatsDataImpl;
import com.iflytek.statssdk.Logger;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.stats.StatsServer;

/**
 * A release build, started as FlyApp starts it: a crash reaches the stats server as a crashlognew
 * log of the stats SDK.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrashReportUploadTest {

    private StatsServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void thrownExceptionIsReportedThroughTheStatsUpload() throws Exception {
        server = StatsServer.start();
        Application app = RuntimeEnvironment.getApplication();
        DebugLog.setEnabled(false);
        RunConfig.init(app);
        CrashLogProxy.init(app, new EngineConfig3() {
        });
        StatsDataImpl statsData = StatsDataImpl.getInstance(app);
        Logger.init(StatsDataImpl.appContext, statsData, new LogConfigImpl());

        Thread crasher = new Thread(new Runnable() {
            @Override
            public void run() {
                throw new IllegalStateException("watch face crashed");
            }
        }, "crasher");
        crasher.start();
        crasher.join();

        CrashCollectJobTest.await(() -> !server.logsOf("crashlognew", "").isEmpty());
        JSONObject report = new JSONObject(server.logsOf("crashlognew", "").get(0).getString("content"));
        assertEquals("java.lang.IllegalStateException", report.getString("exname"));
        assertEquals(0, report.getInt("type"));
        assertTrue(report.getString("crashStack").contains("watch face crashed"));
        assertTrue(report.getString("crashThreadName").endsWith("#crasher"));
    }
}
