/*
 * Checks two pieces that list and page screens rest on, with no state shared between the tests.
 * The first test uses a small presenter subclass and a proxy view that records every call, then
 * checks the paging rule of BaseListFragmentPresenterImpl. The second inflates a
 * MultiStateFrameLayout, switches its states, and inspects only the views that are visible.
 */
package com.drarerex.frame.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.drarerex.frame.R;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenterImpl;
import com.drarerex.frame.view.fragment.list.BaseListFragmentView;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The paging rule of list presenters and the states of MultiStateFrameLayout, which every list
 * and page screen rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseFrameViewsTest {

    @Test
    @SuppressWarnings("unchecked")
    public void listPresenterFillsThenAddsPagesUntilAShortPage() {
        List<String> calls = new ArrayList<>();
        // The proxy records each call except toString as its name plus its arguments, for example
        // fillItemList[[1, 2]]. It answers false for boolean methods, 0 for int methods and null
        // otherwise.
        BaseListFragmentView<Integer> view = (BaseListFragmentView<Integer>) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{BaseListFragmentView.class},
                (proxy, method, args) -> {
                    if (!method.getName().equals("toString")) {
                        calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
                    }
                    return method.getReturnType() == boolean.class ? false : method.getReturnType() == int.class ? 0 : null;
                });
        PagingPresenter presenter = new PagingPresenter();
        presenter.attachView(view, new CompositeDisposable());

        presenter.initItemList();
        // A first page of 2, equal to getContentsPerPage, fills the list rather than adding to it
        // and moves the offset to 2.
        presenter.page(1, 2);
        assertEquals(2, presenter.offset());
        // loadMore puts the view in its load-more state, so the next full page is appended with
        // addItemList and more data is still expected.
        presenter.loadMore();
        presenter.page(3, 4);
        assertFalse(presenter.isMoreDataFinished());
        // A page of 1, shorter than the 2 per page, marks the data finished and brings the offset
        // to 5, which is 2 + 2 + 1.
        presenter.page(5);
        assertTrue(presenter.isMoreDataFinished());
        assertEquals(5, presenter.offset());
        assertEquals(Arrays.asList("fillItemList[[1, 2]]", "onLoadMoreState", "addItemList[[3, 4]]", "addItemList[[5]]"), calls);

        // refresh clears the finished mark, so the next page replaces the list through
        // fillItemList instead of being appended.
        presenter.refresh();
        assertFalse(presenter.isMoreDataFinished());
        presenter.page(6, 7);
        assertEquals("fillItemList[[6, 7]]", calls.get(calls.size() - 1));
    }

    @Test
    public void multiStateLayoutShowsOneStateAtATime() {
        MultiStateFrameLayout layout = (MultiStateFrameLayout) LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.frame_fragment_web_view, null);
        View content = layout.findViewById(R.id.frame_web_view);
        boolean[] retried = {false};
        layout.setRetryListener(() -> retried[0] = true);

        assertEquals(View.VISIBLE, content.getVisibility());
        layout.setViewState(2);
        assertEquals(View.INVISIBLE, content.getVisibility());
        layout.setViewState(3);
        assertEquals(View.VISIBLE, content.getVisibility());

        // The error text is set before the state changes. State 1 then shows it with a Retry
        // button that calls the retry listener, but no Help text, because no support action
        // listener is set yet.
        layout.setErrorText("Server down");
        layout.setViewState(1);
        assertEquals(1, layout.getViewState());
        assertEquals(View.INVISIBLE, content.getVisibility());
        assertTrue(shownTexts(layout).contains("Server down"));
        assertFalse("no help action without a listener", shownTexts(layout).contains("Help"));
        clickShown(layout, "Retry");
        assertTrue(retried[0]);

        // Once a no-data support action listener is set, state 4 shows a Help action beside the
        // no-data text, and the error text from state 1 is no longer visible.
        layout.setSupportActionListenerOnNoData(v -> { });
        layout.setNoDataText("No posts");
        layout.setViewState(4);
        assertTrue(shownTexts(layout).containsAll(Arrays.asList("No posts", "Help")));
        assertFalse(shownTexts(layout).contains("Server down"));
    }

    /**
     * Collects the text of each TextView reached only through visible views, including button
     * labels, since Button is a TextView. A hidden parent drops its whole subtree, so the panels
     * of other states are not counted.
     */
    private static List<String> shownTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(shownTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * Clicks, depth-first, each visible Button whose label equals the text exactly and skips
     * hidden subtrees. If no button matches, nothing happens.
     */
    private static void clickShown(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickShown(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /**
     * Uses a page size of 2. page copies the items into a mutable ArrayList before calling
     * checkAndFillMore, and offset exposes the protected getOffset.
     */
    private static class PagingPresenter extends BaseListFragmentPresenterImpl<Integer, BaseListFragmentView<Integer>> {

        @Override
        protected int getContentsPerPage() {
            return 2;
        }

        void page(Integer... items) {
            checkAndFillMore(new ArrayList<>(Arrays.asList(items)));
        }

        int offset() {
            return getOffset();
        }
    }
}
