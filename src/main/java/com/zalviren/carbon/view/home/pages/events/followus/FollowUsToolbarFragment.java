/*
 * Hosts the follow-us screen: a toolbar with a back arrow above a frame that holds a
 * FollowUsListFragment for one component. After the view is created, it titles the toolbar with
 * the component's name, or keeps the default follow-us title if the component is not found. It
 * then places the list fragment in the frame, passing on the component id and landing subcomponent
 * it got from its Builder. The back arrow delegates to the activity's back press.
 */
package com.zalviren.carbon.view.home.pages.events.followus;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingSubComponent;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.SimpleToolbarFragment;

import io.realm.Realm;

public class FollowUsToolbarFragment extends SimpleToolbarFragment {
    
    private EventLandingSubComponent eventLandingSubComponent;
    private long componentId;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_follow_us_toolbar;
    }

    @Override
    protected String initToolbarTitle() {
        return ResourceHelper.getStringById(R.string.follow_us_title);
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
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setUpTitle();
        
        openFollowUsListFragment();
    }
    
    private void setUpTitle() {
        // Try-with-resources closes this short-lived Realm instance, so the name is read while it
        // is still open.
        try (Realm realm = Realm.getDefaultInstance()) {
            Component component = RealmInteractorImpl.getAndCopyFromRealmById(realm, Component.class, componentId);
            if (component != null) {
                setToolbarTitle(component.getName());
            }
        }
    }

    private void openFollowUsListFragment() {
        // Each time the view is created, a new list fragment replaces whatever is in the frame,
        // carrying the same id and subcomponent.
        replaceFragment(R.id.frame_follow_us_list, new FollowUsListFragment.Builder()
                .eventLandingSubComponent(eventLandingSubComponent)
                .componentId(componentId)
                .build());
    }

    @Override
    public int initBackStackCountLimitOnBackPress() {
        return 1;
    }

    /*   ================================= Builder =================================   */

    public static class Builder extends BaseFragment.CoreBuilder<Builder, FollowUsToolbarFragment> {
        private EventLandingSubComponent eventLandingSubComponent;
        private long componentId;

        public Builder() {
        }

        public Builder eventLandingSubComponent(EventLandingSubComponent eventLandingSubComponent) {
            this.eventLandingSubComponent = eventLandingSubComponent;
            return this;
        }

        public Builder componentId(long componentId) {
            this.componentId = componentId;
            return this;
        }

        @Override
        protected Class<FollowUsToolbarFragment> initClass() {
            return FollowUsToolbarFragment.class;
        }

        @Override
        public FollowUsToolbarFragment build() {
            // The base builder creates the fragment, and the two values are then set on it. The id
            // defaults to 0 if the caller never set it.
            FollowUsToolbarFragment fragment = super.build();
            fragment.setEventLandingSubComponent(eventLandingSubComponent);
            fragment.setComponentId(componentId);
            return fragment;
        }
    }
    
    /*   ================================= Dagger =================================   */

    protected void setEventLandingSubComponent(EventLandingSubComponent eventLandingSubComponent) {
        this.eventLandingSubComponent = eventLandingSubComponent;
    }

    protected void setComponentId(long componentId) {
        this.componentId = componentId;
    }
}
