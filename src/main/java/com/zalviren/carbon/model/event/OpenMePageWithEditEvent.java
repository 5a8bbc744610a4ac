package com.zalviren.carbon.model.event;

/**
 * Asks the home screen to open the Me tab with the profile in edit mode.
 */
public class OpenMePageWithEditEvent {
}
