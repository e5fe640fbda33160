/*
 * Runs a keystroke-decoding input session. Key, delete, cursor, candidate-choice and enter events
 * arrive through the listener overrides and go to the LocalKeystokeInput engine and to static
 * NativeEngine calls. decodeInput then rebuilds the shared SessionState in inputInfo (candidates,
 * combination keys, composing text, preview item) and reports it through callback. The selectStart
 * stamp is renewed by decodeInput and setCandidates, and it lets candidate paging and queued
 * MessageHandler results ignore requests made for an older decode. After a word is committed,
 * history and setSpelling record it, refreshComposition asks the native engine for associated
 * words, and commitWord or commitWordPart add it to the user dictionary. init must run before key
 * handling, because it creates the history, predictor and candidate buffer that the other methods
 * use.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class LocalKeystokeDecoder extends AbstractInputModule
        implements KeyEventListener, NetworkStateListener {
    /**
     * Per-session engine wrapper; decodeInput also uses its buffer pool and entry factory,
     * alongside the static NativeEngine calls.
     */
    public LocalKeystokeInput engine;
    /**
     * Overwritten in place by decodeInput with the word that smartGetString reports, together with
     * that decode's selectStart stamp and the wall-clock time.
     */
    private WordResult lastCandidate;
    /**
     * Set by markAtSign when a lone @ is committed; resetComposition clears it.
     */
    private boolean atSignFlag;
    private boolean previewFlag;
    /**
     * Context text for word association, rebuilt from history by refreshComposition and cleared by
     * resetComposition.
     */
    private String previewText;
    private EngineHolder stateFilter;
    /**
     * Created in init; decodeInput asks it for a suggestion based on the engine's hotword text and
     * shows that suggestion as the preview item.
     */
    public DateTimeSuggester predictor;
    Listener listener;
    /**
     * Bit flags copied into SessionState.extra. onCharKey sets it to 2 unless bit 2 is already on,
     * and decodeInput sets or clears bit 1 depending on the input type.
     */
    public int pageOffset;
    /**
     * Last value passed to setState, with -1 meaning none. checkMoreCandidates and the word-choice
     * branch of onCursorMove read it, and onSelectIndex passes it to getStrokeFilter unless it is
     * negative or 6.
     */
    private int lastState;
    /**
     * One of 16777216, 33554432 or 50331648, picked by setInputMode from the low byte of the mode;
     * checks throughout the class compare against these three values.
     */
    public int inputType;
    /**
     * Bits 8 to 15 of the mode; the value 0x100 together with fuzzyFlag routes decodeKey to the
     * native editing calls.
     */
    public int modeFlags;
    /**
     * Committed words in order. refreshComposition builds the association context from it, and a
     * native backspace that returns 101 drops its newest entry.
     */
    private InputHistory history;
    private Marker marker;
    public EngineConfig inputConfig;
    /**
     * Together with totalCostMs, forms a running average of decodeKey time in smart mode, which
     * onCharKey uses to switch smart decoding off.
     */
    private int costSamples;
    private int totalCostMs;
    /**
     * Optional window of candidates checked by MessageHandler; a null range means the whole loaded
     * list.
     */
    public IndexRange candidateRange;
    public MessageHandler handler;
    /**
     * Set by decodeInput when fuzzyFlag is on and one of the first twelve candidates has attrMid
     * bit 0x80000.
     */
    private boolean hasMorePrefix;
    public boolean smartEnabled;
    /**
     * Bit 0x20000 of the mode given to setInputMode.
     */
    public boolean fuzzyFlag;
    /**
     * Last recorded spelling of one to eight characters; setSpelling pairs each new spelling with
     * it to add an association.
     */
    private String prevSpelling;
    private String prevSpellingAlt;
    /**
     * Slots 0 and 1 hold the last association pair from setSpelling. A delete on empty text can
     * then call addAssocWord with flag 2 before clearSpelling drops the pair.
     */
    private char[][] prevChars;
    /**
     * Counter for key code 0 in onKeyCode: -1 after code 2 stops counting, and 0 after code 1
     * starts it.
     */
    private int expandCount;
    /**
     * Set in onKeyCode when a delete empties the candidates while expandCount is above 1. While it
     * is set and expandCount is positive, deletes are not processed.
     */
    private boolean rescanFlag;
    /**
     * Last value given to setComposeMode; passing the same value again makes the call a no-op.
     */
    private int composeMode;
    /**
     * Reused page buffer of 20 entries for engine.fetchCandidates, allocated in init.
     */
    private BitmapCandidate[] candidateBuffer;
    public int lastIndex;
    public int lastCount;
    public boolean sequenceCorrect;
    public int replacedCount;
    public int subCount;
    /**
     * False when decodeInput finds no user entry or refreshComposition has no context; true after
     * an association decode.
     */
    private boolean composing;
    /**
     * Set by setFuzzyEnabled. When it is on and inputType is 50331648, onCharKey upper-cases keys
     * instead of lower-casing them.
     */
    private boolean upperCase;

    /**
     * Creates only the per-instance holders; history, the predictor, the candidate buffer and the
     * config exist only after init.
     */
    public LocalKeystokeDecoder(Context context, SessionState inputInfo, LocalKeystokeInput inputEngine) {
        super(context, inputInfo);
        // Starting at -1 makes the first setState(-1) from a delete or commit a no-op that fires
        // no callback.
        lastState = -1;
        prevChars = new char[2][];
        listener = new Listener() {
        };
        lastCandidate = new WordResult();
        engine = inputEngine;
        // -1 keeps key code 0 from counting until key code 1 arrives.
        expandCount = -1;
        marker = new Marker();
    }

    @Override
    public final void setInputMode(int type) {
        engine.setInputMode(type);
        // Example: type 0x0108 gives modeFlags 0x0100, fuzzyFlag false and low byte 8, so
        // inputType becomes 50331648. resetState(true) then clears the engine choice, the
        // spellings and the history.
        modeFlags = type & 0xff00;
        fuzzyFlag = EngineUtils.hasFlags(type, 0x20000);
        switch (type & 0xff) {
            case 2:
                inputType = 33554432;
                break;
            case 8:
                inputType = 50331648;
                break;
            default:
                inputType = 16777216;
                break;
        }
        // Only the default type leaves compose mode; type 2 keeps whatever compose mode is already
        // set.
        if (inputType == 16777216) {
            setComposeMode(0);
        } else if (inputType == 50331648) {
            resetState(true);
        }
        // predictor and inputConfig are set only by init, so this step is skipped before then.
        if (predictor != null && inputConfig != null) {
            predictor.setOptions(engine.inputMode, 0);
        }
    }

    @Override
    public final void setTraditionalChinese(boolean traditional) {
        engine.setDictMode(traditional ? 1 : 0);
    }

    @Override
    public final void setFuzzyEnabled(boolean enabled) {
        upperCase = enabled;
        engine.setFuzzyEnabled(enabled);
        // The 0xf000000 mask keeps bits 24 to 27, so this redecodes only when both the configured
        // type and the current result's mode are 50331648.
        if (inputType == 50331648 && (inputInfo.mode & 0xf000000) == 50331648) {
            handleSelectAll();
        }
    }

    public final void setComposeMode(int mode) {
        if (composeMode != mode) {
            LocalKeystokeInput input = engine;
            boolean enabled = mode != 0;
            // An engine mode of -1 leaves the engine untouched and only composeMode is updated.
            if (input.inputMode != -1) {
                if (enabled) {
                    // Enabling swaps flag 1 for flag 0x10, so 0x0001 becomes 0x0010. For 0x20001,
                    // m is 0x20010, and the OR with the old mode followed by the XOR with 0x20000
                    // yields 0x00011.
                    if (EngineUtils.hasFlags(input.inputMode, 1)) {
                        int m = input.inputMode ^ 1 | 0x10;
                        input.setInputMode(EngineUtils.hasFlags(input.inputMode, 0x20000)
                                ? (m | input.inputMode) ^ 0x20000 : m);
                    }
                } else if (EngineUtils.hasFlags(input.inputMode, 0x10)) {
                    // Disabling reverses the swap, so 0x0010 becomes 0x0001.
                    int m = input.inputMode ^ 0x10 | 1;
                    if (!EngineUtils.hasFlags(input.inputMode, 0x100)) {
                        EngineUtils.hasFlags(input.inputMode, 0x200);
                    }
                    input.setInputMode(m);
                }
            }
            composeMode = mode;
            if (mode != 0) {
                engine.setSpellBuffer(mode, null);
            }

            if (predictor != null && inputConfig != null) {
                predictor.setOptions(engine.inputMode, 0);
            }
        }
    }

    /**
     * Returns what engine.initEngine reports; the helper objects are created even when that call
     * fails.
     */
    public final boolean init(EngineConfig inputConfig) {
        this.inputConfig = inputConfig;
        candidateBuffer = new BitmapCandidate[20];
        history = new InputHistory();
        predictor = new DateTimeSuggester(context);
        stateFilter = new EngineHolder(inputConfig);
        boolean success = engine.initEngine(context, inputConfig);
        return success;
    }

    @Override
    public final void onKeyCode(int keyCode) {
        int m = inputInfo.mode;
        // Codes 1 and 2 only reset the expand counter. Every other code is handled as a backspace
        // and sends '\b' below.
        if (keyCode != 2 && keyCode != 1) {
            // Code 0 counts only while expandCount is 0 or more. After a delete that empties the
            // candidates, the count restarts at 1 with rescanFlag set.
            if (keyCode == 0 && expandCount >= 0) {
                expandCount++;
            }
            // While rescanning, deletes are swallowed; the callback hears 2304 once, when the
            // count reaches exactly 16.
            if (expandCount > 0 && rescanFlag) {
                if (expandCount == 16 && callback != null) {
                    callback.onKeyHandled(m, 2304, 0);
                }
            } else {
                setState(-1);
                // With no composing text, a delete clears the candidate list (result 1538 for mode
                // 67108864, 1026 otherwise). When no candidates remain, it instead re-adds the
                // last association pair with flag 2, forgets the spellings and reports 512.
                if (TextUtils.isEmpty(inputInfo.text)) {
                    int result;
                    if (inputInfo.candidateCount > 0) {
                        int type = inputInfo.mode;
                        resetComposition(true, false);
                        result = type == 67108864 ? 1538 : 1026;
                    } else {
                        if (prevChars[0] != null && prevChars[1] != null && engine != null) {
                            engine.addAssocWord(prevChars[0], null, prevChars[1], null, 2);
                        }
                        clearSpelling();
                        result = 512;
                    }
                    if (callback != null) {
                        callback.onKeyHandled(m, result, 0);
                    }
                } else {
                    int anchor = inputInfo.anchor;
                    int deleted;
                    // With a negative anchor the native backspace runs without coordinates.
                    // Otherwise engine.inputKey gets an offset from the text start; for example, a
                    // user text of 6 characters with anchor 2 gives 4.
                    if (anchor < 0) {
                        deleted = NativeEngine.smartProcessInputKeys('\b', -1, -1);
                        if (deleted == 101) {
                            InputHistory hist = history;
                            int n = hist.history.size();
                            if (n > 0) {
                                hist.history.remove(n - 1);
                            }
                        }
                    } else {
                        deleted = engine.inputKey(inputInfo.userState.text.length() - anchor, '\b');
                    }
                    int selected;
                    int result;
                    // The results 101, 102 and anything else map to the (selected, result) pairs
                    // (0, 1028), (1, 1025) and (1, 1024).
                    if (deleted == 101) {
                        selected = 0;
                        result = 1028;
                    } else if (deleted == 102) {
                        selected = 1;
                        result = 1025;
                    } else {
                        selected = 1;
                        result = 1024;
                    }
                    int count = NativeEngine.smartGetSelectWordCount();
                    // When the delete leaves no selectable words, the composition is reset and bit
                    // 2 is added, so 1024 becomes 1026. Otherwise the state is redecoded as an
                    // input-key result (type 4) with the count already known.
                    if (count <= 0) {
                        resetComposition(true, false);
                        result |= 2;
                        if (expandCount > 1) {
                            expandCount = 1;
                            rescanFlag = true;
                        }
                    } else {
                        decodeInput(0x70000, m, 4, count, -1);
                    }
                    if (callback != null) {
                        callback.onKeyHandled(m, result, selected);
                    }
                }
            }
        } else {
            if (keyCode == 2) {
                expandCount = -1;
            } else {
                expandCount = 0;
            }
            rescanFlag = false;
        }
    }

    /**
     * Notifies onStateChanged only on a real change and returns whether one happened, so two calls
     * with the same value fire only once.
     */
    public final boolean setState(int type) {
        boolean changed;

        if (lastState == type) {
            changed = false;
        } else {
            lastState = type;
            if (callback != null) {
                callback.onStateChanged(lastState);
            }
            changed = true;
        }
        return changed;
    }

    /**
     * An empty candidate list commits a single space. Otherwise, when WordFlags.hasHighBit holds
     * for the mode or the mode is 0, the composition is dropped and a space committed; any other
     * mode commits the candidate through onCursorMove(index, 0).
     */
    public final void selectCandidateAt(int index) {
        SessionState inputInfo = this.inputInfo;
        int newIndex = 0;
        if (inputInfo.candidateCount == 0) {
            if (callback != null) {
                callback.commitText(0, " ", 0);
            }
        } else {
            // The index is checked against candidateCount, not the loaded list, and onCursorMove
            // ignores an index beyond candidates.size(). An index past candidateCount falls back
            // to 0.
            if (index < inputInfo.candidateCount) {
                newIndex = index;
            }
            int m = inputInfo.mode;
            if (WordFlags.hasHighBit(m)) {
                resetComposition(true, false);
                if (callback != null) {
                    callback.commitText(0, " ", 0);
                }
            } else {
                if (m == 0) {
                    resetComposition(true, false);
                    if (callback != null) {
                        callback.commitText(0, " ", 0);
                    }
                } else {
                    onCursorMove(newIndex, 0);
                }
            }
        }
    }

    @Override
    public final void onDelete() {
        resetComposition(true, true);
    }

    /**
     * Clears per-composition state and, only if there was text or there were candidates, resets
     * inputInfo and reports it. notify sends onResult, and flag sends onKeyHandled with 1034 and
     * the old text length. Both callbacks use the mode read before the reset, ORed with 0x70000.
     */
    public final void resetComposition(boolean notify, boolean flag) {
        int cursorPos = 0;
        InputState2 cursor = inputInfo.userState;
        if (cursor != null && cursor.text != null) {
            cursorPos = cursor.text.length();
        }
        boolean hasText = cursorPos != 0;
        int candidates = inputInfo.candidateCount;
        boolean hasCandidates = (candidates != 0);
        int m = inputInfo.mode;
        // For modes that WordFlags.isKnownWordType accepts, the state goes back to -1 and the
        // native key session restarts.
        if (WordFlags.isKnownWordType(m)) {
            setState(-1);
            NativeEngine.smartBeginKeyProcessingSession();
        }
        pageOffset = 0;
        previewText = null;
        atSignFlag = false;
        // With nothing to clear no callback fires, so repeated resets are silent.
        if (hasText || hasCandidates) {
            inputInfo.reset();
            if (callback != null) {
                int result = m | 0x70000;
                if (flag) {
                    callback.onKeyHandled(result, 1034, cursorPos);
                }
                if (notify) {
                    callback.onResult(result, inputInfo);
                }
            }
        }
    }

    /**
     * Only key -1001 is handled. Non-empty composing text is committed through onEnter. Otherwise
     * the key goes back to the host when the mode is 67108864, WordFlags.hasHighBit holds or there
     * are no candidates, and an existing candidate list is cleared; both can happen for one press.
     */
    public final void onDeleteKey(int keyCode) {
        if (keyCode == -1001) {
            if (!TextUtils.isEmpty(inputInfo.text)) {
                onEnter();
            } else {
                if (inputInfo.mode == 67108864 || WordFlags.hasHighBit(inputInfo.mode) || inputInfo.candidateCount == 0) {
                    if (callback != null) {
                        callback.sendKey(keyCode);
                    }
                }
                if (inputInfo.candidateCount > 0) {
                    resetComposition(true, false);
                }
            }
        }
    }

    /**
     * Stores the clamped position as lastIndex and maps it to the real cursor. It redecodes as a
     * type 6 result only if clamping or the quote adjustment changed the position.
     */
    public final void onCursorMove(int position) {
        boolean clamped = clampCursor(position);
        PinyinCursorUtil.getRealCursorPos(inputInfo);
        if (PinyinCursorUtil.adjustCursorAfterQuote(inputInfo) || clamped) {
            decodeInput(0x40000, inputType, 6, -1, -1);
        }
    }

    /**
     * Replaces the session with plain word candidates and a fresh selectStart stamp, and reports
     * the mode ORed with 0x10000. A null or empty list leaves the current session untouched.
     */
    public final void setCandidates(List<String> words, int mode) {
        if (words != null && !words.isEmpty()) {
            ArrayList<Candidate> candidates = new ArrayList<Candidate>(words.size());
            for (String w : words) {
                BitmapCandidate c = new BitmapCandidate();
                c.word = w;
                candidates.add(c);
            }
            inputInfo.reset();
            inputInfo.candidateCount = candidates.size();
            inputInfo.candidates.addAll(candidates);
            inputInfo.mode = mode;
            // The stamp is truncated to int. getCandidateAt and checkMoreCandidates compare
            // callers' stamps against this value, so older stamps stop loading pages.
            inputInfo.selectStart = (int) System.currentTimeMillis();
            if (callback != null) {
                callback.onResult(0x10000 | mode, inputInfo);
            }
        }
    }

    /**
     * Appends at most one page of 20 starting at offset, clipped so the list never passes
     * candidateCount. With total 45 and offset 40, a full page of 20 adds only 5. Offsets outside
     * 0..total are ignored.
     */
    private void fillCandidates(SessionState state, int offset) {
        int total = state.candidateCount;
        if (offset >= 0 && offset <= total) {
            if (20 > candidateBuffer.length) {
                candidateBuffer = new BitmapCandidate[20];
            }
            int count = engine.fetchCandidates(offset, 20, candidateBuffer);
            if (count > 0) {
                if (count + offset > total) {
                    count = total - offset;
                }
                for (int i = 0; i < count; i++) {
                    BitmapCandidate c = candidateBuffer[i];
                    state.candidates.add(c);
                    EngineUtils.hasFlags(c.attributes.attrLow, 0x4000);
                }
            }
        }
    }

    /**
     * Returns 0 for a stale stamp; otherwise returns the number of candidates loaded after paging
     * up to position.
     */
    public final int getCandidateAt(int position, long startTime) {
        if (startTime != inputInfo.selectStart) {
            return 0;
        }
        return ensureCandidates(position);
    }

    /**
     * Loads pages until position is covered or a page adds nothing. Example: position 45 from an
     * empty list loads 20, then 40, then 60 (capped at candidateCount) and returns the final size.
     * That size can still be at or below position when the engine runs out.
     */
    private int ensureCandidates(int position) {
        int filled = inputInfo.candidates.size();
        while (position >= filled) {
            fillCandidates(inputInfo, filled);
            if (inputInfo.candidates.size() == filled) {
                break;
            }
            filled = inputInfo.candidates.size();
        }
        return filled;
    }

    /**
     * Within candidateCount it pages candidates in and returns true. Past that count, the
     * uncommon-word count is fetched once per decode, because isComplete is set here and cleared
     * only by decodeInput. This happens only for input types 16777216 and 33554432 with lastState
     * not 0, and the count grows only when the fetched total exceeds position.
     */
    public final boolean checkMoreCandidates(int position, long startTime) {
        boolean filled = false;
        if (startTime == inputInfo.selectStart) {
            if (position < inputInfo.candidateCount) {
                ensureCandidates(position);
                if (DebugLog.isEnabled()) {
                    DebugLog.logDebug("KeystokeDecoder",
                            "checkMoreCandidateWord fillResult, current : " + position + ", count : " + inputInfo.candidates.size());
                }
                filled = true;
            } else if (!inputInfo.isComplete) {
                // The mask keeps bits 24 to 27, so flags in the lower bits do not affect the
                // comparison.
                int inputType = this.inputType & 0xf000000;
                if ((inputType == 16777216 || inputType == 33554432) && lastState != 0) {
                    int total = NativeEngine.smartGetUnCommonWordCount();
                    inputInfo.isComplete = true;
                    if (total > position) {
                        if (DebugLog.isEnabled()) {
                            DebugLog.logDebug("KeystokeDecoder",
                                    "checkMoreCandidateWord expand, current : " + position + ", count : " + total);
                        }
                        inputInfo.candidateCount = total;
                        ensureCandidates(position);
                        filled = true;
                    }
                }
            }
        }
        return filled;
    }

    public final SessionState getState() {
        return inputInfo;
    }

    /**
     * The digit keys '1' to '9' pick the first nine candidates.
     */
    public static int toCandidateIndex(int keyCode) {
        return keyCode - '1';
    }

    /**
     * A key selects only when it maps to a loaded candidate.
     */
    public final boolean canSelect(int keyCode) {
        int index = toCandidateIndex(keyCode);
        // Every key code maps to some number and only this bounds check limits selection: '0'
        // gives -1, and ':' gives 9, which selects once ten candidates are loaded.
        return index >= 0 && index < inputInfo.candidates.size();
    }

    /**
     * Keeps the most words a result may hold; lastCount has no other writer.
     */
    public final void setWordsLimit(int count) {
        lastCount = count;
    }

    @Override
    public final void onCharKey(char ch, int x, int y) {
        // In mode 67108864 the first candidate is committed before the key is taken.
        if (inputInfo.mode == 67108864) {
            onCursorMove(0, 0);
        }
        // Type 33554432 drops the key when the text has no quote and is longer than the user
        // entry's offset.
        if (inputType == 33554432) {
            String text = inputInfo.text;
            if (text != null && inputInfo.userState != null && !text.contains("'") && text.length() > inputInfo.userState.offset) {
                return;
            }
        }
        // Turns on bit 2, replacing any other bits unless bit 2 was already set: 1 becomes 2, but
        // 3 stays 3.
        if ((pageOffset & 2) != 2) {
            pageOffset = 2;
        }
        if (upperCase && inputType == 50331648) {
            ch = Character.toUpperCase(ch);
        } else {
            ch = Character.toLowerCase(ch);
        }
        int result = -1;
        if (smartEnabled && inputType == 16777216) {
            long t1 = System.currentTimeMillis();
            result = decodeKey(ch, x, y);
            long t2 = System.currentTimeMillis();
            // The average uses integer milliseconds. After 100 samples totalling 15,100 ms the
            // average is 151 and smart decoding turns off; a total of 15,000 gives exactly 150 and
            // it stays on.
            totalCostMs = (int) (t2 - t1 + (long) totalCostMs);
            costSamples++;
            // too slow on average: ask to turn smart decoding off
            if (costSamples >= 100 && totalCostMs / costSamples > 150) {
                if (callback != null) {
                    callback.onDecodeSlow();
                }
                smartEnabled = false;
            }
            if (DebugLog.isEnabled()) {
                DebugLog.logDebug("KeystokeDecoder", "doKeyDecoder avg: " + (totalCostMs / costSamples));
            }
        } else {
            System.currentTimeMillis();
            result = decodeKey(ch, x, y);
            System.currentTimeMillis();
        }
        // Result 106 is the rejection that decodeKey already reported, so no key-input notice
        // follows it.
        if (callback != null && result != 106) {
            callback.onKeyInput(inputType, ch);
        }
    }

    /**
     * Sends one character to the engine and returns its status code. The correction path
     * (fuzzyFlag with modeFlags 0x100) uses native calls that take touch coordinates; the plain
     * path uses engine.inputChar or engine.inputKey.
     */
    private int decodeKey(char key, int x, int y) {
        int index = inputInfo.anchor;
        int result;

        if (engine == null) {
            result = 0;
        } else {
            if (fuzzyFlag && modeFlags == 0x100) {
                if (DebugLog.isEnabled()) {
                    DebugLog.logDebug("KeystokeDecoder",
                            "correction inputspell:" + key + "," + x + "," + y);
                }
                // With an anchor of 0 or below, the key is processed without an index. A positive
                // anchor edits at the text length minus the anchor: nihao with anchor 2 gives
                // index 3, and the index is 0 when the text is not longer than the anchor.
                if (index <= 0) {
                    result = NativeEngine.smartProcessInputKeys(key, x, y);
                    engine.handleEngineError(result);
                } else {
                    int idx;
                    InputState2 state = inputInfo.userState;
                    String text;
                    if (state != null && (text = state.text) != null && text.length() > index) {
                        idx = text.length() - index;
                    } else {
                        idx = 0;
                    }
                    // A backspace is sent as '\0' with coordinates -1.
                    if (key == '\b') {
                        result = NativeEngine.smartEditPinyin(idx, '\0', -1, -1);
                    } else {
                        result = NativeEngine.smartEditPinyin(idx, key, x, y);
                    }
                    engine.handleEngineError(result);
                }
            } else {
                if (index <= 0) {
                    result = engine.inputChar(key);
                } else {
                    int idx = 0;
                    InputState2 state = inputInfo.userState;
                    if (state != null) {
                        String text = state.text;
                        if (text != null && text.length() > index) {
                            idx = text.length() - index;
                        }
                    }
                    result = engine.inputKey(idx, key);
                }
            }
        }
        // Statuses 104 and 105 both report code 2 and 106 reports code 1; any other status
        // redecodes as a key result (type 1). Without a callback nothing is reported or redecoded.
        if (callback != null) {
            if (result == 106) {
                callback.onInputRejected(inputType, 1);
            } else if (result == 104) {
                callback.onInputRejected(inputType, 2);
            } else if (result == 105) {
                callback.onInputRejected(inputType, 2);
            } else {
                decodeInput(0x70000, inputType, 1, -1, -1);
            }
        }
        return result;
    }

    /**
     * Rebuilds inputInfo after any engine change and reports it. In order, it sets the candidate
     * count (queried natively when candCount is negative), the user entry, the chosen index, the
     * tail entry, the cursor, the first candidate page, the combination keys, the composing text,
     * the page flags and the preview. It finishes with onResult, passing flags ORed into mode.
     * resultType decides how chosenIndex and the cursor are derived, and param is stored as
     * state.inputType.
     */
    public final void decodeInput(int flags, int mode, int resultType, int candCount, int param) {
        SessionState state = inputInfo;
        if (candCount < 0) {
            state.candidateCount = NativeEngine.smartGetSelectWordCount();
        } else {
            state.candidateCount = candCount;
        }
        if (state.candidateCount <= 0) {
            TextUtils.isEmpty(state.text);
        }
        InputState2 userState = engine.readEntry();
        if (userState != null && userState.text != null) {
            String text = userState.text;
            int anchor = userState.offset;
            int cursor = userState.mode;
            if (!TextUtils.isEmpty(text)) {
                int len = text.length();
                // drop a trailing separator quote when the cursor sits at the end
                if (anchor == len && cursor == len && text.charAt(text.length() - 1) == '\'') {
                    // Example: ni followed by a quote, with offset and mode both 3, becomes ni
                    // with both set to 2.
                    userState.text = text.substring(0, text.length() - 1);
                    cursor--;
                    anchor--;
                    userState.mode = cursor;
                    userState.offset = anchor;
                }
            }
        }
        state.userState = userState;
        state.inputType = param;
        if (userState != null) {
            // Type 4 prefers the entry's mode, then its length, then the text length. Type 3 skips
            // the length, type 2 skips the mode, and types 1, 5 and 6 use the text length; a null
            // text gives 0.
            switch (resultType) {
                case 4:
                    if (userState.mode > 0) {
                        state.chosenIndex = userState.mode;
                    } else if (userState.length > 0) {
                        state.chosenIndex = userState.length;
                    } else {
                        state.chosenIndex = userState.text != null ? userState.text.length() : 0;
                    }
                    break;
                case 3:
                    if (userState.mode > 0) {
                        state.chosenIndex = userState.mode;
                    } else {
                        state.chosenIndex = userState.text != null ? userState.text.length() : 0;
                    }
                    break;
                case 2:
                    if (userState.length > 0) {
                        state.chosenIndex = userState.length;
                    } else {
                        state.chosenIndex = userState.text != null ? userState.text.length() : 0;
                    }
                    break;
                case 1:
                    state.chosenIndex = userState.text != null ? userState.text.length() : 0;
                    break;
                default:
                    state.chosenIndex = userState.text != null ? userState.text.length() : 0;
                    break;
            }
        }
        LocalKeystokeInput input = engine;
        state.tail = input.entryFactory != null ? (InputState2) input.entryFactory.acquire() : null;
        state.mode = mode;
        PinyinCursorUtil.adjustPinyinInfo(state);
        switch (resultType) {
            // For input-key results, lastIndex is capped at the tail text length minus
            // tail.length; for example, 7 and 3 cap it at 4.
            case 4:
                if (state.lastIndex > 0 && state.tail.text != null) {
                    int maxLen = state.tail.text.length() - state.tail.length;
                    if (state.lastIndex > maxLen) {
                        state.lastIndex = maxLen;
                    }
                }
                break;
            default:
                break;
        }

        // Only word, pinyin and input-key results re-clamp the cursor against the new tail.
        if (resultType == 2 || resultType == 3 || resultType == 4) {
            if (clampCursor(state.lastIndex)) {
                PinyinCursorUtil.getRealCursorPos(state);
            }
        }
        // A new stamp: requests and queued messages that carry the old stamp are ignored from here
        // on.
        state.selectStart = (int) System.currentTimeMillis();
        state.lastWord = null;
        state.isComplete = false;
        state.candidates.clear();
        state.isCommitted = false;
        // If the first page comes back empty, the count is set to 0 so no candidate that cannot be
        // loaded is reported.
        if (state.candidateCount > 0) {
            fillCandidates(state, 0);
            if (state.candidates.size() == 0) {
                state.candidateCount = 0;
            }
        }
        ArrayList<String> words = state.words;
        CharBufferPool pool = input.bufferPool;
        char[] buf = pool.obtain(512);
        int n = NativeEngine.smartGetCombinationKeys(buf, buf.length);
        // A negative n whose magnitude exceeds the buffer triggers one retry with bucket 10 of the
        // pool. A negative n that still fits yields no words, since the loop runs only for n above
        // 0.
        if (n < 0 && (-n) > buf.length) {
            buf = pool.buckets[10];
            n = NativeEngine.smartGetCombinationKeys(buf, buf.length);
        }
        words.clear();
        int total;
        if (n == 0) {
            total = 0;
        } else {
            // each entry is a length char followed by that many chars
            int pos = 0;
            // Example: n = 2 over 2,n,i,3,h,a,o yields ni and hao, each converted by charsToString
            // with mode.
            for (int i = 0; i < n; i++) {
                char len = buf[pos];
                pos++;
                String word = PinyinCursorUtil.charsToString(buf, pos, len, mode);
                pos += len;
                words.add(word);
            }
            total = words.size();
        }
        state.composeLength = total;
        state.text = engine.readHotword();
        // An empty composing text also empties the combination-key list and resets its length to
        // 0.
        if (TextUtils.isEmpty(state.text)) {
            state.composeLength = 0;
            state.words.clear();
        }
        // Starting from pageOffset 2: type 50331648 gives 1, types 16777216 and 33554432 give 3,
        // and any other type gives 2 with bit 1 cleared.
        if (inputType == 50331648) {
            pageOffset = (pageOffset & 0xfffffffd) | 1;
        } else if (inputType == 16777216 || inputType == 33554432) {
            pageOffset = (pageOffset | 1);
        } else {
            pageOffset = (pageOffset & 0xfffffffe);
        }
        state.extra = pageOffset;
        if (fuzzyFlag) {
            hasMorePrefix = false;
            ArrayList<Candidate> candidates = state.candidates;
            int count = candidates == null ? 0 : candidates.size();
            // Only the first twelve candidates are checked, and null entries are skipped.
            for (int i = 0; i < 12 && i < count; i++) {
                Candidate cw = candidates.get(i);
                if (cw == null) continue;
                int ai = cw.getAttributes().attrMid;
                if ((524288 & ai) == 524288) {
                    hasMorePrefix = true;
                    break;
                }
            }
        }
        if (userState == null) {
            composing = false;
        }
        if (userState != null) {
            // The native entry is read as a type char, a length char, then that many chars from
            // index 2. A negative return leaves lastCandidate unchanged.
            char[] entryBuf = engine.bufferPool.obtain(132);
            WordEntry temp;
            if (NativeEngine.smartGetString(entryBuf, 1) < 0) {
                temp = null;
            } else {
                char entryType = entryBuf[0];
                String entryWord = String.valueOf(entryBuf, 2, entryBuf[1]);
                temp = new WordEntry();
                temp.frequency = entryType;
                temp.word = entryWord;
            }
            previewFlag = false;
            if (temp != null && temp.word != null
                    && !TextUtils.isEmpty(temp.word)) {
                String word = temp.word;
                WordResult candidate = lastCandidate;
                int type = temp.frequency;
                int start = inputInfo.selectStart;
                long now = System.currentTimeMillis();
                candidate.word = word;
                candidate.type = type;
                candidate.pinyin = "";
                candidate.frequency = start;
                candidate.timestamp = now;
            }
            boolean handled = false;
            // A suggestion is sought only when the entry's mode is 0. It is placed in pinyinItem
            // with attrMid 0xf0000000, reusing the existing item when there is one.
            if (predictor != null && userState.mode == 0) {
                String pending = engine.readHotword();
                String suggestion = predictor.suggest(pending);
                if (!TextUtils.isEmpty(suggestion)) {
                    BitmapCandidate pc = (BitmapCandidate) state.pinyinItem;
                    if (pc == null) {
                        state.pinyinItem = new BitmapCandidate();
                        pc = (BitmapCandidate) state.pinyinItem;
                    }
                    pc.spelling = null;
                    pc.word = suggestion;
                    pc.setAttrMid(0xf0000000);
                    state.isCommitted = true;
                    handled = true;
                    state.keyboard = PreviewState.SHOWN;
                }
            }
            // Without a suggestion, the preview is cleared and reported with the decoded mode.
            // With one, it is reported with inputInfo.mode, which was set to that same mode above.
            if (callback != null) {
                if (!handled) {
                    inputInfo.isCommitted = false;
                    inputInfo.keyboard = PreviewState.NONE;
                    callback.onPreviewResult(0x80000 | mode, inputInfo);
                } else {
                    callback.onPreviewResult(inputInfo.mode | 0x80000, inputInfo);
                }
            }
        }
        if (callback != null) {
            if (DebugLog.isEnabled()) {
                EngineLog.logStep("KeystokeDecoder", "Decode_Py_Copy_Result_Start",
                        System.nanoTime(), "");
            }
            // state is the same object as inputInfo, so the callback receives the live session
            // object.
            callback.onResult(flags | mode, state);
            if (DebugLog.isEnabled()) {
                EngineLog.logStep("KeystokeDecoder", "Decode_Py_Copy_Result_End",
                        System.nanoTime(), "");
            }
        }
    }

    @Override
    public final void onCursorMove(int position, int extra) {
        if (position >= 0 && position < inputInfo.candidates.size()) {
            int m = inputInfo.mode;
            Candidate cw = inputInfo.candidates.get(position);
            String word = cw.getWord();

            if (m == 0 || m == 100663296) {
                if (callback != null) {
                    callback.onCandidateCommitted(m, position, word, word, 0, true);
                }
                resetComposition(true, false);
            } else if (m == 67108864) {
                if (callback != null) {
                    callback.onCandidateCommitted(m, position, word, word, 0, true);
                }
                // The word goes into history before the silent reset, so refreshComposition can
                // build its context from it.
                history.addHistory(word);
                resetComposition(false, false);
                EngineUtils.isFlagEnabled(cw.getAttributes().attrHigh);
                refreshComposition();
                // Outside auto-enter mode the word is learned when it has 2 to 9 characters and is
                // recorded for association.
                if (!inputConfig.isAutoEnterMode()) {
                    commitWord(word, false);
                    setSpelling(word, null);
                }
                markAtSign(word, 1);
            } else if (WordFlags.hasHighBit(m)) {
                NativeEngine.computerRnnHistory(position);
                setSpelling(word, ((BitmapCandidate) cw).spelling);
                WordAttributes attrs = ((BitmapCandidate) cw).attributes;
                boolean hasForwardHistory = EngineUtils.isFlagEnabled(attrs.attrHigh)
                        && EngineUtils.hasFlags(attrs.attrMid, 0x40000);

                if (hasForwardHistory) {
                    int offset = attrs.infoHigh;
                    if (!TextUtils.isEmpty(previewText)) {
                        if (offset < previewText.length()) {
                            previewText.substring(offset).replace("/", "").concat(word);
                        } else {
                            String cleanedHistory = previewText.replace("/", "");
                            cleanedHistory.substring(cleanedHistory.length() - 1).concat(word);
                        }
                    }
                }
                history.addHistory(word);

                if (callback != null) {
                    // Candidates whose attrLow has 0x4000 are reported with 0x100000 added to the
                    // mode and with their spelling as the first text.
                    if (EngineUtils.hasFlags(cw.getAttributes().attrLow, 0x4000)) {
                        callback.onCandidateCommitted(0x100000 | m, position, ((BitmapCandidate) cw).spelling, word, 0, true);
                    } else {
                        callback.onCandidateCommitted(m, position, word, word, 0, true);
                    }
                }
                // A BitmapCandidate leads to a silent reset and a new association round; any other
                // candidate type resets with notification.
                if (cw instanceof BitmapCandidate) {
                    resetComposition(false, false);
                    EngineUtils.isFlagEnabled(attrs.attrHigh);
                    refreshComposition();
                } else {
                    resetComposition(true, false);
                }
                if (engine != null) {
                    LocalKeystokeInput.selectChoice(-2);
                }
            } else if (m == 50331648) {
                String combined = word;
                // A null word cannot be committed; the exception message carries the position and
                // counts for diagnosis.
                if (combined == null) {
                    throw new RuntimeException("choose english combin null:"
                            + position + "," + inputInfo.candidateCount + ","
                            + inputInfo.candidates.size() + ","
                            + (inputInfo.candidates.get(0).getWord() == null));
                }
                BitmapCandidate pinyinItem = engine.readCandidateItem();
                int attr = engine.encodeWord(word);
                // A prefix already chosen in the engine is joined in front, so the commit reports
                // the whole phrase.
                if (pinyinItem != null) {
                    combined = pinyinItem.word + word;
                }
                if (callback != null) {
                    int len = inputInfo.text != null ? inputInfo.text.length() : 0;
                    if (attr == 107) {
                        callback.onCandidateCommitted(m, position, word, combined, len, true);
                    } else {
                        callback.onCandidateCommitted(m, position, word, combined, len, false);
                    }
                }
                // When encodeWord returns 107, the joined phrase is learned (up to 30 characters)
                // and the session is reset. Any other code redecodes as type 6.
                if (attr == 107) {
                    commitWord(combined, true);
                    resetComposition(true, false);
                } else {
                    decodeInput(0x70000, m, 6, -1, -1);
                }
            } else if (m == 16777216 || m == 33554432) {
                BitmapCandidate bc = (BitmapCandidate) cw;
                WordAttributes attrs = bc.attributes;
                String spelling = bc.spelling;
                // Words with attrMid bit 0x800000 are passed through stripParentheses, and below
                // they are kept out of commitWordPart.
                boolean isFlagged = EngineUtils.hasFlags(attrs.attrMid, 8388608);
                if (isFlagged) {
                    word = EngineUtils.stripParentheses(word);
                }
                BitmapCandidate pinyinItem = engine.readCandidateItem();
                LocalKeystokeInput.selectChoice(position);
                int attr = -1;
                // lastState is read before setState(-1) clears it, because the split below needs
                // the earlier value.
                int last = lastState;
                setState(-1);
                history.addHistory(word);
                String peek = engine.getStringAt(position);
                if (m == 33554432) {
                    boolean wasDoubleOrgArea = false;
                    InputState2 userState = inputInfo.userState;
                    // For type 33554432, the text is split at the entry's offset when a state was
                    // set, the offset lies inside the text, and the chosen candidate is the first
                    // one or equals it. Example: text abc with offset 1 gives before a and after
                    // bc.
                    if (userState != null && last != 0
                            && (position == 0 || (!TextUtils.isEmpty(peek) && peek.equals(engine.getStringAt(0))))) {
                        String text = userState.text;
                        if (text != null && userState.offset < text.length()) {
                            String before = text.substring(0, userState.offset);
                            String after = text.substring(userState.offset);
                            if (!before.endsWith("'") && !after.contains("'")) {
                                // When more than one character follows, the word is chosen, the
                                // composed word committed, the remainder re-entered through
                                // mapStrokes and decoded as a word result, and the method returns
                                // early. A single following character instead forces result 107
                                // below.
                                if (after.length() > 1) {
                                    NativeEngine.computerRnnHistory(position);
                                    NativeEngine.smartChooseWord(position);
                                    String composedWord = engine.readCandidateItem().word;
                                    if (callback != null) {
                                        int len = inputInfo.text != null ? inputInfo.text.length() : 0;
                                        callback.onCandidateCommitted(inputType, position, word, composedWord, len, true);
                                    }
                                    mapStrokes(after);
                                    decodeInput(0x70000, m, 2, -1, -1);
                                    return;
                                }
                                wasDoubleOrgArea = true;
                            }
                        }
                    }
                    NativeEngine.computerRnnHistory(position);
                    attr = NativeEngine.smartChooseWord(position);
                    if (wasDoubleOrgArea) {
                        attr = 107;
                    }
                } else {
                    NativeEngine.computerRnnHistory(position);
                    attr = NativeEngine.smartChooseWord(position);
                }
                // On 107, the prefix and word are joined, the spelling is recorded, and the phrase
                // is learned unless flagged or its attrLow has 0x4000. The composition then resets
                // silently and an association round starts.
                if (attr == 107) {
                    int extraAttr = attrs.attrHigh;
                    String combined;
                    String combinedSpelling;
                    if (pinyinItem != null) {
                        combined = pinyinItem.word + word;
                        combinedSpelling = pinyinItem.spelling + spelling;
                        // With a prefix, the learned part gets type 0 | 2 instead of the
                        // candidate's attrHigh.
                        extraAttr = 0;
                    } else {
                        combinedSpelling = spelling;
                        combined = word;
                    }
                    setSpelling(combined, ((BitmapCandidate) cw).spelling);
                    if (!isFlagged && !EngineUtils.hasFlags(attrs.attrLow, 0x4000)) {
                        commitWordPart(combinedSpelling, extraAttr);
                    }
                    if (callback != null) {
                        int len = inputInfo.text != null ? inputInfo.text.length() : 0;
                        if (EngineUtils.hasFlags(cw.getAttributes().attrLow, 0x4000)
                                || (pinyinItem != null && EngineUtils.hasFlags(pinyinItem.attributes.attrLow, 0x4000))) {
                            callback.onCandidateCommitted(0x100000 | m, position, spelling, combined, 0, true);
                            markUsed(inputInfo.userState, bc, pinyinItem);
                        } else {
                            callback.onCandidateCommitted(inputType, position, word, combined, len, true);
                        }
                    }
                    EngineUtils.isFlagEnabled(attrs.attrHigh);
                    resetComposition(false, false);
                    refreshComposition();
                } else {
                    // Otherwise a partial commit is reported with false and the rest is redecoded
                    // as a word result. Either way the count comes from smartGetSelectWordCount:
                    // directly here, or through decodeInput when the flagged path passes -1.
                    int state = -1;
                    if (!isFlagged) {
                        state = NativeEngine.smartGetSelectWordCount();
                    }
                    if (callback != null) {
                        int len = inputInfo.text != null ? inputInfo.text.length() : 0;
                        callback.onCandidateCommitted(inputType, position, word, word, len, false);
                    }
                    decodeInput(0x70000, m, 2, state, -1);
                }
            }
        }
    }

    /**
     * Starts an association round. The history context goes to smartGetWordAssociation after
     * stroke filter 6 and a fresh key session, and the returned count is decoded with mode
     * Integer.MIN_VALUE as a type 5 result. An empty context only sets composing to false.
     */
    private void refreshComposition() {
        previewText = history.buildContext(null);
        if (TextUtils.isEmpty(previewText)) {
            composing = false;
        } else {
            // A short context, under 8 characters built from at most one history entry, is rebuilt
            // with the config's getVersion value passed to buildContext.
            if (previewText.length() < 8 && history.history.size() <= 1) {
                String prefilter = inputConfig.getVersion();
                previewText = history.buildContext(prefilter);
            }
            getStrokeFilter(6);
            NativeEngine.smartBeginKeyProcessingSession();
            char[] array = previewText.toCharArray();
            int selected = NativeEngine.smartGetWordAssociation(array, array.length);
            composing = true;
            decodeInput(0x70000, Integer.MIN_VALUE, 5, selected, -1);
        }
    }

    @Override
    public final void onSelectIndex(int index) {
        // Handles a choice among the combination-key entries in words; indexes at or past
        // composeLength are ignored.
        if (index >= 0 && index < inputInfo.composeLength) {
            String s = inputInfo.words.get(index);
            int m = inputInfo.mode;
            if (m == 50331648) {
                int attr = engine.encodeWord(s);
                // For a code other than 107 the session is redecoded first, so the userState read
                // next is the new entry.
                if (attr != 107) {
                    decodeInput(0x70000, m, 6, -1, -1);
                }
                InputState2 user = inputInfo.userState;
                String text = null;
                if (user != null && user.text != null) {
                    // On 107 the last character of the entry text is replaced by the chosen entry;
                    // for example, abx with yz gives abyz.
                    if (attr == 107) {
                        text = user.text.substring(0, user.text.length() - 1).concat(s);
                    } else {
                        text = user.text;
                    }
                }
                if (callback != null) {
                    int len = text != null ? text.length() : 0;
                    callback.onCandidateCommitted(m, index, s, text, len, attr == 107);
                }
                if (attr == 107) {
                    commitWord(text, true);
                    resetComposition(true, false);
                }
            } else if (m == 16777216) {
                LocalKeystokeInput input = engine;
                StringBuilder sb = new StringBuilder();
                // Only ASCII A to Z are lower-cased here; other characters pass through unchanged.
                for (int i = 0; i < s.length(); i++) {
                    char c = s.charAt(i);
                    if (c >= 'A' && c <= 'Z') {
                        c = (char) (c + ('a' - 'A'));
                    }
                    sb.append(c);
                }
                s = sb.toString();
                CharBufferPool pool = input.bufferPool;
                int len = s.length();
                char[] chars = pool.obtain(len);
                s.getChars(0, len, chars, 0);
                int r = NativeEngine.smartChoosePinyin(chars, len);
                // A return of 108 stores the index as the decode's param; any other return stores
                // -1.
                if (r == 108) {
                    r = index;
                } else {
                    r = -1;
                }
                int sel;
                // With no state or state 6 the count is left to decodeInput. Otherwise
                // getStrokeFilter(lastState) supplies it, and that value is never below 1.
                if (lastState < 0 || lastState == 6) {
                    sel = -1;
                } else {
                    NativeEngine.smartGetSelectWordCount();
                    NativeEngine.smartGetCombinationKeysCount();
                    engine.readEntry();
                    sel = getStrokeFilter(lastState);
                }
                decodeInput(0x70000, m, 3, sel, r);
            }
        }
    }

    @Override
    public final void onFinish() {
        resetState(true);
    }

    /**
     * In mode 67108864 this clears the session; otherwise the native engine refreshes its results
     * and the state is redecoded as type 6.
     */
    public final void handleSelectAll() {
        if (inputInfo != null && inputInfo.mode == 67108864) {
            resetComposition(true, false);
        } else if (engine != null) {
            NativeEngine.smartRefreshResults();
            decodeInput(0x70000, inputType, 6, -1, -1);
        }
    }

    @Override
    public final void onComposingText(String previous, int cursor, int length) {
        SessionState inputInfo = this.inputInfo;
        String word = null;
        int count = inputInfo.candidates.size();
        if (!TextUtils.isEmpty(previous)) {
            resetState(true);
        } else {
            resetState(false);
        }
        resetState(false);
        if (cursor < 0 || cursor >= count || TextUtils.isEmpty(inputInfo.text)) {
            if (count > 0) {
                resetComposition(true, false);
            }
            if (!TextUtils.isEmpty(previous)) {
                setSpelling(previous, null);
                if (callback != null) {
                    callback.commitText(0, previous, length);
                }
                // Uses threshold 0 here and 1 in the candidate path, so a config status of 1 flags
                // a lone @ only here.
                markAtSign(previous, 0);
            }
        } else {
            Candidate cw = inputInfo.candidates.get(cursor);
            WordAttributes attrs = cw.getAttributes();
            boolean useTail = EngineUtils.isFlagBit20Set(attrs.attrMid);
            if (useTail || inputType == 33554432) {
                String committed;
                if (cw != null) {
                    word = cw.getWord();
                    if (EngineUtils.hasFlags(cw.getAttributes().attrMid, 0x800000)) {
                        word = EngineUtils.stripParentheses(word);
                    }
                    BitmapCandidate pinyinItem = engine.readCandidateItem();
                    if (pinyinItem != null) {
                        word = pinyinItem.word.concat(word);
                    }
                    setSpelling(word, null);
                    if (TextUtils.isEmpty(previous)) {
                        committed = word;
                    } else {
                        setSpelling(previous, null);
                        // Example: word ab and previous c commit abc, and both are recorded as
                        // spellings in that order.
                        committed = word.concat(previous);
                    }
                } else {
                    committed = previous;
                }
                if (!TextUtils.isEmpty(committed) && callback != null) {
                    int len = (inputInfo != null && inputInfo.userState != null && inputInfo.userState.text != null)
                            ? inputInfo.userState.text.length() : 0;
                    callback.onCandidateCommitted(inputType, cursor, word, committed, len, true);
                }
                resetComposition(true, false);
            }
        }
    }

    @Override
    public final void onEnter() {
        InputState2 user = inputInfo.userState;
        if (user != null) {
            String text = user.text;
            if (!TextUtils.isEmpty(text)) {
                if (user.mode == 0) {
                    if (modeFlags == 0x100 && inputType == 50331648) {
                        callback.onCandidateCommitted(50331648, 0, text, text, text.length(), true);
                    } else if (callback != null) {
                        String filtered = text.replace("'", "").toLowerCase(Locale.CHINA);
                        callback.commitText(inputType, filtered, 0);
                    }
                    resetComposition(true, false);
                } else {
                    // Otherwise mode splits the text. The left part is committed the same way, and
                    // the right part is typed again, lower-cased, into a new key session and
                    // redecoded; an empty right part only resets.
                    String left = text.substring(0, user.mode);
                    if (!TextUtils.isEmpty(left) && callback != null) {
                        callback.commitText(inputType,
                                left.replace("'", "").toLowerCase(Locale.CHINA), 0);
                    }
                    String right = text.substring(user.mode);
                    if (!TextUtils.isEmpty(right)) {
                        NativeEngine.smartBeginKeyProcessingSession();
                        char[] arr = right.toLowerCase().toCharArray();
                        for (char c : arr) {
                            engine.inputChar(c);
                        }
                        decodeInput(0x70000, inputType, 6, -1, -1);
                    } else {
                        resetComposition(true, false);
                    }
                }
            }
        }
    }

    /**
     * Returns the native stroke filter result, raised to 1 when it is 0 or negative.
     */
    public static int getStrokeFilter(int state) {
        int ret = NativeEngine.smartStrokeFilter(state);
        if (DebugLog.isEnabled()) {
            DebugLog.logInfo("LocalKeystokeInput",
                    "setSmartStrokeFilter:stroke:" + state + ",ret:" + ret);
        }
        return ret <= 0 ? 1 : ret;
    }

    /**
     * Learns words of 2 to 30 characters when user is true and 2 to 9 otherwise; a null or
     * single-character word is never learned.
     */
    private void commitWord(String word, boolean user) {
        if (word != null) {
            int max = user ? 30 : 9;
            int len = word.length();
            if (len > 1 && len <= max) {
                engine.addUserWord(word.toCharArray(), 2);
            }
        }
    }

    /**
     * Learns a part of 2 to 9 characters with 2 ORed into partType; for example, partType 0x10 is
     * stored as 0x12.
     */
    private void commitWordPart(String part, int partType) {
        if (part != null && engine != null) {
            int len = part.length();
            if (len > 1 && len <= 9) {
                engine.addUserWord(part.toCharArray(), partType | 2);
            }
        }
    }

    /**
     * Forgets the association pair, so the next setSpelling only stores its argument.
     */
    private void clearSpelling() {
        prevSpelling = null;
        prevSpellingAlt = null;
        prevChars[0] = null;
        prevChars[1] = null;
    }

    /**
     * Records committed text for association, counting only texts of 1 to 8 characters. Without a
     * valid previous spelling the text is just stored. Otherwise the previous and new spellings
     * are added as a pair with flag 0, and the new one becomes the previous. Example: ab then cd
     * adds (ab, cd), and a later 9-character text changes nothing. Without an engine the pair is
     * skipped and the previous spelling stays.
     */
    public final void setSpelling(String spelling, String alt) {
        if (spelling != null && spelling.length() != 0
                && spelling.length() <= 8) {
            if (prevSpelling == null || prevSpelling.length() == 0
                    || prevSpelling.length() > 8) {
                prevSpelling = spelling;
                prevSpellingAlt = alt;
            } else if (engine != null) {
                char[] p1 = prevSpelling.toCharArray();
                char[] p1a = prevSpellingAlt != null ? prevSpellingAlt.toCharArray() : null;
                char[] p2 = spelling.toCharArray();
                char[] p2a = alt != null ? alt.toCharArray() : null;
                prevChars[0] = p1;
                prevChars[1] = p2;
                prevSpelling = spelling;
                prevSpellingAlt = alt;
                engine.addAssocWord(p1, p1a, p2, p2a, 0);
            }
        }
    }

    /**
     * Commits the preview item in pinyinItem, if there is one. Because resetState(true) clears
     * history first, history then holds only this word, and refreshComposition may rebuild that
     * short context. The spelling is learned with type 0 | 2, and the word is reported joined
     * after any engine prefix.
     */
    public final void commitPending() {
        Candidate pinyinItem = inputInfo.pinyinItem;
        if (pinyinItem != null) {
            String word = pinyinItem.getWord();
            String spelling = pinyinItem instanceof BitmapCandidate
                    ? ((BitmapCandidate) pinyinItem).spelling : null;
            resetState(true);
            setState(-1);
            history.addHistory(word);
            setSpelling(word, ((BitmapCandidate) pinyinItem).spelling);
            commitWordPart(spelling, 0);
            if (callback != null) {
                int len = inputInfo.text != null ? inputInfo.text.length() : 0;
                BitmapCandidate pc = engine.readCandidateItem();
                if (pc != null && !TextUtils.isEmpty(pc.word)) {
                    callback.onCandidateCommitted(inputType, -1, word, pc.word + word, len, true);
                } else {
                    callback.onCandidateCommitted(inputType, -1, word, word, len, true);
                }
            }
            resetComposition(false, false);
            refreshComposition();
        }
    }

    /**
     * Always stores position in lastIndex, capped at the tail text length minus tail.mode, and
     * returns whether it was capped. Example: tail abcde with mode 2 caps 5 to 3. A missing tail
     * or tail text leaves position as given.
     */
    private boolean clampCursor(int position) {
        boolean clamped = false;
        InputState2 tail = inputInfo.tail;
        if (tail != null && tail.text != null) {
            int len = tail.text.length();
            int m = tail.mode;
            if (position > len - m) {
                position = len - m;
                clamped = true;
            }
        }
        inputInfo.lastIndex = position;
        return clamped;
    }

    /**
     * Clears the engine choice when an engine exists; a full reset also forgets spellings and
     * history. history must already exist, so this works only after init.
     */
    public final void resetState(boolean fullReset) {
        if (engine != null) {
            LocalKeystokeInput.selectChoice(-1);
        }
        if (fullReset) {
            clearSpelling();
            history.history.clear();
        }
    }

    @Override
    public final void onCommitText(String text) {
        // Text committed outside the candidate path still takes part in association pairing.
        setSpelling(text, null);
    }

    /**
     * Restarts the engine and reports whether initEngine succeeded. The user and association
     * dictionaries are committed, the native engine released and personal dictionaries cleared;
     * then the dictionary, fuzzy, correction, input mode and spell buffer settings are reapplied
     * from the engine's saved fields. Finally the composition is reset with both notifications.
     */
    @Override
    public final boolean isAvailable() {
        LocalKeystokeInput input = engine;
        input.commitUserDict();
        input.commitAssocDict();
        NativeEngine.smartReleaseEngine();
        if (input.personalDicts != null) {
            input.personalDicts.clear();
        }
        boolean ok = input.initEngine(input.appContext, input.resourceProvider);
        input.setDictMode(input.dictMode);
        input.setFuzzyEnabled(input.fuzzyEnabled);
        input.setCorrectionMode(input.correctionMode);
        int im = input.inputMode;
        input.inputMode = -1;
        input.setInputMode(im);
        input.setSpellBuffer(input.inputFlags, input.inputBuffer);
        resetComposition(true, true);
        return ok;
    }

    /**
     * Starts a new key session and types each of six specific characters as a digit key from 1 to
     * 6, skipping any other character. It re-enters the text after the split in the word-choice
     * branch.
     */
    private void mapStrokes(String strokes) {
        NativeEngine.smartBeginKeyProcessingSession();
        char[] arr = strokes.toCharArray();
        for (char c : arr) {
            switch (c) {
                case '\u3125':
                    engine.inputChar('5');
                    break;
                case '\u4e00':
                    engine.inputChar('1');
                    break;
                case '\u4e28':
                    engine.inputChar('2');
                    break;
                case '\u4e36':
                    engine.inputChar('4');
                    break;
                case '\u4e3f':
                    engine.inputChar('3');
                    break;
                case '\uff0a':
                    engine.inputChar('6');
                    break;
                default:
                    break;
            }
        }
    }

    private void markUsed(InputState2 state, BitmapCandidate candidate, BitmapCandidate pinyinItem) {
        if (inputConfig != null) {
            if (candidate != null) {
                EngineUtils.hasFlags(candidate.attributes.attrLow, 0x4000);
            }
            if (pinyinItem != null && state != null && EngineUtils.hasFlags(pinyinItem.attributes.attrLow, 0x4000)) {
                char[] chars = state.chars;
                if (chars != null) {
                    for (int i = 0; i < chars.length; i++) {
                        EngineUtils.hasFlags(chars[i], 0x8000);
                    }
                }
            }
        }
    }

    /**
     * Sets atSignFlag only for text that is exactly @ and only when the config status exceeds
     * mode; the flag lasts until resetComposition.
     */
    private void markAtSign(String text, int mode) {
        if (inputConfig != null && inputConfig.getStatus() > mode) {
            if (!TextUtils.isEmpty(text) && text.length() == 1 && text.equals("@")) {
                atSignFlag = true;
            }
        }
    }

    public interface Listener {
        /**
         * Told when the corrector mode changes; nothing listens by default.
         */
        default void onCorrectorChanged(int flags, int mode) {
        }
    }

    public static final class CandidateCounts {
        public int wordCount, pageCount, selected, cursor, start, end, pageSize, charCount;
    }

    /**
     * Names the resultType values that decodeInput takes: decodeKey passes 1, word choices 2,
     * pinyin choices 3, deletes 4, refreshComposition 5, and the remaining callers 6. values
     * returns a clone, so callers cannot change the shared array.
     */
    public static final class ResultType {
        public static final int KEY_DECODE = 1;
        public static final int SELECT_WORD = 2;
        public static final int SELECT_PINYIN = 3;
        public static final int INPUT_KEY = 4;
        public static final int REFRESH = 5;
        public static final int COMMIT = 6;
        private static final int[] VALUES = {KEY_DECODE, SELECT_WORD, SELECT_PINYIN, INPUT_KEY, REFRESH, COMMIT};

        public static int[] values() {
            return VALUES.clone();
        }

        protected ResultType() {
        }
    }


    /**
     * Applies results posted from elsewhere to the current session. It holds the decoder weakly,
     * so pending messages do not keep it reachable, and drops them once it is gone. Both cases act
     * only for inputType 16777216 and only when arg2 matches the session's selectStart, so results
     * for an older decode are ignored.
     */
    public static final class MessageHandler extends Handler {
        private WeakReference<LocalKeystokeDecoder> decoder;

        public MessageHandler(LocalKeystokeDecoder decoder) {
            this.decoder = new WeakReference<LocalKeystokeDecoder>(decoder);
        }

        @Override
        public final void handleMessage(Message msg) {
            LocalKeystokeDecoder inputDecoder = this.decoder.get();
            if (inputDecoder != null) {
                switch (msg.what) {
                    case 1: {
                        List list = (List) msg.obj;
                        int mode = msg.arg1;
                        int selectStart = msg.arg2;
                        // set when the phrase is not among the visible candidates
                        boolean isNew = false;
                        if (inputDecoder.inputType == 16777216) {
                            SessionState state = inputDecoder.inputInfo;
                            if (state != null && state.selectStart == selectStart) {
                                PhrasePair pair = null;
                                // An empty list or an empty key leaves isNew false, so the result
                                // is shown as DUPLICATE.
                                if (!list.isEmpty()) {
                                    pair = (PhrasePair) list.get(0);
                                    String key = pair.key;
                                    if (!TextUtils.isEmpty(key)) {
                                        ArrayList<Candidate> candidates = state.candidates;
                                        int count = candidates.size();
                                        int start, end;
                                        // The search window runs from candidateRange's start to
                                        // start plus its end value, capped at the list size, and a
                                        // computed end of 0 means the whole list. Example: start
                                        // 5, end 10 and 12 loaded candidates check indexes 5 to
                                        // 11.
                                        if (inputDecoder.candidateRange == null) {
                                            end = count;
                                            start = 0;
                                        } else {
                                            start = inputDecoder.candidateRange.getStart();
                                            end = inputDecoder.candidateRange.getEnd() + start;
                                            if (end > count) {
                                                end = count;
                                            } else if (end == 0) {
                                                end = count;
                                            }
                                        }
                                        for (int i = start; ; i++) {
                                            if (i >= end) {
                                                isNew = true;
                                                break;
                                            }
                                            if (key.equals(candidates.get(i).getWord())) {
                                                break;
                                            }
                                        }
                                    }
                                }
                                // A phrase not found in the window becomes the preview item with
                                // attrMid 0x31000000, its key as the word and its value as the
                                // spelling.
                                if (isNew) {
                                    BitmapCandidate pinyinItem = (BitmapCandidate) state.pinyinItem;
                                    if (pinyinItem == null) {
                                        state.pinyinItem = new BitmapCandidate();
                                        pinyinItem = (BitmapCandidate) state.pinyinItem;
                                    }
                                    pinyinItem.spelling = pair.value;
                                    pinyinItem.word = pair.key;
                                    pinyinItem.setAttrMid(0x31000000);
                                    state.isCommitted = true;
                                }
                                if (inputDecoder.callback != null) {
                                    if (isNew) {
                                        state.isCommitted = true;
                                        state.keyboard = PreviewState.SHOWN;
                                        inputDecoder.callback.onPreviewResult(inputDecoder.inputInfo.mode | 0x80000, inputDecoder.inputInfo);
                                    } else {
                                        state.isCommitted = true;
                                        state.keyboard = PreviewState.DUPLICATE;
                                        inputDecoder.callback.onPreviewResult(inputDecoder.inputInfo.mode | 0x80000, inputDecoder.inputInfo);
                                    }
                                }
                            }
                        }
                        break;
                    }
                    // Marks the preview FAILED and clears isCommitted, under the same type and
                    // stamp checks as case 1.
                    case 2: {
                        int mode = msg.arg1;
                        int selectStart = msg.arg2;
                        Object obj = msg.obj;
                        if (inputDecoder.inputType == 16777216) {
                            SessionState state = inputDecoder.inputInfo;
                            if (state != null && state.selectStart == selectStart) {
                                state.isCommitted = false;
                                state.keyboard = PreviewState.FAILED;
                                if (inputDecoder.callback != null) {
                                    inputDecoder.callback.onPreviewResult(inputDecoder.inputInfo.mode | 0x80000, inputDecoder.inputInfo);
                                }
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    }

    final class Marker {
        private Marker() {
        }
    }
}
