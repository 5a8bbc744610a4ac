package com.zalviren.carbon.view.home.pages.events.banner;

import com.zalviren.carbon.model.entity.Banner;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenter;

/**
 * Presenter of the banner carousel. The banners come with the screen, so it loads nothing.
 */
public interface BannerPresenter extends BaseListFragmentPresenter<Banner, BannerView> {
}
