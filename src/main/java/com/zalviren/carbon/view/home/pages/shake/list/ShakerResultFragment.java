/*
 * Its presenter and OpenUriProvider come from a ShakeSubComponent, which is either handed in
 * through Builder or created from HomeActivity's component in initDagger. The host pushes result
 * lists through fillItemList. Until the adapter exists those lists wait in shakerList, and
 * onViewCreated pushes them in. A person row's add button calls presenter.addConnection with the
 * user's id, and a sponsor row opens its URL through openUriProvider.
 */
package com.zalviren.carbon.view.home.pages.shake.list;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.shake.ShakeModule;
import com.zalviren.carbon.dagger.controller.home.shake.ShakeSubComponent;
import com.zalviren.carbon.model.base.CommonItemCallback;
import com.zalviren.carbon.model.base.ShakerResultItem;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.shake.list.adapter.ShakerResultAdapter;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.list.BaseListFragment;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * The list of a shake search's results inside the location screen, which refills it as results
 * come in and shows its loading and empty states. A person can be added as a connection, a
 * sponsor opens its address.
 */
public class ShakerResultFragment extends BaseListFragment<ShakerResultItem, RecyclerView, ShakerResultAdapter, ShakerResultView, ShakerResultPresenter>
        implements ShakerResultView {

    /**
     * Set by shakeSubComponent.inject in initDagger; initPresenter hands the base class whatever
     * this field holds at that moment.
     */
    @Inject
    protected ShakerResultPresenter presenter;
    @Inject
    protected OpenUriProvider openUriProvider;

    @BindView(R.id.recycler_shaker_result)
    protected RecyclerView recyclerView;

    /**
     * Given by Builder when the host has one; otherwise it stays null until initDagger creates it.
     */
    private ShakeSubComponent shakeSubComponent;
    /**
     * Starts as an empty list, so onViewCreated has a list to push even when the host sent none.
     */
    private ArrayList<ShakerResultItem> shakerList = new ArrayList<>();

    @Override
    protected ShakerResultPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected ShakerResultView initBaseView() {
        return this;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_shaker_result;
    }

    @Override
    protected RecyclerView initRecyclerView() {
        return recyclerView;
    }

    @Override
    protected ShakerResultAdapter initRecyclerAdapter() {
        return new ShakerResultAdapter(new ArrayList<>(),
                new BaseRecyclerAdapter.ItemClickListener<User>() {
                    @Override
                    public void onItemClicked(User item) {
                        Logger.d(TAG, "onItemClicked() add called with: item = [" + item + "]");
                        // The click is sent whatever the connection state; the adapter disables
                        // the button for a request already sent.
                        presenter.addConnection(item.getId());
                    }
                },
                new BaseRecyclerAdapter.ItemClickListener<CommonItemCallback>() {
                    @Override
                    public void onItemClicked(CommonItemCallback item) {
                        Logger.d(TAG, "onItemClicked() sponsor called with: item = [" + item + "]");
                        // This is the same URL that the sponsor row shows as its info line.
                        openUriProvider.openUrl(item.getUrl());
                    }
                });
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // Reuses the subcomponent from Builder or from an earlier call, so a second initDagger
        // injects from the same graph instead of building a new one with a new ShakeModule.
        if (shakeSubComponent == null) {
            shakeSubComponent = HomeActivity.getHomeControllerComponent().createShakeSubComponent(new ShakeModule());
        }
        shakeSubComponent.inject(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, where the adapter is expected to exist; if listadapter
        // is still null, the call only stores the list again.
        fillItemList(shakerList);
    }

    /**
     * The list's states belong to the location screen, which hosts it. Before the view exists the
     * list is kept for onViewCreated.
     */
    @Override
    public synchronized void fillItemList(ArrayList<ShakerResultItem> itemList) {
        // Trace: a list of three results that arrives before the view exists is stored, and
        // onViewCreated then swaps those three in. Once the adapter exists, later lists go
        // straight to swapItems, and shakerList keeps the last list stored before that.
        // synchronized keeps two calls from interleaving the check and the store.
        if (listadapter != null) {
            listadapter.swapItems(itemList);
        } else {
            shakerList = itemList;
        }
    }

    protected void setShakeSubComponent(ShakeSubComponent shakeSubComponent) {
        this.shakeSubComponent = shakeSubComponent;
    }

    protected void setShakerList(ArrayList<ShakerResultItem> shakerList) {
        this.shakerList = shakerList;
    }

    /**
     * Values set here live only in fields of the built instance and are applied after CoreBuilder
     * creates it. They are not put into the fragment's arguments.
     */
    public static class Builder extends BaseFragment.CoreBuilder<Builder, ShakerResultFragment> {
        private ShakeSubComponent shakeSubComponent;
        private ArrayList<ShakerResultItem> shakerList = new ArrayList<>();

        public Builder shakeSubComponent(ShakeSubComponent shakeSubComponent) {
            this.shakeSubComponent = shakeSubComponent;
            return this;
        }

        public Builder shakerList(ArrayList<ShakerResultItem> shakerList) {
            this.shakerList = shakerList;
            return this;
        }

        @Override
        protected Class<ShakerResultFragment> initClass() {
            return ShakerResultFragment.class;
        }

        @Override
        public ShakerResultFragment build() {
            ShakerResultFragment fragment = super.build();
            fragment.setShakeSubComponent(shakeSubComponent);
            fragment.setShakerList(shakerList);
            return fragment;
        }
    }
}
