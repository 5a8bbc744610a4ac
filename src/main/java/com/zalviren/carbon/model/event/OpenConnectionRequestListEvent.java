package com.zalviren.carbon.model.event;

/**
 * Asks the connections page to open the list of incoming connection requests.
 */
public class OpenConnectionRequestListEvent {
}
