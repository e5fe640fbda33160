package com.iflytek.inputmethod.smartengine;

/**
 * Constant names are lowercase, so name() and valueOf() use these exact spellings.
 */
public enum ItemType {
    //未知
    unknown,
    //短信
    sms,
    // 联系人
    contact,
    // 链接
    url,
    //关键字
    keyword,
    whisper,
    graydouble,
    other

}
