/*
 * Callback with start, finish and error notifications; the error one carries an int code and a
 * message.
 */
package com.sollalix.zhuishushenqi.util.xunfeiutil;

public abstract interface JsCallback
{
  public abstract void onError(int paramInt, String paramString);

  public abstract void onStart(String paramString);

  public abstract void onFinish(String paramString);
}
