package com.zalviren.carbon.model.base;

/**
 * A card of the what's-up feed. getWhatsUpType tells the card: 1 session, 2 attendee,
 * 3 announcement, 4 item (sponsor), 5 refer; any other value is the welcome card.
 */
public interface WhatsUpItem {

    int getWhatsUpType();
}
