package com.sollalix.zhuishushenqi.reader;

/** Receives a page once it is ready; null when there is no such page. */
public interface PageCallback<T> {
    void onResult(T result);
}
