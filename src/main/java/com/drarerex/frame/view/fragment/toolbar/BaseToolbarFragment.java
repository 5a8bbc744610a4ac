package com.drarerex.frame.view.fragment.toolbar;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.MenuRes;
import androidx.appcompat.widget.Toolbar;

import com.drarerex.frame.R;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.BaseFragmentPresenter;
import com.drarerex.frame.view.fragment.BaseFragmentView;

/**
 * Fragment whose layout holds a Toolbar with id {@code toolbar}. The toolbar gets the title, the
 * navigation icon and the menu the subclass gives; its navigation icon calls onNavigationClick
 * and its menu items onMenuItemClick.
 */
public abstract class BaseToolbarFragment<BaseViewType extends BaseFragmentView,
        BasePresenterType extends BaseFragmentPresenter<BaseViewType>> extends BaseFragment<BaseViewType, BasePresenterType>
        implements Toolbar.OnMenuItemClickListener {

    protected Toolbar toolbar;

    @Override
    protected View onBindView(View root) {
        super.onBindView(root);
        toolbar = root.findViewById(R.id.toolbar);
        if (toolbar != null) {
            setToolbarTitle(initToolbarTitle());
            int navigationIconRes = initNavigationIconRes();
            if (navigationIconRes != 0) {
                toolbar.setNavigationIcon(navigationIconRes);
                toolbar.setNavigationOnClickListener(v -> onNavigationClick());
            }
            int menuResId = initToolbarMenuResId();
            if (menuResId != 0) {
                toolbar.inflateMenu(menuResId);
                onCreateOptionsFragmentMenu(toolbar.getMenu());
            }
            toolbar.setOnMenuItemClickListener(this);
        } else {
            Logger.e(TAG, "toolbar is null");
        }
        return root;
    }

    /**
     * @return the title, or null for none
     */
    protected String initToolbarTitle() {
        return null;
    }

    /**
     * @return the navigation icon, or 0 for none
     */
    @DrawableRes
    protected int initNavigationIconRes() {
        return 0;
    }

    /**
     * @return the menu, or 0 for none
     */
    @MenuRes
    protected int initToolbarMenuResId() {
        return 0;
    }

    /**
     * Called once the toolbar menu is inflated.
     */
    public void onCreateOptionsFragmentMenu(Menu menu) {
        Logger.d(TAG, "onCreateOptionsFragmentMenu() called with: menu = [" + menu + "]");
    }

    public void onNavigationClick() {
        Logger.d(TAG, "onNavigationClick() called");
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }

    public void setToolbarTitle(String title) {
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }
}
