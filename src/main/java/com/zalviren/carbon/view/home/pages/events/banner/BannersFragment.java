/*
 * Shows event banners in a horizontal list that snaps to one page at a time and advances on its
 * own every 4.5 seconds. Tapping a banner opens an item or session detail screen inside the parent
 * container, or an external URL, and shows an error snackbar when none of these can be opened.
 * Banners come in through the Builder and are sorted by order value when the adapter is created.
 * The auto-advance runs as an Rx interval kept in animationDisposable. A scroll listener clears
 * that interval whenever the list moves and starts a new one once the list comes to rest.
 */
package com.zalviren.carbon.view.home.pages.events.banner;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingSubComponent;
import com.zalviren.carbon.model.entity.Banner;
import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.provider.helper.EventHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.view.home.pages.events.agendadetail.AgendaDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.banner.adapter.BannerAdapter;
import com.zalviren.carbon.view.home.pages.events.customdetail.CustomDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.SpeedyLinearLayoutManager;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.list.BaseListFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class BannersFragment extends BaseListFragment<Banner, RecyclerView, BannerAdapter, BannerView, BannerPresenter> implements BannerView {

    @BindView(R.id.recyclerBannerList)
    protected RecyclerView recyclerBannerList;
    @BindView(R.id.multiStateFrameLayoutBanner)
    protected MultiStateFrameLayout multiStateFrameLayoutBanner;

    @Inject
    protected BannerPresenter bannerPresenter;
    @Inject
    protected OpenUriProvider openUriProvider;

    private ArrayList<Banner> bannerList = new ArrayList<>();
    private CompositeDisposable animationDisposable = new CompositeDisposable();
    /**
     * Milliseconds between automatic page advances; it is also the delay before the first advance.
     */
    private static final long PERIOD = 4500;
    /**
     * Passed to SpeedyLinearLayoutManager to set how fast it smooth-scrolls.
     */
    private static final float SPEED = 250f;

    @Override
    protected RecyclerView initRecyclerView() {
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        // Makes each fling or smooth scroll settle on exactly one banner.
        pagerSnapHelper.attachToRecyclerView(recyclerBannerList);
        return recyclerBannerList;
    }

    @Override
    protected RecyclerView.LayoutManager initLayoutManager() {
        return new SpeedyLinearLayoutManager(getBaseActivity(), RecyclerView.HORIZONTAL, SPEED);
    }

    @Override
    protected RecyclerView.ItemDecoration initItemDecoration() {
        return null;
    }

    @Override
    protected BannerAdapter initRecyclerAdapter() {

        if (ListUtils.isListNotEmpty(bannerList)) {
            // Sorts the list that the Builder handed in, in place, by ascending orderValue before
            // the adapter receives it.
            Collections.sort(bannerList, (b1, b2) -> Integer.compare(b1.getOrderValue(), b2.getOrderValue()));
        }

        return new BannerAdapter(bannerList, new BaseRecyclerAdapter.ItemClickListener<Banner>() {
            @Override
            public void onItemClicked(final Banner banner) {

                Logger.d(TAG, "onItemClicked() called with: item = [" + banner + "]");

                // A Realm instance is opened for each click, and the finally block closes it on
                // every exit, including the early returns.
                final Realm realm = Realm.getDefaultInstance();
                try {

                    final String targetType = banner.getTargetType();

                    // Open internal banner
                    if ("item".equals(targetType)) {
                        final Item item = RealmInteractorImpl.getAndCopyFromRealmById(realm, Item.class, banner.getTargetId());
                        if (item != null) {
                            final long eventId = banner.getEventId();
                            final String timezone = EventHelper.getEventTimezone(eventId);

                            // If the item is missing or the event has no timezone, control falls
                            // through to the error snackbar below.
                            if (TextUtilsFrame.isNotEmpty(timezone)) {
                                addFragmentToParent(parentBaseContainerId, new CustomDetailToolbarFragment.Builder().item(item).timezone(timezone).eventId(eventId).build());
                                return;
                            }
                        }
                    } else if ("session".equals(targetType)) {
                        final Session session = RealmInteractorImpl.getAndCopyFromRealmById(realm, Session.class, banner.getTargetId());
                        if (session != null) {
                            final long eventId = banner.getEventId();
                            final String timezone = EventHelper.getEventTimezone(eventId);

                            if (TextUtilsFrame.isNotEmpty(timezone)) {
                                addFragmentToParent(parentBaseContainerId, new AgendaDetailToolbarFragment.Builder().session(session).timezone(timezone).eventId(eventId).build());
                                return;
                            }
                        }
                    }
                    // Open external banner
                    else if (TextUtilsFrame.isNotEmpty(banner.getTargetUrl())) {
                        OpenUriProvider.openUrl(getBaseActivity(), banner.getTargetUrl());
                        return;
                    }

                    // Reached whenever no branch opened anything and returned.
                    showSnackbarError(R.string.please_try_again);

                } finally {
                    if (realm != null) {
                        realm.close();
                    }
                }
            }
        });
    }

    @Override
    protected BannerPresenter initPresenter() {
        return bannerPresenter;
    }

    @Override
    protected BannerView initBaseView() {
        return this;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_banner_list;
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        return multiStateFrameLayoutBanner;
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        getEventLandingSubComponent().inject(this);
    }

    public static class Builder extends BaseFragment.CoreBuilder<Builder, BannersFragment> {

        private ArrayList<Banner> bannerList = new ArrayList<>();

        public Builder bannerList(List<Banner> bannerList) {
            // Copies the caller's list, so later changes to that list do not reach the fragment. A
            // null list throws here.
            this.bannerList = new ArrayList<>(bannerList);
            return this;
        }

        @Override
        protected Class<BannersFragment> initClass() {
            return BannersFragment.class;
        }

        @Override
        public BannersFragment build() {
            BannersFragment fragment = super.build();
            // The list is set directly on the new instance after the base build.
            fragment.bannerList = bannerList;
            return fragment;
        }
    }

    private static EventLandingSubComponent getEventLandingSubComponent() {
        return EventLandingFragment.getEventLandingSubComponent();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The auto-advance is wired up before the content state is shown.
        initPagerAnimation();

        onContentState();
    }

    private void initPagerAnimation() {

        // Registers the animation composite with the base fragment's addDisposable.
        addDisposable(animationDisposable);

        recyclerBannerList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Any non-idle state, whether dragging or settling, stops the timer, including the
                // settling caused by an auto-advance. Coming back to idle starts a fresh interval,
                // so each period counts from the moment the list last came to rest.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    clearAnimationDisposable();
                } else {
                    setPagerInterval();
                }
            }
        });

        setPagerInterval();
    }

    private void addAnimationDisposable(final Disposable disposable) {
        if (animationDisposable != null) {
            animationDisposable.add(disposable);
        }
    }

    private void clearAnimationDisposable() {
        Log.d(TAG, "clearAnimationDisposable() called");

        if (animationDisposable != null) {
            // clear() disposes the running interval but keeps the composite usable, so
            // setPagerInterval can add a new one later.
            animationDisposable.clear();
        }
    }

    private void setPagerInterval() {

        Log.d(TAG, "setPagerInterval() called");

        // Emits first after PERIOD and then every PERIOD on the main thread, so onNext can scroll
        // the view directly.
        addAnimationDisposable(Observable.interval(PERIOD, PERIOD, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        Log.d(TAG, "onNext() called with: tick = [" + aLong + "]");

                        // Ticks that arrive while the list is moving are ignored.
                        if (recyclerBannerList.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerBannerList.getLayoutManager();
                            if (layoutManager != null && listadapter != null) {
                                // With zero or one banner, upperLimit is at most 0 and nothing
                                // scrolls.
                                int upperLimit = listadapter.getItemCount() - 1;
                                if (upperLimit > 0) {
                                    // Steps to the next page and wraps back to the first. For
                                    // example, with 3 banners upperLimit is 2; if position 2 is
                                    // visible, next is 3, which is above 2, so it scrolls to 0. If
                                    // no item is completely visible, the position is -1, so next
                                    // is 0.
                                    int first = layoutManager.findFirstCompletelyVisibleItemPosition() + 1;
                                    recyclerBannerList.smoothScrollToPosition(first > upperLimit ? 0 : first);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error ends this interval. Auto-advance resumes only when the next
                        // idle scroll state starts a new one.
                        Log.e(TAG, "onError: ", e);
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "onComplete() called");
                    }
                }));
    }
}
