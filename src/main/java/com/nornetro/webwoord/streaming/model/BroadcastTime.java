package com.nornetro.webwoord.streaming.model;

import org.joda.time.DateTime;

/**
 * BroadcastTime
 * <p/>
 * Model class for the start time of a broadcast, expected to last one hour
 *
 */

public class BroadcastTime {

    private DateTime broadCastDate;
    private DateTime expectedEndDate;
    private boolean isRecurring;

    public BroadcastTime(DateTime broadCastDate, boolean isRecurring) {
        this.broadCastDate = broadCastDate;
        this.isRecurring = isRecurring;

        // The end is always one hour after the start, e.g. 09:00 gives 10:00.
        expectedEndDate = broadCastDate.plusHours(1);
    }

    public DateTime getBroadCastDate() {
        return broadCastDate;
    }

    /**
     * Determines whether the broadcast should be active at the date provided by comparing {@link DateTime#getSecondOfDay()}
     * against {@link #expectedEndDate} and {@link #broadCastDate}
     * <p/>
     * Note:
     * - The calendar date is not considered
     * - The time zone of the broadCastDate is used
     *
     * @param activeDateTime the date to compare against
     * @return whether this broadcast should be active at the given date
     */
    public boolean shouldBeActive(DateTime activeDateTime) {
        // Converted so that both seconds-of-day values are read in the same zone.
        DateTime activeDate = activeDateTime.withZone(broadCastDate.getZone());
        // Both bounds are exclusive, so exactly 09:00:00 or 10:00:00 is not active. Example: 09:30
        // is second 34200, which lies between 32400 and 36000. A window that crosses midnight ends
        // below its start, and then either bound suffices.
        boolean afterStart = activeDate.getSecondOfDay() > (broadCastDate.getSecondOfDay());
        boolean beforeEnd = activeDate.getSecondOfDay() < (expectedEndDate.getSecondOfDay());
        return expectedEndDate.getSecondOfDay() > broadCastDate.getSecondOfDay()
                ? afterStart && beforeEnd : afterStart || beforeEnd;
    }

    public boolean isRecurring() {
        return isRecurring;
    }
}
