/*
 * Wraps a single Intent in a fluent builder. Each setter changes the same instance and returns
 * this, so calls can be chained. getIntent returns that instance itself, so later setter calls
 * still change an intent that has already been handed out. Reusing an extra name replaces the
 * earlier value.
 */
package com.sollalix.zhuishushenqi;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

public final class IntentBuilder {

    private final Intent intent;

    public IntentBuilder() {
        intent = new Intent();
    }

    public final IntentBuilder setTarget(Context context, Class<?> clazz) {
        intent.setClass(context, clazz);
        return this;
    }

    public final IntentBuilder putStringExtra(String name, String value) {
        intent.putExtra(name, value);
        return this;
    }

    public final IntentBuilder putStringArrayExtra(String name, String[] value) {
        intent.putExtra(name, value);
        return this;
    }

    public final IntentBuilder putIntExtra(String name, int value) {
        intent.putExtra(name, value);
        return this;
    }

    public final IntentBuilder putSerializableExtra(String name, Serializable value) {
        intent.putExtra(name, value);
        return this;
    }

    public final Intent getIntent() {
        return intent;
    }
}
