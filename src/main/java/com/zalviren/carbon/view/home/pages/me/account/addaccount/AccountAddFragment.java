/*
 * Shows a list of account types and lets the user add an account of the tapped type. A tap on any
 * type other than 1 opens a text-entry dialog at once, while type 1 first offers a choice between
 * the presenter's Facebook retrieval and that same dialog. AccountHelper checks and converts the
 * entered text before it reaches the presenter's addAccount. A rejected entry reopens the dialog
 * with the text kept. Dagger injection goes through a MeSubComponent that the Builder may pass in
 * or that is created lazily from the home activity's component, and activity results are passed on
 * to the presenter.
 */
package com.zalviren.carbon.view.home.pages.me.account.addaccount;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.me.MeModule;
import com.zalviren.carbon.dagger.controller.home.me.MeSubComponent;
import com.zalviren.carbon.dagger.controller.home.me.account.AccountModule;
import com.zalviren.carbon.model.entity.Account;
import com.zalviren.carbon.provider.helper.AccountHelper;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.me.account.addaccount.adapter.AccountAddAdapter;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.builder.AlertDialogBuilder;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.KeyboardUtils;
import com.drarerex.frame.provider.widget.dialog.ActionItem;
import com.drarerex.frame.provider.widget.dialog.AlertDialogFragment;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.list.BaseListFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import javax.inject.Inject;

public class AccountAddFragment extends BaseListFragment<Account, RecyclerView, AccountAddAdapter, AccountAddView, AccountAddPresenter> implements AccountAddView {

    /**
     * initPresenter returns this field, so it stays null until initDagger has injected it.
     */
    @Inject
    protected AccountAddPresenter presenter;
    @BindView(R.id.multi_state)
    protected MultiStateFrameLayout multiStateFrameLayout;
    @BindView(2131428059)
    protected RecyclerView recyclerList;

    /**
     * Set by the Builder, or filled on first use by getMeSubComponent, so a null here is expected
     * and not an error.
     */
    protected MeSubComponent meSubComponent;

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        return multiStateFrameLayout;
    }

    @Override
    protected RecyclerView initRecyclerView() {
        return recyclerList;
    }

    @Override
    protected AccountAddAdapter initRecyclerAdapter() {
        // Each click gets the tapped Account row, and only its type id is used to pick which
        // dialog opens.
        return new AccountAddAdapter(new BaseRecyclerAdapter.ItemClickListener<Account>() {
            @Override
            public void onItemClicked(final Account item) {
                Logger.d(TAG, "onItemClicked() delete called with: item = [" + item + "]");

                final int typeId = item.getTypeId();

                // type 1 is Facebook, which offers a connect option besides manual entry
                if (typeId != 1) {
                    checkAlertDialog(typeId);
                } else {
                    // A dialog with two action items: the first hands off to
                    // presenter.retrieveFromFacebook, and the second falls back to the manual
                    // entry dialog with type 1, the same path the other types take.
                    dialogManager.showDialogFragment(new AlertDialogFragment.Builder()
                            .title(ResourceHelper.getStringById(R.string.account_add_new_handle))
                            .titleTextColorResId(R.color.color_accent)
                            .setActionItemTextResId(R.string.account_connect_via_facebook)
                            .setActionItemTextColorResId(android.R.color.black)
                            .setActionOnClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Logger.d(TAG, "onClick() called with: v = [" + v + "]");
                                    presenter.retrieveFromFacebook();
                                }
                            })
                            .addActionItem()
                            .setActionItemTextResId(R.string.account_add_facebook_page)
                            .setActionItemTextColorResId(android.R.color.black)
                            .setActionOnClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Logger.d(TAG, "onClick() called with: v = [" + v + "]");
                                    checkAlertDialog(1);
                                }
                            })
                            .addActionItem());
                }

            }

        });
    }

    /**
     * Manual entry with an empty input box, delegating to the two-argument form.
     */
    private void checkAlertDialog(final int typeId) {
        checkAlertDialog(typeId, "");
    }

    /**
     * Builds one text-entry dialog whose title, message and hint all come from AccountHelper for
     * the given type id, with the empty-input check turned on. prefilledText lets a retry show
     * what the user typed last time.
     */
    private void checkAlertDialog(final int typeId, String prefilledText) {

        dialogManager.showDialog(new AlertDialogBuilder()
                .title(AccountHelper.getDialogTitle(typeId))
                .message(AccountHelper.getDialogMessage(typeId))
                .hasEditText(true)
                .editTextHint(AccountHelper.getDialogHint(typeId))
                .editTextPreFilledText(prefilledText)
                .hasEmptyCheck(true)
                .onEditTextInputPostListener(new ActionItem.OnEditTextInputPostListener() {
                    @Override
                    public void OnEditTextInputPost(String etInput) {
                        Logger.d(TAG, "OnEditTextInputPost() called with: input = [" + etInput + "]");

                        // The keyboard is hidden before either outcome, so it does not stay open
                        // over a reopened dialog or the list.
                        KeyboardUtils.hideSoftKeyboard(getBaseActivity());

                        // Validation and conversion are both keyed by type id. The raw text
                        // becomes the stored detail only after isRealDetailValid accepts it, so
                        // presenter.addAccount never receives rejected input.
                        if (AccountHelper.isRealDetailValid(etInput, typeId)) {
                            String realDetail = AccountHelper.getRealDetail(etInput, typeId);
                            presenter.addAccount(typeId, realDetail);
                        } else {
                            showToast(R.string.account_add_error);
                            // Retry loop: a new dialog opens with the same type and the rejected
                            // text, and this repeats until the input passes or the user leaves the
                            // dialog.
                            checkAlertDialog(typeId, etInput);
                        }
                    }
                }).onNeutralClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Logger.d(TAG, "onClick() called with: dialog = [" + dialog + "], which = [" + which + "]");
                    }
                }));
    }

    @Override
    protected AccountAddPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_account_list;
    }

    /**
     * The base class's injection runs first. Then a new account sub-component, created from the Me
     * sub-component, injects this fragment and fills presenter.
     */
    @Override
    protected void initDagger() {
        super.initDagger();
        getMeSubComponent()
                .createAccountSubComponent(new AccountModule())
                .inject(this);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result goes on to the presenter after the base handling has run.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    protected void setMeSubComponent(MeSubComponent meSubComponent) {
        this.meSubComponent = meSubComponent;
    }

    private MeSubComponent getMeSubComponent() {
        // Lazy fallback for when no Builder supplied a component: a new Me sub-component is
        // created from HomeActivity's static home component and cached, so later calls reuse it.
        if (meSubComponent == null) {
            meSubComponent = HomeActivity.getHomeControllerComponent()
                    .createMeSubComponent(new MeModule());
        }
        return meSubComponent;
    }

    @Override
    public BaseFragment getSelf() {
        return this;
    }

    @Override
    protected AccountAddView initBaseView() {
        return this;
    }

    /**
     * Builds the fragment with an optional MeSubComponent. If none is set, the fragment creates
     * its own during injection.
     */
    public static class Builder extends BaseFragment.CoreBuilder<Builder, AccountAddFragment> {
        private MeSubComponent meSubComponent;

        public Builder meSubComponent(MeSubComponent meSubComponent) {
            this.meSubComponent = meSubComponent;
            return this;
        }

        @Override
        protected Class<AccountAddFragment> initClass() {
            return AccountAddFragment.class;
        }

        @Override
        public AccountAddFragment build() {
            AccountAddFragment fragment = super.build();
            // A Builder with no component leaves the field null, so getMeSubComponent creates one
            // later.
            fragment.setMeSubComponent(meSubComponent);
            fragment.setAnimationActive(false); // close destroy view animation
            return fragment;
        }
    }
}
