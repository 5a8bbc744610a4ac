/*
 * Fragment for editing and deleting the user's accounts, built on AccountListFragment's list. Each
 * row gets two listeners that open dialogs, and the dialog buttons call AccountUpdatePresenter.
 * This fragment attaches that presenter in onViewCreated and detaches it in onDestroyView.
 * Injection goes through the MeSubComponent handed in by Builder, so a fragment must be made with
 * Builder.meSubComponent set before initDagger runs.
 */
package com.zalviren.carbon.view.home.pages.me.account.updateaccount;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.me.MeSubComponent;
import com.zalviren.carbon.dagger.controller.home.me.account.AccountModule;
import com.zalviren.carbon.model.entity.Account;
import com.zalviren.carbon.provider.helper.AccountHelper;
import com.zalviren.carbon.view.home.pages.me.account.base.AccountListFragment;
import com.zalviren.carbon.view.home.pages.me.account.base.adapter.AccountListAdapter;
import com.zalviren.carbon.view.home.pages.me.account.updateaccount.adapter.AccountUpdateAdapter;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.builder.AlertDialogBuilder;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.utils.KeyboardUtils;
import com.drarerex.frame.provider.widget.dialog.ActionItem;
import com.drarerex.frame.view.fragment.BaseFragment;

import javax.inject.Inject;

/**
 * The user's accounts on the edit-accounts page: the account list, whose rows can be edited
 * (the same checked input dialog as adding) or deleted after a confirmation.
 */
public class AccountUpdateFragment extends AccountListFragment implements AccountUpdateView {

    /**
     * This is a second presenter beside the base class's list presenter, and its attachment
     * follows this fragment's view.
     */
    @Inject
    protected AccountUpdatePresenter accountUpdatePresenter;

    @Override
    protected AccountListAdapter initRecyclerAdapter() {
        // The first listener edits and the second deletes, so swapping them swaps the row actions.
        return new AccountUpdateAdapter(
                new BaseRecyclerAdapter.ItemClickListener<Account>() {
                    @Override
                    public void onItemClicked(Account item) {
                        Logger.d(TAG, "onItemClicked() edit called with: item = [" + item + "]");
                        // The dialog opens from the stored detail, turned back into editable text
                        // by AccountHelper.getPreFilledText.
                        showEditDialog(item, AccountHelper.getPreFilledText(item.getDetail(), item.getTypeId()));
                    }
                },
                new BaseRecyclerAdapter.ItemClickListener<Account>() {
                    @Override
                    public void onItemClicked(Account item) {
                        Logger.d(TAG, "onItemClicked() delete called with: item = [" + item + "]");
                        showDeleteDialog(item);
                    }
                });
    }

    /**
     * Invalid input reopens the dialog with the text kept, until valid input or the neutral
     * button.
     */
    private void showEditDialog(final Account account, String prefilledText) {
        // The type is read once, so the title, hint, check and conversion all use the same type.
        final int typeId = account.getTypeId();
        dialogManager.showDialog(new AlertDialogBuilder()
                .title(AccountHelper.getDialogTitle(typeId))
                .message(AccountHelper.getDialogMessage(typeId))
                .hasEditText(true)
                .editTextHint(AccountHelper.getDialogHint(typeId))
                .editTextPreFilledText(prefilledText)
                .hasEmptyCheck(true)
                .onEditTextInputPostListener(new ActionItem.OnEditTextInputPostListener() {
                    @Override
                    public void OnEditTextInputPost(String input) {
                        // The keyboard is hidden before either outcome, so it is gone for both the
                        // toast and a reopened dialog.
                        KeyboardUtils.hideSoftKeyboard(getBaseActivity());
                        // The presenter gets the detail converted by getRealDetail, not the raw
                        // input, and only after isRealDetailValid accepts it for the same type.
                        if (AccountHelper.isRealDetailValid(input, typeId)) {
                            accountUpdatePresenter.updateAccount(account, AccountHelper.getRealDetail(input, typeId));
                        } else {
                            showToast(R.string.account_add_error);
                            // Reopening calls this method again, so each failed attempt shows a
                            // fresh dialog through dialogManager.
                            showEditDialog(account, input);
                        }
                    }
                })
                .onNeutralClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling only logs, and the account stays as it was.
                        Logger.d(TAG, "onClick() edit cancelled");
                    }
                }));
    }

    private void showDeleteDialog(final Account account) {
        dialogManager.showDialog(new AlertDialogBuilder()
                .title(R.string.settings_confirm_your_action)
                .message(R.string.account_delete_message)
                .onPositiveText(R.string.confirm)
                .onPositiveClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletion happens only from the positive button; the neutral one only
                        // logs.
                        accountUpdatePresenter.deleteAccount(account);
                    }
                })
                .onNeutralClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Logger.d(TAG, "onClick() delete cancelled");
                    }
                }));
    }

    /**
     * Injected as this class, which fills the list presenter too.
     */
    @Override
    protected void initDagger() {
        // A new AccountModule is made on every call. getMeSubComponent must return a component
        // here, which is the one Builder.build set.
        getMeSubComponent()
                .createAccountSubComponent(new AccountModule())
                .inject(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is attached after the base class's onViewCreated returns and shares the
        // fragment's compositeDisposable.
        accountUpdatePresenter.attachView(this, compositeDisposable);
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached before the base class's onDestroyView, while the view still
        // exists.
        accountUpdatePresenter.detachView(false);
        super.onDestroyView();
    }

    /**
     * Builds the fragment and hands it the MeSubComponent its initDagger needs.
     */
    public static class Builder extends BaseFragment.CoreBuilder<Builder, AccountUpdateFragment> {
        private MeSubComponent meSubComponent;

        public Builder meSubComponent(MeSubComponent meSubComponent) {
            this.meSubComponent = meSubComponent;
            return this;
        }

        @Override
        protected Class<AccountUpdateFragment> initClass() {
            return AccountUpdateFragment.class;
        }

        @Override
        public AccountUpdateFragment build() {
            AccountUpdateFragment fragment = super.build();
            // This is set on every build, so a Builder without meSubComponent passes null.
            fragment.setMeSubComponent(meSubComponent);
            // Every fragment from this Builder starts with animation off.
            fragment.setAnimationActive(false);
            return fragment;
        }
    }
}
