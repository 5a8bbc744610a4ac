/*
 * Builds a full-screen, title-less dialog fragment that inflates a subclass layout, binds views
 * with ButterKnife and wires optional multi-state and swipe-refresh layouts. onCreate reads
 * arguments and sets up injection and the dialog manager, onCreateDialog makes the dialog that
 * onBindView then configures, onViewCreated attaches a new presenter sharing compositeDisposable,
 * and onDestroyView detaches it. Fragment add, replace and remove calls go through the host
 * BaseActivity with this fragment's child manager or a located ancestor's manager, and back
 * presses walk child fragments recursively. The nested CoreBuilder creates instances by
 * reflection, fills their arguments and can show them.
 */
package com.drarerex.frame.view.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.drarerex.frame.R;
import com.drarerex.frame.core.FrameApp;
import com.drarerex.frame.provider.builder.AlertDialogBuilder;
import com.drarerex.frame.provider.builder.SnackbarBuilder;
import com.drarerex.frame.provider.helper.BreadcrumbHelper;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.DialogManager;
import com.drarerex.frame.provider.utils.FragmentTransactionUtil;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.view.activity.BaseActivity;
import com.drarerex.frame.view.base.BaseFragmentCallback;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * BaseDialogFragment
 *
 * @param <BaseViewType>      BaseView
 * @param <BasePresenterType> BasePresenter
 */
public abstract class BaseDialogFragment<
        BaseViewType extends BaseDialogFragmentView,
        BasePresenterType extends BaseDialogFragmentPresenter<BaseViewType>>

        extends DialogFragment
        implements BaseDialogFragmentView, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Key under which CoreBuilder.build stores the builder's container view id in the arguments
     * bundle.
     */
    protected static final String ARG_CONTAINER_VIEW_ID = "containerViewId";

    /**
     * Taken from the runtime class, so log lines carry the concrete subclass name rather than this
     * base class.
     */
    protected final String TAG = getClass().getSimpleName();

    protected DialogManager dialogManager;

    /**
     * Handed to the presenter in attachView, so subscriptions it registers share this lifecycle:
     * cleared in onDestroyView and disposed for good in onDestroy. After dispose, RxJava disposes
     * anything added at once.
     */
    protected final CompositeDisposable compositeDisposable = new CompositeDisposable();

    private Unbinder unbinder;

    /**
     * True only between onResume and onPause; exposed through isActive().
     */
    private boolean isActive;

    protected SwipeRefreshLayout swipeRefreshLayout;

    protected MultiStateFrameLayout multiStateFrameLayout;

    protected BasePresenterType presenter;

    /**
     * Defaults to true; CoreBuilder.build overwrites it with the builder's value.
     */
    private boolean isAnimationActive = true;

    protected int containerViewId;

    protected int parentBaseContainerId;

    /**
     * When true, the back-press walk in a parent's onBackPressed skips this fragment and looks
     * further down the stack.
     */
    private boolean isInsider;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are read before injection and dialog-manager setup, so getExtras runs first
        // and onFragmentCreated can rely on all three steps having finished.
        Bundle extras = getArguments();
        if (extras != null) {
            getExtras(extras);
        }

        initDagger();
        dialogManager = initDialogManager();
        onFragmentCreated();
    }

    protected void onFragmentCreated() {

    }


    /**
     * init extras
     *
     * @param extras Bundle
     */
    protected void getExtras(@NonNull Bundle extras) {
        Logger.d(TAG, "initExtras() called with: extras = [" + extras + "]");
    }

    /**
     * init suppliers
     */
    protected void initDagger() {
    }

    /**
     * init dialog manager
     *
     * @return DialogManager
     */
    protected DialogManager initDialogManager() {
        // Default uses the application-wide dialog manager; subclasses may return another one.
        return FrameApp.getInstance().getDialogManager();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without attaching to the container, because the fragment system adds the
        // returned view itself; the view then passes through onBindView and postCreateView in that
        // order.
        return postCreateView(onBindView(inflater.inflate(initLayoutId(), container, false)));
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is built on the host activity with the style from initDialogStyle;
        // getBaseActivity casts, so the host has to be a BaseActivity.
        return new Dialog(getBaseActivity(), initDialogStyle());
    }

    @StyleRes
    protected int initDialogStyle() {
        return R.style.DialogFragmentStyle;
    }


    /**
     * post create view
     *
     * @param rootView view
     * @return rootView
     */
    protected View postCreateView(View rootView) {
        return rootView;
    }

    /**
     * bind view
     *
     * @param rootView view
     * @return rootView
     */
    protected View onBindView(View rootView) {
        // Relies on the dialog already existing, which DialogFragment creates through
        // onCreateDialog before inflating the view, and on the Unbinder being kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);

        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            // Window features must be requested before the dialog's content is set, which
            // DialogFragment does after the view is returned, so this has to happen here.
            dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
            dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Together with FLAG_FULLSCREEN this stretches the dialog over the whole screen;
            // initBackgroundColor (transparent by default) then paints the window.
            dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            dialogWindow.setBackgroundDrawableResource(initBackgroundColor());
        }

        multiStateFrameLayout = initMultiStateLayout();
        if (multiStateFrameLayout != null) {
            // This fragment is the retry listener, so onRetry is what runs when the user asks to
            // retry from the multi-state layout.
            multiStateFrameLayout.setRetryListener(this);
            // Each report action is attached only when its boolean resource enables it; both open
            // the dialog manager's report dialog without extra text.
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

        swipeRefreshLayout = initSwipeRefreshLayout();
        if (swipeRefreshLayout != null) {
            // The accent colour is resolved once here; onRefresh is the callback for
            // pull-to-refresh gestures.
            swipeRefreshLayout.setColorSchemeColors(ResourceHelper.getColorIntById(R.color.color_accent));
            swipeRefreshLayout.setOnRefreshListener(this);
        }

        return rootView;
    }

    /**
     * init layout id
     *
     * @return - layout resource id
     */
    @LayoutRes
    protected abstract int initLayoutId();

    /**
     * init multi state frame layout
     *
     * @return - instance of MultiStateFrameLayout or null to skip MultiStateFrameLayout part
     */
    protected MultiStateFrameLayout initMultiStateLayout() {
        return null;
    }

    /**
     * init swipe refresh layout
     *
     * @return instance of SwipeRefreshLayout or null to skip SwipeRefreshLayout part
     */
    protected SwipeRefreshLayout initSwipeRefreshLayout() {
        return null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A new presenter is made for every created view; onDestroyView nulls it, so a re-created
        // view gets a fresh one. A null presenter is only logged.
        presenter = initPresenter();
        if (presenter != null) {
            // initBaseView supplies the view the presenter talks to, together with the disposable
            // container whose lifetime this fragment controls.
            presenter.attachView(initBaseView(), compositeDisposable);
        } else {
            Logger.e(TAG, "presenter is null");
        }
    }

    /**
     * init presenter
     *
     * @return - instance of Presenter
     */
    protected abstract BasePresenterType initPresenter();

    /**
     * init BaseView
     *
     * @return - return self
     */
    protected abstract BaseViewType initBaseView();

    @ColorRes
    protected int initBackgroundColor() {
        return android.R.color.transparent;
    }

    @Override
    public void onResume() {
        super.onResume();
        setActive(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        setActive(false);
    }

    @Override
    public void onDestroy() {
        // Disposed before super.onDestroy so no subscription can emit into a fragment that is
        // being torn down.
        compositeDisposable.dispose();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // clear cancels this view's subscriptions but keeps the composite usable, so a view
        // created again on this instance can add new ones. It is disposed in onDestroy.
        compositeDisposable.clear();

        // Null when the view was never bound, such as if inflation failed before onBindView ran.
        if (unbinder != null) {
            unbinder.unbind();
        }

        if (presenter != null) {
            // The presenter is nulled only after detachView returns; if it throws, the error is
            // logged and the field keeps the old presenter.
            try {
                presenter.detachView(false);
                presenter = null;
            } catch (Exception beFromComment) {
                BreadcrumbHelper.e(TAG, "onDestroyView: ", beFromComment);
            }
        } else {
            Logger.e(TAG, "presenter is null");
        }
    }

    //_______________________________________ MANAGE FRAGMENTS _______________________________________

    /**
     * replace fragment without backstack
     *
     * @param containerViewId container view id
     * @param fragment        fragment
     */
    public final synchronized void replaceFragment(@IdRes int containerViewId,
                                                   final Fragment fragment) {
        replaceFragment(containerViewId, fragment, false);
    }

    /**
     * replace fragment
     *
     * @param containerViewId container view id
     * @param fragment        fragment
     * @param addToBackStack  is add to backstack
     */
    public final synchronized void replaceFragment(@IdRes int containerViewId,
                                                   final Fragment fragment,
                                                   boolean addToBackStack) {
        // Uses the child fragment manager, so the target container lies inside this dialog's own
        // view; nothing happens when the activity is missing, finishing or not a BaseActivity.
        if (isActivityValid()) {
            getBaseActivity().replaceFragment(containerViewId, fragment, addToBackStack, getChildFragmentManager());
        }
    }

    /**
     * add fragment without backstack
     *
     * @param containerViewId container view id
     * @param fragment        fragment
     */
    public final synchronized boolean addFragment(@IdRes int containerViewId,
                                                  final Fragment fragment) {
        return addFragment(containerViewId, fragment, false);
    }

    /**
     * add fragment
     *
     * @param containerViewId container view id
     * @param fragment        fragment
     * @param addToBackStack  is add to backstack
     */
    public final synchronized boolean addFragment(@IdRes int containerViewId,
                                                  final Fragment fragment,
                                                  boolean addToBackStack) {
        // Short-circuits to false when the activity is not valid, so the activity method is never
        // reached in that case.
        return isActivityValid()
                && getBaseActivity().addFragment(containerViewId, fragment, addToBackStack, getChildFragmentManager());
    }

    /**
     * bring added fragment to front
     *
     * @param fragmentTag fragmentTag
     * @return true if the activity is valid and the fragment was brought to front
     */
    public final synchronized boolean bringAddedFragmentToFrontByTag(String fragmentTag) {
        return isActivityValid() && getBaseActivity().bringAddedFragmentToFrontByTag(fragmentTag, getChildFragmentManager());
    }

    //_____________________________________ MANAGE FRAGMENTS IN FRAGMENT ______________________________________

    /**
     * add fragment to parent fragment
     */
    public final synchronized boolean addFragmentToParent(Fragment fragment) {
        // -1 asks the two-argument form to work out the container from this fragment's own
        // position in the view tree.
        return addFragmentToParent(-1, fragment);
    }

    /**
     * add fragment in parent fragment
     *
     * @param fragment fragment
     */
    public final synchronized boolean addFragmentToParent(int viewId, Fragment fragment) {
        Logger.d(TAG, "addFragmentToParent() called with: viewId = [" + viewId + "], fragment = [" + fragment + "]");
        if (fragment == null) return false;
        // With -1 the container is the parent ViewGroup of this fragment's root view; e.g. a root
        // view sitting in a FrameLayout with id 42 yields viewId 42, and the manager that owns
        // that view is then looked up.
        if (viewId == -1) {
            View view = getView();
            if (view == null) return false;
            viewId = ((ViewGroup) view.getParent()).getId();
        }
        // The manager comes from the nearest fragment up the parent chain whose view holds viewId,
        // falling back to the activity's support manager.
        return isActivityValid() && getBaseActivity().addFragment(viewId, fragment, getFragmentManagerByViewId(viewId));
    }

    /**
     * replace fragment in parent fragment
     */
    public final synchronized void replaceFragmentInParent(Fragment fragment) {
        replaceFragmentInParent(-1, fragment);
    }

    /**
     * replace fragment in parent fragment
     *
     * @param fragment fragment
     */
    public final synchronized void replaceFragmentInParent(int viewId, Fragment fragment) {
        Logger.d(TAG, "replaceFragmentInParent() called with: viewId = [" + viewId + "], fragment = [" + fragment + "]");
        if (fragment == null) return;
        // Same -1 rule as addFragmentToParent: without a root view there is no container to
        // derive, so the call does nothing.
        if (viewId == -1) {
            View view = getView();
            if (view == null) return;
            viewId = ((ViewGroup) view.getParent()).getId();
        }

        if (isActivityValid()) {
            getBaseActivity().replaceFragment(viewId, fragment, getFragmentManagerByViewId(viewId));
        }
    }



    /**
     * remove last fragment in parent fragment
     */
    public final synchronized void removeLastFragmentFromParent() {
        FragmentManager fragmentManager = getParentFragmentManager();
        if (ListUtils.isListNotEmpty(fragmentManager.getFragments())
                && fragmentManager.getFragments().size() > 1) {
            int fragmentCount = fragmentManager.getFragments().size();
            // Acts only with at least two fragments in the parent manager. The entry below the top
            // is shown and the top one hidden.
            fragmentManager.beginTransaction()
                    .show(fragmentManager.getFragments().get(fragmentCount - 2))
                    .hide(fragmentManager.getFragments().get(fragmentCount - 1))
                    .commitAllowingStateLoss();

            // popBackStack is queued rather than run at once, so the show/hide transaction above
            // is committed before the back-stack entry is popped.
            fragmentManager.popBackStack();
        }
    }

    /**
     * remove self from parent fragment
     */
    public final synchronized void removeSelf() {
        FragmentManager fragmentManager = getParentFragmentManager();
        // Only commits when the parent manager holds fragments; commitAllowingStateLoss lets the
        // removal go through even after the host saved its state.
        if (ListUtils.isListNotEmpty(fragmentManager.getFragments())) {
            fragmentManager.beginTransaction()
                    .remove(this)
                    .commitAllowingStateLoss();

        }
    }

    /**
     * remove fragment from child fragment manager
     *
     * @param fragmentToRemove fragmentToRemove
     * @return true if fragment removed
     */
    public final synchronized boolean removeFragment(BaseFragment fragmentToRemove) {
        FragmentManager fragmentManager = getChildFragmentManager();
        if (ListUtils.isListNotEmpty(fragmentManager.getFragments())) {
            // commitNow runs the removal before returning, so the fragment is gone when true comes
            // back; true is returned whenever the child manager holds any fragment.
            fragmentManager.beginTransaction()
                    .remove(fragmentToRemove)
                    .commitNowAllowingStateLoss();
            return true;
        }

        return false;
    }

    //_______________________________________ CHANGE FRAGMENTS __________________________________________

    /**
     * change self with parameter fragment
     *
     * @param fragmentForReplace fragmentForReplace
     */
    public final synchronized void changeWithFragmentOnParent(Fragment fragmentForReplace) {
        changeWithFragmentOnParent(this, fragmentForReplace);
    }

    /**
     * change one fragment with parameter fragment
     *
     * @param fragment           self
     * @param fragmentForReplace fragmentForReplace
     */
    public final synchronized void changeWithFragmentOnParent(Fragment fragment, Fragment fragmentForReplace) {

        // The replacement goes into the container derived from this fragment's own view, even when
        // a different fragment is passed as the one to remove.
        addFragmentToParent(fragmentForReplace);

        // The removal is committed on the parent manager with the transition set by
        // FragmentTransactionUtil, after the replacement was added.
        FragmentTransactionUtil.animation(getParentFragmentManager(), fragment)
                .remove(fragment)
                .commitAllowingStateLoss();

    }

    /**
     * find fragment in all chain of contained fragments
     *
     * @param fragment fragment
     * @param viewId   container view id of fragment
     * @return founded fragment or null
     */
    private synchronized Fragment findFragmentByViewId(Fragment fragment, int viewId) {
        // Climbs the parent chain: e.g. if this fragment's view lacks viewId but its parent's view
        // contains it, the parent is returned. Reaching a fragment without a view, or the top of
        // the chain, yields null.
        if (fragment != null && fragment.getView() != null) {
            if (fragment.getView().findViewById(viewId) != null) {
                return fragment;
            } else {
                return findFragmentByViewId(fragment.getParentFragment(), viewId);
            }
        }

        return null;
    }

    /**
     * find fragment in all chain of contained fragments
     *
     * @param viewId container view id of fragment
     * @return founded manager or baseActivity support manager
     */
    private synchronized FragmentManager getFragmentManagerByViewId(int viewId) {
        Fragment sourceFragment = findFragmentByViewId(this, viewId);
        // When no fragment in the chain holds the view, the activity's support manager is used, so
        // viewId is treated as an activity-level container.
        return sourceFragment != null ? sourceFragment.getChildFragmentManager()
                : getBaseActivity().getSupportFragmentManager();
    }

    //____________________________________ ACCESS TO SIDES _________________________________________

    /**
     * is valid activity
     *
     * @return true if activity:  not null,
     *         not finished, is instance of BaseActivity
     */
    public boolean isActivityValid() {
        // The instanceof test comes last, so once this returns true the cast in getBaseActivity
        // cannot fail.
        return getActivity() != null
                && !getActivity().isFinishing()
                && getActivity() instanceof BaseActivity;
    }

    public final void finishActivity() {
        // Each finishActivity overload does nothing when the activity is not valid, and otherwise
        // passes its arguments unchanged to the BaseActivity.
        if (isActivityValid()) getBaseActivity().finishActivity();
    }

    public final void finishActivity(Intent returnIntent) {
        if (isActivityValid()) getBaseActivity().finishActivity(returnIntent);
    }

    public final void finishActivity(int requestCode, Intent returnIntent) {
        if (isActivityValid()) getBaseActivity().finishActivity(requestCode, returnIntent);
    }

    public final void finishActivity(int requestCode, Intent returnIntent, int delay) {
        if (isActivityValid()) getBaseActivity().finishActivity(requestCode, returnIntent, delay);
    }

    @Override
    public final BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    @Override
    public final boolean isActive() {
        return isActive;
    }

    private void setActive(boolean active) {
        isActive = active;
    }

    //_________________________________ BASE IMPLEMENTATION _________________________________________

    @Override
    public void onRetry() {
        Logger.d(TAG, "onRetry() called");
    }

    @Override
    public void onRefresh() {
        Logger.d(TAG, "onRefresh() called");
        if (swipeRefreshLayout != null) {
            // Default stops the refresh spinner at once; subclasses that load data here must
            // manage setRefreshing themselves.
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public int getViewState() {
        // Returns -1 when no multi-state layout was supplied, so callers can tell there is no
        // tracked state.
        return multiStateFrameLayout != null ? multiStateFrameLayout.getViewState() : -1;
    }

    @Override
    public void onLoadState() {
        // Each state method passes a fixed code to setMultiStateFrameLayoutState: load 2, load
        // more 3, error 1, content 0, no data 4.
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
    public void onErrorState(String message) {
        // A null or empty message leaves the layout's current error text in place; the state is
        // switched either way.
        if (multiStateFrameLayout != null && !TextUtils.isEmpty(message)) {
            multiStateFrameLayout.setErrorText(message);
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
    public void onNoDataState(String message) {
        // Same rule as for errors: only a non-empty message replaces the no-data text.
        if (multiStateFrameLayout != null && !TextUtils.isEmpty(message)) {
            multiStateFrameLayout.setNoDataText(message);
        }
        setMultiStateFrameLayoutState(4);
    }

    @Override
    public void setMultiStateFrameLayoutState(int viewState) {
        // Without a multi-state layout every state change is only logged, never applied.
        if (multiStateFrameLayout != null) {
            multiStateFrameLayout.setViewState(viewState);
        } else {
            Logger.e(TAG, "multiStateFrameLayout is null");
        }
    }

    /**
     * @return is show get help from admin if system has internal error
     */
    protected boolean isReportActionEnabled() {
        return ResourceHelper.getBooleanById(R.bool.is_report_action_enabled);
    }

    /**
     * @return is show get help from admin if system has internal error
     * for case when error happened on page
     * eg. page doesn't loaded because of error
     */
    protected boolean isReportActionOnPageEnabled() {
        return ResourceHelper.getBooleanById(R.bool.is_report_action_enabled_on_page);
    }

    /**
     * @return is show get help from admin if system has internal error
     * for case when position has no data
     * eg. product has no photos
     */
    protected boolean isReportNoDataActionEnabled() {
        return ResourceHelper.getBooleanById(R.bool.is_report_no_data_action_enabled);
    }

    @Override
    public void showSnackbar(@StringRes int messageId) {
        showSnackbar(ResourceHelper.getStringById(messageId));
    }

    @Override
    public void showSnackbar(String message) {
        dialogManager.showSnackbar(message);
    }

    @Override
    public void showSnackbarError(@StringRes int messageId) {
        showSnackbarError(ResourceHelper.getStringById(messageId));
    }

    @Override
    public void showSnackbarError(String error) {
        // Whether the help action appears follows the is_report_action_enabled resource.
        showSnackbarError(error, isReportActionEnabled());
    }

    @Override
    public void showSnackbarError(String error, boolean isReportAction) {
        SnackbarBuilder bar = new SnackbarBuilder()
                .message(error)
                .messageTextColor(R.color.snackbar_error_text_color)
                .backgroundColor(R.color.snackbar_error_background_color);
        // The listener captures the error text, so tapping help opens the report dialog pre-filled
        // with the same message shown in the snackbar.
        if (isReportAction) {
            bar.action(ResourceHelper.getStringById(R.string.help))
                    .actionTextColor(R.color.snackbar_action_text_color)
                    .actionClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Logger.d(TAG, "onClick() called with: v = [" + v + "]");
                            dialogManager.showReportDialog(error);
                        }
                    });
        }
        dialogManager.showSnackbar(bar);
    }

    @Override
    public void showToast(@StringRes int messageId) {
        showToast(ResourceHelper.getStringById(messageId));
    }

    @Override
    public void showToast(String message) {
        // Uses the host activity as context and always shows for the long duration.
        Toast.makeText(getBaseActivity(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showInfoDialog(@StringRes int message) {
        showInfoDialog(R.string.info_title, message);
    }

    @Override
    public void showInfoDialog(@StringRes int title, @StringRes int message) {
        // Shown only when a dialog manager exists; otherwise the call is dropped silently. The
        // positive button's listener only logs.
        if (dialogManager != null) {
            dialogManager.showDialog(new AlertDialogBuilder()
                    .title(title)
                    .message(message)
                    .onPositiveText(R.string.ok)
                    .onPositiveClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Logger.d(TAG, "onPositiveClickListener() called with: dialog = [" + dialog + "], which = [" + which + "]");
                        }
                    }));
        }
    }

    @Override
    public void showInfoDialog(String message) {
        showInfoDialog(ResourceHelper.getStringById(R.string.info_title), message);
    }

    @Override
    public void showInfoDialog(String title, String message) {
        // String variant of the same dialog, using titleText and messageText instead of resource
        // ids.
        if (dialogManager != null) {
            dialogManager.showDialog(new AlertDialogBuilder()
                    .titleText(title)
                    .messageText(message)
                    .onPositiveText(R.string.ok)
                    .onPositiveClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Logger.d(TAG, "onPositiveClickListener() called with: dialog = [" + dialog + "], which = [" + which + "]");
                        }
                    }));
        }
    }

    @Override
    public void showErrorDialog(@StringRes int message) {
        // Error dialogs reuse the info dialog with the error title in place of the info title.
        showInfoDialog(R.string.error, message);
    }

    @Override
    public void showErrorDialog(String message) {
        showInfoDialog(ResourceHelper.getStringById(R.string.error), message);
    }

    protected final int getFragmentCount() {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        // A null or empty fragment list counts as 0.
        return ListUtils.isListNotEmpty(fragments) ? fragments.size() : 0;
    }

    /**
     * @return the number count of back stack value when last fragment removed
     */
    public int initBackStackCountLimitOnBackPress() {
        // Number of child fragments that back presses leave in place; with 0 every child can be
        // removed.
        return 0;
    }

    /**
     * do something when fragment removed
     */
    protected void onResumeFromRemoving() {
        Logger.d(TAG, "onResumeFromRemoving() called");
    }

    @Override
    public boolean onBackPressed() {
        Logger.d(TAG, "onBackPressed() called");
        // The recursive walk may remove one child; with the default limit 0, onResumeFromRemoving
        // runs when getFragmentCount reads 1 right after a handled press.
        boolean isTaken = onBackPressed(this);

        if (isTaken && getFragmentCount() == initBackStackCountLimitOnBackPress() + 1) {
            onResumeFromRemoving();
        }

        return isTaken;
    }

    /**
     * onBackPressed
     *
     * @return true if button was processed
     */
    private boolean onBackPressed(Fragment fragment) {
        Logger.d(TAG, "onBackPressed() called with: fragment = [" + fragment + "]");

        FragmentManager fragmentManager = fragment.getChildFragmentManager();
        List<Fragment> fragmentList = fragmentManager.getFragments();

        if (ListUtils.isListNotEmpty(fragmentList)) {
            int listSize = fragmentList.size();

            int backStackCount = 0;
            // The limit is read from the fragment itself only for BaseFragment instances; for any
            // other fragment it stays 0.
            if (fragment instanceof BaseFragment) {
                backStackCount = ((BaseFragment) fragment).initBackStackCountLimitOnBackPress();
            }

            // Returns true whenever the child count exceeds the limit, even if every child was
            // skipped, so the press counts as handled.
            if (listSize > backStackCount) {
                // walk from the top fragment down, skipping insiders
                while ((--listSize) >= 0) {
                    Fragment removingFragment = fragmentList.get(listSize);
                    if (!(removingFragment instanceof BaseFragmentCallback)) {
                        continue;
                    }

                    boolean isInsider = ((BaseFragmentCallback) removingFragment).isInsider();
                    Logger.d(TAG, "onBackPressed: removingFragment: " + removingFragment + " isInsider: " + String.valueOf(isInsider));
                    if (isInsider) {
                        continue;
                    }

                    // The first eligible child gets the press first; only if none of its own
                    // children took it is the child itself detached and removed. E.g. children [A,
                    // B insider, C] with limit 0: C is tried, and removed if it had nothing to
                    // pop.
                    boolean isTaken = onBackPressed(removingFragment);
                    Logger.d(TAG, "onBackPressed: isTaken: " + String.valueOf(isTaken));

                    if (!isTaken) {
                        fragmentManager.beginTransaction()
                                .detach(removingFragment)
                                .remove(removingFragment)
                                .commit();
                    }
                    // At most one child is acted on per press.
                    break;
                }
                return true;
            }
        }

        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (ListUtils.isListNotEmpty(fragments)) {
            // Results are handed to every child fragment, in list order, after this fragment's own
            // handling.
            for (int i = 0, fragmentsSize = fragments.size(); i < fragmentsSize; i++) {
                Fragment fragment = fragments.get(i);
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (ListUtils.isListNotEmpty(fragments)) {
            // Permission results are forwarded the same way, so children that made the request
            // receive them.
            for (int i = 0, fragmentsSize = fragments.size(); i < fragmentsSize; i++) {
                Fragment fragment = fragments.get(i);
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    //____________________________ SETTERS & GETTERS _________________________________________

    public boolean isAnimationActive() {
        return isAnimationActive;
    }

    protected void setAnimationActive(boolean animationActive) {
        isAnimationActive = animationActive;
    }

    protected void setParentBaseContainerId(int parentBaseContainerId) {
        this.parentBaseContainerId = parentBaseContainerId;
    }

    @Override
    public boolean isInsider() {
        return isInsider;
    }

    protected void setInsider(boolean insider) {
        isInsider = insider;
    }

    protected void addDisposable(Disposable disposable) {
        // Subscriptions added here are cancelled when the view is destroyed, because onDestroyView
        // clears this container.
        compositeDisposable.add(disposable);
    }

    @Override
    public BaseDialogFragment getSelf() {
        return this;
    }

    //________________________________ BUILDER _____________________________________________

    /**
     * BaseFragmentBuilder
     *
     * @param <BuilderType>  BaseDialogFragmentBuilderType
     * @param <BaseFragmentType> BaseDialogFragmentType
     */
    public static abstract class CoreBuilder<
            BuilderType extends CoreBuilder,
            BaseFragmentType extends BaseDialogFragment> {

        /**
         * Builder fields mirror the fragment's settings and are copied onto the new instance in
         * build().
         */
        private final String TAG = getClass().getSimpleName();
        private boolean isAnimationActive = true;
        private int containerViewId;
        private int parentBaseContainerId;
        private boolean isInsider;

        public BuilderType setContainerViewId(int containerViewId) {
            this.containerViewId = containerViewId;
            return (BuilderType) this;
        }

        public BuilderType isAnimationActive(boolean isAnimationActive) {
            this.isAnimationActive = isAnimationActive;
            return (BuilderType) this;
        }

        public BuilderType parentBaseContainerId(int parentBaseContainerId) {
            this.parentBaseContainerId = parentBaseContainerId;
            return (BuilderType) this;
        }

        public BuilderType isInsider(boolean isInsider) {
            this.isInsider = isInsider;
            return (BuilderType) this;
        }

        public BaseFragmentType build() {
            Logger.d(TAG, "build() called");
            BaseDialogFragment fragment = null;
            try {
                // newInstance needs a public no-argument constructor in the class from initClass;
                // if reflection fails, the error is logged and null is returned.
                fragment = initClass().newInstance();

                Bundle bundle = new Bundle();
                // Subclass extras go in first, so the container id written next wins over any
                // value stored under the same key.
                bundle = addExtras(bundle);
                bundle.putInt(ARG_CONTAINER_VIEW_ID, containerViewId);
                fragment.setArguments(bundle);
                fragment.setAnimationActive(isAnimationActive);
                fragment.setParentBaseContainerId(parentBaseContainerId);
                fragment.setInsider(isInsider);

            } catch (java.lang.InstantiationException e) {
                BreadcrumbHelper.e(TAG, "Builder InstantiationException error", e);
            } catch (IllegalAccessException e) {
                BreadcrumbHelper.e(TAG, "Builder IllegalAccessException error", e);
            }

            return (BaseFragmentType) fragment;
        }

        protected abstract Class<BaseFragmentType> initClass();

        protected Bundle addExtras(Bundle bundle) {
            return bundle;
        }

        @Nullable
        private FragmentManager getSupportFragmentManager() {
            // Resolves the manager of the activity the app currently tracks; null when there is
            // none.
            AppCompatActivity appCompatActivity = FrameApp.getInstance().getActivityManager().getCurrentActivity();
            return appCompatActivity != null ? appCompatActivity.getSupportFragmentManager() : null;
        }

        public BaseFragmentType show() {
            return show(getSupportFragmentManager());
        }

        public BaseFragmentType show(String tag) {
            return show(getSupportFragmentManager(), tag);
        }

        public BaseFragmentType show(FragmentManager fragmentManager) {
            // Without a tag every dialog is shown under the same tag "1".
            return show(fragmentManager, "1");
        }

        public BaseFragmentType show(FragmentManager fragmentManager, String tag) {
            Logger.d(TAG, "show() called with: fragmentManager = [" + fragmentManager + "], tag = [" + tag + "]");
            BaseFragmentType baseDialogFragment = build();
            // With no fragment manager or a failed build, nothing is shown, but the built
            // instance, possibly null, is still returned.
            if (fragmentManager != null && baseDialogFragment != null) {
                baseDialogFragment.show(fragmentManager, tag);
            }

            return baseDialogFragment;
        }
    }
}
