/*
 * Shows one intro image, whose drawable is named by a string passed in the fragment arguments. The
 * nested Builder stores the name under a private key, getExtras reads it back, and postCreateView
 * resolves the name to a drawable resource and sets it on the bound ImageView. The fragment has
 * neither a view contract nor a presenter.
 */
package com.zalviren.carbon.view.intro;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.BaseFragmentPresenter;
import com.drarerex.frame.view.fragment.BaseFragmentView;

public class IntroPageFragment extends BaseFragment {

    private String drawableRes;

    @BindView(R.id.image_intro_page)
    ImageView imageIntro;

    //region :: Lifecycle
    @Override
    protected int initLayoutId() {
        return R.layout.fragment_intro_page;
    }

    @Override
    protected BaseFragmentView initBaseView() {
        return null;
    }

    @Override
    protected BaseFragmentPresenter initPresenter() {
        return null;
    }

    @Override
    protected void getExtras(@NonNull Bundle arguments) {
        super.getExtras(arguments);

        // If the key is absent or holds null, for example because the Builder's drawableRes was
        // never set, this yields an empty string.
        drawableRes = arguments.getString(Builder.DRAWABLE_ARG, "");
    }

    @Override
    protected View postCreateView(View view) {
        View returnView = super.postCreateView(view);

        // An empty name skips setImageResource and only logs, so the ImageView keeps whatever the
        // layout gives it.
        if (TextUtilsFrame.isNotEmpty(drawableRes)) {
            imageIntro.setImageResource(ResourceHelper.getDrawableResByString(drawableRes));
        } else {
            Logger.e(TAG, "drawable res string is null");
        }

        return returnView;
    }
    //endregion

    //region :: Builders Inner Class(es)
    @SuppressWarnings("unused")
    public static final class Builder extends CoreBuilder<Builder, IntroPageFragment> {

        /**
         * The same key is used for writing in addExtras and for reading in getExtras, so the two
         * must stay in step.
         */
        private static final String DRAWABLE_ARG = "introDrawableResId";

        private String drawableRes;

        public Builder drawableRes(String drawableRes) {
            this.drawableRes = drawableRes;

            return this;
        }

        @Override
        protected Class<IntroPageFragment> initClass() {
            return IntroPageFragment.class;
        }


        @Override
        protected Bundle addExtras(Bundle arguments) {
            Bundle returnBundle = super.addExtras(arguments);

            // Written even when null; getExtras then falls back to the empty string.
            returnBundle.putString(DRAWABLE_ARG, drawableRes);

            return returnBundle;
        }
    }
    //endregion
}
