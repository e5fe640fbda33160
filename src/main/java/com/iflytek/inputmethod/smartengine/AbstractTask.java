package com.iflytek.inputmethod.smartengine;

public abstract class AbstractTask {
    public boolean isEnabled() {
        // Disabled unless a subclass overrides this.
        return false;
    }

    public interface Provider<D> {
        Producer<D> provide();
    }

}
