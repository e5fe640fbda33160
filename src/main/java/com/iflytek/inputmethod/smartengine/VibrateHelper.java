/*
 * Gives one short vibration through a Vibrator that is fetched lazily and cached statically. The
 * pattern waits 1 ms, then vibrates for 30 ms, and repeat index -1 plays it once. Any exception is
 * swallowed.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;
import android.os.Vibrator;

public final class VibrateHelper
{
    private static Vibrator vibrator = null;
    private static final long[] PATTERN = {1, 30};

    public static void vibrate(Context context)
    {
        if (context != null)
        {
            PATTERN[1] = 30;

            try
            {
                if (null == vibrator)
                {
                    vibrator = null == context ? null : (Vibrator) context.getSystemService("vibrator");
                }

                vibrator.vibrate(PATTERN, -1);
            }
            catch (Exception e)
            {
            }
        }
    }
}
