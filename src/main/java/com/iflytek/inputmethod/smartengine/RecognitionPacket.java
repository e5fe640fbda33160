package com.iflytek.inputmethod.smartengine;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One recognition result of a speech session: the text, its word segments and, for a voice
 * command, the edit that the semantic service made of it.
 */
public class RecognitionPacket {
    /**
     * 0 for a partial result, 5 for the last one of a session.
     */
    public int status;
    public String text;
    /**
     * Set when the text follows the previous result instead of replacing it.
     */
    public boolean isAppend;
    public int sentenceNo;
    public int multiCandidateCount;
    public String originalText;
    public String domain;
    public ArrayList<WordSegment> segments = new ArrayList<>();
    public RecognitionResult editResult;
    public JSONObject semanticSlots;

    @Override
    public String toString() {
        return "RecognitionPacket{status=" + status + ", text=" + text + ", isAppend=" + isAppend
                + ", editResult=" + editResult + "}";
    }
}
