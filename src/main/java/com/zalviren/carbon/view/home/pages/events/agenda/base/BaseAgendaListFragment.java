/*
 * Base fragment for agenda lists that creates an AgendaAdapter, asks the presenter for the
 * sessions of componentId once the view exists, and filters the list again whenever the sessions,
 * the day or the track selection change. Its Builder collects the sub-component, the selected day,
 * the component id and the initial track settings, and build() stores them through protected
 * setters. initRecyclerAdapter copies the stored values into the new adapter, after which the
 * adapter holds the live filter state. filterList shows the no-data or content state from the
 * filtered count and scrolls to the top.
 */
package com.zalviren.carbon.view.home.pages.events.agenda.base;

import android.os.Bundle;
import android.view.View;
import android.widget.Filter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaSubComponent;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.entity.Track;
import com.zalviren.carbon.view.home.pages.events.agenda.adapter.AgendaAdapter;
import com.zalviren.carbon.view.home.pages.events.session.base.BaseSessionListFragment;
import com.drarerex.frame.model.Day;
import com.drarerex.frame.provider.helper.BreadcrumbHelper;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import java.util.ArrayList;

public abstract class BaseAgendaListFragment<BaseAgendaListViewType extends BaseAgendaListView, BaseAgendaListPresenterType extends BaseAgendaListPresenter<BaseAgendaListViewType>>
        extends BaseSessionListFragment<AgendaAdapter, BaseAgendaListViewType, BaseAgendaListPresenterType> {

    protected AgendaSubComponent agendaSubComponent;

    @BindView(R.id.multiStateFrameLayout)
    protected MultiStateFrameLayout multiStateFrameLayout;
    /**
     * selectedDay and the three track fields below are only read when the adapter is created;
     * later changes go straight to the adapter.
     */
    private Day selectedDay;
    private ArrayList<Track> trackList = new ArrayList<>();
    protected long componentId;
    private boolean isTrackAvailable;
    private boolean isNoTrackActive;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_agenda_list;
    }

    @Override
    protected AgendaAdapter initRecyclerAdapter() {
        // timezone is shared with the adapter, so its date formatting and day matching use the
        // same zone.
        AgendaAdapter adapter = new AgendaAdapter(openSessionDetailClickListener, joinSessionClickListener, timezone);
        adapter.setTrackAvailable(isTrackAvailable);
        adapter.setNoTrackActive(isNoTrackActive);
        // The adapter keeps only the selected tracks of this list.
        adapter.setTrackList(trackList);
        adapter.setActiveDay(selectedDay);
        return adapter;
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        multiStateFrameLayout.setNoDataIcon(-1);
        return multiStateFrameLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // componentId must already be set by the Builder, since the fetch starts here.
        presenter.executeFetchingSessionList(componentId, timezone);
    }

    @Override
    public void fillItemList(ArrayList<Session> itemList) {
        super.fillItemList(itemList);
        // Applies the day and track filter to the newly filled list; without this call the full
        // unfiltered list would stay shown.
        filterList();
    }

    protected final synchronized void filterList() {
        // android.widget.Filter filters on a worker thread and calls the listener on the main
        // thread; the listener reads listadapter.getItemCount() and not the reported size.
        listadapter.getFilter().filter("", new Filter.FilterListener() {
            @Override
            public void onFilterComplete(int size) {
                try {
                    int count = listadapter.getItemCount();
                    Logger.d(TAG, "onFilterComplete() called with: size = [" + count + "] count = [" + size + "]");
                    // An empty result, including one where every entry was filtered out, shows the
                    // no-data state.
                    if (count <= 0) {
                        onNoDataState();
                    } else {
                        onContentState();
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        if (layoutManager instanceof LinearLayoutManager) {
                            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(0, 0);
                        } else {
                            layoutManager.scrollToPosition(0);
                        }
                    }
                } catch (NullPointerException e) {
                    BreadcrumbHelper.e(TAG, "onFilterComplete: ", e);
                }
            }
        });
    }

    /**
     * Turns day selection on again even if it was off, and keeps the day in selectedDay so a new
     * adapter starts with it.
     */
    public void setCurrentDay(Day day) {
        this.selectedDay = day;
        listadapter.setDaySelectionActive(true);
        listadapter.setActiveDay(day);
        filterList();
    }

    public void setTrackList(ArrayList<Track> trackList) {
        // Only the adapter's list changes; the fragment's trackList field keeps the Builder's
        // value.
        listadapter.setTrackList(trackList);
        filterList();
    }

    public boolean isTrackAvailable() {
        return listadapter.isTrackAvailable();
    }

    /**
     * Doesn't filter again; the change takes effect on the next filterList call, such as from
     * setTrackList or setCurrentDay.
     */
    public void setTrackAvailable(boolean trackAvailable) {
        listadapter.setTrackAvailable(trackAvailable);
    }

    public boolean isNoTrackActive() {
        return listadapter.isNoTrackActive();
    }

    /**
     * Like setTrackAvailable, the list isn't filtered again until filterList runs.
     */
    public void setNoTrackActive(boolean noTrackActive) {
        listadapter.setNoTrackActive(noTrackActive);
    }

    public ArrayList<Track> getTrackList() {
        return listadapter.getTrackList();
    }

    public int getItemCount() {
        return listadapter.getItemCount();
    }

    public ArrayList<Session> getWholeItemList() {
        // A new list, so callers can't change the adapter's whole list by adding or removing
        // entries.
        return new ArrayList<>(listadapter.getWholeItemList());
    }

    protected void setAgendaSubComponent(AgendaSubComponent agendaSubComponent) {
        this.agendaSubComponent = agendaSubComponent;
    }

    protected void setSelectedDay(Day selectedDay) {
        this.selectedDay = selectedDay;
    }

    protected void setComponentId(long componentId) {
        this.componentId = componentId;
    }

    protected void setBuilderTrackList(ArrayList<Track> trackList) {
        this.trackList = trackList;
    }

    protected void setBuilderTrackAvailable(boolean isTrackAvailable) {
        this.isTrackAvailable = isTrackAvailable;
    }

    protected void setBuilderNoTrackActive(boolean isNoTrackActive) {
        this.isNoTrackActive = isNoTrackActive;
    }

    /**
     * The unchecked casts to BuilderType let each setter return the subclass builder, so chained
     * calls keep the subclass's own methods.
     */
    @SuppressWarnings("unchecked")
    public static abstract class Builder<BuilderType extends Builder, FragmentType extends BaseAgendaListFragment>
            extends BaseSessionListFragment.Builder<BuilderType, FragmentType> {
        private AgendaSubComponent agendaSubComponent;
        private Day selectedDay;
        protected long componentId;
        private ArrayList<Track> trackList = new ArrayList<>();
        private boolean isTrackAvailable;
        private boolean isNoTrackActive;

        public BuilderType agendaSubComponent(AgendaSubComponent agendaSubComponent) {
            this.agendaSubComponent = agendaSubComponent;
            return (BuilderType) this;
        }

        public BuilderType selectedDay(Day selectedDay) {
            this.selectedDay = selectedDay;
            return (BuilderType) this;
        }

        public BuilderType componentId(long componentId) {
            this.componentId = componentId;
            return (BuilderType) this;
        }

        public BuilderType trackList(ArrayList<Track> trackList) {
            this.trackList = trackList;
            return (BuilderType) this;
        }

        public BuilderType trackAvailable(boolean isTrackAvailable) {
            this.isTrackAvailable = isTrackAvailable;
            return (BuilderType) this;
        }

        public BuilderType noTrackActive(boolean isNoTrackActive) {
            this.isNoTrackActive = isNoTrackActive;
            return (BuilderType) this;
        }

        @Override
        public FragmentType build() {
            // The setters below only store values on the fragment; they reach the adapter once
            // initRecyclerAdapter runs.
            BaseAgendaListFragment fragment = super.build();
            fragment.setAgendaSubComponent(agendaSubComponent);
            fragment.setSelectedDay(selectedDay);
            fragment.setComponentId(componentId);
            fragment.setBuilderTrackList(trackList);
            fragment.setBuilderTrackAvailable(isTrackAvailable);
            fragment.setBuilderNoTrackActive(isNoTrackActive);
            return (FragmentType) fragment;
        }

    }

}
