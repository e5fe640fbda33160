/*
 * Holds one resolved host: the requested name, its IPs, the ttl in seconds and the ResolveResult
 * it came from. shouldRefresh and isExpired both count ttl from that result's reqTime, so
 * dnsResponse must be set before they are called. The list of remote resolve URLs can also be
 * saved to and loaded from SharedPreferences, which needs DnsManager's config and context.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 域名解析结果,包括请求域名、IP地址及存活时间.
 */
public final class ResolvedHost
{
    /**
     * 请求域名
     */
    String reqHostName;
    
    /**
     * 远程服务主机名
     */
    String remoteHostName;
    
    /**
     * 解析域名
     */
    public String[] ips;
    
    /**
     * IP地址的存活时间
     */
    long ttl;
    
    /**
     * IP地址的原始存活时间
     */
    long originTtl;
    
    /**
     * 解析结果的实体类
     */
    public ResolveResult dnsResponse;
    
    /**
     * 远程解析的地址
     */
    private String[] remoteResolveUrls;
    
    public ResolvedHost()
    {
    }
    
    public ResolvedHost(String[] ips)
    {
        this.ips = ips;
    }
    
    /**
     * 对外展示的信息  包含请求域名, IP 地址,存活时间.
     *
     * @return 域名地址信息
     */
    @Override
    public final String toString()
    {
        StringBuilder resolveInfoSb = new StringBuilder();
        resolveInfoSb.append("toString>> reqHostName: ").append(reqHostName)
                .append(" remoteHostName: ").append(remoteHostName)
                .append(" ips: [").append(joinHosts(ips)).append("]")
                .append(" remoteResolveUrls: [").append(joinHosts(remoteResolveUrls)).append("]")
                .append(" ttl: ").append(ttl)
                .append(" origin_ttl: ").append(originTtl)
                .append(" dnsResponce: [").append(dnsResponse).append("]");
        return resolveInfoSb.toString();
    }
    
    /**
     * 保存远程解析的地址.
     *
     * @param hosts 远程解析的地址
     */
    public final void saveResolveUrls(String[] hosts)
    {
        // The field is updated even when nothing is persisted below.
        this.remoteResolveUrls = hosts;
        
        //无配置，不保存
		if(DnsManager.getInstance().config == null || DnsManager.getInstance().config.context == null)
		{
			return;
		}
        SharedPreferences sp = DnsManager.getInstance().config.context.getSharedPreferences("com.iflytek.driphttpdns.dnsresolve.HostIPObject_resolveUrls", Context.MODE_PRIVATE);
        // A null or empty list is not written, so the list stored before stays.
        if(hosts != null && hosts.length > 0)
        {
            JSONArray jsonArray = new JSONArray();
            for(String host : hosts)
            {
                jsonArray.put(host);
            }
            // Stored as one JSON array string. apply writes in the background.
            sp.edit().putString("key", jsonArray.toString()).apply();
        }
    }
    
    /**
     * 加载本地保存的远程域名地址.
     *
     * @return 返回远程域名地址列表
     */
    public static String[] loadResolveUrls()
    {
        //无配置，直接返回
		if(DnsManager.getInstance().config == null || DnsManager.getInstance().config.context == null)
		{
			return null;
		}
        // Uses the same file and key as saveResolveUrls.
        SharedPreferences sp = DnsManager.getInstance().config.context.getSharedPreferences("com.iflytek.driphttpdns.dnsresolve.HostIPObject_resolveUrls", Context.MODE_PRIVATE);
        try
        {
            String urlStr = sp.getString("key", "");
            // An empty stored value, malformed JSON or a missing config all end in null.
            if(!TextUtils.isEmpty(urlStr))
            {
                JSONArray jsonArray = new JSONArray(urlStr);
                String[] remoteUrls = new String[jsonArray.length()];
                for(int i = 0;i < remoteUrls.length;i++)
                {
                    remoteUrls[i] = jsonArray.optString(i);
                }
                return remoteUrls;
            }
        }
        catch(JSONException e)
        {
            DnsLog.error(e);
        }
        return null;
    }
    
    /**
     * 是否需要刷新, 通过比例计算的
     *
     * @return 是否需要重新请求域名解析
     */
    public final boolean shouldRefresh()
    {
        // Works in seconds. reqTime is in milliseconds and is divided as well, so ttl is taken as
        // seconds.
        long currentTime = System.currentTimeMillis() / 1000;
        // 0.30f widened to double is just above 0.3, so a remaining share of exactly 0.3 still
        // counts.
        double percent = 0.30f;
        double leftTime = (double) ((dnsResponse.reqTime / 1000) + ttl - currentTime);
        // Example: ttl 600, request at 1000 s, now 1420 s gives left = 1000 + 600 - 1420 = 180, a
        // share of 0.3, so a refresh is due. ttl must be non-zero, since zero makes the share
        // infinite or NaN.
        double leftPercent = leftTime / ttl;

        DnsLog.debug(reqHostName + ": " + (int) (100*leftPercent) + "% / " + (int) (100 * percent) + "%");

        // True once 30% or less of the ttl remains, including after expiry, when leftTime is
        // negative.
        return leftPercent <= percent;
    }
    
    /**
     * 缓存是否超时
     */
    public boolean isExpired()
    {
        // Uses the same clock base as shouldRefresh: the entry is expired once now reaches request
        // time plus ttl, both in whole seconds.
        return System.currentTimeMillis() / 1000 >= (dnsResponse.reqTime / 1000) + ttl;
    }
    
    /**
     * 将地址以逗号拼接.
     *
     * @param addrs 地址
     * @return 返回拼接后的字符串
     */
    private static String joinHosts(String[] addrs)
    {
        // Null or empty gives "". Otherwise the entries are joined by commas, with no trailing
        // comma.
        if(addrs == null || addrs.length == 0)
        {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for(String host : addrs)
        {
            builder.append(host).append(",");
        }
        String result = builder.toString();
        if(result.endsWith(","))
        {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }
}
