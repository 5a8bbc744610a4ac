/*
 * Hosts the LinkedIn web sign-in inside a full-screen dialog. When the dialog's view is created,
 * it nests a LinkedInWebViewFragment into its layout frame. getToken hands out that child's token
 * stream, and the dialog dismisses itself when the child reports that it was removed.
 */
package com.zalviren.carbon.view.credentials.linkedin;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.R;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.view.fragment.dialog.BaseDialogFragment;
import com.drarerex.frame.view.fragment.dialog.SimpleDialogFragment;

import io.reactivex.Single;

public class LinkedInLoginFragment extends SimpleDialogFragment {

    /**
     * The child is created together with the dialog. That way getToken and onViewCreated work on
     * the same instance, and the child's remove callback closes this dialog.
     */
    private final LinkedInWebViewFragment linkedInWebViewFragment = new LinkedInWebViewFragment.Builder()
            .isInsider(true)
            .isAnimationActive(false)
            .onRemoveCallback(new OnAsyncSetter() {
                @Override
                public void onVoid() {
                    dismiss();
                }
            })
            .build();

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_linkedin_dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The nested child fills the frame_linkedin_nest container of fragment_linkedin_dialog.
        replaceFragment(R.id.frame_linkedin_nest, linkedInWebViewFragment);
    }

    public Single<String> getToken() {
        return linkedInWebViewFragment.getToken();
    }

    @Override
    public int initBackStackCountLimitOnBackPress() {
        return 1;
    }

    @Override
    protected int initDialogStyle() {
        return android.R.style.Theme_Black_NoTitleBar_Fullscreen;
    }

    public static class Builder extends BaseDialogFragment.CoreBuilder<Builder, LinkedInLoginFragment> {

        @Override
        protected Class<LinkedInLoginFragment> initClass() {
            return LinkedInLoginFragment.class;
        }
    }
}
