package com.iflytek.inputmethod.wear;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.InputMethodService;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputBinding;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.TextView;

import com.android.internal.inputmethod.IInputMethodPrivilegedOperations;
import com.android.internal.inputmethod.InputMethodPrivilegedOperations;
import com.iflytek.inputmethod.smartengine.AppStorage;
import com.iflytek.inputmethod.smartengine.BasePanel;
import com.iflytek.inputmethod.smartengine.RunConfig;
import com.iflytek.inputmethod.wear.xiaomi.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.concurrent.CompletableFuture;
import java.util.function.BooleanSupplier;

/**
 * The host's part, done as the system does it: an activity with an editor, FlyIME created, the
 * editor's InputConnection bound to it and its input view shown. Nothing of the program is called
 * but through the service's own entry points.
 */
public final class ImeHost {
    public final Activity activity;
    public final EditText editor;
    public final FlyIME ime;
    private InputMethodService.InputMethodImpl input;

    private ImeHost(Activity activity, EditText editor, FlyIME ime) {
        this.activity = activity;
        this.editor = editor;
        this.ime = ime;
    }

    /**
     * @param inputType  the editor's input type, e.g. InputType.TYPE_CLASS_TEXT
     * @param imeOptions the editor's IME options, e.g. EditorInfo.IME_ACTION_SEND
     */
    public static ImeHost start(int inputType, int imeOptions) {
        installEngineLibrary(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText editor = new EditText(activity);
        editor.setInputType(inputType);
        editor.setImeOptions(imeOptions);
        activity.setContentView(editor);
        editor.requestFocus();
        FlyIME ime = Robolectric.buildService(FlyIME.class).create().get();
        ImeHost host = new ImeHost(activity, editor, ime);
        host.bindAndShow();
        return host;
    }

    /**
     * The engine library the build made, where the installed package keeps its native libraries.
     */
    public static void installEngineLibrary(Context context) {
        String name = System.mapLibraryName("smartaiwrite-jni-v24");
        for (String dir : System.getProperty("java.library.path").split(File.pathSeparator)) {
            File built = new File(dir, name);
            if (built.isFile()) {
                File lib = new File(AppStorage.getFilesDirSlashPath(context) + "lib", name);
                lib.getParentFile().mkdirs();
                try {
                    Files.copy(built.toPath(), lib.toPath(), StandardCopyOption.REPLACE_EXISTING);
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
                return;
            }
        }
        throw new IllegalStateException(name + " is not on java.library.path");
    }

    /**
     * Starts on the panel of an input method saved by an earlier use (RunConfig's modes: 8
     * symbols, 9 digits), in an editor that sends IME_ACTION_SEND.
     */
    public static ImeHost startOn(int method, int inputType) {
        RunConfig.setInputMethodMode(method, method);
        return start(inputType, EditorInfo.IME_ACTION_SEND);
    }

    private void bindAndShow() {
        // The window token the system gives an input method.
        IBinder token = new Binder();
        ReflectionHelpers.setField(ime, "mToken", token);
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(ime, "mWindow"), "setToken",
                ClassParameter.from(IBinder.class, token));
        EditorInfo info = new EditorInfo();
        InputConnection connection = editor.onCreateInputConnection(info);
        info.packageName = activity.getPackageName();
        input = (InputMethodService.InputMethodImpl) ime.onCreateInputMethodInterface();
        // The system's side of the input method's own requests: it hides the window when asked.
        IInputMethodPrivilegedOperations system = (IInputMethodPrivilegedOperations) Proxy.newProxyInstance(
                IInputMethodPrivilegedOperations.class.getClassLoader(),
                new Class<?>[] {IInputMethodPrivilegedOperations.class}, (proxy, method, args) -> {
                    if (method.getName().equals("hideMySoftInput")) {
                        new Handler(Looper.getMainLooper()).post(
                                () -> input.hideSoftInputWithToken(0, null, new Binder(), null));
                    }
                    for (Object arg : args == null ? new Object[0] : args) {
                        if (arg instanceof CompletableFuture) {
                            ((CompletableFuture<Object>) arg).complete(null);
                        }
                    }
                    return null;
                });
        ((InputMethodPrivilegedOperations) ReflectionHelpers.getField(ime, "mPrivOps")).set(system);
        input.bindInput(new InputBinding(connection, token, Process.myUid(), Process.myPid()));
        input.startInput(connection, info);
        ime.showWindow(true);
        idle();
        // The editor's window keeps the input focus while the input method shows.
        ((ShadowViewRootImpl) Shadow.extract(editor.getViewRootImpl())).callWindowFocusChanged(true);
        idle();
    }

    /** The editor focused again: the window hidden, input started anew and the window shown. */
    public void focusAgain() {
        ime.hideWindow();
        EditorInfo info = new EditorInfo();
        InputConnection connection = editor.onCreateInputConnection(info);
        info.packageName = activity.getPackageName();
        input.startInput(connection, info);
        ime.showWindow(true);
        idle();
    }

    /** Runs what the main thread has due, including the next frames. */
    public static void idle() {
        ShadowLooper.idleMainLooper();
        Shadow.<ShadowLooper>extract(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The input method's window, which holds the input view. */
    public View window() {
        return ime.getWindow().getWindow().getDecorView();
    }

    /**
     * Runs the main thread until the condition holds, for at most 10 s: what the engine thread
     * works out comes back to it.
     */
    public static boolean await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Shadow.<ShadowLooper>extract(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T view(int id) {
        return (T) window().findViewById(id);
    }

    /** A tap on the view, as the touch system delivers it. */
    public void tap(View view) {
        view.performClick();
        idle();
    }

    public void tap(int id) {
        tap(view(id));
    }

    /** The panel the input view shows. */
    public BasePanel<?, ?> panel() {
        Object manager = ReflectionHelpers.getField(ReflectionHelpers.getField(ime, "inputController"),
                "inputViewManager");
        return ReflectionHelpers.getField(ReflectionHelpers.getField(manager, "panelController"),
                "currentPanel");
    }

    /** A key code sent by the current panel, as its keys send them. */
    public void sendKey(int code) {
        panel().getPresenter().sendKeyUp(code);
        idle();
    }

    /** The settings, from the key that opens them, then one of their rows. */
    public void chooseInSettings(int row) {
        tap(R.id.btn_keyboard_switcher);
        tap(row);
    }

    /**
     * Where a tap on the item of a list that shows the text lands: its text where that takes taps,
     * else the item; null while no item shows it.
     */
    private View item(int list, String text) {
        RecyclerView items = view(list);
        for (int i = 0; items != null && i < items.getChildCount(); i++) {
            View item = items.getChildAt(i);
            TextView label = (TextView) (item instanceof TextView ? item : ((ViewGroup) item).getChildAt(0));
            if (text.contentEquals(label.getText())) {
                return label.hasOnClickListeners() ? label : item;
            }
        }
        return null;
    }

    /** Whether an item of the list shows the text, once what the engine works out has come. */
    public boolean shows(int list, String text) {
        return await(() -> item(list, text) != null);
    }

    /** A tap on the item of a list that shows the text. */
    public void tapItem(int list, String text) {
        if (!shows(list, text)) {
            throw new AssertionError("no item " + text);
        }
        tap(item(list, text));
    }

    public String text() {
        return editor.getText().toString();
    }
}
