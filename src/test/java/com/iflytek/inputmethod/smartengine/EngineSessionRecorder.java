/*
 * Records what the engine reports to its listener. Committed text comes from onSessionResult and
 * from whole onSessionDetail calls, alongside delete flags and cancel key codes. The other
 * callbacks are ignored, and the lists are read directly by the tests.
 */
package com.iflytek.inputmethod.smartengine;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands where the IME's InputEventHandler listens to the engine and records what it is told.
 */
final class EngineSessionRecorder implements SessionListener {
    final List<String> commits = new ArrayList<>();
    final List<Integer> deletes = new ArrayList<>();
    final List<Integer> cancels = new ArrayList<>();

    @Override
    public void onSessionStart() {
    }

    @Override
    public void onSessionProgress(int count) {
    }

    @Override
    public void onSessionResult(int type, String text, int cursor) {
        commits.add(text);
    }

    @Override
    public void onSessionUpdate(int type, int code) {
    }

    @Override
    public void onSessionCancel(int keyCode) {
        cancels.add(keyCode);
    }

    @Override
    public void onSessionPause(int type) {
    }

    @Override
    public void onSessionResume(int state) {
    }

    @Override
    public void onSessionDelete(int type, int flags, int length) {
        deletes.add(flags);
    }

    @Override
    public void onSessionDetail(int type, int position, String word, String text, boolean whole) {
        // Only a whole detail counts as a commit, so a partial pick leaves commits empty, as the
        // decoder test expects after choosing one character.
        if (whole) {
            commits.add(text);
        }
    }

    /**
     * Copies the candidate words in list order from index 0 to getCount() - 1, so indexOf on the
     * result gives the position to pass to onCursorMove.
     */
    static List<String> words(CandidateList list) {
        List<String> words = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            words.add(list.getCandidate(i).getWord());
        }
        return words;
    }
}
