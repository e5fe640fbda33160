/*
 * Declares two lookups that map string names to integer ids.
 */
package com.iflytek.inputmethod.smartengine;

public interface IdResolver {
    int findId(String idName);

    int findIdInGroup(String s, String s2);
}
