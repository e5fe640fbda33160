/*
 * Holds the built-in list of resolver hosts. Each call returns a fresh clone, so editing the
 * result never changes the shared array.
 */
package com.iflytek.inputmethod.smartengine;

public final class DefaultHostSource implements HostSource
{
    private static final String[] INIT_RESOLVE_URL = new String[]{
            "203.0.113.10:8000",
            "203.107.1.2/YOUR_ACCOUNT_ID",
            "dns.example"
    };
    
    @Override
    public final String[] getHostUrls()
    {
        return INIT_RESOLVE_URL.clone();
    }
}
