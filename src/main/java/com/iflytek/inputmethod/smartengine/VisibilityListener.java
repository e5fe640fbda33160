package com.iflytek.inputmethod.smartengine;

import android.graphics.Rect;

/**
 * Told when the handwriting trace shows in an area and when it is gone.
 */
public interface VisibilityListener {
    void onShown(Rect area);

    void onHidden();
}
