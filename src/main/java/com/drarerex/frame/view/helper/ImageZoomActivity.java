/*
 * Shows one image full-screen in a zoomable PhotoView, with an optional close button. The image
 * comes from a drawable resource, or otherwise from a URL loaded through GlideProvider. The nested
 * Builder writes three extras into the launch Intent under the same keys that initExtras reads
 * back, so the key strings must match on both sides. A tap on the image finishes the activity
 * unless a subclass overrides isFinishOnViewTab.
 */
package com.drarerex.frame.view.helper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.github.chrisbanes.photoview.OnViewTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.drarerex.frame.R;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.manager.GlideProvider;
import com.drarerex.frame.view.activity.BaseActivity;
import com.drarerex.frame.view.activity.SimpleActivity;

/**
 * An Image Zoom activity that implements {@link PhotoView}
 * <p>
 * Extras are passed through {@link Builder}:
 * <p>
 * <pre>
 * .imageUrl(string)   -> image url to load
 * .imageResId(int)    -> optional drawable resource, used instead of imageUrl when set
 * .showClose(boolean) -> shows the close button
 * </pre>
 */
public class ImageZoomActivity extends SimpleActivity {
    @BindView(R.id.photo_view)
    protected PhotoView photoView;
    @BindView(R.id.image_close)
    protected ImageView imageClose;
    private String imageUrl;
    @DrawableRes
    private int imageResId = -1;
    private boolean showClose;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_image_zoom;
    }

    @Override
    protected void initExtras(@NonNull Bundle bundle) {
        super.initExtras(bundle);
        // Missing extras fall back to an empty URL, -1 and a hidden close button. A null URL
        // written by the Builder also reads back as "", because Bundle.getString returns the
        // default for a null value. The close flag travels under "showCloseButton", not
        // "showClose".
        imageUrl = bundle.getString("imageUrl", "");
        imageResId = bundle.getInt("imageResId", -1);
        showClose = bundle.getBoolean("showCloseButton", false);
    }

    @Override
    protected void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // For example, setting both imageResId and imageUrl shows the drawable and never loads the
        // URL.
        if (imageResId != -1) {
            photoView.setImageResource(imageResId);
        } else {
            GlideProvider.loadUrl(this, imageUrl, photoView);
        }
        photoView.setOnViewTapListener(new OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                Logger.d(TAG, "onViewTap() called with: view = [" + view + "], x = [" + x + "], y = [" + y + "]");
                if (isFinishOnViewTab()) {
                    finish();
                }
            }
        });
        if (showClose) {
            // The close button goes through the base class's finishActivity, while a tap on the
            // image calls finish directly.
            imageClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishActivity();
                }
            });
            imageClose.setVisibility(View.VISIBLE);
        } else {
            imageClose.setVisibility(View.GONE);
            // When hidden, the click listener is also cleared, so the button does nothing.
            imageClose.setOnClickListener(null);
        }
    }

    /**
     * Return false in a subclass to keep the activity open when the image is tapped.
     */
    protected boolean isFinishOnViewTab() {
        return true;
    }

    /**
     * The defaults mirror the activity's: no URL, -1 for no resource and no close button.
     */
    public static class Builder extends BaseActivity.CoreBuilder<Builder, ImageZoomActivity> {
        private String imageUrl;
        @DrawableRes
        private int imageResId = -1;
        private boolean showClose;

        public Builder imageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder imageResId(@DrawableRes int imageResId) {
            this.imageResId = imageResId;
            return this;
        }

        public Builder showClose(boolean showClose) {
            this.showClose = showClose;
            return this;
        }

        @Override
        protected Class<ImageZoomActivity> initClass() {
            return ImageZoomActivity.class;
        }

        @Override
        protected Intent addExtras(Intent intent) {
            // The base extras are added first, then this screen's three values are put on the
            // returned Intent.
            Intent ret = super.addExtras(intent);
            ret.putExtra("imageUrl", imageUrl);
            ret.putExtra("imageResId", imageResId);
            ret.putExtra("showCloseButton", showClose);
            return ret;
        }
    }
}
