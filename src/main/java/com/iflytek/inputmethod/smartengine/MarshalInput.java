package com.iflytek.inputmethod.smartengine;

/**
 * A request of the stream, with the context (authorization and channels) it is sent in.
 */
public final class MarshalInput {
    public ChannelRegistry context;
    public Packet request;

    public MarshalInput(ChannelRegistry context, Packet request) {
        this.context = context;
        this.request = request;
    }
}
