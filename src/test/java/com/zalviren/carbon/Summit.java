package com.zalviren.carbon;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.events.components.ComponentsFragment;
import com.zalviren.carbon.view.splash.SplashScreenActivity;

import java.util.List;

import org.robolectric.Robolectric;

/**
 * Takes a user of the seed into its open event, Carbon Summit, the way a person does: log in, the
 * splash, Home, the event's card, its overview's join button, then the landing's components.
 */
public final class Summit {

    private Summit() {
    }

    /**
     * @return Home showing the event's landing
     */
    public static HomeActivity enter(String email) {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, LoggedIn.as(email)).setup().get();
        Intent[] next = new Intent[1];
        Wait.until("home", () -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next[0]).setup().get();
        click(home.getWindow().getDecorView(), "Carbon Summit 2030");
        Wait.until("the join button", () -> home.findViewById(R.id.button_join) != null
                && home.findViewById(R.id.button_join).isEnabled());
        home.findViewById(R.id.button_join).performClick();
        Wait.until("the landing's components", () -> find(home.getWindow().getDecorView(), "Agenda") != null);
        return home;
    }

    /**
     * Taps the landing's component with this name.
     */
    public static void open(HomeActivity home, String component) {
        RecyclerView grid = view(home, ComponentsFragment.class).findViewById(R.id.recycler_view);
        if (find(grid, component) == null) {
            grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        }
        click(grid, component);
    }

    /**
     * A finger put down on the view at (x, y), moved by (dx, dy) in ten steps and lifted.
     */
    public static void drag(View view, float x, float y, float dx, float dy) {
        long start = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 16, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + 180, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    /**
     * @return the view of the fragment of this class that the activity shows, at any depth, once
     * it is there
     */
    public static View view(FragmentActivity activity, Class<? extends Fragment> type) {
        View[] view = new View[1];
        Wait.until(type.getSimpleName(), () -> (view[0] = viewOrNull(activity, type)) != null);
        return view[0];
    }

    /**
     * @return the fragment of this class that the activity shows, once its view is there
     */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        view(activity, type);
        return type.cast(fragment(activity.getSupportFragmentManager(), type));
    }

    private static View viewOrNull(FragmentActivity activity, Class<? extends Fragment> type) {
        Fragment fragment = fragment(activity.getSupportFragmentManager(), type);
        return fragment == null ? null : fragment.getView();
    }

    /**
     * Waits until the fragment of this class shows this text, looking the fragment up each time.
     */
    public static TextView waitFor(FragmentActivity activity, Class<? extends Fragment> type, String text) {
        TextView[] found = new TextView[1];
        Wait.until(text, () -> {
            View root = viewOrNull(activity, type);
            return root != null && (found[0] = find(root, text)) != null;
        });
        return found[0];
    }

    /**
     * Waits until the fragment of this class no longer shows this text.
     */
    public static void waitGone(FragmentActivity activity, Class<? extends Fragment> type, String text) {
        Wait.until(text + " gone", () -> find(view(activity, type), text) == null);
    }

    private static Fragment fragment(FragmentManager manager, Class<?> type) {
        List<Fragment> fragments = manager.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            Fragment found = type.isInstance(fragment) ? fragment : fragment(fragment.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Waits for a shown view with this text under root and taps it, or the row that holds it.
     */
    public static void click(View root, String text) {
        View target = waitFor(root, text);
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
    }

    /**
     * @return the view with this id in the list row that shows this text
     */
    public static View inRow(View root, String text, int id) {
        return row(root, text).findViewById(id);
    }

    /**
     * @return the list row that shows this text
     */
    public static View row(View root, String text) {
        View row = waitFor(root, text);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    public static TextView waitFor(View root, String text) {
        TextView[] view = new TextView[1];
        Wait.until(text, () -> (view[0] = find(root, text)) != null);
        return view[0];
    }

    /**
     * @return the first shown TextView under root whose text is exactly this, or null
     */
    public static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
