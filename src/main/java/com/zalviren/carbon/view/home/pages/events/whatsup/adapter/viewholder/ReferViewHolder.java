/*
 * Holds the refer card's views for type 5 items. WhatsUpAdapter copies the ReferItem's header and
 * message into the two public text fields. It leaves the protected image field untouched.
 */
package com.zalviren.carbon.view.home.pages.events.whatsup.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;

public class ReferViewHolder extends BaseRecyclerViewHolder {

  @BindView(R.id.image_money_bank)
  protected ImageView imageMoneyBank;
  @BindView(R.id.text_header)
  public TextView textHeader;
  @BindView(R.id.text_message)
  public TextView textMessage;

  public ReferViewHolder(View itemView) {
    super(itemView);
  }


}
