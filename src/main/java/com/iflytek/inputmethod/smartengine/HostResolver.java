package com.iflytek.inputmethod.smartengine;

/**
 * Offers a cached and an uncached lookup that take the same arguments, so the choice between them
 * is made at each call site.
 */
public interface HostResolver {
    void reset();
    
    DictInfo lookupHost(String hostName, boolean option);
    
    DictInfo lookupHostNoCache(String hostName, boolean option);

    String decode(char[] chars, int length);
}
