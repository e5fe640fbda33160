/*
 * Turns a token response body into a TokenResult. The whole stream is read into memory, gunzipped,
 * decoded as UTF-8 and parsed as a JSON object. Its code, desc and data fields fill the result.
 * Read, decompression and JSON errors are all rethrown wrapped in RuntimeException, so callers see
 * no checked exceptions.
 */
package com.iflytek.inputmethod.smartengine;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.zip.GZIPInputStream;

import org.json.JSONException;
import org.json.JSONObject;

import okio.BufferedSource;
import okio.Okio;
import okio.Source;

/**
 * 获取token接口的response.body数据反序列化
 */
public final class TokenMarshaller implements Marshaller {
    @Override
    public InputStream serialize(Object obj) {
        return null;
    }

    @Override
    public Object deserialize(InputStream is) {
        return parseToken(is);
    }

    private static TokenResult parseToken(InputStream inputStream) {
        byte[] buf;
        try {
            Source source = Okio.source(inputStream);
            BufferedSource bufferedSource = Okio.buffer(source);
            // The entire body is buffered, so memory use grows with the response size.
            buf = bufferedSource.readByteArray();


        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        byte[] dst;
        try {
            // The body must be gzip data. A plain JSON body fails here with an IOException, which
            // is wrapped below.
            dst = gunzip(buf);

            String value = new String(dst, 0, dst.length,
                    Charset.forName("UTF-8"));

            JSONObject object = new JSONObject(value);

            if (AixLog.enabled) {
                AixLog.log("GetTokenMarshaller", "response code : " + object.optString("code")
                        + ", desc : " + object.optString("desc"));
            }

            TokenResult result = new TokenResult();
            result.code = object.optString("code");
            // Success is true only when the code is exactly "000000". optString returns an empty
            // string for a missing code, so a missing code counts as failure.
            result.success = "000000".equals(result.code);
            result.description = object.optString("desc");
            result.token = object.optString("data");
            // valid is true for every reply that parsed, even when success is false.
            result.valid = true;
            return result;
        } catch (IOException e) {
            throw new RuntimeException(e);

        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    private static byte[] gunzip(byte[] buf) throws IOException {
        GZIPInputStream gis = null;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            InputStream is = new ByteArrayInputStream(buf);
            gis = new GZIPInputStream(is);

            // Copies at most 4096 bytes per read until read returns -1 at the end of the stream.
            final byte[] temp = new byte[4096];
            int len;
            while ((len = gis.read(temp)) != -1) {
                output.write(temp, 0, len);
            }
            byte[] dst;
            dst = output.toByteArray();
            return dst;

        } finally {
            // gis stays null if the GZIPInputStream constructor throws on a bad header, so this
            // guard skips the close.
            if (gis != null) {
                try {
                    gis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
