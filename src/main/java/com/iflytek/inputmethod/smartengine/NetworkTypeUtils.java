/*
 * Classifies the current connection as "wifi", as one of eight APN names, or as "unknown". A
 * connected Wi-Fi network among all known networks wins first. Otherwise the active network's
 * extra info is lowercased and searched for APN markers. Network lists come from getAllNetworks on
 * API 21 and later, with the older getAllNetworkInfo as the fallback. Exceptions are swallowed, so
 * callers always get a string back.
 */
package com.iflytek.inputmethod.smartengine;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import java.util.Locale;

/**
 * 网络类别信息管理类
 */
public final class NetworkTypeUtils
{
    public static String getNetworkType(Context context)
    {
        // This is also the value returned when an exception hits before a later branch assigns
        // another one.
        String netWorkType = "wifi";
        try
        {
            NetworkInfo[] networkInfos;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                networkInfos = getAllNetworkInfosApi21(context);
            }
            else
            {
                networkInfos = getAllNetworkInfos(context);
            }
            // A null or empty list skips the Wi-Fi scan and goes straight to the active network.
            if(networkInfos != null && networkInfos.length > 0)
            {
                for(NetworkInfo navigationNetworkInfo : networkInfos)
                {
                    // Entries can be null, because getNetworkInfo may return null for a network
                    // that is gone.
                    if(navigationNetworkInfo != null && navigationNetworkInfo.isConnected()
                            && navigationNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI)
                    {
                        return "wifi";
                    }
                }
            }
            
            NetworkInfo current = getActiveNetworkInfo(context);
            // A missing or unavailable active network, or one with no extra info, gives "unknown".
            if(current == null)
            {
                return "unknown";
            }
            if(!current.isAvailable())
            {
                return "unknown";
            }
            String extraInfo = current.getExtraInfo();
            if(extraInfo == null)
            {
                return "unknown";
            }
            // Locale.CHINA keeps lowercasing fixed whatever the device locale is. The markers
            // below are checked in order and the first one contained wins, so text holding both
            // "ctnet" and "cmwap" yields "ctnet".
            extraInfo = extraInfo.toLowerCase(Locale.CHINA);
            
            //判断接入点
            if(extraInfo.contains("ctnet"))
            {
                netWorkType = "ctnet";
            }
            else if(extraInfo.contains("ctwap"))
            {
                netWorkType = "ctwap";
            }
            else if(extraInfo.contains("cmnet"))
            {
                netWorkType = "cmnet";
            }
            else if(extraInfo.contains("cmwap"))
            {
                netWorkType = "cmwap";
            }
            else if(extraInfo.contains("3gnet"))
            {
                // The name reported is "g3net", not the "3gnet" marker, and "3gwap" likewise maps
                // to "g3wap".
                netWorkType = "g3net";
            }
            else if(extraInfo.contains("3gwap"))
            {
                netWorkType = "g3wap";
            }
            else if(extraInfo.contains("uninet"))
            {
                netWorkType = "uninet";
            }
            else if(extraInfo.contains("uniwap"))
            {
                netWorkType = "uniwap";
            }
            else
            {
                // Extra info is present but matches no marker.
                netWorkType = "unknown";
            }
        }
        catch(Exception e)
        {
        }
        
        return netWorkType;
    }
    
    private static NetworkInfo getActiveNetworkInfo(Context context)
    {
        NetworkInfo ni = null;
        try
        {
            // Any failure, including a missing service, yields null, which the caller turns into
            // "unknown".
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            ni = cm.getActiveNetworkInfo();
        }
        catch(Exception e)
        {
        }
        return ni;
    }
    
    private static NetworkInfo[] getAllNetworkInfos(Context context)
    {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        // There is no try here, so exceptions go to the caller's catch.
        return cm.getAllNetworkInfo();
    }
    
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static NetworkInfo[] getAllNetworkInfosApi21(Context context)
    {
        NetworkInfo[] networkInfos = null;
        try
        {
            ConnectivityManager ctm = (ConnectivityManager) context.getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            Network[] networks = ctm.getAllNetworks();
            // No networks gives null, and the caller then skips the Wi-Fi scan.
            if(networks == null || networks.length == 0)
            {
                return null;
            }
            networkInfos = new NetworkInfo[networks.length];
            for(int i = 0;i < networkInfos.length;i++)
            {
                networkInfos[i] = ctm.getNetworkInfo(networks[i]);
            }
        }
        catch(NoSuchMethodError e)
        {
            // Falls back to the older call when the newer methods are missing at run time.
            networkInfos = getAllNetworkInfos(context);
        }
        return networkInfos;
    }
    
}
