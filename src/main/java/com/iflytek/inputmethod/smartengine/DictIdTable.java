/*
 * Maps four known dictionary file names to fixed integers, and any other name, null included, to
 * 0; LocalHcrEngine compares the value for hcrdict.dat with that file's length.
 */
package com.iflytek.inputmethod.smartengine;

public final class DictIdTable {
    public static int lookupDictId(String dictFileName) {
        if ("maindict.lit".equals(dictFileName)) {
            return 8457050;
        } else if ("englishdict.lit".equals(dictFileName)) {
            return 404038;
        } else if ("hcrdict.dat".equals(dictFileName)) {
            return 3510584;
        } else if ("spzdict.lit".equals(dictFileName)) {
            return 178614;
        } else {
            return 0;
        }
    }
}
