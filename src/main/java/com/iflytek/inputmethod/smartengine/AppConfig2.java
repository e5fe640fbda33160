package com.iflytek.inputmethod.smartengine;

/**
 * Watches objects that should be garbage after their owner is destroyed (the input method
 * service, its panels). DEFAULT, the only configuration, watches nothing.
 */
public class AppConfig2 {
    public static final AppConfig2 DEFAULT = new AppConfig2();

    /**
     * @param watched an object no longer in use
     */
    public void register(Object watched) {
    }
}
