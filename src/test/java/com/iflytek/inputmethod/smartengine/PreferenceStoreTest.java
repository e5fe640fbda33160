/*
 * Checks the asynchronous preference store behind RunConfig and SettingConfig. Values set through
 * those classes reach their files after a debounce and read back from a fresh instance; a corrupt
 * file falls back to its backup copy; and a reader interrupted while the load waits does not keep
 * the file from loading. flushAndReload ties the first test to the store's timing: it advances the
 * main looper past the debounce, then polls the file, because the write itself runs on a
 * background thread.
 */
package com.iflytek.inputmethod.smartengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.function.Predicate;

/** Runs under the manifest's application, FlyApp, which opens the "runconfig" and "setting" stores. */
@RunWith(RobolectricTestRunner.class)
public class PreferenceStoreTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The store files of the process's first start: RunConfig and SettingConfig open them once and
     * keep them, as in a real process.
     */
    private File prefsFile(String name) {
        // Uses the directory of the setting store's own file and names the file package name,
        // underscore, store name, so "runconfig" and "setting" resolve to the files the two
        // classes write.
        return new File(SettingConfig.settingStore.file.getParentFile(), app.getPackageName() + "_" + name);
    }

    /**
     * Lets the 250 ms debounce fire, then reads the file anew until it holds the expected values
     * (the write runs on a background thread), for at most 4 s.
     */
    private AsyncSharedPreferences flushAndReload(String name, Predicate<AsyncSharedPreferences> holds)
            throws InterruptedException {
        // Advancing the main looper by 300 ms passes the 250 ms debounce, so the pending write is
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        AsyncSharedPreferences reloaded = new AsyncSharedPreferences(prefsFile(name));
        // Rereads at most 200 times, 20 ms apart; the last reload is returned even if the
        // predicate never held, so the assertions that follow report the mismatch.
        for (int i = 0; i < 200 && !holds.test(reloaded); i++) {
            Thread.sleep(20);
            reloaded = new AsyncSharedPreferences(prefsFile(name));
        }
        return reloaded;
    }

    @Test
    public void startSavesTheTerminalUuidAndValuesSurviveAReloadFromTheFiles() throws Exception {
        String uuid = RunConfig.getTerminalUuid();
        // The start has already stored a non-empty terminal UUID, and the device info reports the
        // same value as its appChannel.
        assertTrue(uuid.length() > 0);
        assertEquals(uuid, DeviceInfo2.getInstance(app).appChannel);

        RunConfig.putInt("current_layout_type", 3);
        RunConfig.putLong("oem_last_used_time", 1234567890123L);
        // Flipping the current value, whatever it is, means the file has to change for the check
        // below to pass.
        SettingConfig.setTraditionalChinese(!SettingConfig.isTraditionalChinese());
        boolean traditional = SettingConfig.isTraditionalChinese();

        // The predicate waits for the long that was put last; the other runconfig keys are then
        // checked on the same reload.
        AsyncSharedPreferences runconfig = flushAndReload("runconfig", p -> p.getLong("oem_last_used_time", 0) == 1234567890123L);
        assertEquals(uuid, runconfig.getString("terminal_uuid", null));
        assertEquals(3, runconfig.getInt("current_layout_type", 0));
        assertEquals(1234567890123L, runconfig.getLong("oem_last_used_time", 0));
        AsyncSharedPreferences setting = flushAndReload("setting",
                p -> p.getBoolean("setting_traditional_chinese", !traditional) == traditional);
        assertEquals(traditional, setting.getBoolean("setting_traditional_chinese", !traditional));
    }

    @Test
    public void anUnreadableFileFallsBackToTheBackupCopy() throws Exception {
        File file = new File(app.getFilesDir(), "broken_prefs");
        // The main file is cut off in the middle of a tag and cannot be parsed.
        Files.write(file.toPath(), "<map><int name=".getBytes(StandardCharsets.UTF_8));
        // The .beifen file next to it holds a complete map with an escaped ampersand and a set;
        // the store must read this copy instead and decode the escape to "a & b".
        Files.write(new File(file.getPath() + ".beifen").toPath(),
                "<map><string name=\"k\">a &amp; b</string><set name=\"s\"><string>x</string></set></map>".getBytes(StandardCharsets.UTF_8));
        AsyncSharedPreferences prefs = new AsyncSharedPreferences(file);
        assertEquals("a & b", prefs.getString("k", null));
    }

    @Test
    public void aReaderInterruptedBeforeTheLoadDoesNotKeepTheFileFromLoading() throws Exception {
        File file = new File(app.getFilesDir(), "late_prefs");
        Files.write(file.toPath(), "<map><string name=\"k\">v</string></map>".getBytes(StandardCharsets.UTF_8));
        CountDownLatch earlierLoad = new CountDownLatch(1);
        // stores load one at a time, so this store's load waits behind an earlier one
        ExecutorHelper.newExecutor(TaskPriority.HIGH, "AsynSharedPreferences").execute(() -> {
            try {
                earlierLoad.await();
            } catch (InterruptedException e) {
            }
        });
        AsyncSharedPreferences prefs = new AsyncSharedPreferences(file);
        // Interrupts the test thread before the first read, while this store's load still waits
        // behind the blocked task; that read's result is not checked.
        Thread.currentThread().interrupt();
        prefs.getString("k", null);
        earlierLoad.countDown();
        // Once the earlier task is released, a second read must still see the file's value, which
        // shows that the interrupted read did not leave the store unloaded.
        assertEquals("v", prefs.getString("k", null));
    }
}
