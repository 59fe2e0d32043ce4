// Stand-in for the reading engine's core (a renderer is not rebuilt): one option value of the engine's settings.
package com.peltario.zlibrary.core.options;

public class ZLOption<T> {
    private T value;

    public ZLOption(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }
}
