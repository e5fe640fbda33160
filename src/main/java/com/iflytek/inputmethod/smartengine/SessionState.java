/*
 * Carries one input session's candidates, words, text, indices and two InputState2 snapshots,
 * userState and tail, and copies them between instances. copyTo and copyWithPool both reset the
 * target, copy the scalar fields, and give the target its own InputState2 objects acquired from
 * EngineProcessor. copyWithPool also hands the target's old BitmapCandidates back to SmartNodePool
 * and its old snapshots to the processor. It then fills the target with fresh pooled copies of the
 * source's bitmap candidates.
 */
package com.iflytek.inputmethod.smartengine;

import java.util.ArrayList;

public final class SessionState {
    /**
     * Static lock object: all three copy methods synchronize on it, so copies between any
     * SessionState instances run one at a time across the whole class.
     */
    public static final byte[] EMPTY_BYTES = new byte[0];
    public boolean isComplete;
    public String lastWord;
    public int extra;
    public int keyboard;
    public InputState2 tail;
    public Candidate pinyinItem;
    public int lastIndex;
    public ArrayList<Candidate> candidates;
    /**
     * Tracked separately from candidates.size(). copyWithPool reads it before touching
     * candidates.get(0).
     */
    public int candidateCount;
    public int inputType;
    public int chosenIndex;
    public ArrayList<String> words;
    public int mode;
    public boolean isCommitted;
    public int selectStart;
    public String text;
    public InputState2 userState;
    public int composeLength;
    public int anchor;

    /**
     * lastIndex and anchor start at -1, as after reset. inputType and keyboard, however, start at
     * 0 here, whereas reset sets them to -1 and EngineConstants.DEFAULT_KEYBOARD.
     */
    public SessionState() {
        this.candidates = new ArrayList<>();
        this.words = new ArrayList<>();
        this.lastIndex = -1;
        this.anchor = -1;
    }

    /**
     * Copies only isCommitted, pinyinItem, keyboard and mode. pinyinItem is shared by reference,
     * and nothing in the target is reset first.
     */
    public final void copyFlags(SessionState st) {
        synchronized (EMPTY_BYTES) {
            st.isCommitted = this.isCommitted;
            st.pinyinItem = this.pinyinItem;
            st.keyboard = this.keyboard;
            st.mode = this.mode;
        }
    }

    /**
     * reset clears the target's lists and drops its userState and tail without handing them to
     * proc, unlike copyWithPool. Candidate objects are shared with the source; only the lists are
     * separate.
     */
    public final void copyTo(SessionState st, EngineProcessor proc) {
        synchronized (EMPTY_BYTES) {
            InputState2 inputState2;
            st.reset();
            st.candidateCount = this.candidateCount;
            st.composeLength = this.composeLength;
            st.candidates.addAll(this.candidates);
            st.words.addAll(this.words);
            st.inputType = this.inputType;
            st.chosenIndex = this.chosenIndex;
            st.text = this.text;
            st.lastIndex = this.lastIndex;
            st.isComplete = this.isComplete;
            st.lastWord = this.lastWord;
            st.selectStart = this.selectStart;
            if (this.userState != null) {
                // Each non-null snapshot is copied into an InputState2 acquired from proc, so
                // source and target hold distinct objects. Their arrays stay shared through
                // InputState2.copyTo.
                inputState2 = (InputState2) proc.acquire();
                this.userState.copyTo(inputState2);
                st.userState = inputState2;
            } else {
                st.userState = null;
            }
            st.mode = this.mode;
            st.pinyinItem = this.pinyinItem;
            st.isCommitted = this.isCommitted;
            st.keyboard = this.keyboard;
            st.extra = this.extra;
            if (this.tail != null) {
                inputState2 = (InputState2) proc.acquire();
                this.tail.copyTo(inputState2);
                st.tail = inputState2;
            } else {
                st.tail = null;
            }
            st.anchor = this.anchor;
        }
    }

    /**
     * Works like copyTo, but the target ends up owning its BitmapCandidates: its old nodes go back
     * to pool, and fresh pool nodes receive the source's values. Candidates that are not
     * BitmapCandidates are still shared.
     */
    public final void copyWithPool(SessionState st, SmartNodePool pool, EngineProcessor proc) {
        synchronized (EMPTY_BYTES) {
            // return the target's pooled candidates before overwriting them
            if (st.candidateCount > 0 && st.candidates.get(0) instanceof BitmapCandidate) {
                // Only the first element is type-checked, yet every element is then cast, so the
                // list must hold BitmapCandidates throughout or the cast throws
                // ClassCastException.
                for (Candidate candidate : st.candidates) {
                    pool.setNode((BitmapCandidate) candidate);
                }
            }
            // Released before reset, because reset nulls these references.
            proc.release(st.userState);
            proc.release(st.tail);
            st.reset();
            st.candidateCount = this.candidateCount;
            st.composeLength = this.composeLength;
            if (this.candidateCount > 0) {
                // Uses the same first-element test. A zero candidateCount skips it, so get(0) is
                // reached only when the count is positive.
                if (this.candidates.get(0) instanceof BitmapCandidate) {
                    for (Candidate candidate : this.candidates) {
                        BitmapCandidate node = pool.getNode();
                        BitmapCandidate bc = (BitmapCandidate) candidate;
                        // Only spelling, the five attribute values, word and icon are copied. Any
                        // other fields of the node keep whatever the pool handed out.
                        node.spelling = bc.spelling;
                        node.attributes.attrHigh = bc.attributes.attrHigh;
                        node.attributes.attrLow = bc.attributes.attrLow;
                        node.attributes.attrMid = bc.attributes.attrMid;
                        node.attributes.infoHigh = bc.attributes.infoHigh;
                        node.attributes.infoLow = bc.attributes.infoLow;
                        node.word = bc.word;
                        node.icon = bc.icon;
                        st.candidates.add(node);
                    }
                } else {
                    st.candidates.addAll(this.candidates);
                }
            } else {
                st.candidates.addAll(this.candidates);
            }
            st.words.addAll(this.words);
            st.inputType = this.inputType;
            st.chosenIndex = this.chosenIndex;
            st.text = this.text;
            st.lastIndex = this.lastIndex;
            st.isComplete = this.isComplete;
            st.lastWord = this.lastWord;
            st.selectStart = this.selectStart;
            InputState2 inputState2;
            if (this.userState != null) {
                inputState2 = (InputState2) proc.acquire();
                this.userState.copyTo(inputState2);
                st.userState = inputState2;
            } else {
                st.userState = null;
            }
            st.mode = this.mode;
            st.pinyinItem = this.pinyinItem;
            st.isCommitted = this.isCommitted;
            st.keyboard = this.keyboard;
            st.extra = this.extra;
            if (this.tail != null) {
                inputState2 = (InputState2) proc.acquire();
                this.tail.copyTo(inputState2);
                st.tail = inputState2;
            } else {
                st.tail = null;
            }
            st.anchor = this.anchor;
        }
    }

    /**
     * Not synchronized itself; the copy methods call it under the lock. It drops candidates,
     * userState and tail without returning them to any pool.
     */
    public final void reset() {
        if (!(this.candidates == null || this.candidates.isEmpty())) {
            this.candidates.clear();
        }
        if (!(this.words == null || this.words.isEmpty())) {
            this.words.clear();
        }
        this.isComplete = false;
        this.candidateCount = 0;
        this.composeLength = 0;
        this.inputType = -1;
        this.chosenIndex = 0;
        this.text = null;
        this.lastIndex = -1;
        this.selectStart = 0;
        this.userState = null;
        this.mode = 0;
        this.lastWord = null;
        this.pinyinItem = null;
        this.isCommitted = false;
        this.keyboard = EngineConstants.DEFAULT_KEYBOARD;
        this.extra = 0;
        this.anchor = -1;
        this.tail = null;
    }
}
