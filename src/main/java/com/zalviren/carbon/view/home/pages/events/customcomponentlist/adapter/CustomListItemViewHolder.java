/*
 * Holds the row views of the custom list: info and category texts, plus favorite and note icons
 * bound by ButterKnife. The icon, name and chevron views used by the adapter are inherited from
 * CommonItemViewHolder.
 */
package com.zalviren.carbon.view.home.pages.events.customcomponentlist.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.view.base.adapter.CommonItemViewHolder;

public class CustomListItemViewHolder extends CommonItemViewHolder {

    @BindView(R.id.textInfo)
    public TextView textInfo;

    @BindView(R.id.textCategory)
    public TextView textCategory;

    @BindView(R.id.imageFavorite)
    public ImageView imageFavorite;

    @BindView(R.id.imageNote)
    public ImageView imageNote;

    public CustomListItemViewHolder(final View itemView) {
        super(itemView);
    }
}
