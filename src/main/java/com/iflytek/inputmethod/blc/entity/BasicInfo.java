package com.iflytek.inputmethod.blc.entity;

/**
 * The parsed form of a text (xml or json) response: the operation type it answers, the raw text,
 * and the status read from it.
 */
public class BasicInfo {

    public int mType;

    public String mResponseData;

    public boolean mSuccessful;

    public String mDesc;
}
