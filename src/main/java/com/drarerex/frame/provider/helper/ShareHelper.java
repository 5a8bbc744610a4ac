/*
 * Starts Android share and calendar screens from app code. Text goes out as a plain send intent.
 * Files are exposed through the app's FileProvider as content URIs, and the receiver is granted
 * read access. A bitmap is first written to a PNG in the cache so it can be shared the same way,
 * and calendar export opens the system event editor prefilled with the given fields.
 */
package com.drarerex.frame.provider.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.CalendarContract;

import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;

import com.drarerex.frame.core.FrameApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareHelper {
    private static final String TAG = "ShareHelper";

    public static void shareText(String text) {
        // Uses the application context, which is not an Activity, so the new-task flag is added
        // below.
        shareText(FrameApp.getInstance(), text);
    }

    public static void shareText(Context context, String text) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        sendIntent.setType("text/plain");
        // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK throws,
        // so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(sendIntent);
    }

    public static void shareImageWithText(Activity activity, String title, Bitmap bitmap) {
        try {
            File root = new File(activity.getCacheDir(), "images");
            if (!root.exists()) {
                boolean isCreated = root.mkdirs();
                Logger.d(TAG, "shareImageWithText: isCreated: " + String.valueOf(isCreated));
            }
            // The fixed name means each call overwrites the previously shared image.
            String fname = "image.png";
            File file = new File(root + "/" + fname);
            FileOutputStream fos = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();

            ShareCompat.IntentBuilder builder = getIntentBuilderForFile(activity, file.getPath());
            Intent intent = builder.setText(title).getIntent();
            share(activity, intent);
        } catch (IOException e) {
            Logger.e(TAG, "shareImageWithText: ", e);
        }
    }

    /**
     * Sharing using absolute path of file
     *
     * @param activity
     * @param filePath file path
     */
    public static void share(Activity activity, String filePath) {
        ShareCompat.IntentBuilder builder = getIntentBuilderForFile(activity, filePath);
        Intent intent = builder.getIntent();
        share(activity, intent);
    }

    private static void share(Activity activity, Intent intent) {
        // Lets the receiving app read the content URI; without it the target cannot open the
        // stream.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }

    private static ShareCompat.IntentBuilder getIntentBuilderForFile(Activity activity, String filePath) {
        return getIntentBuilderForFile(activity, getFileUri(activity, filePath));
    }

    private static ShareCompat.IntentBuilder getIntentBuilderForFile(Activity activity, Uri contentUri) {
        // The MIME type comes from the resolver, which for a FileProvider URI is derived from the
        // file extension, for example image/png for image.png.
        return ShareCompat.IntentBuilder.from(activity)
                .setType(activity.getContentResolver().getType(contentUri))
                .setStream(contentUri);
    }

    private static Uri getFileUri(Activity activity, String filePath) {
        File file = new File(filePath);
        // The authority must match the FileProvider declared in the manifest, and the file must
        // lie under one of its configured paths; otherwise this throws IllegalArgumentException.
        return FileProvider.getUriForFile(
                activity, activity.getApplicationContext().getPackageName() + ".file_provider", file);
    }

    public static void exportToCalendar(Activity activity, String title, String description, String location,
                                        String timeZone, long startTime, long endTime, String email, int availability,
                                        boolean allDay) {
        // ACTION_EDIT on the events URI opens an event editor for the user to confirm rather than
        // inserting the event directly. Start and end are epoch milliseconds, and startActivity
        // throws ActivityNotFoundException if no app handles the intent.
        Intent calEvent = new Intent(Intent.ACTION_EDIT);
        calEvent.setData(CalendarContract.Events.CONTENT_URI);
        calEvent.putExtra(CalendarContract.Events.TITLE, title);
        calEvent.putExtra(CalendarContract.Events.DESCRIPTION, description);
        calEvent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTime);
        calEvent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime);
        calEvent.putExtra(CalendarContract.Events.EVENT_LOCATION, location);
        calEvent.putExtra(CalendarContract.Events.EVENT_TIMEZONE, timeZone);
        calEvent.putExtra(CalendarContract.Events.AVAILABILITY, availability);
        calEvent.putExtra(Intent.EXTRA_EMAIL, email);
        calEvent.putExtra(CalendarContract.Events.ALL_DAY, allDay);
        activity.startActivity(calEvent);
    }

}
