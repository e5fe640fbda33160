/*
 * Lazily creates a SmartEngine on a call that finds instance null, and afterwards returns the
 * stored instance as an EngineController.
 */
package com.iflytek.inputmethod.smartengine;

public class SmartEngineHolder {
    private static EngineController instance;

    public static EngineController getInstance() {
        EngineController controller;
        if (SmartEngineHolder.instance != null) {
            controller = SmartEngineHolder.instance;
        } else {
            synchronized (SmartEngineHolder.class) {
                SmartEngineHolder.instance = new SmartEngine();
            }
            controller = SmartEngineHolder.instance;
        }

        return controller;
    }
}
