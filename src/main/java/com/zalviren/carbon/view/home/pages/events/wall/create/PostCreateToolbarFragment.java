/*
 * The Builder hands in the wall sub component and the event and component ids, and initDagger uses
 * that sub component, or one made from the event landing component, to inject the presenter. The
 * chosen picture lives in the picture field, and setPicture mirrors it into the preview frame
 * whenever the views exist. onViewCreated calls setPicture again, so a picture chosen before the
 * view was rebuilt shows again. The post action hides the keyboard, trims the caption and passes
 * caption, picture and both ids to the presenter, which answers through onPostCreated.
 */
package com.zalviren.carbon.view.home.pages.events.wall.create;

import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.wall.WallListModule;
import com.zalviren.carbon.dagger.controller.home.wall.WallListSubComponent;
import com.zalviren.carbon.dagger.controller.home.wall.create.PostCreateModule;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.bumptech.glide.request.RequestOptions;
import com.drarerex.frame.provider.builder.BottomSheetBuilder;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.GlideProvider;
import com.drarerex.frame.provider.utils.KeyboardUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;
import com.drarerex.imagepicker.PickerManager;

import java.io.File;

import javax.inject.Inject;

/**
 * Writes a new wall post: a caption and a picture taken with the camera or chosen from the
 * library (square-cropped by the image picker). A post needs at least one of the two. The screen
 * closes once the post is on the wall.
 */
public class PostCreateToolbarFragment extends BaseToolbarFragment<PostCreateToolbarView, PostCreateToolbarPresenter>
        implements PostCreateToolbarView {

    /**
     * Filled in initDagger and returned by initPresenter, so it is null until initDagger has run.
     */
    @Inject
    protected PostCreateToolbarPresenter presenter;

    private MultiStateFrameLayout multiStateLayout;
    private EditText editCaption;
    private View framePicture;
    private ImageView imagePicture;

    /**
     * Null unless the Builder set it; getWallListSubComponent then builds and keeps one.
     */
    private WallListSubComponent wallListSubComponent;
    /**
     * Passed unchanged to createPost. It stays 0 when the Builder was not given one, and the same
     * holds for componentId.
     */
    private long eventId;
    private long componentId;
    /**
     * Null means no picture. Because it is a fragment field, it survives the view being destroyed
     * and rebuilt.
     */
    private File picture;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_post_create_toolbar;
    }

    @Override
    protected PostCreateToolbarPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected PostCreateToolbarView initBaseView() {
        return this;
    }

    @Override
    protected View onBindView(View root) {
        // Looked up before the base binding, which asks initMultiStateLayout for it.
        multiStateLayout = root.findViewById(R.id.multiStateFrameLayout_post_create);
        return super.onBindView(root);
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        return multiStateLayout;
    }

    @Override
    protected String initToolbarTitle() {
        return ResourceHelper.getStringById(R.string.post_create_title);
    }

    @Override
    protected int initNavigationIconRes() {
        return R.drawable.ic_arrow_back;
    }

    @Override
    public void onNavigationClick() {
        KeyboardUtils.hideSoftKeyboard(getBaseActivity());
        getBaseActivity().onBackPressed();
    }

    @Override
    protected int initToolbarMenuResId() {
        return R.menu.menu_post_create;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_post) {
            Logger.d(TAG, "onMenuItemClick: action_post has been clicked");
            KeyboardUtils.hideSoftKeyboard(getBaseActivity());
            // Trimming makes a caption of only spaces count as empty: "   " becomes "", and with
            // no picture this shows the empty-post error.
            String caption = editCaption.getText().toString().trim();
            if (TextUtilsFrame.isNotEmpty(caption) || picture != null) {
                presenter.createPost(eventId, componentId, caption, picture);
            } else {
                showSnackbarError(R.string.post_create_empty_error);
            }
            // The click is consumed whether or not a post was sent.
            return true;
        }
        return super.onMenuItemClick(item);
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // The sub component must exist before inject, so it is built here if the Builder gave
        // none.
        getWallListSubComponent()
                .createPostCreateSubComponent(new PostCreateModule())
                .inject(this);
    }

    /**
     * The component from the Builder, or one built from the event landing component.
     */
    private WallListSubComponent getWallListSubComponent() {
        // Built once and stored, so later calls reuse the same component.
        if (wallListSubComponent == null) {
            wallListSubComponent = EventLandingFragment.getEventLandingSubComponent()
                    .createWallListSubComponent(new WallListModule());
        }
        return wallListSubComponent;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        editCaption = view.findViewById(R.id.edit_caption);
        framePicture = view.findViewById(R.id.frame_picture);
        imagePicture = view.findViewById(R.id.image_picture);

        // With no signed-in user, the avatar, name and caption hint keep their layout defaults.
        User user = SessionManager.getCurrentUser();
        if (user != null) {
            ImageView imageAvatar = view.findViewById(R.id.image_avatar);
            GlideProvider.loadUrl(imageAvatar.getContext(), user.getPictureUrl(), imageAvatar,
                    RequestOptions.circleCropTransform(),
                    new RequestOptions().placeholder(R.drawable.ic_placeholder_avatar));
            TextView textName = view.findViewById(R.id.text_name);
            textName.setText(ResourceHelper.getStringById(R.string.name_surname_holder,
                    user.getFirstName(), user.getLastName()));
            editCaption.setHint(ResourceHelper.getStringById(R.string.what_is_on_your_mind, user.getFirstName()));
        }

        view.findViewById(R.id.text_add_photo).setOnClickListener(v -> showPhotoSourceSheet());
        // Removing goes through setPicture(null), which clears both the field and the preview.
        view.findViewById(R.id.image_remove_picture).setOnClickListener(v -> setPicture(null));
        // Shows a picture chosen before this view was created; before this point setPicture only
        // stored the file.
        setPicture(picture);
        onContentState();
    }

    private void showPhotoSourceSheet() {
        KeyboardUtils.hideSoftKeyboard(getBaseActivity());
        // Three items: camera, library and cancel. Cancel only logs.
        dialogManager.showBottomSheetDialog(new BottomSheetBuilder()
                .setActionItemTextResId(R.string.post_create_take_photo)
                .setActionOnClick(v -> pickPhoto(true))
                .addActionItem()
                .setActionItemTextResId(R.string.info_choose_from_library)
                .setActionOnClick(v -> pickPhoto(false))
                .addActionItem()
                .setActionItemTextResId(R.string.cancel)
                .setActionItemTextColorResId(android.R.color.holo_red_light)
                .setActionOnClick(v -> Logger.d(TAG, "onClick() cancel called with: v = [" + v + "]"))
                .addActionItem());
    }

    private void pickPhoto(boolean fromCamera) {
        // The picker is started at once, and the result comes back through onImagePicked.
        new PickerManager(getBaseActivity(), fromCamera, new PickerManager.OnImagePickedListener() {
            @Override
            public void onImagePicked(Uri imageUri) {
                Logger.d(TAG, "onImagePicked() called with: imageUri = [" + imageUri + "]");
                // The picker answers with the cropped copy in the app's cache.
                setPicture(imageUri.getPath() != null ? new File(imageUri.getPath()) : null);
            }
        }).start();
    }

    private void setPicture(@Nullable File picture) {
        this.picture = picture;
        // The views are null before onViewCreated looks them up; the file is stored anyway and
        // shown when onViewCreated calls setPicture.
        if (framePicture == null) {
            return;
        }
        if (picture != null) {
            // The local file is loaded through its file URI string, with a square placeholder
            // while it loads.
            GlideProvider.loadUrl(imagePicture.getContext(), Uri.fromFile(picture).toString(), imagePicture,
                    new RequestOptions().placeholder(R.drawable.ic_placeholder_square));
            framePicture.setVisibility(View.VISIBLE);
        } else {
            // The old drawable is cleared so a removed picture does not linger in the hidden view.
            imagePicture.setImageDrawable(null);
            framePicture.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPostCreated() {
        KeyboardUtils.hideSoftKeyboard(getBaseActivity());
        getBaseActivity().onBackPressed();
    }

    @Override
    public void onDestroyView() {
        // Hides the keyboard however the screen is left, not only through the navigation icon or a
        // finished post.
        KeyboardUtils.hideSoftKeyboard(getBaseActivity());
        super.onDestroyView();
    }

    /**
     * Called only by Builder.build, before the fragment is shown, and the same holds for
     * setEventId and setComponentId.
     */
    protected void setWallListSubComponent(WallListSubComponent wallListSubComponent) {
        this.wallListSubComponent = wallListSubComponent;
    }

    protected void setEventId(long eventId) {
        this.eventId = eventId;
    }

    protected void setComponentId(long componentId) {
        this.componentId = componentId;
    }

    /**
     * Collects the sub component and ids, then hands them to the fragment built by the base
     * builder. Values not given stay null or 0.
     */
    public static class Builder extends BaseFragment.CoreBuilder<Builder, PostCreateToolbarFragment> {

        private WallListSubComponent wallListSubComponent;
        private long eventId;
        private long componentId;

        public Builder wallListSubComponent(WallListSubComponent wallListSubComponent) {
            this.wallListSubComponent = wallListSubComponent;
            return this;
        }

        public Builder eventId(long eventId) {
            this.eventId = eventId;
            return this;
        }

        public Builder componentId(long componentId) {
            this.componentId = componentId;
            return this;
        }

        @Override
        protected Class<PostCreateToolbarFragment> initClass() {
            return PostCreateToolbarFragment.class;
        }

        @Override
        public PostCreateToolbarFragment build() {
            // The base builder creates the fragment from initClass; the collected values are set
            // after that.
            PostCreateToolbarFragment fragment = super.build();
            fragment.setWallListSubComponent(wallListSubComponent);
            fragment.setEventId(eventId);
            fragment.setComponentId(componentId);
            return fragment;
        }
    }
}
