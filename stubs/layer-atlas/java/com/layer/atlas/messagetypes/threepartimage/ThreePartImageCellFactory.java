/*
 * Stand-in for the Layer Atlas UI library (com.layer.atlas), written for this project's callers.
 */
package com.layer.atlas.messagetypes.threepartimage;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.widget.ContentLoadingProgressBar;

import com.layer.atlas.messagetypes.AtlasCellFactory;
import com.layer.atlas.util.Util;
import com.layer.atlas.util.imagepopup.AtlasImagePopupActivity;
import com.layer.sdk.LayerClient;
import com.layer.sdk.messaging.Message;
import com.layer.sdk.messaging.MessagePart;
import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;

/**
 * Three-part image messages (see ThreePartImageUtils): the preview, turned upright and sized to
 * fit the cell; a click opens the full image in AtlasImagePopupActivity. Images are decoded from
 * the in-memory parts, so the Picasso instance is not needed.
 */
public class ThreePartImageCellFactory extends AtlasCellFactory<ThreePartImageCellFactory.CellHolder, ThreePartImageCellFactory.Info> {

    /**
     * The Atlas library tags its Picasso image loads with this value; nothing in this stub makes a
     * Picasso request, so the tag is never applied.
     */
    public static final String PICASSO_TAG = ThreePartImageCellFactory.class.getSimpleName();
    protected static final int PLACEHOLDER = android.R.drawable.ic_menu_gallery;

    protected final LayerClient mLayerClient;

    /**
     * The Picasso argument is ignored, unlike the Atlas library, which loads the preview and full
     * parts through it.
     */
    public ThreePartImageCellFactory(LayerClient layerClient, Picasso picasso) {
        super(32 * 1024);
        this.mLayerClient = layerClient;
    }

    @Override
    public boolean isBindable(Message message) {
        return isType(message);
    }

    @Override
    public CellHolder createCellHolder(ViewGroup cellView, boolean isMe, LayoutInflater layoutInflater) {
        Context context = cellView.getContext();
        FrameLayout frame = new FrameLayout(context);
        CellHolder holder = new CellHolder();
        holder.mImageView = new ImageView(context);
        holder.mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        frame.addView(holder.mImageView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        holder.mProgressBar = new ContentLoadingProgressBar(context);
        frame.addView(holder.mProgressBar, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        ImageView error = new ImageView(context);
        error.setImageResource(android.R.drawable.ic_dialog_alert);
        error.setVisibility(View.GONE);
        holder.imageError = error;
        frame.addView(error, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        holder.clickView = holder.mImageView;
        cellView.addView(frame);
        return holder;
    }

    @Override
    public Info parseContent(LayerClient layerClient, Message message) {
        ThreePartMessageParts parts = new ThreePartMessageParts(message);
        Info info = new Info();
        info.previewPartId = parts.getPreviewPart().getId().toString();
        info.fullPartId = parts.getFullPart().getId().toString();
        try {
            JSONObject json = new JSONObject(new String(parts.getInfoPart().getData(), StandardCharsets.UTF_8));
            info.orientation = json.optInt("orientation");
            info.width = json.optInt("width");
            info.height = json.optInt("height");
        } catch (JSONException e) {
            com.layer.atlas.util.Log.e("Unreadable image info in " + message.getId() + ": " + e.getMessage());
        }
        return info;
    }

    @Override
    public void bindCellHolder(final CellHolder cellHolder, final Info info, Message message, CellHolderSpecs specs) {
        int[] scaled = Util.scaleDownInside(info.width, info.height, specs.maxWidth, specs.maxHeight);
        ViewGroup.LayoutParams params = cellHolder.mImageView.getLayoutParams();
        params.width = scaled[0];
        params.height = scaled[1];
        cellHolder.mImageView.setLayoutParams(params);

        int degrees = ThreePartImageUtils.getRotationDegrees(info.orientation);
        boolean quarterTurn = degrees == 90 || degrees == 270;
        byte[] preview = new ThreePartMessageParts(message).getPreviewPart().getData();
        Bitmap bitmap = Util.rotate(Util.decodeSampled(preview,
                quarterTurn ? scaled[1] : scaled[0], quarterTurn ? scaled[0] : scaled[1]), degrees);
        if (bitmap != null) {
            cellHolder.mImageView.setImageBitmap(bitmap);
        } else {
            cellHolder.mImageView.setImageResource(PLACEHOLDER);
        }
        // The preview was decoded synchronously just above, so the bar is hidden at once; the
        // Atlas library shows it while Picasso loads the preview in the background and hides it
        // when that load ends.
        cellHolder.mProgressBar.hide();
        cellHolder.imageError.setVisibility(bitmap == null ? View.VISIBLE : View.GONE);

        cellHolder.clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AtlasImagePopupActivity.init(mLayerClient);
                Context context = v.getContext();
                Intent intent = new Intent(context, AtlasImagePopupActivity.class);
                intent.putExtra("previewId", info.previewPartId);
                intent.putExtra("fullId", info.fullPartId);
                intent.putExtra("info", info);
                if (context instanceof Activity) {
                    context.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(
                            (Activity) context, cellHolder.mImageView, "image").toBundle());
                } else {
                    context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        });
    }

    @Override
    public boolean isType(Message message) {
        if (message == null || message.getMessageParts().size() != 3) return false;
        ThreePartMessageParts parts = new ThreePartMessageParts(message);
        return parts.getFullPart() != null && parts.getPreviewPart() != null && parts.getInfoPart() != null;
    }

    @Override
    public String getPreviewText(Context context, Message message) {
        if (!isType(message)) throw new IllegalArgumentException("Message is not of the correct type - ThreePartImage");
        return "Attachment: Image";
    }

    /**
     * The size and orientation of a three-part image and the ids of its preview and full parts.
     */
    public static class Info implements AtlasCellFactory.ParsedContent, Serializable {

        public int orientation;
        public int width;
        public int height;
        public String previewPartId;
        public String fullPartId;

        @Override
        public int sizeOf() {
            return 64 + (previewPartId == null ? 0 : previewPartId.length() * 2)
                    + (fullPartId == null ? 0 : fullPartId.length() * 2);
        }
    }

    /**
     * The views of an image cell; clickView opens the full image.
     */
    public static class CellHolder extends AtlasCellFactory.CellHolder {

        public ImageView mImageView;
        public ContentLoadingProgressBar mProgressBar;
        public View imageError;
        public View clickView;
    }

    /**
     * The three parts of a three-part image message, found by MIME type; null when missing.
     */
    public static class ThreePartMessageParts {

        private MessagePart fullPart;
        private MessagePart previewPart;
        private MessagePart infoPart;

        public ThreePartMessageParts(Message message) {
            for (MessagePart part : message.getMessageParts()) {
                String mimeType = part.getMimeType();
                if (ThreePartImageUtils.MIME_TYPE_PREVIEW.equals(mimeType)) {
                    previewPart = part;
                } else if (ThreePartImageUtils.MIME_TYPE_INFO.equals(mimeType)) {
                    infoPart = part;
                } else if (mimeType != null && mimeType.startsWith("image/")) {
                    fullPart = part;
                }
            }
        }

        public MessagePart getFullPart() {
            return fullPart;
        }

        public MessagePart getPreviewPart() {
            return previewPart;
        }

        public MessagePart getInfoPart() {
            return infoPart;
        }
    }
}
