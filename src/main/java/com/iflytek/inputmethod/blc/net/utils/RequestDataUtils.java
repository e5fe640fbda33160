/*
 * Builds request bodies as byte arrays. `packNewContent` returns either plain UTF-8 text or a
 * boundary-delimited sequence of parts: the text first as text/xml, then each attachment with a
 * type looked up from `InterfaceNumber`. `packOldData` optionally puts an eight-digit content
 * length in front, appends the extra bytes after the content, and can gzip the result.
 * `getContentInfo` reads the files listed in upload entries into the `ContentInfo` array that
 * `packNewContent` expects.
 */
package com.iflytek.inputmethod.blc.net.utils;

import com.iflytek.inputmethod.blc.constants.InterfaceNumber;
import com.iflytek.inputmethod.blc.entity.ContentInfo;
import com.iflytek.inputmethod.blc.entity.UploadFileDataInfo;
import com.iflytek.inputmethod.smartengine.CollectionUtil;
import com.iflytek.inputmethod.smartengine.CompressUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;

import okio.Buffer;

/**
 * [请求数据处理类]. <br>
 */
public final class RequestDataUtils {
    
    public static final String UTF_8 = "UTF-8";
    private static final String MIME_BOUNDARY = "=====iflytek_ydhl_ossp2.0_blc1.0_nextpart=====";

    
    /**
     * 不能被实例化.
     */
    private RequestDataUtils() {};
    
    /**
     * Each part is written as a self-contained block. A 5-byte part produces
     * "--B\r\nContent-Type:text/xml\r\nContent-Length:5\r\n\r\n", then the 5 bytes, then
     * "\r\nB--\r\n", where B is `MIME_BOUNDARY`.
     */
    private static void packNextPart(Buffer buffer, byte[] data, String type) {

        StringBuilder stringBuilder = new StringBuilder();
        
        stringBuilder.append("--").append(MIME_BOUNDARY).append("\r\n");
        stringBuilder.append("Content-Type").append(":").append(type).append("\r\n");
        stringBuilder.append("Content-Length").append(":").append(data.length).append("\r\n");
        stringBuilder.append("\r\n");
        byte[] head = string2Bytes(stringBuilder.toString());
        stringBuilder.delete(0, stringBuilder.length());
        stringBuilder.append("\r\n").append(MIME_BOUNDARY).append("--").append("\r\n");
        byte[] trailer = string2Bytes(stringBuilder.toString());
        
        buffer.write(head, 0, head.length);
        buffer.write(data, 0, data.length);
        buffer.write(trailer, 0, trailer.length);
    }

    private static byte[] string2Bytes(String string) {
        byte[] result = null;
        try {
            // A null string yields null. If UTF-8 is reported unsupported, the platform default
            // charset is used instead.
            result = string == null ? null : string.getBytes(UTF_8);
        } catch (UnsupportedEncodingException ex) {
            result = string.getBytes();
        }
        return result;
    }

    public static byte[] packNewContent(String content, String source, ContentInfo[] contentInfo) {
        
        if (content == null) {
            return null;
        }

        byte[] retDataBytes = null;
        
        // Without attachments the body is just the UTF-8 text; with them, the part format is used
        // even if every entry turns out empty.
        if (contentInfo == null) {
            retDataBytes = string2Bytes(content);
        } else {
            retDataBytes = packageMultiData(content, contentInfo);
        }

        return retDataBytes;
    }

    /**
     * 打包多个消息体
     */
    private static byte[] packageMultiData(String content, ContentInfo[] contentInfo) {

        byte[] contentData = string2Bytes(content);
        Buffer buffer = new Buffer();

        packNextPart(buffer, contentData, "text/xml");

        if (contentInfo != null) {
            for (int i = 0 ; i < contentInfo.length ; i++) {
                // Null entries and entries without data are skipped, so they produce no part at
                // all.
                if (contentInfo[i] == null || contentInfo[i].mData == null) {
                    continue;
                }
                String type = InterfaceNumber.getContentType(contentInfo[i].mType);

                packNextPart(buffer, contentInfo[i].mData, type);
            }
        }

        // `readByteArray` drains the whole buffer, so every part written above ends up in the
        // returned array.
        return buffer.readByteArray();
    }

    public static byte[] packOldData(String content, byte[] extraData, boolean isGzip) {
        if (content == null) {
            return null;
        }
        byte[] contentBytes = null;
        try {
            contentBytes = content.getBytes(RequestDataUtils.UTF_8);
        } catch(UnsupportedEncodingException ex) {
            contentBytes = content.getBytes();
        }
        byte[] lengthBytes = null;
        // The length prefix is only produced when there are extra bytes to follow the content.
        if (extraData != null && extraData.length != 0) {
            String length = String.valueOf(contentBytes.length);
            // The byte length is left-padded with zeros to eight characters; for example, 123
            // bytes becomes "00000123". A length of more than eight digits makes `substring`
            // throw.
            length = "00000000".substring(0, 8 - length.length()) + length;
            try {
                lengthBytes = length.getBytes(RequestDataUtils.UTF_8);
            } catch(UnsupportedEncodingException ex) {
                lengthBytes = length.getBytes();
            }
        }

        byte[] retDataBytes = null;
        // The layout is [8-digit length][content][extra]. For example, 3 content bytes and 2 extra
        // bytes give 8 + 3 + 2 = 13 bytes.
        if (lengthBytes != null && extraData != null && extraData.length != 0) {
            retDataBytes = new byte[lengthBytes.length + contentBytes.length + extraData.length];
            System.arraycopy(lengthBytes, 0, retDataBytes, 0, lengthBytes.length);
            System.arraycopy(contentBytes, 0, retDataBytes, lengthBytes.length, contentBytes.length);
            System.arraycopy(extraData, 0, retDataBytes, lengthBytes.length + contentBytes.length, extraData.length);
        } else {
            retDataBytes = contentBytes;
        }
        // Gzip is applied to the fully assembled array, including the prefix and extra data.
        if (isGzip) {
            retDataBytes = CompressUtil.gzipCompress(retDataBytes);
        }

        return retDataBytes;
    }
    
    /**
     * 字符串编码
     */
    private static byte[] encrypt(String data, byte[] extra, boolean isGzip) {
        
        byte[] dataBytes = null;
        try {
            dataBytes = data.getBytes(RequestDataUtils.UTF_8);
        } catch(UnsupportedEncodingException ex) {
            dataBytes = data.getBytes();
        }
        byte[] infoBytes = null;
        if (extra != null && extra.length != 0) {
            String info = String.valueOf(dataBytes.length);
            info = "00000000".substring(0, 8 - info.length()) + info;
            try {
                infoBytes = info.getBytes(RequestDataUtils.UTF_8);
            } catch(UnsupportedEncodingException ex) {
                infoBytes = info.getBytes();
            }
        }
        
        byte[] retBytes = null;
        if (infoBytes != null && extra != null && extra.length != 0) {
            retBytes = new byte[infoBytes.length+dataBytes.length+extra.length];
            System.arraycopy(infoBytes, 0, retBytes, 0, infoBytes.length);
            System.arraycopy(dataBytes, 0, retBytes, infoBytes.length, dataBytes.length);
            System.arraycopy(extra, 0, retBytes, infoBytes.length+dataBytes.length, extra.length);
        } else {
            retBytes = dataBytes;
        }
        if (isGzip) {
            retBytes = CompressUtil.gzipCompress(retBytes);
        }
        
        return retBytes;
    }
    
    /**
     * 获取发布数据.
     */
    public static ContentInfo[] getContentInfo(List<UploadFileDataInfo> uploadDataInfoList) {
        // Returns null when `CollectionUtil` reports the list as empty.
        if (CollectionUtil.isListEmpty(uploadDataInfoList)) {
            return null;
        }
        int pictureCount = uploadDataInfoList.size();
        ContentInfo[] infos = new ContentInfo[pictureCount];
        for (int i = 0; i < pictureCount; i++) {
            File attachment = new File(uploadDataInfoList.get(i).mPath);
            // A missing or zero-length file aborts the whole result with null rather than
            // returning a partial array.
            if (!attachment.exists() || attachment.length() == 0) {
                return null;
            }
            byte[] fileBytes = null;
            FileInputStream inStream = null;
            // 读取文件内容
            try {
                inStream = new FileInputStream(attachment);
                // The file is read into an array sized from its length, cast to `int`.
                byte[] data = new byte[(int) attachment.length()];
                inStream.read(data);
                fileBytes = data;
            } catch (Throwable e) {
                if (inStream != null) {
                    try {
                        inStream.close();
                    } catch (Throwable ex) {
                    }
                }
                return null;
            }
            try {
                inStream.close();
            } catch (Throwable e) {
            }
            
            // Each entry keeps its position from the input list and pairs the upload type with the
            // file's bytes.
            infos[i] = new ContentInfo(uploadDataInfoList.get(i).mType, fileBytes);
        }
        
        return infos;
    }
}
