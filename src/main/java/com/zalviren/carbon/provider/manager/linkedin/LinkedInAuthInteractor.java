package com.zalviren.carbon.provider.manager.linkedin;

import android.app.Activity;

import com.zalviren.carbon.model.entity.LinkedInUser;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * LinkedIn sign-in: login() asks the member to sign in and emits their profile; logout ends the
 * LinkedIn session kept on the device.
 */
public interface LinkedInAuthInteractor {

    Single<LinkedInUser> login();

    Completable logout(Activity activity);
}
