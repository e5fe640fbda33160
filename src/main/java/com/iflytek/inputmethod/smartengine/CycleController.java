package com.iflytek.inputmethod.smartengine;

/**
 * The engine calls that are neither key nor selection events: clearing the composition and the
 * handwriting point updates (x, y and the point's kind).
 */
public interface CycleController {
    void onReset();

    void onUpdate(int x, int y, int kind);
}
