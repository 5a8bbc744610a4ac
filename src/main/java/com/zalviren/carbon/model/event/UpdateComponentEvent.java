package com.zalviren.carbon.model.event;

import com.zalviren.carbon.model.entity.Component;

/**
 * Posted when a component or one of its members changed, so the components grid reloads (and its
 * "new" badge shows). notifyUser tells that the change came with a notification for the user.
 */
public class UpdateComponentEvent extends UpdateEvent<Component> {

    private final boolean notifyUser;

    public UpdateComponentEvent(Component object, boolean removed, boolean notifyUser) {
        super(object, removed);
        this.notifyUser = notifyUser;
    }

    public boolean isNotifyUser() {
        return notifyUser;
    }
}
