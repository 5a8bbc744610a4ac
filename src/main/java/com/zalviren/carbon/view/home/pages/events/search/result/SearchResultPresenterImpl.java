package com.zalviren.carbon.view.home.pages.events.search.result;

import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.provider.helper.EventHelper;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.list.EventListPresenterImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the past or the upcoming part of the events found: past ones (ended) latest first,
 * upcoming ones (not ended) soonest first. Events without a location belong to neither.
 */
public abstract class SearchResultPresenterImpl extends EventListPresenterImpl<SearchResultView>
        implements SearchResultPresenter {

    private final boolean isPast;

    protected SearchResultPresenterImpl(EventInteractor eventInteractor, boolean isPast) {
        super(eventInteractor);
        this.isPast = isPast;
    }

    @Override
    public void fillSearchResult(List<Event> events) {
        clearListOperationsDisposable();
        addListOperationsDisposable(EventHelper.getEventListDependsTime(isPast,
                events != null ? events : new ArrayList<>())
                .flatMap(list -> EventHelper.orderEventList(list, isPast))
                .subscribeWith(new FillEventListSingleObserver()));
    }
}
