package com.iflytek.inputmethod.smartengine;

/**
 * Handwriting stroke callbacks: stroke points and the writing area; ImeCommandHandler's
 * addStrokePoint always returns true.
 */
public abstract interface KeyInputListener
{
  public abstract boolean addStrokePoint(int x, int y, int action);

  public abstract void setWritingArea(int left, int top, int right, int bottom);
}
