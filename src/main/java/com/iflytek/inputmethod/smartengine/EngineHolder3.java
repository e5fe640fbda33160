package com.iflytek.inputmethod.smartengine;

public class EngineHolder3 {
    private static EngineController instance;

    /**
     * Creates SmartEngine on the first call and returns the stored instance once set.
     */
    public static EngineController getInstance() {
        EngineController controller;
        if (EngineHolder3.instance != null) {
            controller = EngineHolder3.instance;
        } else {
            synchronized (EngineHolder3.class) {
                EngineHolder3.instance = new SmartEngine();
            }
            controller = EngineHolder3.instance;
        }

        return controller;
    }
}
