package com.iflytek.inputmethod.smartengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.iflytek.inputmethod.wear.ImeHost;
import com.iflytek.inputmethod.wear.xiaomi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * From the program's start: strokes drawn on the handwriting panel are recognised, the best
 * candidate is shown in the editor and the others behind the more key; the next stroke or a tap
 * commits one.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineHandwritingJobTest {

    /**
     * A stroke over the writing area, between fractions of its size, as the touch system delivers
     * it to the input method's window.
     */
    private static void stroke(ImeHost host, float x0, float y0, float x1, float y1) {
        View pad = host.view(R.id.writing_touch_panel);
        int[] at = new int[2];
        pad.getLocationInWindow(at);
        long down = SystemClock.uptimeMillis();
        int steps = 6;
        for (int i = 0; i <= steps; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == steps ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float x = at[0] + pad.getWidth() * (x0 + (x1 - x0) * i / steps);
            float y = at[1] + pad.getHeight() * (y0 + (y1 - y0) * i / steps);
            MotionEvent event = MotionEvent.obtain(down, down + i * 10, action, x, y, 0);
            host.window().dispatchTouchEvent(event);
            event.recycle();
        }
    }

    @Test
    public void strokesAreRecognisedAndATapCommitsTheCandidate() {
        ImeHost host = ImeHost.start(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_SEND);
        host.chooseInSettings(R.id.rl_handwriting);
        assertTrue(host.panel() instanceof HandwritingPanelView);

        stroke(host, 0.1f, 0.5f, 0.9f, 0.5f);
        stroke(host, 0.5f, 0.1f, 0.5f, 0.9f);

        assertTrue(ImeHost.await(() -> host.text().equals("十")));
        // the next stroke commits the character shown and begins the next one
        stroke(host, 0.1f, 0.5f, 0.9f, 0.5f);
        assertTrue(ImeHost.await(() -> host.text().equals("十一")));
        assertTrue(host.view(R.id.more_cand_btn).isShown());
        host.tap(R.id.more_cand_btn);
        EngineNineKeyJobTest.choose(host, R.id.rv_candidate, "二");

        assertTrue(ImeHost.await(() -> host.text().equals("十二")));
        assertEquals("十二", host.text());
    }
}
