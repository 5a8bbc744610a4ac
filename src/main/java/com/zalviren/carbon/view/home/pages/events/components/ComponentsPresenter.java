package com.zalviren.carbon.view.home.pages.events.components;

import com.zalviren.carbon.model.entity.Component;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenter;

/**
 * Presenter of the components grid: loads an event's components and opens one.
 */
public interface ComponentsPresenter extends BaseListFragmentPresenter<Component, ComponentsView> {

    void executeComponents(long eventId);

    void openComponentDetail(int typeId, Component component);
}
