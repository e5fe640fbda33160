/*
 * Reports stroke input as enabled exactly when its target input state is enabled.
 */
package com.iflytek.inputmethod.smartengine;

/**
 * 条件判断
 *
 */
public final class AvailabilityChecker implements StrokeCondition {

    InputState target;

    @Override
    public final boolean isStrokeEnabled() {
        return target.isEnabled();
    }
}
