package com.drarerex.frame.provider.manager;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.util.Collections;
import java.util.Set;

/**
 * Written by hand in the shape of Glide's generated GlideApp (no annotation processor runs here).
 * with() returns one application-scoped GlideRequests for the current Glide instance: requests
 * start at once and are not paused or cleared with a screen's lifecycle, as with
 * Glide.with(applicationContext).
 */
public final class GlideApp {

    private static GlideRequests requests;

    private GlideApp() {
    }

    public static GlideRequests with(@NonNull Context context) {
        Context appContext = context.getApplicationContext();
        Glide glide = Glide.get(appContext);
        synchronized (GlideApp.class) {
            // A new Glide (after Glide.tearDown, as between tests) gets a new request manager.
            if (requests == null || requests.getGlide() != glide) {
                requests = new GlideRequests(glide, new ApplicationLifecycle(), new EmptyTreeNode(), appContext);
            }
            return requests;
        }
    }

    public static GlideRequests with(@NonNull View view) {
        return with(view.getContext());
    }

    /**
     * A lifecycle that is always started: each listener gets onStart when it is added.
     */
    private static final class ApplicationLifecycle implements Lifecycle {
        @Override
        public void addListener(@NonNull LifecycleListener listener) {
            listener.onStart();
        }

        @Override
        public void removeListener(@NonNull LifecycleListener listener) {
        }
    }

    private static final class EmptyTreeNode implements RequestManagerTreeNode {
        @NonNull
        @Override
        public Set<RequestManager> getDescendants() {
            return Collections.emptySet();
        }
    }
}
