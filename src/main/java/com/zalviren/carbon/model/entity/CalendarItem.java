package com.zalviren.carbon.model.entity;

import com.drarerex.frame.model.Day;

/**
 * A day chip of the agenda's date strip.
 */
public class CalendarItem {

    private final Day day;

    public CalendarItem(Day day) {
        this.day = day;
    }

    public Day getDay() {
        return day;
    }
}
