package com.iflytek.statssdk.interfaces;

import java.util.List;
import java.util.Map;

/**
 * Hears the config lists the stats server pushes, for the flag it was registered with.
 */
public interface IConfigChangeListener {
    void onConfigChange(List<Map<String, String>> configs);
}
