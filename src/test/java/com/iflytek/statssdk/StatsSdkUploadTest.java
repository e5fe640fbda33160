package com.iflytek.statssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import standin.stats.StatsServer;

/**
 * An event logged through Logger is stored, uploaded on the SDK's schedule and removed once the
 * server took it; a failed upload keeps it for the retry.
 */
@RunWith(RobolectricTestRunner.class)
public class StatsSdkUploadTest {

    /** Up before the application starts, as the server is before the device starts the app. */
    private static StatsServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StatsServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Rows of the event in the table of its storage type in the SDK's database. */
    static int stored(Application app, String table, String name) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("statssdk_log.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM " + table + " WHERE ename=?", new String[]{name})) {
            c.moveToFirst();
            return c.getInt(0);
        } finally {
            db.close();
        }
    }

    @Test
    public void loggedEventIsStoredThenUploadedAndRemoved() throws Exception {
        // FlyApp, the application of the manifest, started the SDK
        final Application app = RuntimeEnvironment.getApplication();
        // the anonymous login gives the uid that oplog events wait for; the active command the config
        await(() -> Logger.getUid() != null && Logger.getConfigListByFlag("CrashConfig") != null);

        Map<String, String> params = new HashMap<String, String>();
        params.put("d_mode", "2");
        Logger.onEvent("oplog", "FT17101", params);
        await(() -> {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
            return stored(app, "log_1", "FT17101") == 1;
        });

        server.failing = true;
        ShadowSystemClock.advanceBy(Duration.ofMinutes(30));
        await(() -> server.refused.get() == 1);
        assertEquals(1, stored(app, "log_1", "FT17101"));
        assertTrue(server.logsOf("oplog", "FT17101").isEmpty());

        // the retry, a minute later, succeeds
        server.failing = false;
        await(() -> {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(20));
            return !server.logsOf("oplog", "FT17101").isEmpty();
        });
        JSONObject event = server.logsOf("oplog", "FT17101").get(0);
        assertEquals("2", new JSONObject(event.getString("content")).getString("d_mode"));
        await(() -> stored(app, "log_1", "FT17101") == 0);
    }
}
