/*
 * Lists one event's search history in a RecyclerView wrapped in a multi-state layout. The Builder
 * copies the event id and the click listener into the fragment. The base list fragment then asks
 * this class for its layout, views, adapter and presenter. Once the view exists, the presenter is
 * told to load the history of that event. The presenter delivers results through fillItemList, and
 * taps on rows reach the listener through SearchHistoryAdapter.
 */
package com.zalviren.carbon.view.home.pages.events.landing.search.history;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.SearchHistory;
import com.zalviren.carbon.view.home.pages.events.landing.search.history.adapter.SearchHistoryAdapter;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.list.BaseListFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

/**
 * The queries searched before in an event, latest first, shown by the event search while its box
 * is empty. A tapped query goes to the click listener given to the Builder.
 */
public class GlobalSearchHistoryFragment extends BaseListFragment<SearchHistory, RecyclerView, SearchHistoryAdapter,
        GlobalSearchHistoryView, GlobalSearchHistoryPresenter> implements GlobalSearchHistoryView {

    /**
     * Set in onBindView before super.onBindView runs, so they are ready if the base binding asks
     * for them through initRecyclerView or initMultiStateLayout.
     */
    private RecyclerView recyclerView;
    private MultiStateFrameLayout multiStateSearchHistory;

    /**
     * Written only by Builder.build; a fragment made any other way keeps 0 and a null listener.
     */
    private long eventId;
    private BaseRecyclerAdapter.ItemClickListener<SearchHistory> itemClickListener;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_search_history;
    }

    @Override
    protected View onBindView(View root) {
        recyclerView = root.findViewById(R.id.recycler_search_history);
        multiStateSearchHistory = root.findViewById(R.id.multi_state_search_history);
        return super.onBindView(root);
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        multiStateSearchHistory.setNoDataIcon(-1);
        multiStateSearchHistory.setNoDataText(R.string.search_history_no_data);
        return multiStateSearchHistory;
    }

    @Override
    protected RecyclerView initRecyclerView() {
        return recyclerView;
    }

    @Override
    protected SearchHistoryAdapter initRecyclerAdapter() {
        // The listener is read when the adapter is created, so it must already be set by the
        // Builder; a later change to the field does not reach the adapter.
        return new SearchHistoryAdapter(itemClickListener);
    }

    @Override
    protected GlobalSearchHistoryPresenter initPresenter() {
        // Created directly rather than injected, so each fragment gets its own presenter, and with
        // it its own Realm from attachView.
        return new GlobalSearchHistoryPresenterImpl();
    }

    @Override
    protected GlobalSearchHistoryView initBaseView() {
        return this;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Runs after the base setup; executeSearchHistory uses the Realm opened in the presenter's
        // attachView, so the presenter must already be attached here.
        super.onViewCreated(view, savedInstanceState);
        presenter.executeSearchHistory(eventId);
    }

    /**
     * Collects the event id and the listener, then copies them into the fragment that
     * super.build() returns.
     */
    public static class Builder extends BaseFragment.CoreBuilder<Builder, GlobalSearchHistoryFragment> {

        private long eventId;
        private BaseRecyclerAdapter.ItemClickListener<SearchHistory> itemClickListener;

        public Builder eventId(long eventId) {
            this.eventId = eventId;
            return this;
        }

        public Builder itemItemClickListener(BaseRecyclerAdapter.ItemClickListener<SearchHistory> itemClickListener) {
            this.itemClickListener = itemClickListener;
            return this;
        }

        @Override
        protected Class<GlobalSearchHistoryFragment> initClass() {
            return GlobalSearchHistoryFragment.class;
        }

        @Override
        public GlobalSearchHistoryFragment build() {
            // The base builder creates the instance; the two fields are set on it afterwards,
            // before it is handed back.
            GlobalSearchHistoryFragment fragment = super.build();
            fragment.eventId = eventId;
            fragment.itemClickListener = itemClickListener;
            return fragment;
        }
    }
}
