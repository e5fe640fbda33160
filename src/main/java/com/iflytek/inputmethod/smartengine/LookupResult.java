package com.iflytek.inputmethod.smartengine;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;

/**
 * Content that a {@link Page} creates by class name, with its arguments.
 */
public class LookupResult extends Fragment {

    public static LookupResult create(Context context, String id, Bundle args) {
        return (LookupResult) Fragment.instantiate(context, id, args);
    }
}
