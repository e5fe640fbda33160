/*
 * Presenter calls the nine-key panel makes for space and input mode.
 */
package com.iflytek.inputmethod.smartengine;

public interface NineKeyPresenterContract extends Presenter<NineKeyView> {
    void sendSpace();

    int getInputMode();
}
