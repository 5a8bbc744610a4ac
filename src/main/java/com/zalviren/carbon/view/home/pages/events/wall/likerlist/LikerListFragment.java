/*
 * Shows the people who like one post. Its presenter is injected from a WallPostDetailSubComponent:
 * either the one passed through the Builder, or one built lazily from the event landing component.
 * Once the view exists, the presenter is asked to list the likers of postId within componentId.
 * The Builder copies its subcomponent and both ids onto the fragment right after the base builder
 * creates it. Until then these fields hold null and 0.
 */
package com.zalviren.carbon.view.home.pages.events.wall.likerlist;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.dagger.controller.home.wall.WallListModule;
import com.zalviren.carbon.dagger.controller.home.wall.detail.WallPostDetailModule;
import com.zalviren.carbon.dagger.controller.home.wall.detail.WallPostDetailSubComponent;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.BaseAttendeeListFragment;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.adapter.BaseAttendeeAdapter;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * The people who like a wall post, as attendee rows with their connection actions.
 */
public class LikerListFragment extends BaseAttendeeListFragment<Attendee, BaseAttendeeAdapter<Attendee>, LikerListView, LikerListPresenter>
        implements LikerListView {

    /**
     * Null until initDagger runs; initPresenter hands this same instance to the base class.
     */
    @Inject
    protected LikerListPresenter presenter;

    private WallPostDetailSubComponent wallPostDetailSubComponent;
    /**
     * Passed unchanged to executeLikerList; it stays 0 unless the Builder sets it.
     */
    private long componentId;
    /**
     * Identifies the post whose likers are shown; with the default 0, the presenter looks up post
     * id 0.
     */
    private long postId;

    @Override
    protected LikerListPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected LikerListView initBaseView() {
        return this;
    }

    @Override
    protected BaseAttendeeAdapter<Attendee> initRecyclerAdapter() {
        // Starts with an empty list; rows arrive later through fillItemList from the presenter.
        return new BaseAttendeeAdapter<>(timezone, new ArrayList<>(), itemClickListener, addClickListener);
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        MultiStateFrameLayout layout = super.initMultiStateLayout();
        layout.setNoDataIcon(-1);
        return layout;
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // The base injection runs first, then this fragment's presenter is filled from the post
        // detail subcomponent.
        getWallPostDetailSubComponent().inject(this);
    }

    /**
     * The component from the Builder, or one built from the event landing component.
     */
    private WallPostDetailSubComponent getWallPostDetailSubComponent() {
        // Builds the component only when the Builder gave none, and reuses it on later calls; the
        // event landing subcomponent must exist at that point.
        if (wallPostDetailSubComponent == null) {
            wallPostDetailSubComponent = EventLandingFragment.getEventLandingSubComponent()
                    .createWallListSubComponent(new WallListModule())
                    .createWallPostDetailSubComponent(new WallPostDetailModule());
        }
        return wallPostDetailSubComponent;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the base setup, so the list and its adapter exist before the presenter fills
        // them.
        presenter.executeLikerList(componentId, postId);
    }

    protected void setWallPostDetailSubComponent(WallPostDetailSubComponent wallPostDetailSubComponent) {
        this.wallPostDetailSubComponent = wallPostDetailSubComponent;
    }

    protected void setComponentId(long componentId) {
        this.componentId = componentId;
    }

    protected void setPostId(long postId) {
        this.postId = postId;
    }

    public static class Builder extends BaseAttendeeListFragment.Builder<Attendee, Builder, LikerListFragment> {

        private WallPostDetailSubComponent wallPostDetailSubComponent;
        private long componentId;
        private long postId;

        public Builder wallPostDetailSubComponent(WallPostDetailSubComponent wallPostDetailSubComponent) {
            this.wallPostDetailSubComponent = wallPostDetailSubComponent;
            return this;
        }

        public Builder componentId(long componentId) {
            this.componentId = componentId;
            return this;
        }

        public Builder postId(long postId) {
            this.postId = postId;
            return this;
        }

        @Override
        protected Class<LikerListFragment> initClass() {
            return LikerListFragment.class;
        }

        @Override
        public LikerListFragment build() {
            // The base builder creates the instance and applies its own settings; the three values
            // here are added on top.
            LikerListFragment fragment = super.build();
            fragment.setWallPostDetailSubComponent(wallPostDetailSubComponent);
            fragment.setComponentId(componentId);
            fragment.setPostId(postId);
            return fragment;
        }
    }
}
