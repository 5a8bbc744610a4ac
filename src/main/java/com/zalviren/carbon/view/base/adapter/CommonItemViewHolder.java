/*
 * Holds one list row's icon, name and optional chevron, bound by id with ButterKnife. The chevron
 * is @Nullable so layouts without it still bind; CommonItemListAdapter checks it for null before
 * use.
 */
package com.zalviren.carbon.view.base.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;

public class CommonItemViewHolder extends BaseRecyclerViewHolder {
    @BindView(R.id.image_icon)
    public ImageView imageIcon;
    @BindView(R.id.text_name)
    public TextView textName;
    @BindView(R.id.image_chevron_end)
    @Nullable
    public ImageView imageChevronEnd;

    public CommonItemViewHolder(final View view) {
        super(view);
    }
}
