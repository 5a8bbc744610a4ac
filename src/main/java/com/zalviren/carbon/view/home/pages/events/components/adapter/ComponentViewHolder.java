/*
 * Holds the image, title and badge views of one component tile, which ComponentsAdapter fills in
 * onBindViewHolder.
 */
package com.zalviren.carbon.view.home.pages.events.components.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;

public class ComponentViewHolder extends BaseRecyclerViewHolder {

    @BindView(R.id.image_component)
    public ImageView imageComponent;

    @BindView(R.id.text_component_title)
    public TextView textComponentTitle;

    /**
     * Shown only for updated components; the adapter sets its visibility and alpha on every bind.
     */
    @BindView(R.id.text_notification_badge)
    public TextView textNotificationBadge;

    public ComponentViewHolder(View itemView) {
        super(itemView);
    }
}
