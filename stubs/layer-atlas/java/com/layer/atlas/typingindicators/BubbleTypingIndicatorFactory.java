/*
 * Stand-in for the Layer Atlas UI library (com.layer.atlas), written for this project's callers.
 */
package com.layer.atlas.typingindicators;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.layer.atlas.AtlasTypingIndicator;
import com.layer.atlas.util.Util;
import com.layer.sdk.messaging.Identity;

import java.util.Set;

/**
 * A gray bubble of three dots, shown while anyone is typing.
 */
public class BubbleTypingIndicatorFactory implements AtlasTypingIndicator.TypingIndicatorFactory {

    @Override
    public View onCreateView(Context context) {
        TextView bubble = new TextView(context);
        int horizontal = Util.dpToPx(context, 12);
        int vertical = Util.dpToPx(context, 6);
        bubble.setPadding(horizontal, vertical, horizontal, vertical);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(Util.dpToPx(context, 16));
        background.setColor(0xFFEEEEEE);
        bubble.setBackground(background);
        bubble.setText("\u2022 \u2022 \u2022");
        return bubble;
    }

    @Override
    public void onBindView(View view, Set<Identity> typists) {
        view.setVisibility(typists.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
