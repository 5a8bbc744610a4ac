/*
 * Connects WallToolbarFragment to its inflated layout. The constructor finds the create-post
 * EditText and its surrounding row, stores the EditText in the fragment's field, and routes clicks
 * on both views to onRelativeCreatePostClick through debouncing listeners. unbind reverses this
 * and may be called only once.
 */
package com.zalviren.carbon.view.home.pages.events.wall;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;

public class WallToolbarFragment_ViewBinding implements Unbinder {

    private WallToolbarFragment target;

    private View relativeCreatePostView;

    private View editCreatePostView;

    @UiThread
    public WallToolbarFragment_ViewBinding(final WallToolbarFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the layout lacks this id; the message names the field and
        // method that depend on it.
        view = Utils.findRequiredView(source, R.id.edit_create_post, "field 'editCreatePost' and method 'onRelativeCreatePostClick'");
        target.editCreatePost = Utils.castView(view, R.id.edit_create_post, "field 'editCreatePost'", EditText.class);
        // Kept so that unbind can detach this view's listener.
        editCreatePostView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRelativeCreatePostClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.relative_create_post, "method 'onRelativeCreatePostClick'");
        relativeCreatePostView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRelativeCreatePostClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WallToolbarFragment target = this.target;
        // A second unbind finds target already null and throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editCreatePost = null;

        editCreatePostView.setOnClickListener(null);
        editCreatePostView = null;
        relativeCreatePostView.setOnClickListener(null);
        relativeCreatePostView = null;
    }
}
