/*
 * Shows a list of Region rows by name and gives each row one of two looks chosen from its data.
 * Regions whose map list is non-empty are view type 1: they are clickable, have a ripple
 * background and show the end chevron. All other regions are view type 2: they have no click
 * handler, a plain white background and a hidden chevron. RecyclerView reuses a holder only for
 * rows of the same view type, so the click handling and background set once at creation stay
 * correct when holders are rebound.
 */
package com.zalviren.carbon.view.home.pages.events.customdetail.locationlist.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Region;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.ListUtils;

import java.util.ArrayList;

public class LocationListAdapter extends BaseRecyclerAdapter<Region, LocationViewHolder> {
    private final ItemClickListener<Region> itemClickListener;

    public LocationListAdapter(ArrayList<Region> itemList, ItemClickListener<Region> itemClickListener) {
        super(itemList);
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected LocationViewHolder initViewHolder(ViewGroup parent, int viewType) {
        View inflateView = inflateHolderView(parent, R.layout.item_location);
        LocationViewHolder holder = new LocationViewHolder(inflateView);

        if (viewType == 1) {
            // The helper receives the holder and itemList along with the listener, so a click can
            // be tied to the row's item.
            ListUtils.makeOnItemClickForList(holder.itemView, holder, itemClickListener, itemList);
            holder.itemView.setBackground(ResourceHelper.getDrawable(R.drawable.ripple_white));
        } else {
            holder.itemView.setOnClickListener(null);
            holder.itemView.setBackgroundColor(ResourceHelper.getColorIntById(R.color.white));

        }

        // The chevron is only toggled when the inflated layout provides it.
        if (holder.imageChevronEnd != null) {
            holder.imageChevronEnd.setVisibility(viewType == 1 ? View.VISIBLE : View.GONE);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull LocationViewHolder holder, int position) {
        Logger.dS(TAG, "onBindViewHolder() called with: holder = [" + holder + "], position = [" + position + "]");

        // Binding only refreshes the name, because everything type-specific was fixed when the
        // holder was created.
        Region item = itemList.get(position);
        holder.textName.setText(item.getName());
    }

    @Override
    public int getItemViewType(int position) {
        // For example, a region with one map entry gives type 1 and a region with an empty map
        // list gives type 2.
        return ListUtils.isListNotEmpty(itemList.get(position).getMapList()) ? 1 : 2;
    }
}
