/*
 * Adapts a list of Property items into rows of CommonItemViewHolder. The constructor hands the
 * list and the click listener to CommonItemListAdapter, and every holder wraps a view inflated
 * from the layout id that the inherited initLayoutId returns.
 */
package com.zalviren.carbon.view.home.pages.events.customdetail.property.adapter;

import android.view.ViewGroup;

import com.zalviren.carbon.model.entity.Property;
import com.zalviren.carbon.view.base.adapter.CommonItemListAdapter;
import com.zalviren.carbon.view.base.adapter.CommonItemViewHolder;

import java.util.ArrayList;

/**
 * Rows of a property group: icon and name; a property with a URL is clickable.
 */
public class PropertyListAdapter extends CommonItemListAdapter<Property, CommonItemViewHolder> {

    public PropertyListAdapter(ArrayList<Property> itemList, ItemClickListener<Property> itemClickListener) {
        super(itemList, itemClickListener);
    }

    @Override
    protected CommonItemViewHolder initViewHolderField(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the one layout from initLayoutId and the same
        // holder type.
        return new CommonItemViewHolder(inflateHolderView(parent, initLayoutId()));
    }
}
