/*
 * Feeds hand-written recognizer JSON and semantic answers to SmsResultParser's two entry points
 * and checks the packets they build. parseSmsResult takes raw UTF-8 bytes, two flags, a number and
 * an optional header that prefixes the JSON. parseAsrResponse takes an NlpResult, whose code,
 * query, data and items fields the test sets directly, plus a session id. The cases cover
 * dictation text, empty and unparseable input, edit marks turned into segments, and three kinds of
 * semantic answer.
 */
package com.iflytek.inputmethod.smartengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * The rules by which the recognizer's and the semantic service's answers become results.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpeechResultParsingTest {

    /**
     * Every payload goes to the parser as bytes, so the Chinese words are encoded as UTF-8 here.
     */
    private static byte[] utf8(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    @Test
    public void dictationTakesTheFirstCandidateOfEachWordAndMarksAppendedResults() {
        // Two words: the first has the candidates 你 and 拟, the second only 好. Only the first
        // candidate of each is expected in the joined text.
        String json = "{\"sn\":2,\"pgs\":\"apd\",\"ws\":[{\"bg\":0,\"cw\":[{\"w\":\"你\",\"sc\":9},{\"w\":\"拟\",\"sc\":1}]},"
                + "{\"bg\":5,\"cw\":[{\"w\":\"好\",\"sc\":8}]}]}";
        // This is not the last result, the second flag is set and the JSON carries pgs apd. The
        // packet is expected to be in progress, with status 0, and marked as appended.
        RecognitionPacket partial = SmsResultParser.parseSmsResult(utf8(json), false, true, 0, null);
        assertEquals("你好", partial.text);
        assertEquals(2, partial.sentenceNo);
        assertEquals(0, partial.status);
        assertTrue(partial.isAppend);
        // One of the two words has more than one candidate, and the count expected is 1.
        assertEquals(1, partial.multiCandidateCount);
        // Offsets count characters in the joined text, not the bg value. 好 follows one character,
        // so its offset is 1 even though its bg is 5.
        assertEquals(1, partial.segments.get(1).offset);

        // The same bytes, now as the last result with the second flag off: status becomes 5 and
        // the append mark is gone.
        RecognitionPacket last = SmsResultParser.parseSmsResult(utf8(json), true, false, 0, null);
        assertEquals(5, last.status);
        assertFalse(last.isAppend);
    }

    @Test
    public void lastResultWithoutDataIsAnEmptyFinalPacket() {
        RecognitionPacket last = SmsResultParser.parseSmsResult(null, true, false, 0, null);
        assertEquals("", last.text);
        assertEquals(5, last.status);
        // Bytes that are not JSON, outside the last result, give no packet at all.
        assertNull(SmsResultParser.parseSmsResult(utf8("not json"), false, false, 0, null));
    }

    @Test
    public void editMarksBecomeSegmentsWithOffsetsInTheOriginal() {
        String body = "{\"rc\":\"0\",\"text\":\"把c改成x\",\"data\":{\"result\":[{\"UserDataCont\":\"abcd\","
                + "\"UserDataEdit\":\"ab[MOD|c|x]d\"}]}}";
        // The header is sent in front of the JSON and also named in the last argument. It ends up
        // in editResult.header, and rc "0" becomes code 0.
        RecognitionPacket packet = SmsResultParser.parseSmsResult(utf8("cmd" + body), false, false, 0, "cmd");
        RecognitionResult edit = packet.editResult;
        assertEquals("cmd", edit.header);
        assertEquals(0, edit.code);
        assertEquals("abcd", edit.content);
        assertEquals("把c改成x", edit.text);
        assertEquals(1, edit.segments.size());
        // Positions index into UserDataCont. In abcd the replaced c runs from 2 to 3, and word
        // holds the replacement x.
        RecognitionResult.Segment segment = edit.segments.get(0);
        assertEquals(2, segment.confidence);
        assertEquals(2, segment.startTime);
        assertEquals(3, segment.endTime);
        assertEquals("x", segment.word);

        String del = "{\"rc\":\"0\",\"text\":\"删除c\",\"data\":{\"result\":[{\"UserDataCont\":\"abcd\","
                + "\"UserDataEdit\":\"ab[DEL|c]d[ADD|e]\"}]}}";
        // A DEL mark and an ADD mark in one edit give two segments, in the order they appear.
        RecognitionResult deleted = SmsResultParser.parseSmsResult(utf8("cmd" + del), false, false, 0, "cmd").editResult;
        assertEquals(2, deleted.segments.size());
        assertEquals(3, deleted.segments.get(0).confidence);
        assertEquals(2, deleted.segments.get(0).startTime);
        assertEquals(3, deleted.segments.get(0).endTime);
        // The ADD follows d, so it sits at position 4, the end of abcd.
        assertEquals(1, deleted.segments.get(1).confidence);
        assertEquals(4, deleted.segments.get(1).startTime);
        assertEquals("e", deleted.segments.get(1).word);
    }

    @Test
    public void semanticAnswerGivesInstructionsOrEditsAndKeepsOtherSlots() throws Exception {
        NlpResult cancel = new NlpResult();
        cancel.code = "0";
        cancel.data = new JSONObject("{\"operation\":\"INSTRUCTION\",\"insType\":\"CANCEL\"}");
        // Code "0" with an INSTRUCTION operation: the session id becomes the header, the cancel
        // becomes one segment, and no slots are kept.
        RecognitionPacket cancelled = SmsResultParser.parseAsrResponse(cancel, "sid1");
        assertEquals("sid1", cancelled.editResult.header);
        assertEquals(1, cancelled.editResult.segments.size());
        assertEquals(5, cancelled.editResult.segments.get(0).confidence);
        assertNull(cancelled.semanticSlots);

        NlpResult edit = new NlpResult();
        // The code is not "0", yet because items are present the edit result still has code 0.
        edit.code = "bad";
        edit.query = "把b改成x";
        edit.items = new JSONArray("[{\"UserDataCont\":\"abc\",\"UserDataEdit\":\"a[MOD|b|x]c\","
                + "\"Supplement\":[{\"Cont\":\"b\",\"SupplementCont\":\"x|y||x\"}]}]");
        RecognitionPacket edited = SmsResultParser.parseAsrResponse(edit, "sid2");
        assertEquals(0, edited.editResult.code);
        assertEquals("abc", edited.editResult.content);
        assertEquals("把b改成x", edited.editResult.text);
        // The supplement is split on |. The empty piece and the repeated x are dropped, which
        // leaves x and y.
        assertEquals(Arrays.asList("x", "y"), edited.editResult.supplementWords);
        // b is at index 1 of abc.
        assertEquals(1, edited.editResult.segments.get(0).startTime);

        NlpResult other = new NlpResult();
        other.code = "3307000";
        other.data = new JSONObject("{\"k\":\"v\"}");
        // Neither an instruction nor items: data is kept as semantic slots, and the edit result
        // carries no segments.
        RecognitionPacket plain = SmsResultParser.parseAsrResponse(other, "sid3");
        assertEquals("v", plain.semanticSlots.getString("k"));
        assertNull(plain.editResult.segments);
    }
}
