package com.iflytek.inputmethod.smartengine;

/**
 * The reset flag travels with the change event, while Wi-Fi readiness and the network type are
 * pushed through their own setters.
 */
public interface NetworkStateListener
{
    public abstract void onNetworkChanged(boolean reset);
    
    public abstract void setWifiAvailable(boolean ready);
    
    public abstract void setNetworkType(int input_type);
}
