package com.iflytek.crashcollect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.crashcollect.notifier.CrashDetailActivity;
import com.iflytek.crashcollect.notifier.CrashListActivity;
import com.iflytek.inputmethod.smartengine.CrashLogProxy;
import com.iflytek.inputmethod.smartengine.DebugLog;
import com.iflytek.inputmethod.smartengine.EngineConfig3;
import com.iflytek.inputmethod.smartengine.RunConfig;
import com.iflytek.statssdk.StatsSdkUploadTest;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A debug build: a crash is caught and stored; its notification opens CrashDetailActivity, whose
 * "more" link opens CrashListActivity, which lists it; its row opens the detail with the stack.
 * The list and its readable copies exist only while debugging, and FlyApp switches debugging off,
 * so the collector is started here as FlyApp starts it, with debugging on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrashCollectJobTest {

    /** A thread of the app dies of an uncaught exception. */
    static void crashAThread() throws InterruptedException {
        Thread crasher = new Thread(new Runnable() {
            @Override
            public void run() {
                throw new IllegalStateException("watch face crashed");
            }
        }, "crasher");
        crasher.start();
        crasher.join();
    }

    private static String detailText(CrashDetailActivity detail) {
        return ((TextView) detail.findViewById(R.id.tv_crashcollector_crashdetail)).getText().toString();
    }

    @Test
    public void thrownExceptionIsStoredListedAndShown() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        DebugLog.setEnabled(true);
        RunConfig.init(app);
        CrashLogProxy.init(app, new EngineConfig3() {
        });

        crashAThread();

        // the readable copy of the stored crash, which the list reads
        final File readable = new File(app.getExternalCacheDir(), "crashcollector");
        StatsSdkUploadTest.await(() -> readable.list() != null && readable.list().length == 1);

        // the crash notification opens its detail, whose "more" link opens the list
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        StatsSdkUploadTest.await(() -> notifications.getActiveNotifications().length == 1);
        Intent fromNotification = shadowOf(notifications.getActiveNotifications()[0].getNotification().contentIntent).getSavedIntent();
        CrashDetailActivity detail = Robolectric.buildActivity(CrashDetailActivity.class, fromNotification).setup().get();
        assertTrue(detailText(detail).contains("watch face crashed"));
        detail.findViewById(R.id.tv_crashcollector_more).performClick();
        Intent more = shadowOf(detail).getNextStartedActivity();
        assertEquals(CrashListActivity.class.getName(), more.getComponent().getClassName());

        CrashListActivity list = Robolectric.buildActivity(CrashListActivity.class, more).setup().get();
        ListView listView = list.findViewById(R.id.lv_crashcollector_crashlist);
        assertEquals(1, listView.getAdapter().getCount());
        View row = listView.getAdapter().getView(0, null, listView);
        assertEquals("java.lang.IllegalStateException", ((TextView) row.findViewById(R.id.tv_crash_exname)).getText().toString());

        // a row opens its detail, with the stack
        listView.performItemClick(row, 0, 0);
        Intent shown = shadowOf(list).getNextStartedActivity();
        assertEquals(CrashDetailActivity.class.getName(), shown.getComponent().getClassName());
        String text = detailText(Robolectric.buildActivity(CrashDetailActivity.class, shown).setup().get());
        assertTrue(text, text.contains("watch face crashed"));
        assertTrue(text, text.contains("crasher"));
        assertTrue(text, text.contains("CrashCollectJobTest"));

        // an exception posted through the collector's API is stored the same way
        CrashLogProxy.reportException(new UnsupportedOperationException("posted"));
        StatsSdkUploadTest.await(() -> readable.list().length == 2);

        // each of the two notifications opens its own crash
        StatsSdkUploadTest.await(() -> notifications.getActiveNotifications().length == 2);
        for (StatusBarNotification posted : notifications.getActiveNotifications()) {
            String title = posted.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE).toString();
            Intent opens = shadowOf(posted.getNotification().contentIntent).getSavedIntent();
            String own = detailText(Robolectric.buildActivity(CrashDetailActivity.class, opens).setup().get());
            assertTrue(title + " opened " + own, own.contains(title.contains("posted") ? "posted" : "watch face crashed"));
        }
    }
}
