package com.zalviren.carbon.view.home.pages.events.banner;

import com.zalviren.carbon.model.entity.Banner;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenterImpl;

/**
 * The banner carousel's presenter: the banners are handed to the screen by its Builder, so there
 * is nothing to load here.
 */
public class BannerPresenterImpl extends BaseListFragmentPresenterImpl<Banner, BannerView> implements BannerPresenter {

    public BannerPresenterImpl() {
    }
}
