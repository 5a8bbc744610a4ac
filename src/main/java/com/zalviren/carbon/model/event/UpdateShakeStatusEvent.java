package com.zalviren.carbon.model.event;

/**
 * Tells the shake page whether shaking should start the people search again (true when the
 * search screen closed).
 */
public class UpdateShakeStatusEvent {

    private final boolean shakeEnabled;

    public UpdateShakeStatusEvent(boolean shakeEnabled) {
        this.shakeEnabled = shakeEnabled;
    }

    public boolean isShakeEnabled() {
        return shakeEnabled;
    }
}
