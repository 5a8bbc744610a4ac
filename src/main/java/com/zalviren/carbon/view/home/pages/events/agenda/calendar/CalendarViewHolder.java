/*
 * Holds one calendar cell's week-day and day labels and, when built, makes the day label a
 * size-by-size square with equal left and right margins.
 */
package com.zalviren.carbon.view.home.pages.events.agenda.calendar;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;

public class CalendarViewHolder extends BaseRecyclerViewHolder {

    @BindView(R.id.text_week_day)
    public TextView textWeekDay;
    @BindView(R.id.text_day)
    public TextView textDay;

    public CalendarViewHolder(int size, int margin, View itemView) {
        // textDay is used right after this call, so the base constructor must already have bound
        // the annotated views.
        super(itemView);

        ((ViewGroup.MarginLayoutParams) textDay.getLayoutParams()).setMargins(margin, 0, margin, 0);
        textDay.setWidth(size);
        textDay.setHeight(size);
    }

}
