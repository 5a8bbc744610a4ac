package com.zalviren.carbon.view.home.pages.events.qr.fragment;

import android.graphics.drawable.Drawable;

import com.drarerex.frame.view.fragment.BaseFragmentView;

/**
 * View of the user's QR code in an event.
 */
public interface QrView extends BaseFragmentView {

    void fillQr(Drawable qrDrawable);
}
