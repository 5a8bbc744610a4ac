package com.zalviren.carbon.model.base;

/**
 * The what's-up card shown when the feed has nothing else: a welcome to the event.
 */
public class WelcomeItem implements WhatsUpItem {

    private final String eventName;

    public WelcomeItem(String eventName) {
        this.eventName = eventName;
    }

    public String getWelcomeHeader() {
        return "Welcome to " + eventName;
    }

    public String getWelcomeMessage() {
        return "Upcoming sessions, people to meet and announcements will show up here.";
    }

    /**
     * 0 is outside 1 to 5, so the feed binds this item as the welcome card.
     */
    @Override
    public int getWhatsUpType() {
        return 0;
    }
}
