package com.iflytek.msc;

/**
 * Stand-in for the cloud speech SDK's session info (the SDK can't be had): the error code of the
 * last call and the value a parameter query returned.
 */
public class MSCSessionInfo {
    public int errorcode;
    public byte[] buffer;
}
