package com.zalviren.carbon.model.event;

/**
 * Asks every presenter and manager to drop its Realm and realtime change listeners (before a
 * logout, an event removal or a splash restart).
 */
public class RemoveChangeListenerEvent {
}
