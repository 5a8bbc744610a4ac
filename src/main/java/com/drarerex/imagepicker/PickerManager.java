package com.drarerex.imagepicker;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;

/**
 * One pick-and-crop flow for a photo, from the camera or from the photo library. start() hands
 * this manager to TempActivity, which asks for the permission, picks the photo (request 200),
 * crops it to a centered square (request 69, CropActivity) and gives the cropped image's Uri to
 * the listener. A refused permission or a cancelled step ends the flow with nothing picked.
 */
public class PickerManager {

    static final int REQUEST_CODE_PICK = 200;
    static final int REQUEST_CODE_CROP = 69;
    static final int REQUEST_CODE_PERMISSION = 201;
    private static final String IMAGES_DIR = "images";

    private final Activity starter;
    private final boolean fromCamera;
    private final OnImagePickedListener listener;
    private Activity activity;
    private Uri imageFile;
    private Uri uri;

    /**
     * @param starter    the screen the flow starts from
     * @param fromCamera true to take a photo, false to choose one from the library
     * @param listener   receives the cropped image
     */
    public PickerManager(Activity starter, boolean fromCamera, OnImagePickedListener listener) {
        this.starter = starter;
        this.fromCamera = fromCamera;
        this.listener = listener;
    }

    public void start() {
        GlobalHolder.getInstance().setPickerManager(this);
        starter.startActivity(new Intent(starter, TempActivity.class));
    }

    /**
     * The activity that starts the flow's screens and receives their results.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void pickPhotoWithPermission() {
        String permission = fromCamera ? Manifest.permission.CAMERA : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            pickPhoto();
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_CODE_PERMISSION);
        }
    }

    public void handlePermissionResult(int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            pickPhoto();
        } else {
            finish();
        }
    }

    /**
     * The camera writes its photo to a file of the app's cache, shared through the app's
     * FileProvider ("<package>.file_provider"); the library answers with the chosen image's Uri.
     */
    private void pickPhoto() {
        Intent intent;
        if (fromCamera) {
            File dir = new File(activity.getCacheDir(), IMAGES_DIR);
            dir.mkdirs();
            File file = new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
            imageFile = FileProvider.getUriForFile(activity, activity.getPackageName() + ".file_provider", file);
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, imageFile)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT)
                    .setType("image/*")
                    .addCategory(Intent.CATEGORY_OPENABLE);
        }
        activity.startActivityForResult(intent, REQUEST_CODE_PICK);
    }

    /**
     * The camera's output file; null when choosing from the library.
     */
    public Uri getImageFile() {
        return imageFile;
    }

    /**
     * The picked image. A camera answer without a Uri means the photo is in the output file.
     */
    public void setUri(Uri uri) {
        this.uri = uri != null ? uri : imageFile;
    }

    public void startCropActivity() {
        activity.startActivityForResult(new Intent(activity, CropActivity.class).setData(uri), REQUEST_CODE_CROP);
    }

    public void handleCropResult(Intent data) {
        Uri croppedImage = data.getData();
        if (croppedImage != null) {
            listener.onImagePicked(croppedImage);
        }
        finish();
    }

    private void finish() {
        GlobalHolder.getInstance().setPickerManager(null);
        activity.finish();
    }

    /**
     * Receives the cropped image of a flow that ended with a photo.
     */
    public interface OnImagePickedListener {
        void onImagePicked(Uri imageUri);
    }
}
