/*
 * Stand-in for the Layer Atlas UI library (com.layer.atlas), written for this project's callers.
 */
package com.layer.atlas.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.layer.sdk.LayerClient;
import com.layer.sdk.exceptions.LayerException;
import com.layer.sdk.listeners.LayerAuthenticationListener;
import com.layer.sdk.messaging.Conversation;
import com.layer.sdk.messaging.Identity;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers shared by the Atlas views: sizes, names, bitmaps and deauthentication.
 */
public final class Util {

    private Util() {
    }

    /**
     * The source size scaled down (never up) to fit inside the maximum size, keeping its aspect
     * ratio; {0, 0} for an empty source.
     */
    public static int[] scaleDownInside(int sourceWidth, int sourceHeight, int maxWidth, int maxHeight) {
        if (sourceWidth <= 0 || sourceHeight <= 0) return new int[]{0, 0};
        double scale = Math.min(1.0, Math.min((double) maxWidth / sourceWidth, (double) maxHeight / sourceHeight));
        return new int[]{(int) Math.round(sourceWidth * scale), (int) Math.round(sourceHeight * scale)};
    }

    /**
     * Deauthenticates the client and reports the outcome; a client that is not authenticated
     * succeeds at once.
     */
    public static void deauthenticate(final LayerClient layerClient, final DeauthenticationCallback callback) {
        if (!layerClient.isAuthenticated()) {
            callback.onDeauthenticationSuccess(layerClient);
            return;
        }
        layerClient.registerAuthenticationListener(new LayerAuthenticationListener() {
            @Override
            public void onAuthenticated(LayerClient client, String userId) {
            }

            @Override
            public void onDeauthenticated(LayerClient client) {
                client.unregisterAuthenticationListener(this);
                callback.onDeauthenticationSuccess(client);
            }

            @Override
            public void onAuthenticationChallenge(LayerClient client, String nonce) {
            }

            @Override
            public void onAuthenticationError(LayerClient client, LayerException exception) {
                client.unregisterAuthenticationListener(this);
                callback.onDeauthenticationFailed(client, exception.getMessage());
            }
        });
        layerClient.deauthenticate();
    }

    /**
     * The identity's display name, or its user id when it has none.
     */
    public static String getDisplayName(Identity identity) {
        String name = identity.getDisplayName();
        return name == null || name.isEmpty() ? identity.getUserId() : name;
    }

    /**
     * The names of the participants other than the authenticated user, comma separated; the
     * user's own name when alone.
     */
    public static String getConversationTitle(LayerClient layerClient, Conversation conversation) {
        Identity me = layerClient.getAuthenticatedUser();
        List<String> names = new ArrayList<>();
        for (Identity participant : conversation.getParticipants()) {
            if (!participant.equals(me)) names.add(getDisplayName(participant));
        }
        if (names.isEmpty() && me != null) names.add(getDisplayName(me));
        return android.text.TextUtils.join(", ", names);
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Decodes an image, sampled down by powers of two while it stays at least the requested size;
     * null when the bytes are not an image.
     */
    public static Bitmap decodeSampled(byte[] data, int requestedWidth, int requestedHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int sample = 1;
        while (requestedWidth > 0 && requestedHeight > 0
                && options.outWidth / (sample * 2) >= requestedWidth
                && options.outHeight / (sample * 2) >= requestedHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    /**
     * The bitmap turned clockwise by the given degrees.
     */
    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        if (bitmap == null || degrees % 360 == 0) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * The outcome of deauthenticate.
     */
    public interface DeauthenticationCallback {

        void onDeauthenticationSuccess(LayerClient client);

        void onDeauthenticationFailed(LayerClient client, String reason);
    }
}
