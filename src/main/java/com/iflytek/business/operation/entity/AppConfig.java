/*
 * Holds the app signature in a static field that each constructor call fills from PackageUtils,
 * and the static getter reads it back.
 */
package com.iflytek.business.operation.entity;

import android.content.Context;

import com.iflytek.inputmethod.smartengine.PackageUtils;

public class AppConfig {

	private static String signature;

	public AppConfig(Context context) {
		this.signature = PackageUtils.getAppSignature(context);
	}

    /**
     * get signature information.
     * 
     * @return signature
     */
    public static String getSignature() {
        return signature;
    }
}
