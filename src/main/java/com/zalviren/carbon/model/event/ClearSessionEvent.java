package com.zalviren.carbon.model.event;

/**
 * Posted on logout or account deletion, once the session is being cleared.
 */
public class ClearSessionEvent {
}
