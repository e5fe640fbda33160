/*
 * Callbacks that report a file upload's result: a response, or an error number.
 */
package com.iflytek.statssdk.interfaces;

public interface FileUploadListener {
    void onSuccess(String resp);

    void onFailure(int errNo, String resp);
}
