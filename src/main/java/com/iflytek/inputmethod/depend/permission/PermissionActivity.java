/*
 * Requests the permissions named in the launching intent's key_permissions extra, then closes.
 * onCreate stores the array, the first onResume issues one request with code 101, and
 * onRequestPermissionsResult finishes after that request's answer. onStop finishes whenever the
 * page leaves the foreground. The permissionRequested flag stops later resumes from asking again.
 */
package com.iflytek.inputmethod.depend.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.iflytek.inputmethod.smartengine.DebugLog;

/**
 * 权限申请页面
 */
public class PermissionActivity extends Activity {

    /**
     * Set on the first resume. The system permission dialog pauses this activity and resumes it
     * afterwards, and without the flag each resume would raise a new request.
     */
    private boolean permissionRequested = false;

    private String[] requestedPermissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent it = getIntent();
        Bundle bundle = it.getExtras();
        if (bundle != null) {
            // Stays null when the intent carries no extras, which makes onResume finish at once.
            requestedPermissions = bundle
                    .getStringArray("key_permissions");
        }
        if (DebugLog.isEnabled()) {
            DebugLog.logDebug("RequestPermissionActivity", "onCreate");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (DebugLog.isEnabled()) {
            DebugLog.logDebug("RequestPermissionActivity", "onStop");
        }
        // Because the page finishes on every stop, it is never kept in the background, for example
        // when the user switches apps while the dialog is open.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    protected void onResume() {
        super.onResume();
        if (DebugLog.isEnabled()) {
            DebugLog.logDebug("RequestPermissionActivity", "onResume");
        }
        if (requestedPermissions != null && requestedPermissions.length > 0) {
            if (permissionRequested == false) {
                permissionRequested = true;
                // 申请权限
                requestPermissions(requestedPermissions,
                        101);
            } else {
                // Later resumes leave the page open, except in multi-window mode on API 24 and up,
                // where it finishes.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // 分屏模式下再次回到前台时关闭页面
                    boolean inMultiWindowMode = super
                            .isInMultiWindowMode();
                    if (inMultiWindowMode) {
                        this.finish();
                    }
                }
            }
        } else {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
            String[] permissions, int[] grantResults) {
        if (permissions == null || permissions.length == 0
                || grantResults == null || grantResults.length == 0) {
            // An empty answer, which the platform reports when a request is interrupted, returns
            // without finishing; the page then closes through onStop.
            return;
        }
        switch (requestCode) {
        case 101:
            if (permissions[0].equals(android.Manifest.permission.RECORD_AUDIO)) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                }
            } else if (permissions[0]
                    .equals(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                }
            } else if (permissions[0]
                    .equals(android.Manifest.permission.READ_CONTACTS)) {
                if (grantResults.length == 2
                        && permissions[1]
                                .equals(android.Manifest.permission.READ_PHONE_STATE)) {
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    }
                }
            } else if (permissions[0]
                    .equals(android.Manifest.permission.READ_PHONE_STATE)) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                }
            } else if (permissions[0]
                    .equals(android.Manifest.permission.ACCESS_FINE_LOCATION)) {
            }
            // Whatever permission comes first and whether it was granted, a request with code 101
            // ends by closing the page; any other code goes to the superclass.
            finish();
            break;
        default:
            super.onRequestPermissionsResult(requestCode, permissions,
                    grantResults);
            break;
        }
    }
}
