package com.iflytek.inputmethod.smartengine;

/**
 * Internal result handler for MultiDnsTask: it parses a batch response with the owner's external
 * parser or the built-in MultiDnsResponseParser, then stores each returned host in the shared
 * DnsCache.
 */
final class MultiDnsCallback implements ResultParser<ResolvedHost[]> {
    final MultiDnsTask owner;

    MultiDnsCallback(MultiDnsTask owner) {
        this.owner = owner;
    }

    /**
     * 多域名解析，并且更新缓存。
     */
    @Override
    public final ResolvedHost[] parse(ResolveResult response, byte[] data) {
        ResolvedHost[] hostIPArray = null;

        if (owner.callback != null) {
            // owner.callback is read at parse time, so it holds whichever parser was most recently
            // passed to createTask.
            hostIPArray = owner.callback.parse(response, data);
        } else {
            MultiDnsResponseParser parser = new MultiDnsResponseParser();
            hostIPArray = parser.parseMultiResponse(data);
        }

        if (hostIPArray == null) {
            DnsLog.warn("hostIPObject is null");
        } else if (response != null) {
            //更新缓存
            for (final ResolvedHost hostIPObject : hostIPArray) {
                // Hosts are cached under reqHostName, and only when response is non-null; a null
                // array caches nothing.
                hostIPObject.dnsResponse = response;
                DnsLog.debug(hostIPObject.toString());
                DnsCache cache = DnsManager.getInstance().cache;
                cache.put(hostIPObject.reqHostName, hostIPObject);
            }
        }
        return hostIPArray;
    }

}
