/*
 * Renames views for a shared-element transition. When run, each view in the list takes the name
 * that the map holds under its current transition name.
 */
package com.iflytek.inputmethod.smartengine;

import android.view.View;

import java.util.ArrayList;
import java.util.Map;

final class ForwardNameMapper implements Runnable {

    final ArrayList views;
    final Map nameMap;

    ForwardNameMapper(ArrayList viewsReady, Map sharedElements) {
        views = viewsReady;
        nameMap = sharedElements;
    }

    public void run() {
        int size = views.size();
        for (int i = 0; i < size; i++) {
            View view = (View)views.get(i);
            String name = view.getTransitionName();
            // A name with no entry in the map looks up null, which clears that view's transition
            // name.
            view.setTransitionName((String)nameMap.get(name));
        }
    }
}
