package com.zalviren.carbon.model.event;

import com.zalviren.carbon.model.entity.Session;

/**
 * Posted when a session was stored, updated (e.g. joined or left) or removed. notifyUser tells
 * that the change came with a notification for the user.
 */
public class UpdateSessionEvent extends UpdateEvent<Session> {

    private final boolean notifyUser;

    public UpdateSessionEvent(Session object) {
        this(object, false);
    }

    public UpdateSessionEvent(Session object, boolean removed) {
        this(object, removed, false);
    }

    public UpdateSessionEvent(Session object, boolean removed, boolean notifyUser) {
        super(object, removed);
        this.notifyUser = notifyUser;
    }

    public boolean isNotifyUser() {
        return notifyUser;
    }
}
