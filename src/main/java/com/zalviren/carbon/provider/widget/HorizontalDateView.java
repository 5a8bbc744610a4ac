/*
 * Callers set the days and the listener with the chained setters, then call init, which picks the
 * starting chip and installs a new adapter. The setters do not redraw anything, so a new list
 * shows only after the next init. The adapter owns the selected index: a tap moves it, redraws the
 * old and new chips and passes the tapped item on.
 */
package com.zalviren.carbon.provider.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.CalendarItem;
import com.zalviren.carbon.provider.helper.EventHelper;
import com.zalviren.carbon.view.home.pages.events.agenda.calendar.CalendarViewHolder;
import com.drarerex.frame.model.Day;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.DateHelper;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The agenda's day strip: one chip per day (week day and day of month) in a horizontal list. The
 * chip of today in the event's time zone starts selected, or the first one when today has no
 * sessions; a tapped chip becomes the selected one and is reported to the click listener. Hidden
 * while there are no days.
 */
public class HorizontalDateView extends RecyclerView {

    /**
     * Read at tap time through the inner adapter, so a listener set after init still receives
     * taps.
     */
    private BaseRecyclerAdapter.ItemClickListener<CalendarItem> itemClickListener;
    /**
     * Starts empty, so init before any list is set gives a hidden strip.
     */
    private ArrayList<CalendarItem> calendarList = new ArrayList<>();

    public HorizontalDateView(@NonNull Context context) {
        this(context, null);
    }

    public HorizontalDateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalDateView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
    }

    public HorizontalDateView setItemClickListener(BaseRecyclerAdapter.ItemClickListener<CalendarItem> itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    public HorizontalDateView setCalendarList(ArrayList<CalendarItem> calendarList) {
        // A null list becomes an empty one, which init then hides; a given list is kept as is, not
        // copied.
        this.calendarList = calendarList != null ? calendarList : new ArrayList<>();
        return this;
    }

    /**
     * Shows the days given so far; the event's time zone decides which day is today.
     */
    public void init(int eventId) {
        // Today is taken in the event's time zone, so a device in another zone still starts on the
        // event's local day.
        String timezone = EventHelper.getEventTimezone(eventId);
        Day today = new Day(DateHelper.getDateTime(DateHelper.getNowMillis(timezone), timezone));
        int selectedPosition = 0;
        // First match wins; with days 10, 11 and 12 and today the 11th, selectedPosition becomes
        // 1, and with no match it stays 0.
        for (int i = 0, size = calendarList.size(); i < size; i++) {
            if (DateHelper.inSameDay(calendarList.get(i).getDay(), today)) {
                selectedPosition = i;
                break;
            }
        }

        // A new adapter on each call, so every init puts the selection back on today.
        setAdapter(new CalendarAdapter(calendarList, selectedPosition));
        scrollToPosition(selectedPosition);
        setVisibility(calendarList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Chips of the strip; the selected chip is drawn filled.
     */
    private class CalendarAdapter extends BaseRecyclerAdapter<CalendarItem, CalendarViewHolder> {

        private final int size;
        private final int margin;
        private int selectedPosition;

        /**
         * The chip size and margin are fixed at 36 dp and 8 dp; applyDimension turns them into
         * pixels, e.g. 72 px and 16 px at a density of 2.0, and the cast drops any fraction.
         */
        CalendarAdapter(ArrayList<CalendarItem> calendarList, int selectedPosition) {
            super(calendarList);
            this.selectedPosition = selectedPosition;
            size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36,
                    getResources().getDisplayMetrics());
            margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                    getResources().getDisplayMetrics());
        }

        @Override
        protected CalendarViewHolder initViewHolder(ViewGroup parent, int viewType) {
            final CalendarViewHolder holder = new CalendarViewHolder(size, margin,
                    inflateHolderView(parent, R.layout.item_calendar));
            holder.itemView.setOnClickListener(v -> {
                // The position is read at tap time, not bind time; NO_POSITION means the row is
                // leaving the list, so the tap is ignored.
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    int previousPosition = selectedPosition;
                    selectedPosition = position;
                    // Both rows are redrawn, the old one to lose its fill and the new one to gain
                    // it; tapping the selected chip again redraws that one row twice and still
                    // calls the listener.
                    notifyItemChanged(previousPosition);
                    notifyItemChanged(position);
                    if (itemClickListener != null) {
                        itemClickListener.onItemClicked(itemList.get(position));
                    }
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull CalendarViewHolder holder, int position) {
            Day day = itemList.get(position).getDay();
            // Short week day and day of month without a leading zero, in the device locale.
            holder.textWeekDay.setText(day.getDateTime().toString("EEE", Locale.getDefault()));
            holder.textDay.setText(day.getDateTime().toString("d", Locale.getDefault()));

            // Only the day number shows the selection, through its selected state and a white
            // instead of black text colour.
            boolean isSelected = position == selectedPosition;
            holder.textDay.setSelected(isSelected);
            holder.textDay.setTextColor(ResourceHelper.getColorIntById(isSelected ? R.color.white : R.color.black));
        }
    }
}
