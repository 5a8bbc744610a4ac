/*
 * Shows one wall post with its author, caption, picture, like and comment state, a comment list
 * and a comment input. It hands every user action to the injected presenter. The Builder puts the
 * post, timezone, event id, focus flag and an optional wall list subcomponent into the fragment
 * through setters after creating it. initDagger builds the detail subcomponent lazily and injects
 * the presenter. updatePostDetail renders the post when the view is created and again whenever it
 * is called with a newer post. A Realm instance is opened in onCreate, used for the author and
 * commenter lookups, and closed in onDestroy.
 */
package com.zalviren.carbon.view.home.pages.events.wall.detail;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.wall.WallListModule;
import com.zalviren.carbon.dagger.controller.home.wall.WallListSubComponent;
import com.zalviren.carbon.dagger.controller.home.wall.detail.WallPostDetailModule;
import com.zalviren.carbon.dagger.controller.home.wall.detail.WallPostDetailSubComponent;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.AttendeeItem;
import com.zalviren.carbon.model.entity.Comment;
import com.zalviren.carbon.model.entity.Post;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.events.attendee.dialog.UserDialogFragment;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.zalviren.carbon.view.home.pages.events.wall.comment.CommentListFragment;
import com.zalviren.carbon.view.home.pages.events.wall.likerlist.LikerListToolbarFragment;
import com.bumptech.glide.request.RequestOptions;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.builder.BottomSheetBuilder;
import com.drarerex.frame.provider.helper.BreadcrumbHelper;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.GlideProvider;
import com.drarerex.frame.provider.utils.DateHelper;
import com.drarerex.frame.provider.utils.KeyboardUtils;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment;
import com.drarerex.frame.view.helper.ImageZoomActivity;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class WallPostDetailToolbarFragment extends BaseToolbarFragment<WallPostDetailView, WallPostDetailPresenter> implements WallPostDetailView {

    /**
     * Delay in milliseconds passed to postDelayed before scrolling the nested scroll view to its
     * end and asking for the keyboard again.
     */
    protected static final int FOCUS_DELAY = 200;

    @Inject
    protected WallPostDetailPresenter presenter;

    @BindView(R.id.relative_poster_user)
    protected RelativeLayout relativePosterUser;

    @BindView(R.id.image_avatar)
    protected ImageView imageAvatar;

    @BindView(R.id.text_full_name)
    protected TextView textFullName;

    @BindView(R.id.text_info)
    protected TextView textInfo;

    @BindView(R.id.text_date)
    protected TextView textDate;

    @BindView(R.id.image_post)
    protected ImageView imagePost;

    @BindView(R.id.text_caption)
    protected TextView textCaption;

    @BindView(R.id.text_like)
    protected TextView textLike;

    @BindView(R.id.text_like_count)
    protected TextView textLikeCount;

    @BindView(R.id.text_comment)
    protected TextView textComment;

    @BindView(R.id.text_comment_count)
    protected TextView textCommentCount;

    @BindView(R.id.image_like)
    protected ImageView imageLike;

    @BindView(R.id.image_comment)
    protected ImageView imageComment;

    @BindView(R.id.image_more_dots)
    protected ImageView imageMoreDots;

    @BindView(R.id.relative_like_line)
    protected RelativeLayout relativeLikeLine;

    @BindView(R.id.text_line_like_count)
    protected TextView textLineLikeCount;

    @BindView(R.id.edit_comment_input)
    protected EditText editCommentInput;

    @BindView(R.id.text_send_comment)
    protected TextView textSendComment;

    @BindView(R.id.frame_comment_list)
    protected FrameLayout frameCommentList;

    @BindView(R.id.nested_scroll_view)
    protected NestedScrollView nestedScrollView;

    @BindView(R.id.linear_like)
    protected LinearLayout linearLike;

    @BindView(R.id.linear_comment)
    protected LinearLayout linearComment;

    /**
     * Optional parent component set by the Builder; when it is null, getWallListSubComponent
     * creates one from the event landing subcomponent.
     */
    private WallListSubComponent wallListSubComponent;

    /**
     * Created lazily by getWallPostDetailSubComponent and also handed to CommentListFragment and
     * LikerListToolbarFragment, so the children share this fragment's component.
     */
    private WallPostDetailSubComponent wallPostDetailSubComponent;

    /**
     * Set by the Builder before the view exists and replaced by every non-null updatePostDetail
     * call; click listeners and presenter calls read the post they captured or this field.
     */
    private Post post;

    private String timezone;

    /**
     * Recomputed on every render from the post's comment list; initBackStackCountLimitOnBackPress
     * reads it.
     */
    private boolean commentExists;

    /**
     * When true, setupPostDetail scrolls to the comment input and shows the keyboard right after
     * the first render.
     */
    private boolean focusCommentEditText;

    private long eventId;

    /**
     * Session user captured in onCreate; compared with likers, commenters and the author to choose
     * the active icons and the delete or report option.
     */
    private User user;

    private Realm realm;

    /**
     * Keeps the send button enabled only while the input is non-empty: typing "a" enables it, and
     * deleting back to "" disables it; the other two callbacks only log.
     */
    private TextWatcher commentTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Logger.d(TAG, "beforeTextChanged() called with: s = [" + s + "], start = [" + start + "], count = [" + count + "], after = [" + after + "]");
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Logger.d(TAG, "onTextChanged() called with: s = [" + s + "], start = [" + start + "], before = [" + before + "], count = [" + count + "]");

            textSendComment.setEnabled(!TextUtils.isEmpty(s));
        }

        @Override
        public void afterTextChanged(Editable s) {
            Logger.d(TAG, "afterTextChanged() called with: s = [" + s + "]");
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once per creation; checkAction reads the session user again instead of using this
        // field.
        this.user = SessionManager.getCurrentUser();
        // This instance is used for the lookups in updatePostDetail and is closed in
        // onDestroy.
        this.realm = Realm.getDefaultInstance();
    }

    @Override
    protected WallPostDetailPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_wall_post_detail;
    }

    @Override
    protected WallPostDetailView initBaseView() {
        return this;
    }

    @Override
    protected String initToolbarTitle() {
        return ResourceHelper.getStringById(R.string.wall_post_detail_title);
    }

    @Override
    protected int initNavigationIconRes() {
        return R.drawable.ic_arrow_back;
    }

    @Override
    public void onNavigationClick() {
        getBaseActivity().onBackPressed();
    }

    @Override
    public int initBackStackCountLimitOnBackPress() {
        // While the last rendered post had comments, the base class limit is replaced by 1, so the
        // back press behaviour follows the flag set in updatePostDetail.
        return commentExists ? 1 : super.initBackStackCountLimitOnBackPress();
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // Building the chain lazily lets injection work whether or not the Builder supplied a wall
        // list subcomponent; the presenter returned by initPresenter is null until this runs.
        getWallPostDetailSubComponent().inject(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Renders from the post the Builder set, now that the bound views exist.
        setupPostDetail();
    }

    private void setupPostDetail() {
        // A null post leaves the layout as inflated, because updatePostDetail ignores null.
        updatePostDetail(post);
        if (focusCommentEditText) scrollToCommentInput();
    }

    private void scrollToCommentInput() {
        // The keyboard is requested at once and again inside the delayed runnable, which also
        // scrolls the nested scroll view to its bottom edge.
        KeyboardUtils.showSoftKeyboard(getBaseActivity(), editCommentInput);
        try {
            nestedScrollView.postDelayed(() -> {
                nestedScrollView.fullScroll(View.FOCUS_DOWN);
                KeyboardUtils.showSoftKeyboard(getBaseActivity(), editCommentInput);
            }, FOCUS_DELAY);
        } catch (Exception e) {
            BreadcrumbHelper.e(TAG, "scrollToCommentInput: ", e);
        }
    }

    @Override
    public void updatePostDetail(final Post post) {
        // A null post is ignored completely, keeping both the previous field value and the views.
        if (post != null) {
            this.post = post;

            String caption = post.getCaption();
            if (TextUtilsFrame.isNotEmpty(caption)) {
                textCaption.setText(caption);
                textCaption.setVisibility(View.VISIBLE);
            } else {
                textCaption.setVisibility(View.GONE);
                textCaption.setText("");
            }

            // Resolved through the Realm opened in onCreate; if no author is found, only the
            // avatar listener is cleared, and the author, picture, like, comment and menu sections
            // keep what they showed before.
            final Attendee attendee = post.getAttendee(realm);
            if (attendee != null) {
                final User user = attendee.getUser();

                GlideProvider.loadUrl(imageAvatar.getContext(), user.getPictureUrl(), imageAvatar, RequestOptions.circleCropTransform(), new RequestOptions().placeholder(R.drawable.ic_placeholder_avatar));
                imageAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserDialogFragment.Builder builder = new UserDialogFragment.Builder();
                        // The dialog's item click runs checkAction with the author captured at
                        // render time, not one looked up again.
                        builder.user(attendee.getUser())
                                .attendeeId(post.getAttendeeId())
                                .itemClickListener(new BaseRecyclerAdapter.ItemClickListener<User>() {
                                    @Override
                                    public void onItemClicked(User user) {
                                        Logger.d(TAG, "onItemClicked() called with: user = [" + user + "]");
                                        checkAction(attendee);
                                    }
                                })
                                .show();
                    }
                });

                textFullName.setText(ResourceHelper.getStringById(R.string.name_surname_holder, user.getFirstName(), user.getLastName()));
                textInfo.setText(user.getInfo());

                String createdAt = post.getCreatedAt();
                // createdAt must hold a decimal number string; Long.parseLong throws
                // NumberFormatException for null or non-numeric text, which would end this render
                // early.
                textDate.setText(DateHelper.getRelativeDateString(DateHelper.getDate(Long.parseLong(createdAt), timezone)));

                final String postPictureUrl = post.getPictureUrl();
                if (TextUtilsFrame.isNotEmpty(postPictureUrl)) {
                    GlideProvider.loadUrl(imagePost.getContext(), postPictureUrl, imagePost, new RequestOptions().placeholder(R.drawable.ic_placeholder_square));
                    imagePost.setVisibility(View.VISIBLE);
                    imagePost.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new ImageZoomActivity.Builder().imageUrl(postPictureUrl).start(getBaseActivity());
                        }
                    });
                } else {
                    imagePost.setVisibility(View.GONE);
                    imagePost.setImageDrawable(null);
                    imagePost.setOnClickListener(null);
                }

                // Like text colour and icon are first reset to the inactive look and are switched
                // to active only if the session user is among the likers.
                textLike.setTextColor(ResourceHelper.getColorIntById(R.color.dark_gray));
                imageLike.setImageResource(R.drawable.ic_like);
                List<Attendee> likers = post.getLikers();
                if (ListUtils.isListNotEmpty(likers)) {
                    int likeCount = likers.size();
                    // The same count feeds two plurals, one beside the like button and one in the
                    // like line that opens the liker list; with 3 likers both use quantity 3.
                    textLikeCount.setText(ResourceHelper.getQuantityString(R.plurals.wall_like_count, likeCount, likeCount));
                    textLikeCount.setVisibility(View.VISIBLE);
                    textLineLikeCount.setText(ResourceHelper.getQuantityString(R.plurals.wall_post_detail_like_count, likeCount, likeCount));
                    relativeLikeLine.setVisibility(View.VISIBLE);

                    boolean myselfLiked = false;
                    Attendee selectedAttendee;
                    User attendeeUser;
                    // Linear scan that stops at the first liker whose user equals the session
                    // user; User.equals decides the match.
                    for (int i = 0; i < likeCount; i++) {
                        selectedAttendee = likers.get(i);
                        attendeeUser = selectedAttendee.getUser();
                        if (this.user.equals(attendeeUser)) {
                            myselfLiked = true;
                            break;
                        }
                    }

                    if (myselfLiked) {
                        textLike.setTextColor(ResourceHelper.getColorIntById(R.color.like_active));
                        imageLike.setImageResource(R.drawable.ic_like_active);
                    }
                } else {
                    textLikeCount.setVisibility(View.GONE);
                    textLikeCount.setText("");
                    relativeLikeLine.setVisibility(View.GONE);
                    textLineLikeCount.setText("");
                }

                textComment.setTextColor(ResourceHelper.getColorIntById(R.color.dark_gray));
                imageComment.setImageResource(R.drawable.ic_comment);
                final List<Comment> comments = post.getComments();
                // Set before branching, so the back press limit always reflects the latest render.
                commentExists = ListUtils.isListNotEmpty(comments);
                if (commentExists) {
                    int commentCount = comments.size();
                    textCommentCount.setText(ResourceHelper.getQuantityString(R.plurals.wall_comment_count, commentCount, commentCount));
                    textCommentCount.setVisibility(View.VISIBLE);

                    boolean myselfCommented = false;
                    Comment comment;
                    Attendee commentAttendee;
                    User commentUser;
                    for (int i = 0; i < commentCount; i++) {
                        comment = comments.get(i);
                        // Each commenter is resolved through Realm; comments whose attendee cannot
                        // be found are skipped rather than counted as the session user's.
                        commentAttendee = comment.getAttendee(realm);
                        if (commentAttendee != null) {
                            commentUser = commentAttendee.getUser();
                            if (this.user.equals(commentUser)) {
                                myselfCommented = true;
                                break;
                            }
                        }
                    }

                    if (myselfCommented) {
                        textComment.setTextColor(ResourceHelper.getColorIntById(R.color.comment_active));
                        imageComment.setImageResource(R.drawable.ic_comment_active);
                    }

                    frameCommentList.setVisibility(View.VISIBLE);
                    // The child list is replaced on every render with a shallow copy of the
                    // comments, so later changes to the post's own list object do not reach the
                    // fragment's list.
                    replaceFragment(R.id.frame_comment_list, new CommentListFragment.Builder()
                            .commentList(new ArrayList<>(comments))
                            .wallPostDetailSubComponent(wallPostDetailSubComponent)
                            .timezone(timezone)
                            .eventId(eventId)
                            .build());
                } else {
                    textCommentCount.setVisibility(View.GONE);
                    textCommentCount.setText("");
                    frameCommentList.setVisibility(View.GONE);
                }

                // Listeners are rebuilt on every render so they capture the current post; whether
                // a click likes or unlikes is left to presenter.updateLikeStatus.
                linearLike.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger.d(TAG, "onClick() linearLike called with: v = [" + v + "]");
                        presenter.updateLikeStatus(eventId, post);
                    }
                });

                linearComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger.d(TAG, "onClick() linearComment called with: v = [" + v + "]");
                        scrollToCommentInput();
                    }
                });

                imageMoreDots.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Logger.d(TAG, "onClick() called with: view = [" + view + "]");

                                BottomSheetBuilder builder;

                                // The menu opens its own short-lived Realm in try-with-resources,
                                // closed when the click handler returns, and looks up the author
                                // again at click time.
                                try (final Realm realm = Realm.getDefaultInstance()) {
                                    final Attendee attendee = post.getAttendee(realm);
                                    if (attendee != null) {
                                        final User user = attendee.getUser();

                                        builder = new BottomSheetBuilder();
                                        // If the author equals the session user the sheet offers
                                        // delete, otherwise report; a cancel item with red text is
                                        // appended after it in both cases.
                                        if (WallPostDetailToolbarFragment.this.user.equals(user)) {
                                            builder.setActionItemTextResId(R.string.delete_post)
                                                    .setActionOnClick(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            presenter.deletePost(eventId, post);
                                                        }
                                                    });
                                        } else {
                                            builder.setActionItemTextResId(R.string.report_post)
                                                    .setActionOnClick(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            presenter.reportPost(eventId, post);
                                                        }
                                                    })
                                                    .addActionItem();
                                        }

                                        builder.addActionItem();

                                        dialogManager.showBottomSheetDialog(builder.setActionItemTextResId(R.string.cancel)
                                                .setActionItemTextColorResId(android.R.color.holo_red_light)
                                                .setActionOnClick(v -> Logger.d(TAG, "onClick() cancel called with: v = [" + v + "]"))
                                                .addActionItem());
                                    }
                                }
                            }
                        }
                );
            } else {
                imageAvatar.setOnClickListener(null);
            }

            // Removing before adding keeps a single registration of the watcher even though
            // updatePostDetail runs repeatedly.
            editCommentInput.removeTextChangedListener(commentTextWatcher);
            editCommentInput.addTextChangedListener(commentTextWatcher);
        }
    }

    /**
     * Checks in order: self opens profile editing; a friend is removed; a pending request sent by
     * the session user is removed too; anything else, such as a pending request from the other
     * side, adds a connection.
     */
    private void checkAction(final AttendeeItem attendee) {
        Logger.d(TAG, "checkAction() called with: attendee = [" + attendee + "]");
        KeyboardUtils.hideSoftKeyboard(getBaseActivity());
        final User myUser = SessionManager.getCurrentUser();
        final User user = attendee.getUser();
        if (myUser.equals(user)) {
            presenter.openMeWithEdit();
        } else if (attendee.isFriend()) {
            presenter.removeConnection(user.getId());
        } else if (attendee.isPending() && attendee.isSourceMyself()) {
            presenter.removeConnection(user.getId());
        } else {
            presenter.addConnection(user.getId());
        }
    }

    @Override
    public void clearCommentInput() {
        // Setting empty text fires the watcher, which disables the send button again.
        editCommentInput.setText("");
    }

    @OnClick(R.id.text_send_comment)
    protected void onTextSendCommentClick() {
        Logger.d(TAG, "onTextSendCommentClick() called");
        // The button is disabled for the duration of this handler and enabled again when it ends,
        // whether or not a comment was sent.
        textSendComment.setEnabled(false);
        KeyboardUtils.hideSoftKeyboard(getBaseActivity());
        String comment = editCommentInput.getText().toString();
        // Empty input only shows a snackbar; the input keeps its text until clearCommentInput is
        // called.
        if (TextUtilsFrame.isNotEmpty(comment)) {
            presenter.postComment(eventId, post, comment);
        } else {
            showSnackbarError(R.string.please_input_comment);
        }
        textSendComment.setEnabled(true);
    }

    @OnClick(R.id.relative_like_line)
    protected void onRelativeLikeLine() {
        Logger.d(TAG, "onRelativeLikeLine() called");
        // The liker list is added on top in the outer frame so this fragment stays underneath; it
        // is identified by the post's component id and id and shares the detail subcomponent.
        addFragment(R.id.frame_wall_post_detail_outer, new LikerListToolbarFragment.Builder()
                .parentBaseContainerId(R.id.frame_wall_post_detail_outer)
                .wallPostDetailSubComponent(wallPostDetailSubComponent)
                .componentId(post.getComponentId())
                .postId(post.getId())
                .timezone(timezone)
                .build());
    }

    @Override
    public void goToHome() {
        // Starts HomeActivity with clearTask set to true on its Builder.
        new HomeActivity.Builder().clearTask(true).start(getBaseActivity());
    }

    /**
     * Hides the keyboard before the view is torn down.
     */
    @Override
    public void onDestroyView() {
        KeyboardUtils.hideSoftKeyboard(getBaseActivity());
        super.onDestroyView();
    }

    /**
     * Closes the Realm instance opened in onCreate.
     */
    @Override
    public void onDestroy() {
        // Pairs with Realm.getDefaultInstance in onCreate; Realm-backed objects read through this
        // instance should not be used after this call.
        RealmInteractorImpl.closeRealmInstance(realm);
        super.onDestroy();
    }

    /**
     * Receives whatever the Builder held, possibly null; getWallListSubComponent handles null by
     * creating a component.
     */
    protected void setWallListSubComponent(WallListSubComponent wallListSubComponent) {
        this.wallListSubComponent = wallListSubComponent;
    }

    /**
     * Fallback path used when no component was supplied; the result is cached in the field, so the
     * event landing component is asked only once per fragment.
     */
    private WallListSubComponent getWallListSubComponent() {
        if (this.wallListSubComponent == null) {
            this.wallListSubComponent = EventLandingFragment.getEventLandingSubComponent()
                    .createWallListSubComponent(new WallListModule());
        }
        return this.wallListSubComponent;
    }

    /**
     * Cached so the injected presenter and both child fragments see one subcomponent per fragment
     * instance.
     */
    private WallPostDetailSubComponent getWallPostDetailSubComponent() {
        if (this.wallPostDetailSubComponent == null) {
            this.wallPostDetailSubComponent = getWallListSubComponent()
                    .createWallPostDetailSubComponent(new WallPostDetailModule());
        }
        return this.wallPostDetailSubComponent;
    }

    /**
     * Exposes, through the view interface, the post last set by the Builder or by
     * updatePostDetail.
     */
    @Override
    public final Post getPost() {
        return post;
    }

    protected void setPost(Post post) {
        this.post = post;
    }

    protected void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    protected void setFocusCommentEditText(boolean focusCommentEditText) {
        this.focusCommentEditText = focusCommentEditText;
    }

    protected void setEventId(long eventId) {
        this.eventId = eventId;
    }

    /**
     * Collects the arguments in fields and, after super.build creates the fragment, pushes them
     * through the fragment's setters; unset values stay at Java defaults, so the focus flag is
     * false and eventId is 0.
     */
    public static class Builder extends BaseFragment.CoreBuilder<WallPostDetailToolbarFragment.Builder, WallPostDetailToolbarFragment> {
        private WallListSubComponent wallListSubComponent;
        private Post post;
        private String timezone;
        private boolean isFocusCommentEditText;
        private long eventId;

        public Builder wallListSubComponent(WallListSubComponent wallListSubComponent) {
            this.wallListSubComponent = wallListSubComponent;
            return this;
        }

        public Builder post(Post post) {
            this.post = post;
            return this;
        }

        public Builder timezone(String timezone) {
            this.timezone = timezone;
            return this;
        }

        public Builder isFocusCommentEditText(boolean isFocusCommentEditText) {
            this.isFocusCommentEditText = isFocusCommentEditText;
            return this;
        }

        public Builder eventId(long eventId) {
            this.eventId = eventId;
            return this;
        }

        @Override
        protected Class<WallPostDetailToolbarFragment> initClass() {
            return WallPostDetailToolbarFragment.class;
        }

        @Override
        public WallPostDetailToolbarFragment build() {
            // The setters run on the instance returned by the base builder, before the caller
            // attaches it, so the values are in place by onViewCreated.
            WallPostDetailToolbarFragment fragment = super.build();
            fragment.setWallListSubComponent(wallListSubComponent);
            fragment.setPost(post);
            fragment.setTimezone(timezone);
            fragment.setFocusCommentEditText(isFocusCommentEditText);
            fragment.setEventId(eventId);
            return fragment;
        }
    }
}
