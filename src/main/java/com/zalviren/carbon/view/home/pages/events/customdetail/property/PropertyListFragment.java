/*
 * Shows the properties of one PropertyGroup as a list under a title holding the group's name, and
 * opens a property's link when its row is tapped. The Builder sets the group and up to two Dagger
 * subcomponents on the new fragment after the base build. The group must be set before the adapter
 * is created and before postCreateView, since both read it without a null check. initDagger
 * injects the presenter and URI provider from whichever subcomponent was given, building one
 * lazily from the event landing subcomponent if needed. updateItem moves an updated property to
 * the index given by its order value.
 */
package com.zalviren.carbon.view.home.pages.events.customdetail.property;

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
import com.zalviren.carbon.model.entity.Property;
import com.zalviren.carbon.model.entity.PropertyGroup;
import com.zalviren.carbon.provider.helper.OpenUrlItemHelper;
import com.zalviren.carbon.view.home.pages.events.customdetail.property.adapter.PropertyListAdapter;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.list.BaseListFragment;

import java.util.ArrayList;

import javax.inject.Inject;

public class PropertyListFragment extends BaseListFragment<Property, RecyclerView, PropertyListAdapter, PropertyListView, PropertyListPresenter> implements PropertyListView {

    @Inject
    protected PropertyListPresenter presenter;
    @Inject
    protected OpenUriProvider openUriProvider;

    @BindView(2131428074)
    protected RecyclerView recyclerView;
    @BindView(R.id.text_title)
    protected TextView textTitle;

    private PropertyGroup propertyGroup;
    private CustomItemDetailSubComponent customItemDetailSubComponent;
    private AgendaDetailSubComponent agendaDetailSubComponent;

    @Override
    protected RecyclerView initRecyclerView() {
        return recyclerView;
    }

    @Override
    protected PropertyListAdapter initRecyclerAdapter() {
        // The adapter gets its own ArrayList copy of the group's properties, so adding, removing
        // or moving rows does not reorder the group's list.
        return new PropertyListAdapter(new ArrayList<>(propertyGroup.getProperties()), new BaseRecyclerAdapter.ItemClickListener<Property>() {
            @Override
            public void onItemClicked(Property item) {
                Logger.d(TAG, "onItemClicked() called with: property = [" + item + "]");

                // Opening is delegated to the helper with the hosting activity and the injected
                // provider.
                OpenUrlItemHelper.openUrlItem(getBaseActivity(), openUriProvider, item);
            }
        });
    }

    @Override
    protected PropertyListPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected PropertyListView initBaseView() {
        return this;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_custom_detail_list;
    }

    @Override
    protected View postCreateView(View rootView) {
        rootView = super.postCreateView(rootView);

        // The title shows the group name, so a group must have been set through the Builder.
        textTitle.setText(propertyGroup.getName());

        return rootView;
    }

    @Override
    protected void initDagger() {
        super.initDagger();

        // A custom item detail subcomponent wins if one was set, otherwise an agenda detail one.
        // With neither, the custom item detail chain is built lazily from the event landing
        // subcomponent.
        if (customItemDetailSubComponent != null) {
            getCustomItemDetailSubComponent().inject(this);
        } else if (agendaDetailSubComponent != null) {
            getAgendaDetailSubComponent().inject(this);
        } else {
            getCustomItemDetailSubComponent().inject(this);
        }
    }

    @Override
    public synchronized boolean updateItem(Property property, boolean add) {
        boolean added = super.updateItem(property, add);

        // Rows are repositioned only when the base update succeeded and add is false, and the
        // adapter exists. The property's order value is taken as its target index.
        if (added && !add && listadapter != null) {
            int orderValue = property.getOrderValue();
            int currentAddedPosition = ListUtils.findItemPosition(listadapter.getItemList(), property);

            // For example, a property with order value 0 found at index 3 is moved with
            // onItemMove(3, 0). A property that is not found (-1) or already sits at index 0 is
            // left in place.
            if (currentAddedPosition != -1 && currentAddedPosition != orderValue) {
                listadapter.onItemMove(currentAddedPosition, orderValue);
            }
        }

        return added;
    }

    /*   ================================= Dagger =================================   */

    protected final CustomItemDetailSubComponent getCustomItemDetailSubComponent() {
        // Built on first use by chaining event landing, then custom list, then custom item detail
        // subcomponents, and cached in the field for later calls.
        if (customItemDetailSubComponent == null) {
            customItemDetailSubComponent = EventLandingFragment.getEventLandingSubComponent()
                    .createCustomListSubComponent(new CustomListModule()).createCustomItemDetailSubComponent(new CustomItemDetailModule());
        }
        return customItemDetailSubComponent;
    }

    protected final AgendaDetailSubComponent getAgendaDetailSubComponent() {
        // Built on first use by chaining event landing, then agenda, then agenda detail
        // subcomponents, and cached in the field.
        if (agendaDetailSubComponent == null) {
            agendaDetailSubComponent = EventLandingFragment.getEventLandingSubComponent().createAgendaSubComponent(new AgendaModule())
                    .createAgendaDetailSubComponent(new AgendaDetailModule());
        }
        return agendaDetailSubComponent;
    }

    protected void setCustomItemDetailSubComponent(CustomItemDetailSubComponent customItemDetailSubComponent) {
        this.customItemDetailSubComponent = customItemDetailSubComponent;
    }

    protected void setPropertyGroup(PropertyGroup propertyGroup) {
        this.propertyGroup = propertyGroup;
    }

    protected void setAgendaDetailSubComponent(AgendaDetailSubComponent agendaDetailSubComponent) {
        this.agendaDetailSubComponent = agendaDetailSubComponent;
    }

    /*   ================================= Builder =================================   */

    public static class Builder extends BaseFragment.CoreBuilder<Builder, PropertyListFragment> {
        private CustomItemDetailSubComponent customItemDetailSubComponent;
        private PropertyGroup propertyGroup;
        private AgendaDetailSubComponent agendaDetailSubComponent;

        public Builder() {
        }

        public Builder customItemDetailSubComponent(CustomItemDetailSubComponent customItemDetailSubComponent) {
            this.customItemDetailSubComponent = customItemDetailSubComponent;
            return this;
        }

        public Builder propertyGroup(PropertyGroup propertyGroup) {
            this.propertyGroup = propertyGroup;
            return this;
        }

        public Builder agendaDetailSubComponent(AgendaDetailSubComponent agendaDetailSubComponent) {
            this.agendaDetailSubComponent = agendaDetailSubComponent;
            return this;
        }

        @Override
        protected Class<PropertyListFragment> initClass() {
            return PropertyListFragment.class;
        }

        @Override
        public PropertyListFragment build() {
            // The base builder creates the fragment. Values the caller never set are passed on as
            // null.
            PropertyListFragment fragment = super.build();
            fragment.setCustomItemDetailSubComponent(customItemDetailSubComponent);
            fragment.setPropertyGroup(propertyGroup);
            fragment.setAgendaDetailSubComponent(agendaDetailSubComponent);
            return fragment;
        }
    }
}
