package com.zalviren.carbon.provider.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.PluralsRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.FilterPopupItem;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.BasePopupWindow;

import java.util.ArrayList;

/**
 * Drop-down list of filter entries (tracks or badges), each with a check box and its colour tag,
 * under a bar with Cancel, the number of rows the ticked entries would show, and Done. The popup
 * keeps its own ticks: the entries are not changed here, every tick is reported to the callback
 * and the caller applies the selection on Done. Closing it any other way than Done counts as
 * Cancel.
 */
public class FilterPopupWindow extends BasePopupWindow {

    /**
     * Receives every tick and untick: the entry, its row and the new state.
     */
    public interface OnCheckStatusCallback {
        void OnCheckStatusChanged(FilterPopupItem item, int position, boolean status);
    }

    private final TextView textCount;
    private final TextView textCategoryTitle;
    private final FilterItemAdapter filterItemAdapter;
    private final String itemLabel;
    @PluralsRes
    private int pluralRes;
    private int itemCount;
    private boolean isDone;

    public FilterPopupWindow(Activity activity, ArrayList<FilterPopupItem> itemList, String title, int count,
                             View.OnClickListener doneClickListener, View.OnClickListener cancelClickListener,
                             OnCheckStatusCallback onCheckStatusCallback) {
        this(activity, itemList, title, count, null, doneClickListener, cancelClickListener, onCheckStatusCallback);
    }

    /**
     * @param itemLabel     what the counted rows are, e.g. "Sessions"
     * @param categoryTitle heading over the entries, e.g. "Tracks"; none when null or empty
     */
    public FilterPopupWindow(Activity activity, ArrayList<FilterPopupItem> itemList, String itemLabel, int count,
                             String categoryTitle, View.OnClickListener doneClickListener,
                             View.OnClickListener cancelClickListener, OnCheckStatusCallback onCheckStatusCallback) {
        super(activity);
        this.itemLabel = itemLabel;

        View contentView = LayoutInflater.from(activity).inflate(initLayoutId(), null, false);
        setContentView(contentView);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(ResourceHelper.getColorIntById(R.color.white)));

        textCount = contentView.findViewById(R.id.text_filter_count);
        textCategoryTitle = contentView.findViewById(R.id.text_filter_category_title);
        TextUtilsFrame.setTextByVisibility(categoryTitle, textCategoryTitle);

        filterItemAdapter = new FilterItemAdapter(itemList, onCheckStatusCallback);
        RecyclerView recyclerView = contentView.findViewById(R.id.recycler_filter_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(filterItemAdapter);

        contentView.findViewById(R.id.text_filter_done).setOnClickListener(v -> {
            isDone = true;
            if (doneClickListener != null) {
                doneClickListener.onClick(v);
            }
            dismiss();
        });
        contentView.findViewById(R.id.text_filter_cancel).setOnClickListener(v -> dismiss());
        setOnDismissListener(() -> {
            if (!isDone && cancelClickListener != null) {
                cancelClickListener.onClick(contentView);
            }
        });

        setItemCount(count);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.popup_filter;
    }

    @Override
    protected int initPopupWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int initPopupHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * For a screen's onDestroyView: takes back a show still posted on the anchor and closes the
     * popup if it is showing.
     */
    public static void release(@Nullable View anchor, @Nullable Runnable pendingShow, @Nullable FilterPopupWindow popup) {
        if (anchor != null) {
            anchor.removeCallbacks(pendingShow);
        }
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    /**
     * The number of rows the current ticks would show.
     */
    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
        textCount.setText(pluralRes != 0 ?
                ResourceHelper.getQuantityString(pluralRes, itemCount, itemCount) :
                ResourceHelper.getStringById(R.string.filter_item_count, itemCount, itemLabel != null ? itemLabel : ""));
    }

    public void setCategoryTitleVisibility(boolean isVisible) {
        textCategoryTitle.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setTagDrawableVisible(boolean isVisible) {
        filterItemAdapter.setTagVisible(isVisible);
    }

    /**
     * Counts the rows with this plural (taking the count as its argument) instead of the label.
     */
    public void setPluralRes(@PluralsRes int pluralRes) {
        this.pluralRes = pluralRes;
        setItemCount(itemCount);
    }

    /**
     * Opens under the anchor, no taller than the room left below it; the entries scroll.
     */
    @Override
    public void showAsDropDown(View anchor) {
        View rootView = anchor.getRootView();
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        int availableHeight = rootView.getHeight() - location[1] - anchor.getHeight();
        if (availableHeight > 0) {
            getContentView().measure(
                    View.MeasureSpec.makeMeasureSpec(rootView.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(availableHeight, View.MeasureSpec.AT_MOST));
            setHeight(Math.min(getContentView().getMeasuredHeight(), availableHeight));
        }
        isDone = false;
        super.showAsDropDown(anchor);
    }

    /**
     * Rows of the entries; the ticks start from the entries' selected state.
     */
    private static class FilterItemAdapter extends BaseRecyclerAdapter<FilterPopupItem, FilterItemViewHolder> {

        private final boolean[] checked;
        private final OnCheckStatusCallback onCheckStatusCallback;
        private boolean isTagVisible = true;

        FilterItemAdapter(ArrayList<FilterPopupItem> itemList, OnCheckStatusCallback onCheckStatusCallback) {
            super(itemList);
            this.onCheckStatusCallback = onCheckStatusCallback;
            checked = new boolean[this.itemList.size()];
            for (int i = 0; i < checked.length; i++) {
                checked[i] = !this.itemList.get(i).isNotSelected();
            }
        }

        void setTagVisible(boolean tagVisible) {
            isTagVisible = tagVisible;
            notifyDataSetChanged();
        }

        @Override
        protected FilterItemViewHolder initViewHolder(ViewGroup parent, int viewType) {
            final FilterItemViewHolder holder = new FilterItemViewHolder(inflateHolderView(parent, R.layout.item_filter_popup));
            holder.itemView.setOnClickListener(v -> {
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    checked[position] = !checked[position];
                    holder.checkBox.setChecked(checked[position]);
                    if (onCheckStatusCallback != null) {
                        onCheckStatusCallback.OnCheckStatusChanged(itemList.get(position), position, checked[position]);
                    }
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull FilterItemViewHolder holder, int position) {
            FilterPopupItem item = itemList.get(position);
            holder.textName.setText(item.getName());
            holder.checkBox.setChecked(checked[position]);

            if (isTagVisible) {
                GradientDrawable tag = (GradientDrawable) holder.viewTag.getBackground().mutate();
                tag.setColor(parseColor(item.getColor()));
                holder.viewTag.setVisibility(View.VISIBLE);
            } else {
                holder.viewTag.setVisibility(View.GONE);
            }
        }

        private static int parseColor(String color) {
            try {
                return Color.parseColor(color);
            } catch (IllegalArgumentException | NullPointerException e) {
                return ResourceHelper.getColorIntById(R.color.light_grey);
            }
        }
    }

    /**
     * One entry row of item_filter_popup; the check box follows the row's clicks only.
     */
    private static class FilterItemViewHolder extends BaseRecyclerViewHolder {

        final CheckBox checkBox;
        final View viewTag;
        final TextView textName;

        FilterItemViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.check_filter);
            viewTag = itemView.findViewById(R.id.view_filter_tag);
            textName = itemView.findViewById(R.id.text_filter_name);
        }
    }
}
