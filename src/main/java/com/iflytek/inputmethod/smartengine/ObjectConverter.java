/*
 * Two-way conversion between values of T and byte arrays for storage.
 */
package com.iflytek.inputmethod.smartengine;

public interface ObjectConverter<T> {
    T bytesToObj(byte[] bytes);

    byte[] objToBytes(T object);
}
