/*
 * Null-safe emptiness checks: a null list or array counts as empty, as does one with no elements,
 * so callers need no separate null test.
 */
package com.iflytek.inputmethod.smartengine;

import java.util.List;

/**
 * Collection相关的工具类
 * <p>
 * CollectionUtil
 * 
 */
public final class CollectionUtil {
    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isArrayEmpty(Object[] arr) {
        return arr == null || arr.length == 0;
    }
}
