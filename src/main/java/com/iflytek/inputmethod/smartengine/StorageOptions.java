/*
 * Mutable settings for StorageController and ListStorage. Defaults are 4096 bytes initial and
 * 52,428,800 bytes maximum, with growth and syncing on and file locking off.
 */
package com.iflytek.inputmethod.smartengine;

public final class StorageOptions {
    public int initialSize = 1024 << 2;
    public boolean persistent = false;
    public boolean expandable = true;
    public boolean syncEnabled = true;
    public int maxSize = 1024 * 50 << 10;
    public FullListener listener = null; // 当存储空间满的时候回调

    StorageOptions() {
    }

    public static final class Builder {
        public StorageOptions options = new StorageOptions();
    }
}
