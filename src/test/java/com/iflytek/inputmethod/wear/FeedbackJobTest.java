/*
 * Drives FeedBackActivity through its real layout. submit types a message and a contact and clicks
 * send. The test then reads the toast, whether the activity finishes, and what a local
 * FeedbackServer received. A test that starts no server leaves the field null, so stopServer only
 * stops a server that exists. Outcome toasts follow a network reply, so awaitToast pumps the main
 * looper for them, while the input-check toast is read at once.
 */
package com.iflytek.inputmethod.wear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.iflytek.inputmethod.blc.pb.nano.FeedbackProtos;
import com.iflytek.inputmethod.wear.xiaomi.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.feedback.FeedbackServer;

/**
 * The feedback job: the screen posts the typed message and contact to the feedback server and
 * reports the outcome.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobTest {

    private FeedbackServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    private FeedBackActivity submit(String message, String contact) {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.feedback_edit_content)).setText(message);
        ((EditText) activity.findViewById(R.id.feedback_edit_number)).setText(contact);
        activity.findViewById(R.id.feedback_submit).performClick();
        return activity;
    }

    /**
     * Runs the main looper until a toast shows (the reply arrives on a network thread).
     */
    private static String awaitToast() {
        ImeHost.await(() -> ShadowToast.getTextOfLatestToast() != null);
        // If no toast came within 10 s, this yields "null", which then fails the comparison.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theTypedFeedbackReachesTheServerAndTheScreenThanksAndCloses() throws Exception {
        server = new FeedbackServer();
        server.start();
        FeedBackActivity activity = submit("The round keyboard is easy to use", "13800138000");

        assertEquals(activity.getString(R.string.feedback_succeed), awaitToast());
        assertTrue(activity.isFinishing());
        assertEquals(1, server.received().size());
        FeedbackProtos.FeedbackRequest got = server.received().get(0);
        assertEquals("The round keyboard is easy to use", got.param.info);
        assertEquals("13800138000", got.param.contact);
    }

    @Test
    public void aContactOfThreeDigitsShowsTheErrorAndSendsNothing() throws Exception {
        server = new FeedbackServer();
        server.start();
        FeedBackActivity activity = submit("Hello", "123");

        // The contact check toasts during the click itself, so no wait is needed.
        assertEquals(activity.getString(R.string.pls_input_correct_num), ShadowToast.getTextOfLatestToast());
        // This gives any send time to reach the server and its reply time to post, so an empty
        // inbox means nothing was sent.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.received().isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void withoutAServerTheScreenShowsTheNetworkErrorAndStaysOpenForEditing() throws Exception {
        FeedBackActivity activity = submit("Hello", "13800138000");

        assertEquals(activity.getString(R.string.feedback_net_err), awaitToast());
        assertFalse(activity.isFinishing());
        // The content field still takes focus by touch, so the message stays editable.
        assertTrue(activity.findViewById(R.id.feedback_edit_content).isFocusableInTouchMode());
    }
}
