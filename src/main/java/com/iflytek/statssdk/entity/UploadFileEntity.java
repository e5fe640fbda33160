package com.iflytek.statssdk.entity;

/**
 * A file to upload, with its creation time and business tag.
 */
public class UploadFileEntity {
    public String filePath;
    public long createTime;
    public String fileBiz;
}
