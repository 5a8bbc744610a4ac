package com.zalviren.carbon.view.home.pages.shake;

import com.zalviren.carbon.model.event.UpdateShakeStatusEvent;
import com.google.common.eventbus.Subscribe;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenterImpl;

/**
 * Turns shake listening back on (or off) when the location screen says so through the bus, e.g.
 * when a shake search ends or the screen closes.
 */
public class ShakePresenterImpl extends BaseToolbarFragmentPresenterImpl<ShakeView> implements ShakePresenter {

    @Subscribe
    public void handleUpdateShakeStatusEvent(UpdateShakeStatusEvent updateShakeStatusEvent) {
        Logger.d(TAG, "handleUpdateShakeStatusEvent() called with: isShakeEnabled = [" + updateShakeStatusEvent.isShakeEnabled() + "]");
        if (view != null) {
            view.updateShakeHandling(updateShakeStatusEvent.isShakeEnabled());
        }
    }
}
