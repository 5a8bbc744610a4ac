/*
 * Every change of the box reaches search. search stores the trimmed text in query, cancels
 * whatever searchDisposable still holds, and then either clears the lists or schedules one
 * request. search and detachView both use searchDisposable, which attachView creates, so
 * attachView has to run first.
 */
package com.zalviren.carbon.view.home.pages.events.search;

import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.provider.helper.EventHelper;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenterImpl;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Searches the back end's events for the query typed, waiting SEARCH_UPDATE_DELAY ms after the
 * last change so that typing does not send a request per letter. A newer query cancels the one
 * still waiting or running. The list shown stays while a search runs.
 */
public class SearchFragmentPresenterImpl extends BaseToolbarFragmentPresenterImpl<SearchFragmentView>
        implements SearchFragmentPresenter {

    private final EventInteractor eventInteractor;

    private CompositeDisposable searchDisposable;
    /**
     * Starts empty, so calling searchAgain before any search clears the lists instead of sending a
     * request.
     */
    private String query = "";

    public SearchFragmentPresenterImpl(EventInteractor eventInteractor) {
        this.eventInteractor = eventInteractor;
    }

    @Override
    public void attachView(SearchFragmentView view, CompositeDisposable compositeDisposable) {
        super.attachView(view, compositeDisposable);
        searchDisposable = new CompositeDisposable();
        // Registered with the base presenter's disposables, but it is cleared on its own, so one
        // query can be cancelled without touching the others.
        addDisposable(searchDisposable);
    }

    @Override
    public void search(String query) {
        // For example, "  jazz " becomes "jazz", and a query made only of spaces becomes empty.
        this.query = query == null ? "" : query.trim();
        // clear disposes the earlier timer or request but leaves the container usable for the next
        // one.
        searchDisposable.clear();

        if (!TextUtilsFrame.isNotEmpty(this.query)) {
            view.onContentState();
            view.fillSearchResult(null);
            return;
        }

        final String term = this.query;
        // If another search arrives within the delay, this chain is disposed before the request
        // starts: typing "ja" and then "jaz" quickly sends only "jaz".
        searchDisposable.add(Completable.timer(EventHelper.SEARCH_UPDATE_DELAY, TimeUnit.MILLISECONDS,
                AndroidSchedulers.mainThread())
                .andThen(eventInteractor.search(term))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new WorkerDisposableSingleObserver<List<Event>>(view, false, true) {
                    @Override
                    protected void onStart() {
                        super.onStart();
                        // onStart runs as soon as the chain is subscribed, so the indicator also
                        // shows during the delay.
                        view.onLoadMoreState();
                    }

                    @Override
                    public void onSuccess(List<Event> events) {
                        super.onSuccess(events);
                        view.onContentState();
                        // A null response becomes an empty list, so the lists sort nothing instead
                        // of taking the null path that means no search.
                        view.fillSearchResult(events != null ? new ArrayList<>(events) : new ArrayList<>());
                    }
                }));
    }

    @Override
    public void searchAgain() {
        search(query);
    }

    @Override
    public void detachView(boolean retainInstance) {
        if (searchDisposable != null) {
            searchDisposable.clear();
        }
        super.detachView(retainInstance);
    }
}
