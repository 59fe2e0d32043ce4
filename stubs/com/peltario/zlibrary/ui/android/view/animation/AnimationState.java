// Stand-in for the reading engine's core (a renderer is not rebuilt): the states of a page turn.
package com.peltario.zlibrary.ui.android.view.animation;

public enum AnimationState {
    NoScrolling(false, false),
    ManualScrolling(false, false),
    AnimatedScrollingForward(true, true),
    AnimatedScrollingBackward(true, true);

    public final boolean animated;
    public final boolean running;

    AnimationState(boolean animated, boolean running) {
        this.animated = animated;
        this.running = running;
    }
}
