/*
 * Request builder for the app's Glide calls. Each overridden option method calls the
 * RequestBuilder version and casts its result back, so a chain of these calls still ends on
 * GlideRequest. Only apply, override and listener are narrowed here, and other inherited options
 * return the plain RequestBuilder type.
 */
package com.drarerex.frame.provider.manager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * Written by hand in the shape of Glide's generated GlideRequest: a RequestBuilder whose chained
 * option calls return GlideRequest.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> {

    /**
     * Package-private: instances come from GlideRequests.as, which passes its own Glide, manager
     * and context.
     */
    GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
                 @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> apply(@NonNull BaseRequestOptions<?> options) {
        // The cast holds because the base method returns this builder or a copy of the same class.
        return (GlideRequest<TranscodeType>) super.apply(options);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> override(int width, int height) {
        return (GlideRequest<TranscodeType>) super.override(width, height);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> listener(@Nullable RequestListener<TranscodeType> requestListener) {
        return (GlideRequest<TranscodeType>) super.listener(requestListener);
    }
}
