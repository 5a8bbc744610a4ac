/*
 * Sample host activity that shows how fragments switch in one container. On creation it adds an
 * ExListFragment to R.id.container. Four seconds later it adds an ExList2Fragment to the same
 * container. Four seconds after that it brings the first fragment back to the front, using the tag
 * it computed before adding it. The activity is its own view and uses a
 * SampleActivityPresenterImpl as presenter. SampleBuilder carries a trial string into the launch
 * intent under ARG_TRIAL.
 */
package com.drarerex.sample.view.general;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.Nullable;

import com.drarerex.frame.R;
import com.drarerex.frame.provider.utils.Preconditions;
import com.drarerex.frame.view.activity.BaseActivity;
import com.drarerex.sample.view.general.list.ExListFragment;

public class SampleActivity extends BaseActivity<SampleActivityView, SampleActivityPresenter> implements SampleActivityView {

    /**
     * Intent extra key under which SampleBuilder.addExtras stores the trial string.
     */
    protected static final String ARG_TRIAL = "trial";

    /**
     * Milliseconds per step. The second fragment appears 4000 ms after creation and the first
     * returns 4000 ms later, 8000 ms in total.
     */
    private static final int DELAY = 4000;

    @Override
    public int initLayoutId() {
        return R.layout.activity_sample;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        ExListFragment fragment = new ExListFragment.Builder().build();

        // The tag is taken before adding, so the later delayed callback can find this fragment
        // again after the second one has covered it.
        String fragmentTag = BaseActivity.getFragmentTag(fragment);

        this.addFragment(R.id.container, fragment);

        new Handler().postDelayed(() -> this.runOnUiThread(() -> {

            ExList2Fragment fragment2 = new ExList2Fragment.Builder().build();

            addFragment(R.id.container, fragment2);

            // This delay is started only after the second fragment is added, so the two 4000 ms
            // waits add up instead of running side by side.
            new Handler().postDelayed(() -> this.runOnUiThread(() -> this.bringAddedFragmentToFrontByTag(fragmentTag)), DELAY);


        }), DELAY);
    }

    @Override
    protected SampleActivityPresenter initPresenter() {
        return new SampleActivityPresenterImpl();
    }

    @Override
    protected SampleActivityView initBaseView() {
        return this;
    }

    public static class SampleBuilder extends BaseActivity.CoreBuilder<SampleBuilder, SampleActivity> {

        private String trialStr;

        /**
         * Sets the trial string that is passed to the sample activity as an intent extra.
         * @param trial Trial string, must not be null
         * @return This builder
         */
        public SampleBuilder trialStr(String trial) {

            // Null is rejected here. If this method is never called, the field stays null and
            // addExtras puts that value.
            this.trialStr = Preconditions.checkNotNull(trial);

            return this;
        }


        @Override
        protected Intent addExtras(Intent intent) {

            // The base extras are added first, then the trial string is added to the returned
            // intent.
            intent = super.addExtras(intent);

            //Add trial string to extras
            intent.putExtra(ARG_TRIAL, trialStr);

            return intent;
        }

        @Override
        protected Class<SampleActivity> initClass() {
            return SampleActivity.class;
        }
    }
}
