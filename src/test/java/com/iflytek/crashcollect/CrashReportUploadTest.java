package com.iflytek.crashcollect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.iflytek.crashcollect.mimosa.ShrinkSetting;
import com.iflytek.statssdk.StatsSdkUploadTest;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.stats.StatsServer;

/**
 * From FlyApp's start (a release build): a crash reaches the stats server as a crashlognew log of
 * the stats SDK, and the server's CrashConfig reaches the crash SDK.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReportUploadTest {

    private static StatsServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StatsServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void thrownExceptionIsReportedThroughTheStatsUpload() throws Exception {
        CrashCollectJobTest.crashAThread();

        StatsSdkUploadTest.await(() -> !server.logsOf("crashlognew", "").isEmpty());
        JSONObject report = new JSONObject(server.logsOf("crashlognew", "").get(0).getString("content"));
        assertEquals("java.lang.IllegalStateException", report.getString("exname"));
        assertEquals(0, report.getInt("type"));
        assertTrue(report.getString("crashStack").contains("watch face crashed"));
        assertTrue(report.getString("crashThreadName").endsWith("#crasher"));

        // the crash SDK's config listener, registered before the stats SDK started, got the pushed
        // CrashConfig
        assertTrue(ShrinkSetting.getInstance(RuntimeEnvironment.getApplication()).isEnabled());
    }
}
