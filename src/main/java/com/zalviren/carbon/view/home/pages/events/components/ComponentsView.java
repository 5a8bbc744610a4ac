package com.zalviren.carbon.view.home.pages.events.components;

import com.zalviren.carbon.model.entity.Component;
import com.drarerex.frame.view.fragment.list.BaseListFragmentView;

/**
 * View of the components grid of an event.
 */
public interface ComponentsView extends BaseListFragmentView<Component> {

    /**
     * Sizes the grid cells so that one page of columns fills the screen width.
     */
    void setColumnWidth();
}
