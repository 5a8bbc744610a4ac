package com.drarerex.frame.view.fragment.list;

import com.drarerex.frame.view.base.BasePresenterImpl;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/**
 * Paging state of a list screen: the offset of the next page, the page size and whether the last
 * page came, plus a disposable group for list operations that a new operation may clear.
 */
public class BaseListFragmentPresenterImpl<BaseItemType, BaseListViewType extends BaseListFragmentView<BaseItemType>>
        extends BasePresenterImpl<BaseListViewType> implements BaseListFragmentPresenter<BaseItemType, BaseListViewType> {

    private final CompositeDisposable listOperationsDisposable = new CompositeDisposable();
    private int offset;
    private boolean isMoreDataFinished;

    /**
     * Called once the view is attached; starts from the first page.
     */
    @Override
    public void initItemList() {
        startOver();
    }

    @Override
    public void refresh() {
        startOver();
    }

    private void startOver() {
        offset = 0;
        isMoreDataFinished = false;
    }

    @Override
    public void loadMore() {
        if (view != null) {
            view.onLoadMoreState();
        }
    }

    @Override
    public boolean isMoreDataFinished() {
        return isMoreDataFinished;
    }

    /**
     * @return how many items the pages so far held, which is where the next page starts
     */
    protected int getOffset() {
        return offset;
    }

    protected int getContentsPerPage() {
        return 20;
    }

    /**
     * @return how many items the list shows: the pages loaded so far, at least one page
     */
    protected int getMaxItemCount() {
        return Math.max(offset, getContentsPerPage());
    }

    /**
     * The first page fills the list and a later one is added to it; a page shorter than the page
     * size is the last one.
     */
    protected void checkAndFillMore(ArrayList<BaseItemType> items) {
        if (view != null) {
            if (offset == 0) {
                view.fillItemList(items);
            } else {
                view.addItemList(items);
            }
        }
        offset += items.size();
        isMoreDataFinished = items.size() < getContentsPerPage();
    }

    protected void addListOperationsDisposable(Disposable disposable) {
        listOperationsDisposable.add(disposable);
    }

    protected void clearListOperationsDisposable() {
        listOperationsDisposable.clear();
    }

    @Override
    public void detachView(boolean retainInstance) {
        listOperationsDisposable.clear();
        super.detachView(retainInstance);
    }
}
