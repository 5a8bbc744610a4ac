package com.drarerex.frame.view.activity.toolbar;

import android.view.MenuItem;

import androidx.annotation.DrawableRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.drarerex.frame.R;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.view.activity.BaseActivity;
import com.drarerex.frame.view.activity.BaseActivityPresenter;
import com.drarerex.frame.view.activity.BaseActivityView;

/**
 * Activity whose layout holds a Toolbar with id {@code toolbar}: it becomes the action bar with
 * the title and the navigation icon the subclass gives, and the navigation icon calls
 * onHomeButtonClicked.
 */
public abstract class BaseToolbarActivity<BaseViewType extends BaseActivityView,
        BasePresenterType extends BaseActivityPresenter<BaseViewType>> extends BaseActivity<BaseViewType, BasePresenterType> {

    protected Toolbar toolbar;

    @Override
    protected void onBindView() {
        super.onBindView();
        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                String title = initToolbarTitle();
                actionBar.setDisplayShowTitleEnabled(title != null);
                actionBar.setTitle(title);
                int navigationIconRes = initNavigationIconRes();
                if (navigationIconRes != 0) {
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    actionBar.setHomeAsUpIndicator(navigationIconRes);
                }
            }
        } else {
            Logger.e(TAG, "toolbar is null");
        }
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

    public void onHomeButtonClicked() {
        Logger.d(TAG, "onHomeButtonClicked() called");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onHomeButtonClicked();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
