/*
 * Takes stroke-start data and registers or unregisters DirtyRegionListener callbacks.
 */
package com.iflytek.inputmethod.smartengine;

public interface TraceCallbackHost {
    void attachData(StrokeStartListener data);
    void addListener(DirtyRegionListener listener);
    void removeListener(DirtyRegionListener l);

}
