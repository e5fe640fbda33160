/*
 * Integer codes for the two token operations, get as 1 and refresh as 2; VALUES lists both.
 */
package com.iflytek.inputmethod.smartengine;

/**
 * Token两种类型
 */
public final class TokenType {

    /**
     * 获取Token
     */
    public static final int TYPE_GET = 1;

    /**
     * 刷新Token
     */
    public static final int TYPE_REFRESH = 2;

    private static final int[] VALUES = {TYPE_GET, TYPE_REFRESH};


    protected TokenType() {

    }
}
