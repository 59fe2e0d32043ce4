// Stand-in for the reading engine's core (a renderer is not rebuilt): key bindings; this stand-in binds no keys.
package com.peltario.zlibrary.core.application;

public class ZLKeyBindings {
    public boolean hasBinding(int key, boolean longPress) {
        return false;
    }
}
