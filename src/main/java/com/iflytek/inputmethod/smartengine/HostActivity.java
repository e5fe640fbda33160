package com.iflytek.inputmethod.smartengine;

import android.app.Activity;
import android.os.Handler;

/**
 * An activity that hosts {@link HostBase} content; its handler runs on the main thread.
 */
public class HostActivity extends Activity {
    final Handler handler = new Handler();
}
