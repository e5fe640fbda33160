/*
 * Result of a get or refresh token call: the BaseResult fields plus the token text, which toString
 * appends.
 */
package com.iflytek.inputmethod.smartengine;

/**
 * 获取token和refresh的结果
 */
public final class TokenResult extends BaseResult {

    //authToken
    public String token;


    public TokenResult() {
        super("undefine");
    }

    @Override
    public String toString() {
        return super.toString() + "," +
                "token=" + token;
    }
}
