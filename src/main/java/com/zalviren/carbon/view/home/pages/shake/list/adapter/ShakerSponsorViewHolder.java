/*
 * Holds the category and info text views of one list row, marked for ButterKnife binding from the
 * row layout, and passes the row view to the CommonItemViewHolder base.
 */
package com.zalviren.carbon.view.home.pages.shake.list.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.view.base.adapter.CommonItemViewHolder;

public class ShakerSponsorViewHolder extends CommonItemViewHolder {

    @BindView(R.id.text_category)
    public TextView textCategory;
    @BindView(R.id.text_info)
    public TextView textInfo;

    public ShakerSponsorViewHolder(View view) {
        super(view);
    }
}
