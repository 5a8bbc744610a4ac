/*
 * Binds each Track as a coloured tag. A track with a non-empty label shows as a text pill, and a
 * track with no label shows as a plain circle of fixed size. The constructors set the text size
 * and whether the track name or the short tag is shown. swapItems sorts incoming tracks by id
 * before passing them to the base adapter, so tags appear in id order. Each bind recolours this
 * view's own mutated background with the track's colour.
 */
package com.zalviren.carbon.view.home.pages.events.session.adapter.tag.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Track;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

import java.util.ArrayList;
import java.util.Collections;

public class TagAdapter extends BaseRecyclerAdapter<Track, TagViewHolder> {

    /**
     * Text size in pixels, or -1 to keep the size set by the item layout.
     */
    private final int textSize;

    /**
     * Width and height of the label-less circle, read once from the margin_big dimension.
     */
    private final int circleSize;

    /**
     * True shows the track name; false shows the short tag.
     */
    private boolean isFull;

    public TagAdapter() {
        // -1 is the value that makes onBindViewHolder skip the text size override.
        this(-1);
    }

    public TagAdapter(boolean isFull) {
        this(-1, isFull);
    }

    public TagAdapter(int textSize) {
        this(textSize, false);
    }

    public TagAdapter(int textSize, boolean isFull) {
        this.textSize = textSize;
        this.circleSize = ResourceHelper.getDimensionPixelSizeById(R.dimen.margin_big);
        this.isFull = isFull;
    }

    @Override
    protected TagViewHolder initViewHolder(ViewGroup parent, int viewType) {
        return new TagViewHolder(inflateHolderView(parent, R.layout.item_tag));
    }

    @Override
    public void onBindViewHolder(@NonNull TagViewHolder holder, int position) {
        Logger.dS(TAG, "onBindViewHolder() called with: holder = [" + holder + "], position = [" + position + "]");
        Track item = itemList.get(position);
        ViewGroup.LayoutParams layoutParams = holder.textTag.getLayoutParams();
        // The label comes from one of two fields, so a track can show a pill in one adapter and a
        // circle in another.
        String tag = isFull ? item.getName() : item.getTag();
        if (TextUtilsFrame.isNotEmpty(tag)) {
            holder.textTag.setText(tag);
            if (textSize != -1) {
                holder.textTag.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
            holder.textTag.setBackgroundResource(R.drawable.bg_rounded_tag_text);
            // Both dimensions are set on every path because holders are recycled; a holder last
            // bound as a circle would otherwise keep the circle size for a text tag.
            layoutParams.width = layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            // Text is cleared so a recycled holder shows no stale label inside the circle.
            holder.textTag.setText("");
            holder.textTag.setBackgroundResource(R.drawable.bg_rounded_tag);
            layoutParams.width = layoutParams.height = circleSize;
        }
        // The colour step after this casts the background to GradientDrawable, so both tag
        // backgrounds must be shape drawables. mutate() gives this view its own copy of the
        // background before setColor, and Color.parseColor throws IllegalArgumentException for a
        // colour string it cannot parse.
        holder.textTag.setLayoutParams(layoutParams);
        ((GradientDrawable) holder.textTag.getBackground().mutate()).setColor(Color.parseColor(item.getColor()));
    }

    @Override
    public void swapItems(ArrayList<Track> items) {
        // A null or empty list skips sorting and goes to the base adapter as is. The sort is in
        // place, so the caller's list is reordered too; ids 7, 2, 5 become 2, 5, 7.
        if (ListUtils.isListNotEmpty(items)) {
            // Order tags by track id
            Collections.sort(items, (tag1, tag2) -> Long.compare(tag1.getId(), tag2.getId()));
        }
        super.swapItems(items);
    }
}
