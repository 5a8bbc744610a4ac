/*
 * Draws the activity's decor view into an ARGB bitmap of the view's current size and samples every
 * fourth pixel in both directions. It fails if all samples share one colour, then writes a
 * lossless PNG into the screens.dir system property's directory, or target/screens, replacing any
 * file of the same name.
 */
package com.zalviren.carbon;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;

/**
 * Writes what an activity shows to target/screens/NAME.png (needs NATIVE graphics), and fails on
 * a blank screen.
 */
public final class Screens {

    private Screens() {
    }

    public static File save(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so the decor view must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        Set<Integer> colours = new HashSet<>();
        // With a stride of 4, a 720x1280 pixel decor gives 180 x 320 = 57,600 samples.
        for (int y = 0; y < bitmap.getHeight(); y += 4) {
            for (int x = 0; x < bitmap.getWidth(); x += 4) {
                colours.add(bitmap.getPixel(x, y));
            }
        }
        assertTrue(name + " looks blank", colours.size() > 1);
        File dir = new File(System.getProperty("screens.dir", "target/screens"));
        // The result of mkdirs is not checked, so a directory that cannot be made surfaces as an
        // exception from FileOutputStream.
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
