/*
 * Toolbar screen for an event wall. It titles itself from the stored Component, personalises the
 * create-post hint, embeds a WallListFragment in the list frame and opens
 * PostCreateToolbarFragment when the create-post row or field is tapped. The Builder sets the
 * subcomponent, component id, timezone and event id directly on the new instance, and
 * onViewCreated forwards the same values to the list fragment. The base toolbar fragment handles
 * back presses first, then the list.
 */
package com.zalviren.carbon.view.home.pages.events.wall;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingModule;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingSubComponent;
import com.zalviren.carbon.dagger.controller.home.wall.WallListModule;
import com.zalviren.carbon.dagger.controller.home.wall.WallListSubComponent;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.events.wall.create.PostCreateToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.wall.list.WallListFragment;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment;

import io.realm.Realm;

public class WallToolbarFragment extends BaseToolbarFragment<WallToolbarView, WallToolbarPresenter>
        implements WallToolbarView {

    /**
     * Set by the Builder and may be null. onViewCreated passes this field as-is to the list, while
     * the create-post path goes through getEventLandingSubComponent, which fills it in lazily.
     */
    private EventLandingSubComponent eventLandingSubComponent;
    private long componentId;
    private String timezone;

    @BindView(R.id.edit_create_post)
    protected EditText editCreatePost;

    private WallListFragment wallListFragment;

    private long eventId;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_wall_toolbar;
    }

    @Override
    protected String initToolbarTitle() {
        return ResourceHelper.getStringById(R.string.wall_title);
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
    protected WallToolbarPresenter initPresenter() {
        return new WallToolbarPresenterImpl();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Replaces the title only when a Component is stored under componentId; see setUpTitle.
        setUpTitle();

        // create post hint
        User currentUser = SessionManager.getCurrentUser();
        // With no session user the hint is left unchanged. Otherwise the user's first name is
        // formatted into the what_is_on_your_mind string.
        if (currentUser != null) {
            editCreatePost.setHint(ResourceHelper.getStringById(R.string.what_is_on_your_mind, currentUser.getFirstName()));
        }

        // list
        wallListFragment = new WallListFragment.Builder()
                .parentBaseContainerId(R.id.frame_wall_toolbar_outer)
                .eventLandingSubComponent(eventLandingSubComponent)
                .componentId(componentId)
                .timezone(timezone)
                .eventId(eventId)
                .build();
        // parentBaseContainerId is the outer frame, the same container the post-creation screen is
        // added to, rather than the list frame itself.
        replaceFragment(R.id.frame_wall_list, wallListFragment);
    }

    private void setUpTitle() {
        // try-with-resources closes the default Realm instance as soon as the lookup ends. When no
        // component matches componentId, setToolbarTitle is skipped.
        try (Realm realm = Realm.getDefaultInstance()) {
            Component component = RealmInteractorImpl.getAndCopyFromRealmById(realm, Component.class, componentId);
            if (component != null) setToolbarTitle(component.getName());
        }
    }

    @Override
    public boolean onBackPressed() {
        // The || short-circuits, so the list fragment is asked only when the base class returns
        // false. The combined result tells WallActivity whether to fall back to its default
        // handling.
        return super.onBackPressed() || wallListFragment.onBackPressed();
    }

    @OnClick({R.id.relative_create_post, R.id.edit_create_post})
    protected void onRelativeCreatePostClick() {
        Logger.d(TAG, "onRelativeCreatePostClick() called");

        // Targets the outer frame, not the list frame, and receives a freshly created
        // WallListSubComponent on every tap.
        addFragment(R.id.frame_wall_toolbar_outer, new PostCreateToolbarFragment.Builder()
                .wallListSubComponent(createWallListSubComponent())
                .eventId(eventId)
                .componentId(componentId)
                .build());
    }

    private WallListSubComponent createWallListSubComponent() {
        // Creates a new WallListSubComponent on each call from the event landing subcomponent;
        // nothing is cached here.
        return getEventLandingSubComponent().createWallListSubComponent(new WallListModule());
    }

    @Override
    public int initBackStackCountLimitOnBackPress() {
        return 1;
    }

    @Override
    protected WallToolbarView initBaseView() {
        return this;
    }

    protected void setEventLandingSubComponent(EventLandingSubComponent eventLandingSubComponent) {
        this.eventLandingSubComponent = eventLandingSubComponent;
    }

    private EventLandingSubComponent getEventLandingSubComponent() {
        // Fallback for a fragment built without a subcomponent. Once created from HomeActivity's
        // controller component, the subcomponent is kept for later calls.
        if (eventLandingSubComponent == null) {
            eventLandingSubComponent = HomeActivity.getHomeControllerComponent()
                    .createEventLandingSubComponent(new EventLandingModule());
        }
        return eventLandingSubComponent;
    }

    protected void setComponentId(long componentId) {
        this.componentId = componentId;
    }

    protected void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    protected void setEventId(long eventId) {
        this.eventId = eventId;
    }

    public static class Builder extends BaseFragment.CoreBuilder<Builder, WallToolbarFragment> {

        private EventLandingSubComponent eventLandingSubComponent;
        private long componentId;
        private String timezone;
        private long eventId;

        public Builder eventLandingSubComponent(EventLandingSubComponent eventLandingSubComponent) {
            this.eventLandingSubComponent = eventLandingSubComponent;
            return this;
        }

        public Builder componentId(long componentId) {
            this.componentId = componentId;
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
        protected Class<WallToolbarFragment> initClass() {
            return WallToolbarFragment.class;
        }

        @Override
        public WallToolbarFragment build() {
            // The values are assigned to the instance that super.build() returns; they are not
            // passed through any other channel.
            WallToolbarFragment fragment = super.build();
            fragment.setEventLandingSubComponent(eventLandingSubComponent);
            fragment.setComponentId(componentId);
            fragment.setTimezone(timezone);
            fragment.setEventId(eventId);
            return fragment;
        }
    }
}
