/*
 * The nested Builder creates the dialog and sets the user, the attendee id and the action listener
 * on the new instance. postCreateView looks up the views and wires the close taps and the action
 * button. onViewCreated then hands the user and attendee id to UserDialogPresenterImpl, which
 * calls back fillUser and setupAction. The listener is the only path by which the chosen action
 * leaves the dialog.
 */
package com.zalviren.carbon.view.home.pages.events.attendee.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.User;
import com.bumptech.glide.request.RequestOptions;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.GlideProvider;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.view.fragment.dialog.BaseDialogFragment;

/**
 * A user's card over the current screen: picture, name, title, place and bio, with one action
 * button. The button closes the card and hands the user to the opener, which carries out the
 * action (connect, remove, contact, edit own profile). A tap outside the card closes it.
 */
public class UserDialogFragment extends BaseDialogFragment<UserDialogView, UserDialogPresenter>
        implements UserDialogView {

    private ImageView imageAvatar;
    private TextView textName;
    private TextView textInfo;
    private TextView textPlace;
    private TextView textBio;
    private TextView textAction;

    private User user;
    /**
     * -1 means no attendee id; the presenter then skips the attendee lookup and checks only the
     * stored connection.
     */
    private long attendeeId = -1;
    /**
     * Null when the Builder got no listener; the action button then only closes the dialog.
     */
    private BaseRecyclerAdapter.ItemClickListener<User> itemClickListener;

    @Override
    protected int initLayoutId() {
        return R.layout.dialog_user;
    }

    @Override
    protected UserDialogPresenter initPresenter() {
        return new UserDialogPresenterImpl();
    }

    @Override
    protected UserDialogView initBaseView() {
        return this;
    }

    @Override
    protected View postCreateView(View rootView) {
        imageAvatar = rootView.findViewById(R.id.image_avatar);
        textName = rootView.findViewById(R.id.text_name);
        textInfo = rootView.findViewById(R.id.text_info);
        textPlace = rootView.findViewById(R.id.text_place);
        textBio = rootView.findViewById(R.id.text_bio);
        textAction = rootView.findViewById(R.id.text_action);

        rootView.setOnClickListener(v -> dismissAllowingStateLoss());
        rootView.findViewById(R.id.image_close).setOnClickListener(v -> dismissAllowingStateLoss());
        // The dialog is dismissed before the listener runs, so the opener's action happens with
        // the card already gone.
        textAction.setOnClickListener(v -> {
            Logger.d(TAG, "onClick() action called with: user = [" + user + "]");
            dismissAllowingStateLoss();
            if (itemClickListener != null) {
                itemClickListener.onItemClicked(user);
            }
        });
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A dialog re-created by the system has no user; there is nothing to show.
        if (user != null) {
            // Runs after super.onViewCreated. The presenter calls fillUser and then setupAction on
            // this view, using the attendeeId from the Builder, which is -1 if none was set.
            presenter.executeUser(user, attendeeId);
        } else {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void fillUser(User user) {
        // Crops the picture to a circle and shows the avatar placeholder while it loads.
        GlideProvider.loadUrl(imageAvatar.getContext(), user.getPictureUrl(), imageAvatar,
                RequestOptions.circleCropTransform(),
                new RequestOptions().placeholder(R.drawable.ic_placeholder_avatar));
        textName.setText(ResourceHelper.getStringById(R.string.name_surname_holder,
                user.getFirstName(), user.getLastName()));
        // Info, place and bio all go through setTextByVisibility, which gets both the value and
        // the view it applies to.
        TextUtilsFrame.setTextByVisibility(user.getInfo(), textInfo);
        TextUtilsFrame.setTextByVisibility(user.getPlaceAddress(), textPlace);
        TextUtilsFrame.setTextByVisibility(user.getBio(), textBio);
    }

    @Override
    public void setupAction(int actionTextResId) {
        textAction.setText(actionTextResId);
        textAction.setVisibility(View.VISIBLE);
    }

    /**
     * The three setters are protected. Builder.build calls them on the fresh instance before the
     * dialog is shown.
     */
    protected void setUser(User user) {
        this.user = user;
    }

    protected void setAttendeeId(long attendeeId) {
        this.attendeeId = attendeeId;
    }

    protected void setItemClickListener(BaseRecyclerAdapter.ItemClickListener<User> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The values are set on the new instance; show() puts it over the current activity.
     */
    public static class Builder extends BaseDialogFragment.CoreBuilder<Builder, UserDialogFragment> {

        private User user;
        private long attendeeId = -1;
        private BaseRecyclerAdapter.ItemClickListener<User> itemClickListener;

        public Builder user(User user) {
            this.user = user;
            return this;
        }

        public Builder attendeeId(long attendeeId) {
            this.attendeeId = attendeeId;
            return this;
        }

        public Builder itemClickListener(BaseRecyclerAdapter.ItemClickListener<User> itemClickListener) {
            this.itemClickListener = itemClickListener;
            return this;
        }

        @Override
        protected Class<UserDialogFragment> initClass() {
            return UserDialogFragment.class;
        }

        @Override
        public UserDialogFragment build() {
            // super.build creates the instance of the class named in initClass. The values are
            // copied onto it afterwards and before build returns, so show() finds them in place.
            UserDialogFragment fragment = super.build();
            fragment.setUser(user);
            fragment.setAttendeeId(attendeeId);
            fragment.setItemClickListener(itemClickListener);
            return fragment;
        }
    }
}
