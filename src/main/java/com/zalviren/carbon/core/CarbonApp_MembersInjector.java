/*
 * Assigns six dependencies from Dagger providers into the fields of a CarbonApp. The providers are
 * stored at construction, either through the constructor or the static create method. They are
 * read only when injectMembers runs, so every get() happens at injection time and not earlier. The
 * static inject methods set one field each from a provider the caller passes in, for code that
 * fills the fields one at a time.
 */
package com.zalviren.carbon.core;

import android.content.Context;

import com.drarerex.frame.provider.manager.DialogManager;
import com.drarerex.frame.provider.manager.FrameActivityManager;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.google.gson.Gson;
import com.zalviren.carbon.provider.manager.realm.RealmInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of {@link CarbonApp}: {@code context}, {@code gson},
 * {@code realmInteractor}, {@code frameActivityManager}, {@code dialogManager},
 * {@code openUriProvider}.
 */
public final class CarbonApp_MembersInjector implements MembersInjector<CarbonApp> {
    /**
     * Kept unresolved. get() is called once for each injectMembers call, and whether that returns
     * a shared or a fresh Context depends on the binding behind the provider.
     */
    private final Provider<Context> contextProvider;

    private final Provider<Gson> gsonProvider;

    private final Provider<RealmInteractor> realmInteractorProvider;

    private final Provider<FrameActivityManager> frameActivityManagerProvider;

    private final Provider<DialogManager> dialogManagerProvider;

    private final Provider<OpenUriProvider> openUriProviderProvider;

    public CarbonApp_MembersInjector(
            Provider<Context> contextProvider,
            Provider<Gson> gsonProvider,
            Provider<RealmInteractor> realmInteractorProvider,
            Provider<FrameActivityManager> frameActivityManagerProvider,
            Provider<DialogManager> dialogManagerProvider,
            Provider<OpenUriProvider> openUriProviderProvider) {
        this.contextProvider = contextProvider;
        this.gsonProvider = gsonProvider;
        this.realmInteractorProvider = realmInteractorProvider;
        this.frameActivityManagerProvider = frameActivityManagerProvider;
        this.dialogManagerProvider = dialogManagerProvider;
        this.openUriProviderProvider = openUriProviderProvider;
    }

    /**
     * Same as the constructor, as a static entry point. No argument is checked for null here, so a
     * missing provider fails only when injectMembers calls it.
     */
    public static MembersInjector<CarbonApp> create(
            Provider<Context> contextProvider,
            Provider<Gson> gsonProvider,
            Provider<RealmInteractor> realmInteractorProvider,
            Provider<FrameActivityManager> frameActivityManagerProvider,
            Provider<DialogManager> dialogManagerProvider,
            Provider<OpenUriProvider> openUriProviderProvider) {
        return new CarbonApp_MembersInjector(
                contextProvider,
                gsonProvider,
                realmInteractorProvider,
                frameActivityManagerProvider,
                dialogManagerProvider,
                openUriProviderProvider);
    }

    @Override
    public void injectMembers(CarbonApp instance) {
        // A null target fails at once with NullPointerException, before any provider is queried.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fields are set in declaration order. If a provider throws, the fields above it already
        // hold their new values and those below keep their old ones.
        instance.context = contextProvider.get();
        instance.gson = gsonProvider.get();
        instance.realmInteractor = realmInteractorProvider.get();
        instance.frameActivityManager = frameActivityManagerProvider.get();
        instance.dialogManager = dialogManagerProvider.get();
        instance.openUriProvider = openUriProviderProvider.get();
    }

    /**
     * Unlike injectMembers, these static setters do no null check. With a null instance, Java
     * evaluates the provider call before the field write throws NullPointerException, so the
     * provider is still queried.
     */
    public static void injectContext(CarbonApp instance, Provider<Context> contextProvider) {
        instance.context = contextProvider.get();
    }

    public static void injectGson(CarbonApp instance, Provider<Gson> gsonProvider) {
        instance.gson = gsonProvider.get();
    }

    public static void injectRealmInteractor(
            CarbonApp instance, Provider<RealmInteractor> realmInteractorProvider) {
        instance.realmInteractor = realmInteractorProvider.get();
    }

    public static void injectFrameActivityManager(
            CarbonApp instance, Provider<FrameActivityManager> frameActivityManagerProvider) {
        instance.frameActivityManager = frameActivityManagerProvider.get();
    }

    public static void injectDialogManager(
            CarbonApp instance, Provider<DialogManager> dialogManagerProvider) {
        instance.dialogManager = dialogManagerProvider.get();
    }

    public static void injectOpenUriProvider(
            CarbonApp instance, Provider<OpenUriProvider> openUriProviderProvider) {
        instance.openUriProvider = openUriProviderProvider.get();
    }
}
