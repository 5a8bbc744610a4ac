/*
 * Shows a mixed feed of cards in a RecyclerView, one card kind per number returned by
 * getWhatsUpType. getItemViewType hands that number to initViewHolder, which picks a holder and
 * layout. onBindViewHolder switches on the same number and casts both the item and the holder to
 * the matching classes, so the number, the item class and the holder class must stay in step. The
 * constructor reads a time zone once from Realm, and onBindViewHolder uses it for session hours.
 * Any number other than 1 to 5 falls to the welcome card in both switches.
 */
package com.zalviren.carbon.view.home.pages.events.whatsup.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.base.ReferItem;
import com.zalviren.carbon.model.base.WelcomeItem;
import com.zalviren.carbon.model.base.WhatsUpItem;
import com.zalviren.carbon.model.entity.Announcement;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.EventLocation;
import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.view.home.pages.events.whatsup.adapter.viewholder.FriendSuggestionViewHolder;
import com.zalviren.carbon.view.home.pages.events.whatsup.adapter.viewholder.RandomSponsorViewHolder;
import com.zalviren.carbon.view.home.pages.events.whatsup.adapter.viewholder.RecentAnnouncementViewHolder;
import com.zalviren.carbon.view.home.pages.events.whatsup.adapter.viewholder.ReferViewHolder;
import com.zalviren.carbon.view.home.pages.events.whatsup.adapter.viewholder.UpcomingSessionViewHolder;
import com.zalviren.carbon.view.home.pages.events.whatsup.adapter.viewholder.WelcomeViewHolder;
import com.bumptech.glide.request.RequestOptions;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.GlideProvider;
import com.drarerex.frame.provider.utils.DateHelper;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

import io.realm.Realm;

public class WhatsUpAdapter extends BaseRecyclerAdapter<WhatsUpItem, BaseRecyclerViewHolder> {

    /**
     * Stays "" when no event is flagged inside or that event has no location. It is fixed for the
     * adapter's lifetime, because only the constructor sets it.
     */
    private String timeZone = "";

    public WhatsUpAdapter(ItemClickListener<WhatsUpItem> itemClickListener) {
        super(itemClickListener);
        // session hours are shown in the time zone of the event the user is currently inside
        try (Realm realm = Realm.getDefaultInstance()) {
            // findFirst yields null when nothing matches. If several events have isInside true,
            // only the first result is used.
            Event insideEvent = realm.where(Event.class).equalTo("isInside", true).findFirst();
            if (insideEvent != null) {
                EventLocation eventLocation = insideEvent.getEventLocation();
                if (eventLocation != null) {
                    timeZone = eventLocation.getTimezone();
                }
            }
        }
    }

    @Override
    protected BaseRecyclerViewHolder initViewHolder(ViewGroup parent, int viewType) {
        // Each case must match the number getItemViewType returns for that item. The default case
        // serves every other number, in step with the WelcomeItem cast in onBindViewHolder's
        // default branch.
        switch (viewType) {
            case 1:
                return new UpcomingSessionViewHolder(inflateHolderView(parent, R.layout.item_session_card));

            case 2:
                return new FriendSuggestionViewHolder(inflateHolderView(parent, R.layout.item_friend_suggestion_card));

            case 3:
                return new RecentAnnouncementViewHolder(inflateHolderView(parent, R.layout.item_announcement_card));

            case 4:
                return new RandomSponsorViewHolder(inflateHolderView(parent, R.layout.item_sponsor_card));

            case 5:
                return new ReferViewHolder(inflateHolderView(parent, R.layout.item_refer_card));

            default:
                return new WelcomeViewHolder(inflateHolderView(parent, R.layout.item_welcome_card));

        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, int position) {
        Logger.dS(TAG, "onBindViewHolder() called with: holder = [" + holder + "]," +
                " position = [" + position + "]");

        // itemList comes from BaseRecyclerAdapter. position is the one RecyclerView passes to this
        // method, and getItemViewType used the same position to choose the holder.
        WhatsUpItem item = itemList.get(position);

        switch (item.getWhatsUpType()) {
            case 3:
                // An item reporting type 3 must be an Announcement, and its holder was built by
                // case 3 above. Any mismatch ends in a ClassCastException.
                Announcement announcement = (Announcement) item;
                RecentAnnouncementViewHolder announcementViewHolder = (RecentAnnouncementViewHolder) holder;

                announcementViewHolder.textTitle.setText(ResourceHelper.getStringById(R.string.event_announcement_card_title, announcement.getTitle()));
                // The title goes into a format string resource. The body is passed through
                // TextUtilsFrame.fromHtml first and is not set as a plain string.
                announcementViewHolder.textMessage.setText(TextUtilsFrame.fromHtml(announcement.getBody()));

                break;

            case 4:
                Item sponsor = (Item) item;
                RandomSponsorViewHolder sponsorViewHolder = (RandomSponsorViewHolder) holder;

                // The placeholder drawable shows until the picture URL loads. The second option
                // applies GlideProvider's rounded-corner-with-border styling.
                GlideProvider.loadUrl(sponsorViewHolder.imageSponsor.getContext(), sponsor.getPictureUrl(), sponsorViewHolder.imageSponsor, new RequestOptions().placeholder(R.drawable.ic_placeholder_event_small), GlideProvider.getRoundedCornerWithBorderRequestOption());

                sponsorViewHolder.textHeader.setText(sponsor.getName());
                sponsorViewHolder.textInfo.setText(sponsor.getInfo());

                break;

            case 5:
                ReferItem referItem = (ReferItem) item;
                ReferViewHolder referViewHolder = (ReferViewHolder) holder;

                referViewHolder.textHeader.setText(referItem.getReferHeader());
                referViewHolder.textMessage.setText(referItem.getReferMessage());

                break;

            case 1:
                Session session = (Session) item;
                UpcomingSessionViewHolder sessionViewHolder = (UpcomingSessionViewHolder) holder;

                sessionViewHolder.textTitle.setText(session.getName());

                // Start and end are formatted with the same "h:mm aaa" pattern and the same
                // timeZone, then placed into one string resource as a range.
                sessionViewHolder.textHour.setText(ResourceHelper.getStringById(R.string.event_session_card_hour,
                        DateHelper.getDateAsString(session.getStartTime(), "h:mm aaa", timeZone),
                        DateHelper.getDateAsString(session.getEndTime(), "h:mm aaa", timeZone)
                ));
                break;

            case 2:
                Attendee attendeeSuggestion = (Attendee) item;
                User user = attendeeSuggestion.getUser();

                // The name is built once. It is reused for the name field and for the invitation
                // text in the last branch below.
                String name = ResourceHelper.getStringById(R.string.name_surname_holder, user.getFirstName(), user.getLastName());

                FriendSuggestionViewHolder friendSuggestionViewHolder = (FriendSuggestionViewHolder) holder;


                GlideProvider.loadUrl(friendSuggestionViewHolder.imageFriendSuggestion.getContext(), user.getPictureUrl(), friendSuggestionViewHolder.imageFriendSuggestion, new RequestOptions().placeholder(R.drawable.ic_placeholder_avatar), RequestOptions.circleCropTransform());

                friendSuggestionViewHolder.textName.setTextWithUniform(name);
                friendSuggestionViewHolder.textInfo.setTextWithUniform(user.getInfo());


                String text;

                // The order decides the text. An attendee that is a friend gets the accepted text
                // even if isPending is also true. The pending text shows only for non-friends.
                // Everyone else gets the invitation that includes their name.
                if (attendeeSuggestion.isFriend()) {
                    text = ResourceHelper.getStringById(R.string.event_friend_suggestion_card_message_accepted);
                } else if (attendeeSuggestion.isPending()) {
                    text = ResourceHelper.getStringById(R.string.event_friend_suggestion_card_message_pending);
                } else {
                    text = ResourceHelper.getStringById(R.string.event_friend_suggestion_card_message, name);
                }

                friendSuggestionViewHolder.textAction.setText(text);


                break;

            default:
                WelcomeItem welcomeItem = (WelcomeItem) item;
                WelcomeViewHolder welcomeViewHolder = (WelcomeViewHolder) holder;

                welcomeViewHolder.textHeader.setText(welcomeItem.getWelcomeHeader());
                welcomeViewHolder.textMessage.setText(welcomeItem.getWelcomeMessage());

                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type number becomes the RecyclerView view type, so holders are recycled
        // only between items of the same card kind.
        return itemList.get(position).getWhatsUpType();
    }
}
