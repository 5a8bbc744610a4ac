package com.zalviren.carbon.model.request;

/**
 * Body that records the terms-of-service version the user accepted.
 */
public class TermsUserVersionRequest {

    private final long version;

    public TermsUserVersionRequest(long version) {
        this.version = version;
    }
}
