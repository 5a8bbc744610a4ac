/*
 * Stand-in for the Layer Atlas UI library (com.layer.atlas), written for this project's callers.
 */
package com.layer.atlas.messagetypes.location;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.layer.atlas.messagetypes.AtlasCellFactory;
import com.layer.atlas.util.Log;
import com.layer.atlas.util.Util;
import com.layer.sdk.LayerClient;
import com.layer.sdk.messaging.Message;
import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Location messages: one "location/coordinate" part holding {"lat", "lon"} and an optional
 * "label". The cell shows the coordinates as text (no map image, so the Picasso instance is not
 * needed); a click opens them in a maps app.
 */
public class LocationCellFactory extends AtlasCellFactory<LocationCellFactory.CellHolder, LocationCellFactory.Location> {

    public static final String MIME_TYPE = "location/coordinate";

    /**
     * The Picasso argument is dropped here, while the Atlas library's location cell uses it to
     * load a static map image of the point; this cell shows only the coordinate text.
     */
    public LocationCellFactory(Picasso picasso) {
        super(32 * 1024);
    }

    @Override
    public boolean isBindable(Message message) {
        return isType(message);
    }

    @Override
    public CellHolder createCellHolder(ViewGroup cellView, boolean isMe, LayoutInflater layoutInflater) {
        Context context = cellView.getContext();
        TextView textView = new TextView(context);
        int padding = Util.dpToPx(context, 12);
        textView.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(Util.dpToPx(context, 8));
        background.setColor(0xFFE8F5E9);
        textView.setBackground(background);
        textView.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_menu_mylocation, 0, 0, 0);
        cellView.addView(textView);
        return new CellHolder(textView);
    }

    @Override
    public Location parseContent(LayerClient layerClient, Message message) {
        String json = new String(message.getMessageParts().get(0).getData(), StandardCharsets.UTF_8);
        try {
            JSONObject object = new JSONObject(json);
            return new Location(object.getDouble("lat"), object.getDouble("lon"), object.optString("label", ""));
        } catch (JSONException e) {
            Log.e("Unreadable location in " + message.getId() + ": " + e.getMessage());
            return new Location(0, 0, "");
        }
    }

    @Override
    public void bindCellHolder(CellHolder cellHolder, final Location location, Message message, CellHolderSpecs specs) {
        final String coordinates = String.format(Locale.US, "%.5f, %.5f", location.latitude, location.longitude);
        cellHolder.textView.setMaxWidth(specs.maxWidth);
        cellHolder.textView.setText(location.label.isEmpty() ? coordinates : location.label + "\n" + coordinates);
        cellHolder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String point = String.format(Locale.US, "%f,%f", location.latitude, location.longitude);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + point + "?q=" + point));
                try {
                    v.getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.e("No maps app for " + coordinates);
                }
            }
        });
    }

    @Override
    public boolean isType(Message message) {
        return message != null && message.getMessageParts().size() == 1
                && MIME_TYPE.equals(message.getMessageParts().get(0).getMimeType());
    }

    @Override
    public String getPreviewText(Context context, Message message) {
        if (!isType(message)) throw new IllegalArgumentException("Message is not of the correct type - Location");
        return "Attachment: Location";
    }

    /**
     * A location message's coordinates and label.
     */
    public static class Location implements AtlasCellFactory.ParsedContent {

        final double latitude;
        final double longitude;
        final String label;

        Location(double latitude, double longitude, String label) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.label = label;
        }

        @Override
        public int sizeOf() {
            return 32 + label.length() * 2;
        }
    }

    /**
     * The text view of a cell.
     */
    public static class CellHolder extends AtlasCellFactory.CellHolder {

        final TextView textView;

        CellHolder(TextView textView) {
            this.textView = textView;
        }
    }
}
