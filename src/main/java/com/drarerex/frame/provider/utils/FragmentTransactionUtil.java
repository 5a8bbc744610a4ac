/*
 * Begins a transaction on the given manager and, when the fragment opts in, sets fade animations
 * on it. The caller adds its operations and commits.
 */
package com.drarerex.frame.provider.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.dialog.BaseDialogFragment;

/**
 * Starts fragment transactions. The fragment decides the animation: base fragments fade in and out
 * unless their isAnimationActive() is false; other fragments get none.
 */
public class FragmentTransactionUtil {

    public static FragmentTransaction animation(FragmentManager fragmentManager, Fragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (isAnimationActive(fragment)) {
            // The four arguments are enter, exit, pop-enter and pop-exit, so popping the back
            // stack fades too.
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out,
                    android.R.anim.fade_in, android.R.anim.fade_out);
        }
        return transaction;
    }

    private static boolean isAnimationActive(Fragment fragment) {
        if (fragment instanceof BaseFragment) {
            return ((BaseFragment) fragment).isAnimationActive();
        }
        if (fragment instanceof BaseDialogFragment) {
            return ((BaseDialogFragment) fragment).isAnimationActive();
        }
        // Any other fragment type, and null, gets no animation.
        return false;
    }
}
