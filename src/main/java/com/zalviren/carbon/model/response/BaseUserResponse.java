package com.zalviren.carbon.model.response;

import com.zalviren.carbon.model.entity.User;

/**
 * A response carrying a user (login, sign-up, user checks and fetches). Return code 2104 means
 * the checked user does not exist, 2110 that it already exists.
 */
public class BaseUserResponse extends BaseResponse {

    private User user;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
