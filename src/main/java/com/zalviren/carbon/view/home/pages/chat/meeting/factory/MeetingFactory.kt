/*
 * Renders chat messages that carry an "application/meeting" part as meeting-request cells. isType
 * and isBindable pick out such messages, parseContent turns the first message part's UTF-8 JSON
 * into a MeetingInfo, createCellHolder inflates the cell layout, and bindCellHolder fills the
 * views from the parsed info. Accept and decline buttons appear only when the current user did not
 * send the request and the conversation metadata has no key equal to the meeting id. Taps hand the
 * MeetingInfo to the two listeners given to the constructor.
 */
package com.zalviren.carbon.view.home.pages.chat.meeting.factory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zalviren.carbon.R
import com.zalviren.carbon.provider.manager.session.SessionManager
import com.bumptech.glide.request.RequestOptions
import com.layer.atlas.messagetypes.AtlasCellFactory
import com.layer.atlas.util.Util
import com.layer.sdk.LayerClient
import com.layer.sdk.messaging.Message
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter
import com.drarerex.frame.provider.helper.ResourceHelper
import com.drarerex.frame.provider.manager.GlideProvider
import kotlin.text.Charsets
import org.json.JSONObject

/**
 * CellFactory for rendering meeting request messages with accept and decline buttons
 */
class MeetingFactory(private val onAcceptClickListener: BaseRecyclerAdapter.ItemClickListener<MeetingInfo>,
                     private val onDeclineClickListener: BaseRecyclerAdapter.ItemClickListener<MeetingInfo>)
    : AtlasCellFactory<MeetingFactory.CellHolder, MeetingFactory.MeetingInfo>(271360) {

    override fun isBindable(message: Message?): Boolean {
        // Bindability is exactly the mime-type test, so any message with at least one meeting part
        // is claimed by this factory.
        return isType(message)
    }

    override fun createCellHolder(cellView: ViewGroup, isMe: Boolean, layoutInflater: LayoutInflater): CellHolder {
        // With attachToRoot set to true, inflate returns cellView itself, so the holder finds its
        // views under the whole cell.
        val view = layoutInflater.inflate(R.layout.layout_meeting_request_cell, cellView, true)
        return CellHolder(view)
    }

    override fun parseContent(layerClient: LayerClient?, message: Message): MeetingInfo {
        // The first part's bytes are taken as the JSON payload; first() throws
        // NoSuchElementException on a message with no parts.
        val messagePart = message.messageParts.first()
        val json = String(messagePart.data, Charsets.UTF_8)
        // JSONObject throws JSONException on malformed text, and MeetingInfo throws when a
        // required key is missing.
        return MeetingInfo(JSONObject(json))
    }

    override fun bindCellHolder(cellHolder: CellHolder, cached: MeetingInfo, message: Message, specs: AtlasCellFactory.CellHolderSpecs) {
        // Only the first returned dimension is used, as the container width.
        val sizes = Util.scaleDownInside(specs.maxWidth, specs.maxHeight, specs.maxWidth, specs.maxHeight)
        cellHolder.container.layoutParams.width = sizes[0]
        // With no signed-in user the id is null, so the comparison is false and the user is
        // treated as the recipient.
        val myUserId = SessionManager.getCurrentUser()?.id
        cellHolder.isMe = (cached.senderId == myUserId)
        // The avatar is centre-fitted and circle-cropped, with a placeholder avatar shown while
        // loading or when the load fails.
        GlideProvider.loadUrl(cellHolder.container.context, cached.senderPictureUrl, cellHolder.profileImage, RequestOptions.fitCenterTransform(), RequestOptions.circleCropTransform(), RequestOptions.placeholderOf(R.drawable.ic_placeholder_avatar))
        cellHolder.titleText.text = ResourceHelper.getStringById(R.string.meeting_text, cached.senderName)
        cellHolder.timeContent.text = cached.start_time
        cellHolder.durationContent.text = cached.duration
        cellHolder.locationContent.text = cached.location
        val conversation = message.conversation
        // A meeting that has already been answered is recorded in the conversation metadata under its id
        val hasBeenTriggeredButton = conversation?.metadata?.containsKey(cached.meetingId.toString()) ?: false
        // Recycled holders may carry a previous message's state, so each branch sets the
        // background and button visibility itself.
        if (!cellHolder.isMe && !hasBeenTriggeredButton) {
            cellHolder.detailContainer.setBackgroundResource(R.drawable.bg_rounded_detail_meeting_request)
            cellHolder.acceptButton.visibility = View.VISIBLE
            cellHolder.declineButton.visibility = View.VISIBLE
            cellHolder.acceptButton.isClickable = true
            cellHolder.declineButton.isClickable = true
            // Each bind replaces the listener, so a tap always reports the MeetingInfo of the
            // message bound most recently.
            cellHolder.acceptButton.setOnClickListener {
                onAcceptClickListener.onItemClicked(cached)
            }
            cellHolder.declineButton.setOnClickListener {
                onDeclineClickListener.onItemClicked(cached)
            }
        } else {
            cellHolder.detailContainer.setBackgroundResource(R.drawable.bg_rounded_all_detail_meeting_request)
            cellHolder.acceptButton.visibility = View.GONE
            cellHolder.declineButton.visibility = View.GONE
        }
    }

    override fun isType(message: Message?): Boolean {
        // A null message or a null parts list gives false; otherwise any part with the meeting
        // mime type is enough.
        return message?.messageParts?.map { it.mimeType }?.contains("application/meeting") ?: false
    }

    override fun getPreviewText(context: Context?, message: Message?): String {
        // Only meeting messages get a preview, and the text is a fixed string resource that does
        // not depend on the message content.
        if (!isType(message)) throw IllegalArgumentException("Message is not of the correct type - Text")
        return ResourceHelper.getStringById(R.string.meeting_notification_title)
    }

    class MeetingInfo(json: JSONObject) : AtlasCellFactory.ParsedContent {
        /**
         * Each getter throws JSONException when its key is missing or its value cannot be
         * converted, so an incomplete payload fails the parse.
         */
        val senderName: String = json.getString("sender_name")
        val senderPictureUrl: String = json.getString("sender_picture_url")
        val senderId: Long = json.getLong("sender_id")
        val name: String = json.getString("name")
        val location: String = json.getString("location")
        val meetingId: Long = json.getLong("meeting_id")
        val start_time: String = json.getString("start_time")
        val duration: String = json.getString("duration")

        /**
         * Every parsed item reports the same size of 1, whatever its content.
         */
        override fun sizeOf(): Int = 1
    }

    /**
     * isMe is mutable because bindCellHolder recomputes it for whichever message the holder
     * currently shows.
     */
    class CellHolder(view: View, var isMe: Boolean = false) : AtlasCellFactory.CellHolder() {
        val container: LinearLayout = view.findViewById(R.id.container)
        val topContainer: LinearLayout = view.findViewById(R.id.top_container)
        val titleContainer: LinearLayout = view.findViewById(R.id.detail_container)
        val detailContainer: LinearLayout = view.findViewById(R.id.top_container)
        val profileImage: ImageView = view.findViewById(R.id.profile_image)
        val titleText: TextView = view.findViewById(R.id.title_text)
        val timeTitle: TextView = view.findViewById(R.id.time_title)
        val timeContent: TextView = view.findViewById(R.id.time_content)
        val durationTitle: TextView = view.findViewById(R.id.duration_title)
        val durationContent: TextView = view.findViewById(R.id.duration_content)
        val locationTitle: TextView = view.findViewById(R.id.location_title)
        val locationContent: TextView = view.findViewById(R.id.location_content)
        val acceptButton: Button = view.findViewById(R.id.accept_button)
        val declineButton: Button = view.findViewById(R.id.decline_button)
    }
}
