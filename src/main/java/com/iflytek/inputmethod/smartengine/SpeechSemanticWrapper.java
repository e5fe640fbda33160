/*
 * Sits between a speech recognizer and a semantic session, deciding from the recognized text
 * whether the user spoke one of the wake words. handleResult accumulates text, asks matchCommand
 * for a decision, and then either buffers the packet, passes buffered and current packets straight
 * to the recognizer, or routes them through dispatchResult once a wake word matched.
 * dispatchResult starts a semantic session with the wake word removed when the final packet
 * arrives and arms a 7-second timeout; the session reports back through onResult or onError, and
 * the timeout cancels it. committedText, partialText, pendingResults, status and command carry
 * state across these calls.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import com.iflytek.inputmethod.service.speech.msc.impl.MscRecognizer;

import java.util.ArrayList;
import java.util.List;

public final class SpeechSemanticWrapper implements EngineListener2 {
    public EngineState reporter;
    public PathFilter sentenceChecker;
    public SessionFactory sessionFactory;
    public SessionFactory semanticService;
    public Context context;
    public MscRecognizer recognizer;
    public Handler callbackHandler;
    public ItemType mscType = ItemType.sms;
    public boolean continuous;
    public int recognizeMode;
    public boolean enabled;
    public boolean semanticFirst;
    /**
     * Mirrors the last matchCommand decision, using the same codes.
     */
    public int status = 0;
    public String command;
    public long lastSentenceTime;
    /**
     * Packets held back while the decision is 0, kept with their result type and replayed in
     * arrival order once it is decided.
     */
    public List<Pair<RecognitionPacket, Integer>> pendingResults = new ArrayList<>();
    public StringBuilder committedText = new StringBuilder();
    public String partialText = "";
    public String wakeWords;
    public String userText;
    public String uid;
    public String authId;
    public int engineType;
    public int engineMode;
    public int cursorStart = -1;
    public int cursorEnd = -1;

    public SpeechSemanticWrapper(Context context, MscRecognizer recognizer) {
        super();
        this.context = context;
        this.recognizer = recognizer;
    }

    private EngineSession currentSession;



    public final void appendResult(RecognitionPacket packet) {
        String pinyin;
        if (packet.text != null) {
            pinyin = packet.text;
        } else {
            pinyin = "";
        }
        // In continuous mode the packet's text replaces the partial text, and if isAppend is set
        // the old partial is committed first: partial ab plus an append packet c gives committed
        // ab and partial c. Otherwise each packet's text is appended directly.
        if (this.continuous) {
            if (packet.isAppend) {
                this.committedText.append(this.partialText);
            }
            this.partialText = pinyin;
        } else {
            this.committedText.append(pinyin);
        }
    }

    public final void appendRecognizedWords(CandidateList2 candidateList) {
        for (UrlItem candidate : candidateList.items) {
            // Appends every string in each candidate's urls array, skipping candidates with none.
            if (candidate.urls != null && candidate.urls.length > 0) {
                for (String word : candidate.urls) {
                    this.committedText.append(word);
                }
            }
        }
    }

    // 0: wait for more input, 1: no command, 2: command matched, 3: commit as text
    public static Pair<Integer, String> matchCommand(String lastSentence,
                                                     String sentence,
                                                     String wakeWords,
                                                     boolean isFinal,
                                                     boolean timeout,
                                                     boolean over) {
        int result = 1;
        boolean hasMatch = false;
        boolean hasPartialMatch = false;
        // Each wake word is judged alone: a sentence that is a prefix of the word waits, one that
        // starts with the word matches at once, and any other case commits or rejects. Example:
        // words hi|hello and sentence he give 3 for hi and 0 for hello, so the result is 0 unless
        // timeout or over is set.
        String[] words = wakeWords.split("\\|");
        for (String word : words) {
            if (sentence.length() < word.length()) {
                if (word.startsWith(sentence)) {
                    result = 0;
                } else {
                    result = 3;
                }
            } else if (sentence.startsWith(word)) {
                result = 2;
            } else if (!isFinal) {
                result = 3;
            } else if (lastSentence.length() < word.length()) {
                result = 3;
            } else {
                result = 1;
            }
            if (result == 2) {
                return new Pair(result, word);
            }
            if (result == 0) {
                hasMatch = true;
            } else if (result == 3) {
                hasPartialMatch = true;
            }
        }
        // Waiting wins only while neither the timeout nor the end of input has come; otherwise any
        // commit vote gives 3, and 1 needs every word to vote 1 or an expired wait with no commit
        // vote.
        if (hasMatch && !timeout && !over) {
            return new Pair(0, null);
        }
        if (hasPartialMatch) {
            return new Pair(3, null);
        }
        return new Pair(1, null);
    }

    public final String getFullSentence() {
        return this.committedText.toString() + this.partialText;
    }

    public final void handleResult(RecognitionPacket packet, int resultType) {
        boolean over = resultType == 5;
        // Text is appended before matching so the current packet is part of the sentence;
        // packet.isAppend is passed as the final flag, and resultType 5 marks the last packet.
        appendResult(packet);
        String sentence = getFullSentence();
        String lastSentence = this.committedText.toString();
        // Timeout means 3000 ms or more since lastSentenceTime.
        boolean timeout = System.currentTimeMillis() - this.lastSentenceTime >= 3000;
        Pair<Integer, String> pair = matchCommand(lastSentence, sentence, this.wakeWords, packet.isAppend, timeout, over);
        if (pair.first.intValue() == 2) {
            if (DebugLog.isEnabled()) {
                DebugLog.logInfo("SpeechSemanticManagerWrapper", "status = init -> yes, lastSentence = " + lastSentence + ", sentence = " + sentence + ", cmd = " + pair.second + ", over = " + over);
            }
            this.status = 2;
            this.command = pair.second;
            // Buffered packets go through dispatchResult before the current one, keeping their
            // order.
            for (Pair<RecognitionPacket, Integer> pair1 : this.pendingResults) {
                dispatchResult(pair1.first, pair1.second.intValue());
            }
            this.pendingResults.clear();
            dispatchResult(packet, resultType);
        } else if (pair.first.intValue() == 1) {
            if (DebugLog.isEnabled()) {
                DebugLog.logInfo("SpeechSemanticManagerWrapper", "status = init -> no, lastSentence = " + lastSentence + ", sentence = " + sentence + ", over = " + over);
            }
            this.status = 1;
            // Without a command the buffered and current packets reach the recognizer unchanged.
            for (Pair<RecognitionPacket, Integer> pair1 : this.pendingResults) {
                this.recognizer.notifyResult(pair1.first, pair1.second.intValue());
            }
            this.pendingResults.clear();
            this.recognizer.notifyResult(packet, resultType);
        } else if (pair.first.intValue() == 3) {
            if (DebugLog.isEnabled()) {
                DebugLog.logInfo("SpeechSemanticManagerWrapper", "status = init -> commit, timeout = " + timeout + ", lastSentence = " + lastSentence + ", sentence = " + sentence + ", over = " + over);
            }
            this.status = 3;
            for (Pair<RecognitionPacket, Integer> pair1 : this.pendingResults) {
                this.recognizer.notifyResult(pair1.first, pair1.second.intValue());
            }
            this.pendingResults.clear();
            this.recognizer.notifyResult(packet, resultType);
        } else if (pair.first.intValue() == 0) {
            if (DebugLog.isEnabled()) {
                DebugLog.logInfo("SpeechSemanticManagerWrapper", "status = init, timeout = " + timeout + ", lastSentence = " + lastSentence + ", sentence = " + sentence + ", over = " + over);
            }
            this.status = 0;
            // Still undecided: the packet is kept and nothing reaches the recognizer yet.
            this.pendingResults.add(new Pair(packet, resultType));
        }
    }

    public final void handleCommandResult(RecognitionPacket packet, int resultType) {
        // Accumulates text and dispatches without matching again.
        appendResult(packet);
        dispatchResult(packet, resultType);
    }

    public final void dispatchResult(RecognitionPacket packet, int resultType) {
        boolean over = resultType == 5;
        String sentence = getFullSentence();
        if (DebugLog.isEnabled()) {
            DebugLog.logInfo("SpeechSemanticManagerWrapper", "status = yes, sentence = " + sentence + ", over = " + over);
        }
        // The result header is the matched wake word; without semanticFirst every packet carries
        // it, with semanticFirst only a final packet the checker accepts.
        RecognitionResult result = new RecognitionResult();
        result.header = this.command;
        if (!this.semanticFirst) {
            packet.editResult = result;
        }
        packet.status = 0;
        if (this.semanticFirst) {
            if (over) {
                if (this.sentenceChecker.accept(sentence)) {
                    packet.editResult = result;
                    // Removing before sending leaves only one pending timeout, restarted at 7000
                    // ms for each session.
                    this.timeoutHandler.removeMessages(1);
                    this.timeoutHandler.sendEmptyMessageDelayed(1, 7000L);
                    String command = stripWakeWord(sentence);
                    // The session receives this object as its listener, so its onResult and
                    // onError land here.
                    this.currentSession = this.sessionFactory.createSession(command, this.command, this.userText, this.uid, this.authId, this.engineType, this.engineMode, this);
                } else {
                    // A rejected final sentence gets status 5 and no session is started.
                    packet.status = 5;
                }
            }
        } else if (over) {
            this.timeoutHandler.removeMessages(1);
            this.timeoutHandler.sendEmptyMessageDelayed(1, 7000L);
            String command = stripWakeWord(sentence);
            this.currentSession = this.sessionFactory.createSession(command, this.command, this.userText, this.uid, this.authId, this.engineType, this.engineMode, this);
        }
        // Every dispatched packet reaches the recognizer, whether or not a session started.
        this.recognizer.notifyResult(packet, resultType);
    }

    private String stripWakeWord(String sentence) {
        if (!TextUtils.isEmpty(this.wakeWords) && !TextUtils.isEmpty(sentence)) {
            String[] words = this.wakeWords.split("\\|");
            for (String word : words) {
                // Only the first wake word, in listed order, that starts the sentence is removed;
                // otherwise the sentence is returned as is.
                if (!TextUtils.isEmpty(sentence) && sentence.startsWith(word)) {
                    sentence = sentence.replaceFirst(word, "");
                    return sentence;
                }
            }
        }
        return sentence;
    }

    @Override
    public final void onError(int errorCode, String errorMessage) {
        // Stops the timeout so it cannot fire a second error.
        this.timeoutHandler.removeMessages(1);
        String summary = String.format("ec:%s, ed:%s, token:%s, sentence:%s, userText:%s, uid:%s, authId:%s",
                errorCode, errorMessage, this.reporter.getAppName(), getFullSentence(), this.userText, this.uid, this.authId);
        this.reporter.setError(new RuntimeException(summary));
        // With a callbackHandler the recognizer is notified on that handler's thread, otherwise on
        // the calling thread.
        if (this.callbackHandler != null) {
            final int code = errorCode;
            final String msg = errorMessage;
            this.callbackHandler.post(new Runnable() {
                @Override
                public final void run() {
                    SpeechSemanticWrapper.this.recognizer.reportError(code, msg);
                }
            });
        } else {
            this.recognizer.reportError(errorCode, errorMessage);
        }
    }

    /**
     * Runs on the main looper; message 1 means the session gave no answer within 7000 ms, so it is
     * cancelled and reported through onError with a fixed timeout code.
     */
    private Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    SpeechSemanticWrapper.this.cancelSession();
                    SpeechSemanticWrapper.this.onError(5000018, "aiui_timeout");
                    break;
            }
        }
    };

    @Override
    public final void onResult(final RecognitionPacket packet) {
        this.timeoutHandler.removeMessages(1);
        if (this.callbackHandler != null) {
            this.callbackHandler.post(new Runnable() {
                @Override
                public final void run() {
                    // Session results are always passed on as result type 5, the final type.
                    SpeechSemanticWrapper.this.recognizer.notifyResult(packet, 5);
                }
            });
        } else {
            this.recognizer.notifyResult(packet, 5);
        }
    }

    public final void cancelSession() {
        this.timeoutHandler.removeMessages(1);
        if (this.currentSession != null) {
            // The warning is logged only in debug mode and only when the session is no longer
            // active; cancel is called either way.
            if (DebugLog.isEnabled() && !this.currentSession.isActive()) {
                DebugLog.logWarn("SpeechSemanticManagerWrapper", " session running cancled !!! ");
            }
            this.currentSession.cancel();
        }
    }
}
