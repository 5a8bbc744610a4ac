/*
 * Binds AttendeeItem rows to item_participant views. Each row gets an avatar loaded from the
 * user's picture url with a circle crop and a placeholder, a full name built from first and last
 * name, an info line, and the selection icon's selected state. Multi-selection and deselection are
 * both switched on, so several rows can be ticked and a tick can be removed again. Clicks go to
 * the listener passed to the constructor.
 */
package com.zalviren.carbon.view.home.pages.chat.addparticipantlist.list.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.AttendeeItem;
import com.zalviren.carbon.model.entity.User;
import com.bumptech.glide.request.RequestOptions;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.adapter.BaseSelectionRecyclerAdapter;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.GlideProvider;

public class ParticipantAdapter<AttendeeItemType extends AttendeeItem> extends BaseSelectionRecyclerAdapter<AttendeeItemType, ParticipantViewHolder> {

    public ParticipantAdapter(BaseRecyclerAdapter.ItemClickListener<AttendeeItemType> itemClickListener) {
        super(itemClickListener);
    }

    @Override
    protected ParticipantViewHolder initViewHolder(ViewGroup parent, int viewType) {
        return new ParticipantViewHolder(inflateHolderView(parent, R.layout.item_participant));
    }

    @Override
    protected boolean isMultiSelectionActive() {
        return true;
    }

    @Override
    protected boolean isDeselectActive() {
        return true;
    }

    @Override
    public void onBindViewHolder(@NonNull ParticipantViewHolder holder, int position) {
        Logger.dS(TAG, "onBindViewHolder" + "() called with: holder = [" + holder + "], position = [" + position + "]");

        // The selected flag is read from the item on every bind, so the row shows the model's
        // state.
        AttendeeItemType attendeeItem = itemList.get(position);
        boolean selected = attendeeItem.isSelected();

        User user = attendeeItem.getUser();
        // The placeholder avatar shows until the picture has loaded.
        GlideProvider.loadUrl(holder.imageAvatar.getContext(),
                user.getPictureUrl(),
                holder.imageAvatar,
                RequestOptions.circleCropTransform(),
                new RequestOptions().placeholder(R.drawable.ic_placeholder_avatar));
        holder.textFullName.setText(ResourceHelper.getStringById(R.string.name_surname_holder,
                user.getFirstName(),
                user.getLastName()));
        holder.textInfo.setText(user.getInfo());

        // This is set on every bind, including false, so a recycled holder does not keep the
        // previous row's tick.
        holder.imageSelection.setSelected(selected);
    }
}
