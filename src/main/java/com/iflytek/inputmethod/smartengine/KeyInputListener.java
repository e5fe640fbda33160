package com.iflytek.inputmethod.smartengine;

/**
 * Key and composition callbacks; ImeCommandHandler's sendKey always returns true.
 */
public abstract interface KeyInputListener
{
  public abstract boolean sendKey(int paramInt1, int paramInt2, int paramInt3);

  public abstract void updateComposition(int paramInt1, int paramInt2, int paramInt3, int paramInt4);
}
