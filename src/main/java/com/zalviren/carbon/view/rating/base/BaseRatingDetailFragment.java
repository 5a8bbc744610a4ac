/*
 * Splash screen flow is kept separate from this part: this is a rating screen where the user gives
 * a star rating, with an optional review and an anonymous switch, for a RatingDetailItem, and
 * hands the edited item back through an OnAsyncSetter. The nested Builder stores the item and the
 * callback and passes them to the fragment in build, so both are set before onViewCreated copies
 * the item into the widgets. Submit checks the rating, writes the widget values back into that
 * same item object, calls the callback and then leaves the screen. Back only hides the keyboard
 * and pops the activity.
 */
package com.zalviren.carbon.view.rating.base;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.RatingDetailItem;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.utils.KeyboardUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.view.activity.BaseActivity;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * Base for rating screens. Subclasses supply the concrete view and presenter types, while the
 * layout, widget state and submit logic all come from here.
 */
public abstract class BaseRatingDetailFragment<BaseRatingDetailViewT extends BaseRatingDetailView, BaseRatingDetailPresenterT extends BaseRatingDetailPresenter<BaseRatingDetailViewT>>
        extends BaseFragment<BaseRatingDetailViewT, BaseRatingDetailPresenterT>
        implements BaseRatingDetailView {

    /**
     * Lowest rating accepted on submit. The submit button is enabled for any rating above 0, so a
     * value between 0 and 1, if the bar allows one, enables the button but still fails this check.
     */
    protected static final float MIN_RATING = 1.0f;
    @BindView(R.id.multiStateFrameLayout_rating_detail)
    protected MultiStateFrameLayout multiStateFrameLayout;
    @BindView(R.id.rating_bar)
    protected MaterialRatingBar ratingBar;
    @BindView(R.id.linear_review)
    protected LinearLayout linearReview;
    @BindView(R.id.edit_review)
    protected EditText editReview;
    @BindView(R.id.linear_rate_anonymously)
    protected LinearLayout linearRateAnonymously;
    @BindView(R.id.switch_rate_anonymously)
    protected Switch switchRateAnonymously;
    @BindView(R.id.text_submit)
    protected TextView textSubmit;
    /**
     * Item shown and edited in place. It is set by the Builder and its fields are overwritten on
     * submit, so the callback receives the very object that was passed in.
     */
    protected RatingDetailItem ratingDetailItem;
    /**
     * Receives the edited item on submit. When it is null, submit skips the rating check and
     * saving and just closes the screen.
     */
    private OnAsyncSetter<RatingDetailItem> onAsyncSetter;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_rating_detail;
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        return multiStateFrameLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without an item there is nothing to show or save, so the else branch closes the screen
        // at once.
        if (ratingDetailItem != null) {
            ratingBar.setRating(ratingDetailItem.getUserRating());
            // Reads the rating back from the bar rather than from the item, so the button state
            // matches what the bar actually holds.
            float rating = ratingBar.getRating();
            textSubmit.setEnabled(rating > 0);
            ratingBar.setOnRatingChangeListener(new MaterialRatingBar.OnRatingChangeListener() {
                @Override
                public void onRatingChanged(MaterialRatingBar ratingBar, float rating) {
                    textSubmit.setEnabled(rating > 0);
                }
            });

            boolean isReviewEnabled = ratingDetailItem.isReviewEnabled();
            linearReview.setVisibility(isReviewEnabled ? View.VISIBLE : View.GONE);
            // The anonymous row is shown only when reviews are enabled too. With reviews off, both
            // rows are hidden but their widgets keep their current values, which submit still
            // writes into the item.
            linearRateAnonymously.setVisibility(isReviewEnabled && ratingDetailItem.isRateAnonymouslyEnabled() ?
                    View.VISIBLE : View.GONE);
            if (isReviewEnabled) {
                String userReview = ratingDetailItem.getUserReview();
                if (TextUtilsFrame.isNotEmpty(userReview)) {
                    editReview.setText(userReview);
                }
                switchRateAnonymously.setChecked(ratingDetailItem.isRateAnonymously());
            }
        } else {
            onBackClick();
        }
    }

    /**
     * Hides the keyboard before popping because the review field may hold focus. Also reached from
     * submit and from onViewCreated when no item was set.
     */
    @Override
    @OnClick(R.id.text_back)
    public void onBackClick() {
        Logger.d(TAG, "onBackClick() called");
        KeyboardUtils.hideSoftKeyboard(getBaseActivity());
        getBaseActivity().onBackPressed();
    }

    private void makeWindowFit(boolean isFit) {
        BaseActivity activity = getBaseActivity();
        if (activity != null && !activity.isFinishing()) {
            Window window = activity.getWindow();
            if (window != null) {
                window.setSoftInputMode(isFit ?
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE :
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            }
        }
    }

    /**
     * A rating below MIN_RATING shows an error and keeps the screen open. Otherwise the item is
     * updated and passed to the callback before the screen closes.
     */
    @OnClick(R.id.text_submit)
    protected void onSubmitClick() {
        Logger.d(TAG, "onSubmitClick() called");
        KeyboardUtils.hideSoftKeyboard(getBaseActivity());
        if (onAsyncSetter != null) {
            if (ratingBar.getRating() < MIN_RATING) {
                showSnackbarError(R.string.rate_min_error);
                return;
            }
            // Writes all three values even when the review rows are hidden. For example, a rating
            // of 4 with reviews disabled stores 4, the switch's current state and the field's
            // current text.
            ratingDetailItem.setUserRating(ratingBar.getRating());
            ratingDetailItem.setRateAnonymously(switchRateAnonymously.isChecked());
            ratingDetailItem.setUserReview(editReview.getText().toString());
            onAsyncSetter.onObjectResult(ratingDetailItem);
        }
        // Reached both after the callback and when there is no callback. The early return above is
        // the only path that stays on screen.
        onBackClick();
    }

    protected void setRatingDetailItem(RatingDetailItem ratingDetailItem) {
        this.ratingDetailItem = ratingDetailItem;
    }

    protected void setOnAsyncSetter(OnAsyncSetter<RatingDetailItem> onAsyncSetter) {
        this.onAsyncSetter = onAsyncSetter;
    }

    /**
     * Each setter returns BuilderType so chained calls keep the subclass type. The unchecked casts
     * rely on subclasses passing themselves as BuilderType.
     */
    public static abstract class Builder<BuilderType extends Builder, BaseRatingDetailFragmentT extends BaseRatingDetailFragment>
            extends BaseFragment.CoreBuilder<BuilderType, BaseRatingDetailFragmentT> {

        private RatingDetailItem ratingDetailItem;
        private OnAsyncSetter<RatingDetailItem> onAsyncSetter;

        public BuilderType ratingDetailItem(RatingDetailItem ratingDetailItem) {
            this.ratingDetailItem = ratingDetailItem;
            //noinspection unchecked
            return (BuilderType) this;
        }

        public BuilderType onAsyncSetter(OnAsyncSetter<RatingDetailItem> onAsyncSetter) {
            this.onAsyncSetter = onAsyncSetter;
            //noinspection unchecked
            return (BuilderType) this;
        }

        @Override
        public BaseRatingDetailFragmentT build() {
            // The base builder creates the instance first. The item and callback are then stored
            // in plain fields of that instance through the protected setters.
            BaseRatingDetailFragmentT instance = super.build();
            instance.setRatingDetailItem(ratingDetailItem);
            instance.setOnAsyncSetter(onAsyncSetter);
            return instance;
        }
    }
}
