package com.zalviren.carbon.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * The current terms-of-service version and whether the user still has to accept it.
 */
public class TermsVersionResponse extends BaseResponse {

    @SerializedName("current_version")
    private long currentVersion;
    @SerializedName("confirm_required")
    private boolean confirmRequired;

    public long getCurrentVersion() {
        return currentVersion;
    }

    public boolean isConfirmRequired() {
        return confirmRequired;
    }
}
