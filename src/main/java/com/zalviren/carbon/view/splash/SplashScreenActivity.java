/*
 * Full-screen activity that acts as the view for SplashActivityPresenter. The injected presenter
 * decides the route and calls back into goToHome, goToIntro or showUpdateAppDialog. Intent extras,
 * whether from launch or from a later onNewIntent, are kept and forwarded to the home screen. The
 * update dialog cannot be cancelled and is shown again after its button is pressed, so while an
 * update is pending the user stays on this screen.
 */
package com.zalviren.carbon.view.splash;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.intro.IntroActivity;
import com.drarerex.frame.provider.builder.AlertDialogBuilder;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.view.activity.BaseActivity;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableCompletableObserver;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class SplashScreenActivity extends BaseActivity<SplashActivityView, SplashActivityPresenter>
        implements SplashActivityView {

    @BindView(R.id.multiStateFrameLayout_splash)
    protected MultiStateFrameLayout multiStateFrameLayout;
    /**
     * Filled by the inject call in initDagger. initPresenter returns this field as is.
     */
    @Inject
    protected SplashActivityPresenter presenter;
    /**
     * Latest extras received, either from the launch intent through initExtras or from
     * onNewIntent. getExtras in onNewIntent may return null, which clears them.
     */
    @Nullable
    private Bundle extras;

    @Override
    protected void initLayoutFlags() {
        super.initLayoutFlags();
        //FULL SCREEN MODE
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected SplashActivityPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        CarbonApp.getInstance().getAppComponent().inject(this);
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        return multiStateFrameLayout;
    }

    @Override
    public void goToIntro() {
        // The value is in seconds. For example, a resource value of 2 keeps the splash up for two
        // seconds before intro opens.
        final int splashDelay = ResourceHelper.getIntegerById(R.integer.splash_delay);
        compositeDisposable.add(Completable.timer(splashDelay, TimeUnit.SECONDS,
                AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableCompletableObserver() {

                    @Override
                    public void onComplete() {
                        Logger.d(TAG, "onComplete() called");
                        new IntroActivity.Builder()
                                .clearTask(true)
                                .start(SplashScreenActivity.this);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged, so a failed timer leaves the user on the splash.
                        Logger.e(TAG, "onError: ", e);
                    }
                }));
    }

    @Override
    public void goToHome() {
        HomeActivity.Builder builder = new HomeActivity.Builder()
                .clearTask(true);
        // With extras, the starter intent is built here so the extras can be added to it. Without
        // them, the builder starts the activity itself.
        if (extras != null) {
            Intent starterIntent = builder.getStarterIntent(this);
            starterIntent.putExtras(extras);
            startActivity(starterIntent);
        } else {
            builder.start(this);
        }
    }

    @Override
    public void goToSplash() {
        new Builder()
                .clearTask(true)
                .start(this);
    }

    @Override
    public Completable showUpdateAppDialog(final String url) {

        // Nothing is shown until the presenter's chain subscribes. The emitter is never signalled,
        // so the returned Completable neither completes nor fails and the startup chain stays at
        // this step.
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter e) throws Exception {
                showStoreDialog(url);
            }
        });
    }

    private void showStoreDialog(final String url) {
        // The dialog is not cancelable, so its install button is the only way to act on it.
        dialogManager.showDialog(new AlertDialogBuilder()
                .title(R.string.app_version_dialog_title)
                .message(R.string.app_version_dialog_message)
                .cancelable(false)
                .onPositiveText(R.string.install)
                .onPositiveClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Shows the dialog again before opening the store, so it is still up when
                        // the user returns without updating.
                        showStoreDialog(url);
                        OpenUriProvider.openActionView(SplashScreenActivity.this, url);
                    }
                }));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.d(TAG, "onNewIntent() called with: intent = [" + intent + "]");
        // Replaces any earlier extras, so goToHome forwards only those of the most recent intent.
        extras = intent.getExtras();
    }

    @Override
    protected void initExtras(@NonNull Bundle extras) {
        super.initExtras(extras);
        // Keeps the launch extras so that goToHome can forward them.
        this.extras = extras;
    }

    @Override
    protected SplashActivityView initBaseView() {
        return this;
    }

    /**
     * Builder for starting this screen, used by goToSplash to restart it.
     */
    public static class Builder extends CoreBuilder<Builder, SplashScreenActivity> {

        @Override
        protected Class<SplashScreenActivity> initClass() {
            return SplashScreenActivity.class;
        }
    }
}
