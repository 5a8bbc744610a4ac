/*
 * Binds ShakeFragment's image_shake view to onImageShakeClick through a debouncing click listener,
 * and unbind detaches that listener and drops both references.
 */
package com.zalviren.carbon.view.home.pages.shake;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;

public class ShakeFragment_ViewBinding implements Unbinder {

    private ShakeFragment target;

    /**
     * Kept so unbind can remove the listener from the same view.
     */
    private View view2131427741;

    @UiThread
    public ShakeFragment_ViewBinding(final ShakeFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if image_shake is missing from the layout.
        view = Utils.findRequiredView(source, R.id.image_shake, "method 'onImageShakeClick'");
        view2131427741 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onImageShakeClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        view2131427741.setOnClickListener(null);
        view2131427741 = null;
    }
}
