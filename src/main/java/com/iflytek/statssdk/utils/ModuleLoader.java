/*
 * Creates an instance of a class named at runtime through reflection and its no-argument
 * constructor, then checks it against an expected type. It also reports whether a service class is
 * declared for the app in the package manager.
 */
package com.iflytek.statssdk.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;

public final class ModuleLoader {
    public static <T> T loadModule(String className, Class<T> baseClassName) {
        if (LogX.isLoggable()) {
            // The message is written only when both isLoggable and RequestConstant.useTestServer
            // are true.
            LogX.debugIfEnabled("LogUtils", "parseModule(), className is " + className);
        }
        // A null or empty name yields null instead of an exception, so callers must handle a
        // missing module.
        if (TextUtils.isEmpty(className)) {
            return null;
        }

        Class<?> classInstance;
        try {
            classInstance = Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("Unable to find implementation", e);
        }

        Object instance;
        try {
            instance = classInstance.newInstance();
        } catch (InstantiationException e) {
            throw new RuntimeException("Unable to instantiate implementation for "
                    + classInstance, e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Unable to access implementation for " + classInstance,
                    e);
        }

        // Guards the cast below, so a class that does not extend or implement the expected type
        // fails here with a RuntimeException.
        if (!baseClassName.isInstance(instance)) {
            throw new RuntimeException("Expected instanceof " + classInstance
                    + ", not implements : " + baseClassName);
        }

        return baseClassName.cast(instance);
    }

    public static boolean isServiceRegistered(Context appContext, Class<?> clazz) {
        try {
            ComponentName componentName = new ComponentName(appContext, clazz);
            // getServiceInfo throws NameNotFoundException when the component is not declared, and
            // that or any other exception ends in false.
            ServiceInfo info = appContext.getPackageManager().getServiceInfo(componentName,
                    PackageManager.GET_META_DATA);
            if (info != null) {
                return true;
            }
        } catch (Exception e) {
            // 不用做任何操作
        }
        return false;
    }
}
