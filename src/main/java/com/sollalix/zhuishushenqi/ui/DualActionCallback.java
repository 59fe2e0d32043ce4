package com.sollalix.zhuishushenqi.ui;

/**
 * Callback with two actions, run by the primary and secondary click listeners.
 */
public abstract interface DualActionCallback
{
  public abstract void performPrimary();

  public abstract void performSecondary();
}
