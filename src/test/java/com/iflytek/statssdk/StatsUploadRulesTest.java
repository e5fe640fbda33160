package com.iflytek.statssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.iflytek.inputmethod.depend.log.LogConfigImpl;
import com.iflytek.inputmethod.smartengine.RunConfig;
import com.iflytek.inputmethod.smartengine.StatsDataImpl;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.stats.StatsServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatsUploadRulesTest {

    private StatsServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void realTimeLogsGoAtOnceAndAPushedRuleClosesItsCode() throws Exception {
        server = StatsServer.start();
        Map<String, String> rule = new HashMap<String, String>();
        rule.put("code", "monitorlog_speech");
        rule.put("switch", "0");
        server.configs.put("EmergencyConfig", Collections.singletonList(rule));
        Application app = RuntimeEnvironment.getApplication();
        RunConfig.init(app);
        StatsDataImpl statsData = StatsDataImpl.getInstance(app);
        Logger.init(StatsDataImpl.appContext, statsData, new LogConfigImpl());
        StatsSdkUploadTest.await(() -> Logger.getUid() != null && Logger.getConfigListByFlag("EmergencyConfig") != null);

        Map<String, String> params = Collections.singletonMap("k", "v");
        Logger.onEvent("monitorlog", "monitorlog_speech", "mvoice", params);
        // real time by its options, and by the __immediately suffix; no schedule has to run
        Logger.onEvent("monitorlog", "monitorlog", "net", params);
        Logger.onRealTimeEvent("oplog", "oplog", "FT17106", params);

        StatsSdkUploadTest.await(() -> !server.logsOf("monitorlog", "net").isEmpty()
                && !server.logsOf("oplog", "FT17106__immediately").isEmpty());
        assertTrue(server.logsOf("monitorlog", "mvoice").isEmpty());
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("statssdk_log.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM log_3 WHERE ename=?", new String[]{"mvoice"})) {
            c.moveToFirst();
            assertEquals(0, c.getInt(0));
        } finally {
            db.close();
        }
    }
}
