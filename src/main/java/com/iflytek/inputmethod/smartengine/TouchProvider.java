/*
 * Hands out the touch interceptor and the stroke drawer; InputPanelManager returns the same
 * HcrManager for both.
 */
package com.iflytek.inputmethod.smartengine;

public interface TouchProvider {
        TraceView getTouchInterceptor();

        TraceCallbackHost getStrokeDrawer();
    }
