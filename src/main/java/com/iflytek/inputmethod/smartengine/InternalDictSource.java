/*
 * Resolves dictionaries bundled with the app: findIdInGroup passes a dictionary to
 * SmartDictLoader.prepareDictFile under the internalDicts group along with its DictIdTable number,
 * and findId returns that number alone.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;

public final class InternalDictSource implements IdResolver {
    private Context context;

    public InternalDictSource(Context context) {
        this.context = context;
    }

    @Override
    public final int findIdInGroup(String groupName, String dictPath) {
        return SmartDictLoader.prepareDictFile(this.context, "internalDicts", groupName, dictPath,
                DictIdTable.lookupDictId(groupName));
    }

    @Override
    public final int findId(String dictName) {
        return DictIdTable.lookupDictId(dictName);
    }
}
