package com.zalviren.carbon.provider.builder;

import android.content.Intent;

import com.drarerex.frame.view.activity.BaseActivity;

/**
 * Starter of the profile forms (info, bio). It passes the sign-up provider type, the password (or
 * provider token) and the form mode: 1 is sign-up, the default; any other mode updates the signed-in
 * user.
 */
public abstract class UserInfoBuilder<B extends UserInfoBuilder, A extends BaseActivity>
        extends BaseActivity.CoreBuilder<B, A> {

    private String providerType;
    private String password;
    private int formMode = 1;

    public B providerType(String providerType) {
        this.providerType = providerType;
        return (B) this;
    }

    public B password(String password) {
        this.password = password;
        return (B) this;
    }

    public B formMode(int formMode) {
        this.formMode = formMode;
        return (B) this;
    }

    @Override
    protected Intent addExtras(Intent intent) {
        final Intent starterIntent = super.addExtras(intent);
        starterIntent.putExtra("providerType", providerType);
        starterIntent.putExtra("password", password);
        starterIntent.putExtra("formMode", formMode);
        return starterIntent;
    }
}
