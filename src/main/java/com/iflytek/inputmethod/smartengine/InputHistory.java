/*
 * Keeps a list of up to six recent words and joins a chosen tail of it into a slash-separated
 * context string. addHistory feeds the list, buildContext reads it, and both work on state held in
 * the instance.
 */
package com.iflytek.inputmethod.smartengine;

import android.text.TextUtils;

import java.util.ArrayList;

public final class InputHistory {
    private StringBuilder builder = new StringBuilder();
    public ArrayList<String> history = new ArrayList<>(6);

    /**
     * Returns "" when there is no history; otherwise it clears and reuses the builder. Example:
     * for history ["abcdefgh","x","y"], entry 0 is long, so startIdx is 1 and recentIdx is 0,
     * giving "x/y/"; six short entries give the last four.
     */
    public final String buildContext(String text) {
        if (history.size() == 0) return "";

        int size = history.size();
        builder.delete(0, builder.length());

        // start after the last long entry, but keep at most the four most recent entries
        int startIdx = 0;
        // The loop stops before the final entry, so the newest word is always kept even when it is
        // longer than six characters.
        for (int i = 0; i < size - 1; ++i) {
            if (history.get(i).length() > 6) {
                startIdx = i + 1;
            }
        }

        int recentIdx = size - 4;
        if (recentIdx < 0) {
            recentIdx = 0;
        }
        if (recentIdx >= startIdx) {
            startIdx = recentIdx;
        }
        if (!TextUtils.isEmpty(text)) {
            if (history.size() == 0) {
                builder.append(text).append("/");
            } else if (history.size() == 1) {
                // With exactly one entry, a text that ends in that entry contributes its leading
                // part: text "ab" with history ["b"] gives "a/b/". In every other case text adds
                // nothing.
                if (text.endsWith(history.get(0))) {
                    builder.append(text.substring(0, text.length() - history.get(0).length())).append("/");
                }
            }
        }
        for (int i = startIdx; i < size; ++i) {
            builder.append(history.get(i)).append("/");
        }
        return builder.toString();

    }

    /**
     * Null or empty words are ignored. When the list holds exactly six entries, the oldest is
     * removed before the new word is appended.
     */
    public final void addHistory(String word) {
        if (TextUtils.isEmpty(word)) {
            return;
        }
        if (history.size() == 6) {
            history.remove(0);
            history.add(word);
        } else {
            history.add(word);
        }
    }

}
