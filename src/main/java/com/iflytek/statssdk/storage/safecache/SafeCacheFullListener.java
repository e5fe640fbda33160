/*
 * Full callback for the safe cache's ListStorage. It sets the owner's cacheFull flag, which
 * SafeCacheOperate.insert reports once and then clears, and logs the current size.
 */
package com.iflytek.statssdk.storage.safecache;

import com.iflytek.inputmethod.smartengine.FullListener;
import com.iflytek.statssdk.utils.LogX;

final class SafeCacheFullListener implements FullListener {
  final SafeCacheOperate owner;

  SafeCacheFullListener(SafeCacheOperate operate) {
    owner = operate;
  }

  @Override
  public final void onFull() {
    owner.cacheFull = true;
    if (LogX.isLoggable()) {
      LogX.info("SafeCacheOperate", "safecache | cache full, log num: " + owner.logCache.size());
    }
  }
}
