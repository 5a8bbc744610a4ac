/*
 * Lists a wall post's comments in a RecyclerView and handles two user actions. Tapping a comment
 * that has an attendee opens a UserDialogFragment; a user click there goes to checkAction, which
 * opens the own profile or adds or removes a connection. Swiping a row reports it through the
 * adapter's second listener, which asks the presenter to delete it for eventId. The presenter is
 * injected from a WallPostDetailSubComponent, supplied by the Builder or built lazily from the
 * event landing chain.
 */
package com.zalviren.carbon.view.home.pages.events.wall.comment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.wall.WallListModule;
import com.zalviren.carbon.dagger.controller.home.wall.detail.WallPostDetailModule;
import com.zalviren.carbon.dagger.controller.home.wall.detail.WallPostDetailSubComponent;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.AttendeeItem;
import com.zalviren.carbon.model.entity.Comment;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.events.attendee.dialog.UserDialogFragment;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.zalviren.carbon.view.home.pages.events.wall.comment.adapter.CommentAdapter;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.utils.KeyboardUtils;
import com.drarerex.frame.provider.widget.swipe.ItemTouchHelperCallback;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.list.BaseListFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import java.util.ArrayList;

import javax.inject.Inject;

public class CommentListFragment
        extends BaseListFragment<Comment, RecyclerView, CommentAdapter, CommentListView, CommentListPresenter>
        implements CommentListView {

    @BindView(R.id.recycler)
    protected RecyclerView recyclerView;
    /**
     * Handed to the adapter when initRecyclerAdapter runs, so setCommentList must be called before
     * that. Reassigning the field afterwards does not change the reference the adapter already
     * holds.
     */
    private ArrayList<Comment> commentList = new ArrayList<>();
    private WallPostDetailSubComponent wallPostDetailSubComponent;
    /**
     * Passed to the CommentAdapter constructor, so, like commentList, it must be set before
     * initRecyclerAdapter runs.
     */
    private String timezone;
    private long eventId;

    @BindView(R.id.multi_state_main)
    protected MultiStateFrameLayout multiStateFrameLayout;

    @Inject
    protected CommentListPresenter presenter;

    @Override
    protected RecyclerView initRecyclerView() {
        return this.recyclerView;
    }

    @Override
    protected CommentAdapter initRecyclerAdapter() {
        return new CommentAdapter(commentList, new BaseRecyclerAdapter.ItemClickListener<Comment>() {
            @Override
            public void onItemClicked(Comment item) {
                Logger.d(TAG, "onItemClicked() called with: comment = [" + item + "]");

                // comment click
                final Attendee attendee = item.getAttendee();
                // A tap on a comment without an attendee does nothing beyond the log line.
                if (attendee != null) {

                    new UserDialogFragment.Builder()
                            .user(attendee.getUser())
                            .attendeeId(item.getAttendeeId())
                            .itemClickListener(new BaseRecyclerAdapter.ItemClickListener<User>() {
                                @Override
                                public void onItemClicked(User user) {
                                    Logger.d(TAG, "onItemClicked() called with: user = [" + user + "]");

                                    // Uses the attendee captured from the tapped comment, not the
                                    // User passed to this callback.
                                    checkAction(attendee);
                                }
                            })
                            .show();
                }
            }
        }, timezone, new BaseRecyclerAdapter.ItemClickListener<Comment>() {
            @Override
            public void onItemClicked(Comment item) {
                Logger.d(TAG, "onItemClicked() itemDismiss called with: item = [" + item + "]");

                // comment delete
                presenter.deleteComment(eventId, item);
            }
        });
    }

    @Override
    protected CommentListPresenter initPresenter() {
        return this.presenter;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_comment_list;
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        return this.multiStateFrameLayout;
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // initPresenter only returns the injected presenter field, so this injection must happen
        // before the presenter is first used.
        getWallPostDetailSubComponent().inject(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // delete row with swipe
        new ItemTouchHelper(new ItemTouchHelperCallback(listadapter, false, true))
                .attachToRecyclerView(recyclerView);

        // no data view
        onContentState();
    }

    private void checkAction(AttendeeItem attendee) {
        Logger.d(TAG, "checkAction() called with: attendee = [" + attendee + "]");
        KeyboardUtils.hideSoftKeyboard(getBaseActivity());
        final User sessionUser = SessionManager.getCurrentUser();
        final User attendeeUser = attendee.getUser();

        // The checks run in order and the first match wins: own profile, then friend, then a
        // pending request sent by the session user. For example, a pending request sent by the
        // other user matches none of these and falls through to addConnection.
        if (sessionUser.equals(attendeeUser)) {
            // own profile
            presenter.openMeWithEdit();
        } else if (attendee.isFriend()) {
            presenter.removeConnection(attendeeUser.getId());
        } else if (attendee.isPending() && attendee.isSourceMyself()) {
            presenter.removeConnection(attendeeUser.getId());
        } else {
            presenter.addConnection(attendeeUser.getId());
        }
    }

    @Override
    public void goToHome() {
        new HomeActivity.Builder()
                .clearTask(true)
                .start(getBaseActivity());
    }

    protected void setCommentList(ArrayList<Comment> commentList) {
        this.commentList = commentList;
    }

    protected void setWallPostDetailSubComponent(WallPostDetailSubComponent wallPostDetailSubComponent) {
        this.wallPostDetailSubComponent = wallPostDetailSubComponent;
    }

    private WallPostDetailSubComponent getWallPostDetailSubComponent() {
        // Fallback when the Builder supplied no subcomponent. It builds a new WallListSubComponent
        // and, from that, a WallPostDetailSubComponent, then keeps the result for later calls.
        if (this.wallPostDetailSubComponent == null) {
            this.wallPostDetailSubComponent = EventLandingFragment.getEventLandingSubComponent()
                    .createWallListSubComponent(new WallListModule())
                    .createWallPostDetailSubComponent(new WallPostDetailModule());
        }
        return this.wallPostDetailSubComponent;
    }

    protected void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    protected void setEventId(long eventId) {
        this.eventId = eventId;
    }

    @Override
    protected CommentListView initBaseView() {
        return this;
    }

    public static class Builder extends BaseFragment.CoreBuilder<Builder, CommentListFragment> {

        private ArrayList<Comment> commentList = new ArrayList<>();
        private WallPostDetailSubComponent wallPostDetailSubComponent;
        private String timezone;
        private long eventId;

        public Builder commentList(ArrayList<Comment> commentList) {
            this.commentList = commentList;
            return this;
        }

        public Builder wallPostDetailSubComponent(WallPostDetailSubComponent wallPostDetailSubComponent) {
            this.wallPostDetailSubComponent = wallPostDetailSubComponent;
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
        protected Class<CommentListFragment> initClass() {
            return CommentListFragment.class;
        }

        @Override
        public CommentListFragment build() {
            // All four values are set directly on the new instance. commentList is an empty list,
            // not null, if the Builder's commentList was never called.
            CommentListFragment fragment = super.build();
            fragment.setCommentList(commentList);
            fragment.setWallPostDetailSubComponent(wallPostDetailSubComponent);
            fragment.setTimezone(timezone);
            fragment.setEventId(eventId);
            return fragment;
        }
    }

}
