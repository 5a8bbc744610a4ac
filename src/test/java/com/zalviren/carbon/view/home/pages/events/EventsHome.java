package com.zalviren.carbon.view.home.pages.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalviren.carbon.LoggedIn;
import com.zalviren.carbon.R;
import com.zalviren.carbon.Wait;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.zalviren.carbon.view.home.pages.events.list.my.MyEventListFragment;
import com.zalviren.carbon.view.home.pages.events.overview.EventOverviewFragment;
import com.zalviren.carbon.view.splash.SplashScreenActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Drives the app as a person does for the events tests: starts it as a logged-in user (log-in,
 * splash, Home), finds screens and list rows, taps them, and reads what the screens show.
 */
final class EventsHome {

    private EventsHome() {
    }

    static HomeActivity as(String email) {
        Intent splashIntent = LoggedIn.as(email);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, splashIntent).setup().get();
        Intent[] next = new Intent[1];
        Wait.until("home", () -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(HomeActivity.class, next[0]).setup().get();
    }

    static EventsFragment eventsTab(HomeActivity home) {
        return fragment(home.getSupportFragmentManager(), EventsFragment.class);
    }

    static <F extends Fragment> F page(Fragment parent, Class<F> page) {
        return fragment(parent.getChildFragmentManager(), page);
    }

    static RecyclerView list(Fragment parent, Class<? extends Fragment> page) {
        return page(parent, page).getView().findViewById(R.id.recycler_event_list);
    }

    /** Taps the event in the list and waits for its overview. */
    static EventOverviewFragment overview(Fragment parent, Class<? extends Fragment> page, String name) {
        tapRow(list(parent, page), name);
        EventOverviewFragment overview = fragment(eventsTab((HomeActivity) parent.getActivity())
                .getChildFragmentManager(), EventOverviewFragment.class);
        assertEquals(name, ((TextView) overview.getView().findViewById(R.id.text_event_title)).getText().toString());
        return overview;
    }

    /**
     * Enters one of the user's events the way a person does: My events, the event, Join (and the
     * passphrase, when the event asks for one).
     */
    static EventLandingFragment enter(HomeActivity home, String name, String... passphrase) {
        Button join = overview(eventsTab(home), MyEventListFragment.class, name).getView().findViewById(R.id.button_join);
        Wait.until("the join button", join::isEnabled);
        join.performClick();
        if (passphrase.length > 0) {
            passphrase(passphrase[0]);
        }
        return fragment(home.getSupportFragmentManager(), EventLandingFragment.class);
    }

    /** Answers the passphrase dialog. */
    static void passphrase(String passphrase) {
        inDialog("Passphrase required");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_input)).setText(passphrase);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    static <T> T fragment(FragmentManager manager, Class<T> type) {
        Object[] found = new Object[1];
        Wait.until(type.getSimpleName(), () -> {
            for (Fragment fragment : manager.getFragments()) {
                if (type.isInstance(fragment) && fragment.getView() != null) {
                    found[0] = fragment;
                }
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /**
     * Pulls the list down as a person does. Robolectric never ends the spinner's view animation,
     * which is where SwipeRefreshLayout calls its listener, so the listener is called here then.
     */
    static void pullDown(SwipeRefreshLayout layout) throws ReflectiveOperationException {
        long time = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 5, 0));
        for (int y = 25; y <= 1000; y += 25) {
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 1000, MotionEvent.ACTION_UP, x, 1000, 0));
        assertTrue("the spinner shows", layout.isRefreshing());
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /**
     * Waits for the row (a direct child) of the list that shows this text, scrolling the list on
     * a screen at a time (and back to its start at its end) as a person looks through it.
     */
    static View row(RecyclerView list, String text) {
        return row(() -> list, text);
    }

    /** The same for a list that its screen may build anew meanwhile. */
    static View row(Supplier<RecyclerView> lists, String text) {
        return row(lists, "\"" + text + "\"", child -> withText(child, text) != null);
    }

    static View row(Supplier<RecyclerView> lists, String what, Predicate<View> matches) {
        View[] row = new View[1];
        Wait.until("a row " + what, () -> {
            RecyclerView list = lists.get();
            for (int i = 0; i < list.getChildCount(); i++) {
                if (matches.test(list.getChildAt(i))) {
                    row[0] = list.getChildAt(i);
                    return true;
                }
            }
            boolean across = list.getLayoutManager() != null && list.getLayoutManager().canScrollHorizontally();
            if (across ? list.canScrollHorizontally(1) : list.canScrollVertically(1)) {
                list.scrollBy(across ? list.getWidth() : 0, across ? 0 : list.getHeight());
            } else {
                list.scrollToPosition(0);
            }
            return false;
        });
        return row[0];
    }

    static void tapRow(RecyclerView list, String text) {
        row(list, text).performClick();
    }

    /** Waits until the activity's window shows this text. */
    static View shown(Activity activity, String text) {
        return shown(activity.getWindow().getDecorView(), text);
    }

    /** Waits until the dialog on top shows this text. */
    static View inDialog(String text) {
        View[] view = new View[1];
        Wait.until("\"" + text + "\" in a dialog", () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing()
                    && (view[0] = withText(dialog.getWindow().getDecorView(), text)) != null;
        });
        return view[0];
    }

    static View shown(View root, String text) {
        View[] view = new View[1];
        Wait.until("\"" + text + "\" on screen", () -> (view[0] = withText(root, text)) != null);
        return view[0];
    }

    /** The texts of the views with this id in each shown row of the list. */
    static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            if (view instanceof TextView) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    /** The first view under root that shows this text, or null. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
