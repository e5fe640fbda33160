package com.iflytek.inputmethod.smartengine;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

public abstract class Page {
    public abstract View findView(int id);
    public abstract boolean isAttached();
    public abstract boolean isVisible();

    /**
     * Delegates unchanged to Fragment.instantiate; subclasses may override it.
     */
    public Fragment createPage(Context context, String id, Bundle args) {
        return Fragment.instantiate(context, id, args);
    }
}
