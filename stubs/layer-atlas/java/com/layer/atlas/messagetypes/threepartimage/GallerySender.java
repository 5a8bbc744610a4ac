/*
 * Stand-in for the Layer Atlas UI library (com.layer.atlas), written for this project's callers.
 */
package com.layer.atlas.messagetypes.threepartimage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.layer.atlas.messagetypes.AttachmentSender;
import com.layer.atlas.util.Log;
import com.layer.sdk.messaging.Conversation;

import java.io.IOException;
import java.io.InputStream;

/**
 * Picks an image with the system picker and sends it as a three-part image.
 */
public class GallerySender extends AttachmentSender {

    private static final int ACTIVITY_REQUEST_CODE = 21;

    private final Activity activity;

    public GallerySender(int titleResId, int iconResId, Activity activity) {
        super(activity.getString(titleResId), iconResId);
        this.activity = activity;
    }

    @Override
    public boolean requestSend() {
        if (getConversation() == null) return false;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, ACTIVITY_REQUEST_CODE);
        return true;
    }

    @Override
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != ACTIVITY_REQUEST_CODE) return false;
        Conversation conversation = getConversation();
        Uri uri = data == null ? null : data.getData();
        if (resultCode == Activity.RESULT_OK && uri != null && conversation != null) {
            try {
                InputStream in = activity.getContentResolver().openInputStream(uri);
                if (in == null) throw new IOException("No data");
                byte[] image = ThreePartImageUtils.readFully(in);
                conversation.send(ThreePartImageUtils.newThreePartImageMessage(getLayerClient(), image));
            } catch (IOException e) {
                Log.e("Cannot send the image " + uri + ": " + e.getMessage());
            }
        }
        return true;
    }
}
