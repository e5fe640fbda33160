/*
 * Plain holder of a plugin's package, version and process name.
 */
package com.iflytek.crashcollect.entity;

public class PluginInfo {
    public String pluginPackage;
    public String pluginVersion;
    public String pluginProcess;
}
