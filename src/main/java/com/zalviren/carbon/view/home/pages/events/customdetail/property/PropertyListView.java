package com.zalviren.carbon.view.home.pages.events.customdetail.property;

import com.zalviren.carbon.model.entity.Property;
import com.drarerex.frame.view.fragment.list.BaseListFragmentView;

/**
 * View contract of one property group's list.
 */
public interface PropertyListView extends BaseListFragmentView<Property> {
}
