package com.iflytek.inputmethod.smartengine;

/**
 * A screen that runs an {@link UpdateChecker}: it installs the downloaded APK itself when the
 * install-permission screen that the checker opened returns (request code 4097).
 */
public interface UpdateCallback {
}
