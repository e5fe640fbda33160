package com.iflytek.statssdk.entity;

/**
 * The result of the anonymous login: the uid the server gave and whether it is new.
 */
public class AnonUserInfo {
    private final String uid;
    private final boolean isNew;

    public AnonUserInfo(String uid, boolean isNew) {
        this.uid = uid;
        this.isNew = isNew;
    }

    public String getUid() {
        return uid;
    }

    public boolean isNew() {
        return isNew;
    }
}
