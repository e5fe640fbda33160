/*
 * Collects the outcome of one resolve task: the success flag, the HTTP code and message, the
 * request and response times, and every URL tried. DnsResolveTask fills it as it walks its URL
 * list and passes it to the parser. toString renders it for logs.
 */
package com.iflytek.inputmethod.smartengine;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据上传结果.
 */
public final class ResolveResult
{
    /**
     * 是否成功
     */
    boolean success;
    
    /**
     * 信息描述
     */
    public String message;
    
    /**
     * 请求响应码
     */
    public int respCode;
    
    /**
     * 请求响应时间
     */
    long respTime;
    
    /**
     * 请求时间
     */
    long reqTime;
    
    /**
     * 最后请求URL的地址
     */
    public UrlResult lastUrlResult;
    
    /**
     * 保存请求的所有URL地址及是否请求成功
     */
    private List<UrlResult> urlResults = new ArrayList<UrlResult>();
    
    /**
     * 添加一个url的请求结果
     *
     * @param result url的请求结果
     */
    public final void addUrlResult(UrlResult result)
    {
        // contains relies on UrlResult's default identity equality, so only the same object is
        // skipped. Two results for one URL are both kept.
        if(!urlResults.contains(result))
        {
            urlResults.add(result);
        }
    }
    
    @Override
    public final String toString()
    {
        String result = "";
        //获取所有请求URL的地址结果
        StringBuilder builder = new StringBuilder();
        // Example: two entries give "url: a isSuccess: false,url: b isSuccess: true" once the
        // trailing comma is cut.
        for(UrlResult urlResult : urlResults)
        {
            builder.append("url: ").append(urlResult.url).append(" isSuccess: ").append(urlResult.success).append(",");
        }
        String requestLog = builder.toString();
        if(requestLog.endsWith(","))
        {
            requestLog = requestLog.substring(0, requestLog.length() - 1);
        }
        
        builder = new StringBuilder();
        builder.append("isSuccess = ").append(success).
                append(" message = ").append(message).
                append(" respCode = ").append(respCode).
                append(" respTime = ").append(respTime).
                append(" reqTime = ").append(reqTime).
                append(" urlReqResults = {").append(requestLog).
                append("}");
        result = builder.toString();
        return result;
    }
    
    /**
     * 针对请求URL结果的描述
     */
    public static final class UrlResult
    {
        public String url;
        
        boolean success;
        
        public UrlResult(String url, boolean success)
        {
            this.url = url;
            this.success = success;
        }
        
    }
}
