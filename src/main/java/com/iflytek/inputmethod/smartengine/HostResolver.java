package com.iflytek.inputmethod.smartengine;

/**
 * Loads a dictionary as a personal entry, which the engine keeps when usable, or read-only as a
 * class dictionary. Both take the same arguments, so the choice between them is made at each call
 * site.
 */
public interface HostResolver {
    void reset();
    
    DictInfo loadPersonalEntry(String path, boolean fromAsset);
    
    DictInfo loadClassDict(String path, boolean fromAsset);

    String convertChinese(char[] chars, int type);
}
