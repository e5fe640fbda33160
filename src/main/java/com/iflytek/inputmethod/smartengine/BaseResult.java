/*
 * Common fields for a result delivered to listeners; each subclass fixes the type tag, and
 * toString prints the session and status fields on one line.
 */
package com.iflytek.inputmethod.smartengine;

public class BaseResult {

    public boolean valid;
    public String type;
    public String sessionId;
    public boolean success;
    public String code;
    public String description;

    public BaseResult(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "type=" + this.type + ",sid=" + this.sessionId + ",succ=" + this.success + ",code=" + this.code + ",desc=" + this.description;
    }
}
