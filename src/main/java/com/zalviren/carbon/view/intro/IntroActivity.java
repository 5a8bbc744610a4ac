/*
 * Shows the intro pager: a ViewPager of image pages built from a string-array resource, with
 * header and body texts swapped in as each page is selected. Its sign-in and sign-up buttons start
 * the login and sign-up screens. The base activity drives setup through the init hooks: window
 * flags, layout id, Dagger injection (which supplies the presenter that initPresenter returns),
 * then onActivityCreated, which calls initIntro. initIntro first calls
 * presenter.deAuthenticateLayer(), then wires the adapter, the indicator and the page listener,
 * but only when the image array passes the non-empty check. The white-label flag both limits the
 * pager to one page and leaves the indicator detached.
 */
package com.zalviren.carbon.view.intro;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalviren.carbon.R;
import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.provider.helper.CarbonAppInfoHelper;
import com.zalviren.carbon.view.credentials.login.LoginActivity;
import com.zalviren.carbon.view.credentials.signup.SignUpActivity;
import com.zalviren.carbon.view.intro.adapter.IntroFragmentAdapter;
import com.drarerex.frame.provider.helper.BreadcrumbHelper;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.view.activity.BaseActivity;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import javax.inject.Inject;

import me.relex.circleindicator.CircleIndicator;

public class IntroActivity extends BaseActivity<IntroView, IntroPresenter> implements IntroView {

    //region :: Property Injection
    @Inject
    protected OpenUriProvider openUriProvider;
    @Inject
    protected IntroPresenter presenter;
    //endregion

    //region :: Binding
    @BindView(R.id.multiStateFrameLayout_intro)
    protected MultiStateFrameLayout multiStateFrameLayout;
    @BindView(R.id.view_pager_intro)
    protected ViewPager viewPagerIntro;
    @BindView(R.id.text_header)
    protected TextView textHeader;
    @BindView(R.id.text_body)
    protected TextView textBody;
    @BindView(R.id.indicator)
    protected CircleIndicator circleIndicator;
    //endregion

    //region :: Lifecycle
    @Override
    protected void initLayoutFlags() {
        super.initLayoutFlags();

        // Hide top bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_intro;
    }

    @Override
    protected void initDagger() {
        super.initDagger();

        // Fills openUriProvider and presenter from the application's component; initPresenter
        // returns the injected field as is, so it stays null until this has run.
        CarbonApp.getInstance().getAppComponent().inject(this);
    }

    @Override
    protected IntroPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initIntro();
    }
    //endregion

    //region :: Init Logic
    private void initIntro() {

        // Runs before the pager is built, whether or not the image array turns out to be empty.
        presenter.deAuthenticateLayer();

        String[] introDrawableArray = ResourceHelper.getStringArrayById(R.array.intro_image_list);
        // When this check fails, the pager gets no adapter, no indicator and no page listener, so
        // only the two buttons do anything.
        if (ListUtils.isListNotEmpty(introDrawableArray)) {
            // The white-label flag is passed as the adapter's count override, so a white-label
            // build shows only the first image; for example, three entries still give one page.
            IntroFragmentAdapter adapter = new IntroFragmentAdapter(getSupportFragmentManager(),
                    introDrawableArray, CarbonAppInfoHelper.isWhiteLabel());
            viewPagerIntro.setAdapter(adapter);

            // Init text
            String[] introHeaderArray = ResourceHelper.getStringArrayById(R.array.intro_header_list);
            String[] introBodyArray = ResourceHelper.getStringArrayById(R.array.intro_body_list);

            // The dots are attached only for non-white-label builds, the only case where the
            // adapter reports more than one page.
            if (!CarbonAppInfoHelper.isWhiteLabel()) {
                circleIndicator.setViewPager(viewPagerIntro);
            }

            viewPagerIntro.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    Logger.d(TAG, "onPageScrolled() called with: position = [" + position + "], positionOffset = [" + positionOffset + "], positionOffsetPixels = [" + positionOffsetPixels + "]");
                }

                @Override
                public void onPageSelected(int position) {
                    Logger.d(TAG, "onPageSelected() called with: position = [" + position + "]");

                    // The header and body arrays are indexed by page position and may be shorter
                    // than the image array. A missing entry is reported through BreadcrumbHelper
                    // and the earlier texts stay on screen. For example, with four images and
                    // three headers, selecting position 3 throws and is caught here.
                    try {
                        textHeader.setText(introHeaderArray[position]);
                        textBody.setText(introBodyArray[position]);
                    } catch (IndexOutOfBoundsException ise) {
                        BreadcrumbHelper.e(TAG, "onPageSelected: ", ise);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    Logger.d(TAG, "onPageScrollStateChanged() called with: state = [" + state + "]");

                }
            });
        }

    }
    //endregion

    //region :: UI Bindings
    @OnClick(R.id.button_sign_in)
    protected final void onLoginClick() {
        Logger.d(TAG, "onLoginClick() called");

        new LoginActivity.LoginBuilder().start(this);
    }

    @OnClick(R.id.button_sign_up)
    protected final void onSignupClick() {
        Logger.d(TAG, "onSignupClick() called");

        new SignUpActivity.SignUpBuilder().start(this);
    }
    //endregion

    //region :: Builders Inner Class(es)
    @SuppressWarnings("unused")
    public static final class Builder extends BaseActivity.CoreBuilder<Builder, IntroActivity> {

        /**
         * Tells the shared CoreBuilder which activity to start; this builder adds no extras of its
         * own.
         */
        @Override
        protected Class<IntroActivity> initClass() {
            return IntroActivity.class;
        }
    }
    //endregion

    //region :: BaseView Abstract Method Implementations
    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        // Hands the bound MultiStateFrameLayout to the base class, so the binding must have run
        // before this is called.
        return multiStateFrameLayout;
    }

    @Override
    protected IntroView initBaseView() {
        return IntroActivity.this;
    }
    //endregion

}
