/*
 * Shows a profile form for first name, last name, title, location and avatar, and passes the
 * entered values to the presenter, either to continue to the bio step (formMode 1) or to update
 * (any other mode). The extras read in initExtras decide the button label, whether the button
 * starts enabled and which presenter call a valid click makes. The form is filled and moved along
 * through the view callbacks fillUserInfo, setPhotoUrl, prepareInputFields, goToBio and closeInfo.
 * Location comes only from the place autocomplete result handled in onActivityResult, which stores
 * both the place id and the address. A shared text watcher revalidates on every edit and enables
 * the action button only while the three text fields pass validation.
 */
package com.zalviren.carbon.view.info;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalviren.carbon.R;
import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.dagger.controller.credentials.CredentialsControllerModule;
import com.zalviren.carbon.dagger.controller.credentials.DaggerCredentialsControllerComponent;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.builder.UserInfoBuilder;
import com.zalviren.carbon.view.bio.BioActivity;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.drarerex.frame.provider.builder.BottomSheetBuilder;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.PlacesHelper;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.GlideProvider;
import com.drarerex.frame.provider.utils.KeyboardUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.view.activity.toolbar.BaseToolbarActivity;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class InfoActivity extends BaseToolbarActivity<InfoActivityView, InfoActivityPresenter> implements InfoActivityView {

    @BindView(R.id.multiStateFrameLayout_info)
    protected MultiStateFrameLayout multiStateFrameLayout;
    @BindView(R.id.text_input_layout_first_name)
    protected TextInputLayout textInputLayoutFirstName;
    @BindView(R.id.text_input_first_name)
    protected TextInputEditText textInputFirstName;
    @BindView(R.id.text_input_layout_last_name)
    protected TextInputLayout textInputLayoutLastName;
    @BindView(R.id.text_input_last_name)
    protected TextInputEditText textInputLastName;
    @BindView(R.id.text_input_layout_title)
    protected TextInputLayout textInputLayoutTitle;
    @BindView(R.id.text_input_title)
    protected TextInputEditText textInputTitle;
    @BindView(R.id.text_input_layout_location)
    protected TextInputLayout textInputLayoutLocation;
    @BindView(R.id.text_input_location)
    protected TextInputEditText textInputLocation;
    @BindView(R.id.button_action)
    protected Button buttonAction;
    @BindView(R.id.image_avatar)
    protected ImageView imageAvatar;

    @Inject
    protected InfoActivityPresenter presenter;

    /**
     * providerType and password are only passed on to BioActivity in goToBio.
     */
    private String providerType;
    private String password;
    /**
     * Checked in three places: 1 gives the "next" label and executeGoingBio, 2 starts with the
     * button enabled, and any other value gives "update" and executeUpdate.
     */
    private int formMode;

    /**
     * Set only through setPhotoUrl and sent unchanged to the presenter, so it may be null or
     * empty.
     */
    private String photoUrl;
    /**
     * Set only by fillUserInfo or by a place autocomplete result, never by typing, because the
     * location field has no text watcher and opens the picker when clicked.
     */
    private String locationId;
    private String locationAddress;

//=======================================================================================================//

    @Override
    protected void initExtras(@NonNull Bundle args) {
        super.initExtras(args);
        // Missing extras become "" for the strings and 0 for formMode, and 0 takes the update
        // path.
        providerType = args.getString("providerType", "");
        password = args.getString("password", "");
        formMode = args.getInt("formMode");
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // initPresenter returns the presenter field, so it is null until this inject call has run.
        DaggerCredentialsControllerComponent.builder()
                .appComponent(CarbonApp.getInstance().getAppComponent())
                .credentialsControllerModule(new CredentialsControllerModule())
                .build()
                .inject(this);
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        return multiStateFrameLayout;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_info;
    }

    @Override
    protected InfoActivityPresenter initPresenter() {
        return presenter;
    }

    @Override
    public void fillUserInfo(User currentUserData) {
        // A null user leaves every field and the stored location as they were.
        if (currentUserData != null) {
            final String firstName = currentUserData.getFirstName();
            final String lastName = currentUserData.getLastName();
            final String title = currentUserData.getInfo();
            final String placeId = currentUserData.getPlaceId();
            final String placeAddress = currentUserData.getPlaceAddress();
            final String userAvatarPath = currentUserData.getPictureUrl();

            // The place is stored here so that saving without reopening the picker keeps the
            // user's current location.
            this.locationId = placeId;
            this.locationAddress = placeAddress;

            // The path is stored even when it is empty, but an image is loaded only when it is not
            // empty.
            setPhotoUrl(userAvatarPath);
            textInputFirstName.setText(firstName);
            textInputLastName.setText(lastName);
            textInputTitle.setText(title);
            textInputLocation.setText(placeAddress);
        }
    }

    @Override
    public void prepareInputFields() {
        // action done on keyboard
        textInputTitle.setOnEditorActionListener((v, actionId, event) -> {
            // The listener consumes the event only for these two actions; other actions return
            // false so default handling still runs.
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                KeyboardUtils.hideSoftKeyboard(this);
                buttonAction.requestFocus();
                return true;
            }
            return false;
        });
        // In mode 2 the button starts enabled even if fields are blank, but the first edit runs
        // validateInputs and may disable it.
        if (formMode == 2) {
            buttonAction.setEnabled(true);
        } else {
            validateInputs();
        }
        // The watchers are added after the first validation. The location field is not watched
        // because it plays no part in validity.
        textInputFirstName.addTextChangedListener(textWatcher);
        textInputLastName.addTextChangedListener(textWatcher);
        textInputTitle.addTextChangedListener(textWatcher);
    }

    @Override
    protected String initToolbarTitle() {
        return ResourceHelper.getStringById(R.string.info_title);
    }

    @Override
    public void onHomeButtonClicked() {
        super.onHomeButtonClicked();
        finish();
    }

    @Override
    protected void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        int btnTitle = formMode == 1 ? R.string.next : R.string.update;
        buttonAction.setText(ResourceHelper.getStringById(btnTitle));
    }

    // ACTIONS

    @OnClick(R.id.button_action)
    protected void onActionButtonClick() {
        Logger.d(TAG, "onActionButtonClick() called");
        // The click validates again because mode 2 enables the button without checking. If
        // validation fails, a snackbar is shown and the presenter is not called.
        boolean validated = validateInputs();
        if (validated) {
            if (formMode == 1) {
                // The texts are sent as typed, without trimming. locationId and locationAddress
                // may be null if no place was ever set.
                presenter.executeGoingBio(photoUrl, textInputFirstName.getEditableText().toString(), textInputLastName.getEditableText().toString(), textInputTitle.getEditableText().toString(), locationId, locationAddress);
            } else {
                presenter.executeUpdate(photoUrl, textInputFirstName.getEditableText().toString(), textInputLastName.getEditableText().toString(), textInputTitle.getEditableText().toString(), locationId, locationAddress);
            }
        } else {
            dialogManager.showSnackbar(ResourceHelper.getStringById(R.string.info_next_error));
        }
    }

    @Override
    public void goToBio() {
        Logger.d(TAG, "goToBio() called");
        new BioActivity.Builder()
                .providerType(providerType)
                .password(password)
                .start(this);
    }

    @Override
    public void closeInfo() {
        finish();
    }

    @OnClick(R.id.text_input_location)
    protected void onTextInputLocationClick() {
        Logger.d(TAG, "onTextInputLocationClick() called");
        KeyboardUtils.hideSoftKeyboard(this);
        // Only the ID, NAME and ADDRESS fields are requested, and TypeFilter.CITIES limits
        // suggestions to cities. The result comes back through onActivityResult.
        List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS);
        AutocompleteActivityMode fullscreen = AutocompleteActivityMode.FULLSCREEN;

        // Start the autocomplete intent.
        PlacesHelper.Companion.openPlacesActivity(InfoActivity.this,
                new Autocomplete.IntentBuilder(fullscreen, fields).setTypeFilter(TypeFilter.CITIES));
    }

    @Override
    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
        // A null or empty url clears the stored value but leaves whatever image is already shown.
        if (TextUtilsFrame.isNotEmpty(photoUrl)) {
            RequestOptions transform = RequestOptions.circleCropTransform();
            RequestOptions placeholderTransform = RequestOptions.placeholderOf(R.drawable.ic_placeholder_avatar);
            GlideProvider.loadUrl(InfoActivity.this, photoUrl, imageAvatar, transform, placeholderTransform);
        }
    }

    @OnClick(R.id.image_avatar)
    protected void onAvatarClick() {
        // Each entry is built by setting its text (and, for cancel, its colour) and its click
        // action, then calling addActionItem. The first four entries hand off to the presenter,
        // and cancel only logs.
        dialogManager.showBottomSheetDialog(
                new BottomSheetBuilder()
                        .setActionItemTextResId(R.string.info_take_profile_photo)
                        .setActionOnClick(v -> presenter.takePhoto())
                        .addActionItem()
                        .setActionItemTextResId(R.string.info_choose_from_library)
                        .setActionOnClick(v -> presenter.chooseFromLibrary())
                        .addActionItem()
                        .setActionItemTextResId(R.string.info_retrieve_from_facebook)
                        .setActionOnClick(v -> presenter.retrieveFromFacebook())
                        .addActionItem()
                        .setActionItemTextResId(R.string.info_retrieve_from_linkedin)
                        .setActionOnClick(v -> presenter.retrieveFromLinkedIn())
                        .addActionItem()
                        .setActionItemTextResId(R.string.cancel)
                        .setActionItemTextColorResId(android.R.color.holo_red_light)
                        .setActionOnClick(v -> Logger.d(TAG, "onClick() cancel called with: v = [" + v + "]"))
                        .addActionItem()
        );
    }

//=======================================================================================================//

    private boolean validateInputs() {
        // Validity depends only on the three text fields as judged by
        // TextUtilsFrame.isNotEmptyTrimmed. Location and avatar do not count.
        boolean allInputValid = TextUtilsFrame.isNotEmptyTrimmed(
                textInputFirstName.getEditableText().toString(),
                textInputLastName.getEditableText().toString(),
                textInputTitle.getEditableText().toString());
        // Enabling the button is a side effect, which is why both the watcher and
        // prepareInputFields call this method.
        buttonAction.setEnabled(allInputValid);
        return allInputValid;
    }

    /**
     * The anonymous watcher is shared by all three text fields. Only afterTextChanged acts,
     * logging the whole text and revalidating after every change.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            Logger.d(TAG, "afterTextChanged() called with: s = [" + s + "]");
            validateInputs();
        }
    };

//=======================================================================================================//

    @Override
    protected void onDestroy() {
        // The keyboard is hidden before super.onDestroy, while the activity is still usable.
        KeyboardUtils.hideSoftKeyboard(this);
        super.onDestroy();
    }

//=======================================================================================================//

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The keyboard is hidden for every result, whichever screen returned it.
        KeyboardUtils.hideSoftKeyboard(this);

        if (PlacesHelper.Companion.isPlaceAutoCompleteResult(requestCode)) {
            Place place = PlacesHelper.Companion.getPlace(requestCode, resultCode, data);
            // A null place, or one with an empty address, leaves the earlier location id, address
            // and field text unchanged.
            if (place != null) {
                String address = place.getAddress();
                if (TextUtilsFrame.isNotEmpty(address)) {
                    this.locationId = place.getId();
                    this.locationAddress = address;
                    textInputLocation.setText(locationAddress);
                }
            }
        } else {
            // Results with any other request code go to the presenter.
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected InfoActivityView initBaseView() {
        return this;
    }

//=======================================================================================================//

    public static class Builder extends UserInfoBuilder<Builder, InfoActivity> {

        /**
         * Gives UserInfoBuilder the activity class it should work with.
         */
        @Override
        protected Class<InfoActivity> initClass() {
            return InfoActivity.class;
        }
    }
}
