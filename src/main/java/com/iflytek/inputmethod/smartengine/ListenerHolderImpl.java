package com.iflytek.inputmethod.smartengine;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the application context and the candidate listeners of the input method.
 */
public final class ListenerHolderImpl {
    private static final ListenerHolderImpl INSTANCE = new ListenerHolderImpl();

    private Context context;
    private final List<CandidateListener> listeners = new ArrayList<>();

    public static ListenerHolderImpl getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context;
    }


    public void addListener(CandidateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
}
