package com.zalviren.carbon.view.home.pages.shake.list;

import com.zalviren.carbon.model.base.ShakerResultItem;
import com.drarerex.frame.view.fragment.list.BaseListFragmentView;

/**
 * The shake results: section headers, people and sponsors.
 */
public interface ShakerResultView extends BaseListFragmentView<ShakerResultItem> {
}
