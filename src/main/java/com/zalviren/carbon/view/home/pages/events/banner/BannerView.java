package com.zalviren.carbon.view.home.pages.events.banner;

import com.zalviren.carbon.model.entity.Banner;
import com.drarerex.frame.view.fragment.list.BaseListFragmentView;

/**
 * View of the banner carousel of an event home.
 */
public interface BannerView extends BaseListFragmentView<Banner> {
}
