package com.iflytek.inputmethod.smartengine;

import java.util.ArrayList;
import java.util.List;

/**
 * The edit a voice command asks for: the text it applies to and one segment per change.
 */
public class RecognitionResult {
    /**
     * The session or command the result answers.
     */
    public String header;
    /**
     * The service's result code; 0 is success.
     */
    public int code;
    /**
     * The text the segments' offsets refer to.
     */
    public String content;
    public String supplement;
    public List<String> supplementWords;
    public String text;
    /**
     * 1 once the edit has been shown.
     */
    public int state;
    public List<Segment> segments;

    public void addSegment(Segment segment) {
        if (segments == null) {
            segments = new ArrayList<>();
        }
        segments.add(segment);
    }

    @Override
    public String toString() {
        return "RecognitionResult{code=" + code + ", content=" + content + ", segments=" + segments + "}";
    }

    /**
     * Types: 1 add, 2 modify, 3 delete, 4 empty, 5 cancel, 6 not cancel.
     */
    public static class Segment {
        public int startTime;
        public int endTime;
        public String word;
        public int confidence;

        public Segment(int start, int end, String word, int type) {
            this.startTime = start;
            this.endTime = end;
            this.word = word;
            this.confidence = type;
        }

        @Override
        public String toString() {
            return confidence + ":" + startTime + "-" + endTime + ":" + word;
        }
    }
}
