/*
 * Hosts a list in a RecyclerView inside a presenter-driven fragment. postCreateView asks
 * subclasses for the recycler, adapter, layout manager, divider and an optional scroll listener,
 * then wires them together. onViewCreated then asks the presenter to load the first items. The
 * presenter sends results back through fillItemList, addItemList and updateItem, which change the
 * adapter and switch the fragment between its content and no-data states. The adapter is unbound
 * when the view is destroyed.
 */
package com.drarerex.frame.view.fragment.list;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.helper.EndlessScrollListener;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.view.fragment.BaseFragment;

import java.util.ArrayList;

/**
 * Base class for a fragment that presents list of items within a {@link RecyclerView}.
 *
 * @param <BaseItemType> the data type at the binding adapter item
 */
public abstract class BaseListFragment<BaseItemType, ListRecycler extends RecyclerView, ListAdapter extends BaseRecyclerAdapter<BaseItemType, ?>, BaseListViewType extends BaseListFragmentView<BaseItemType>, BaseListPresenterType extends BaseListFragmentPresenter<BaseItemType, BaseListViewType>>
        extends BaseFragment<BaseListViewType, BaseListPresenterType> implements BaseListFragmentView<BaseItemType> {
    protected ListRecycler listRv;
    protected ListAdapter listadapter;

    /**
     * On each load-more callback this checks isMoreDataFinished, so loadMore stops once the
     * presenter reports the end. It is attached only if a subclass returns it from
     * initEndlessScrollListener through getSimpleEndlessScrollListener.
     */
    private final EndlessScrollListener simpleEndlessScrollListener = new EndlessScrollListener() {
        @Override
        public void onLoadMore() {
            if (!presenter.isMoreDataFinished()) {
                presenter.loadMore();
            }
        }
    };

    @Override
    protected View postCreateView(View view) {
        // A null recycler skips all of the wiring below, including creating the adapter, so
        // listadapter stays unset.
        listRv = initRecyclerView();
        if (listRv != null) {
            listRv.setLayoutManager(initLayoutManager());

            listRv.setItemAnimator(new DefaultItemAnimator());

            // The check and the add each call initItemDecoration. An override that returns null
            // drops the default divider, which follows the layout orientation.
            if (initItemDecoration() != null) {
                listRv.addItemDecoration(initItemDecoration());
            }

            EndlessScrollListener endlessScrollListener = initEndlessScrollListener();
            if (endlessScrollListener != null) {
                listRv.addOnScrollListener(endlessScrollListener);
            }

            // The adapter is created and attached last, after the layout manager, decoration and
            // scroll listener are in place.
            listadapter = initRecyclerAdapter();
            if (listadapter != null) {
                listRv.setAdapter(listadapter);
            }
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is attached now, so its list can start loading.
        if (presenter != null) {
            presenter.initItemList();
        }
    }

    protected final EndlessScrollListener getSimpleEndlessScrollListener() {
        return simpleEndlessScrollListener;
    }

    protected EndlessScrollListener initEndlessScrollListener() {
        return null;
    }

    protected RecyclerView.LayoutManager initLayoutManager() {
        // Orientation and reverse order come from the two hooks below, so a subclass can change
        // them without replacing the manager. For example, isListReverse true with VERTICAL lays
        // item 0 out at the bottom.
        return new LinearLayoutManager(getBaseActivity(), initLayoutManagerOrientation(), isListReverse());
    }

    protected int initLayoutManagerOrientation() {
        return RecyclerView.VERTICAL;
    }

    protected boolean isListReverse() {
        return false;
    }

    protected RecyclerView.ItemDecoration initItemDecoration() {
        return new DividerItemDecoration(getBaseActivity(), initLayoutManagerOrientation());
    }

    protected abstract ListAdapter initRecyclerAdapter();

    protected abstract ListRecycler initRecyclerView();

    @Override
    public synchronized void fillItemList(ArrayList<BaseItemType> itemList) {
        // The whole list is replaced, and the state is chosen from the incoming list alone.
        listadapter.swapItems(itemList);
        if (ListUtils.isListNotEmpty(itemList)) {
            onContentState();
        } else {
            onNoDataState();
        }
        // Jumping back to the top after a full replace happens only when a subclass enables it.
        if (isScrollToTop()) {
            scrollToTop();
        }
    }

    protected boolean isScrollToTop() {
        return false;
    }

    /**
     * Scroll the top of list
     */
    protected void scrollToTop() {
        // Only LinearLayoutManager and its subclasses, such as GridLayoutManager, are scrolled.
        // Any other manager leaves the position unchanged.
        RecyclerView.LayoutManager layoutManager = listRv.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(0, 0);
        }
    }

    @Override
    public synchronized void addItemList(ArrayList<BaseItemType> itemList) {
        listadapter.addItems(itemList);
        // Unlike fillItemList, the state here follows the adapter's total count. Appending an
        // empty page to 10 shown items leaves 10, so the content state is kept.
        if (listadapter.getItemCount() > 0) {
            onContentState();
        } else {
            onNoDataState();
        }
    }

    @Override
    public synchronized boolean updateItem(BaseItemType t) {
        return updateItem(t, false);
    }

    @Override
    public synchronized boolean updateItem(BaseItemType t, boolean removed) {
        boolean result;
        if (removed) {
            // A removal switches to no-data only when it empties the list. Neither branch switches
            // back to content, and the result is whatever the adapter reports.
            result = listadapter.removeItem(t);
            if (listadapter.getItemCount() < 1) {
                onNoDataState();
            }
        } else {
            result = listadapter.updateItem(t);
        }
        return result;
    }

    @Override
    public void notifyAdapter() {
        if (listadapter != null) {
            listadapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        if (listadapter != null) {
            // The adapter is unbound before super.onDestroyView tears down the base view.
            listadapter.unbindAdapter();
        }
        super.onDestroyView();
    }
}
