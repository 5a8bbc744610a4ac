/*
 * Stand-in for the Layer Atlas UI library (com.layer.atlas), written for this project's callers.
 */
package com.layer.atlas.messagetypes.singlepartimage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.layer.atlas.messagetypes.AtlasCellFactory;
import com.layer.atlas.util.Util;
import com.layer.atlas.util.imagepopup.AtlasImagePopupActivity;
import com.layer.sdk.LayerClient;
import com.layer.sdk.messaging.Message;
import com.layer.sdk.messaging.MessagePart;
import com.squareup.picasso.Picasso;

import java.util.Arrays;
import java.util.List;

/**
 * Messages of one JPEG, PNG or GIF part: the image sized to fit the cell; a click opens it in
 * AtlasImagePopupActivity. Images are decoded from the in-memory part, so the Picasso instance is
 * not needed.
 */
public class SinglePartImageCellFactory extends AtlasCellFactory<SinglePartImageCellFactory.CellHolder, SinglePartImageCellFactory.PartId> {

    private static final List<String> MIME_TYPES = Arrays.asList("image/jpeg", "image/png", "image/gif");

    private final LayerClient layerClient;

    /**
     * The Picasso argument is dropped, and bindCellHolder decodes the part on the calling thread,
     * whereas the Atlas library loads the image part through Picasso.
     */
    public SinglePartImageCellFactory(LayerClient layerClient, Picasso picasso) {
        super(32 * 1024);
        this.layerClient = layerClient;
    }

    @Override
    public boolean isBindable(Message message) {
        return isType(message);
    }

    @Override
    public CellHolder createCellHolder(ViewGroup cellView, boolean isMe, LayoutInflater layoutInflater) {
        ImageView imageView = new ImageView(cellView.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cellView.addView(imageView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new CellHolder(imageView);
    }

    @Override
    public PartId parseContent(LayerClient layerClient, Message message) {
        MessagePart part = message.getMessageParts().get(0);
        byte[] data = part.getData();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        return new PartId(part.getId().toString(), bounds.outWidth, bounds.outHeight);
    }

    @Override
    public void bindCellHolder(CellHolder cellHolder, final PartId cached, Message message, CellHolderSpecs specs) {
        int[] scaled = Util.scaleDownInside(cached.width, cached.height, specs.maxWidth, specs.maxHeight);
        ViewGroup.LayoutParams params = cellHolder.imageView.getLayoutParams();
        params.width = scaled[0];
        params.height = scaled[1];
        cellHolder.imageView.setLayoutParams(params);
        Bitmap bitmap = Util.decodeSampled(message.getMessageParts().get(0).getData(), scaled[0], scaled[1]);
        if (bitmap != null) {
            cellHolder.imageView.setImageBitmap(bitmap);
        } else {
            cellHolder.imageView.setImageResource(android.R.drawable.ic_dialog_alert);
        }
        cellHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AtlasImagePopupActivity.init(layerClient);
                Intent intent = new Intent(v.getContext(), AtlasImagePopupActivity.class)
                        .putExtra("previewId", cached.id)
                        .putExtra("fullId", cached.id);
                v.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public boolean isType(Message message) {
        return message != null && message.getMessageParts().size() == 1
                && MIME_TYPES.contains(message.getMessageParts().get(0).getMimeType());
    }

    @Override
    public String getPreviewText(Context context, Message message) {
        if (!isType(message)) throw new IllegalArgumentException("Message is not of the correct type - SinglePartImage");
        return "Attachment: Image";
    }

    /**
     * The id and size of an image part.
     */
    public static class PartId implements AtlasCellFactory.ParsedContent {

        final String id;
        final int width;
        final int height;

        PartId(String id, int width, int height) {
            this.id = id;
            this.width = width;
            this.height = height;
        }

        @Override
        public int sizeOf() {
            return id.length() * 2 + 8;
        }
    }

    /**
     * The image view of a cell.
     */
    public static class CellHolder extends AtlasCellFactory.CellHolder {

        final ImageView imageView;

        CellHolder(ImageView imageView) {
            this.imageView = imageView;
        }
    }
}
