/*
 * Abstract page exposing view lookup and attached and visible state; createPage hands context, id
 * and args to LookupResult.create.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

public abstract class Page {
    public abstract View findView(int id);
    public abstract boolean isAttached();
    public abstract boolean isVisible();

    public LookupResult createPage(Context context, String id, Bundle args) {
        return LookupResult.create(context, id, args);
    }
}
