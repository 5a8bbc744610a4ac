/*
 * Loads images into ImageViews through Glide, from a URL string or a drawable resource, with any
 * number of request options applied on top. The other methods build those options: corner
 * rounding, optionally with an outline border, combined with center-crop or fit-center scaling.
 * They all go through transforms, which chains the transformations into one options object.
 */
package com.drarerex.frame.provider.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ViewTarget;
import com.drarerex.frame.R;
import com.drarerex.frame.core.FrameApp;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.RoundedCornersTransformation;

import java.util.Arrays;

public class GlideProvider {
    private static final String STAG = "GlideProvider";

    public static ViewTarget loadUrl(Context context, String photoUrl, ImageView imageView, RequestOptions... requestOptions) {
        Logger.d(STAG, "loadUrl() called with: context = [" + context + "], photoUrl = ["
                + photoUrl + "], imageView = [" + imageView + "], requestOptions = [" + Arrays.toString(requestOptions) + "]");

        // Removes whitespace and the U+FEFF character anywhere in the string, not only at the
        // ends; for example " img/a b.png\t" becomes "img/ab.png". An empty or null URL is passed
        // to Glide unchanged.
        if (TextUtilsFrame.isNotEmpty(photoUrl)) {
            photoUrl = photoUrl.trim()
                    .replace(" ", "")
                    .replaceAll("\\s+", "")
                    .replaceAll("\\uFEFF", "");
        }

        Logger.d(STAG, "loadUrl: lastUrl: [" + photoUrl + "]");
        RequestBuilder requestBuilder = GlideApp.with(context)
                .load(photoUrl);

        if (ListUtils.isListNotEmpty(requestOptions)) {
            // Options are applied in the given order, and where two set the same property the
            // later one wins.
            for (RequestOptions option : requestOptions) {
                requestBuilder = requestBuilder.apply(option);
            }
        }

        return requestBuilder.into(imageView);
    }

    public static ViewTarget load(Context context, @DrawableRes int photoResourceId, ImageView imageView,
                                  RequestOptions... requestOptions) {
        Logger.d(STAG, "load() called with: context = [" + context + "], drawableRes = [" + photoResourceId
                + "], imageView = [" + imageView + "], requestOptions = [" + requestOptions + "]");

        RequestBuilder requestBuilder = GlideApp.with(context)
                .load(ResourceHelper.getDrawable(photoResourceId));

        if (ListUtils.isListNotEmpty(requestOptions)) {
            for (RequestOptions option : requestOptions) {
                requestBuilder = requestBuilder.apply(option);
            }
        }

        return requestBuilder.into(imageView);
    }

    public static RequestOptions getRoundedCornerCenterCropRequestOption() {
        // Cropping first and then rounding keeps the rounded corners inside the final bitmap; the
        // reverse order would cut them off. The radius is the margin_medium dimension in pixels.
        return transforms(new CenterCrop(), new RoundedCorners(
                ResourceHelper.getDimensionPixelSizeById(R.dimen.margin_medium)));
    }

    public static RequestOptions getRoundedCornerRequestOptions() {
        // Fit-center keeps the whole image visible, so the corners are rounded on the scaled
        // image's own edges, which may not fill the view.
        return transforms(new FitCenter(), new RoundedCorners(
                ResourceHelper.getDimensionPixelSizeById(R.dimen.margin_medium)));
    }

    public static RequestOptions getRoundedCornerWithBorderCenterCropRequestOption() {
        // The border transformation receives the app context, the corner radius, the
        // outline_height size twice and the outline_border color, with all sizes already converted
        // to pixels.
        return transforms(new CenterCrop(),
                        new RoundedCornersTransformation(FrameApp.getInstance(),
                                ResourceHelper.getDimensionPixelSizeById(R.dimen.margin_medium),
                                ResourceHelper.getDimensionPixelSizeById(R.dimen.outline_height),
                                ResourceHelper.getColorIntById(R.color.outline_border),
                                ResourceHelper.getDimensionPixelSizeById(R.dimen.outline_height)));

    }

    public static RequestOptions getRoundedCornerWithBorderRequestOption() {
        return getRoundedCornerWithBorderRequestOption(R.dimen.outline_height);
    }

    /**
     * The given resource supplies both size arguments to the border transformation, so one value
     * controls both.
     */
    public static RequestOptions getRoundedCornerWithBorderRequestOption(@DimenRes int borderSizeResId) {
        return transforms(new FitCenter(),
                new RoundedCornersTransformation(FrameApp.getInstance(),
                        ResourceHelper.getDimensionPixelSizeById(R.dimen.margin_medium),
                        ResourceHelper.getDimensionPixelSizeById(borderSizeResId),
                        ResourceHelper.getColorIntById(R.color.outline_border),
                        ResourceHelper.getDimensionPixelSizeById(borderSizeResId)));
    }

    /**
     * to apply more than one transformation for image
     *
     * @param transformations - array of Transformations
     * @return requestOptions with all transformations applied
     */
    public static RequestOptions transforms(Transformation<Bitmap>... transformations) {
        // The transformations run in array order, each on the previous result, and they replace
        // any transformation already set on these options.
        return new RequestOptions().transforms(transformations);
    }

}
