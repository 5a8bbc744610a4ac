package com.zalviren.carbon.view.home.pages;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviren.carbon.LoggedIn;
import com.zalviren.carbon.Wait;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.zalviren.carbon.view.home.pages.events.list.my.MyEventListFragment;
import com.zalviren.carbon.view.home.pages.me.MeFragment;
import com.zalviren.carbon.view.home.pages.me.settings.SettingsFragment;
import com.zalviren.carbon.view.splash.SplashScreenActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zalviren.carbon.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reaches Home as a seed user the way the app does (log-in, splash, Home) and moves between its tabs.
 */
public final class HomeTabs {

    /** The screens started here and not closed yet, by activity. */
    private static final Map<Activity, ActivityController<?>> OPEN = new LinkedHashMap<>();

    private HomeTabs() {
    }

    public static HomeActivity as(String email) {
        return home(LoggedIn.as(email));
    }

    /** Home, reached from the splash a log-in ended on. */
    public static HomeActivity home(Intent splashIntent) {
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class, splashIntent).setup();
        Intent[] next = new Intent[1];
        Wait.until("home", () -> (next[0] = shadowOf(splash.get()).getNextStartedActivity()) != null);
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
        // Home clears the task, as a device does.
        splash.pause().stop().destroy();
        HomeActivity home = start(HomeActivity.class, next[0]);
        Wait.until("the tabs", () -> home.findViewById(R.id.bottom_navigation_view) != null);
        return home;
    }

    /** Selects a tab of the bottom bar and answers the fragment of this type it shows. */
    public static <F extends Fragment> F open(HomeActivity home, int tabId, Class<F> type) {
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(tabId);
        return find(home, type);
    }

    /** Waits for a fragment of this type with a view, at any depth of the activity's fragments. */
    public static <F extends Fragment> F find(FragmentActivity activity, Class<F> type) {
        List<F> found = new ArrayList<>();
        Wait.until(type.getSimpleName(), () -> {
            collect(activity.getSupportFragmentManager().getFragments(), type, found);
            return !found.isEmpty();
        });
        return found.get(found.size() - 1);
    }

    private static <F extends Fragment> void collect(List<Fragment> fragments, Class<F> type, List<F> found) {
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                found.add(type.cast(fragment));
            }
            if (fragment.isAdded()) {
                collect(fragment.getChildFragmentManager().getFragments(), type, found);
            }
        }
    }

    /** Opens the settings from the Me tab. */
    public static SettingsFragment settings(HomeActivity home) {
        MeFragment me = open(home, R.id.me, MeFragment.class);
        ((Toolbar) me.getView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_settings, 0);
        return find(home, SettingsFragment.class);
    }

    /** Logs out from the settings and answers the splash it restarts with. */
    public static Intent logOut(HomeActivity home) {
        settings(home).getView().findViewById(R.id.text_log_out).performClick();
        Intent[] next = new Intent[1];
        Wait.until("the splash", () -> (next[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals(SplashScreenActivity.class.getName(), next[0].getComponent().getClassName());
        // The splash clears the task: Home is gone.
        close(home);
        return next[0];
    }

    /** Starts a screen from the intent that asks for it. */
    public static <A extends Activity> A start(Class<A> type, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        OPEN.put(controller.get(), controller);
        return controller.get();
    }

    public static void close(Activity activity) {
        OPEN.remove(activity).pause().stop().destroy();
    }

    /**
     * Closes every screen still open, as leaving the app does: their presenters leave the app's
     * event bus, which outlives a test.
     */
    public static void closeAll() {
        List<Activity> open = new ArrayList<>(OPEN.keySet());
        Collections.reverse(open);
        for (Activity activity : open) {
            close(activity);
        }
    }

    /** Opens one of the user's events from the events tab, which loads it completely. */
    public static void openMyEvent(HomeActivity home, String name) {
        MyEventListFragment mine = open(home, R.id.events, MyEventListFragment.class);
        RecyclerView events = mine.getView().findViewById(R.id.recycler_event_list);
        Wait.until("my events", () -> texts(events, R.id.text_name).contains(name));
        events.getChildAt(texts(events, R.id.text_name).indexOf(name)).performClick();
        Wait.until("the overview", () -> home.findViewById(R.id.button_join) != null && home.findViewById(R.id.button_join).isShown());
        home.findViewById(R.id.button_join).performClick();
        find(home, EventLandingFragment.class);
    }

    /** The row of a list whose view with this id shows this text. */
    public static View row(RecyclerView list, int id, String text) {
        Wait.until("the row " + text, () -> texts(list, id).contains(text));
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            if (view != null && text.contentEquals(view.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text);
    }

    /** Swipes a row of a list away to the end, as a finger does. */
    public static void swipe(RecyclerView list, View row) {
        long time = SystemClock.uptimeMillis();
        float y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int step = 1; step <= 10; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE, 10 + step * list.getWidth() / 10f, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 110, MotionEvent.ACTION_UP, list.getWidth(), y, 0));
    }

    /** Whether a shown text view under root shows this text. */
    public static boolean shows(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Waits for a dialog to show and answers it. */
    public static AlertDialog dialog() {
        Wait.until("a dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The shown texts under a view, in layout order. */
    public static List<String> shownTexts(View root) {
        List<String> texts = new ArrayList<>();
        if (root instanceof TextView && root.isShown()) {
            texts.add(((TextView) root).getText().toString());
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(shownTexts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The shown texts of the view with this id in each row of a list. */
    public static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null && text.getVisibility() == View.VISIBLE) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }
}
