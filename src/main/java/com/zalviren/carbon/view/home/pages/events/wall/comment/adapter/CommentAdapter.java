/*
 * Binds each Comment of the list to a row, using the adapter's own Realm instance to find the
 * comment's attendee for the avatar and name. The current user is read once, at construction, and
 * compared with that attendee's user to decide whether a swipe may remove the row. Item clicks are
 * wired once per holder against the shared itemList. unbindAdapter closes the Realm instance, so
 * no binding or dismiss may follow it.
 */
package com.zalviren.carbon.view.home.pages.events.wall.comment.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.Comment;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.bumptech.glide.request.RequestOptions;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.GlideProvider;
import com.drarerex.frame.provider.utils.DateHelper;
import com.drarerex.frame.provider.utils.ListUtils;

import io.realm.Realm;

import java.util.ArrayList;

/**
 * Comment rows: the commenter's picture and name, the text and its relative time. A swiped row
 * is removed and reported to the dismiss listener only when it is the user's own comment;
 * anybody else's slides back. Holds a Realm instance until unbindAdapter.
 */
public class CommentAdapter extends BaseRecyclerAdapter<Comment, CommentAdapter.CommentViewHolder> {

    private final ItemClickListener<Comment> itemClickListener;
    private final ItemClickListener<Comment> itemDismissListener;
    private final String timezone;
    private final User user;
    private final Realm realm;

    public CommentAdapter(ArrayList<Comment> commentList,
                          ItemClickListener<Comment> itemClickListener,
                          String timezone,
                          ItemClickListener<Comment> itemDismissListener) {
        super(commentList);
        this.itemClickListener = itemClickListener;
        this.itemDismissListener = itemDismissListener;
        this.timezone = timezone;
        // Read once here. A later change of the signed-in user is not seen by isOwnComment.
        this.user = SessionManager.getCurrentUser();
        this.realm = Realm.getDefaultInstance();
    }

    @Override
    protected CommentViewHolder initViewHolder(ViewGroup parent, int viewType) {
        CommentViewHolder holder = new CommentViewHolder(inflateHolderView(parent, R.layout.item_comment));
        // Wired once, when the holder is created, not on each bind.
        ListUtils.makeOnItemClickForList(holder.itemView, holder, itemClickListener, itemList);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull CommentViewHolder holder, int position) {
        Logger.dS(TAG, "onBindViewHolder() called with: holder = [" + holder + "], position = [" + position + "]");
        Comment comment = itemList.get(position);

        // A comment with no attendee, or whose attendee has no user, gets the placeholder and an
        // empty name. The else branch also wipes what a recycled holder showed for an earlier
        // comment.
        Attendee attendee = comment.getAttendee(realm);
        if (attendee != null && attendee.getUser() != null) {
            User commentUser = attendee.getUser();
            GlideProvider.loadUrl(holder.imageAvatar.getContext(), commentUser.getPictureUrl(), holder.imageAvatar,
                    RequestOptions.circleCropTransform(),
                    new RequestOptions().placeholder(R.drawable.ic_placeholder_avatar));
            holder.textName.setText(ResourceHelper.getStringById(R.string.name_surname_holder,
                    commentUser.getFirstName(), commentUser.getLastName()));
        } else {
            holder.imageAvatar.setImageResource(R.drawable.ic_placeholder_avatar);
            holder.textName.setText("");
        }

        holder.textComment.setText(comment.getText());

        String createdAt = comment.getCreatedAt();
        try {
            // Long.parseLong throws NumberFormatException on a null or non-numeric value: for
            // example, "abc" hides the date instead of failing the bind.
            holder.textDate.setText(DateHelper.getRelativeDateString(DateHelper.getDate(Long.parseLong(createdAt), timezone)));
            // Set again on every bind because a recycled holder may have been hidden for an
            // earlier comment.
            holder.textDate.setVisibility(View.VISIBLE);
        } catch (NumberFormatException e) {
            holder.textDate.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onItemDismiss(int position) {
        Comment comment = itemList.get(position);
        // Returning false without calling super leaves itemList unchanged and tells the caller
        // nothing was removed.
        if (!isOwnComment(comment)) {
            return false;
        }
        // The comment was read before removal because the position no longer points to it
        // afterwards. The listener hears of it only when the base removal succeeded.
        boolean removed = super.onItemDismiss(position);
        if (removed && itemDismissListener != null) {
            itemDismissListener.onItemClicked(comment);
        }
        return removed;
    }

    private boolean isOwnComment(Comment comment) {
        Attendee attendee = comment.getAttendee(realm);
        // With no signed-in user or no attendee, no comment counts as the user's own, so every
        // swipe is refused.
        return attendee != null && user != null && user.equals(attendee.getUser());
    }

    @Override
    public void unbindAdapter() {
        super.unbindAdapter();
        // The base unbind runs first, then the Realm instance used by binding and dismiss checks
        // is closed.
        RealmInteractorImpl.closeRealmInstance(realm);
    }

    /**
     * One comment row of item_comment.
     */
    public static class CommentViewHolder extends BaseRecyclerViewHolder {

        final ImageView imageAvatar;
        final TextView textName;
        final TextView textComment;
        final TextView textDate;

        /**
         * Each row view is found once per holder; onBindViewHolder only sets values.
         */
        CommentViewHolder(View itemView) {
            super(itemView);
            imageAvatar = itemView.findViewById(R.id.image_avatar);
            textName = itemView.findViewById(R.id.text_name);
            textComment = itemView.findViewById(R.id.text_comment);
            textDate = itemView.findViewById(R.id.text_date);
        }
    }
}
