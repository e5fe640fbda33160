package com.iflytek.crashcollect.base;

import com.iflytek.crashcollect.entity.PluginInfo;

import java.util.Map;

/**
 * The filler handed to CrashCallback.fillExtraInfo. It starts from the SDK's own foreground
 * judgement and origin "app". The callback interface has no way to add custom data.
 */
public class ExtraInfo implements CrashInfoFiller {

    private final boolean foregroundBySdk;
    private boolean foreground;
    private String type = "app";
    private PluginInfo pluginInfo;

    public ExtraInfo(boolean foreground) {
        this.foregroundBySdk = foreground;
        this.foreground = foreground;
    }

    @Override
    public CrashInfoFiller setCrashOrigin(String origin) {
        type = origin;
        return this;
    }

    @Override
    public CrashInfoFiller setCrashForeground(boolean foreground) {
        this.foreground = foreground;
        return this;
    }

    @Override
    public CrashInfoFiller setPluginInfo(PluginInfo pluginInfo) {
        this.pluginInfo = pluginInfo;
        return this;
    }

    @Override
    public boolean isForegroundCrashJudgeBySdk() {
        return foregroundBySdk;
    }

    public boolean isForeground() {
        return foreground;
    }

    public String getType() {
        return type;
    }

    public PluginInfo getPluginInfo() {
        return pluginInfo;
    }

    public Map<String, String> getCustomDatas() {
        return null;
    }
}
