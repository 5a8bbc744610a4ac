/*
 * Gives the announcements screen a toolbar, with a back arrow and a title, and embeds the
 * announcement list below it. The builder sets the component id, timezone and injection scope on
 * the new fragment. Once the view exists, the fragment first puts the component's stored name in
 * the title, if it can find one, and then passes the same three values on to a new list fragment.
 * A tap on the navigation icon goes to the hosting activity's back handling.
 */
package com.zalviren.carbon.view.home.pages.events.announcements;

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

public class AnnouncementsToolbarFragment extends SimpleToolbarFragment {

    private EventLandingSubComponent eventLandingSubComponent;
    private String timezone;
    private long componentId;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_announcements_toolbar;
    }

    @Override
    protected String initToolbarTitle() {
        // Default title, which setUpTitle replaces when the component is found.
        return ResourceHelper.getStringById(R.string.announcements_title);
    }

    @Override
    protected int initNavigationIconRes() {
        return R.drawable.ic_arrow_back;
    }

    @Override
    public void onNavigationClick() {
        // Goes through the activity's back handling instead of closing the fragment directly.
        getBaseActivity().onBackPressed();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title is set before the child list is placed, and both need the fields set by the
        // builder.
        setUpTitle();
        openAnnouncementListFragment();
    }

    private void setUpTitle() {
        // try-with-resources closes this short-lived Realm as soon as the title has been read; it
        // is separate from the Realm the presenter holds.
        try (Realm realm = Realm.getDefaultInstance()) {
            // The component is copied out of the Realm, so its name can still be read after the
            // instance is closed.
            Component component = RealmInteractorImpl.getAndCopyFromRealmById(realm, Component.class, componentId);
            // If no component matches the id, the default announcements title stays.
            if(component != null) {
                setToolbarTitle(component.getName());
            }

        }
    }


    private void openAnnouncementListFragment() {
        // Values are passed on unchanged. A null scope makes the list fragment fall back to
        // EventLandingFragment's scope.
        replaceFragment(R.id.frame_announcement_list, new AnnouncementListFragment.Builder()
                .eventLandingSubComponent(eventLandingSubComponent)
                .componentId(componentId)
                .timezone(timezone)
                .build());
    }


    protected void setComponentId(long componentId){
        this.componentId = componentId;
    }

    protected void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    protected void setEventLandingSubComponent(EventLandingSubComponent eventLandingSubComponent) {
        this.eventLandingSubComponent = eventLandingSubComponent;
    }

    @Override
    public int initBackStackCountLimitOnBackPress() {
        return 1;
    }

    public static class Builder extends BaseFragment.CoreBuilder<Builder, AnnouncementsToolbarFragment> {

        private EventLandingSubComponent eventLandingSubComponent;
        private String timezone;
        private long componentId;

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

        @Override
        protected Class<AnnouncementsToolbarFragment> initClass() {
            return AnnouncementsToolbarFragment.class;
        }

        @Override
        public AnnouncementsToolbarFragment build() {
            // The fields are set on the created instance after super.build, before it is attached,
            // so onViewCreated can read them.
            AnnouncementsToolbarFragment fragment = super.build();
            fragment.setEventLandingSubComponent(eventLandingSubComponent);
            fragment.setComponentId(componentId);
            fragment.setTimezone(timezone);
            return fragment;
        }
    }
}
