/*
 * Downloads a URL into a file on disk and reports progress to a listener as an integer percent.
 * The constructor builds the GET request once. `download` stores the target directory, file name
 * and listener, then enqueues the call on OkHttp, so the `Callback` methods run on an OkHttp
 * thread rather than the caller's. `onResponse` streams the body into the file chunk by chunk,
 * reporting 0 to 99 while reading and 100 at the end. Any failure, in `onFailure` or inside
 * `onResponse`, is reported as -1.
 */
package com.iflytek.inputmethod.blc.net.request;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SimpleDownloadHelper implements Callback {
    private final Request mGetRequest;
    /**
     * Directory, file name and listener are set by `download` and read later by the asynchronous
     * callbacks.
     */
    private String mDownloadPath;
    private String mDownloadName;

    private OnDownloadProgressLisenter mListener;
    /**
     * These streams are held in fields only while `onResponse` runs, and the finally block clears
     * them again.
     */
    private InputStream mInputStream;
    private FileOutputStream mFileOutputStream;

    public SimpleDownloadHelper(String url) {
        Request.Builder builder = new Request.Builder();
        mGetRequest = builder.url(url).build();
    }

    public void download(String path, String name, OnDownloadProgressLisenter listener) {
        mDownloadPath = path;
        mDownloadName = name;
        mListener = listener;
        // A new client with five-minute connect, read and write timeouts is built on every
        // `download` call.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        OkHttpClient client = builder.connectTimeout(5L, TimeUnit.MINUTES)
                .readTimeout(5L, TimeUnit.MINUTES)
                .writeTimeout(5L, TimeUnit.MINUTES)
                .build();
        Call call = client.newCall(mGetRequest);
        call.enqueue(this);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if (mListener != null) {
            mListener.onProgress(-1);
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        int readed;
        long total = 0;
        int percent;
        byte[] buffer = new byte[2048];
        try {
            if (!response.isSuccessful()) {
                throw new IOException("Unexpected response code " + response.code());
            }
            // The target directory is created when missing, and any existing file with the same
            // name is deleted so the download replaces it.
            File file = new File(mDownloadPath);
            if (!file.exists()) {
                file.mkdirs();
            }
            file = new File(file, mDownloadName);
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();

            mInputStream = response.body().byteStream();
            // `contentLength` may be -1 when the server gives no length, which makes every
            // progress report 0 below.
            long totalSize = response.body().contentLength();
            mFileOutputStream = new FileOutputStream(file);
            while ((readed = mInputStream.read(buffer)) != -1) {
                mFileOutputStream.write(buffer, 0, readed);
                total += readed;
                // Progress is scaled to 99 so that 100 is only sent after the loop finishes. For
                // example, 1024 of 2048 bytes gives 0.5 * 99 = 49.5, which truncates to 49.
                percent = totalSize > 0 ? (int) ((total) * 1f / (totalSize) * 99) : 0;
                if (mListener != null) {
                    mListener.onProgress(percent);
                }
            }
            mFileOutputStream.flush();
            if (mListener != null) {
                mListener.onProgress(100);
            }
        } catch (Exception e) {
            if (mListener != null) {
                mListener.onProgress(-1);
            }
        } finally {
            try {
                if (mInputStream != null) {
                    mInputStream.close();
                }
            } catch (IOException ignored) {
            }

            try {
                if (mFileOutputStream != null) {
                    mFileOutputStream.close();
                }
            } catch (Exception ignored) {
            }

            // The response body is closed on every path after both streams, whatever happened
            // above.
            response.body().close();

            mInputStream = null;
            mFileOutputStream = null;
        }
    }

    public interface OnDownloadProgressLisenter {
        void onProgress(int percent);
    }
}
