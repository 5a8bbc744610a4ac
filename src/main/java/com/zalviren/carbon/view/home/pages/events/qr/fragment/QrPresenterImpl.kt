package com.zalviren.carbon.view.home.pages.events.qr.fragment

import android.graphics.drawable.Drawable

import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl
import com.zalviren.carbon.view.home.HomeActivity
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenterImpl

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Draws the user's QR code of a QR component. The stored QrItem is drawn (and its picture cached)
 * by [QrDrawableSubscribe]; when none is stored, or it cannot be drawn, the item is fetched from
 * the back end, stored, and drawn then. Drawing runs off the main thread.
 */
class QrPresenterImpl : BaseToolbarFragmentPresenterImpl<QrView>(), QrPresenter {

    override fun executeQr(eventId: Long, componentId: Long) {
        addDisposable(Single.create(QrDrawableSubscribe(componentId))
                .onErrorResumeNext { _: Throwable ->
                    HomeActivity.getHomeControllerComponent().eventInteractor()
                            .getQrItem(eventId, componentId)
                            .observeOn(Schedulers.computation())
                            .flatMap { qrItem ->
                                RealmInteractorImpl.copyToRealmOrUpdateSync(qrItem)
                                Single.create(QrDrawableSubscribe(componentId))
                            }
                }
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : WorkerDisposableSingleObserver<Drawable>(view, true) {
                    override fun onSuccess(qrDrawable: Drawable) {
                        super.onSuccess(qrDrawable)
                        view?.fillQr(qrDrawable)
                    }
                }))
    }
}
