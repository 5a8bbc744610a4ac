package com.zalviren.carbon.model.request;

/**
 * Body of a new wall post: its caption (may be empty) and its picture as base64-encoded JPEG bytes
 * (null for a post without a picture).
 */
public class CreatePostRequest {

    private String caption;
    private String picture;

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
