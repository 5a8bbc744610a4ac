/*
 * Shows a toolbar screen with back navigation that lists the sessions and items handed to it, each
 * list shown by child list fragments. Builder.build creates the fragment and copies every
 * configured value in through protected setters. onViewCreated then places one session fragment in
 * its container and one item fragment per id group in a linear container. If both lists are empty
 * it navigates back at once. The map sub component comes from the Builder, or is created lazily
 * from the event landing sub component when initDagger injects.
 */
package com.zalviren.carbon.view.home.pages.events.map;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.customdetail.CustomItemDetailModule;
import com.zalviren.carbon.dagger.controller.home.events.customdetail.CustomItemDetailSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.customlist.CustomListModule;
import com.zalviren.carbon.dagger.controller.home.events.map.MapModule;
import com.zalviren.carbon.dagger.controller.home.events.map.MapSubComponent;
import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.provider.helper.ListItemHelper;
import com.zalviren.carbon.view.home.pages.events.customdetail.itemlist.ItemListFragment;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.zalviren.carbon.view.home.pages.events.session.SessionListFragment;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.SimpleToolbarFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class MapListToolbarFragment extends SimpleToolbarFragment {
    /**
     * The lists start empty, so a Builder that sets neither list leads to navigating back in
     * onViewCreated.
     */
    private ArrayList<Session> sessionList = new ArrayList<>();
    private ArrayList<Item> itemList = new ArrayList<>();
    private String timezone;
    private long eventId;
    private String title;
    /**
     * Either set by the Builder or created on the first getMapSubComponent call.
     */
    private MapSubComponent mapSubComponent;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_map_list_toolbar;
    }

    @Override
    protected String initToolbarTitle() {
        return title;
    }

    @Override
    protected int initNavigationIconRes() {
        return R.drawable.ic_arrow_back;
    }

    @Override
    public void onNavigationClick() {
        // The same back path is used when there is nothing to list.
        getBaseActivity().onBackPressed();
    }

    /* ------------------------------------ Dagger ------------------------------------ */

    @Override
    protected void initDagger() {
        super.initDagger();

        // Injection goes through the getter, so a null value from the Builder falls back to a sub
        // component built from the landing fragment.
        getMapSubComponent().inject(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The lists are read only here, so setting them after the view exists changes nothing on
        // screen.
        boolean isSessionListNotEmpty = ListUtils.isListNotEmpty(sessionList);
        boolean isItemListNotEmpty = ListUtils.isListNotEmpty(itemList);

        // Each non-empty list is filled on its own: two sessions and no items fill only the
        // session container, while no sessions and no items go back.
        if (isSessionListNotEmpty || isItemListNotEmpty) {
            if (isSessionListNotEmpty) {
                fillSessionList();
            }
            if (isItemListNotEmpty) {
                fillItemList();
            }
        } else {
            onNavigationClick();
        }
    }

    private void fillSessionList() {
        if (ListUtils.isListNotEmpty(sessionList)) {
            // The copy gives the child its own list, so later changes to sessionList do not reach
            // it.
            ArrayList<Session> sessionListRef = new ArrayList<>(sessionList);
            // The child runs as an insider with animation off and uses the outer map-list frame as
            // its parent base container.
            SessionListFragment fragment = new SessionListFragment.Builder()
                    .customItemDetailSubComponent(createCustomItemDetail())
                    .sessionList(sessionListRef)
                    .isInsider(true)
                    .isAnimationActive(false)
                    .timezone(timezone)
                    .eventId(eventId)
                    .parentBaseContainerId(R.id.frame_map_list_outer)
                    .build();

            // Replacing keeps at most one session fragment in its container.
            replaceFragment(R.id.frame_map_list_session, fragment);
        }
    }

    private void fillItemList() {
        if (ListUtils.isListNotEmpty(itemList)) {
            // Items are split into groups keyed by a Long id, and the LinkedHashMap keeps the
            // order in which the helper inserted the groups, so the child fragments appear in that
            // order.
            LinkedHashMap<Long, List<Item>> sameDayItemList = ListItemHelper.separateItemListById(itemList);
            for (Long categoryId : sameDayItemList.keySet()) {
                List<Item> sameDayItems = sameDayItemList.get(categoryId);
                // Empty groups are skipped, so no blank child fragment is added.
                if (ListUtils.isListNotEmpty(sameDayItems)) {
                    ArrayList<Item> itemListRef = new ArrayList<>(sameDayItems);
                    // Each group gets its own child fragment and a sub component from a separate
                    // createCustomItemDetail call.
                    ItemListFragment fragment = new ItemListFragment.Builder()
                            .customItemDetailSubComponent(createCustomItemDetail())
                            .isInsider(true)
                            .isAnimationActive(false)
                            .itemList(itemListRef)
                            .timezone(timezone)
                            .eventId(eventId)
                            .parentBaseContainerId(R.id.frame_map_list_outer)
                            .build();

                    // Adding rather than replacing stacks the groups, so three groups give three
                    // fragments in linear_list.
                    addFragment(R.id.linear_list, fragment);
                }
            }
        }
    }

    /**
     * Creates the custom item detail sub component passed to the child list fragments.
     */
    private CustomItemDetailSubComponent createCustomItemDetail() {
        // Each call builds the chain from the landing sub component with new modules, so each
        // child fragment gets its own instance.
        return EventLandingFragment.getEventLandingSubComponent()
                .createCustomListSubComponent(new CustomListModule())
                .createCustomItemDetailSubComponent(new CustomItemDetailModule());
    }

    /* ------------------------------------ Setter & Getter ------------------------------------ */

    protected void setMapSubComponent(MapSubComponent mapSubComponent) {
        this.mapSubComponent = mapSubComponent;
    }

    private MapSubComponent getMapSubComponent() {
        // Lazy fallback for when the Builder supplied no sub component.
        if (mapSubComponent == null) {
            mapSubComponent = EventLandingFragment.getEventLandingSubComponent()
                    .createMapSubComponent(new MapModule());
        }
        return mapSubComponent;
    }

    /**
     * These setters are called by Builder.build before the fragment is shown, and onViewCreated
     * reads the values they set.
     */
    protected void setSessionList(ArrayList<Session> sessionList) {
        this.sessionList = sessionList;
    }

    protected void setItemList(ArrayList<Item> itemList) {
        this.itemList = itemList;
    }

    protected void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    protected void setEventId(long eventId) {
        this.eventId = eventId;
    }

    protected void setTitle(String title) {
        this.title = title;
    }

    /* ------------------------------------ Builder ------------------------------------ */

    public static class Builder extends BaseFragment.CoreBuilder<Builder, MapListToolbarFragment> {
        /**
         * Defaults: empty lists, eventId 0, and null for the title, timezone and sub component,
         * where null makes the fragment create its own sub component.
         */
        private ArrayList<Session> sessionList = new ArrayList<>();
        private ArrayList<Item> itemList = new ArrayList<>();
        private String timezone;
        private long eventId;
        private String title;
        private MapSubComponent mapSubComponent;

        public Builder mapSubComponent(MapSubComponent mapSubComponent) {
            this.mapSubComponent = mapSubComponent;
            return this;
        }

        public Builder sessionList(ArrayList<Session> sessionList) {
            this.sessionList = sessionList;
            return this;
        }

        public Builder itemList(ArrayList<Item> itemList) {
            this.itemList = itemList;
            return this;
        }

        public Builder timezone(String timezone) {
            this.timezone = timezone;
            return this;
        }

        public Builder eventId(long eventId) {
            this.eventId = eventId;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        @Override
        protected Class<MapListToolbarFragment> initClass() {
            return MapListToolbarFragment.class;
        }

        @Override
        public MapListToolbarFragment build() {
            // The instance comes from the base builder using initClass, and the values are copied
            // into it afterwards.
            MapListToolbarFragment fragment = super.build();
            // A null sub component is passed through as it is, and getMapSubComponent later
            // replaces it.
            fragment.setMapSubComponent(mapSubComponent);
            fragment.setSessionList(sessionList);
            fragment.setItemList(itemList);
            fragment.setTimezone(timezone);
            fragment.setEventId(eventId);
            fragment.setTitle(title);
            return fragment;
        }
    }
}
