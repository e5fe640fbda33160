package com.iflytek.statssdk.internal.core;

/**
 * Asked to upload now, after a log that must go out in real time was stored.
 */
public interface RealTimeUploadListener {
    void onRealTimeUpload(int importance, boolean forced);
}
