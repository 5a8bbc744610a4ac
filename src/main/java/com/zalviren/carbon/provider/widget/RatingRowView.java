package com.zalviren.carbon.provider.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalviren.carbon.R;
import com.drarerex.frame.provider.helper.ResourceHelper;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * The rating row of a session or item detail: the average rating as stars (when the component
 * shows it), the number of ratings and a "Rate" call to action. A tap is handled by the screen's
 * click listener.
 */
public class RatingRowView extends LinearLayout {

    private MaterialRatingBar ratingBar;
    private TextView textRatingCount;

    public RatingRowView(Context context) {
        this(context, null);
    }

    public RatingRowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.drawable.ripple_white);
        LayoutInflater.from(context).inflate(R.layout.view_rating_row, this, true);
        ratingBar = findViewById(R.id.rating_bar_average);
        textRatingCount = findViewById(R.id.text_rating_count);
    }

    public void setRatingBarEnabled(boolean enabled) {
        ratingBar.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setRating(float rating) {
        ratingBar.setRating(rating);
    }

    public void setRatingCount(int ratingCount) {
        textRatingCount.setText(ResourceHelper.getQuantityString(R.plurals.rating_count, ratingCount, ratingCount));
    }
}
