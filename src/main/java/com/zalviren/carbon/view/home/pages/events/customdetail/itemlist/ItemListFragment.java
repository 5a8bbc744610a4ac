/*
 * Shows a list of Item objects in a RecyclerView and reacts to taps. An item whose outcome is
 * "details" pushes a CustomDetailToolbarFragment into the parent container, an item whose outcome
 * is "link" is opened as a URL, and any other outcome is ignored. The nested Builder orders the
 * list, then passes the list, timezone, event id and any given Dagger subcomponents to the
 * fragment through its setters. Setting the list also loads the owning Component from Realm, and
 * whether one was found decides the title and a flag given to the adapter. initDagger injects
 * through whichever subcomponent was supplied, and builds one from the event landing subcomponent
 * when none was.
 */
package com.zalviren.carbon.view.home.pages.events.customdetail.itemlist;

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
import com.zalviren.carbon.dagger.controller.home.events.customlist.CustomListSubComponent;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.provider.helper.ListItemHelper;
import com.zalviren.carbon.provider.helper.OpenUrlItemHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.view.home.pages.events.customdetail.CustomDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.customdetail.itemlist.adapter.ItemListAdapter;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.list.BaseListFragment;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ItemListFragment
        extends BaseListFragment<Item, RecyclerView, ItemListAdapter,
        ItemListView, ItemListPresenter>
        implements ItemListView {

    @BindView(R.id.list)
    protected RecyclerView recyclerView;

    @BindView(R.id.text_title)
    protected TextView textTitle;

    @Inject
    protected OpenUriProvider openUriProvider;

    @Inject
    protected ItemListPresenter presenter;

    /**
     * Component of the first listed item, copied out of Realm by setItemList. It stays null when
     * the list is empty or no match exists, and then the title falls back to the attachments
     * string.
     */
    private Component component;

    /**
     * Comes from the Builder or is created lazily by getCustomItemDetailSubComponent. initDagger
     * checks it before the agenda subcomponent below.
     */
    private CustomItemDetailSubComponent customItemDetailSubComponent;

    private AgendaDetailSubComponent agendaDetailSubComponent;

    /**
     * The timezone and the event id below are only forwarded to the detail fragment opened by a
     * "details" tap.
     */
    private String timezone;

    private long eventId;

    /**
     * Starts as an empty list so the adapter always gets a list. setItemList replaces the
     * reference, so it has to run before initRecyclerAdapter for the adapter to see the new list.
     */
    private ArrayList<Item> itemList = new ArrayList<>();

    @Override
    protected RecyclerView initRecyclerView() {
        return recyclerView;
    }

    @Override
    protected ItemListAdapter initRecyclerAdapter() {
        // The last constructor argument tells the adapter whether a Component was found for the
        // list.
        return new ItemListAdapter(itemList, new BaseRecyclerAdapter.ItemClickListener<Item>() {
            @Override
            public void onItemClicked(Item item) {
                Logger.d(TAG, "onItemClicked() called with: item = [" + item + "]");

                // Outcomes other than "details" and "link" do nothing. Switching on a null outcome
                // string throws NullPointerException.
                switch (item.getOutcome()) {
                    case "details":
                        // Every "details" tap creates a new CustomListSubComponent for the detail
                        // fragment.
                        addFragmentToParent(parentBaseContainerId,
                                new CustomDetailToolbarFragment.Builder()
                                        .item(item)
                                        .customListSubComponent(createCustomListSubComponent())
                                        .timezone(timezone)
                                        .eventId(eventId)
                                        .build());
                        break;

                    case "link":
                        OpenUrlItemHelper.openUrlItem(
                                getBaseActivity(),
                                openUriProvider,
                                item);
                        break;
                }
            }
        }, component != null);
    }

    /**
     * Nothing is cached here, so each call returns a new subcomponent built from the event landing
     * subcomponent.
     */
    private CustomListSubComponent createCustomListSubComponent() {
        return EventLandingFragment.getEventLandingSubComponent()
                .createCustomListSubComponent(new CustomListModule());
    }

    @Override
    protected ItemListPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_custom_detail_list;
    }

    @Override
    protected View postCreateView(View view) {
        view = super.postCreateView(view);
        // The title shows the found Component's name, or the attachments string when setItemList
        // found none.
        textTitle.setText(component != null ? component.getName() : ResourceHelper.getStringById(R.string.attachments));

        return view;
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

    @Override
    public synchronized boolean updateItem(Item item, boolean isNotify) {
        boolean success = super.updateItem(item, isNotify);

        // The item is moved only when the base update succeeded and isNotify is false.
        if (success && !isNotify && listadapter != null) {
            // Move the updated item to the position given by its order value
            final int newIndex = item.getOrderValue();
            final List<Item> itemList = ((ItemListAdapter) listadapter).getItemList();

            final int currentIndex = ListUtils.findItemPosition(itemList, item);
            // An index of -1 means the item is not in the adapter's list, so nothing is moved.
            // Equal indices need no move either.
            if (currentIndex != -1 && currentIndex != newIndex) {
                listadapter.onItemMove(currentIndex, newIndex);
            }
        }

        return success;
    }

    /**
     * Builds the subcomponent through a new CustomListSubComponent and stores it in the field, so
     * later calls and initDagger reuse the same instance.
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

    protected final AgendaDetailSubComponent getAgendaDetailSubComponent() {
        if (agendaDetailSubComponent == null) {
            agendaDetailSubComponent
                    = EventLandingFragment.getEventLandingSubComponent()
                    .createAgendaSubComponent(new AgendaModule())
                    .createAgendaDetailSubComponent(new AgendaDetailModule());
        }
        return agendaDetailSubComponent;
    }

    protected void setCustomItemDetailSubComponent(CustomItemDetailSubComponent customItemDetailSubComponent) {
        this.customItemDetailSubComponent = customItemDetailSubComponent;
    }

    protected void setAgendaDetailSubComponent(AgendaDetailSubComponent agendaDetailSubComponent) {
        this.agendaDetailSubComponent = agendaDetailSubComponent;
    }

    protected void setItemList(ArrayList<Item> itemList) {
        this.itemList = itemList;

        // When the list is empty, no lookup runs and component keeps its previous value, which is
        // null on a new fragment.
        if (ListUtils.isListNotEmpty(itemList)) {
            final Item item = itemList.get(0);

            // Look up the component the listed items belong to
            try (Realm realm = Realm.getDefaultInstance()) {
                // Only the first item's componentId is looked up. It is converted with
                // Long.valueOf and matched against the id field.
                Component component = realm.where(Component.class)
                        .equalTo("id", Long.valueOf(item.getComponentId()))
                        .findFirst();
                if (component != null) {
                    // The result of copyObjectProperties is kept rather than the query result,
                    // because the try-with-resources closes this Realm instance when the block
                    // ends.
                    this.component = RealmInteractorImpl.copyObjectProperties(realm, component);
                }
            }
        }
    }

    protected void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    protected void setEventId(long eventId) {
        this.eventId = eventId;
    }

    @Override
    protected ItemListView initBaseView() {
        return this;
    }

    /**
     * Every value is optional. The defaults are an empty list, null subcomponents, a null timezone
     * and event id 0.
     */
    public static class Builder extends BaseFragment.CoreBuilder<Builder, ItemListFragment> {

        private CustomItemDetailSubComponent customItemDetailSubComponent;

        private AgendaDetailSubComponent agendaDetailSubComponent;

        private ArrayList<Item> itemList = new ArrayList<>();

        private String timezone;

        private long eventId;

        public Builder customItemDetailSubComponent(CustomItemDetailSubComponent customItemDetailSubComponent) {
            this.customItemDetailSubComponent = customItemDetailSubComponent;
            return this;
        }

        public Builder itemList(ArrayList<Item> itemList) {
            // The helper's return value is not used, so the stored list is the same object the
            // caller passed in. That object is later shared with the fragment and its adapter.
            ListItemHelper.orderItemList(itemList);
            this.itemList = itemList;
            return this;
        }

        public Builder agendaDetailSubComponent(AgendaDetailSubComponent agendaDetailSubComponent) {
            this.agendaDetailSubComponent = agendaDetailSubComponent;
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
        protected Class<ItemListFragment> initClass() {
            return ItemListFragment.class;
        }

        @Override
        public ItemListFragment build() {
            // The values are applied after super.build() creates the fragment. setItemList runs
            // its Realm query here, on the thread that calls build().
            ItemListFragment fragment = super.build();
            fragment.setCustomItemDetailSubComponent(customItemDetailSubComponent);
            fragment.setItemList(itemList);
            fragment.setAgendaDetailSubComponent(agendaDetailSubComponent);
            fragment.setTimezone(timezone);
            fragment.setEventId(eventId);
            return fragment;
        }
    }
}
