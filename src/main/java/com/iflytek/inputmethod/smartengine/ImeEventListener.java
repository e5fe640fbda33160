/*
 * One-method callback for pooled input events; ImeCommandHandler implements it.
 */
package com.iflytek.inputmethod.smartengine;

public abstract interface ImeEventListener
{
  public abstract boolean dispatchEvent(PooledItem hook);
}
