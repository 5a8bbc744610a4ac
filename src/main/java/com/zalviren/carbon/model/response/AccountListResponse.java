package com.zalviren.carbon.model.response;

import com.zalviren.carbon.model.entity.Account;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The session user's social accounts. The payload is the "data" member of the body.
 */
public class AccountListResponse extends BaseResponse {

    @SerializedName("data")
    private ArrayList<Account> accounts;

    public ArrayList<Account> getAccounts() {
        return accounts;
    }
}
