/*
 * Adds timing and error bookkeeping to StreamSession through the hooks it calls on request,
 * response, error, cancel and finish. These hooks fill a CallInfo whose url is the codec path.
 * Listener callbacks are re-posted to the executor when one is given. On finish, the Client2
 * request's transport statistics are copied into a CallRecord stored on the stats.
 */
package com.iflytek.inputmethod.smartengine;

import java.util.concurrent.Executor;

public abstract class ConfiguredSession<Req, Resp extends BaseResult> extends StreamSession<Req, Resp> {
    protected final Codec<Req, Resp> config;

    protected CallInfo stats;
    protected Executor executor;

    protected final String[] keywords = null;

    protected ChannelRegistry context;

    public ConfiguredSession(Codec<Req, Resp> config, Executor executor) {
        this.config = config;
        this.executor = executor;
        this.stats = new CallInfo();
        stats.url = this.config.path;
        stats.headers = keywords;
    }

    @Override
    public final void addListener(WebSocketListener listener) {
        super.addListener(executor != null ? new ExecutorListener(listener, executor) : listener);
    }

    @Override
    protected final void onRequest(Packet req) {
        // createdAt is stamped only by the first request; requestStart is restamped by each
        // request whose compressed flag is set.
        if(stats.createdAt <= 0) {
            stats.createdAt = System.currentTimeMillis();
        }
        if(req.compressed) {
            stats.requestStart = System.currentTimeMillis();
        }
    }

    @Override
    protected final void onResponse(BaseResult resp) {
        // Runs from handleResponse before the listener receives the response.
        super.onResponse(resp);
        String type = resp.type;
        // requestEnd keeps the time of the first response; responseStart is overwritten by each
        // valid response, so it ends at the last one.
        if(stats.requestEnd <= 0) {
            stats.requestEnd = System.currentTimeMillis();
        }
        if (resp.valid) {
            stats.responseStart = System.currentTimeMillis();
        }
        // Per-type timing: start is taken at the first response of that type and end at the latest
        // valid one. For responses a, a(valid), a(valid), start is the first and end the third.
        CallInfo.Timing timing = stats.getTiming(type);
        if(timing.start <= 0) {
            timing.start = System.currentTimeMillis();
        }
        if(resp.valid) {
            timing.end = System.currentTimeMillis();
        }
    }

    @Override
    protected final void onError(WebSocketException exception) {
        super.onError(exception);

        // StreamSession calls onError before onFinish, so these fields are set before the record
        // is built.
        stats.method = "error";
        stats.id = this.requestId;
        stats.scheme = exception.detail.tag;
        stats.errorCode = exception.detail.code;
        stats.errorMessage = exception.detail.description;
    }

    @Override
    protected final void onCancel() {
        super.onCancel();

        stats.method = "cancel";
        stats.id = this.requestId;
    }

    @Override
    protected void onFinish() {
        // When requestInfo exists, each call builds a fresh CallRecord from its stats.
        super.onFinish();
        Client2 cl = requestInfo;
        if (cl != null) {
            CallRecord record = new CallRecord();
            record.requestId = cl.getStats().requestId;
            record.errorCode = cl.getStats().errorCode;
            record.errorMessage = cl.getStats().errorMessage;
            record.startTime = cl.getStats().startTime;
            record.endTime = cl.getStats().endTime;
            record.connectEnd = cl.getStats().connectEnd;
            record.dnsStart = cl.getStats().dnsStart;
            record.dnsEnd = cl.getStats().dnsEnd;
            record.addresses = cl.getStats().addresses;
            record.responseStart = cl.getStats().responseStart;
            stats.record = record;
        }
    }

    @Override
    public final void setState(ChannelRegistry context) {
        this.context = context;
    }

    @Override
    public final ChannelRegistry getState() {
        return this.context;
    }

    @Override
    public final CallInfo getStats() {
        return stats;
    }
}
