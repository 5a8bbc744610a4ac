package com.zalviren.carbon.view.home.pages.chat;

import com.drarerex.frame.view.fragment.BaseFragmentPresenter;

/**
 * Presenter of the chat tab.
 */
public interface ChatFragmentPresenter extends BaseFragmentPresenter<ChatFragmentView> {
}
