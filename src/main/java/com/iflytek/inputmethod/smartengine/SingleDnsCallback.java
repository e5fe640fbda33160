package com.iflytek.inputmethod.smartengine;

/**
 * Internal result handler for SingleDnsTask: it parses the response with the owner's external
 * parser or the built-in SingleDnsResponseParser, then caches the result under the requested host.
 */
final class SingleDnsCallback implements ResultParser<ResolvedHost> {

    final SingleDnsTask owner;

    SingleDnsCallback(SingleDnsTask owner) {
        this.owner = owner;
    }

    /**
     * 单域名解析，并且更新缓存。
     */
    @Override
    public final ResolvedHost parse(ResolveResult response, byte[] data) {
        ResolvedHost hostIPObject = null;

        if (owner.callback != null) {
            hostIPObject = owner.callback.parse(response, data);
        } else {
            SingleDnsResponseParser parser = new SingleDnsResponseParser(owner.host);
            hostIPObject = parser.parseResponse(data);
        }

        if (hostIPObject == null) {
            DnsLog.warn("hostIPObject is null");
        } else {
            if (response != null) {
                hostIPObject.dnsResponse = response;
            }
            DnsLog.debug(hostIPObject.toString());
            DnsCache cache = DnsManager.getInstance().cache;
            // The cache key is owner.host rather than any name in the reply, and caching happens
            // even when response is null; a null parse result caches nothing.
            cache.put(owner.host, hostIPObject);
        }
        return hostIPObject;
    }

}
