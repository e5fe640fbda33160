/*
 * Fetches a resolve response over HTTP from a list of URLs, trying them in order until one returns
 * 200, and hands the body to a ResultParser. Each failure records a failed UrlResult in the shared
 * ResolveResult and re-enters call() with the next index, so retries nest on the stack. The first
 * success stores the parsed value in result, which every enclosing call then returns. When all
 * URLs fail, the parser is called once with a null body and the task returns null.
 */
package com.iflytek.inputmethod.smartengine;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

/**
 * 描述：域名异步解析执行的异步任务实现类.</p>
 */
public final class DnsResolveTask<T> implements Callable<T>
{
    /**
     * 上传URL的地址列表
     */
    private String[] urls;
    
    /**
     * 上传结果的解析器
     */
    private ResultParser<T> parser;
    
    /**
     * 当前请求URL的索引下标
     */
    private int urlIndex;
    
    /**
     * 结果信息类，存放于数据相关的信息(比如失败的原因等)
     */
    private ResolveResult resolveResult;
    
    /**
     * HttpURLConnection的链接超时时间
     */
    private int connectTimeout;
    
    /**
     * HttpURLConnection的读响应超时时间
     */
    private int readTimeout;
    
    /**
     * 上传结果
     */
    private T result;
    
    /**
     * 异步任务的构造函数.
     *
     * @param urlList 上传URL的地址列表
     * @param parser  上传结果的解析器
     * @param timeout 超时时间
     */
    public DnsResolveTask(String[] urlList, ResultParser<T> parser, DnsTimeoutSettings timeout)
    {
        // The array is kept, not copied, so a caller that changes it changes later attempts.
        this.urls = urlList;
        this.parser = parser;
        // Starts at the first URL. retryWithNextUrl advances it, and nothing resets it.
        this.urlIndex = 0;
        this.resolveResult = new ResolveResult();
        
        if(timeout == null)
        {
            // With no settings, both timeouts are 15000 ms.
            connectTimeout = readTimeout = 15000;
        }
        else
        {
            connectTimeout = timeout.getTimeout();
            
            // The read timeout comes from getMaxRetries(). Each value at or below zero is replaced
            // by 15000.
            readTimeout = timeout.getMaxRetries();
            if(connectTimeout <= 0)
            {
                connectTimeout = 15000;
            }
            if(readTimeout <= 0)
            {
                readTimeout = 15000;
            }
        }
        
        // The loop runs only while logging is on, which saves the string work otherwise.
        if(null != urlList && DnsLog.enabled)
        {
            for(String url : urlList)
            {
                DnsLog.debug("域名解析地址：" + url);
            }
        }
        
        DnsLog.debug("readTimeout = " + readTimeout + " connectTimeout = " + connectTimeout);
    }
    
    /**
     * 执行异步任务.
     *
     * @return 返回域名解析的结果
     */
    @Override
    public final T call()
    {
        // Checked on every entry, nested retries included.
        if(urls == null || urls.length == 0)
        {
            DnsLog.warn("upload urls is empty!");
            return null;
        }
        if(parser == null)
        {
            DnsLog.warn("uploadResultParser is null!");
            return null;
        }
        // urlIndex is the only thing that changes between nested calls, so each level reads a
        // different URL.
        String remoteUrl = urls[urlIndex];
        HttpURLConnection urlConnection = null;
        BufferedInputStream is = null;
        ByteArrayOutputStream bos = null;
        // Taken before connecting, so reqTime covers the whole exchange. ResolvedHost counts ttl
        // from a ResolveResult's reqTime.
        long reqTime = System.currentTimeMillis();
        try
        {
            DnsLog.debug("url: " + remoteUrl);
            URL url = new URL(remoteUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            // Asks the server to close the connection after this reply.
            urlConnection.setRequestProperty("Connection", "Close");
            urlConnection.setDoInput(true);
            urlConnection.setUseCaches(false);
            //设置超时时间
            urlConnection.setConnectTimeout(connectTimeout);
            urlConnection.setReadTimeout(readTimeout);
            urlConnection.connect();
            
            int respCode = urlConnection.getResponseCode();
            String respMsg = urlConnection.getResponseMessage();
            
            // Filled for any response code, so a failed try still leaves its code and message.
            // Later attempts overwrite these fields.
            resolveResult.respCode = respCode;
            resolveResult.message = respMsg;
            resolveResult.respTime = System.currentTimeMillis();
            resolveResult.reqTime = reqTime;
            
            //上传成功
            if(respCode == HttpURLConnection.HTTP_OK)
            {
                is = new BufferedInputStream(urlConnection.getInputStream());
                // Reads the body in 10 KB chunks until end of stream. The whole body is kept in
                // memory.
                byte[] buf = new byte[1024 * 10];
                bos = new ByteArrayOutputStream();
                int len;
                while((len = is.read(buf)) != -1)
                {
                    bos.write(buf, 0, len);
                }
                byte[] decode = bos.toByteArray();
                // lastUrlResult is set only on success. Failures are only added to the list.
                resolveResult.success = true;
                ResolveResult.UrlResult urlResult = new ResolveResult.UrlResult(remoteUrl, true);
                resolveResult.lastUrlResult = urlResult;
                resolveResult.addUrlResult(urlResult);
                // Parsing happens inside the try, so an exception from the parser is handled like
                // a network failure and moves on to the next URL.
                result = parser.parse(resolveResult, decode);
            }
            else
            { //上传失败
                DnsLog.warn("request resolve url is failed! respCode: " + respCode + " respMsg: " + respMsg);
                // Any code other than 200, even another 2xx code, counts as a failure.
                retryWithNextUrl(remoteUrl);
            }
        }
        catch(Exception e)
        {
            DnsLog.error(e);
            // Covers bad URLs, timeouts, I/O errors and parser exceptions alike.
            retryWithNextUrl(remoteUrl);
        }
        finally
        {
            // Runs only after the retry returns, so this connection stays open while later URLs
            // are tried.
            if(urlConnection != null)
            {
                urlConnection.disconnect();
            }
            //关闭输入流
            if(is != null)
            {
                try
                {
                    is.close();
                }
                catch(IOException e)
                {
                    DnsLog.error(e);
                }
            }
            //关闭输出流
            if(bos != null)
            {
                try
                {
                    bos.close();
                }
                catch(IOException e)
                {
                    DnsLog.error(e);
                }
            }
        }
        // Returns the field, not a local, so a value set by a nested retry reaches the outermost
        // caller.
        return result;
    }
    
    /**
     * 请求下个URL：当解析出错，尝试另外一个URL
     *
     * @param remoteUrl 当前URL地址
     */
    private void retryWithNextUrl(String remoteUrl)
    {
        // Each attempt adds a new UrlResult, so the list grows even when a URL repeats.
        ResolveResult.UrlResult urlResult = new ResolveResult.UrlResult(remoteUrl, false);
        resolveResult.addUrlResult(urlResult);
        urlIndex++;
        
        // Example with three URLs: a failure on the first moves the index to 1 and calls again. A
        // failure on the third makes it 3 and ends the chain.
        if(urlIndex < urls.length)
        {
            DnsLog.warn("dns resolve failed!,retry next url: " + urls[urlIndex]);
            call();
        }
        else
        {    //所有URL解析失败
            resolveResult.success = false;
            // The parser's return value is dropped, so result keeps its earlier value, which is
            // null when nothing succeeded.
            parser.parse(resolveResult, null);
        }
    }
    
    
}
