package com.zalviren.carbon.view.info;

import android.app.Activity;

import com.zalviren.carbon.model.entity.User;
import com.drarerex.frame.view.activity.BaseActivityView;

/**
 * Profile info form (name, title, location, photo) for sign-up and for editing the profile.
 */
public interface InfoActivityView extends BaseActivityView {

    void fillUserInfo(User currentUserData);

    void prepareInputFields();

    void setPhotoUrl(String photoUrl);

    void goToBio();

    void closeInfo();

    Activity getActivity();
}
