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
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FoundationsPreferencesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private File prefsFile(String name) {
        return new File(FileUtils.getDataDirPath(app), "shared_prefs/" + app.getPackageName() + "_" + name);
    }

    /** Lets the 250 ms debounce fire, then waits for the background write to land. */
    private void flush(File file) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        for (int i = 0; i < 200 && !file.exists(); i++) {
            Thread.sleep(20);
        }
        assertTrue(file + " written", file.exists());
    }

    @Test
    public void runConfigAndSettingConfigValuesSurviveAReloadFromTheirFiles() throws Exception {
        RunConfig.init(app);
        SettingConfig.init(app);
        RunConfig.putInt("current_layout_type", 3);
        RunConfig.putLong("oem_last_used_time", 1234567890123L);
        RunConfig.putBoolean("privacy_flag", true);
        SettingConfig.setTraditionalChinese(!SettingConfig.isTraditionalChinese());
        boolean traditional = SettingConfig.isTraditionalChinese();
        flush(prefsFile("runconfig"));
        flush(prefsFile("setting"));

        String xml = new String(Files.readAllBytes(prefsFile("runconfig").toPath()), StandardCharsets.UTF_8);
        assertTrue(xml, xml.contains("<int name=\"current_layout_type\" value=\"3\""));

        AsyncSharedPreferences runconfig = new AsyncSharedPreferences(app, "runconfig");
        assertEquals(3, runconfig.getInt("current_layout_type", 0));
        assertEquals(1234567890123L, runconfig.getLong("oem_last_used_time", 0));
        assertTrue(runconfig.getBoolean("privacy_flag", false));
        assertEquals(traditional, new AsyncSharedPreferences(app, "setting").getBoolean("setting_traditional_chinese", !traditional));
    }

    @Test
    public void anUnreadableFileFallsBackToTheBackupCopy() throws Exception {
        File file = new File(app.getFilesDir(), "broken_prefs");
        Files.write(file.toPath(), "<map><int name=".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(file.getPath() + ".beifen").toPath(),
                "<map><string name=\"k\">a &amp; b</string><set name=\"s\"><string>x</string></set></map>".getBytes(StandardCharsets.UTF_8));
        AsyncSharedPreferences prefs = new AsyncSharedPreferences(file);
        assertEquals("a & b", prefs.getString("k", null));
    }
}
