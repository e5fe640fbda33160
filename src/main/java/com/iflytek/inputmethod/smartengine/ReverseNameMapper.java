/*
 * Undoes a forward name mapping. For each view that has a non-null transition name, it scans the
 * map for an entry whose value equals that name, then sets the view's name to that entry's key.
 */
package com.iflytek.inputmethod.smartengine;

import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

final class ReverseNameMapper implements Runnable {
    final ArrayList views;
    final Map nameMap;

    ReverseNameMapper(ArrayList viewsReady, Map sharedElements) {
        views = viewsReady;
        nameMap = sharedElements;
    }

    public void run() {
        int size = views.size();
        for (int i = 0; i < size; i++) {
            View view = (View)views.get(i);
            String name = view.getTransitionName();
            if (name != null) {
                String s = null;
                Iterator iterator = nameMap.entrySet().iterator();
                do {
                    if(!iterator.hasNext())
                        break;
                    Map.Entry entry = (Map.Entry)iterator.next();
                    if(name.equals(entry.getValue())) {
                        s = (String)entry.getKey();
                        break;
                    }
                } while (true);
                // If no value matches, s stays null and the view's name is cleared. If several
                // entries match, the first in the map's iteration order wins. Each view costs one
                // linear scan of the map.
                view.setTransitionName(s);
            }
        }
    }
}
