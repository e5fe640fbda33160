package com.iflytek.inputmethod.smartengine;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.iflytek.inputmethod.wear.ImeHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * How handwriting points are collected into strokes and characters on their way to the
 * recogniser (SmartEngine.onUpdate → DecoderManager → LocalHcrDecoder → the native engine).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EngineStrokeTest {
    private static final int[][] LEFTWARD = {{280, 150}, {150, 150}, {20, 151}};

    private EngineController engine;
    private EngineSessionRecorder recorder;

    @Before
    public void setUp() {
        recorder = new EngineSessionRecorder();
        engine = EngineTestHost.start(recorder);
        engine.onRangeChanged(0, 0, 300, 300);
    }

    /** A stroke as the touch handler reports it: points, the last one with the pen lifted. */
    private void write(int[][] stroke) {
        for (int i = 0; i < stroke.length; i++) {
            engine.onUpdate(stroke[i][0], stroke[i][1], i == stroke.length - 1 ? 1 : 0);
        }
    }

    @Test
    public void aStrokeBackwardsDeletes() {
        write(LEFTWARD);
        assertTrue(ImeHost.await(() -> recorder.cancels.contains(-1007)));
    }
}
