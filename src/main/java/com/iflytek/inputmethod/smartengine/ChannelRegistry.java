/*
 * Holds one session plus channels keyed by name.
 */
package com.iflytek.inputmethod.smartengine;

import java.util.HashMap;
import java.util.Map;

public final class ChannelRegistry {
    public SessionInfo session;
    public Map<String, Channel> channels;

    public ChannelRegistry() {
        this.channels = new HashMap<>();
    }

    /**
     * A channel whose name is already present replaces the earlier entry.
     */
    public void addChannel(Channel channel) {
        this.channels.put(channel.name, channel);
    }
}
