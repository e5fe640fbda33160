package com.iflytek.inputmethod.smartengine;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.File;
import java.lang.reflect.Field;

/**
 * A convenience for obtaining the information of hardware device
 */
public final class DisplayUtils {

    /**
     * 从manager display 中获取，如果无法获取，则取本地resource中的。
     *
     * @param context resource for getting display metrics, should be some kind of application context.
     * @return display metics.
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {

        // If the window service or its display cannot be obtained, the resources' metrics are
        // used. A null context still throws at the final return.
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            if (display != null) {
                final DisplayMetrics displayMetrics = new DisplayMetrics();
                display.getMetrics(displayMetrics);
                return displayMetrics;
            }
        } catch (Exception e) {
            // ignore.
        }

        return context.getResources().getDisplayMetrics();
    }

    /**
     * @param isExternalStorage flag for should use external storage.
     * @return the available size (in Mb) of ROM for internal/external storage.
     */
    public static int getStorageSizeMb(boolean isExternalStorage) {
        File root = isExternalStorage ? Environment.getExternalStorageDirectory() : Environment.getDataDirectory();
        StatFs fs = new StatFs(root.getPath());
        long blockSize = fs.getBlockSize();
        long availableBlocks = fs.getAvailableBlocks();
        // The product is computed in long before dividing, e.g. 4096 * 2,621,440 blocks = 10 GiB
        // gives 10240 MB. Exceptions from StatFs are not caught.
        return (int) (blockSize * availableBlocks / 1024 / 1024);
    }

    /**
     * <br>功能简述:获取build相关属性
     * <br>功能详细描述:
     * <br>注意:
     *
     * @return String
     */
    public static String getBuildProperty(String key) {
        String value = null;
        try {
            // key must be the exact name of a public Build field, such as "MODEL". An unknown name
            // throws and gives null. For static fields the instance passed to get is ignored.
            Field field = Build.class.getField(key);
            Build build = new Build();
            if (null != field)
                value = field.get(build).toString();
        } catch (Exception e) {
        }

        return value;
    }
}
