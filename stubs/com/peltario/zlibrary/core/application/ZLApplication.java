// Stand-in for the reading engine's core (a renderer is not rebuilt): the running reader application.
package com.peltario.zlibrary.core.application;

import com.peltario.zlibrary.core.view.ZLView;
import com.peltario.zlibrary.core.view.ZLViewWidget;

public abstract class ZLApplication {
    private static ZLApplication ourInstance;
    private final ZLKeyBindings keyBindings = new ZLKeyBindings();

    protected ZLApplication() {
        ourInstance = this;
    }

    public static ZLApplication Instance() {
        return ourInstance;
    }

    public abstract ZLViewWidget getViewWidget();

    public abstract ZLView getCurrentView();

    public void onRepaintFinished() {
    }

    public ZLKeyBindings keyBindings() {
        return keyBindings;
    }

    /**
     * Always false here, and no key binding is looked up or run; the engine's application runs the
     * action bound to the key and reports whether one was found.
     */
    public boolean runActionByKey(int key, boolean longPress) {
        return false;
    }
}
