/*
 * Reads the version name of the app's own package through PackageUtils and expects the manifest's
 * 1.0.
 */
package com.iflytek.inputmethod.wear;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.iflytek.inputmethod.smartengine.PackageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BuildTest {

    @Test
    public void readsItsOwnVersionFromTheManifest() {
        // Only the application's package name is needed here, and the plain Application from
        // @Config supplies it.
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("1.0", PackageUtils.getPackageVersionName(context.getPackageName(), context));
    }
}
