package com.zalviren.carbon.model.event;

/**
 * Asks the Me page to switch its profile into edit mode.
 */
public class OpenEditModeInMePageEvent {
}
