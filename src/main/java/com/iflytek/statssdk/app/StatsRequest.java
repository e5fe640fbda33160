package com.iflytek.statssdk.app;

import android.text.TextUtils;

import com.iflytek.inputmethod.smartengine.FileUtils;
import com.iflytek.statssdk.entity.UploadFileEntity;
import com.iflytek.statssdk.utils.LogX;
import com.iflytek.statssdk.utils.StringCodec;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

/**
 * Sends the SDK's commands to the stats server. A command is a POST of a JSON body ("cmd", the
 * "common" device and app parameters, and the command's own fields), encoded with StringCodec under
 * the time given in the "t" query parameter; the server answers plain JSON whose "status" is
 * "000000" on success.
 */
public final class StatsRequest {

    private static final String TAG = "StatsRequest";
    public static final String SUCCESS = "000000";

    /** The answer of a successful command, or null. */
    public static JSONObject post(String cmd, boolean realtime, String uid, JSONObject fields) {
        try {
            AppEnvironment env = AppEnvironment.getInstance();
            JSONObject common = new JSONObject();
            common.putOpt("appid", env.getAppKey());
            common.putOpt("uid", uid);
            common.putOpt("uuid", env.getUuid());
            common.putOpt("userid", env.getUserId());
            common.putOpt("channel", env.getChannelId());
            common.putOpt("originchannel", env.getOriginChannel());
            common.putOpt("version", env.getSdkVersion());
            common.putOpt("device", env.getDeviceInfo());
            common.putOpt("androidid", env.getDeviceSerial());
            common.putOpt("imei", env.getImei());
            common.putOpt("mac", env.getMacAddress());
            common.putOpt("carrier", env.getCarrier());
            common.putOpt("phone", env.getPhoneNo());
            common.putOpt("bundle", env.getBundleInfo());
            common.putOpt("net", env.getNetworkType());
            Map<String, String> params = RequestConstant.getMergedParams(cmd);
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    common.putOpt(entry.getKey(), entry.getValue());
                }
            }
            JSONObject body = fields != null ? fields : new JSONObject();
            body.put("cmd", RequestConstant.getCmdName(cmd));
            body.put("common", common);
            long time = System.currentTimeMillis();
            String url = RequestConstant.getUrl(cmd, realtime) + "?c=" + cmd + "&t=" + time;
            String answer = send(url, StringCodec.encodeWithTime(body.toString(), time), env.getExtraHeaders());
            if (answer == null) {
                return null;
            }
            JSONObject result = new JSONObject(answer);
            return SUCCESS.equals(result.optString("status")) ? result : null;
        } catch (Exception e) {
            if (LogX.isLoggable()) {
                LogX.error(TAG, "post " + cmd + " failed", e);
            }
            return null;
        }
    }

    /** Uploads a file's bytes to the log address; returns the server's answer, or null. */
    public static String uploadFile(UploadFileEntity entity) {
        try {
            File file = new File(entity.filePath);
            byte[] data = FileUtils.readFileBytes(file);
            if (data == null) {
                return null;
            }
            String url = RequestConstant.getLogUrl() + "?biz=" + URLEncoder.encode(String.valueOf(entity.fileBiz), "UTF-8")
                    + "&name=" + URLEncoder.encode(file.getName(), "UTF-8") + "&ct=" + entity.createTime;
            return send(url, data, AppEnvironment.getInstance().getExtraHeaders());
        } catch (Exception e) {
            if (LogX.isLoggable()) {
                LogX.error(TAG, "upload file failed", e);
            }
            return null;
        }
    }

    private static String send(String url, byte[] body, Map<String, String> headers) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    if (!TextUtils.isEmpty(header.getKey()) && header.getValue() != null) {
                        conn.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
            }
            OutputStream out = conn.getOutputStream();
            out.write(body == null ? new byte[0] : body);
            out.close();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                answer.write(buffer, 0, len);
            }
            in.close();
            return answer.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
