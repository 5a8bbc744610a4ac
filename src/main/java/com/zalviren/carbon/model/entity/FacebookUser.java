package com.zalviren.carbon.model.entity;

/**
 * Picture sizes for profile photos from Facebook and Google sign-in.
 */
public final class FacebookUser {

    /**
     * Width and height in pixels asked for a profile photo.
     */
    public static final int PHOTO_DIMENSION = 500;

    private FacebookUser() {
    }

    /**
     * Query appended to a Facebook picture URL to get a PHOTO_DIMENSION square picture instead of
     * the small default.
     */
    public static String getHighQualityPhotoRedirect() {
        return "?width=" + PHOTO_DIMENSION + "&height=" + PHOTO_DIMENSION;
    }
}
