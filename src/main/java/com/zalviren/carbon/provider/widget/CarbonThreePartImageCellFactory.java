/*
 * Binds an image message made of preview, full and info parts to a chat cell. It sizes the image
 * view to fit the cell limits, decodes the preview part into a bitmap and passes it to Glide with
 * a rotation chosen from the info's orientation. The preview stream is read synchronously, retried
 * with sleeps while it is null, and then closed. A click opens the image popup activity and, if no
 * preview stream had been obtained, binds the cell again. A long click only logs the full and
 * preview dimensions and the info part.
 */
package com.zalviren.carbon.provider.widget;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.layer.atlas.messagetypes.AtlasCellFactory;
import com.layer.atlas.messagetypes.threepartimage.ThreePartImageCellFactory;
import com.layer.atlas.util.Log;
import com.layer.atlas.util.Util;
import com.layer.atlas.util.imagepopup.AtlasImagePopupActivity;
import com.layer.sdk.LayerClient;
import com.layer.sdk.messaging.Message;
import com.layer.sdk.messaging.MessagePart;
import com.drarerex.frame.provider.helper.BreadcrumbHelper;
import com.drarerex.frame.provider.helper.GlideRotateTransformation;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.manager.GlideApp;
import com.drarerex.frame.provider.manager.GlideProvider;
import com.drarerex.frame.provider.manager.GlideRequest;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.InputStream;

public class CarbonThreePartImageCellFactory extends ThreePartImageCellFactory {

  /**
   * Number of extra getDataStream attempts made when the first read of the preview stream returns
   * null.
   */
  protected static final int RETRY_COUNT = 3;
  /**
   * Milliseconds slept before each retry, so binding can block the calling thread for up to 3 ×
   * 700 = 2100 ms.
   */
  protected static final int RETRY_DELAY = 700;

  public CarbonThreePartImageCellFactory(LayerClient layerClient, Picasso picasso) {
    super(layerClient, picasso);
  }

  @Override
  public void bindCellHolder(final CellHolder cellHolder, final Info info, final Message message,
      final AtlasCellFactory.CellHolderSpecs specs) {

    final ThreePartMessageParts parts = new ThreePartMessageParts(message);
    MessagePart previewPart = parts.getPreviewPart();

    // Index 0 of the scaled result is the width and index 1 is the height; both are written
    // straight into the image view's layout params.
    int[] scaled =
        Util.scaleDownInside(info.width, info.height, specs.maxWidth, specs.maxHeight);
    ViewGroup.LayoutParams lp = cellHolder.mImageView.getLayoutParams();
    lp.width = scaled[0];
    lp.height = scaled[1];

    // The progress indicator stays up and the error view stays hidden until one of the Glide
    // listener callbacks below changes them.
    cellHolder.mProgressBar.show();
    cellHolder.imageError.setVisibility(View.GONE);

    InputStream inputStream = previewPart.getDataStream();
    Logger.d(PICASSO_TAG, "bindCellHolder: before inputStream: " + inputStream);
    // retry if inputStream null
    if (inputStream == null) {
      // The loop makes up to RETRY_COUNT extra reads and stops as soon as a non-null stream
      // appears.
      int retries = RETRY_COUNT;
      while (inputStream == null && retries > 0) {
        // The monitor is held only around the sleep and the re-read, and Thread.sleep keeps
        // holding it while sleeping.
        synchronized (this) {
          try {
            Thread.sleep(RETRY_DELAY);
          } catch (InterruptedException e) {
            BreadcrumbHelper.e(PICASSO_TAG, "bindCellHolder: ", e);
          }
          inputStream = previewPart.getDataStream();
        }
        retries--;
      }

    }
    Logger.d(PICASSO_TAG, "bindCellHolder: after inputStream: " + inputStream);
    // A stream that is still null decodes to a null bitmap; the stream is closed right away
    // because Glide receives the decoded Bitmap, not the stream.
    Bitmap previewBitmap = BitmapFactory.decodeStream(inputStream);
    closeQuietly(inputStream);

    GlideRequest<Drawable> request = GlideApp
        .with(cellHolder.mImageView)
        .load(previewBitmap)
        .apply(RequestOptions
            .placeholderOf(PLACEHOLDER))
        .apply(GlideProvider.getRoundedCornerRequestOptions());

    // Size override and rotation apply only when both scaled dimensions are positive; otherwise
    // Glide picks the size and an error is logged.
    boolean validSize = scaled[0] > 0 && scaled[1] > 0;
    if (validSize) {
      switch (info.orientation) {
        // Cases 2 and 3 rotate by a quarter turn, so override swaps the dimensions: a scaled
        // 800x400 requests 400x800 before rotating by 270 or 90 degrees.
        case 2:
          request = request.override(scaled[1], scaled[0])
              .apply(GlideProvider.transforms(new GlideRotateTransformation(270)));
          break;
        case 3:
          request = request.override(scaled[1], scaled[0])
              .apply(GlideProvider.transforms(new GlideRotateTransformation(90)));
          break;
        // Case 1 rotates by 180 degrees, which keeps the scaled width and height in their original
        // order.
        case 1:
          request = request.override(scaled[0], scaled[1])
              .apply(GlideProvider.transforms(new GlideRotateTransformation(180)));
          break;
        // Every other orientation value loads unrotated at the scaled size.
        default:
          request = request.override(scaled[0], scaled[1]);
      }
    } else if (Log.isLoggable(6)) {
      Log.e("Width or Height in ThreePartImageCellFactory.Info of image passed into " +
          "ThreePartImageCellFactory.bindCellHolder is invalid");
    }

    request.listener(new RequestListener<Drawable>() {
      @Override
      public boolean onLoadFailed(@Nullable GlideException e, Object model,
          Target<Drawable> target, boolean isFirstResource) {
        BreadcrumbHelper.e(PICASSO_TAG, "onLoadFailed: ", e);

        cellHolder.mProgressBar.hide();
        cellHolder.imageError.setVisibility(View.VISIBLE);

        // Returning false leaves the failure unconsumed, so Glide still runs its own error
        // handling on the target.
        return false;
      }

      @Override
      public boolean onResourceReady(Drawable resource, Object model,
          Target<Drawable> target,
          DataSource dataSource, boolean isFirstResource) {

        Logger.d(PICASSO_TAG, "onResourceReady() called with: "
            + "resource = [" + resource + "], model = [" + model + "], "
            + "target = [" + target + "], "
            + "dataSource = [" + dataSource + "], "
            + "isFirstResource = [" + isFirstResource + "]");

        cellHolder.mProgressBar.hide();
        cellHolder.imageError.setVisibility(View.GONE);

        // Returning false lets Glide put the drawable into the view as usual.
        return false;
      }
    })
        .into(cellHolder.mImageView);

    // onClick reads the Info back from this tag, shadowing the captured info parameter.
    cellHolder.clickView.setTag(info);
    // The stream is already closed; only whether it was null matters, because onClick uses that to
    // decide whether to rebind.
    final InputStream loadedInputStream = inputStream;
    cellHolder.clickView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The popup activity receives its LayerClient through this static init before it is
        // started.
        AtlasImagePopupActivity.init(mLayerClient);

        Context context = v.getContext();
        if (context == null) {
          return;
        }

        Info info = (Info) v.getTag();

        Intent intent = new Intent(context, AtlasImagePopupActivity.class);
        intent.putExtra("previewId", info.previewPartId);
        intent.putExtra("fullId", info.fullPartId);
        intent.putExtra("info", info);

        // The view's context must be an Activity for this cast; the transition name "image" links
        // the cell's image view to the popup.
        ActivityOptions options =
            ActivityOptions.makeSceneTransitionAnimation((Activity) context, cellHolder.mImageView,
                "image");
        context.startActivity(intent, options.toBundle());
        // retry if inputStream null
        if (loadedInputStream == null) {
          // Rebinding after the popup opens gives a missing preview another full round of retries.
          bindCellHolder(cellHolder, info, message, specs);
        }
      }
    });
    cellHolder.clickView.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        // inJustDecodeBounds fills only outWidth and outHeight without allocating pixels; the same
        // options object is then reused for the preview.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream fullStream = parts.getFullPart().getDataStream();
        BitmapFactory.decodeStream(fullStream, null, options);
        closeQuietly(fullStream);
        Logger.v(PICASSO_TAG,
            "Full size: " + options.outWidth + "x" + options.outHeight);
        InputStream previewStream = parts.getPreviewPart().getDataStream();
        BitmapFactory.decodeStream(previewStream, null, options);
        closeQuietly(previewStream);
        Logger.v(PICASSO_TAG,
            "Preview size: " + options.outWidth + "x" + options.outHeight);
        // The info part's bytes are turned into text with the platform's default charset.
        Logger.v(PICASSO_TAG, "Info: " + new String(parts.getInfoPart().getData()));
        // Returning false leaves the long click unconsumed.
        return false;
      }
    });
  }

  /**
   * Accepts null, and only logs an IOException, so callers can pass a stream that was never
   * obtained.
   */
  private static void closeQuietly(InputStream stream) {
    if (stream == null) {
      return;
    }
    try {
      stream.close();
    } catch (IOException e) {
      BreadcrumbHelper.e(PICASSO_TAG, "closeQuietly: ", e);
    }
  }
}
