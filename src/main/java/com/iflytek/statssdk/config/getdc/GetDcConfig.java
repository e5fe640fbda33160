package com.iflytek.statssdk.config.getdc;

import java.util.Map;

/**
 * One config list the server gave, under its flag.
 */
public class GetDcConfig {
    public final String flag;
    public final Map<String, String> values;

    public GetDcConfig(String flag, Map<String, String> values) {
        this.flag = flag;
        this.values = values;
    }
}
