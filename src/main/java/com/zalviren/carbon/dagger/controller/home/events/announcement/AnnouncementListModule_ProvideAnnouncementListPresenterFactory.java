/*
 * Supplies AnnouncementListPresenter instances from AnnouncementListModule. get() asks its
 * provider for an EventInteractor, passes it to the module's provides method and refuses a null
 * result. create() is a static wrapper around the constructor, and the proxy method makes the same
 * module call with an interactor the caller already has.
 */
package com.zalviren.carbon.dagger.controller.home.events.announcement;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.announcements.AnnouncementListPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for {@link AnnouncementListModule#provideAnnouncementListPresenter}. Unscoped: each get()
 * calls the module again, so every request gets a new instance.
 */
public final class AnnouncementListModule_ProvideAnnouncementListPresenterFactory
        implements Factory<AnnouncementListPresenter> {
    /**
     * Module instance whose provideAnnouncementListPresenter creates the presenter.
     */
    private final AnnouncementListModule module;

    /**
     * Resolved afresh on each get(), so interactor sharing across presenters is decided by the
     * EventInteractor binding, not here.
     */
    private final Provider<EventInteractor> eventInteractorProvider;

    public AnnouncementListModule_ProvideAnnouncementListPresenterFactory(
            AnnouncementListModule module, Provider<EventInteractor> eventInteractorProvider) {
        // Stored without validation; a null argument fails only when get() runs.
        this.module = module;
        this.eventInteractorProvider = eventInteractorProvider;
    }

    @Override
    public AnnouncementListPresenter get() {
        // A null presenter from the module makes checkNotNull throw NullPointerException with the
        // message below.
        return Preconditions.checkNotNull(
                module.provideAnnouncementListPresenter(eventInteractorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AnnouncementListPresenter> create(
            AnnouncementListModule module, Provider<EventInteractor> eventInteractorProvider) {
        return new AnnouncementListModule_ProvideAnnouncementListPresenterFactory(
                module, eventInteractorProvider);
    }

    /**
     * Calls the module directly, with no null check.
     */
    public static AnnouncementListPresenter proxyProvideAnnouncementListPresenter(
            AnnouncementListModule instance, EventInteractor eventInteractor) {
        return instance.provideAnnouncementListPresenter(eventInteractor);
    }
}
