/*
 * Shows the posts of one event component in a paged, pull-to-refresh list and sends row taps to
 * the presenter, a bottom sheet, a user dialog or the post detail screen. The Builder stores the
 * event landing component, component id, timezone and event id on the fragment before it is shown.
 * initDagger then builds a wall list subcomponent from that landing component, or from the home
 * controller when none was given, and injects the presenter. Once the view exists, onViewCreated
 * asks the presenter to load posts for the stored ids, and the presenter calls back through
 * WallListView methods such as openPostDetail, insertPostItem and goToHome.
 */
package com.zalviren.carbon.view.home.pages.events.wall.list;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingModule;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingSubComponent;
import com.zalviren.carbon.dagger.controller.home.wall.WallListModule;
import com.zalviren.carbon.dagger.controller.home.wall.WallListSubComponent;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.AttendeeItem;
import com.zalviren.carbon.model.entity.Post;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.events.attendee.dialog.UserDialogFragment;
import com.zalviren.carbon.view.home.pages.events.wall.detail.WallPostDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.wall.list.adapter.WallPostAdapter;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.builder.BottomSheetBuilder;
import com.drarerex.frame.provider.helper.EndlessScrollListener;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.utils.KeyboardUtils;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.list.BaseListFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import io.realm.Realm;

import javax.inject.Inject;

public class WallListFragment extends BaseListFragment<Post, RecyclerView, WallPostAdapter, WallListView, WallListPresenter> implements WallListView {

    /**
     * Session user read once when the fragment is constructed; the options sheet compares the
     * poster against it to choose between delete and report.
     */
    private final User user = SessionManager.getCurrentUser();

    @Inject
    protected WallListPresenter presenter;

    @BindView(R.id.recycler_wall_list)
    protected RecyclerView recyclerView;
    @BindView(R.id.multiStateFrameLayout_wall_list)
    protected MultiStateFrameLayout multiStateFrameLayout;
    @BindView(R.id.swipe_refresh_wall_list)
    protected SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Created lazily by getWallListSubComponent and handed on to the post detail fragment, so the
     * detail screen uses the same subcomponent.
     */
    private WallListSubComponent wallListSubComponent;
    /**
     * May be supplied by the Builder; when it is null, getEventLandingSubComponent creates one
     * from the home controller component.
     */
    private EventLandingSubComponent eventLandingSubComponent;

    /**
     * These three values are only set through the Builder setters; if the Builder never set them
     * they stay 0 or null when the load and the adapter use them.
     */
    private long componentId;
    private String timezone;
    private long eventId;


    @Override
    protected RecyclerView initRecyclerView() {
        return recyclerView;
    }

    @Override
    protected RecyclerView.ItemDecoration initItemDecoration() {
        return null;
    }

    @Override
    protected EndlessScrollListener initEndlessScrollListener() {
        return getSimpleEndlessScrollListener();
    }

    @Override
    protected WallListView initBaseView() {
        return this;
    }

    @Override
    protected WallListPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected WallPostAdapter initRecyclerAdapter() {
        // The listener arguments are, in order: row tap, like, comment, options and poster tap, so
        // swapping them rewires the row buttons. The timezone is read here, so it must already be
        // set by the Builder when the base class creates the adapter.
        return new WallPostAdapter(timezone, new BaseRecyclerAdapter.ItemClickListener<Post>() {
                    @Override
                    public void onItemClicked(Post post) {
                        Logger.d(TAG, "onItemClicked() called with: post = [" + post + "]");
                        // A plain row tap opens the detail without focusing the comment input,
                        // while the comment button opens the same detail with focus.
                        openPostDetail(post, false);
                    }
                },
                new BaseRecyclerAdapter.ItemClickListener<Post>() {
                    @Override
                    public void onItemClicked(Post post) {
                        Logger.d(TAG, "onItemClicked() likeClicked called with: post = [" + post + "]");
                        // The presenter decides whether this is a like or an unlike by checking
                        // whether the session user is among the post's likers.
                        presenter.updateLikeStatus(post);
                    }
                },
                new BaseRecyclerAdapter.ItemClickListener<Post>() {
                    @Override
                    public void onItemClicked(Post post) {
                        Logger.d(TAG, "onItemClicked() commentClicked called with: post = [" + post + "]");
                        openPostDetail(post, true);
                    }
                },
                new BaseRecyclerAdapter.ItemClickListener<Post>() {
                    @Override
                    public void onItemClicked(Post post) {
                        Logger.d(TAG, "onItemClicked() optionsClicked called with: post = [" + post + "]");
                        // The Realm is opened only to resolve the poster and is closed by
                        // try-with-resources once the sheet is built. The click actions only
                        // capture the post, so they still work after the close.
                        try (Realm realm = Realm.getDefaultInstance()) {
                            Attendee attendee = post.getAttendee(realm);
                            if (attendee != null) {
                                User user = attendee.getUser();
                                BottomSheetBuilder sheetBuilder = new BottomSheetBuilder();
                                // Own posts get a delete action and posts by anyone else get a
                                // report action; the cancel item added below is always last.
                                if (WallListFragment.this.user.equals(user)) {
                                    sheetBuilder.setActionItemTextResId(R.string.delete_post).setActionOnClick(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            presenter.deletePost(post);
                                        }
                                    });
                                } else {
                                    sheetBuilder.setActionItemTextResId(R.string.report_post).setActionOnClick(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            presenter.reportPost(post);
                                        }
                                    }).addActionItem();
                                }
                                sheetBuilder.addActionItem();
                                // cancel action
                                dialogManager.showBottomSheetDialog(sheetBuilder.setActionItemTextResId(R.string.cancel)
                                        .setActionItemTextColorResId(android.R.color.holo_red_light)
                                        .setActionOnClick(v -> Logger.d(TAG, "onClick() cancel called with: v = [" + v + "]"))
                                        .addActionItem());
                            }
                        }
                    }
                },
                new BaseRecyclerAdapter.ItemClickListener<Post>() {
                    @Override
                    public void onItemClicked(Post post) {
                        Logger.d(TAG, "onItemClicked() posterUserClicked called with: post = [" + post + "]");
                        // A poster with no attendee record shows no dialog. The dialog's button
                        // runs checkAction with the same attendee.
                        Attendee attendee = post.getAttendee();
                        if (attendee != null) {
                            new UserDialogFragment.Builder()
                                    .user(attendee.getUser())
                                    .attendeeId(post.getAttendeeId())
                                    .itemClickListener(new BaseRecyclerAdapter.ItemClickListener<User>() {
                                        @Override
                                        public void onItemClicked(User item) {
                                            Logger.d(TAG, "onItemClicked() called with: user = [" + item + "]");
                                            checkAction(attendee);
                                        }
                                    })
                                    .show();
                        }
                    }
                }
        );
    }

    private void checkAction(final AttendeeItem attendee) {
        Logger.d(TAG, "checkAction() called with: attendee = [" + attendee + "]");
        // Hides the soft keyboard before any action, since each branch may switch screens or show
        // a result.
        KeyboardUtils.hideSoftKeyboard(getBaseActivity());

        final User me = SessionManager.getCurrentUser();
        final User user = attendee.getUser();
        // check if it is my entry
        if (me.equals(user)) {
            // open me and select edit profile menu
            presenter.openMeWithEdit();
        } else {
            if (attendee.isFriend()) {
                presenter.removeConnection(user.getId());
            } else {
                if (attendee.isPending() && attendee.isSourceMyself()) {
                    presenter.removeConnection(user.getId());
                } else {
                    presenter.addConnection(user.getId());
                }
            }
        }
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        multiStateFrameLayout.setNoDataIcon(-1);
        multiStateFrameLayout.setNoDataText(R.string.wall_no_data);
        return multiStateFrameLayout;
    }

    @Override
    protected SwipeRefreshLayout initSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public void onRefresh() {
        // Runs the base refresh handling first, then has the presenter reload the posts.
        super.onRefresh();
        presenter.refresh();
    }

    @Override
    protected void initDagger() {
        // Runs the base injection first; getWallListSubComponent then builds the landing and wall
        // subcomponents on demand before the presenter is injected.
        super.initDagger();
        getWallListSubComponent().inject(this);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_wall_list;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts only after the view exists and uses the ids stored by the Builder.
        presenter.executeWallPostList(eventId, componentId);
    }

    @Override
    public void openPostDetail(final Post post, final boolean focusCommentInput) {
        Logger.d(TAG, "openPostDetail() called with: post = [" + post + "], focusCommentInput = [" + focusCommentInput + "]");
        // The detail fragment is added to the parent container and gets the shared subcomponent,
        // timezone and event id, so its own requests target the same event.
        addFragmentToParent(parentBaseContainerId,
                new WallPostDetailToolbarFragment.Builder()
                        .wallListSubComponent(wallListSubComponent)
                        .post(post)
                        .timezone(timezone)
                        .isFocusCommentEditText(focusCommentInput)
                        .eventId(eventId)
                        .build());
    }

    @Override
    public void insertPostItem(final Post post) {
        // New posts go in at position 0 so they appear at the top. The content or no-data state is
        // then chosen from the adapter count after the insert.
        listadapter.insertItem(post, 0);
        // check if empty view is shown
        if (listadapter.getItemCount() > 0) {
            onContentState();
        } else {
            onNoDataState();
        }
    }

    @Override
    public void goToHome() {
        // Starts the home activity with its task cleared; the presenter uses this before it posts
        // the open-Me-in-edit event.
        new HomeActivity.Builder()
                .clearTask(true)
                .start(getBaseActivity());
    }

    protected void setEventLandingSubComponent(EventLandingSubComponent eventLandingSubComponent) {
        this.eventLandingSubComponent = eventLandingSubComponent;
    }

    private EventLandingSubComponent getEventLandingSubComponent() {
        // Falls back to a new landing subcomponent from the home controller when the Builder did
        // not pass one.
        if (eventLandingSubComponent == null) {
            eventLandingSubComponent = HomeActivity
                    .getHomeControllerComponent()
                    .createEventLandingSubComponent(new EventLandingModule());
        }
        return eventLandingSubComponent;
    }

    private WallListSubComponent getWallListSubComponent() {
        if (wallListSubComponent == null) {
            // Depends on the landing subcomponent, so this is the only path that may create it
            // during injection.
            wallListSubComponent = getEventLandingSubComponent().createWallListSubComponent(new WallListModule());
        }
        return wallListSubComponent;
    }

    protected void setComponentId(long id) {
        componentId = id;
    }

    protected void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    protected void setEventId(long eventId) {
        this.eventId = eventId;
    }

    /**
     * Collects the settings, then build() copies them onto the fragment through the setters after
     * the base builder has created the instance from initClass.
     */
    public static class Builder extends BaseFragment.CoreBuilder<Builder, WallListFragment> {

        private EventLandingSubComponent eventLandingSubComponent;
        private long componentId;
        private String timezone;
        private long eventId;

        public Builder eventLandingSubComponent(EventLandingSubComponent eventLandingSubComponent) {
            this.eventLandingSubComponent = eventLandingSubComponent;
            return this;
        }

        public Builder componentId(long componentId) {
            this.componentId = componentId;
            return this;
        }

        public Builder timezone(String timezone) {
            this.timezone = timezone;
            return this;
        }

        public Builder eventId(long eventId) {
            this.eventId = eventId;
            return this;
        }

        @Override
        protected Class<WallListFragment> initClass() {
            return WallListFragment.class;
        }

        @Override
        public WallListFragment build() {
            // The values are stored in plain fields of the new fragment right after creation,
            // before it is attached and its lifecycle methods run.
            final WallListFragment fragment = super.build();
            fragment.setEventLandingSubComponent(eventLandingSubComponent);
            fragment.setComponentId(componentId);
            fragment.setTimezone(timezone);
            fragment.setEventId(eventId);
            return fragment;
        }
    }

}
