/*
 * Mutable holder for one call's request and response timings, errors and received byte count, with
 * named timings kept in a lazily created map.
 */
package com.iflytek.inputmethod.smartengine;

import java.util.HashMap;
import java.util.Map;

public final class CallInfo {
    public String scheme;
    public String method;
    public String url;
    public String id;

    public String[] headers;

    public long createdAt;
    public long requestStart;
    public long requestEnd;

    public long responseStart;
    public long responseEnd;

    public String errorCode;
    public String errorMessage;

    public long bytesReceived;

    private Map<String, Timing> timings;

    public CallRecord record;

    /**
     * Returns the Timing for key, creating and storing it on first use, so repeated calls with one
     * key share one instance; synchronized guards the map.
     */
    public synchronized Timing getTiming(String key) {
        if (this.timings == null) {
            this.timings = new HashMap<String, Timing>();
        }
        Timing timing = this.timings.get(key);
        if (timing == null) {
            timing = new Timing();
            this.timings.put(key, timing);
        }
        return timing;
    }

    public static final class Timing {

        public long start;
        public long end;
    }
}
