package com.zalviren.carbon.view.info;

import android.content.Intent;

import com.drarerex.frame.view.activity.BaseActivityPresenter;

/**
 * Profile info actions: keep the form on the sign-up user and go on to the bio, or update the
 * signed-in user; pick the photo from the camera, the library, Facebook or LinkedIn.
 */
public interface InfoActivityPresenter extends BaseActivityPresenter<InfoActivityView> {

    void executeGoingBio(String photoUrl, String firstName, String lastName, String title,
                         String locationId, String locationAddress);

    void executeUpdate(String photoUrl, String firstName, String lastName, String title,
                       String locationId, String locationAddress);

    void takePhoto();

    void chooseFromLibrary();

    void retrieveFromFacebook();

    void retrieveFromLinkedIn();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
