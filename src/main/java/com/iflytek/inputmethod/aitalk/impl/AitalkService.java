/*
 * Bound service whose onBind returns a new RecognizerStub, wrapping a RecognizerWrapper built on
 * the application context.
 */
package com.iflytek.inputmethod.aitalk.impl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.iflytek.inputmethod.smartengine.RecognizerStub;
import com.iflytek.inputmethod.smartengine.RecognizerWrapper;

public class AitalkService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return new RecognizerStub(new RecognizerWrapper(getApplicationContext()));
    }
}
