package com.zalviren.carbon.model.event;

/**
 * Carries a query the user spoke into the voice search to the search screen.
 */
public class SearchQueryByVoiceEvent {

    private final String query;

    public SearchQueryByVoiceEvent(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }
}
