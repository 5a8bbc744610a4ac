/*
 * Toolbar screen with a back arrow that hosts two child fragments, AccountUpdateFragment in
 * frame_my_accounts and AccountAddFragment in frame_add_accounts. Both children receive the same
 * MeSubComponent. That component comes from the Builder or is created lazily from HomeActivity's
 * controller component when Dagger setup runs. No presenter or view contract is used, so
 * initPresenter and initBaseView return null.
 */
package com.zalviren.carbon.view.home.pages.me.account.editaccount;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.me.MeModule;
import com.zalviren.carbon.dagger.controller.home.me.MeSubComponent;
import com.zalviren.carbon.dagger.controller.home.me.account.AccountModule;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.me.account.addaccount.AccountAddFragment;
import com.zalviren.carbon.view.home.pages.me.account.updateaccount.AccountUpdateFragment;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.BaseFragmentPresenter;
import com.drarerex.frame.view.fragment.BaseFragmentView;
import com.drarerex.frame.view.fragment.toolbar.SimpleToolbarFragment;

public class EditAccountsFragment extends SimpleToolbarFragment {

    /**
     * Shared dependency graph for this screen and its children; it may be null until
     * getMeSubComponent fills it.
     */
    protected MeSubComponent meSubComponent;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_edit_accounts;
    }

    @Override
    protected String initToolbarTitle() {
        return ResourceHelper.getStringById(R.string.account_edit_accounts);
    }

    @Override
    protected int initNavigationIconRes() {
        return R.drawable.ic_arrow_back;
    }

    @Override
    public void onNavigationClick() {
        super.onNavigationClick();
        // The toolbar arrow behaves like the system back key by delegating to the hosting
        // activity.
        getBaseActivity().onBackPressed();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Children get whatever meSubComponent holds at this moment, which is non-null only if the
        // Builder supplied one or getMeSubComponent has already run.
        replaceFragment(R.id.frame_my_accounts,
                new AccountUpdateFragment.Builder()
                        .meSubComponent(meSubComponent)
                        .build());
        replaceFragment(R.id.frame_add_accounts,
                new AccountAddFragment.Builder()
                        .meSubComponent(meSubComponent)
                        .build());
    }

    @Override
    public int initBackStackCountLimitOnBackPress() {
        // Passed to the base class as its back-stack count limit for back presses.
        return 2;
    }

    //--------------------------------------------------------------------------------------------//
    //  Dagger
    //--------------------------------------------------------------------------------------------//

    @Override
    protected void initDagger() {
        super.initDagger();
        // Builds an account-level subcomponent from the Me component and injects this fragment,
        // creating the Me component first if none was supplied.
        getMeSubComponent().createAccountSubComponent(new AccountModule()).inject(this);
    }

    @Override
    protected BaseFragmentPresenter initPresenter() {
        return null;
    }

    @Override
    protected BaseFragmentView initBaseView() {
        return null;
    }

    protected void setMeSubComponent(MeSubComponent meSubComponent) {
        this.meSubComponent = meSubComponent;
    }

    /**
     * Lazy creation depends on HomeActivity's static controller component already existing.
     */
    private MeSubComponent getMeSubComponent() {
        if (meSubComponent == null) {
            meSubComponent = HomeActivity.getHomeControllerComponent().createMeSubComponent(new MeModule());
        }

        return meSubComponent;
    }

    //--------------------------------------------------------------------------------------------//
    //  Builder
    //--------------------------------------------------------------------------------------------//

    public static class Builder extends BaseFragment.CoreBuilder<Builder, EditAccountsFragment> {
        /**
         * Copied onto the fragment in build; leaving it unset is allowed, because the fragment
         * then creates its own component.
         */
        private MeSubComponent meSubComponent;

        public Builder meSubComponent(MeSubComponent meSubComponent) {
            this.meSubComponent = meSubComponent;
            return this;
        }

        @Override
        protected Class<EditAccountsFragment> initClass() {
            return EditAccountsFragment.class;
        }

        @Override
        public EditAccountsFragment build() {
            // super.build creates an instance of the class from initClass, and the subcomponent is
            // set directly on that instance rather than through arguments.
            EditAccountsFragment fragment = super.build();
            fragment.setMeSubComponent(meSubComponent);
            return fragment;
        }
    }
}
