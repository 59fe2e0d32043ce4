package com.sollalix.zhuishushenqi.ui;

/**
 * Callback offering three separate actions for a caller to choose between.
 */
public abstract interface TripleActionCallback
{
  public abstract void performFirst();

  public abstract void performSecond();

  public abstract void performThird();
}
