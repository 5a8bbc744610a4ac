package com.drarerex.frame.view.base;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Presenter contract: a presenter is attached to its view with the screen's disposable container
 * and detached when the screen goes away.
 */
public interface BasePresenter<BaseViewType extends BaseView> {

    void attachView(BaseViewType baseView, CompositeDisposable compositeDisposable);

    void detachView(boolean retainInstance);
}
