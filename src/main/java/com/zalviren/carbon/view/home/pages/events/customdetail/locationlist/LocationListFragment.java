/*
 * Shows a list of Region objects in a RecyclerView under a fixed location title. A tap only passes
 * the region and this fragment's event id to the presenter's fetchMapDetail. openMapDetail,
 * declared by the LocationListView interface this fragment implements, pushes a MapToolbarFragment
 * for a chosen map and region into the parent container. The nested Builder passes the region
 * list, event id and any Dagger subcomponents to the fragment through setters. initDagger injects
 * through whichever subcomponent was supplied, and builds one from the event landing subcomponent
 * when none was.
 */
package com.zalviren.carbon.view.home.pages.events.customdetail.locationlist;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaModule;
import com.zalviren.carbon.dagger.controller.home.events.agendadetail.AgendaDetailModule;
import com.zalviren.carbon.dagger.controller.home.events.agendadetail.AgendaDetailSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.customdetail.CustomItemDetailModule;
import com.zalviren.carbon.dagger.controller.home.events.customdetail.CustomItemDetailSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.customlist.CustomListModule;
import com.zalviren.carbon.model.entity.Map;
import com.zalviren.carbon.model.entity.Region;
import com.zalviren.carbon.view.home.pages.events.customdetail.locationlist.adapter.LocationListAdapter;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.zalviren.carbon.view.home.pages.events.map.MapToolbarFragment;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.list.BaseListFragment;

import java.util.ArrayList;

import javax.inject.Inject;

public class LocationListFragment
        extends BaseListFragment<Region, RecyclerView, LocationListAdapter,
        LocationListView, LocationListPresenter>
        implements LocationListView {

    @BindView(R.id.list)
    protected RecyclerView recyclerView;

    @BindView(R.id.text_title)
    protected TextView textTitle;

    @Inject
    protected LocationListPresenter presenter;

    private CustomItemDetailSubComponent customItemDetailSubComponent;

    private AgendaDetailSubComponent agendaDetailSubComponent;

    /**
     * Starts empty so the adapter always gets a list. setRegionList replaces the reference, so it
     * has to run before initRecyclerAdapter for the adapter to see it.
     */
    private ArrayList<Region> regionList = new ArrayList<>();

    /**
     * Sent to the presenter along with each tapped region. It stays 0 unless the Builder sets it.
     */
    private long eventId;

    @Override
    protected RecyclerView initRecyclerView() {
        return recyclerView;
    }

    @Override
    protected LocationListAdapter initRecyclerAdapter() {
        return new LocationListAdapter(regionList, new BaseRecyclerAdapter.ItemClickListener<Region>() {
            @Override
            public void onItemClicked(Region region) {
                Logger.d(TAG, "onItemClicked() called with: region = [" + region + "]");

                // The listener opens nothing itself and leaves that to the presenter.
                presenter.fetchMapDetail(eventId, region);
            }
        });
    }

    @Override
    protected LocationListPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_custom_detail_list;
    }

    @Override
    protected void initDagger() {
        super.initDagger();

        // The first and last branches both inject through the custom-detail subcomponent; in the
        // last one the getter has to create it first. The agenda subcomponent is used only when it
        // alone was supplied.
        if (customItemDetailSubComponent != null) {
            getCustomItemDetailSubComponent().inject(this);
        } else if (agendaDetailSubComponent != null) {
            getAgendaDetailSubComponent().inject(this);
        } else {
            getCustomItemDetailSubComponent().inject(this);
        }
    }

    /**
     * Built lazily through a new CustomListSubComponent and stored in the field, so repeated calls
     * reuse the same instance.
     */
    protected final CustomItemDetailSubComponent getCustomItemDetailSubComponent() {
        if (customItemDetailSubComponent == null) {
            customItemDetailSubComponent
                    = EventLandingFragment.getEventLandingSubComponent()
                    .createCustomListSubComponent(new CustomListModule())
                    .createCustomItemDetailSubComponent(new CustomItemDetailModule());
        }
        return customItemDetailSubComponent;
    }

    /**
     * Built lazily through a new agenda subcomponent and stored in the field, in the same way as
     * the custom-detail one.
     */
    protected final AgendaDetailSubComponent getAgendaDetailSubComponent() {
        if (agendaDetailSubComponent == null) {
            agendaDetailSubComponent
                    = EventLandingFragment.getEventLandingSubComponent()
                    .createAgendaSubComponent(new AgendaModule())
                    .createAgendaDetailSubComponent(new AgendaDetailModule());
        }
        return agendaDetailSubComponent;
    }

    @Override
    protected View postCreateView(View view) {
        view = super.postCreateView(view);
        // The title is always the location string, whatever regions are listed.
        textTitle.setText(ResourceHelper.getStringById(R.string.location));
        return view;
    }

    @Override
    public void openMapDetail(long componentId, Region region, Map selectedMap, long eventId, String timezone) {
        // The map fragment gets the eventId parameter, not this fragment's field, along with the
        // event landing subcomponent itself. selectedMap and region are dereferenced for their
        // ids, so neither may be null.
        addFragmentToParent(
                parentBaseContainerId,
                new MapToolbarFragment.Builder()
                        .eventLandingSubComponent(EventLandingFragment.getEventLandingSubComponent())
                        .componentId(componentId)
                        .eventId(eventId)
                        .timezone(timezone)
                        .selectedMapId(selectedMap.getId())
                        .selectedRegionId(region.getId())
                        .build());
    }

    protected void setCustomItemDetailSubComponent(CustomItemDetailSubComponent customItemDetailSubComponent) {
        this.customItemDetailSubComponent = customItemDetailSubComponent;
    }

    protected void setAgendaDetailSubComponent(AgendaDetailSubComponent agendaDetailSubComponent) {
        this.agendaDetailSubComponent = agendaDetailSubComponent;
    }

    protected void setRegionList(ArrayList<Region> regionList) {
        // Stores the reference as given. Unlike the item list builder, nothing here orders the
        // regions.
        this.regionList = regionList;
    }

    protected void setEventId(long eventId) {
        this.eventId = eventId;
    }

    @Override
    protected LocationListView initBaseView() {
        return this;
    }

    /**
     * Every value is optional. The defaults are an empty region list, null subcomponents and event
     * id 0.
     */
    public static class Builder extends BaseFragment.CoreBuilder<Builder, LocationListFragment> {

        private CustomItemDetailSubComponent customItemDetailSubComponent;

        private AgendaDetailSubComponent agendaDetailSubComponent;

        private ArrayList<Region> regionList = new ArrayList<>();

        private long eventId;

        public Builder customItemDetailSubComponent(CustomItemDetailSubComponent customItemDetailSubComponent) {
            this.customItemDetailSubComponent = customItemDetailSubComponent;
            return this;
        }

        public Builder regionList(ArrayList<Region> regionList) {
            this.regionList = regionList;
            return this;
        }

        public Builder agendaDetailSubComponent(AgendaDetailSubComponent agendaDetailSubComponent) {
            this.agendaDetailSubComponent = agendaDetailSubComponent;
            return this;
        }

        public Builder eventId(long eventId) {
            this.eventId = eventId;
            return this;
        }

        @Override
        protected Class<LocationListFragment> initClass() {
            return LocationListFragment.class;
        }

        @Override
        public LocationListFragment build() {
            // The values are set on the instance that super.build() returns, after it has been
            // created.
            LocationListFragment fragment = super.build();
            fragment.setCustomItemDetailSubComponent(customItemDetailSubComponent);
            fragment.setRegionList(regionList);
            fragment.setAgendaDetailSubComponent(agendaDetailSubComponent);
            fragment.setEventId(eventId);
            return fragment;
        }
    }
}
