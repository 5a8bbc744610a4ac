/*
 * Stand-in for the Layer Atlas UI library (com.layer.atlas), written for this project's callers.
 */
package com.layer.atlas.messagetypes.threepartimage;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.layer.atlas.messagetypes.AttachmentSender;
import com.layer.atlas.util.Log;
import com.layer.sdk.messaging.Conversation;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Takes a photo with the camera app and sends it as a three-part image. The photo is written to
 * "images/" in the cache directory and shared with the camera through the app's FileProvider
 * (fileProviderAuthority); the camera permission is asked for first when needed.
 */
public class CameraSender extends AttachmentSender {

    private static final int ACTIVITY_REQUEST_CODE = 20;
    private static final int PERMISSION_REQUEST_CODE = 120;

    private final Activity activity;
    private final String fileProviderAuthority;
    private File photoFile;

    public CameraSender(int titleResId, int iconResId, Activity activity, String fileProviderAuthority) {
        super(activity.getString(titleResId), iconResId);
        this.activity = activity;
        this.fileProviderAuthority = fileProviderAuthority;
    }

    @Override
    public boolean requestSend() {
        if (getConversation() == null) return false;
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE);
            return true;
        }
        return startCamera();
    }

    private boolean startCamera() {
        File directory = new File(activity.getCacheDir(), "images");
        if (!directory.isDirectory() && !directory.mkdirs()) return false;
        photoFile = new File(directory, "photo-" + System.currentTimeMillis() + ".jpg");
        Uri output = FileProvider.getUriForFile(activity, fileProviderAuthority, photoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, output)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, ACTIVITY_REQUEST_CODE);
        return true;
    }

    @Override
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != ACTIVITY_REQUEST_CODE) return false;
        File file = photoFile;
        photoFile = null;
        Conversation conversation = getConversation();
        if (resultCode == Activity.RESULT_OK && file != null && conversation != null) {
            try {
                byte[] image = ThreePartImageUtils.readFully(new FileInputStream(file));
                conversation.send(ThreePartImageUtils.newThreePartImageMessage(getLayerClient(), image));
            } catch (IOException e) {
                Log.e("Cannot send the photo " + file + ": " + e.getMessage());
            }
        }
        if (file != null && !file.delete()) file.deleteOnExit();
        return true;
    }

    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != PERMISSION_REQUEST_CODE) return false;
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) startCamera();
        return true;
    }
}
