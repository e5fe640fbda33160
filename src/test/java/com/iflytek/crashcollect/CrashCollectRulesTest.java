/*
 * Checks three crash-collector rules. Every public instance field of CrashInfo must come back
 * unchanged after toJson and fromJson. BugManager must refuse the same bug once the daily count
 * set in UserStrategy is used up. CrashDispatcher must pick a processor from the crash's type and
 * stack.
 */
package com.iflytek.crashcollect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.iflytek.crashcollect.bug.BugManager;
import com.iflytek.crashcollect.collectcontrol.CrashInfo;
import com.iflytek.crashcollect.mimosa.MimosaProcessor;
import com.iflytek.crashcollect.processor.BaseCrashProcessor;
import com.iflytek.crashcollect.processor.CrashDispatcher;
import com.iflytek.crashcollect.processor.DefaultCrashProcessor;
import com.iflytek.crashcollect.userstrategy.UserStrategy;
import com.iflytek.inputmethod.smartengine.ThreadInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrashCollectRulesTest {

    /**
     * Only type and stack vary between calls, so two calls with the same stack describe the same
     * bug for the limiter.
     */
    private static CrashInfo crash(int type, String stack) {
        CrashInfo info = new CrashInfo(type, stack, "boom", 7, "proc#main");
        info.exname = "java.lang.IllegalStateException";
        info.appId = "100IME";
        info.crashTime = "2026-01-02 03:04:05.678";
        return info;
    }

    @Test
    public void everyCrashFieldSurvivesJson() throws Exception {
        CrashInfo info = new CrashInfo();
        // n rises for every instance field, so each int or long field gets its own value: the
        // first field gets 1, or 10000000001 if it is a long. A field written into another's slot
        // then fails the comparison.
        int n = 1;
        for (Field field : CrashInfo.class.getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            Class<?> type = field.getType();
            if (type == int.class) {
                field.setInt(info, n);
            } else if (type == long.class) {
                field.setLong(info, 10000000000L + n);
            } else if (type == boolean.class) {
                field.setBoolean(info, true);
            } else if (type == String.class) {
                // The quote and the newline must be escaped in JSON, so a field that is not
                // escaped and unescaped correctly comes back different.
                field.set(info, field.getName() + " \"x\"\n!@#");
            } else if (type == List.class) {
                field.set(info, Collections.singletonList(new ThreadInfo(3, "main", "at a.B.c(B.java 1)")));
            } else {
                info.addCustomData("rom", "r1");
            }
            n++;
        }

        CrashInfo back = CrashInfo.fromJson(info.toJson());

        for (Field field : CrashInfo.class.getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            if (field.getType() == List.class) {
                // The thread list is checked through the name and stack of its single element
                // rather than by equals on the list.
                ThreadInfo thread = ((List<ThreadInfo>) field.get(back)).get(0);
                assertEquals("main", thread.threadName);
                assertEquals("at a.B.c(B.java 1)", thread.threadStack);
            } else if (field.getType() == Map.class) {
                assertEquals(Collections.singletonMap("rom", "r1"), field.get(back));
            } else {
                assertEquals(field.getName(), field.get(info), field.get(back));
            }
        }
        // Input that cannot be parsed must give null rather than throw.
        assertNull(CrashInfo.fromJson("not json"));
    }

    @Test
    public void theSameBugIsUploadedOnlyUpToTheDailyLimit() {
        // The limit is set before the BugManager is built, and the same stack is then offered
        // three times. The first two calls pass and the third is refused, because all three give
        // the same bug.
        UserStrategy.setMaxOptimizeUploadBugCount(2);
        BugManager limiter = new BugManager(RuntimeEnvironment.getApplication());
        String stack = "java.lang.IllegalStateException boom!@#\tat com.iflytek.a.B.c(B.java 12)";

        assertTrue(limiter.canUpload(crash(0, stack)));
        assertTrue(limiter.canUpload(crash(0, stack)));
        assertFalse(limiter.canUpload(crash(0, stack)));
        // another feature line is another bug
        assertTrue(limiter.canUpload(crash(0, "java.lang.IllegalStateException boom!@#\tat com.iflytek.x.Y.z(Y.java 3)")));
    }

    @Test
    public void crashesAreDispatchedByKind() {
        // A type 4 crash goes to DefaultCrashProcessor even with an out-of-memory stack. A type 0
        // crash with "OutOfMemoryError:" goes to MimosaProcessor, and other type 0 or type 1
        // crashes go to BaseCrashProcessor.
        assertTrue(CrashDispatcher.dispatch(crash(4, "java.lang.OutOfMemoryError!@#\tat a")) instanceof DefaultCrashProcessor);
        assertTrue(CrashDispatcher.dispatch(crash(0, "java.lang.OutOfMemoryError: oom!@#\tat a")) instanceof MimosaProcessor);
        assertTrue(CrashDispatcher.dispatch(crash(0, "java.lang.IllegalStateException!@#\tat a")) instanceof BaseCrashProcessor);
        assertTrue(CrashDispatcher.dispatch(crash(1, "signal 11")) instanceof BaseCrashProcessor);
    }
}
