/*
 * Toolbar screen that hosts LikerListFragment. The Builder sets the subcomponent, componentId,
 * postId and timezone on the new fragment. onViewCreated passes them unchanged to a
 * LikerListFragment.Builder whose result goes into frame_liker_list. The back arrow goes through
 * the activity's back handling, the same path as a hardware back press.
 */
package com.zalviren.carbon.view.home.pages.events.wall.likerlist;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.wall.detail.WallPostDetailSubComponent;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.SimpleToolbarFragment;

/**
 * Screen over a post's detail with the list of people who like the post. Pages opened from the
 * list (a connection's detail) cover it in frame_liker_list_outer.
 */
public class LikerListToolbarFragment extends SimpleToolbarFragment {

    /**
     * May stay null; LikerListFragment then builds its own component from the event landing
     * component.
     */
    private WallPostDetailSubComponent wallPostDetailSubComponent;
    private long componentId;
    private long postId;
    /**
     * Passed on unchanged to the list fragment's Builder.
     */
    private String timezone;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_liker_list_toolbar;
    }

    @Override
    protected String initToolbarTitle() {
        return ResourceHelper.getStringById(R.string.liker_list_title);
    }

    @Override
    protected int initNavigationIconRes() {
        return R.drawable.ic_arrow_back;
    }

    @Override
    public void onNavigationClick() {
        // Uses the activity's back handling, so the arrow obeys the same back stack limit as a
        // hardware back press.
        getBaseActivity().onBackPressed();
    }

    /**
     * The liker list stays; only pages opened over it are taken by back presses.
     */
    @Override
    public int initBackStackCountLimitOnBackPress() {
        return 1;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each onViewCreated places a newly built list fragment, replacing whatever
        // frame_liker_list held before.
        replaceFragment(R.id.frame_liker_list, new LikerListFragment.Builder()
                .parentBaseContainerId(R.id.frame_liker_list_outer)
                .wallPostDetailSubComponent(wallPostDetailSubComponent)
                .componentId(componentId)
                .postId(postId)
                .timezone(timezone)
                .build());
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

    protected void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public static class Builder extends BaseFragment.CoreBuilder<Builder, LikerListToolbarFragment> {

        private WallPostDetailSubComponent wallPostDetailSubComponent;
        private long componentId;
        private long postId;
        private String timezone;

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

        public Builder timezone(String timezone) {
            this.timezone = timezone;
            return this;
        }

        @Override
        protected Class<LikerListToolbarFragment> initClass() {
            return LikerListToolbarFragment.class;
        }

        @Override
        public LikerListToolbarFragment build() {
            // The base builder creates the fragment; these setters run before the fragment is
            // returned, so onViewCreated sees the values.
            LikerListToolbarFragment fragment = super.build();
            fragment.setWallPostDetailSubComponent(wallPostDetailSubComponent);
            fragment.setComponentId(componentId);
            fragment.setPostId(postId);
            fragment.setTimezone(timezone);
            return fragment;
        }
    }
}
