package com.zalviren.carbon.view.intro;

import com.zalviren.carbon.provider.network.interactor.layer.LayerInteractor;
import com.drarerex.frame.provider.widget.FrameCompletableObserver;
import com.drarerex.frame.view.activity.BaseActivityPresenterImpl;

/**
 * Intro presenter: nobody is logged in on the intro, so the chat client is signed out.
 */
public class IntroPresenterImpl extends BaseActivityPresenterImpl<IntroView> implements IntroPresenter {

    private final LayerInteractor layerInteractor;

    public IntroPresenterImpl(LayerInteractor layerInteractor) {
        this.layerInteractor = layerInteractor;
    }

    @Override
    public void deAuthenticateLayer() {
        addDisposable(layerInteractor.deAuthenticate().subscribeWith(new FrameCompletableObserver()));
    }
}
