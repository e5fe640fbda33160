/*
 * A second entry point for issuing requests, using the same clock-based id scheme as
 * RequestHelper. init wires RequestHelper once: it gives RequestHelper the shared
 * ClientInfoProvider as client info and an OperationResultParser as parser, then runs
 * RequestHelper.init. addRequest and the business listener factory here keep their own static
 * state, separate from RequestHelper's.
 */
package com.iflytek.inputmethod.blc.net.manager;

import android.content.Context;

import com.iflytek.inputmethod.blc.entity.BasicInfo;
import com.iflytek.inputmethod.blc.net.listener.BizRequestListener;
import com.iflytek.inputmethod.blc.net.request.BaseBlcRequest;
import com.iflytek.inputmethod.smartengine.ExecutorHelper;
import com.iflytek.inputmethod.smartengine.OperationResultParser;
import com.iflytek.inputmethod.smartengine.ClientInfoProvider;

/**
 * Ids come from clock time as in RequestHelper, but with its own lastRequestid and lock, so ids from the
 * two classes are not compared.
 */
public class RequestManager
{
    private static long lastRequestid = 0;
    private static boolean initialized = false;
    private static Context sContext;
    private static final byte[] SYNC_LOCK = new byte[0];
    /**
     * BaseBlcRequest obtains its business listener from RequestHelper, not from this field, so a
     * factory set here is not used by requests built on BaseBlcRequest.
     */
    private static BizRequestListener.Factory sFactory;

    /**
     * Updates the context here and in the shared ClientInfoProvider on every call, without the
     * one-time wiring that init performs.
     */
    public static synchronized void setContext(final Context context)
    {
        sContext = context;
        ClientInfoProvider.getInstance().setContext(context);
    }

    /**
     * The provider receives the context before it is registered with RequestHelper; on later calls
     * only sContext is replaced.
     */
    public static synchronized void init(final Context context)
    {
        sContext = context;
        if (!initialized) {
            ClientInfoProvider.getInstance().setContext(context);
            RequestHelper.setClientInfoWrapper(ClientInfoProvider.getInstance());
            RequestHelper.setResponseParser(new OperationResultParser());
            RequestHelper.init(context);
            initialized = true;
        }
    }

    private static boolean blockRequest(BaseBlcRequest request)
    {
        return false;
    }

    /**
     * <p>
     * 添加请求
     *
     * @return 请求ID号
     */
    public static long addRequest(final BaseBlcRequest request)
    {
        // A null request returns 0 and nothing is enqueued.
        if (request == null || blockRequest(request)) {
            return 0;
        }

        // Clock time, moved to one past the last id if it does not exceed the last id.
        long requestId = System.currentTimeMillis();
        synchronized (SYNC_LOCK) {
            // Example: if the last id was 5000 and the clock reads 4998, the id becomes 5001.
            if (requestId <= lastRequestid) {
                requestId = lastRequestid + 1;
            }
            lastRequestid = requestId;
            request.setRequestId(lastRequestid);
        }
        // Hands enqueue to ExecutorHelper after the id is set, so callbacks carry the returned id.
        ExecutorHelper.execute(new Runnable()
        {
            @Override
            public final void run()
            {
                request.enqueue();
            }
        });
        return requestId;
    }

    /**
     * 获取Context环境
     *
     * @return Context
     */
    public static Context getContext()
    {
        return sContext;
    }

    public static void setBizRequestListenerFactory(BizRequestListener.Factory factory)
    {
        sFactory = factory;
    }

    public static BizRequestListener createBizRequestListener()
    {
        if (sFactory == null) {
            return null;
        }
        return sFactory.create();
    }

    /**
     * Calls the static OperationResultParser.parse directly instead of going through the parser
     * registered in RequestHelper.
     */
    public static BasicInfo parser(int operationType, String response)
    {
        return OperationResultParser.parse(operationType, response);
    }
}
