/*
 * Checks that real-time logs reach the stats server without any upload schedule running, and that
 * a pushed EmergencyConfig rule stops its code. The class setup puts a rule switching off
 * monitorlog_speech on the server before the SDK starts. The test waits for a uid and for the SDK
 * to hold that config, then logs one event under the closed code and two real-time events. It
 * asserts that the real-time events arrive while the closed one is neither uploaded nor stored in
 * log_3.
 */
package com.iflytek.statssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.stats.StatsServer;

@RunWith(RobolectricTestRunner.class)
public class StatsUploadRulesTest {

    /**
     * Static, because it is started and stopped once for the class.
     */
    private static StatsServer server;

    /** The server, with a rule that closes one control code, is up before FlyApp starts the SDK. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = StatsServer.start();
        Map<String, String> rule = new HashMap<String, String>();
        rule.put("code", "monitorlog_speech");
        // A switch value of "0" marks the code as closed.
        rule.put("switch", "0");
        server.configs.put("EmergencyConfig", Collections.singletonList(rule));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void realTimeLogsGoAtOnceAndAPushedRuleClosesItsCode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Uses the shared await, which gives up after 15 s.
        StatsSdkUploadTest.await(() -> Logger.getUid() != null && Logger.getConfigListByFlag("EmergencyConfig") != null);

        Map<String, String> params = Collections.singletonMap("k", "v");
        Logger.onEvent("monitorlog", "monitorlog_speech", "mvoice", params);
        // real time by its options, and by the __immediately suffix; no schedule has to run
        Logger.onEvent("monitorlog", "monitorlog", "net", params);
        Logger.onRealTimeEvent("oplog", "oplog", "FT17106", params);

        StatsSdkUploadTest.await(() -> !server.logsOf("monitorlog", "net").isEmpty()
                && !server.logsOf("oplog", "FT17106__immediately").isEmpty());
        assertTrue(server.logsOf("monitorlog", "mvoice").isEmpty());
        // The closed event is dropped before storage, not only held back from upload.
        assertEquals(0, StatsSdkUploadTest.stored(app, "log_3", "mvoice"));
    }
}
