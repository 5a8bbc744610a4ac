package com.zalviren.carbon.view.home.pages.events.customdetail.property;

import com.zalviren.carbon.model.entity.Property;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenter;

/**
 * Presenter contract of one property group's list.
 */
public interface PropertyListPresenter extends BaseListFragmentPresenter<Property, PropertyListView> {
}
