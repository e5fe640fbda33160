package com.iflytek.inputmethod.wear;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Saves a PNG of an activity's window under target/screens, or of a view (the tests run in native graphics mode). */
final class SettingsScreenshot {

    static File save(Activity activity, String name) throws IOException {
        return save(activity.getWindow().getDecorView(), new File("target/screens/" + name + ".png"));
    }

    /** Draws root into a PNG at file. */
    static File save(View root, File file) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
