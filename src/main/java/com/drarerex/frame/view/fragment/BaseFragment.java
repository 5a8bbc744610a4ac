/*
 * Abstract base fragment that ties an MVP presenter, ButterKnife bindings, an optional multi-state
 * layout and swipe-to-refresh to the fragment lifecycle. It also routes fragment transactions,
 * back presses and results through the hosting BaseActivity. In onCreate it reads arguments, runs
 * initDagger, takes a dialog manager, then calls onFragmentCreated. onCreateView inflates
 * initLayoutId, binds in onBindView and passes the root to postCreateView. onViewCreated attaches
 * a fresh presenter that shares this fragment's CompositeDisposable, and onDestroyView clears that
 * composite before unbinding and detaching. The nested CoreBuilder creates instances reflectively
 * and hands options over through arguments and setters.
 */
package com.drarerex.frame.view.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.CallSuper;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public abstract class BaseFragment<BaseViewType extends BaseFragmentView,
        BasePresenterType extends BaseFragmentPresenter<BaseViewType>> extends Fragment
        implements BaseFragmentView, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Argument key under which CoreBuilder.build stores the builder's container id.
     */
    protected static final String ARG_CONTAINER_VIEW_ID = "containerViewId";

    /**
     * Uses the runtime simple class name, so log lines from a subclass carry the subclass name
     * rather than BaseFragment.
     */
    protected final String TAG = getClass().getSimpleName();

    /**
     * Shared with the presenter through attachView and cleared in onDestroyView, so subscriptions
     * end with the view, not the fragment; clear keeps the composite usable for a later view.
     */
    protected final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * True from onResume until onPause, through setActive; read by callers through isActive.
     */
    private boolean isActive;

    private Unbinder unbinder;
    protected BasePresenterType presenter;
    protected MultiStateFrameLayout multiStateFrameLayout;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected DialogManager dialogManager;
    protected int containerViewId;
    /**
     * When true, a parent's back-press walk skips this fragment entirely: it is neither searched
     * for deeper children nor removed.
     */
    private boolean isInsider;
    /**
     * Filled in by CoreBuilder.build through setParentBaseContainerId.
     */
    protected int parentBaseContainerId;
    /**
     * Defaults to true, as in CoreBuilder; this class only stores and returns it.
     */
    private boolean isAnimationActive = true;

    public BaseFragment() {
    }

    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.d(TAG, "onCreate() called with: savedInstanceState = [" + savedInstanceState + "]");

        // getArguments returns null when none were set, so getExtras only ever sees a non-null
        // bundle; overrides must call super because of @CallSuper.
        Bundle extras = getArguments();
        if (extras != null) {
            getExtras(extras);
        }

        // Injection runs before initDialogManager and onFragmentCreated, so overrides of those may
        // use injected fields.
        initDagger();

        // Default is the application-wide manager from FrameApp; every snackbar, dialog and report
        // action in this class goes through this field.
        dialogManager = initDialogManager();

        // Last step of onCreate, so arguments and the dialog manager are already in place here.
        onFragmentCreated();
    }

    @CallSuper
    protected void getExtras(@NonNull Bundle extras) {
        Logger.d(TAG, "initExtras() called with: extras = [" + extras + "]");
    }

    protected void initDagger() {
        // Do nothing
    }

    protected DialogManager initDialogManager() {
        return FrameApp.getInstance().getDialogManager();
    }

    @CallSuper
    protected void onFragmentCreated() {
        // Do nothing
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        BreadcrumbHelper.d(TAG, "onCreateView() called with: inflater = [" + inflater + "], container = [" + container + "], savedInstanceState = [" + savedInstanceState + "]");

        // attachToRoot is false because the fragment framework attaches the returned view itself;
        // binding happens before postCreateView may wrap or replace the root.
        return postCreateView(onBindView(inflater.inflate(initLayoutId(),
                container, false)));
    }


    /**
     * Hook that returns the view handed to the framework; the default returns the bound root
     * unchanged.
     */
    protected View postCreateView(View view) {
        return view;
    }

    @LayoutRes
    protected abstract int initLayoutId();

    @CallSuper
    protected View onBindView(View root) {

        // Binding comes first so overrides of initMultiStateLayout and initSwipeRefreshLayout can
        // return bound fields; the Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, root);

        multiStateFrameLayout = initMultiStateLayout();
        if (multiStateFrameLayout != null) {
            // This fragment's onRetry becomes the layout's retry handler.
            multiStateFrameLayout.setRetryListener(this);

            // Both report actions open the same report dialog, each gated by its own boolean
            // resource.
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
            // The spinner uses the accent color; pulls call onRefresh, which by default stops the
            // spinner at once.
            swipeRefreshLayout.setColorSchemeColors(ResourceHelper.getColorIntById(R.color.color_accent));
            swipeRefreshLayout.setOnRefreshListener(this);
        }

        return root;
    }

    protected MultiStateFrameLayout initMultiStateLayout() {
        return null;
    }

    protected SwipeRefreshLayout initSwipeRefreshLayout() {
        return null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs for each new view, so a recreated view gets a new presenter; it receives
        // initBaseView() and the shared composite, tying its subscriptions to this view.
        presenter = initPresenter();
        if (presenter != null) {
            presenter.attachView(initBaseView(), compositeDisposable);
        } else {
            Logger.e(TAG, "presenter is null");
        }
    }

    protected abstract BasePresenterType initPresenter();

    @Override
    public void onResume() {
        super.onResume();

        Logger.d(TAG, "onResume() called");

        setActive(true);
    }

    @Override
    public void onPause() {
        super.onPause();

        Logger.d(TAG, "onPause() called");

        setActive(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        Logger.d(TAG, "onDestroyView() called");

        // Clearing before unbinding and detaching stops subscriptions from delivering into unbound
        // views or a detached presenter.
        compositeDisposable.clear();

        if (unbinder != null) {
            unbinder.unbind();
        }

        if (presenter != null) {
            // An exception from detachView is logged and teardown goes on; the presenter field is
            // reset to null only when detachView returns normally.
            try {
                presenter.detachView(false);
                presenter = null;
            } catch (Exception e) {
                BreadcrumbHelper.e(TAG, "onDestroyView: ", e);
            }
        } else {
            Logger.e(TAG, "presenter is null");
        }
    }

    protected abstract BaseViewType initBaseView();

    /////////////////START-FRAGMENT-MANAGER//////////////////////

    public final synchronized void replaceFragment(@IdRes int resView, Fragment fragment) {
        // Defaults to no animation.
        replaceFragment(resView, fragment, false);
    }

    public final synchronized void replaceFragment(@IdRes int resView, Fragment fragment, boolean isAnimate) {
        // Uses the child manager, so resView must be a container inside this fragment's own view.
        if (isActivityValid()) {
            getBaseActivity().replaceFragment(resView, fragment, isAnimate, getChildFragmentManager());
        }
    }

    public final synchronized boolean addFragment(@IdRes int resView, Fragment fragment) {
        return addFragment(resView, fragment, false);
    }

    public final synchronized boolean addFragment(@IdRes int resView, Fragment fragment, boolean isAnimate) {
        // Short-circuits to false when the activity is not valid; otherwise returns the activity's
        // result.
        return isActivityValid() && getBaseActivity().addFragment(resView, fragment, isAnimate, getChildFragmentManager());
    }

    public final synchronized boolean bringAddedFragmentToFrontByTag(String tag) {
        boolean isDone = false;
        if (isActivityValid()) {
            // Looks the tag up only among this fragment's children; false when the activity is not
            // valid.
            isDone = getBaseActivity().bringAddedFragmentToFrontByTag(tag, getChildFragmentManager());
        }

        return isDone;
    }

    public final synchronized boolean addFragmentToParent(Fragment fragment) {
        // -1 asks for the container that directly holds this fragment's root view.
        return addFragmentToParent(-1, fragment);
    }

    public final synchronized boolean addFragmentToParent(int parentBaseContainerId, Fragment fragment) {
        Logger.d(TAG, "addFragmentToParent() called with: viewId = [" + parentBaseContainerId + "], fragment = [" + fragment + "]");
        boolean isDone = false;
        if (fragment == null) {
            return isDone;
        }

        // Example: if the root view sits in a ViewGroup with id X, X becomes the container. With
        // no view yet, or after onDestroyView, nothing can be resolved and false is returned.
        if (parentBaseContainerId == -1) {
            View thisView = getView();
            if (thisView != null) {
                parentBaseContainerId = ((ViewGroup) thisView.getParent()).getId();
            } else {
                return isDone;
            }
        }

        if (isActivityValid()) {
            // The manager is the child manager of the nearest fragment, this one or an ancestor,
            // whose view contains the id, else the activity's support manager.
            isDone = getBaseActivity().addFragment(parentBaseContainerId, fragment, getFragmentManagerByViewId(parentBaseContainerId));
        }

        return isDone;
    }

    public final synchronized void replaceFragmentInParent(Fragment fragment) {
        // -1 resolves the container as in addFragmentToParent.
        replaceFragmentInParent(-1, fragment);
    }

    public final synchronized void replaceFragmentInParent(int parentBaseContainerId, Fragment fragment) {
        Logger.d(TAG, "replaceFragmentInParent() called with: viewId = [" + parentBaseContainerId + "], fragment = [" + fragment + "]");
        if (fragment == null) {
            return;
        }

        // Same resolution as addFragmentToParent, but returns silently when there is no view.
        if (parentBaseContainerId == -1) {
            View thisView = getView();
            if (thisView != null) {
                parentBaseContainerId = ((ViewGroup) thisView.getParent()).getId();
            } else {
                return;
            }
        }

        if (isActivityValid()) {
            getBaseActivity().replaceFragment(parentBaseContainerId, fragment, getFragmentManagerByViewId(parentBaseContainerId));
        }
    }

    public final synchronized void removeLastFragmentFromParent() {
        // Acts on the manager that holds this fragment, not on its children.
        FragmentManager parentFragmentManager = getParentFragmentManager();
        // Needs at least two fragments. Example: with three, lastIndex is 3, index 1 is shown and
        // index 2 hidden, then the back stack is popped.
        if (ListUtils.isListNotEmpty(parentFragmentManager.getFragments())
                && parentFragmentManager.getFragments().size() > 1) {
            int lastIndex = parentFragmentManager.getFragments().size();
            parentFragmentManager.beginTransaction()
                    .show(parentFragmentManager.getFragments().get(lastIndex - 2))
                    .hide(parentFragmentManager.getFragments().get(lastIndex - 1))
                    .commitAllowingStateLoss();

            // popBackStack is queued, so the back stack changes only after this method returns.
            parentFragmentManager.popBackStack();
        }
    }

    public final synchronized void removeSelf() {
        FragmentManager parentFragmentManager = getParentFragmentManager();
        // commitAllowingStateLoss does not throw when called after state was saved; the removal
        // may then be lost on restore.
        if (ListUtils.isListNotEmpty(parentFragmentManager.getFragments())) {
            parentFragmentManager.beginTransaction().remove(BaseFragment.this).commitAllowingStateLoss();
        }
    }

    public final synchronized boolean removeFragment(BaseFragment fragment) {
        boolean isRemoved = false;
        FragmentManager childFragmentManager = getChildFragmentManager();
        // The result only tells that the child list was non-empty; commitNowAllowingStateLoss
        // applies the removal before returning.
        if (ListUtils.isListNotEmpty(childFragmentManager.getFragments())) {
            childFragmentManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss();
            isRemoved = true;
        }
        return isRemoved;
    }

    public final synchronized void changeWithFragmentOnParent(Fragment fragment) {
        changeWithFragmentOnParent(this, fragment);
    }

    public final synchronized void changeWithFragmentOnParent(Fragment selfFragment, Fragment fragment) {
        // Adds the new fragment to the parent container first, then removes selfFragment from the
        // parent manager using the transaction prepared by FragmentTransactionUtil.
        addFragmentToParent(fragment);
        FragmentTransactionUtil.animation(getParentFragmentManager(), selfFragment)
                .remove(selfFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Walks up through getParentFragment and returns the first fragment whose view contains
     * viewId. Returns null when the chain ends or a fragment on the way has no view.
     */
    private synchronized Fragment findFragmentByViewId(Fragment parentFragment, int viewId) {
        if (parentFragment == null) {
            return null;
        } else {
            if (parentFragment.getView() == null) {
                return null;
            } else if (parentFragment.getView().findViewById(viewId) != null) {
                return parentFragment;
            } else {
                return findFragmentByViewId(parentFragment.getParentFragment(), viewId);
            }
        }
    }

    private synchronized FragmentManager getFragmentManagerByViewId(int viewId) {
        // Starting at this fragment means a container inside its own view resolves to its own
        // child manager.
        Fragment fragment = findFragmentByViewId(BaseFragment.this, viewId);
        if (fragment != null) {
            return fragment.getChildFragmentManager();
        } else {
            // Fallback when no fragment in the chain holds the view, as for a container in the
            // activity layout.
            return getBaseActivity().getSupportFragmentManager();
        }
    }

    /////////////////END-FRAGMENT-MANAGER//////////////////////

    @CallSuper
    public boolean isActivityValid() {
        // Requires a BaseActivity, because every delegating helper casts through getBaseActivity.
        return getActivity() != null && !getActivity().isFinishing()
                && getActivity() instanceof BaseActivity;
    }

    public final void finishActivity() {
        if (isActivityValid()) {
            // Each finishActivity variant does nothing unless isActivityValid holds, then forwards
            // its arguments to the activity.
            getBaseActivity().finishActivity();
        }
    }

    public final void finishActivity(Intent resultIntent) {
        if (isActivityValid()) {
            getBaseActivity().finishActivity(resultIntent);
        }
    }


    public final void finishActivity(int result, Intent resultIntent) {
        if (isActivityValid()) {
            getBaseActivity().finishActivity(result, resultIntent);
        }
    }

    @SuppressWarnings("SameParameterValue")
    public final void finishActivity(int result, Intent resultIntent, int transitionType) {
        if (isActivityValid()) {
            getBaseActivity().finishActivity(result, resultIntent, transitionType);
        }
    }

    @Override
    public final BaseActivity getBaseActivity() {
        // Unchecked cast; the helpers in this class check isActivityValid before calling it.
        return (BaseActivity) getActivity();
    }

    @Override
    public final boolean isActive() {
        return isActive;
    }

    private void setActive(boolean active) {
        isActive = active;
    }

    @Override
    public void onRetry() {
        Logger.d(TAG, "onRetry() called");
    }

    @CallSuper
    @Override
    public void onRefresh() {
        Logger.d(TAG, "onRefresh() called");

        // Overrides must call super, which stops the spinner; an override that wants it spinning
        // has to turn it back on after super.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /////////////////MULTI-STATE-FRAGMENT//////////////////////

    @Override
    public int getViewState() {
        // -1 when no multi-state layout was supplied; otherwise the layout's own state value.
        return multiStateFrameLayout != null ?
                multiStateFrameLayout.getViewState() : -1;
    }

    @CallSuper
    @Override
    public void onLoadState() {
        // The state methods pass these codes: content 0, error 1, load 2, load more 3, no data 4.
        setMultiStateFrameLayoutState(2);
    }

    @CallSuper
    @Override
    public void onLoadMoreState() {
        setMultiStateFrameLayoutState(3);
    }

    @CallSuper
    @Override
    public void onErrorState() {
        // Empty text keeps the layout's current error text, since only non-empty text is applied.
        onErrorState("");
    }

    @CallSuper
    @Override
    public void onErrorState(String errorText) {
        // Text is set before the state switch, so the error view shows the new text when it
        // appears.
        if (multiStateFrameLayout != null && !TextUtils.isEmpty(errorText)) {
            multiStateFrameLayout.setErrorText(errorText);
        }

        setMultiStateFrameLayoutState(1);
    }

    @CallSuper
    @Override
    public void onContentState() {
        setMultiStateFrameLayoutState(0);
    }

    @CallSuper
    @Override
    public void onNoDataState() {
        onNoDataState("");
    }

    @CallSuper
    @Override
    public void onNoDataState(String noDataText) {
        // Like onErrorState, empty text keeps whatever no-data text the layout already has.
        if (multiStateFrameLayout != null && !TextUtils.isEmpty(noDataText)) {
            multiStateFrameLayout.setNoDataText(noDataText);
        }

        setMultiStateFrameLayoutState(4);
    }

    /**
     * Every state method ends up here; without a multi-state layout they only log an error.
     */
    @CallSuper
    @Override
    public void setMultiStateFrameLayoutState(int state) {
        Logger.d(TAG, "setMultiStateFrameLayoutState() called with: viewState = [" + state + "]");
        if (multiStateFrameLayout != null) {
            multiStateFrameLayout.setViewState(state);
        } else {
            Logger.e(TAG, "multiStateFrameLayout is null");
        }
    }

    protected boolean isReportActionEnabled() {
        // Read by showSnackbarError(String) to decide whether the help action is shown.
        return ResourceHelper.getBooleanById(R.bool.is_report_action_enabled);
    }

    protected boolean isReportActionOnPageEnabled() {
        // Gates the report action on the error view, set up in onBindView.
        return ResourceHelper.getBooleanById(R.bool.is_report_action_enabled_on_page);
    }

    protected boolean isReportNoDataActionEnabled() {
        // Gates the report action on the no-data view, set up in onBindView.
        return ResourceHelper.getBooleanById(R.bool.is_report_no_data_action_enabled);
    }

    /////////////////Widget//////////////////////

    @Override
    public void showSnackbar(int textRes) {
        // Resolves the string resource, then reuses the String overload.
        showSnackbar(ResourceHelper.getStringById(textRes));
    }

    @Override
    public void showSnackbar(String text) {
        // Plain snackbar shown through the dialog manager set in onCreate.
        dialogManager.showSnackbar(text);
    }

    @Override
    public void showSnackbarError(int stringId) {
        showSnackbarError(ResourceHelper.getStringById(stringId));
    }

    @Override
    public void showSnackbarError(String error) {
        // Whether the help action appears comes from the report resource flag.
        showSnackbarError(error, isReportActionEnabled());
    }

    @Override
    public void showSnackbarError(final String error, boolean shouldShowReport) {
        // Error styling comes from color resources; the message is the error text itself.
        SnackbarBuilder builder = new SnackbarBuilder()
                .message(error)
                .messageTextColor(R.color.snackbar_error_text_color)
                .backgroundColor(R.color.snackbar_error_background_color);

        // The help action opens the report dialog with the same error text, captured as final for
        // the listener.
        if (shouldShowReport) {
            builder.action(ResourceHelper.getStringById(R.string.help))
                    .actionTextColor(R.color.snackbar_action_text_color)
                    .actionClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Logger.d(TAG, "onClick() called with: v = [" + v + "]");
                            dialogManager.showReportDialog(error);
                        }
                    });
        }

        dialogManager.showSnackbar(builder);
    }

    @Override
    public void showToast(int textRes) {
        showToast(ResourceHelper.getStringById(textRes));
    }

    @Override
    public void showToast(String text) {
        // Long toast tied to the hosting activity as context.
        Toast.makeText(getBaseActivity(), text, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showInfoDialog(int messageId) {
        // Uses the default info title resource.
        showInfoDialog(R.string.info_title, messageId);
    }

    @Override
    public void showInfoDialog(int titleId, int messageId) {
        // Skipped silently when dialogManager is null; the positive button only logs, dismissal is
        // left to the dialog.
        if (dialogManager != null) {
            dialogManager.showDialog(new AlertDialogBuilder()
                    .title(titleId)
                    .message(messageId)
                    .onPositiveText(R.string.ok)
                    .onPositiveClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Logger.d(TAG, "onPositiveClickListener() called with: dialog = [" + dialog + "], which = [" + which + "]");
                        }
                    })
            );
        }
    }

    @Override
    public void showInfoDialog(String message) {
        // Resolves the default title to text so the String overload can be used.
        showInfoDialog(ResourceHelper.getStringById(R.string.info_title), message);
    }

    @Override
    public void showInfoDialog(String title, String message) {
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
                    })
            );
        }
    }

    @Override
    public void showErrorDialog(int messageId) {
        // Error dialogs reuse the info dialog with the error title, so they differ only in their
        // title.
        showInfoDialog(R.string.error, messageId);
    }

    @Override
    public void showErrorDialog(String error) {
        showInfoDialog(ResourceHelper.getStringById(R.string.error), error);
    }

    @Override
    public BaseFragment getSelf() {
        return this;
    }
    /////////////////END-Widget//////////////////////

    /**
     * @return number of child fragments kept on back press; back press is not handled
     * while the child fragment count does not exceed this limit
     */
    @CallSuper
    public int initBackStackCountLimitOnBackPress() {
        // With the default 0, any child fragment makes back-press handling possible.
        return 0;
    }

    protected final int getFragmentCount() {
        int currentFragmentsCount = 0;
        // Counts direct children only; 0 when the list is empty.
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        if (ListUtils.isListNotEmpty(fragmentList)) {
            currentFragmentsCount = fragmentList.size();
        }
        return currentFragmentsCount;
    }

    @CallSuper
    protected void onResumeFromRemoving() {
        Logger.d(TAG, "onResumeFromRemoving() called");
    }

    @CallSuper
    @Override
    public boolean onBackPressed() {
        Logger.d(TAG, "onBackPressed() called");
        // The walk starts at this fragment's own child manager.
        boolean isActionDone = onBackPressed(this);

        if (isActionDone) {
            // With the default limit 0, onResumeFromRemoving runs when the count is 1. The removal
            // uses commit(), which is scheduled rather than immediate, so this count can still
            // include the fragment being removed.
            int currentFragmentsCount = getFragmentCount();

            // +1 means that our fragment added into view
            if (currentFragmentsCount == initBackStackCountLimitOnBackPress() + 1) {
                onResumeFromRemoving();
            }
        }

        return isActionDone;
    }

    /**
     * Depth-first walk: returns true when some non-insider child below parentFragment was handled,
     * false otherwise.
     */
    private boolean onBackPressed(Fragment parentFragment) {
        Logger.d(TAG, "onBackPressed() called with: fragment = [" + parentFragment + "]");

        boolean isTaken = false;
        FragmentManager fragmentManager = parentFragment.getChildFragmentManager();
        List<Fragment> fragmentList = fragmentManager.getFragments();
        if (ListUtils.isListNotEmpty(fragmentList)) {
            int addedFragmentCount = fragmentList.size();

            // Parents that are not BaseFragment get a limit of 0.
            int fragmentsCountLimit = parentFragment instanceof BaseFragment ?
                    ((BaseFragment) parentFragment).initBackStackCountLimitOnBackPress() : 0;

            // Example: limit 1 with two children starts the loop at index 1; with one child
            // nothing is handled and false lets the caller handle back.
            if (addedFragmentCount > fragmentsCountLimit) {
                // Goes from the newest child toward index 0, skipping children that are not
                // BaseFragmentCallback or are insiders.
                for (--addedFragmentCount; addedFragmentCount >= 0; addedFragmentCount--) {
                    Fragment lastFragment = fragmentList.get(addedFragmentCount);

                    if (lastFragment instanceof BaseFragmentCallback) {

                        boolean isFragmentInsider = ((BaseFragmentCallback) lastFragment).isInsider();
                        Logger.d(TAG, "onBackPressed: removingFragment: " + lastFragment + " isInsider: " + isFragmentInsider);
                        if (!isFragmentInsider) { // if is not insider

                            // The deepest non-insider descendant gets the back press first.
                            isTaken = onBackPressed(lastFragment); // Go deep into tree
                            Logger.d(TAG, "onBackPressed: isTaken: " + isTaken);

                            // Only when no descendant used the press is this child detached and
                            // removed, in one transaction.
                            if (!isTaken) { // Remove if not used
                                fragmentManager
                                        .beginTransaction()
                                        .detach(lastFragment)
                                        .remove(lastFragment)
                                        .commit();
                            }

                            // Bubble
                            isTaken = true;
                            // Stops at the first non-insider child; true is returned whether this
                            // level removed it or a deeper level handled the press.
                            break;

                        }
                    }
                }
            }
        }
        // False when there are no children, the count is within the limit, or every child was
        // skipped.
        return isTaken;
    }

    @CallSuper
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Forwards results to every child in list order, so nested fragments started from here
        // also receive them.
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        if (ListUtils.isListNotEmpty(fragmentList)) {
            int addedFragmentCount = fragmentList.size();
            for (int index = 0; index < addedFragmentCount; index++) {
                fragmentList.get(index).onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @CallSuper
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Permission results are forwarded to children the same way as activity results.
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        if (ListUtils.isListNotEmpty(fragmentList)) {
            int addedFragmentCount = fragmentList.size();
            for (int index = 0; index < addedFragmentCount; index++) {
                fragmentList.get(index).onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    public boolean isAnimationActive() {
        return isAnimationActive;
    }

    protected void setAnimationActive(boolean animationActive) {
        isAnimationActive = animationActive;
    }

    protected void setParentBaseContainerId(int containerViewId) {
        this.parentBaseContainerId = containerViewId;
    }


    @Override
    public boolean isInsider() {
        return isInsider;
    }

    protected void setInsider(boolean insider) {
        isInsider = insider;
    }

    protected void addDisposable(Disposable disposable) {
        // Ties the subscription to the view's lifetime, since the composite is cleared in
        // onDestroyView.
        compositeDisposable.add(disposable);
    }

    /**
     * Self-typed builder, so setters inherited by a subclass builder return that subclass type for
     * chaining.
     */
    public abstract static class CoreBuilder<BuilderType extends CoreBuilder,
            BaseFragmentType extends BaseFragment> {

        private final String TAG = getClass().getSimpleName();

        private int containerViewId;
        private boolean isInsider;
        private boolean isAnimationActive = true;
        private int parentBaseContainerId;

        public BuilderType setContainerViewId(int containerViewId) {
            this.containerViewId = containerViewId;
            // Unchecked cast, valid when a subclass declares itself as BuilderType; the other
            // setters do the same.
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

        /**
         * The returned class needs an accessible no-argument constructor, since build uses
         * newInstance.
         */
        protected abstract Class<BaseFragmentType> initClass();

        /**
         * Hook for subclass extras; the container id is put afterwards, so an extra under the same
         * key would be overwritten.
         */
        protected Bundle addExtras(Bundle args) {
            return args;
        }

        public BaseFragmentType build() {
            Logger.d(TAG, "build() called");

            BaseFragmentType fragment = null;
            try {
                fragment = initClass().newInstance();

                // Arguments are kept by the framework when it recreates the fragment; the three
                // values set through setters below are plain fields and are not.
                Bundle args = addExtras(new Bundle());
                args.putInt(ARG_CONTAINER_VIEW_ID, containerViewId);
                fragment.setArguments(args);
                fragment.setAnimationActive(isAnimationActive);
                fragment.setParentBaseContainerId(parentBaseContainerId);
                fragment.setInsider(isInsider);
            } catch (java.lang.InstantiationException e) {
                BreadcrumbHelper.e(TAG, "Builder InstantiationException error", e);
            } catch (IllegalAccessException e) {
                BreadcrumbHelper.e(TAG, "Builder IllegalAccessException error", e);
            }
            // Null when reflective creation fails; the failure is only logged.
            return fragment;
        }
    }
}
