/*
 * Setters return the filler so a callback can chain its calls; isForegroundCrashJudgeBySdk reports
 * the SDK's own foreground judgement.
 */
package com.iflytek.crashcollect.base;

import com.iflytek.crashcollect.entity.PluginInfo;

public interface CrashInfoFiller {
    CrashInfoFiller setCrashOrigin(String origin);

    CrashInfoFiller setCrashForeground(boolean foreground);

    CrashInfoFiller setPluginInfo(PluginInfo pluginInfo);

    boolean isForegroundCrashJudgeBySdk();
}
