package com.sollalix.zhuishushenqi.event;

/** The reader switched night mode on or off. */
public class NightModeChangedEvent {
    private final boolean nightMode;

    public NightModeChangedEvent(boolean nightMode) {
        this.nightMode = nightMode;
    }

    public boolean isNightMode() {
        return nightMode;
    }
}
