/*
 * Validates the settings handed over by Builder and builds the host source used for resolving.
 * Construction fails when context or appId is missing. Otherwise a custom host source is merged
 * with the defaults into one CombinedHostSource, with the custom hosts first. The remaining
 * Builder fields are copied one for one, and the finished object is published in the static
 * instance.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * 描述：配置类
 * 使用构造者模式，向外提供对象.</p>
 */
public final class DnsConfig
{
    public Context context;
    
    public ExecutorService executor;
    
    public int timeout;
    
    public boolean preResolve;
    
    public boolean autoResolve;
    
    public boolean useCache;
    
    public int maxCacheSize;
    
    public boolean debug;
    
    public int retryCount;
    
    public String region;
    
    public String appKey;
    
    public String appId;
    
    long ttl;
    
    public HostSource hostSource;
    
    public ResultParser<ResolvedHost> resultParser;
    
    public ResultParser<ResolvedHost[]> arrayResultParser;
    
    public ValidityChecker checker;
    
    /**
     * Set as the last step of every construction, so it holds the most recently built config.
     */
    public static DnsConfig instance;
    
    public String[] hostUrls;
    
    /**
     * Public entry point. The byte is ignored, and all checks run in the private constructor.
     */
    public DnsConfig(Builder builder, byte unused)
    {
        this(builder);
    }
    
    /*
     * 主要做数据的校验.
     */
    private DnsConfig(Builder builder)
    {
        context = builder.context;
        appId = builder.appId;
        // Checked before anything else is copied, so a bad builder yields no partly filled config.
        if(context == null || TextUtils.isEmpty(appId))
        {
            throw new IllegalArgumentException("context and appid can't be empty!");
        }
        appKey = builder.appKey;
        checker = builder.checker;
        
        //存入自定义要域名
        HostSource hostSource = builder.hostSource;
        //存入默认域名
        DefaultHostSource defaultHostSource = new DefaultHostSource();
        // Without a custom source, the default list is used as it is.
        if(hostSource != null)
        {
            String[] customHosts = hostSource.getHostUrls();
            String[] defaultHosts = defaultHostSource.getHostUrls();
            
            List<String> hostList = new ArrayList<String>();
            // The custom source must return a non-null array, or Arrays.asList throws. Duplicates
            // between the two lists are kept. Example: custom [a] and defaults [d1,d2,d3] give
            // [a,d1,d2,d3].
            hostList.addAll(Arrays.asList(customHosts));
            hostList.addAll(Arrays.asList(defaultHosts));
            
            String[] mergerHost = new String[hostList.size()];
            hostList.toArray(mergerHost);
            //自定义域名优先，其次是默认域名
            this.hostSource = new CombinedHostSource(this, mergerHost);
        }
        else
        {
            this.hostSource = defaultHostSource;
        }
        
        resultParser = builder.resultParser;
        arrayResultParser = builder.arrayResultParser;
        useCache = builder.useCache;
        preResolve = builder.preResolve;
        autoResolve = builder.autoResolve;
        timeout = builder.timeout;
        // Copied as given and kept apart from hostSource, so the merge above does not include
        // these URLs.
        hostUrls = builder.hostUrls;
        region = builder.region;
        debug = builder.debug;
        maxCacheSize = builder.maxCacheSize;
        retryCount = builder.retryCount;
        ttl = builder.ttl;
        
        executor = builder.executor;
        
        // The static instance is overwritten by each new config.
        instance = this;
    }
    
    /**
     * Only context and appId go through the constructor. Every other option is set directly on the
     * fields before the builder is handed to DnsConfig.
     */
    public static final class Builder
    {
        Context context;
        
        String appKey;
        
        String appId;
        
        ExecutorService executor;
        
        /**
         * Defaults are timeout 150 and autoResolve true. Every other option starts at zero, false
         * or null.
         */
        int timeout = 150;
        
        public HostSource hostSource;
        
        ResultParser<ResolvedHost> resultParser;
        
        ResultParser<ResolvedHost[]> arrayResultParser;
        
        ValidityChecker checker;
        
        public boolean preResolve;
        
        public boolean autoResolve = true;
        
        public boolean useCache;
        
        public int maxCacheSize;
        
        public int retryCount;
        
        public String[] hostUrls;
        
        boolean debug = false;
        
        public String region;
        
        long ttl;
        
        public Builder(Context context, String appId)
        {
            this.context = context;
            this.appId = appId;
        }
        
    }
}
