package com.zalviren.carbon.view.home.pages.shake;

import com.drarerex.frame.view.fragment.BaseFragmentView;

/**
 * The shake tab.
 */
public interface ShakeView extends BaseFragmentView {

    /**
     * Starts (true) or stops listening for shakes.
     */
    void updateShakeHandling(boolean isResume);
}
