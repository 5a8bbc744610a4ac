/*
 * Shows a titled list of sessions. The injected presenter, the bound multi-state layout and the
 * title are handed to the base class through its init hooks, and the session list, listeners and
 * timezone the base class holds become a SessionAdapter. The title arrives only through the nested
 * Builder. Once the view exists, the layout shows content or no-data depending on whether the list
 * has items.
 */
package com.zalviren.carbon.view.home.pages.events.session;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.provider.helper.SessionHelper;
import com.zalviren.carbon.view.home.pages.events.session.adapter.SessionAdapter;
import com.zalviren.carbon.view.home.pages.events.session.base.BaseSessionListFragment;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import javax.inject.Inject;

public class SessionListFragment
        extends BaseSessionListFragment<SessionAdapter, SessionListView, SessionListPresenter>
        implements SessionListView {

    @Inject
    @Nullable
    protected SessionListPresenter presenter;

    @BindView(R.id.multi_state_frame_layout)
    protected MultiStateFrameLayout multiStateFrameLayout;

    private String title;

    @Override
    protected SessionListPresenter initPresenter() {
        // Returns whatever injection has put in the field, so it is null if asked for before
        // initDagger has injected this fragment.
        return presenter;
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        return multiStateFrameLayout;
    }

    @Override
    protected SessionAdapter initRecyclerAdapter() {
        // The list goes through SessionHelper.orderSessionList first, so the adapter receives it
        // in whatever order that call leaves; an empty list skips this step.
        if (ListUtils.isListNotEmpty(sessionList)) {
            SessionHelper.orderSessionList(sessionList);
        }
        return new SessionAdapter(sessionList, openSessionDetailClickListener,
                joinSessionClickListener, timezone);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (ListUtils.isListNotEmpty(sessionList)) {
            onContentState();
        } else {
            onNoDataState();
        }
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // The base injection runs first, then this fragment's own fields, including presenter, are
        // filled from the custom item subcomponent.
        getCustomItemDetailSubComponent().inject(this);
    }

    @Override
    protected String initSessionListTitle() {
        return title;
    }

    @Override
    protected SessionListView initBaseView() {
        return this;
    }


    public static class Builder extends BaseSessionListFragment.Builder<Builder, SessionListFragment> {

        private String title;


        public Builder title(String title) {
            this.title = title;
            return this;
        }

        @Override
        protected Class<SessionListFragment> initClass() {
            return SessionListFragment.class;
        }

        @Override
        public SessionListFragment build() {
            SessionListFragment fragment = super.build();
            // The title is written onto the fragment field only after super.build() has created
            // the instance.
            fragment.title = title;
            return fragment;
        }
    }


}
