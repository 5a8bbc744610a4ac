package com.drarerex.frame.model;

import org.joda.time.DateTime;

/**
 * A calendar day, kept as a DateTime in the zone the day was taken in. Two days are compared with
 * DateHelper.inSameDay, which looks only at the date part.
 */
public class Day {

    private final DateTime dateTime;

    public Day(DateTime dateTime) {
        this.dateTime = dateTime;
    }

    public DateTime getDateTime() {
        return dateTime;
    }
}
