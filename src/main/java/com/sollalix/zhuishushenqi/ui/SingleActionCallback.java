package com.sollalix.zhuishushenqi.ui;

/**
 * Callback with a single action, run by the single-action click listeners.
 */
public abstract interface SingleActionCallback
{
  public abstract void perform();
}
