/*
 * Base task whose isEnabled answers false unless overridden, plus a Provider that supplies a
 * support-library Loader.
 */
package com.iflytek.inputmethod.smartengine;

import android.support.v4.content.Loader;

public abstract class AbstractTask {
    public boolean isEnabled() {
        return false;
    }

    public interface Provider<D> {
        Loader<D> provide();
    }

}
