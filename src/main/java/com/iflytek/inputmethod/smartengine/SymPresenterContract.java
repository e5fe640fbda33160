/*
 * Presenter contract for the symbol panel, adding nothing to Presenter<SymView>.
 */
package com.iflytek.inputmethod.smartengine;

public interface SymPresenterContract extends Presenter<SymView> {
}
