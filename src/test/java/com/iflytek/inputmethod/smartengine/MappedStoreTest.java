/*
 * Checks the file-backed list store: entries written through one instance are read back by a
 * second instance opened on the same file, and a store with a fixed size that may not grow calls
 * its full listener.
 */
package com.iflytek.inputmethod.smartengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MappedStoreTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Each store lives under the app's cache directory at the given name; the two tests use
     * different names so their files stay apart.
     */
    private ListStorage<String> open(String name, StorageOptions options) {
        return new ListStorage<String>(new File(app.getCacheDir(), name).getAbsolutePath(),
                new PrimitiveConverter<String>(String.class), options);
    }

    @Test
    public void entriesSurviveReopeningTheMappedFiles() {
        // new StorageOptions.Builder().options gives the default options.
        ListStorage<String> store = open("memFile_test", new StorageOptions.Builder().options);
        store.put(0, "first");
        store.put(1, "second");

        // The first store is not closed before this second instance opens the same file, and it
        // must still list both entries in index order.
        ListStorage<String> reopened = open("memFile_test", new StorageOptions.Builder().options);
        assertEquals(Arrays.asList("first", "second"), reopened.getItems());
    }

    @Test
    public void aFixedSizeStoreReportsWhenItIsFull() {
        // The AtomicInteger gives the anonymous listener a counter it can change from inside the
        // callback.
        final AtomicInteger full = new AtomicInteger();
        StorageOptions options = new StorageOptions.Builder().options;
        // With a fixed 64-byte size and growth turned off, writing past the capacity has to reach
        // the listener instead of enlarging the files.
        options.initialSize = 64;
        options.expandable = false;
        options.listener = new FullListener() {
            @Override
            public void onFull() {
                full.incrementAndGet();
            }
        };
        ListStorage<String> store = open("memFile_small", options);
        for (int i = 0; i < 10; i++) {
            store.put(i, "entry" + i);
        }
        // Only "at least once" is checked; the number of onFull calls for the ten puts is not
        // pinned.
        assertTrue(full.get() > 0);
    }
}
