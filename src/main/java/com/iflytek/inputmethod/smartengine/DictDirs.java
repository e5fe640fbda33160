/*
 * Dictionary folder path: the app data path plus "dicts" and a trailing separator.
 */
package com.iflytek.inputmethod.smartengine;

import java.io.File;

public final class DictDirs {
    public static final String dictDir = PathUtils.getAppDataPath() + "dicts" + File.separator;
}
