/*
 * Tours the start rather than asserting anything. It prints the application class, starts FlyIME
 * through ImeHost, and captures its input view, any dialog showing over it, and the launcher's
 * screen. Native graphics mode lets the views draw real pixels for the PNGs. Each capture goes
 * through show, which runs pending main-thread work first, prints the tree of visible views and
 * saves the image under OUT.
 */
package com.iflytek.inputmethod.wear;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;

/**
 * The program's start, with Robolectric as its host: the application from the manifest, FlyIME
 * bound to an editor with its input view shown, then the launcher activity. Prints what each
 * screen shows and saves a PNG of it under target/program-start/. Run:
 * mvn -B -q test -Dtest=ProgramStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramStart {
    /**
     * A relative path, resolved against the directory the tests run in.
     */
    private static final File OUT = new File("target/program-start");

    @Test
    public void start() throws Exception {
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());

        ImeHost host = ImeHost.start(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_SEND);
        show("input-view", host.window());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog is captured only while it is still showing over the input view.
        if (dialog != null && dialog.isShowing()) {
            show("input-view-dialog", dialog.getWindow().getDecorView());
        }

        // The launcher is only created at first, so the test can see whether it finished during
        // onCreate before driving the rest of its lifecycle.
        ActivityController<LauncherSettingsActivity> launcher =
                Robolectric.buildActivity(LauncherSettingsActivity.class).create();
        Activity activity = launcher.get();
        if (activity.isFinishing()) {
            // It handed over to another activity, which the system starts in its place.
            Intent next = shadowOf(activity).getNextStartedActivity();
            System.out.println("Launcher activity started " + next.getComponent().getClassName());
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class);
            // The replacement activity is built from the started intent, so that intent's extras
            // reach it.
            activity = Robolectric.buildActivity(type, next).setup().get();
        } else {
            // The launcher stayed open, so its lifecycle is completed to lay out its window and
            // make it visible.
            launcher.start().postCreate(null).resume().visible();
        }
        show("launcher-" + activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
    }

    private static void show(String name, View root) throws IOException {
        // Running pending layout and frames first means the width and height printed are the
        // laid-out size.
        ImeHost.idle();
        System.out.println("== " + name + " (" + root.getWidth() + "x" + root.getHeight() + ")");
        print(root, "  ");
        File png = SettingsScreenshot.save(root, new File(OUT, name + ".png"));
        System.out.println("   saved " + png.getPath());
    }

    /** The shown views, one a line: class, id and text. */
    private static void print(View view, String indent) {
        // A view that is invisible or gone is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException e) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        // Children are printed one level deeper, so the indent shows the nesting.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
