/*
 * Stand-in for the Layer Atlas UI library (com.layer.atlas), written for this project's callers.
 */
package com.layer.atlas.util.imagepopup;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.layer.atlas.messagetypes.threepartimage.ThreePartImageCellFactory;
import com.layer.atlas.messagetypes.threepartimage.ThreePartImageUtils;
import com.layer.atlas.util.Util;
import com.layer.sdk.LayerClient;
import com.layer.sdk.messaging.MessagePart;

/**
 * Shows an image message part full screen: the part named by the "fullId" extra (else
 * "previewId"), turned upright by the optional "info" extra (ThreePartImageCellFactory.Info).
 * A tap closes it. init must be called with the client before starting it.
 */
public class AtlasImagePopupActivity extends Activity {

    private static LayerClient layerClient;

    public static void init(LayerClient layerClient) {
        AtlasImagePopupActivity.layerClient = layerClient;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setTransitionName("image");
        imageView.setOnClickListener(v -> finishAfterTransition());
        setContentView(imageView);

        MessagePart part = find(getIntent().getStringExtra("fullId"));
        if (part == null) part = find(getIntent().getStringExtra("previewId"));
        if (part == null) return;
        Object info = getIntent().getSerializableExtra("info");
        int degrees = info instanceof ThreePartImageCellFactory.Info
                ? ThreePartImageUtils.getRotationDegrees(((ThreePartImageCellFactory.Info) info).orientation) : 0;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        Bitmap bitmap = Util.decodeSampled(part.getData(), metrics.widthPixels, metrics.heightPixels);
        imageView.setImageBitmap(Util.rotate(bitmap, degrees));
    }

    private static MessagePart find(String id) {
        return id == null || layerClient == null ? null : layerClient.getMessagePart(Uri.parse(id));
    }
}
