package com.zalviren.carbon.view.home.pages.events.customdetail.property;

import com.zalviren.carbon.model.entity.Property;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenterImpl;

/**
 * The properties come with their group from the screen that opens the list, and a tap is
 * handled by the fragment; the presenter has nothing to load.
 */
public class PropertyListPresenterImpl extends BaseListFragmentPresenterImpl<Property, PropertyListView>
        implements PropertyListPresenter {

    private final EventInteractor eventInteractor;

    public PropertyListPresenterImpl(EventInteractor eventInteractor) {
        this.eventInteractor = eventInteractor;
    }
}
