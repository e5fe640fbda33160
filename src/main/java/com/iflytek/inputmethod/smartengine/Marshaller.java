package com.iflytek.inputmethod.smartengine;

import java.io.InputStream;

//封包和解包，序列化和反序列化
public interface Marshaller<T> {
    /**
     * 序列化
     */
    InputStream serialize(T t);

    /**
     * 反序列化
     */
    T deserialize(InputStream inputStream);
}
