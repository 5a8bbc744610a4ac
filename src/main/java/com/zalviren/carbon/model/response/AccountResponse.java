package com.zalviren.carbon.model.response;

import com.zalviren.carbon.model.entity.Account;
import com.google.gson.annotations.SerializedName;

/**
 * One social account. The payload is the "data" member of the body.
 */
public class AccountResponse extends BaseResponse {

    @SerializedName("data")
    private Account account;

    public Account getAccount() {
        return account;
    }
}
