/*
 * Converts String, byte[], Boolean, Integer, Float, Double and Long to and from bytes, choosing by
 * the Class given at construction. Any other class throws IllegalArgumentException on use.
 */
package com.iflytek.inputmethod.smartengine;

import java.nio.ByteBuffer;

public final class PrimitiveConverter<T> implements ObjectConverter<T> {
    private Class<T> type;

    public PrimitiveConverter(Class<T> clazz) {
        type = clazz;
    }

    @Override
    public final T bytesToObj(byte[] bytes) {
        Object object;
        if (type == String.class) {
            // Both directions use the platform default charset.
            object = new String(bytes);
        } else if (type == byte[].class) {
            // The same array is passed through in both directions, not copied.
            object = bytes;
        } else if (type == Boolean.class) {
            // Only a first byte of 1 reads as true; an empty array throws.
            object = bytes[0] == 1;
        } else {
            // ByteBuffer is big-endian by default, as in objToBytes, so {0,0,1,2} reads as Integer
            // 258.
            ByteBuffer wrapped = ByteBuffer.wrap(bytes);
            if (type == Integer.class) {
                object = wrapped.getInt();
            } else if (type == Float.class) {
                object = wrapped.getFloat();
            } else if (type == Double.class) {
                object = wrapped.getDouble();
            } else if (type == Long.class) {
                object = wrapped.getLong();
            } else {
                throw new IllegalArgumentException("not base type, please create and use custom converter");
            }
        }
        return type.cast(object);
    }

    @Override
    public final byte[] objToBytes(T object) {
        byte[] bytes;
        if (type == String.class) {
            bytes = ((String) object).getBytes();
        } else if (type == byte[].class) {
            bytes = (byte[]) object;
        } else if (type == Boolean.class) {
            bytes = new byte[]{(byte) (((Boolean)object) ? 1 : 0)};
        } else {
            ByteBuffer byteBuffer;
            if (type == Integer.class) {
                // Integer and Float take 4 bytes, Double and Long take 8; for example, 258 becomes
                // {0,0,1,2}.
                byteBuffer = ByteBuffer.allocate(4);
                byteBuffer.putInt((Integer)object);
            } else if (type == Float.class) {
                byteBuffer = ByteBuffer.allocate(4);
                byteBuffer.putFloat((Float) object);
            } else if (type == Double.class) {
                byteBuffer = ByteBuffer.allocate(8);
                byteBuffer.putDouble((Double) object);
            } else if (type == Long.class) {
                byteBuffer = ByteBuffer.allocate(8);
                byteBuffer.putLong((Long) object);
            } else {
                throw new IllegalArgumentException("not base type, please create and use custom converter");
            }
            bytes = byteBuffer.array();
        }
        return bytes;
    }
}
