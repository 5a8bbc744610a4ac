/*
 * Shows the posts of an event wall as list rows and marks the likes and comments of the signed-in
 * user. The constructor stores the click listeners and timezone, opens a Realm instance and takes
 * the current session user. initViewHolder wires the tap targets once for each new holder.
 * onBindViewHolder looks up each post's author in Realm and fills the row from it, and
 * unbindAdapter closes the Realm when the list is torn down.
 */
package com.zalviren.carbon.view.home.pages.events.wall.list.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.Comment;
import com.zalviren.carbon.model.entity.Post;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.GlideProvider;
import com.drarerex.frame.provider.utils.DateHelper;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

import io.realm.Realm;

import java.util.List;

public class WallPostAdapter extends BaseRecyclerAdapter<Post, PostViewHolder> {

    /**
     * Listeners for the like, comment, three-dots and avatar taps; each receives the Post of the
     * tapped row.
     */
    private ItemClickListener<Post> likeClickListener;
    private ItemClickListener<Post> commentClickListener;
    private ItemClickListener<Post> moreOptionsClickListener;
    private ItemClickListener<Post> posterUserClickListener;
    /**
     * Timezone used to turn a post's creation time into a date before it is shown as a relative
     * string.
     */
    private String timezone;
    /**
     * Session user read once in the constructor; a later change of session is not seen until a new
     * adapter is made.
     */
    private User user;
    /**
     * Realm instance that stays open for the adapter's whole life; post and comment authors are
     * looked up through it, and unbindAdapter closes it.
     */
    private Realm realm;

    public WallPostAdapter(String timezone,
                           ItemClickListener<Post> itemClickListener,
                           ItemClickListener<Post> likeClickListener,
                           ItemClickListener<Post> commentClickListener,
                           ItemClickListener<Post> moreOptionsClickListener,
                           ItemClickListener<Post> posterUserClickListener) {
        super(itemClickListener);
        this.timezone = timezone;
        this.likeClickListener = likeClickListener;
        this.commentClickListener = commentClickListener;
        this.moreOptionsClickListener = moreOptionsClickListener;
        this.posterUserClickListener = posterUserClickListener;
        // Opening the instance here means it must be matched by the close in unbindAdapter.
        this.realm = Realm.getDefaultInstance();
        this.user = SessionManager.getCurrentUser();
    }

    @Override
    protected PostViewHolder initViewHolder(ViewGroup parent, int viewType) {
        PostViewHolder viewHolder = new PostViewHolder(inflateHolderView(parent, R.layout.item_wall_post));

        // Listeners are attached here, once per created holder, rather than in onBindViewHolder,
        // so rebinding a recycled holder does not attach them again.
        ListUtils.makeOnItemClickForList(viewHolder.linearLike, viewHolder, likeClickListener, itemList);
        ListUtils.makeOnItemClickForList(viewHolder.linearComment, viewHolder, commentClickListener, itemList);
        ListUtils.makeOnItemClickForList(viewHolder.imageMoreDots, viewHolder, moreOptionsClickListener, itemList);
        ListUtils.makeOnItemClickForList(viewHolder.imageAvatar, viewHolder, posterUserClickListener, itemList);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull PostViewHolder holder, final int position) {
        // Holders are reused, so each branch below sets or resets every view it touches to keep
        // the previous post's state from showing.
        Logger.dS(TAG, "onBindViewHolder() called with: holder = [" + holder + "], position = [" + position + "]");

        Post post = itemList.get(position);

        // The caption is set before the attendee lookup, so it shows even when the author is not
        // found.
        String caption = post.getCaption();
        TextUtilsFrame.setTextByVisibility(caption, holder.textCaption);

        // All the views below are set only when the poster's attendee is found in realm. With
        // none, they are cleared to their empty state.
        Attendee attendee = post.getAttendee(realm);
        if (attendee != null) {
            User postUser = attendee.getUser();

            GlideProvider.loadUrl(holder.imageAvatar.getContext(),
                    postUser.getPictureUrl(), holder.imageAvatar,
                    RequestOptions.circleCropTransform(), new RequestOptions().placeholder(R.drawable.ic_placeholder_avatar));
            holder.textFullName.setText(ResourceHelper.getStringById(R.string.name_surname_holder,
                    postUser.getFirstName(),
                    postUser.getLastName()));
            holder.textInfo.setText(postUser.getInfo());

            // createdAt is stored as a string and must hold a whole number; any other text makes
            // parseLong throw NumberFormatException and the bind fails.
            long timeCreated = Long.parseLong(post.getCreatedAt());

            holder.textDate.setText(DateHelper.getRelativeDateString(DateHelper.getDate(timeCreated, timezone)));

            String pictureUrl = post.getPictureUrl();
            // A post without a picture hides the image view and drops its drawable, so a reused
            // row does not show the last post's image.
            if (TextUtilsFrame.isNotEmpty(pictureUrl)) {
                GlideProvider.loadUrl(holder.imagePost.getContext(), pictureUrl,
                        holder.imagePost, new RequestOptions().placeholder(R.drawable.ic_placeholder_square));
                holder.imagePost.setVisibility(View.VISIBLE);
            } else {
                holder.imagePost.setVisibility(View.GONE);
                holder.imagePost.setImageDrawable(null);
            }

            //likes
            List<Attendee> likers = post.getLikers();
            if (ListUtils.isListNotEmpty(likers)) {
                int size = likers.size();

                // size is passed both as the plural quantity and as the format argument, so 3
                // likers picks the plural form for 3 and prints 3.
                holder.textLikeCount.setText(
                        ResourceHelper.getQuantityString(R.plurals.wall_like_count, size, size));
                holder.textLikeCount.setVisibility(View.VISIBLE);

                //check if liked
                boolean isPostLiked = false;
                // Linear scan that stops at the first liker whose user equals the session user;
                // with likers [A, B, current] it stops at index 2. user must not be null for
                // equals to be called on it.
                for (int i = 0; i < size; i++) {
                    Attendee attendeeLiked = likers.get(i);
                    User userLiked = attendeeLiked.getUser();
                    if (user.equals(userLiked)) {
                        isPostLiked = true;
                        break;
                    }
                }

                if (isPostLiked) {
                    holder.textLike.setTextColor(ResourceHelper.getColorIntById(R.color.like_active));
                    holder.imageLike.setImageResource(R.drawable.ic_like_active);
                } else {
                    holder.textLike.setTextColor(ResourceHelper.getColorIntById(R.color.dark_gray));
                    holder.imageLike.setImageResource(R.drawable.ic_like);
                }

            } else {
                holder.textLike.setTextColor(ResourceHelper.getColorIntById(R.color.dark_gray));
                holder.imageLike.setImageResource(R.drawable.ic_like);
                holder.textLikeCount.setVisibility(View.GONE);
                holder.textLikeCount.setText("");
            }

            //comments
            List<Comment> comments = post.getComments();
            if (ListUtils.isListNotEmpty(comments)) {
                int size = comments.size();

                holder.textCommentCount.setText(
                        ResourceHelper.getQuantityString(R.plurals.wall_comment_count, size, size));
                holder.textCommentCount.setVisibility(View.VISIBLE);

                //check if commented
                boolean isPostCommented = false;
                // Same scan as for likes, but each comment's author is looked up in Realm; a
                // comment whose attendee is not found is skipped and cannot count as the user's.
                for (int i = 0; i < size; i++) {
                    Comment comment = comments.get(i);
                    Attendee attendeeCommented = comment.getAttendee(realm);

                    if (attendeeCommented != null) {
                        User userCommented = attendeeCommented.getUser();
                        if (user.equals(userCommented)) {
                            isPostCommented = true;
                            break;
                        }
                    }
                }

                if (isPostCommented) {
                    holder.textComment.setTextColor(ResourceHelper.getColorIntById(R.color.comment_active));
                    holder.imageComment.setImageResource(R.drawable.ic_comment_active);
                } else {
                    holder.textComment.setTextColor(ResourceHelper.getColorIntById(R.color.dark_gray));
                    holder.imageComment.setImageResource(R.drawable.ic_comment);
                }

            } else {
                holder.textComment.setTextColor(ResourceHelper.getColorIntById(R.color.dark_gray));
                holder.imageComment.setImageResource(R.drawable.ic_comment);
                holder.textCommentCount.setVisibility(View.GONE);
                holder.textCommentCount.setText("");
            }
        } else {
            // Clearing the Glide target cancels any load still pending for this recycled view, so
            // an image started for an earlier post cannot arrive after the placeholder is set.
            Glide.with(holder.imageAvatar).clear(holder.imageAvatar);
            holder.imageAvatar.setImageResource(R.drawable.ic_placeholder_avatar);
            holder.textFullName.setText("");
            holder.textInfo.setText("");
            holder.textDate.setText("");
            // The post image gets the same cancel before it is hidden, for the same reason.
            Glide.with(holder.imagePost).clear(holder.imagePost);
            holder.imagePost.setVisibility(View.GONE);
            holder.imagePost.setImageDrawable(null);
            holder.textLike.setTextColor(ResourceHelper.getColorIntById(R.color.dark_gray));
            holder.imageLike.setImageResource(R.drawable.ic_like);
            holder.textLikeCount.setVisibility(View.GONE);
            holder.textLikeCount.setText("");
            holder.textComment.setTextColor(ResourceHelper.getColorIntById(R.color.dark_gray));
            holder.imageComment.setImageResource(R.drawable.ic_comment);
            holder.textCommentCount.setVisibility(View.GONE);
            holder.textCommentCount.setText("");
        }
    }

    /**
     * After this the Realm is closed, so the adapter must not bind rows again, because
     * onBindViewHolder reads attendees through it.
     */
    @Override
    public void unbindAdapter() {
        super.unbindAdapter();
        RealmInteractorImpl.closeRealmInstance(realm);
    }

}
