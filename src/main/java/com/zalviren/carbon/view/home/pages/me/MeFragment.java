/*
 * Shows the user's profile page, with avatar, name, info, location, bio and linked accounts, and
 * offers toolbar actions for settings and an edit mode. The injected presenter pushes a User into
 * updateUserView and can call openEditMode. updateUserView chooses between content views and "add"
 * actions, and edit mode shows or hides the three edit links. Clicks open InfoActivity or
 * BioActivity, or add child fragments into frame_me_outer. Every child fragment gets the same
 * lazily created MeSubComponent.
 */
package com.zalviren.carbon.view.home.pages.me;

import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.HomeControllerComponent;
import com.zalviren.carbon.dagger.controller.home.me.MeModule;
import com.zalviren.carbon.dagger.controller.home.me.MeSubComponent;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.view.bio.BioActivity;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.me.account.base.AccountListFragment;
import com.zalviren.carbon.view.home.pages.me.account.editaccount.EditAccountsFragment;
import com.zalviren.carbon.view.home.pages.me.settings.SettingsFragment;
import com.zalviren.carbon.view.info.InfoActivity;
import com.bumptech.glide.request.RequestOptions;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.GlideProvider;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.ExpandableTextView;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import javax.inject.Inject;

public class MeFragment extends BaseToolbarFragment<MeToolbarView, MeToolbarPresenter>
        implements MeToolbarView {

    @BindView(R.id.multiStateFrameLayout_me)
    protected MultiStateFrameLayout multiStateFrameLayout;
    @BindView(R.id.image_avatar)
    protected ImageView imageAvatar;
    @BindView(R.id.text_full_name)
    protected TextView textFullName;
    @BindView(R.id.text_info)
    protected TextView textInfo;
    @BindView(R.id.text_location)
    protected TextView textLocation;
    @BindView(R.id.text_edit_info)
    protected TextView textEditInfo;

    @BindView(R.id.text_summary)
    protected ExpandableTextView textBio;
    @BindView(R.id.text_add_summary_action)
    protected TextView textAddSummary;
    @BindView(R.id.text_edit_bio)
    protected TextView textEditBio;

    @BindView(R.id.frame_account_list_fragment)
    protected FrameLayout frameAccountListFragment;
    @BindView(R.id.text_add_account_action)
    protected TextView textAddAccount;
    @BindView(R.id.text_edit_account_list)
    protected TextView textEditAccountList;

    /**
     * Returned by initPresenter, so it stays null until initDagger has injected it through the
     * subcomponent.
     */
    @Inject
    protected MeToolbarPresenter presenter;
    /**
     * Created on first use by getMeSubComponent and handed to child fragments. The menu and click
     * handlers read this field directly, so they rely on initDagger having created it first.
     */
    protected MeSubComponent meSubComponent;

    /**
     * Starts false. Only updateEditMode flips it, and the icon and the three edit links follow its
     * value.
     */
    private boolean isEditMode;

    /**
     * Set on the first non-empty account list so the list fragment is only placed into its frame
     * once.
     */
    private boolean isAccountListFragmentAdded;

    @Override
    protected MeToolbarPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        return multiStateFrameLayout;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    protected String initToolbarTitle() {
        return ResourceHelper.getStringById(R.string.me_title);
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // Runs after the base injection so getHomeControllerComponent can build the subcomponent
        // that injects presenter.
        getMeSubComponent().inject(this);
    }

    @Override
    protected int initToolbarMenuResId() {
        return R.menu.menu_me;
    }

    @Override
    protected MeToolbarView initBaseView() {
        return this;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returns true for the two handled items. Any other item falls through to the base toolbar
        // handling.
        switch (item.getItemId()) {
            case R.id.action_settings:
                Logger.d(TAG, "onMenuItemClick: action_settings has been clicked");
                // Adds the settings screen over the whole page container, sharing this fragment's
                // subcomponent.
                addFragment(R.id.frame_me_outer, new SettingsFragment.Builder()
                        .meSubComponent(meSubComponent)
                        .build());
                return true;

            case R.id.action_edit:
                Logger.d(TAG, "onMenuItemClick: action_edit has been clicked");
                // Each tap toggles the mode, so the same button both enters and leaves edit mode.
                updateEditMode(item);
                return true;

            default:
                return super.onMenuItemClick(item);
        }
    }

    @Override
    public void openEditMode() {
        // Only opens edit mode and never closes it. If edit mode is already on, or the toolbar,
        // menu or item is missing, nothing happens.
        if (!isEditMode && toolbar != null) {
            Menu menu = toolbar.getMenu();
            if (menu != null) {
                MenuItem menuItem = menu.findItem(R.id.action_edit);
                if (menuItem != null) {
                    updateEditMode(menuItem);
                }
            }
        }
    }

    /**
     * Flips the flag and syncs the UI to it. From false, one call sets the ic_done icon and makes
     * the three edit links VISIBLE. A second call restores ic_edit and GONE.
     */
    private synchronized void updateEditMode(MenuItem menuItem) {
        Logger.d(TAG, "updateEditMode() called with: item = [" + menuItem + "]");
        isEditMode = !isEditMode;
        menuItem.setIcon(isEditMode ? R.drawable.ic_done : R.drawable.ic_edit);

        textEditInfo.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        textEditBio.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        textEditAccountList.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
    }

    /**
     * Tints the settings icon call_to_action when a badge should show, otherwise color_accent. It
     * does nothing if the toolbar, menu, item or icon is absent.
     */
    private synchronized void updateSettingsBadge(boolean showSettingsBadge) {
        Logger.d(TAG, "updateSettingsBadge() called with: enableBadge = [" + showSettingsBadge + "]");
        if (toolbar != null) {
            Menu menu = toolbar.getMenu();
            if (menu != null) {
                MenuItem menuItem = menu.findItem(R.id.action_settings);
                if (menuItem != null) {
                    Drawable icon = menuItem.getIcon();
                    if (icon != null) {
                        icon.setTint(ResourceHelper.getColorIntById(showSettingsBadge ? R.color.call_to_action : R.color.color_accent));
                    }
                }
            }
        }
    }

    @Override
    public void updateUserView(User user) {
        // The user is dereferenced throughout, so a null user throws.
        Logger.d(TAG, "updateUserView() called with: user = [" + user + "]");
        // Loads the avatar with a circle crop, showing the placeholder avatar until the image
        // arrives.
        GlideProvider.loadUrl(getBaseActivity(), user.getPictureUrl(), imageAvatar,
                RequestOptions.circleCropTransform(),
                RequestOptions.placeholderOf(R.drawable.ic_placeholder_avatar));

        // Joins first and last name through the name_surname_holder format string.
        textFullName.setText(ResourceHelper.getStringById(R.string.name_surname_holder, user.getFirstName(), user.getLastName()));
        textInfo.setText(user.getInfo());
        textLocation.setText(user.getPlaceAddress());

        String bio = user.getBio();
        // A non-empty bio is shown and the add-summary action hidden. An empty or null bio hides
        // the bio and shows the action.
        if (TextUtilsFrame.isNotEmpty(bio)) {
            textBio.setText(bio);
            textBio.setVisibility(View.VISIBLE);
            textAddSummary.setVisibility(View.GONE);
        } else {
            // Clears the text so an earlier bio is not kept in the hidden view.
            textBio.setText("");
            textBio.setVisibility(View.GONE);
            textAddSummary.setVisibility(View.VISIBLE);
        }

        // With at least one account the list frame is shown. A null or empty list shows the
        // add-account action instead.
        if (ListUtils.isListNotEmpty(user.getAccounts())) {
            frameAccountListFragment.setVisibility(View.VISIBLE);
            textAddAccount.setVisibility(View.GONE);

            // the account list fragment is added only once
            if (!isAccountListFragmentAdded) {
                isAccountListFragmentAdded = true;
                replaceFragment(R.id.frame_account_list_fragment, new AccountListFragment.Builder()
                        .isInsider(true)
                        .meSubComponent(meSubComponent)
                        .build());
            }
        } else {
            // Only the frame is hidden. An already placed list fragment stays inside it and the
            // flag stays true, so a later non-empty list reuses it.
            frameAccountListFragment.setVisibility(View.GONE);
            textAddAccount.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.text_edit_info)
    protected void onInfoEditActionClicked() {
        new InfoActivity.Builder()
                .formMode(2)
                .start(getBaseActivity());
    }

    /**
     * The bio edit link and the add-summary action share this handler and open the same screen.
     */
    @OnClick({R.id.text_edit_bio, R.id.text_add_summary_action})
    protected void onSummaryActionClick() {
        Logger.d(TAG, "onSummaryActionClick() called");
        new BioActivity.Builder()
                .formMode(2)
                .start(getBaseActivity());
    }

    /**
     * The edit and add account actions both open EditAccountsFragment over the whole page.
     */
    @OnClick({R.id.text_edit_account_list, R.id.text_add_account_action})
    protected void onAccountActionClick() {
        Logger.d(TAG, "onAccountActionClick() called");
        addFragment(R.id.frame_me_outer, new EditAccountsFragment.Builder()
                .meSubComponent(meSubComponent)
                .build());
    }

    @Override
    public int initBackStackCountLimitOnBackPress() {
        // The base class consults this limit when back is pressed.
        return 1;
    }

    public MeSubComponent getMeSubComponent() {
        // Built lazily on first call and reused afterwards. The first call normally comes from
        // initDagger.
        if (meSubComponent == null) {
            meSubComponent = getHomeControllerComponent()
                    .createMeSubComponent(new MeModule());
        }
        return meSubComponent;
    }

    private HomeControllerComponent getHomeControllerComponent() {
        // Reads a static component from HomeActivity, so this fragment depends on that activity
        // having set it up.
        return HomeActivity.getHomeControllerComponent();
    }

    //---------------------
    //       Builder
    //---------------------

    public static class Builder extends BaseFragment.CoreBuilder<Builder, MeFragment> {
        @Override
        protected Class<MeFragment> initClass() {
            // Tells the base builder which fragment class to instantiate.
            return MeFragment.class;
        }
    }

}
