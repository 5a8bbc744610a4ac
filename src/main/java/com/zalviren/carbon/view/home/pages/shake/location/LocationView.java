package com.zalviren.carbon.view.home.pages.shake.location;

import com.zalviren.carbon.model.base.ShakerResultItem;
import com.drarerex.frame.view.fragment.BaseFragmentView;

import java.util.ArrayList;

/**
 * The shake search screen.
 */
public interface LocationView extends BaseFragmentView {

    void updateTitle(String title);

    /**
     * The people found so far; isDone marks the last update of the search.
     */
    void updateStream(ArrayList<ShakerResultItem> shakerResultList, boolean isDone);

    /**
     * Lets the shake tab listen for shakes again (true) or not.
     */
    void updateShakeStatus(boolean isEnabled);
}
