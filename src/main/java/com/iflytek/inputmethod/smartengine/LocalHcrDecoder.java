/*
 * Wraps native handwriting recognition for one input module. onUpdate collects touch points into a
 * StrokeCollector and, at each stroke end, feeds them to NativeEngine for real-time recognition.
 * processResult then reads the final text, turns a control-character result into a key code,
 * merges up to three word associations and publishes the candidates through callback.
 * initRecognizer must run before onUpdate or processResult, because they use recognizer and
 * callback2. For input types 2 and 3, ensureHandler creates a ThreadHandler whose messages call
 * updateAssociation to patch the published inputInfo.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 本地手写处理引擎封装
 */
public final class LocalHcrDecoder extends AbstractInputModule implements ResultListener, SelectionListener {
    /**
     * 实际处理手写识别的引擎
     */
    public LocalHcrEngine recognizer;

    /** 轨迹采集 */
    public StrokeCollector strokes;

    public long startTime;

    /**
     * When true, the next onUpdate that finds no collected points clears it and re-reads the input
     * type through ensureHandler.
     */
    public boolean resetPending;

    public EngineConfig callback2;

    private LocalKeystokeInput candidateFetcher;

    /** 识别模式 */
    private int recogMode;
    /**
     * 用于在应用联想词加线程
     */
    private Handler handler;

    /**
     * Applies the association only when sessionId equals inputInfo.selectStart, so a result tagged
     * for an earlier recognition is discarded; n2 is slot 1, or 0 when the list is empty.
     */
    private void updateAssociation(CandidateHolder holder, int sessionId) {
        if (inputInfo.selectStart != sessionId) {
            return;
        }

        int n2 = inputInfo.candidates.size();
        if (n2 > 1) {
            n2 = 1;
        }

        // A null holder removes a special candidate sitting in slot n2, if one is there, and
        // republishes.
        if (holder == null) {
            if (inputInfo.candidates.size() > n2
                    && WordFlags.isSpecialCandidate(inputInfo.candidates.get(n2))) {
                inputInfo.candidates.remove(n2);
                inputInfo.candidateCount--;
            }
            if (callback != null) {
                callback.onResult(872480768, inputInfo);
            }
        } else if (!WordFlags.isSpecialCandidate(holder.candidate)) {
            String word = holder.candidate.word;
            if (word != null) {
                int i = 0;
                // If the word already appears anywhere in the list, the entry at slot n2 is
                // dropped; otherwise the new candidate replaces slot n2.
                for (Candidate tmpWord : inputInfo.candidates) {
                    if (word.equals(tmpWord.getWord())) {
                        inputInfo.candidates.remove(n2);
                        inputInfo.candidateCount--;
                        i = 1;
                        break;
                    }
                }
                if (i == 0) {
                    inputInfo.candidates.set(n2, holder.candidate);
                }
                if (callback != null) {
                    callback.onResult(872480768, inputInfo);
                }
            }
        } else {
            // A special candidate is inserted at n2 and the count raised, without publishing.
            inputInfo.candidates.add(n2, holder.candidate);
            inputInfo.candidateCount++;
        }
    }

    public LocalHcrDecoder(final Context context, final SessionState inputInfo,
            LocalKeystokeInput module) {
        super(context, inputInfo);
        candidateFetcher = module;
    }

    @Override
    public final void onUpdate(int x, int y, final int c) {
    	// Created lazily, which is why onReset and clearStrokes check it for null.
    	if (strokes == null) {
    		strokes = new StrokeCollector();
    	}
    	
        if (resetPending && strokes.points.isEmpty()) {
            resetPending = false;
            ensureHandler();
        }
        // Values 1 and 3 end a stroke and submit it; 0 and any other value only add the point.
        switch (c) {
        case 0:
            strokes.addPoint(x, y);
            break;
        case 1:
        case 3:
            if (callback != null) {
                callback.clearComposition();
            }
            strokes.addPoint(x, y);
            // The (-1, -1) point marks the end of a stroke in the submitted arrays.
            strokes.addPoint(-1, -1);

            // While BusyCounter reports busy, the points stay collected and recognition is
            // skipped, so the next stroke end submits them together.
            if (BusyCounter.isBusy()) {
            	return;
            }

            // In state 2 any real-time session is exited, then re-initialised below, and the state
            // moves to 3.
            if (recognizer.state == 2) {
            	NativeEngine.hcrExitRealTimeRecog(0);
            }
            LocalHcrEngine engine = recognizer;
            int[] xs = strokes.getXs();
        	int[] ys = strokes.getYs();
            if (engine.state == 2) {
                engine.state = 3;
                NativeEngine.hcrInitRealTimeRecog();
            }
            int r = NativeEngine.hcrProcessPoints(xs, ys);
            // A non-zero return from point processing is logged and the result update is skipped;
            // a -1 from either call confirms the current result and reports the input as rejected.
            if (r != 0) {
                DebugLog.logError("LocalHcrInput",
                        "hcr realtime process points: " + r);
            } else {
                r = NativeEngine.hcrUpdateRecogResult(2);
            }
            if (r == -1) {
                recognizer.confirmResult();
                if (callback != null) {
                    callback.onInputRejected(67174400, 17);
                }
            }

            // Cleared only after a submission, so the next stroke starts from an empty list.
            strokes.clear();
            break;

        default:
            strokes.addPoint(x, y);
            break;
        }
    }

    /**
     * Replaces any previous engine and returns the result of open.
     */
    public final boolean initRecognizer(EngineConfig settings) {
        recognizer = new LocalHcrEngine();
        callback2 = settings;
        ensureHandler();
        return recognizer.open(context, settings);
    }

    public final void ensureHandler() {
        final int b = callback2.getInputType();
        recogMode = b;
        // The handler is created at most once, for types 2 or 3; other types leave an existing
        // handler in place.
        if ((b == 2 || b == 3) && handler == null) {
            handler = new ThreadHandler("local_engine", 0) {
                @Override
                public final void handleMessage(final Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                    case 1:
                        updateAssociation((CandidateHolder) msg.obj, msg.arg1);
                        break;
                    default:
                        break;
                    }
                }
            };
        }
    }

    @Override
    public final void onRangeChanged(int x, int y, int w, int h) {
        int ret = NativeEngine.hcrSetWritingArea(x, y, w, h);
        if (ret != 0) {
            DebugLog.logError("LocalHcrInput", "hcr set writing area not okay: " + ret);
        }
    }

    public final void setStrokeCapture(final boolean enable) {
        LocalHcrEngine engine = recognizer;
        // The native parameter is sent only when the value actually changes.
        if (engine.mixedLanguage != enable) {
            engine.mixedLanguage = enable;
            if (engine.mixedLanguage) {
                NativeEngine.hcrSetParam(0, -2147481317);
            } else {
                NativeEngine.hcrSetParam(0, -2147481333);
            }
        }
    }

    @Override
    public final void onFocusChanged(final int a) {
        int r = NativeEngine.hcrSetParam(2, a);
        if (r != 0) {
            DebugLog.logDebug("LocalHcrInput", "hcr set recogmode: " + r);
        }
    }

    @Override
    public final void onReset() {
        if (strokes != null && !strokes.points.isEmpty()) {
            strokes.clear();
        }
    }

    public final void processResult() {
        if (callback != null) {
            callback.onFinish();
        }

        // The low 32 bits of the current time become selectStart, the tag that updateAssociation
        // compares against.
        int sentTime = (int) System.currentTimeMillis();
        strokes.clear();

        LocalHcrEngine engine = recognizer;
        engine.state = 4;

        int r = NativeEngine.hcrUpdateRecogResult(4);
        // When bit 0x200 of the return is clear, the result list is emptied and nothing is read
        // from the buffer.
        if ((r & 0x200) == 0) {
            engine.results.clear();
        } else {
            Arrays.fill(engine.buffer, (short) 0);
            NativeEngine.hcrGetRecogResult(engine.buffer);
            short[] words = engine.buffer;
            engine.results.clear();

            int l = 0;
            // The buffer holds zero-separated UTF-16 units, and a word ends at each 0 or at index
            // 127; units A B 0 C 0 0 give "AB" and "C", and the empty word between two zeros is
            // skipped.
            for (int i = 0; i < words.length; ++i) {
                if (words[i] == 0 || i == 127) {
                    int j;

                    engine.textBuffer.delete(0,
                            engine.textBuffer.length());
                    for (j = l; j < i; ++j) {
                        r = words[j];
                        // Shorts are signed, so negative values are mapped back into 0 to 65535
                        // before conversion.
                        if (r < 0) {
                            r += 0x10000;
                        }
                        char[] chs = Character.toChars(r);
                        engine.textBuffer.append(chs);
                    }

                    l = i + 1;
                    if (engine.textBuffer.length() == 0) {
                        continue;
                    }

                    String word = engine.textBuffer.toString();
                    if (DebugLog.isEnabled()) {
                        DebugLog.logDebug("LocalHcrInput", "add result: " + word);
                    }

                    TextCandidate candidate = new TextCandidate();
                    candidate.word = word;
                    engine.results.add(candidate);
                }
            }
            engine.confirmResult();
        }

        int assocCount = 0;
        BitmapCandidate[] wordEntrys = null;
        ArrayList<TextCandidate> results = recognizer.results;

        if (results.size() > 0) {
            // A control-character first result turns the whole recognition into a key press:
            // strokes are reset and the code is sent instead of candidates.
            int c = checkCandidates(results);
            if (c != 0) {
                onReset();
                if (callback != null) {
                    callback.sendKey(c);
                }
                return;
            }
            String firstWord = results.get(0).word;
            // Associations are looked up only for a single-character first result, and at most 3
            // are kept.
            if (!TextUtils.isEmpty(firstWord) && firstWord.length() == 1) {
                char[] cs = firstWord.toCharArray();
                assocCount = NativeEngine.smartGetWordAssociation(cs, cs.length);

                if (assocCount > 3) {
                    assocCount = 3;
                }
                if (assocCount > 0) {
                    wordEntrys = new BitmapCandidate[assocCount];
					candidateFetcher.fetchCandidates(0, assocCount, wordEntrys);
                }
            }
            // inputInfo is rebuilt from scratch for this recognition.
            inputInfo.reset();
            inputInfo.mode = 67108864;

            if (assocCount != 0 && wordEntrys != null) {
                // Up to 3 results, associations follow them all. Otherwise they go before the
                // fourth result: 5 results and 2 associations give r0 r1 r2 a0 a1 r3 r4.
                if (results.size() <= 3) {
                    inputInfo.candidates.addAll(results);
                    addPrefixedCandidates(wordEntrys, firstWord);
                } else {
                    for (int i = 0; i < results.size(); ++i) {
                        if (i == 3) {
                            addPrefixedCandidates(wordEntrys, firstWord);
                        }
                        inputInfo.candidates.add(results.get(i));
                    }
                }
            } else {
                inputInfo.candidates.addAll(results);
            }

            inputInfo.candidateCount = inputInfo.candidates.size();
            inputInfo.selectStart = sentTime;

            if (callback != null) {
                callback.onResult(67174400, inputInfo);
            }
        }
    }
    
    /**
     * Skips null words and words that match a known app id; each other word gets the prefix, so
     * prefix "A" and word "B" become "AB", and attrMid is chosen by the entry's source before it
     * is appended.
     */
    private void addPrefixedCandidates(BitmapCandidate[] items, final String prefix) {
        for (int i = 0; i < items.length; ++i) {
            String word = items[i].word;
            if (word == null || EngineUtils.isKnownAppId(word)) {
                continue;
            }
            items[i].word = prefix + word;
            if (EngineUtils.isKnownAppId((items[i].attributes).source)) {
                items[i].attributes.attrMid = 67108864;
            } else {
                items[i].attributes.attrMid = -2080374784;
            }

            inputInfo.candidates.add(items[i]);
        }
    }

    /**
     * Returns a key code when the only character of the first result is one of the four controls;
     * otherwise it removes, in place, every result containing one of them and returns 0, so the
     * caller's list is changed.
     */
    private static int checkCandidates(final List<? extends Candidate> res) {
        if (res == null || res.isEmpty()) {
            return 0;
        }
        String firstWord = res.get(0).getWord();
        if (firstWord != null && firstWord.length() == 1) {
            switch (firstWord.charAt(0)) {
            case '\r':
                return -1001;
            case '\b':
                return -1007;
            case '\u001e':
                return -1028;
            case '\t':
                return -1071;
            default:
                break;
            }
        }

        int i = 0;
        while (i < res.size()) {
            boolean b = false;
            String word = res.get(i).getWord();
            if (!TextUtils.isEmpty(word)) {
                for (int j = 0; j < word.length(); j++) {
                    char ch = word.charAt(j);
                    b = ch == '\r' || ch == '\b' || ch == '\u001e' || ch == '\t';
                    if (b) {
                        break;
                    }
                }
            }
            if (b) {
                res.remove(i);
            } else {
                ++i;
            }
        }

        return 0;
    }

    public final void clearStrokes() {
        if (strokes != null) {
            strokes.clear();
        }
    }

    @Override
    public final boolean isAvailable() {
        // With no engine it initialises from callback2, which an earlier initRecognizer call must
        // have set; otherwise it saves, updates and reopens the engine with its own context and
        // config.
        LocalHcrEngine engine = recognizer;
        if (engine == null) {
            return initRecognizer(callback2);
        }
        engine.saveAndUpdate();
        return engine.open(engine.context, engine.config);
    }

    /**
     * Carries one candidate in msg.obj to the association handler.
     */
    final class CandidateHolder {
        public TextCandidate candidate;
    }
}
