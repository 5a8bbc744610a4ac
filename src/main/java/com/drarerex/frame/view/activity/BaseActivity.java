/*
 * Provides a generic base activity that wires a presenter, view binding, a dialog manager and an
 * optional multi-state layout in a fixed order inside onCreate, then tears them down in onDestroy.
 * Subclasses supply the layout id, presenter and view, and can override hooks such as initExtras,
 * initDagger and initMultiStateLayout. Fragment helpers add, replace, show and remove fragments
 * through one FragmentManager, with identity-hash tags linking added fragments to later lookups.
 * Rx subscriptions share a single CompositeDisposable that is handed to the presenter and disposed
 * on destroy. The nested CoreBuilder builds the launch Intent for a subclass and starts it.
 */
package com.drarerex.frame.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.drarerex.frame.R;
import com.drarerex.frame.core.FrameApp;
import com.drarerex.frame.provider.builder.AlertDialogBuilder;
import com.drarerex.frame.provider.builder.SnackbarBuilder;
import com.drarerex.frame.provider.helper.AppInfoHelper;
import com.drarerex.frame.provider.helper.BreadcrumbHelper;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.DialogManager;
import com.drarerex.frame.provider.manager.LocaleManager;
import com.drarerex.frame.provider.utils.FragmentTransactionUtil;
import com.drarerex.frame.provider.utils.KeyboardUtils;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.Preconditions;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public abstract class BaseActivity<BaseViewType extends BaseActivityView,
        BasePresenterType extends BaseActivityPresenter<BaseViewType>> extends AppCompatActivity
        implements BaseActivityView {

    /**
     * Uses the runtime subclass's simple name, so log lines identify the concrete screen rather
     * than this base class.
     */
    protected final String TAG = getClass().getSimpleName();
    /**
     * Passed to the presenter in attachView and cleared then disposed in onDestroy, so every
     * subscription added here or by the presenter ends with the activity.
     */
    protected final CompositeDisposable compositeDisposable = new CompositeDisposable();
    protected BasePresenterType presenter;
    protected DialogManager dialogManager;
    protected MultiStateFrameLayout multiStateFrameLayout;
    /**
     * True only between onResume and onPause; read through isActive() by code that must not touch
     * a paused screen.
     */
    private boolean isActive;
    private Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BreadcrumbHelper.d(TAG, "onCreate() called with: savedInstanceState = [" + savedInstanceState + "]");
        // Orientation is requested before setContentView, so the first layout pass already uses
        // the locked sensor orientation.
        if (isOverrideOrientation()) {
            setRequestedOrientation(AppInfoHelper.isDefaultOrientationPortrait() ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        // Runs before setContentView so that window flags set by a subclass apply before the
        // content is inflated.
        initLayoutFlags();
        setContentView(initLayoutId());
        // Binding must follow setContentView because ButterKnife looks up views in the inflated
        // hierarchy.
        onBindView();
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // Extras are delivered before initDagger and initPresenter, so subclasses can use
                // them when building injected objects or the presenter.
                initExtras(extras);
            }
        }
        initDagger();
        // Assigned after onBindView, but the report listeners set there read dialogManager only
        // when clicked, by which time this field is set.
        dialogManager = initDialogManager();
        presenter = initPresenter();
        if (presenter != null) {
            // The view returned by initBaseView is attached together with the shared disposable
            // container; when initPresenter returns null the activity continues without a
            // presenter and only logs it.
            presenter.attachView(initBaseView(), compositeDisposable);
        } else {
            Logger.e(TAG, "presenter is null");
        }
        // Final hook, called once presenter, dialogs and bound views are all in place.
        onActivityCreated(savedInstanceState);
    }

    protected void onBindView() {
        unbinder = ButterKnife.bind(this);
        // Subclasses opt in by overriding initMultiStateLayout; with the default null none of the
        // retry or report listeners below are registered.
        multiStateFrameLayout = initMultiStateLayout();
        if (multiStateFrameLayout != null) {
            // The activity itself is the retry listener, so onRetry receives retry taps from the
            // layout.
            multiStateFrameLayout.setRetryListener(this);
            // Each report button is wired only when its boolean resource enables it; both open the
            // same report dialog.
            if (isReportActionOnPageEnabled()) {
                multiStateFrameLayout.setSupportActionListenerOnError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogManager.showReportDialog();
                    }
                });
            }
            if (isReportNoDataActionEnabled()) {
                multiStateFrameLayout.setSupportActionListenerOnNoData(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogManager.showReportDialog();
                    }
                });
            }
        }
    }

    /**
     * Default hook only logs; called only when the launch Intent has a non-null extras Bundle.
     */
    protected void initExtras(@NonNull Bundle extras) {
        Logger.d(TAG, "initExtras() called with: extras = [" + extras + "]");
    }

    @LayoutRes
    protected abstract int initLayoutId();

    protected MultiStateFrameLayout initMultiStateLayout() {
        return null;
    }

    /**
     * Defaults to the application-wide dialog manager; override to give this screen its own.
     */
    protected DialogManager initDialogManager() {
        return FrameApp.getInstance().getDialogManager();
    }

    protected abstract BasePresenterType initPresenter();

    protected abstract BaseViewType initBaseView();

    protected void initLayoutFlags() {
    }

    protected void initDagger() {
    }

    /**
     * Return false to keep the orientation declared for the activity instead of the sensor lock
     * chosen in onCreate.
     */
    protected boolean isOverrideOrientation() {
        return true;
    }

    protected void onActivityCreated(@Nullable Bundle savedInstanceState) {
    }

    public final synchronized void replaceFragment(@IdRes int containerId, Fragment fragment) {
        replaceFragment(containerId, fragment, null);
    }

    public final synchronized void replaceFragment(@IdRes int containerId, Fragment fragment, boolean isAddToBackStack) {
        replaceFragment(containerId, fragment, isAddToBackStack, null);
    }

    public final synchronized void replaceFragment(@IdRes int containerId, Fragment fragment, FragmentManager manager) {
        replaceFragment(containerId, fragment, false, manager);
    }

    /**
     * With a back stack the fragment is tagged via getFragmentTag and the same tag names the
     * back-stack entry; without it no tag is set, so tag lookups in this class will not find that
     * fragment later.
     */
    public final synchronized void replaceFragment(@IdRes int containerId, Fragment fragment, boolean isAddToBackStack, FragmentManager manager) {
        manager = getValidFragmentManager(manager);
        if (isAddToBackStack) {
            String tag = getFragmentTag(fragment);
            FragmentTransactionUtil
                    .animation(manager, fragment)
                    .replace(containerId, fragment, tag)
                    .addToBackStack(tag)
                    .commitAllowingStateLoss();
        } else {
            FragmentTransactionUtil
                    .animation(manager, fragment)
                    .replace(containerId, fragment)
                    .commitAllowingStateLoss();
        }
    }

    public final synchronized boolean addFragment(@IdRes int containerId, Fragment fragment) {
        return addFragment(containerId, fragment, null);
    }

    public final synchronized boolean addFragment(@IdRes int containerId, Fragment fragment, boolean isAddToBackStack) {
        return addFragment(containerId, fragment, isAddToBackStack, null);
    }

    public final synchronized boolean addFragment(@IdRes int containerId, Fragment fragment, FragmentManager manager) {
        return addFragment(containerId, fragment, false, manager);
    }

    /**
     * Returns false and does nothing for a null fragment; otherwise commits and returns true. If a
     * fragment with the same identity tag is already in the manager it is only shown again; a new
     * one is added and always pushed on the back stack, whatever isAddToBackStack says. That flag
     * only decides whether the fragments already present are hidden first.
     */
    public final synchronized boolean addFragment(@IdRes int containerId, Fragment fragment,
                                                  boolean isAddToBackStack, FragmentManager manager) {
        if (fragment != null) {
            String tag = getFragmentTag(fragment);
            manager = getValidFragmentManager(manager);
            Fragment backStackFragment = manager.findFragmentByTag(tag);
            FragmentTransaction transaction = FragmentTransactionUtil
                    .animation(manager, fragment);
            if (isAddToBackStack) {
                Logger.d(TAG, "topFragment is hidden: " + executeHidingTopFragment(manager, transaction));
            }
            if (backStackFragment != null) {
                // Show is queued after the hides from executeHidingTopFragment, so the fragment
                // being re-shown ends visible even though it was in the hidden list.
                transaction.show(backStackFragment);
            } else {
                transaction.add(containerId, fragment, tag)
                        .addToBackStack(tag);
            }
            // Allowing state loss lets the commit run after onSaveInstanceState without throwing,
            // at the price of the change possibly being lost on restore.
            transaction.commitAllowingStateLoss();
            return true;
        }
        return false;
    }

    /**
     * The tag is the hex identity hash of the instance, e.g. an identity hash of 255 gives "ff";
     * the same instance always yields the same tag, while two instances of one class get different
     * tags.
     */
    public static String getFragmentTag(Fragment fragment) {
        return Integer.toHexString(System.identityHashCode(fragment));
    }

    public final synchronized boolean bringAddedFragmentToFrontByTag(String tag) {
        return bringAddedFragmentToFrontByTag(tag, null);
    }

    /**
     * Returns false for an empty tag or when no fragment carries that tag; otherwise hides every
     * fragment in the manager, shows the tagged one in the same transaction and returns true.
     */
    public final synchronized boolean bringAddedFragmentToFrontByTag(String tag, FragmentManager manager) {
        boolean result = false;
        if (!TextUtils.isEmpty(tag)) {
            manager = getValidFragmentManager(manager);
            Fragment backStackFragment = manager.findFragmentByTag(tag);
            if (backStackFragment != null) {
                FragmentTransaction transaction = FragmentTransactionUtil.animation(manager, backStackFragment);
                Logger.d(TAG, "topFragment is hidden: " + executeHidingTopFragment(manager, transaction));
                transaction.show(backStackFragment);
                transaction.commitAllowingStateLoss();
                result = true;
            }
        }
        return result;
    }

    /**
     * Matches the exact runtime class with equals, so subclasses of the given type are not
     * removed; only the first match in the manager's list is removed.
     */
    public final synchronized <F extends Fragment> boolean removeFragmentIfExists(Class<F> fragmentClassType) {
        FragmentManager fragmentManager = getValidFragmentManager(getSupportFragmentManager());
        List<Fragment> fragmentList = fragmentManager.getFragments();
        if (ListUtils.isListNotEmpty(fragmentList)) {
            for (int i = 0, size = fragmentList.size(); i < size; i++) {
                Fragment item = fragmentList.get(i);
                if (item.getClass().equals(fragmentClassType)) {
                    FragmentTransactionUtil
                            .animation(fragmentManager, item)
                            .remove(item)
                            .commitAllowingStateLoss();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Hides every non-null fragment the manager holds, not just the topmost; the result is true
     * whenever the list was non-empty, even if all its entries were null.
     */
    private synchronized boolean executeHidingTopFragment(FragmentManager manager, FragmentTransaction transaction) {
        List<Fragment> fragmentList = manager.getFragments();
        boolean isExecuted = false;
        if (ListUtils.isListNotEmpty(fragmentList)) {
            for (int i = 0, size = fragmentList.size(); i < size; i++) {
                Fragment item = fragmentList.get(i);
                if (item != null) {
                    transaction.hide(item);
                }
            }
            isExecuted = true;
        }
        return isExecuted;
    }

    protected synchronized boolean popBackStack() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // popBackStackImmediate pops synchronously and returns false when the back stack has
        // nothing to pop.
        return fragmentManager != null && fragmentManager.popBackStackImmediate();
    }

    private FragmentManager getValidFragmentManager(FragmentManager fragmentManager) {
        // A null argument means the activity's own support manager, which is how the overloads
        // without a manager reach this code.
        return fragmentManager == null ? getSupportFragmentManager() : fragmentManager;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Hides the soft keyboard every time the activity becomes visible, including on return
        // from another screen.
        KeyboardUtils.hideSoftKeyboard(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.d(TAG, "onResume() called");
        // Becoming active also registers this instance as the current activity in the app's
        // activity manager.
        setActive(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.d(TAG, "onPause() called");
        setActive(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.d(TAG, "onDestroy() called");
        // Clearing disposes the current subscriptions, and dispose then makes the container reject
        // any later add.
        compositeDisposable.clear();
        compositeDisposable.dispose();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (presenter != null) {
            try {
                // Detach failures are caught and logged so the rest of destruction is not
                // interrupted; presenter is set to null only if detach succeeds.
                presenter.detachView(false);
                presenter = null;
            } catch (Exception e) {
                BreadcrumbHelper.e(TAG, "onDestroy: ", e);
            }
        } else {
            Logger.e(TAG, "presenter is null");
        }
    }

    @Override
    public final boolean isActive() {
        return isActive;
    }

    private void setActive(boolean active) {
        isActive = active;
        // Pausing only flips the flag; the activity manager keeps this instance as current until
        // another activity resumes and replaces it.
        if (isActive) {
            FrameApp.getInstance().getActivityManager().setCurrentActivity(this);
        }
    }

    @Override
    public void onBackPressed() {
        Logger.d(TAG, "onBackPressed() called");
        // super is not called, so the back key finishes the activity directly instead of first
        // popping the fragment back stack; use popBackStack for that.
        finish();
    }

    @Override
    public int getViewState() {
        // -1 signals that no multi-state layout was supplied, as opposed to any real state.
        return multiStateFrameLayout != null ? multiStateFrameLayout.getViewState() : -1;
    }

    @Override
    public void onLoadState() {
        // The state numbers used here are: 0 content, 1 error, 2 loading, 3 loading more, 4 no
        // data.
        setMultiStateFrameLayoutState(2);
    }

    @Override
    public void onLoadMoreState() {
        setMultiStateFrameLayoutState(3);
    }

    @Override
    public void onErrorState() {
        onErrorState("");
    }

    @Override
    public void onErrorState(String errorMessage) {
        // An empty or null message keeps whatever error text the layout already shows; only the
        // state is switched.
        if (multiStateFrameLayout != null && !TextUtils.isEmpty(errorMessage)) {
            multiStateFrameLayout.setErrorText(errorMessage);
        }
        setMultiStateFrameLayoutState(1);
    }

    @Override
    public void onContentState() {
        setMultiStateFrameLayoutState(0);
    }

    @Override
    public void onNoDataState() {
        onNoDataState("");
    }

    @Override
    public void onNoDataState(String messageOnNoData) {
        // Same rule as the error state: empty text leaves the current no-data message in place.
        if (multiStateFrameLayout != null && !TextUtils.isEmpty(messageOnNoData)) {
            multiStateFrameLayout.setNoDataText(messageOnNoData);
        }
        setMultiStateFrameLayoutState(4);
    }

    @Override
    public void setMultiStateFrameLayoutState(int viewState) {
        if (multiStateFrameLayout != null) {
            multiStateFrameLayout.setViewState(viewState);
        } else {
            Logger.e(TAG, "multiStateFrameLayout is null");
        }
    }

    @Override
    public void onRetry() {
    }

    /**
     * Each report flag comes from a boolean resource, so it can differ by build flavor or resource
     * qualifier without code changes.
     */
    protected boolean isReportActionEnabled() {
        return ResourceHelper.getBooleanById(R.bool.is_report_action_enabled);
    }

    protected boolean isReportActionOnPageEnabled() {
        return ResourceHelper.getBooleanById(R.bool.is_report_action_enabled_on_page);
    }

    protected boolean isReportNoDataActionEnabled() {
        return ResourceHelper.getBooleanById(R.bool.is_report_no_data_action_enabled);
    }

    @Override
    public void showSnackbar(@StringRes int message) {
        showSnackbar(ResourceHelper.getStringById(message));
    }

    @Override
    public void showSnackbar(String message) {
        dialogManager.showSnackbar(message);
    }

    @Override
    public void showSnackbarError(@StringRes int message) {
        showSnackbarError(ResourceHelper.getStringById(message));
    }

    @Override
    public void showSnackbarError(String message) {
        // Whether the Help action appears follows the is_report_action_enabled resource unless the
        // caller passes the flag explicitly.
        showSnackbarError(message, isReportActionEnabled());
    }

    @Override
    public void showSnackbarError(final String message, boolean isHelpEnabled) {
        SnackbarBuilder snackbarBuilder = new SnackbarBuilder()
                .message(message)
                .messageTextColor(R.color.snackbar_error_text_color)
                .backgroundColor(R.color.snackbar_error_background_color);
        if (isHelpEnabled) {
            snackbarBuilder
                    .action(ResourceHelper.getStringById(R.string.help))
                    .actionTextColor(R.color.snackbar_action_text_color)
                    .actionClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Logger.d(TAG, "onClick() called with: v = [" + v + "]");
                            // The snackbar's message is handed to the report dialog so the report
                            // carries the error the user saw.
                            dialogManager.showReportDialog(message);
                        }
                    });
        }
        dialogManager.showSnackbar(snackbarBuilder);
    }

    @Override
    public void showToast(@StringRes int message) {
        showToast(ResourceHelper.getStringById(message));
    }

    @Override
    public void showToast(String message) {
        // Uses LONG duration and this activity as the context, so the toast is tied to the
        // activity rather than the application.
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showInfoDialog(@StringRes int messageId) {
        showInfoDialog(R.string.info_title, messageId);
    }

    @Override
    public void showInfoDialog(@StringRes int titleId, @StringRes int messageId) {
        // With no dialog manager the dialog is silently skipped.
        if (dialogManager != null) {
            dialogManager.showDialog(new AlertDialogBuilder()
                    .title(titleId)
                    .message(messageId)
                    .onPositiveText(R.string.ok)
                    .onPositiveClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Logger.d(TAG, "onPositiveClickListener() called with: dialog = [" + dialogInterface + "], which = [" + i + "]");
                        }
                    }));
        }
    }

    @Override
    public void showInfoDialog(String messageText) {
        // The title string is resolved here because the text overload of AlertDialogBuilder takes
        // strings, not resource ids.
        showInfoDialog(ResourceHelper.getStringById(R.string.info_title), messageText);
    }

    @Override
    public void showInfoDialog(String titleText, String messageText) {
        if (dialogManager != null) {
            dialogManager.showDialog(new AlertDialogBuilder()
                    .titleText(titleText)
                    .messageText(messageText)
                    .onPositiveText(R.string.ok)
                    .onPositiveClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Logger.d(TAG, "onPositiveClickListener() called with: dialog = [" + dialogInterface + "], which = [" + i + "]");
                        }
                    }));
        }
    }

    @Override
    public void showErrorDialog(@StringRes int messageId) {
        // Error dialogs reuse the info dialog layout with only the title replaced by the error
        // string.
        showInfoDialog(R.string.error, messageId);
    }

    @Override
    public void showErrorDialog(String messageText) {
        showInfoDialog(ResourceHelper.getStringById(R.string.error), messageText);
    }

    public final void finishActivity() {
        finishActivity(null);
    }

    /**
     * Finishes this activity, setting RESULT_OK only if an intent is given.
     */
    public final void finishActivity(Intent intent) {
        finishActivity(-1, intent);
    }

    public final void finishActivity(int requestCode, Intent intent) {
        finishActivity(requestCode, intent, RESULT_OK);
    }

    /**
     * The isFinishing guard makes repeated calls harmless; the result is set only when an intent
     * is supplied, so a null intent finishes without setting a result. For a request code other
     * than -1 the framework call finishes the activity this one started with
     * startActivityForResult under that code.
     */
    public final void finishActivity(int requestCode, Intent intent, int resultCode) {
        if (!isFinishing()) {
            if (intent != null) {
                setResult(resultCode, intent);
            }
            // A request code of -1 means this activity itself is finished
            if (requestCode != -1) {
                finishActivity(requestCode);
            } else {
                finish();
            }
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The wrapped context from LocaleManager is attached in place of the raw one, so resources
        // loaded by this activity use the chosen locale from the first inflation.
        super.attachBaseContext(LocaleManager.setLocale(base));
        Logger.d(TAG, "attachBaseContext() called with: base = [" + base + "]");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change can reset the locale, so it is applied again to this activity.
        LocaleManager.setLocale(this);
        Logger.d(TAG, "onConfigurationChanged() called with: newConfig = [" + newConfig + "]");
    }

    /**
     * Subscriptions added here are disposed in onDestroy together with the presenter's.
     */
    protected void addDisposable(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null) {
            // Every fragment held by the support manager receives the result, not only the one
            // that made the request, so fragments must check the request code themselves.
            List<Fragment> fragments = fragmentManager.getFragments();
            if (ListUtils.isListNotEmpty(fragments)) {
                for (Fragment fragment : fragments) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null) {
            List<Fragment> fragmentList = fragmentManager.getFragments();
            if (ListUtils.isListNotEmpty(fragmentList)) {
                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    // Unlike onActivityResult, permission results go only to fragments that are
                    // non-null and still added.
                    if (fragment != null && fragment.isAdded()) {
                        fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
            }
        }
    }

    @Override
    public BaseActivity getSelfActivity() {
        return this;
    }

    /**
     * Subclasses bind BuilderType to themselves so the setters chain without casts at the call
     * site and BaseActivityType to the activity they launch.
     */
    public static abstract class CoreBuilder<BuilderType extends CoreBuilder,
            BaseActivityType extends BaseActivity> {
        private final String TAG = getClass().getSimpleName();
        private boolean clearTask;
        private boolean reOrderToFront = false;

        public BuilderType clearTask(boolean clearTask) {
            this.clearTask = clearTask;
            // Unchecked cast; correct only while the subclass declares itself as BuilderType.
            return (BuilderType) this;
        }

        public BuilderType reOrderToFront(boolean reOrderToFront) {
            this.reOrderToFront = reOrderToFront;
            return (BuilderType) this;
        }

        public Intent getStarterIntent(Context context) {
            Logger.d(TAG, "getStarterIntent() called with: context = [" + context + "]");
            // Subclass extras are added first, then the task flags below.
            Intent intent = addExtras(new Intent(context, initClass()));
            if (clearTask) {
                // NEW_TASK together with CLEAR_TASK empties the current task, so the launched
                // activity becomes its only entry and back leaves the app.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            if (reOrderToFront) {
                // Brings an existing instance of the target to the front of its task instead of
                // creating a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            }
            return intent;
        }

        public void start(Context context) {
            Logger.d(TAG, "start() called with: context = [" + context + "]");
            // Fails with the given message if the context or the target class is null, before any
            // Intent is built.
            Preconditions.checkNotNull(
                    "Builder fields are not fully loaded.",
                    context,
                    initClass());
            context.startActivity(getStarterIntent(context));
        }

        protected Intent addExtras(Intent intent) {
            // Hook for subclasses to put their fields into the Intent; the default adds nothing.
            return intent;
        }

        protected abstract Class<BaseActivityType> initClass();
    }
}
