/*
 * Reports the app heap limits in megabytes: the standard and large memory classes from
 * ActivityManager, with a fallback to the heap values in /system/build.prop. Results are kept in
 * static volatile caches. build.prop is loaded once into a shared Properties object under a lock.
 */
package com.iflytek.crashcollect.storage2;

import android.app.ActivityManager;
import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

/**
 * 内存的相关操作,获取内存相关的参数
 */
public class MemoryUtils {

    /**
     * 0 means the value is not yet known, so a lookup that results in 0 is not remembered and is
     * repeated on the next call.
     */
    private static volatile int memoryClassCache = 0;
    private static volatile int largeMemoryClassCache = 0;
    /**
     * Loaded lazily by loadBuildProps and kept even when empty.
     */
    private static Properties buildProps;


    /**
     * Return the approximate fixed allotted memory class for
     * applications running on the device.
     */
    public static String getMemoryClassText(Context context) {
        // For example, a memory class of 256 gives "256m".
        return getMemoryClass(context) + "m";
    }

    public static String getLargeMemoryClassText(Context context) {
        return getLargeMemoryClass(context) + "m";
    }

    public static int getMemoryClass(Context context) {
        if (memoryClassCache != 0)
            return memoryClassCache;
        if (context != null) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager != null) {
                memoryClassCache = activityManager.getMemoryClass();
                return memoryClassCache;
            }
        }
        // fallback to build.prop dalvik.vm.heapgrowthlimit
        memoryClassCache = parseLeadingInt(getHeapGrowthLimit());
        return memoryClassCache;
    }

    public static int getLargeMemoryClass(Context context) {
        if (largeMemoryClassCache != 0)
            return largeMemoryClassCache;
        if (context != null) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager != null) {
                largeMemoryClassCache = activityManager.getLargeMemoryClass();
                return largeMemoryClassCache;
            }
        }
        // fallback to build.prop dalvik.vm.heapsize
        largeMemoryClassCache = parseLeadingInt(getHeapSize());
        return largeMemoryClassCache;
    }

    private static int parseLeadingInt(String str) {
        int end = 0;
        // Scans up to the first non-digit, so "192m" gives 192, while "m" or "" gives 0.
        for (; end < str.length(); end++) {
            if (!Character.isDigit(str.charAt(end)))
                break;
        }
        if (end != 0) { // prevent NumberFormatException
            str = str.substring(0, end);
            return Integer.valueOf(str);
        }
        return 0;
    }

    public static String getHeapGrowthLimit() {
        Properties buildProps = loadBuildProps();
        if (buildProps != null) {
            // getProperty returns null when the key is absent, which also covers the case where
            // the file couldn't be read.
            return buildProps.getProperty("dalvik.vm.heapgrowthlimit");
        }
        return null;
    }

    public static String getHeapSize() {
        Properties buildProps = loadBuildProps();
        if (buildProps != null) {
            return buildProps.getProperty("dalvik.vm.heapsize");
        }
        return null;
    }
    /**
     * Returns loaded build properties; empty if not found / accessible.
     */
    private static synchronized Properties loadBuildProps() {
        // Only the first call reads the file; after a failed read the empty Properties object
        // stays cached, so the file is not read again.
        if (buildProps == null) {
            buildProps = new Properties();
            FileInputStream is = null;
            try {
                is = new FileInputStream(new File("/system/build.prop"));
                buildProps.load(is);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return buildProps;
    }

}
