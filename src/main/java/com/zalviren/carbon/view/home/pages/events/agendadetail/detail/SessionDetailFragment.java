/*
 * Shows one agenda session in a fragment: its date and hours in the event's timezone, an HTML
 * overview, tracks as a horizontal tag list, the first region as a location that can lead to a
 * map, and a rating row. The session, timezone, event id and Dagger subcomponent are set through
 * the Builder before the fragment is attached, and onViewCreated hands the session to setupView.
 * Items and property groups are shown by adding nested ItemListFragment and PropertyListFragment
 * children into one container. Their tags are kept in detailFragmentTagList so the next setupView
 * can remove them before adding new ones. openMapDetail, exposed to the presenter through the view
 * interface, adds the map screen to the parent container.
 */
package com.zalviren.carbon.view.home.pages.events.agendadetail.detail;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaModule;
import com.zalviren.carbon.dagger.controller.home.events.agendadetail.AgendaDetailModule;
import com.zalviren.carbon.dagger.controller.home.events.agendadetail.AgendaDetailSubComponent;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.Map;
import com.zalviren.carbon.model.entity.PropertyGroup;
import com.zalviren.carbon.model.entity.Region;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.provider.helper.ListItemHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.widget.RatingRowView;
import com.zalviren.carbon.view.home.pages.events.customdetail.itemlist.ItemListFragment;
import com.zalviren.carbon.view.home.pages.events.customdetail.property.PropertyListFragment;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.zalviren.carbon.view.home.pages.events.map.MapToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.session.adapter.tag.adapter.TagAdapter;
import com.zalviren.carbon.view.rating.RatingDetailActivity;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.provider.utils.DateHelper;
import com.drarerex.frame.provider.utils.FragmentTransactionUtil;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.DescriptionView;
import com.drarerex.frame.view.activity.BaseActivity;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.inject.Inject;

public class SessionDetailFragment extends BaseFragment<SessionDetailView, SessionDetailPresenter>
        implements SessionDetailView {

    @BindView(R.id.multiStateFrameLayout_session_detail)
    protected MultiStateFrameLayout multiStateFrameLayout;

    @BindView(R.id.session_date)
    protected TextView textDate;

    @BindView(R.id.session_hour)
    protected TextView textHour;

    @BindView(R.id.session_location)
    protected TextView textLocation;

    @BindView(R.id.linear_session_description)
    protected LinearLayout linearDescription;

    @BindView(R.id.description_view)
    protected DescriptionView descriptionView;

    @BindView(R.id.linear_tags)
    protected LinearLayout linearTrackList;

    @BindView(R.id.recycler_track_list)
    protected RecyclerView recyclerTrackList;

    @BindView(R.id.rating_view)
    protected RatingRowView ratingRowView;

    @Inject
    protected SessionDetailPresenter presenter;

    @Inject
    protected OpenUriProvider openUriProvider;

    private AgendaDetailSubComponent agendaDetailSubComponent;
    /**
     * Session being shown. It is set by the Builder and assigned again each time setupView runs.
     */
    private Session session;
    /**
     * Timezone id used to format every displayed time. It is also passed on to nested item lists
     * and to the map screen.
     */
    private String timezone;
    private long eventId;
    /**
     * Tags of the child fragments added by the last setupView, in the order they were added. Its
     * size is also returned as the back-stack limit.
     */
    private List<String> detailFragmentTagList = new ArrayList<>();

    /**
     * Collects the fragment's values and copies them onto the new instance in build, through the
     * fragment's setters, after the base builder has created it.
     */
    public static class Builder extends BaseFragment.CoreBuilder<Builder, SessionDetailFragment> {
        private AgendaDetailSubComponent agendaDetailSubComponent;
        private Session session;
        private String timezone;
        private long eventId;

        public Builder agendaDetailSubComponent(AgendaDetailSubComponent agendaDetailSubComponent) {
            this.agendaDetailSubComponent = agendaDetailSubComponent;
            return this;
        }

        public Builder session(Session session) {
            this.session = session;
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

        @Override
        protected Class<SessionDetailFragment> initClass() {
            return SessionDetailFragment.class;
        }

        @Override
        public SessionDetailFragment build() {
            final SessionDetailFragment fragment = super.build();
            fragment.setAgendaDetailSubComponent(agendaDetailSubComponent);
            fragment.setSession(session);
            fragment.setTimezone(timezone);
            fragment.setEventId(eventId);
            return fragment;
        }
    }

    @Override
    protected SessionDetailPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_session_detail;
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        return multiStateFrameLayout;
    }

    @Override
    public int initBackStackCountLimitOnBackPress() {
        // The limit equals the number of nested detail fragments currently tracked, so a session
        // with two item groups and one property group gives 3.
        return detailFragmentTagList.size();
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // Injection happens here, so presenter and openUriProvider stay null until initDagger has
        // run.
        getAgendaDetailSubComponent().inject(this);
    }

    /**
     * Built lazily when the Builder supplied no subcomponent, by chaining from the event landing
     * subcomponent through a new AgendaModule and AgendaDetailModule. The result is stored in the
     * field, so addItemListFragment and fillPropertyGroupList, which read the field directly, see
     * it once this getter has run.
     */
    private AgendaDetailSubComponent getAgendaDetailSubComponent() {
        if (agendaDetailSubComponent == null) {
            agendaDetailSubComponent = EventLandingFragment
                    .getEventLandingSubComponent()
                    .createAgendaSubComponent(new AgendaModule())
                    .createAgendaDetailSubComponent(new AgendaDetailModule());
        }
        return agendaDetailSubComponent;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupView(session);
    }

    /**
     * Order matters here. Old child fragments are removed first, otherwise a second call would
     * stack new item and property fragments below the earlier ones. The content state is shown
     * only after every section is filled.
     */
    private void setupView(Session session) {
        this.session = session;
        removePreviouslyAddedDetailFragmentList();

        fillSessionDetail(session);

        // Item Overview
        fillItemOverview(session);
        // Track List
        fillTrackList(session);
        // region
        fillRegionList(session);
        // Item List
        fillItemList(session);
        // Property Group List
        fillPropertyGroupList(session);

        fillRatingView(session);

        onContentState();
    }

    /**
     * All removals go into one transaction, whose animation is taken from the first tag that still
     * resolves to a fragment. Tags with no fragment are skipped, and if none resolve, nothing is
     * committed.
     */
    private void removePreviouslyAddedDetailFragmentList() {
        FragmentManager fragmentManager = getChildFragmentManager();
        if (ListUtils.isListNotEmpty(detailFragmentTagList)) {
            int length = detailFragmentTagList.size();
            FragmentTransaction animationTransaction = null;
            for (int position = 0; position < length; position++) {
                Fragment fragment = fragmentManager.findFragmentByTag(detailFragmentTagList.get(position));
                if (fragment != null) {
                    if (animationTransaction == null) {
                        animationTransaction = FragmentTransactionUtil.animation(fragmentManager, fragment);
                    }
                    animationTransaction.remove(fragment);
                }
            }
            if (animationTransaction != null) {
                // commitNow runs the removal synchronously, so it completes before setupView adds
                // the new children. Allowing state loss keeps the commit from throwing after the
                // state has been saved.
                animationTransaction.commitNowAllowingStateLoss();
            }
        }
        // The list is cleared even when no fragment was found, so stale tags never carry over to
        // the next call.
        detailFragmentTagList.clear();
    }

    private void fillSessionDetail(Session session) {
        // Formats the start as weekday, month name and day, in the event's timezone rather than
        // the device's.
        textDate.setText(DateHelper.getDateAsString(session.getStartTime(),
                "EEEE, MMMM d",
                timezone));
        // Start and end hours are formatted separately and inserted into the session-card hour
        // string resource.
        textHour.setText(ResourceHelper.getStringById(R.string.event_session_card_hour,
                DateHelper.getDateAsString(session.getStartTime(),
                        "h:mm aaa",
                        timezone),
                DateHelper.getDateAsString(session.getEndTime(),
                        "h:mm aaa",
                        timezone)));
    }

    private void fillItemOverview(Session session) {
        String overView = session.getOverview();
        // An empty or null overview hides the whole description block instead of loading an empty
        // page.
        if (TextUtilsFrame.isNotEmpty(overView)) {
            linearDescription.setVisibility(View.VISIBLE);

            // Set descriptionView
            descriptionView.setDescriptionBackgroundColor(R.color.white);
            // Links tapped inside the HTML are routed to openUriProvider instead of loading in the
            // embedded WebView.
            descriptionView.setOverrideWebViewUrlCallback(new DescriptionView.OverrideWebViewUrlCallback() {
                @Override
                public void overrideUrl(WebView webView, String url) {
                    Logger.d(TAG, "overrideUrl() called with: webView = [" + webView + "], url = [" + url + "]");
                    openUriProvider.openUrl(url);
                }
            });
            descriptionView.loadDescription(overView);
        } else {
            linearDescription.setVisibility(View.GONE);
        }
    }

    private void fillTrackList(Session session) {
        List trackList = session.getTracks();
        if (ListUtils.isListNotEmpty(trackList)) {
            linearTrackList.setVisibility(View.VISIBLE);
            TagAdapter tagAdapter = new TagAdapter(true);
            // The adapter gets a new ArrayList copy of the tracks, so later changes to the
            // session's list don't alter the adapter's items.
            tagAdapter.swapItems(new ArrayList<>(trackList));
            recyclerTrackList.setLayoutManager(new LinearLayoutManager(getBaseActivity(),
                    LinearLayoutManager.HORIZONTAL,
                    false));
            recyclerTrackList.setAdapter(tagAdapter);
        } else {
            linearTrackList.setVisibility(View.GONE);
        }
    }

    /**
     * Only the first region is shown. The location is hidden if the list is empty, if the first
     * region is null, or if its name is empty.
     */
    private void fillRegionList(Session session) {
        List<Region> regionList = session.getRegions();
        if (ListUtils.isListNotEmpty(regionList)) {
            Region region = regionList.get(0);
            if (region != null) {
                String name = region.getName();
                if (TextUtilsFrame.isNotEmpty(name)) {
                    textLocation.setText(name);
                    // if the region has maps, let the location open the map detail
                    if (ListUtils.isListNotEmpty(region.getMapList())) {
                        textLocation.setCompoundDrawablesWithIntrinsicBounds(
                                ResourceHelper.getDrawable(R.drawable.ic_location),
                                null,
                                ResourceHelper.getDrawable(R.drawable.ic_chevron_end),
                                null);
                        textLocation.setBackgroundResource(R.drawable.ripple_white);
                        textLocation.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A tap asks the presenter to fetch the map detail for this event
                                // id and this region.
                                presenter.fetchMapDetail(eventId, region);
                            }
                        });
                    } else {
                        // Resets the end chevron, the background and the click listener, so a view
                        // reused for a region without maps is not left clickable.
                        textLocation.setCompoundDrawablesWithIntrinsicBounds(
                                ResourceHelper.getDrawable(R.drawable.ic_location),
                                null,
                                null,
                                null);
                        textLocation.setBackgroundColor(ResourceHelper.getColorIntById(R.color.white));
                        textLocation.setOnClickListener(null);
                    }
                    textLocation.setVisibility(View.VISIBLE);
                    // Returning here skips the final line that hides the location.
                    return;
                }
            }
        }
        textLocation.setVisibility(View.GONE);
    }

    @Override
    public void openMapDetail(long componentId, Region region, Map map, long eventId, String eventTimeZone) {
        // The map screen goes into the parent container rather than into this fragment, with the
        // map and region ids preselected.
        addFragmentToParent(parentBaseContainerId, new MapToolbarFragment.Builder()
                .eventLandingSubComponent(EventLandingFragment.getEventLandingSubComponent())
                .componentId(componentId)
                .eventId(eventId)
                .timezone(eventTimeZone)
                .selectedMapId(map.getId())
                .selectedRegionId(region.getId())
                .build());
    }

    /**
     * Copies the session's items out of Realm and adds one item list fragment per group.
     */
    private void fillItemList(Session session) {
        // Each id is queried separately. Ids with no stored item, or an item whose component is
        // not found, are dropped, so three ids with one missing item give two items.
        List<Long> itemIdList = session.getItemIds();
        if (ListUtils.isListNotEmpty(itemIdList)) {
            ArrayList<Item> itemList = new ArrayList<>();
            try (Realm realm = Realm.getDefaultInstance()) {
                int length = itemIdList.size();
                for (int position = 0; position < length; position++) {
                    Long id = itemIdList.get(position);
                    Item item = realm.where(Item.class)
                            .equalTo("id", id)
                            .findFirst();
                    // skip items without a component
                    if (item != null && item.getComponent(realm) != null) {
                        // Items are copied out of Realm because the instance closes at the end of
                        // the try block, and the copies are used after that.
                        itemList.add(RealmInteractorImpl.copyObjectProperties(realm, item));
                    }
                }
            }
            if (ListUtils.isListNotEmpty(itemList)) {
                // The LinkedHashMap keeps its key order, so fragments are added in the order
                // separateItemListById returns the groups. Empty groups add nothing.
                LinkedHashMap<Long, List<Item>> linkedHashMap = ListItemHelper.separateItemListById(itemList);
                for (Long integer : linkedHashMap.keySet()) {
                    List<Item> subItemList = linkedHashMap.get(integer);
                    if (ListUtils.isListNotEmpty(subItemList)) {
                        addItemListFragment(new ArrayList<>(subItemList));
                    }
                }
            }
        }
    }

    private void addItemListFragment(ArrayList<Item> subItemList) {
        ItemListFragment fragment = new ItemListFragment.Builder()
                .itemList(new ArrayList<>(subItemList))
                .isInsider(true)
                .isAnimationActive(false)
                .parentBaseContainerId(parentBaseContainerId)
                .agendaDetailSubComponent(agendaDetailSubComponent)
                .timezone(timezone)
                .eventId(eventId)
                .build();
        // The tag is recorded so removePreviouslyAddedDetailFragmentList can find this child on
        // the next setupView.
        detailFragmentTagList.add(BaseActivity.getFragmentTag(fragment));
        addFragment(R.id.linear_session_detail_inner, fragment);
        // Clearing the argument leaves the new fragment untouched, because its Builder was given
        // its own copy of the list.
        subItemList.clear();
    }

    private void fillPropertyGroupList(Session session) {
        List<PropertyGroup> propertyGroupList = session.getPropertyGroups();
        if (ListUtils.isListNotEmpty(propertyGroupList)) {
            int length = propertyGroupList.size();
            // Adds one PropertyListFragment per group, in list order, to the same container, after
            // any item lists.
            for (int position = 0; position < length; position++) {
                PropertyGroup propertyGroup = propertyGroupList.get(position);
                PropertyListFragment fragment = new PropertyListFragment.Builder()
                        .agendaDetailSubComponent(agendaDetailSubComponent)
                        .isInsider(true)
                        .isAnimationActive(false)
                        .propertyGroup(propertyGroup)
                        .build();
                detailFragmentTagList.add(BaseActivity.getFragmentTag(fragment));
                addFragment(R.id.linear_session_detail_inner, fragment);
            }
        }
    }

    private void fillRatingView(final Session session) {
        Component component = session.getComponent();
        // Without a component, the rating row's visibility is left as the layout set it.
        if (component != null) {
            boolean isRatingEnabled = component.isRatingsEnabled();
            ratingRowView.setVisibility(isRatingEnabled ? View.VISIBLE : View.GONE);
            if (isRatingEnabled) {
                // The average rating is shown only when the component enables it. The count is
                // always set, cast from its stored type to int.
                boolean isRatingBarEnabled = component.isShowAverageRating();
                ratingRowView.setRatingBarEnabled(isRatingBarEnabled);
                if (isRatingBarEnabled) {
                    ratingRowView.setRating(session.getAverageRating());
                }
                ratingRowView.setRatingCount((int) session.getRatingCount());
                ratingRowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger.d(TAG, "onClick() called with: v = [" + v + "]");
                        // The rating screen is started with the session id alone.
                        new RatingDetailActivity.Builder()
                                .sessionId(session.getId())
                                .start(getBaseActivity());
                    }
                });
            }
        }
    }

    /**
     * Called by Builder.build, before the fragment's view exists.
     */
    protected void setAgendaDetailSubComponent(AgendaDetailSubComponent agendaDetailSubComponent) {
        this.agendaDetailSubComponent = agendaDetailSubComponent;
    }

    protected void setSession(Session session) {
        this.session = session;
    }

    protected void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    protected void setEventId(long eventId) {
        this.eventId = eventId;
    }

    @Override
    protected SessionDetailView initBaseView() {
        return this;
    }
}
