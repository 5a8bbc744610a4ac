/*
 * Renders badges as coloured shapes in a list. When name display is on and a badge has a name, it
 * is shown as a text tag that sizes to its content; otherwise it is an empty circle of a fixed
 * size. Each bind sets the size and background first and then tints the background with the badge
 * colour. New item lists are sorted by ascending badge id before they reach the base adapter.
 */
package com.zalviren.carbon.view.home.pages.events.attendeelist.base.adapter.badge;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Badge;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

import java.util.ArrayList;
import java.util.Collections;

public class BadgeAdapter extends BaseRecyclerAdapter<Badge, BadgeViewHolder> {

    private final boolean isNameVisible;
    private final int textSize;
    private final int circleSize;

    public BadgeAdapter() {
        // Names stay hidden, and -1 means the text size from the layout is left unchanged.
        this(false, -1);
    }

    /**
     * @param isNameVisible - whether to show the name to represent the badge if there is a name inside the badge
     *  data; otherwise always use a circle to represent it.
     * @param textSize - the text size to display name.
     */
    public BadgeAdapter(boolean isNameVisible, int textSize) {
        this.isNameVisible = isNameVisible;
        this.textSize = textSize;
        // Read once at construction from the margin_big dimension and used as both the width and
        // the height of a circle.
        this.circleSize = ResourceHelper.getDimensionPixelSizeById(R.dimen.margin_big);
    }

    @Override
    protected BadgeViewHolder initViewHolder(ViewGroup parent, int viewType) {
        return new BadgeViewHolder(inflateHolderView(parent, R.layout.item_badge));
    }

    @Override
    public void onBindViewHolder(@NonNull BadgeViewHolder holder, int position) {
        Logger.dS(TAG, "onBindViewHolder() called with: holder = [" + holder + "], position = [" + position + "]");

        Badge badge = itemList.get(position);

        // These params are changed in place and then set back on the view below, so the new width
        // and height take effect.
        ViewGroup.LayoutParams params = holder.textBadge.getLayoutParams();

        if (isNameVisible) {
            String name = badge.getName();
            if (TextUtilsFrame.isNotEmpty(name)) {
                holder.textBadge.setText(name);
                // -1 is the marker for "no override".
                if (textSize != -1) {
                    holder.textBadge.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                }
                holder.textBadge.setBackgroundResource(R.drawable.bg_rounded_tag_text);
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                // Holders are recycled, so text left over from a named badge must be cleared
                // before this view is drawn as a circle.
                holder.textBadge.setText("");
                holder.textBadge.setBackgroundResource(R.drawable.bg_rounded_tag);
                params.height = params.width = circleSize;
            }
        } else {
            // In this branch the text and background are left as they are; only the size is forced
            // to the circle size.
            params.height = params.width = circleSize;
        }
        holder.textBadge.setLayoutParams(params);

        // The background must be a GradientDrawable or this cast throws. mutate() gives this view
        // its own drawable state, so tinting it does not recolour other views that share the same
        // resource.
        GradientDrawable drawable = (GradientDrawable) holder.textBadge.getBackground().mutate();
        // The colour string must be in a form Color.parseColor accepts, such as "#RRGGBB", or it
        // throws IllegalArgumentException.
        drawable.setColor(Color.parseColor(badge.getColor()));
    }

    @Override
    public void swapItems(ArrayList<Badge> items) {
        if (ListUtils.isListNotEmpty(items)) {
            // This sorts the caller's list in place. Long.compare avoids the overflow that
            // subtracting ids could cause. A null or empty list is passed on unsorted.
            Collections.sort(items, (badge1, badge2) -> Long.compare(badge1.getId(), badge2.getId()));
        }
        super.swapItems(items);
    }
}
