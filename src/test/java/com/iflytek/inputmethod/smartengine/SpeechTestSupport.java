package com.iflytek.inputmethod.smartengine;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import org.robolectric.shadows.ShadowAudioRecord;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * What the speech tests share: spoken audio for the recorder, an editor to write into, and a
 * listener that keeps the engine's events.
 */
final class SpeechTestSupport {
    private SpeechTestSupport() {
    }

    /**
     * 16 kHz 16-bit PCM: silence and tone alternate, starting with silence, each lasting the
     * given milliseconds.
     */
    static byte[] speech(int... silenceThenToneMs) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        boolean tone = false;
        for (int ms : silenceThenToneMs) {
            for (int i = 0; i < ms * 16; i++) {
                short v = tone ? (short) (3000 * Math.sin(i * 2 * Math.PI * 440 / 16000)) : 0;
                out.write(v & 0xff);
                out.write((v >> 8) & 0xff);
            }
            tone = !tone;
        }
        return out.toByteArray();
    }

    /**
     * Feeds the audio to every AudioRecord the program reads; the array holds how much was read.
     */
    static int[] feedRecorder(final byte[] audio) {
        final int[] read = {0};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
                synchronized (read) {
                    int n = Math.min(size, audio.length - read[0]);
                    if (n <= 0) {
                        return 0;
                    }
                    System.arraycopy(audio, read[0], buffer, offset, n);
                    read[0] += n;
                    return n;
                }
            }
        });
        return read;
    }

    /**
     * Runs the main looper, letting time pass, until the condition holds or 20 s have gone.
     */
    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return waitFor(condition, 20000);
    }

    static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    /**
     * The process-wide speech engine belongs to one application; each test gets its own.
     */
    static void forgetEngine() throws Exception {
        AsrInputImpl.mInstance = null;
        Field context = EngineHolder2.class.getDeclaredField("appContext");
        context.setAccessible(true);
        context.set(null, null);
    }

    /**
     * The editor side of the IME as speech input uses it, over a real text field: commits go into
     * it, speech's paced text shows as its composing text.
     */
    static EditorContext editor(final Context context, final EditText field) {
        final EditorInfo info = new EditorInfo();
        info.packageName = "com.example.notes";
        final InputConnection ic = field.onCreateInputConnection(info);
        final ComposingHost composing = new ComposingHost() {
            @Override
            public CursorData getCursorData() {
                return null;
            }

            @Override
            public void clearComposing(boolean clearText) {
                if (clearText) {
                    ic.setComposingText("", 1);
                }
                ic.finishComposingText();
            }

            @Override
            public boolean hasComposing() {
                return false;
            }

            @Override
            public void commitPending() {
                ic.finishComposingText();
            }
        };
        InvocationHandler handler = (proxy, m, a) -> {
            if (m.isDefault()) {
                return InvocationHandler.invokeDefault(proxy, m, a);
            }
            switch (m.getName()) {
                case "getContext":
                    return context;
                case "getInputConnection":
                    return ic;
                case "getEditorInfo":
                    return info;
                case "getTextBeforeCursor":
                    CharSequence before = ic.getTextBeforeCursor((Integer) a[0], 0);
                    return before == null ? null : before.toString();
                case "getTextAfterCursor":
                    CharSequence after = ic.getTextAfterCursor((Integer) a[0], 0);
                    return after == null ? null : after.toString();
                case "commitText":
                    ic.commitText((String) a[0], 1);
                    return null;
                case "commitString":
                    ic.commitText((String) a[1], 1);
                    return null;
                case "replaceText":
                    ic.setComposingText((CharSequence) a[1], 1);
                    return null;
                case "getKeyboardState":
                    return composing;
                case "getPreference":
                case "getDefaultPreference":
                    return a[0];
                case "getInputType":
                    return -1;
                case "equals":
                    return proxy == a[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                default:
                    Class<?> r = m.getReturnType();
                    return r == boolean.class ? false : r == int.class ? 0 : null;
            }
        };
        return (EditorContext) Proxy.newProxyInstance(SpeechTestSupport.class.getClassLoader(),
                new Class[]{EditorContext.class}, handler);
    }

    /**
     * Starts a session as the speech keys do, with the editor's speech parameters.
     */
    static EngineController2 startSpeech(Context context, EditorContext editor, Events events) {
        SpeechEngineCallbackImpl params = new SpeechEngineCallbackImpl(editor,
                new LocalCmdMatcher(new SymbolDictionary(context)));
        EngineHolder2.setContext(context);
        EngineController2 engine = EngineHolder2.getEngine();
        engine.initialize(context, params);
        engine.setResultEnabled(false);
        engine.start();
        engine.setCallback(events.listener());
        engine.onAudio(ItemType.sms, SettingConfig.getSpeechLanguage(), 0);
        return engine;
    }

    /**
     * Keeps what the speech engine reports, as the speech keys would get it.
     */
    static final class Events {
        final List<RecognitionPacket> results = new CopyOnWriteArrayList<>();
        final List<Integer> errors = new CopyOnWriteArrayList<>();
        volatile boolean sessionEnded;
        volatile boolean recorderClosed;

        EngineEventListener listener() {
            return (EngineEventListener) Proxy.newProxyInstance(SpeechTestSupport.class.getClassLoader(),
                    new Class[]{EngineEventListener.class}, (p, m, a) -> {
                        if (m.getName().equals("onRecognitionResult")) {
                            results.add((RecognitionPacket) a[0]);
                        } else if (m.getName().equals("onError")) {
                            errors.add((Integer) a[0]);
                        } else if (m.getName().equals("onSessionEnd")) {
                            sessionEnded = true;
                        } else if (m.getName().equals("onRecorderClosed")) {
                            recorderClosed = true;
                        }
                        return m.getReturnType() == boolean.class ? false : null;
                    });
        }

        /**
         * The last result of the session (status 5), or null.
         */
        RecognitionPacket last() {
            for (RecognitionPacket packet : results) {
                if (packet.status == 5) {
                    return packet;
                }
            }
            return null;
        }
    }
}
