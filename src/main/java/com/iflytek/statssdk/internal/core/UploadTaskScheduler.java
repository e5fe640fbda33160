package com.iflytek.statssdk.internal.core;

/**
 * Runs the upload work of the SDK's thread: delayed uploads, and the end of each upload.
 */
public interface UploadTaskScheduler {
    boolean hasDelayTask();

    void scheduleDelayedUpload(long delayMillis, int triggerCode, String uploadType);

    void onUploadEnd(boolean success);
}
