package com.zalviren.carbon.model.event;

/**
 * Posted while the badges of the current event are being reloaded, so the landing shows its
 * loading state.
 */
public class BadgeUpdateProgressEvent {
}
