package com.zalviren.carbon.model.base;

import java.util.Locale;

/**
 * The what's-up card that invites the user to refer the app to an event organizer. trialTime is
 * the number of free months the referral earns (one per started group of 30 attendees), shown in
 * the message.
 */
public class ReferItem implements WhatsUpItem {

    private final int trialTime;

    public ReferItem(int trialTime) {
        this.trialTime = trialTime;
    }

    public String getReferHeader() {
        return "Spread the word";
    }

    public String getReferMessage() {
        return String.format(Locale.US,
                "Refer this app to an event organizer and earn %d free months.", trialTime);
    }

    @Override
    public int getWhatsUpType() {
        return 5;
    }
}
