/*
 * Named channel; ChannelRegistry keys channels by this name.
 */
package com.iflytek.inputmethod.smartengine;

public class Channel {

    public String name;

    public Channel(String name) {
        this.name = name;
    }
}
