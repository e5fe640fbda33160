/*
 * Checks two update outcomes of AboutActivity against an UpdateServer. When the server's version
 * equals the installed 1.0, the check sends 1.0 and nothing is downloaded or started. When the
 * server offers 9.0 but refuses the download, no install permission is requested and no APK file
 * appears. The check runs off the main thread, so both tests poll with real sleeps and idle the
 * main looper to run posted results.
 */
package com.iflytek.inputmethod.wear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.iflytek.inputmethod.smartengine.UpdateChecker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import standin.update.UpdateServer;

/**
 * The update check asks with the installed version, and the server's answer decides: no newer
 * release, nothing is downloaded or installed; a download the server refuses installs nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckRulesTest {

    private UpdateServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void aboutInstallsNothingWhenTheServerHasNoNewerRelease() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The server reports the same version as the installed one.
        server = new UpdateServer("1.0", "the same release".getBytes("UTF-8"));
        server.start();
        File target = new File(UpdateChecker.APK_PATH);

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Polls up to 1000 × 10 ms = 10 s for the first request to reach the server.
        for (int i = 0; i < 1000 && server.received().isEmpty(); i++) {
            Thread.sleep(10);
        }
        assertEquals(1, server.received().size());
        // The request carries the installed version as base.version.
        assertEquals("1.0", server.received().get(0).base.version);
        // The extra half second and the idle let any late download or install show up before the
        // null checks.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(about).getNextStartedActivityForResult());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(target.exists());
    }

    @Test
    public void aboutInstallsNothingWhenTheServerRefusesTheDownload() throws Exception {
        server = new UpdateServer("9.0", null);
        server.start();
        File target = new File(UpdateChecker.APK_PATH);
        target.delete();

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        for (int i = 0; i < 200 && shadowOf(about).peekNextStartedActivityForResult() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(shadowOf(about).getNextStartedActivityForResult());
        assertFalse(target.exists());
    }
}
