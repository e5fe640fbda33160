/*
 * Uploads one file's bytes as the request body and parses the UTF-8 text reply with the shared
 * response parser. The file is read from the Builder's path only when buildRequestBody runs, and
 * getBodyString reports just the path. Its initCommonUrlParams does not call the base version; it
 * only sets a tag asking for no gzip and no encoding.
 */
package com.iflytek.inputmethod.blc.net.request;

import com.iflytek.inputmethod.blc.entity.BasicInfo;
import com.iflytek.inputmethod.blc.net.listener.RequestListener;
import com.iflytek.inputmethod.blc.net.manager.RequestHelper;
import com.iflytek.inputmethod.smartengine.FileUtils;
import com.iflytek.inputmethod.smartengine.NetRequest;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * simply upload a file
 * <p>
 *
 */

public class BlcSimpleUploadRequest<T extends BasicInfo> extends BaseBlcRequest {

    private static final String TAG = "BlcSimpleUploadRequest";

    /**
     * 需要交把文件传输后端的本地地址
     */
    private String mFilePath;

    public BlcSimpleUploadRequest(Builder builder) {
        super(builder);
        mFilePath = builder.mFilePath;
    }

    @Override
    protected byte[] buildRequestBody() {
        // Only a null path fails here. Any non-null path goes to FileUtils.readFileBytes, and
        // whatever that returns becomes the body as is.
        if (mFilePath == null) {
            throw new IllegalStateException("buildRequestBody fail,request body is empty");
        }
        return FileUtils.readFileBytes(new java.io.File(mFilePath));
    }

    @Override
    protected T parseResult(byte[] response) throws UnsupportedEncodingException {
        String strResponse = new String(response, "UTF-8");
        // Fetches the shared parser only when none was set, and keeps it in the field.
        if (mResultParser == null) {
            mResultParser = RequestHelper.getResponseParser();
        }
        return (T) mResultParser.parser(mOperionType, strResponse);
    }

    @Override
    protected String getBodyString() {
        // Text for logging only; the file contents never appear here.
        return "文件路径：" + mFilePath;
    }

    @Override
    protected void initCommonUrlParams() {
        // super.initCommonUrlParams is not called, so the base class adds none of its common URL
        // parameters or headers to this request.
        Map tagInfo = new HashMap<>();
        tagInfo.put("no_gzip", true);
        tagInfo.put("no_encode", true);
        setTag(tagInfo);
    }

    @Override
    protected void release() {
        super.release();
        mFilePath = null;
    }

    @Override
    public Builder newBuilder() {
        return new Builder(this);
    }

    public static class Builder extends BaseBlcRequest.Builder<Builder> {

        String mFilePath;

        public Builder() {
        }

        public Builder(BlcSimpleUploadRequest request) {
            super(request);
            mFilePath = request.mFilePath;
        }

        /**
         * The path is stored as given and is only read when the body is built, so the file must
         * exist at that time.
         */
        public Builder filePath(String path) {
            mFilePath = path;
            return this;
        }

        public BlcSimpleUploadRequest build() {
            return new BlcSimpleUploadRequest(this);
        }

        public Builder url(String url) {
            mUrl = url;
            return this;
        }

        public Builder header(String name, String value) {
            mHeaders.put(name, value);
            return this;
        }

        public Builder urlParam(String name, String value) {
            mUrlParams.put(name, value);
            return this;
        }

        public Builder method(NetRequest.HttpMethod type) {
            mRequestType = type;
            return this;
        }

        public Builder operionType(int operionType) {
            mOperationType = operionType;
            return this;
        }

        public Builder version(String version) {
            mRequestVersion = version;
            return this;
        }

        public Builder cmd(String cmd) {
            mCmd = cmd;
            return this;
        }

        public Builder callBackUi(boolean isCallBackUi) {
            mCallBackUi = isCallBackUi;
            return this;
        }

        public Builder useHttps(boolean useHttps) {
            mUseHttps = useHttps;
            return this;
        }

        public Builder listener(RequestListener listener) {
            mListener = listener;
            return this;
        }

    }
}
