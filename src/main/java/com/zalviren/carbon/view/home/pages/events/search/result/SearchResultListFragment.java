package com.zalviren.carbon.view.home.pages.events.search.result;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.search.SearchModule;
import com.zalviren.carbon.dagger.controller.home.events.search.SearchSubComponent;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.view.home.pages.events.list.EventListFragment;

import java.util.ArrayList;

/**
 * Base of the two result lists of the event search. The search screen hands every result to both
 * lists with setSearchResult; each presenter keeps the events its list is for. A result that comes
 * before the list's view exists is shown once it does.
 */
public abstract class SearchResultListFragment extends EventListFragment<SearchResultView, SearchResultPresenter>
        implements SearchResultView {

    private SearchSubComponent searchSubComponent;
    private ArrayList<Event> searchResult;
    private boolean isViewReady;

    @Override
    protected SearchResultView initBaseView() {
        return this;
    }

    @Override
    protected int initNoDataTextResId() {
        return R.string.events_search_no_data;
    }

    @Override
    protected boolean isPullToRefreshEnabled() {
        return false;
    }

    @Override
    protected void inject(EventsSubComponent eventsSubComponent) {
        if (searchSubComponent == null) {
            searchSubComponent = eventsSubComponent.createSearchSubComponent(new SearchModule());
        }
        inject(searchSubComponent);
    }

    protected abstract void inject(SearchSubComponent searchSubComponent);

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewReady = true;
        if (searchResult != null) {
            presenter.fillSearchResult(searchResult);
        }
    }

    /**
     * @param searchResult the events found, or null when nothing is searched, which empties the
     *                     list without the no-result message
     */
    public void setSearchResult(ArrayList<Event> searchResult) {
        this.searchResult = searchResult;
        if (isViewReady) {
            if (searchResult != null) {
                presenter.fillSearchResult(searchResult);
            } else {
                listadapter.swapItems(new ArrayList<>());
                onContentState();
            }
        }
    }

    @Override
    public void onRetry() {
        // The list only sorts what the search found, so a retry sorts it again.
        if (searchResult != null) {
            presenter.fillSearchResult(searchResult);
        }
    }

    @Override
    public void onDestroyView() {
        isViewReady = false;
        super.onDestroyView();
    }

    protected void setSearchSubComponent(SearchSubComponent searchSubComponent) {
        this.searchSubComponent = searchSubComponent;
    }

    /**
     * Builder of the result lists; they share the search screen's subcomponent.
     */
    public abstract static class Builder<B extends Builder<B, F>, F extends SearchResultListFragment>
            extends EventListFragment.Builder<B, F> {

        private SearchSubComponent searchSubComponent;

        @SuppressWarnings("unchecked")
        public B searchSubComponent(SearchSubComponent searchSubComponent) {
            this.searchSubComponent = searchSubComponent;
            return (B) this;
        }

        @Override
        public F build() {
            F fragment = super.build();
            fragment.setSearchSubComponent(searchSubComponent);
            return fragment;
        }
    }
}
