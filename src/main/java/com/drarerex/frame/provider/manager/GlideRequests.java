/*
 * Request manager behind GlideApp.with. It hands out GlideRequest builders, so load calls chain on
 * into the GlideRequest option methods. The lifecycle and tree node given to its constructor
 * decide when its requests start, pause and clear.
 */
package com.drarerex.frame.provider.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * Written by hand in the shape of Glide's generated GlideRequests: a RequestManager whose
 * builders are GlideRequest, so the chain keeps that type.
 */
public class GlideRequests extends RequestManager {

    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                         @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    Glide getGlide() {
        // glide is the base class's field. GlideApp compares it with Glide.get to know when to
        // build a new manager.
        return glide;
    }

    @NonNull
    @Override
    public <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // The base class makes its other builders through as, so asDrawable and the load methods
        // below receive a GlideRequest and their casts hold.
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    @NonNull
    @Override
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    @NonNull
    @Override
    public GlideRequest<Drawable> load(@Nullable String string) {
        // For example, load(url) goes through asDrawable to as(Drawable.class), and the
        // GlideRequest<Drawable> made there then takes the string.
        return (GlideRequest<Drawable>) super.load(string);
    }

    @NonNull
    @Override
    public GlideRequest<Drawable> load(@Nullable Drawable drawable) {
        return (GlideRequest<Drawable>) super.load(drawable);
    }

    @NonNull
    @Override
    public GlideRequest<Drawable> load(@Nullable Bitmap bitmap) {
        return (GlideRequest<Drawable>) super.load(bitmap);
    }
}
