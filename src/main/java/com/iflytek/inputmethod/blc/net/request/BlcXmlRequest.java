/*
 * Packs a parameter map into XML through the client info wrapper and sends it, with optional file
 * content, in one of two layouts. The old layout packs the XML with at most the first content
 * item; the new layout packs the XML, the request time and all content items. initCommonUrlParams
 * sets mTime for the new layout, so it must run before buildRequestBody. It also picks the content
 * type from whether any files are present, and the gzip and DES tags from the layout. The UTF-8
 * reply is kept for getResultData and parsed by the shared parser.
 */
package com.iflytek.inputmethod.blc.net.request;

import android.text.TextUtils;

import com.iflytek.inputmethod.blc.entity.BasicInfo;
import com.iflytek.inputmethod.blc.entity.ContentInfo;
import com.iflytek.inputmethod.blc.entity.UploadFileDataInfo;
import com.iflytek.inputmethod.blc.net.listener.RequestListener;
import com.iflytek.inputmethod.blc.net.manager.RequestHelper;
import com.iflytek.inputmethod.blc.net.utils.RequestDataUtils;
import com.iflytek.inputmethod.smartengine.CollectionUtil;
import com.iflytek.inputmethod.smartengine.DateUtil;
import com.iflytek.inputmethod.smartengine.DebugLog;
import com.iflytek.inputmethod.smartengine.NetRequest;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BlcXmlRequest<T extends BasicInfo> extends BaseBlcRequest {

    private static final String TAG = "FlyIME_BlcXmlRequest";

    /**
     * True selects the old layout: DES encoding, no gzip, and a "cmd" URL parameter in place of
     * "c".
     */
    private boolean mOldApiRequest;

    /**
     * 请求的参数
     */
    private Map<String, Object> mPostParams;

    /**
     * 打包后的xml数据
     */
    private String mXmlData;

    /**
     * 上传的文件数据集合，数据会被多段发送
     */
    private List<UploadFileDataInfo> mUploadFileDataInfoList;

    /**
     * 上传的文件数据集合，数据根据顺序依次发送
     */
    private ContentInfo[] mContentInfos;

    /**
     * 请求返回的数据
     */
    private String mResultData;

    /**
     * cmd对应的名字
     */
    protected String mCmdName;

    private String mTime;

    public BlcXmlRequest(Builder builder) {
        super(builder);
        mOldApiRequest = builder.mOldApiRequest;
        mUploadFileDataInfoList = builder.mUploadFiles;
        mPostParams = builder.mPostParams;
        mContentInfos = builder.mContentInfos;
        mCmdName = builder.mCmdName;
    }

    @Override
    protected byte[] buildRequestBody() {
        if (mPostParams == null) {
            throw new IllegalStateException("buildRequestBody fail,request body is empty");
        }
        // A non-empty mCmdName wins over mCmd as the packing name; for example, cmdName "" with
        // cmd "x" packs under "x".
        mXmlData = RequestHelper.getClientInfoWrapper().packXmlData(
                TextUtils.isEmpty(mCmdName) ? mCmd : mCmdName, mPostParams);

        ContentInfo[] contentInfos;
        // An explicit content array wins over the upload list; the list is converted only when no
        // array was given.
        if (this.mContentInfos != null) {
            contentInfos = this.mContentInfos;
        } else {
            contentInfos = RequestDataUtils.getContentInfo(mUploadFileDataInfoList);
        }

        byte[] postParamBytes;
        if (mOldApiRequest) {
            // The old layout sends only contentInfos[0] and drops any further items; an empty
            // non-null array throws ArrayIndexOutOfBoundsException here.
            byte[] data = contentInfos != null ? contentInfos[0].mData : null;
            postParamBytes = RequestDataUtils.packOldData(mXmlData, data, false);
        } else {
            // mTime must already hold the stamp written by initCommonUrlParams.
            postParamBytes = RequestDataUtils.packNewContent(mXmlData, mTime, contentInfos);
        }
        return postParamBytes;
    }

    @Override
    protected T parseResult(byte[] response) throws UnsupportedEncodingException {
        mResultData = new String(response, "UTF-8");

        if (DebugLog.isEnabled()) {
            DebugLog.logDebug("OperationResultFactory",
                    "请求url: " + mUrl + "\n请求cmd：" + mCmd + "\noperationType："
                            + mOperionType + "\n请求版本：" + mRequestVersion + "\n返回: " + mResultData);
        }

        // Always uses the shared parser from RequestHelper; mResultParser is not consulted here.
        return (T) RequestHelper.getResponseParser().parser(mOperionType, mResultData);
    }

    @Override
    protected String getBodyString() {
        return mXmlData;
    }

    public String getResultData() {
        return mResultData;
    }

    @Override
    protected void initCommonUrlParams() {
        super.initCommonUrlParams();

        // 做多媒体上传时设置表头的数据
        if (CollectionUtil.isListEmpty(mUploadFileDataInfoList)
                && CollectionUtil.isArrayEmpty(mContentInfos)) {
            mHeaders.put("Content-Type", "binary/octet-stream");
        } else {// 表示做文件上传，否则是普通请求
            mHeaders.put("Content-Type", "multipart/mixed;boundary=\""
                    + "=====iflytek_ydhl_ossp2.0_blc1.0_nextpart=====" + "\"");
        }

        Map tagInfo = new HashMap<>();
        String strTime = DateUtil.formatCurrentTime("yyyyMMddHHmmss");
        mUrlParams.put("t", strTime);
        tagInfo.put("time", strTime);
        mTime = strTime;
        // Both no_gzip and des_encode follow mOldApiRequest: old requests are DES-encoded and not
        // gzipped, new ones are gzipped and not DES-encoded. no_gzipheader is set in both cases.
        tagInfo.put("no_gzip", mOldApiRequest);// 如果不是老接口就走压缩
        tagInfo.put("no_gzipheader", true);
        tagInfo.put("des_encode", mOldApiRequest);// 老接口需要走des加密
        if (mOldApiRequest) {// 老接口用cmd参数替换c参数
            // For the old API, the "c" parameter is removed and "cmd" carries the command value
            // instead.
            mUrlParams.remove("c");
            mUrlParams.put("cmd", mCmd);
        }
        setTag(tagInfo);
    }

    @Override
    protected void release() {
        super.release();
        mXmlData = null;
        mUploadFileDataInfoList = null;
        mContentInfos = null;
        mPostParams = null;
        mTime = null;
        mCmdName = null;
        mResultData = null;
    }

    @Override
    public Builder newBuilder() {
        return new Builder(this);
    }

    /**
     * 创建者
     */
    public static class Builder extends BaseBlcRequest.Builder<Builder> {

        /**
         * 当前请求时旧的接口
         */
        boolean mOldApiRequest;

        Map<String, Object> mPostParams;

        List<UploadFileDataInfo> mUploadFiles;

        ContentInfo[] mContentInfos;

        String mCmdName;

        public Builder() {
        }

        /**
         * Copies references, so the builder and the request share the same parameter map, upload
         * list and content array.
         */
        public Builder(BlcXmlRequest request) {
            super(request);
            mOldApiRequest = request.mOldApiRequest;
            mUploadFiles = request.mUploadFileDataInfoList;
            mPostParams = request.mPostParams;
            mContentInfos = request.mContentInfos;
            mCmdName = request.mCmdName;
        }

        /**
         * <p>
         * true:当前请求是请求老的接口
         * <p>
         */
        public Builder oldApi(boolean oldApiRequest) {
            mOldApiRequest = oldApiRequest;
            return this;
        }

        public Builder uploadFiles(List<UploadFileDataInfo> uploadFileDataInfoList) {
            mUploadFiles = uploadFileDataInfoList;
            return this;
        }

        public Builder contentInfos(ContentInfo[] contentInfos) {
            mContentInfos = contentInfos;
            return this;
        }

        public BlcXmlRequest build() {
            return new BlcXmlRequest(this);
        }

        public Builder url(String url) {
            mUrl = url;
            return this;
        }

        public Builder header(String name, String value) {
            mHeaders.put(name, value);
            return this;
        }

        public Builder body(Map<String, Object> content) {
            mPostParams = content;
            return this;
        }

        public Builder urlParam(String name, String value) {
            mUrlParams.put(name, value);
            return this;
        }

        public Builder removeHeader(String name) {
            mHeaders.remove(name);
            return this;
        }

        public Builder removePostBody(String name) {
            // Throws NullPointerException if body(...) has not been called yet. Otherwise it edits
            // the same map that the built request will hold.
            mPostParams.remove(name);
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

        /**
         * <p>
         * cmd在代码中对应的名字，打包xml数据时优先于cmd使用
         * <p>
         */
        public Builder cmdName(String cmdName) {
            mCmdName = cmdName;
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
