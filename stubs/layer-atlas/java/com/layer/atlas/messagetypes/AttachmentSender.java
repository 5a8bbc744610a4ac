/*
 * Stand-in for the Layer Atlas UI library (com.layer.atlas), written for this project's callers.
 */
package com.layer.atlas.messagetypes;

/**
 * A sender listed in the composer's attachment menu by its title; requestSend runs when it is
 * picked and returns whether it started.
 */
public abstract class AttachmentSender extends MessageSender {

    private final String title;
    private final int icon;

    public AttachmentSender(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public abstract boolean requestSend();
}
