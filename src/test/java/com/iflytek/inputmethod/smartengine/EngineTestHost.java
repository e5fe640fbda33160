package com.iflytek.inputmethod.smartengine;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The host's part for the engine tests: it installs the engine library the build made where an
 * installed package keeps its native libraries, and runs the main looper while the engine thread
 * works.
 */
final class EngineTestHost {

    static void installNativeLibrary(Context context) throws IOException {
        String name = System.mapLibraryName("smartaiwrite-jni-v24");
        for (String dir : System.getProperty("java.library.path").split(File.pathSeparator)) {
            File built = new File(dir, name);
            if (built.isFile()) {
                File lib = new File(AppStorage.getFilesDirSlashPath(context) + "lib", name);
                lib.getParentFile().mkdirs();
                Files.copy(built.toPath(), lib.toPath(), StandardCopyOption.REPLACE_EXISTING);
                return;
            }
        }
        throw new IOException(name + " is not on java.library.path");
    }

    /** The settings a host without stored preferences gives: their defaults. */
    static EngineInfo settings() {
        return new EngineInfo() {
            @Override
            public int getWriteDelay() {
                return 400;
            }

            @Override
            public boolean isTraditionalChinese() {
                return false;
            }

            @Override
            public int getHcrAdaptLevel() {
                return -1;
            }

            @Override
            public void setHcrAdaptLevel(int value) {
            }

            @Override
            public String getEditorText() {
                return "";
            }

            @Override
            public int getCandidateMode() {
                return 0;
            }
        };
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    static boolean await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // the engine thread's delayed work waits on the clock the main looper moves on
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    private EngineTestHost() {
    }
}
