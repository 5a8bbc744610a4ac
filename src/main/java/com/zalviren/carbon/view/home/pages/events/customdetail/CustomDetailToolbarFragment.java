/*
 * Shows the detail screen for one Item: header texts and image, an HTML overview, a rating row,
 * and a column of child list fragments for regions, sessions, nested items and property groups.
 * The Builder hands in the item, timezone, event id and optionally a list subcomponent before the
 * fragment is attached. onViewCreated and updateItem both run setupView, which removes the child
 * fragments recorded by tag and then adds fresh ones. initDagger builds the detail subcomponent
 * from the list subcomponent, creating that from the event landing subcomponent when none was
 * passed in. The tag list is shared by the fill methods, the removal step and the back-press
 * limit.
 */
package com.zalviren.carbon.view.home.pages.events.customdetail;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.customdetail.CustomItemDetailModule;
import com.zalviren.carbon.dagger.controller.home.events.customdetail.CustomItemDetailSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.customlist.CustomListModule;
import com.zalviren.carbon.dagger.controller.home.events.customlist.CustomListSubComponent;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.ItemExchange;
import com.zalviren.carbon.model.entity.PropertyGroup;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.entity.Track;
import com.zalviren.carbon.provider.helper.ComponentHelper;
import com.zalviren.carbon.provider.helper.ListItemHelper;
import com.zalviren.carbon.provider.helper.SessionHelper;
import com.zalviren.carbon.provider.widget.RatingRowView;
import com.zalviren.carbon.view.home.pages.events.customdetail.itemlist.ItemListFragment;
import com.zalviren.carbon.view.home.pages.events.customdetail.locationlist.LocationListFragment;
import com.zalviren.carbon.view.home.pages.events.customdetail.property.PropertyListFragment;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.zalviren.carbon.view.home.pages.events.session.SessionListFragment;
import com.zalviren.carbon.view.rating.RatingDetailActivity;
import com.bumptech.glide.request.RequestOptions;
import com.drarerex.frame.provider.builder.AlertDialogBuilder;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.helper.ShareHelper;
import com.drarerex.frame.provider.manager.GlideProvider;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.provider.utils.FragmentTransactionUtil;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.DescriptionView;
import com.drarerex.frame.provider.widget.dialog.ActionItem;
import com.drarerex.frame.view.activity.BaseActivity;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.inject.Inject;

import static com.drarerex.frame.provider.utils.ListUtils.isListNotEmpty;
import static com.drarerex.frame.provider.utils.TextUtilsFrame.isNotEmpty;
import static com.drarerex.frame.provider.utils.TextUtilsFrame.isNotEmptyTrimmed;

/**
 * Implements CustomDetailView itself, so the presenter talks back through updateItem and getItem.
 */
public class CustomDetailToolbarFragment extends BaseToolbarFragment<CustomDetailView, CustomDetailPresenter>
        implements CustomDetailView {

    /**
     * Filled by initDagger and handed to the base class through initPresenter.
     */
    @Inject protected CustomDetailPresenter presenter;
    /**
     * Opens links tapped inside the overview WebView.
     */
    @Inject protected OpenUriProvider openUriProvider;

    @BindView(R.id.multiStateFrameLayout_custom_detail) protected MultiStateFrameLayout multiStateFrameLayout;
    @BindView(R.id.image_item) protected ImageView imageItem;
    @BindView(R.id.item_name) protected TextView textName;
    @BindView(R.id.item_info) protected TextView textInfo;
    @BindView(R.id.item_track) protected TextView textTrack;
    @BindView(R.id.linear_item_description) protected LinearLayout linearItemDescription;
    @BindView(R.id.description_view) protected DescriptionView descriptionView;
    @BindView(R.id.rating_view) protected RatingRowView ratingRowView;

    /**
     * Either set by the Builder or created on demand in getCustomListSubComponent.
     */
    private CustomListSubComponent customListSubComponent;
    /**
     * Null until initDagger runs; afterwards the same instance is passed to every child fragment
     * so they share one graph.
     */
    private CustomItemDetailSubComponent customItemDetailSubComponent;
    /**
     * Tags of the child fragments added under linear_custom_detail_inner, used to remove them
     * before a refill and as the back-press limit.
     */
    private List<String> detailFragmentTagList = new ArrayList<>();
    private String timezone;
    private long eventId;
    /**
     * A null item makes setupView leave the screen instead of drawing it.
     */
    private Item item;

    @Override
    protected CustomDetailPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_custom_detail;
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        return multiStateFrameLayout;
    }

    @Override
    protected String initToolbarTitle() {
        // Empty because the item name is shown in textName rather than in the toolbar.
        return "";
    }

    @Override
    protected int initToolbarMenuResId() {
        return R.menu.menu_custom_item_detail;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // Assumes item is already set; both actions below read it.
        ItemExchange itemExchange = item.getItemExchange();

        if (itemId == R.id.action_note) {
            Logger.d(TAG, "onMenuItemClick: action_note has been clicked");
            // A one-element array, because the anonymous listeners cannot reassign a local but can
            // write into it.
            final String[] note = {itemExchange != null ? itemExchange.getNote() : null};

            AlertDialogBuilder builder = new AlertDialogBuilder()
                    .titleText(ResourceHelper.getStringById(R.string.item_notes_title, item.getName()))
                    .onPositiveText(R.string.save)
                    .hasEditText(true)
                    .editTextPreFilledText(note[0])
                    .editTextHint(ResourceHelper.getStringById(R.string.notes))
                    .isSingleLineInput(false)
                    .onEditTextInputPostListener(new ActionItem.OnEditTextInputPostListener() {
                        @Override
                        public void OnEditTextInputPost(String input) {
                            Logger.d(TAG, "OnEditTextInputPost() called with: input = [" + input + "]");
                            // Whitespace-only input is saved as an empty string, so "  " is stored
                            // as "".
                            input = !isNotEmptyTrimmed(input) ? "" : input;
                            note[0] = input;
                            presenter.updateNote(eventId, item.getComponentId(), item.getId(), note[0]);
                        }

                        @Override
                        public void OnEditTextInputChange(String input) {
                            // Keeps note[0] in step with the text box, so Export shares what is
                            // typed even before it is saved.
                            note[0] = input;
                        }
                    })
                    .onNegativeText(R.string.export)
                    .onNegativeClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Logger.d(TAG, "onClick() called with: dialog = [" + dialog + "], which = [" + which + "]");
                            ShareHelper.shareText(getBaseActivity(), note[0]);
                        }
                    })
                    .onNeutralText(R.string.cancel)
                    .onNeutralClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Logger.d(TAG, "onClick() called with: dialog = [" + dialog + "], which = [" + which + "]");
                        }
                    });
            dialogManager.showDialog(builder);
        } else if (itemId == R.id.action_star) {
            Logger.d(TAG, "onMenuItemClick: action_star has been clicked");
            // Toggles the flag: with no exchange yet, or an unbookmarked one, it sends true; when
            // already bookmarked it sends false.
            boolean isBookmark = itemExchange == null || !itemExchange.isBookmark();
            presenter.updateBookmarkStatus(eventId, item.getComponentId(), item.getId(), isBookmark);
        } else {
            // Any other menu id goes to the base class.
            return super.onMenuItemClick(menuItem);
        }
        return true;
    }

    @Override
    protected int initNavigationIconRes() {
        return R.drawable.ic_arrow_back;
    }

    @Override
    public void onNavigationClick() {
        getBaseActivity().onBackPressed();
    }

    @Override
    protected CustomDetailView initBaseView() {
        return this;
    }

    @Override
    public int initBackStackCountLimitOnBackPress() {
        // Ties the back-stack limit to the number of child fragments currently recorded.
        return detailFragmentTagList.size();
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // Builds the subcomponent chain first, so presenter and openUriProvider are set once
        // injection returns.
        getCustomItemDetailSubComponent().inject(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses the item the Builder set before the fragment was attached.
        setupView(item);
    }

    /**
     * Old child fragments are removed before any fill method runs, so a second call does not stack
     * duplicates.
     */
    private void setupView(Item item) {
        if (item != null) {
            this.item = item;
            fillItemDetail(item);
            fillItemOverview(item);
            removePreviouslyAddedDetailFragmentList();
            fillRegionList(item);
            fillSessionList(item);
            fillItemList(item);
            fillPropertyGroupList(item);
            fillRatingView(item);
            onContentState();
        } else {
            // With no item there is nothing to show, so it acts like the back arrow.
            onNavigationClick();
        }
    }

    private void fillItemDetail(Item item) {
        // image
        GlideProvider.loadUrl(getBaseActivity(), item.getPictureUrl(), imageItem,
                RequestOptions.placeholderOf(R.drawable.ic_placeholder_event_small),
                GlideProvider.getRoundedCornerWithBorderRequestOption());
        // texts
        textName.setText(item.getName());
        TextUtilsFrame.setTextByVisibility(item.getInfo(), textInfo);

        // Clears the track line first so a name left over from an earlier item does not remain.
        TextUtilsFrame.setTextByVisibility("", textTrack);

        List<Track> tracks = item.getTracks();
        if (isListNotEmpty(tracks)) {
            // Compares the item's first track with the first stored Track for the same
            // componentId, and shows the name only when they differ.
            Track itemTrack = tracks.get(0);
            // try-with-resources closes the Realm instance once the query has been read.
            try (Realm realm = Realm.getDefaultInstance()) {
                RealmResults<Track> trackRealmResults = realm.where(Track.class)
                        .equalTo("componentId", item.getComponentId())
                        .findAll();
                if (isListNotEmpty(trackRealmResults)) {
                    Track track = trackRealmResults.first();
                    if (track != null && !track.equals(itemTrack)) {
                        textTrack.setText(itemTrack.getName());
                        textTrack.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        // Toolbar icons mirror the current bookmark and note state after each refresh.
        updateFavIcon(item);
        updateNoteIcon(item);
    }

    private void updateFavIcon(Item item) {
        // If the toolbar has no menu yet, the icon is left unchanged.
        Menu menu = toolbar.getMenu();
        if (menu != null) {
            MenuItem menuItem = menu.findItem(R.id.action_star);
            if (menuItem != null) {
                ItemExchange itemExchange = item.getItemExchange();
                if (itemExchange != null && itemExchange.isBookmark()) {
                    menuItem.setIcon(R.drawable.ic_star_filled);
                } else {
                    menuItem.setIcon(R.drawable.ic_star);
                }
            }
        }
    }

    private void updateNoteIcon(Item item) {
        Menu menu = toolbar.getMenu();
        if (menu != null) {
            MenuItem menuItem = menu.findItem(R.id.action_note);
            if (menuItem != null) {
                ItemExchange itemExchange = item.getItemExchange();
                // Filled only when the note has at least one non-whitespace character.
                if (itemExchange != null && isNotEmptyTrimmed(itemExchange.getNote())) {
                    menuItem.setIcon(R.drawable.ic_note_filled);
                } else {
                    menuItem.setIcon(R.drawable.ic_note);
                }
            }
        }
    }

    private void fillItemOverview(Item item) {
        String description = item.getOverview();
        // With no overview, the whole description block is hidden.
        if (!isNotEmpty(description)) {
            linearItemDescription.setVisibility(View.GONE);
        } else {
            linearItemDescription.setVisibility(View.VISIBLE);
            descriptionView.setDescriptionBackgroundColor(R.color.white);
            descriptionView.setOverrideWebViewUrlCallback(new DescriptionView.OverrideWebViewUrlCallback() {
                @Override
                public void overrideUrl(WebView view, String url) {
                    Logger.d(TAG, "overrideUrl() called with: webView = [" + view + "], url = [" + url + "]");
                    // Links in the overview open through openUriProvider rather than inside the
                    // WebView.
                    openUriProvider.openUrl(url);
                }
            });
            descriptionView.loadDescription(description);
        }
    }

    private void removePreviouslyAddedDetailFragmentList() {
        // remove previously added detail (regions, sessions, items, propertyGroups) fragments
        FragmentManager fragmentManager = getChildFragmentManager();
        if (isListNotEmpty(detailFragmentTagList)) {
            FragmentTransaction fragmentTransaction = null;
            for (int i = 0, size = detailFragmentTagList.size(); i < size; i++) {
                Fragment fragment = fragmentManager.findFragmentByTag(detailFragmentTagList.get(i));
                if (fragment != null) {
                    if (fragmentTransaction == null) {
                        fragmentTransaction = FragmentTransactionUtil.animation(fragmentManager, fragment);
                    }
                    fragmentTransaction.remove(fragment);
                }
            }
            if (fragmentTransaction != null) {
                // Committed at once so the removals finish before the fill methods add new
                // fragments to the same container.
                fragmentTransaction.commitNowAllowingStateLoss();
            }
        }
        // The list is cleared even when no tagged fragment was found, so stale tags never reach
        // the back-press limit.
        detailFragmentTagList.clear();
    }

    private void fillRegionList(Item item) {
        // The raw list is copied into an ArrayList for the builder.
        List regionList = item.getRegions();
        if (isListNotEmpty(regionList)) {
            LocationListFragment fragment = new LocationListFragment.Builder()
                    .parentBaseContainerId(R.id.frame_custom_detail_outer)
                    .isInsider(true)
                    .isAnimationActive(false)
                    .customItemDetailSubComponent(customItemDetailSubComponent)
                    .regionList(new ArrayList<>(regionList))
                    .eventId(eventId)
                    .build();
            // The tag is recorded before adding, so the next removal pass can find this fragment.
            detailFragmentTagList.add(BaseActivity.getFragmentTag(fragment));
            addFragment(R.id.linear_custom_detail_inner, fragment);
        }
    }

    private void fillSessionList(Item item) {
        List<Session> sessionList = item.getSessions();
        if (isListNotEmpty(sessionList)) {
            // Sessions are grouped by id in the helper's insertion order, with one list fragment
            // per non-empty group.
            LinkedHashMap<Long, List<Session>> sessionListMap =
                    SessionHelper.separateSessionListById(sessionList);
            for (Long componentId : sessionListMap.keySet()) {
                List<Session> sessionListById = sessionListMap.get(componentId);
                if (isListNotEmpty(sessionListById)) {
                    addSessionListFragment(componentId, new ArrayList<>(sessionListById));
                }
            }
        }
    }

    private void addSessionListFragment(long componentId, ArrayList<Session> sessionListById) {
        String componentName = "";
        Component component = ComponentHelper.getComponent(componentId);
        // If the component lookup fails, the section title stays empty.
        if (component != null) {
            componentName = component.getName();
        }
        SessionListFragment fragment = new SessionListFragment.Builder()
                .title(componentName)
                .customItemDetailSubComponent(customItemDetailSubComponent)
                .isInsider(true)
                .isAnimationActive(false)
                .sessionList(sessionListById)
                .timezone(timezone)
                .eventId(eventId)
                .parentBaseContainerId(R.id.frame_custom_detail_outer)
                .build();
        detailFragmentTagList.add(BaseActivity.getFragmentTag(fragment));
        addFragment(R.id.linear_custom_detail_inner, fragment);
    }

    private void fillItemList(Item item) {
        List<Item> itemList = item.getItems();
        if (isListNotEmpty(itemList)) {
            // Items are grouped by the helper's key; each non-empty group gets its own list
            // fragment.
            LinkedHashMap<Long, List<Item>> itemListMap =
                    ListItemHelper.separateItemListById(itemList);
            for (Long trackId : itemListMap.keySet()) {
                List<Item> itemListById = itemListMap.get(trackId);
                if (isListNotEmpty(itemListById)) {
                    addItemListFragment(new ArrayList<>(itemListById));
                }
            }
        }
    }

    private void addItemListFragment(ArrayList<Item> itemListById) {
        ItemListFragment fragment = new ItemListFragment.Builder()
                .itemList(new ArrayList<>(itemListById))
                .isInsider(true)
                .isAnimationActive(false)
                .customItemDetailSubComponent(customItemDetailSubComponent)
                .timezone(timezone)
                .eventId(eventId)
                .parentBaseContainerId(R.id.frame_custom_detail_outer)
                .build();
        detailFragmentTagList.add(BaseActivity.getFragmentTag(fragment));
        addFragment(R.id.linear_custom_detail_inner, fragment);
        // Clears only the copy made in fillItemList; the fragment keeps the copy passed to its
        // builder.
        itemListById.clear();
    }

    private void fillPropertyGroupList(Item item) {
        List<PropertyGroup> propertyGroupList = item.getPropertyGroups();
        if (isListNotEmpty(propertyGroupList)) {
            // One property fragment is added for each group, in list order, with no grouping.
            for (int i = 0, size = propertyGroupList.size(); i < size; i++) {
                PropertyGroup propertyGroup = propertyGroupList.get(i);
                PropertyListFragment propertyGroupFragment = new PropertyListFragment.Builder()
                        .isInsider(true)
                        .isAnimationActive(false)
                        .customItemDetailSubComponent(customItemDetailSubComponent)
                        .propertyGroup(propertyGroup)
                        .build();
                detailFragmentTagList.add(BaseActivity.getFragmentTag(propertyGroupFragment));
                addFragment(R.id.linear_custom_detail_inner, propertyGroupFragment);
            }
        }
    }

    private void fillRatingView(Item item) {
        Component component = item.getComponent();
        // With no component, the rating row keeps whatever visibility it already had.
        if (component != null) {
            boolean isRatingsEnabled = component.isRatingsEnabled();
            ratingRowView.setVisibility(isRatingsEnabled ? View.VISIBLE : View.GONE);
            if (isRatingsEnabled) {
                boolean isShowAverageRating = component.isShowAverageRating();
                // The bar is enabled only when the average may be shown; the count is set in
                // either case.
                ratingRowView.setRatingBarEnabled(isShowAverageRating);
                if (isShowAverageRating) {
                    ratingRowView.setRating(item.getAverageRating());
                }
                // The rating count is cast to int before display.
                ratingRowView.setRatingCount((int) item.getRatingCount());
                ratingRowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger.d(TAG, "onClick() called with: v = [" + v + "]");
                        // Opens the rating detail screen for the current item id.
                        new RatingDetailActivity.Builder()
                                .itemId(item.getId())
                                .start(getBaseActivity());
                    }
                });
            }
        }
    }

    @Override
    public void updateItem(Item item) {
        // Redraws the whole screen, including replacing the child fragments; a null item closes
        // the screen.
        this.item = item;
        setupView(item);
    }

    @Override
    public Item getItem() {
        return item;
    }

    /**
     * Collects the arguments, then copies them onto the new fragment after super.build() creates
     * it.
     */
    public static class Builder extends BaseFragment.CoreBuilder<Builder, CustomDetailToolbarFragment> {

        private Item item;
        private CustomListSubComponent customListSubComponent;
        private String timezone;
        private long eventId;

        public Builder item(Item item) {
            this.item = item;
            return this;
        }

        public Builder customListSubComponent(CustomListSubComponent customListSubComponent) {
            this.customListSubComponent = customListSubComponent;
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
        protected Class<CustomDetailToolbarFragment> initClass() {
            return CustomDetailToolbarFragment.class;
        }

        @Override
        public CustomDetailToolbarFragment build() {
            CustomDetailToolbarFragment fragment = super.build();
            fragment.setItem(item);
            fragment.setCustomListSubComponent(customListSubComponent);
            fragment.setTimezone(timezone);
            fragment.setEventId(eventId);
            return fragment;
        }
    }

    protected void setItem(Item item) {
        this.item = item;
    }

    protected void setCustomListSubComponent(CustomListSubComponent customListSubComponent) {
        this.customListSubComponent = customListSubComponent;
    }

    private CustomListSubComponent getCustomListSubComponent() {
        // Created only when the Builder supplied none, using EventLandingFragment's static
        // subcomponent.
        if (customListSubComponent == null) {
            customListSubComponent = EventLandingFragment.getEventLandingSubComponent()
                    .createCustomListSubComponent(new CustomListModule());
        }
        return customListSubComponent;
    }

    private CustomItemDetailSubComponent getCustomItemDetailSubComponent() {
        // Built once from the list subcomponent, so getCustomListSubComponent runs first on the
        // first call.
        if (customItemDetailSubComponent == null) {
            customItemDetailSubComponent = getCustomListSubComponent()
                    .createCustomItemDetailSubComponent(new CustomItemDetailModule());
        }
        return customItemDetailSubComponent;
    }

    protected void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    protected void setEventId(long eventId) {
        this.eventId = eventId;
    }
}
