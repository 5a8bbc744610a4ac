/*
 * Supplies SessionDetailPresenter instances from AgendaDetailModule. Unlike the location and
 * property factories in this package, it depends on a SessionInteractor rather than an
 * EventInteractor. get() resolves that interactor, passes it to the module and rejects a null
 * result. create() wraps the constructor, and the proxy method makes the module call with an
 * interactor the caller holds.
 */
package com.zalviren.carbon.dagger.controller.home.events.agendadetail;

import com.zalviren.carbon.provider.network.interactor.session.SessionInteractor;
import com.zalviren.carbon.view.home.pages.events.agendadetail.detail.SessionDetailPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for {@link AgendaDetailModule#provideSessionDetailPresenter}. Unscoped: each get() calls
 * the module again, so every request gets a new instance.
 */
public final class AgendaDetailModule_ProvideSessionDetailPresenterFactory
        implements Factory<SessionDetailPresenter> {
    /**
     * Module instance whose provideSessionDetailPresenter builds the presenter.
     */
    private final AgendaDetailModule module;

    /**
     * Queried on every get(), so whether presenters share one SessionInteractor depends on that
     * interactor's binding.
     */
    private final Provider<SessionInteractor> sessionInteractorProvider;

    public AgendaDetailModule_ProvideSessionDetailPresenterFactory(
            AgendaDetailModule module, Provider<SessionInteractor> sessionInteractorProvider) {
        // Stored as given; a null argument surfaces only later, as a NullPointerException in
        // get().
        this.module = module;
        this.sessionInteractorProvider = sessionInteractorProvider;
    }

    @Override
    public SessionDetailPresenter get() {
        // If the module returns null, checkNotNull throws NullPointerException with the message
        // below.
        return Preconditions.checkNotNull(
                module.provideSessionDetailPresenter(sessionInteractorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SessionDetailPresenter> create(
            AgendaDetailModule module, Provider<SessionInteractor> sessionInteractorProvider) {
        return new AgendaDetailModule_ProvideSessionDetailPresenterFactory(
                module, sessionInteractorProvider);
    }

    /**
     * Calls the module directly, with no null check.
     */
    public static SessionDetailPresenter proxyProvideSessionDetailPresenter(
            AgendaDetailModule instance, SessionInteractor sessionInteractor) {
        return instance.provideSessionDetailPresenter(sessionInteractor);
    }
}
