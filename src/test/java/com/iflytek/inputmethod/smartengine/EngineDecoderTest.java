/*
 * Drives the keystroke engine directly through an EngineController that EngineTestHost starts,
 * with an EngineSessionRecorder as its listener. The engine answers on its own thread, so each
 * step feeds keys or cursor moves and then polls getStatus() or the recorder until the expected
 * state shows.
 */
package com.iflytek.inputmethod.smartengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.iflytek.inputmethod.wear.ImeHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The keystroke decoder's rules, through the engine the IME holds (SmartEngineHolder → SmartEngine →
 * the engine thread → DecoderManager → LocalKeystokeDecoder → the native engine).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EngineDecoderTest {
    /**
     * 1 | 0x100 is 257.
     */
    private static final int PINYIN_NINE_KEY = 1 | 0x100;

    private EngineController engine;
    private EngineSessionRecorder recorder;

    @Before
    public void setUp() {
        recorder = new EngineSessionRecorder();
        engine = EngineTestHost.start(recorder);
    }

    private List<String> type(String keys) {
        for (char key : keys.toCharArray()) {
            engine.onCharKey(key, 0, 0);
        }
        final String last = keys;
        // The wait ends only when the composing text maps back to exactly the typed keys. A status
        // left from an earlier, shorter input is therefore not taken as the answer.
        ImeHost.await(() -> engine.getStatus().getCount() > 0
                && keys(engine.getStatus()).equals(last));
        return EngineSessionRecorder.words(engine.getStatus());
    }

    /** The keys the shown composing text was spelt from. */
    private static String keys(CandidateList list) {
        String text = list.getComposingText();
        StringBuilder keys = new StringBuilder();
        for (char c : text == null ? new char[0] : text.toCharArray()) {
            if (c != '\'') {
                // Each letter indexes the keypad string by c - 'a'. For "ni'hao", 'n' is index 13
                // and gives '6', 'i' is index 8 and gives '4', and the apostrophe is skipped, so
                // the result is "64426". Any character other than a lowercase letter or an
                // apostrophe would index outside the string.
                keys.append("22233344455566677778889999".charAt(c - 'a'));
            }
        }
        return keys.toString();
    }

    private void choose(String word) {
        int index = EngineSessionRecorder.words(engine.getStatus()).indexOf(word);
        assertTrue(word + " is a candidate", index >= 0);
        List<String> before = EngineSessionRecorder.words(engine.getStatus());
        int commits = recorder.commits.size();
        engine.onCursorMove(index, 0);
        // A partial pick changes the candidate list without committing, and a final pick commits.
        // Either change ends the wait.
        ImeHost.await(() -> recorder.commits.size() > commits
                || !EngineSessionRecorder.words(engine.getStatus()).equals(before));
    }

    @Test
    public void wholeWordsComeFirstAndAPartChosenIsHeldUntilTheRestIsChosen() {
        engine.setInputMode(PINYIN_NINE_KEY);
        List<String> words = type("64426");
        assertEquals("你好", words.get(0));
        assertTrue(words.contains("你"));

        choose("你");
        // Choosing only the first syllable's character commits nothing and offers the rest of the
        // spelling next.
        assertTrue(recorder.commits.isEmpty());
        assertEquals("好", EngineSessionRecorder.words(engine.getStatus()).get(0));

        choose("好");
        assertEquals("你好", recorder.commits.get(0));
        // what follows the committed word is offered next
        assertTrue(ImeHost.await(() -> EngineSessionRecorder.words(engine.getStatus()).contains("的")));
    }

    @Test
    public void deleteTakesBackKeysThenGoesToTheEditor() {
        engine.setInputMode(PINYIN_NINE_KEY);
        type("64");
        // Two presses take back the two keys one at a time, and the third finds nothing composed.
        // That press must reach the listener as a delete whose flags have 0x200 set.
        engine.onKeyCode(0);
        ImeHost.await(() -> "6".equals(keys(engine.getStatus())));
        engine.onKeyCode(0);
        ImeHost.await(() -> engine.getStatus().getCount() == 0);
        engine.onKeyCode(0);
        assertTrue(ImeHost.await(() -> recorder.deletes.stream().anyMatch(flags -> (flags & 0x200) != 0)));
    }
}
