package com.drarerex.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crops the image of the intent's data Uri to its centered square, writes it as a JPEG to the
 * cache's images folder and answers RESULT_OK with that file's Uri as data. An image it cannot
 * read or write answers RESULT_CANCELED.
 */
public class CropActivity extends Activity {

    private static final int JPEG_QUALITY = 90;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri source = getIntent().getData();
        Uri cropped = source == null ? null : crop(source);
        if (cropped != null) {
            setResult(RESULT_OK, new Intent().setData(cropped));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private Uri crop(Uri source) {
        Bitmap image;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            image = in == null ? null : BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
        if (image == null) {
            return null;
        }
        int side = Math.min(image.getWidth(), image.getHeight());
        Bitmap square = Bitmap.createBitmap(image, (image.getWidth() - side) / 2,
                (image.getHeight() - side) / 2, side, side);
        File dir = new File(getCacheDir(), "images");
        dir.mkdirs();
        File file = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            square.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        } catch (IOException e) {
            return null;
        }
        return Uri.fromFile(file);
    }
}
