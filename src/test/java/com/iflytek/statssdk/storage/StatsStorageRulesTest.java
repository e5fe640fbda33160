/*
 * Exercises CachedStorage directly, with a plain Application, so FlyApp does not start the SDK.
 * AppEnvironment, StatsConfig and StorageManager are set up in that order before the storage is
 * fetched. The test then checks three storage rules: counted stats of one name merge, once-only
 * marks keep one log per identity, and logs older than the validity period are dropped on load.
 */
package com.iflytek.statssdk.storage;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.iflytek.statssdk.app.AppEnvironment;
import com.iflytek.statssdk.config.StatsConfig;
import com.iflytek.statssdk.entity.LogEntity;
import com.iflytek.statssdk.entity.NoRepeatLogEntity;
import com.iflytek.statssdk.internal.provider.AppProvider;
import com.iflytek.statssdk.storage.cache.CachedStorage;
import com.iflytek.statssdk.storage.manager.StorageManager;
import com.iflytek.statssdk.storage.operate.QueryCursor;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatsStorageRulesTest {

    /**
     * Fills in type, name and time in place and returns the same object, so logs can be built
     * inline.
     */
    private static LogEntity log(LogEntity log, String type, String name, long time) {
        log.eventType = type;
        log.eventName = name;
        log.time = time;
        return log;
    }

    @Test
    public void statsAreCountedMarksKeptOnceAndExpiredLogsDropped() {
        Application app = RuntimeEnvironment.getApplication();
        AppEnvironment.getInstance().init(app, new AppProvider(null));
        StatsConfig.init(app, null);
        StorageManager.getInstance().init(app);
        CachedStorage storage = StorageManager.getInstance().getStorage();
        long now = System.currentTimeMillis();

        // counted statistics of one name and day become one log with the summed count, in memory
        // and again once stored
        storage.saveLogs("statlog", Arrays.asList(log(new LogEntity(), "statlog", "engine", now)));
        // Two saves happen before the flush and one after it, giving a count of 3. Merging
        // therefore works both in memory and against the stored row.
        storage.saveLogs("statlog", Arrays.asList(log(new LogEntity(), "statlog", "engine", now)));
        storage.flush();
        storage.saveLogs("statlog", Arrays.asList(log(new LogEntity(), "statlog", "engine", now)));
        List<LogEntity> stats = storage.loadLogs("statlog", 2, -1, QueryCursor.create());
        assertEquals(1, stats.size());
        assertEquals(3, stats.get(0).count);

        // once-only marks keep one log per identity
        for (int i = 0; i < 2; i++) {
            NoRepeatLogEntity mark = (NoRepeatLogEntity) log(new NoRepeatLogEntity(), "active", "opset", now);
            // Both marks share this identity, so the second one is discarded.
            mark.identity = "opset_today";
            storage.saveLogs("active", Arrays.asList((LogEntity) mark));
            storage.flush();
        }
        assertEquals(1, storage.loadLogs(5, Collections.<Integer>emptySet(), 2, -1, QueryCursor.create()).size());

        // logs older than the validity days are dropped when loaded
        long old = now - (StatsConfig.getLogValidityDays() + 1) * 24L * 60 * 60 * 1000;
        storage.saveLogs("oplog", Arrays.asList(log(new LogEntity(), "oplog", "FT1", old), log(new LogEntity(), "oplog", "FT2", now)));
        List<LogEntity> logs = storage.loadLogs(1, Collections.<Integer>emptySet(), 2, -1, QueryCursor.create());
        assertEquals(1, logs.size());
        assertEquals("FT2", logs.get(0).eventName);
        // 3 matches the merged stat, the one mark and FT2, so the expired FT1 is no longer
        // counted.
        assertEquals(3, storage.getLogCount());
    }
}
