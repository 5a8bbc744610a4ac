package com.zalviren.carbon.view.home.pages.events.qr.fragment;

import com.drarerex.frame.view.fragment.BaseFragmentPresenter;

/**
 * Presenter of the QR screen: draws the user's code of a QR component.
 */
public interface QrPresenter extends BaseFragmentPresenter<QrView> {

    void executeQr(long eventId, long componentId);
}
