/*
 * Carries one flag, enabled, fixed when the event is built.
 */
package com.sollalix.zhuishushenqi.event;

public class GameCenterEnabledEvent {
    private final boolean enabled;

    public GameCenterEnabledEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
