/*
 * Shows banners as images in a recycler list and loads each picture from its URL with a
 * placeholder drawable. The view type decides how a holder is set up when it is created. Banners
 * whose target type is "no_target" get type 2, with no click hookup and no foreground. All other
 * banners get type 1, which wires the item click to the given listener and, on API 23 and up, adds
 * a ripple foreground.
 */
package com.zalviren.carbon.view.home.pages.events.banner.adapter;

import android.os.Build;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Banner;
import com.bumptech.glide.request.RequestOptions;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.GlideProvider;
import com.drarerex.frame.provider.utils.ListUtils;

import java.util.ArrayList;

public class BannerAdapter extends BaseRecyclerAdapter<Banner, BannerViewHolder> {

    private final ItemClickListener<Banner> itemClickListener;

    public BannerAdapter(ArrayList<Banner> banners, ItemClickListener<Banner> itemClickListener) {
        super(banners);
        this.itemClickListener = itemClickListener;
    }

    @Override
    @NonNull
    public BannerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Delegates to initViewHolder so that holder setup, including the per-type click wiring,
        // lives in one place.
        return initViewHolder(parent, viewType);
    }

    @Override
    protected BannerViewHolder initViewHolder(ViewGroup parent, int viewType) {
        BannerViewHolder viewHolder = new BannerViewHolder(inflateHolderView(parent, R.layout.item_banner));
        // The viewType values come from getItemViewType: 1 for banners that have a target and 2
        // for "no_target".
        switch (viewType) {
            case 1:
                ListUtils.makeOnItemClickForList(viewHolder.itemView, viewHolder, itemClickListener, this.itemList);
                // ImageView.setForeground exists only from API 23 (M), so older devices get no
                // ripple.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    viewHolder.imageBanner.setForeground(ResourceHelper.getDrawable(R.drawable.ripple_transparent));
                }
                break;
            default:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Non-clickable banners show no touch feedback.
                    viewHolder.imageBanner.setForeground(null);
                }
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull BannerViewHolder viewHolder, int position) {
        Banner banner = itemList.get(position);
        GlideProvider.loadUrl(viewHolder.imageBanner.getContext(), banner.getPictureUrl(), viewHolder.imageBanner, RequestOptions.placeholderOf(R.drawable.ic_placeholder_banner));
    }

    @Override
    public int getItemViewType(int position) {
        // Calling equals on the literal means a null target type yields 1 rather than throwing.
        return "no_target".equals(itemList.get(position).getTargetType()) ? 2 : 1;
    }
}
