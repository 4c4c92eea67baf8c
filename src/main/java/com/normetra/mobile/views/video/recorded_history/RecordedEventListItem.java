/*
 * Holds what one row of the recorded-event list shows for an event and its clip from one camera,
 * computing the clip window and display strings once in the constructor. Items sort newest first
 * by timestamp but count as equal when their clip ids match, so ordering and equality use
 * different keys. The play position is a static field shared by every item, so setting it through
 * any item changes it for all.
 */
package com.normetra.mobile.views.video.recorded_history;

import androidx.annotation.NonNull;

import com.normetra.mobile.core.App;
import com.normetra.mobile.models.Clip;
import com.normetra.mobile.services.socketlink.Event;
import com.normetra.mobile.utils.TimeUtility;

import java.util.Comparator;

/**
 * Placeholder for each RecordedEventListItem object that is displayed on the User Interface.
 */
public class RecordedEventListItem implements Comparable<RecordedEventListItem>, Comparator<RecordedEventListItem> {

    /**
     * Static: one value shared by every item in the process, starting at -1.
     */
    public static int PlayPosition = -1;
    private Event event;
    private Long clipId;
    private String eventDesc = null;
    private String eventDateString = null;
    private String eventTimeRangeString = null;
    private Boolean isNowPlaying = false;
    private Long clipEndTime;
    private int clipPostRoll;
    private Long requestTimestamp;
    private Long timestamp;
    private boolean isNowRemoving;
    private String cachedKey = null;
    private String clipUuid = null;

    public RecordedEventListItem(final Clip clip, final Event event) {
        super();
        this.event = event;
        this.clipPostRoll = clip.getPostRoll();
        // Times are in seconds; the span shown runs from the event time minus the pre-roll to the
        // event time plus the post-roll.
        this.clipEndTime = this.event.getTimestamp() + clip.getPostRoll();
        this.requestTimestamp = this.event.getTimestamp() - clip.getPreRoll() + 5L;
        this.timestamp = this.event.getTimestamp();
        this.clipUuid = clip.getUuid();
        this.clipId = clip.getClipId();
        // Taking back the 5 added above, delta is pre-roll plus post-roll: an event at 1000 with
        // pre-roll 10 and post-roll 20 gives end 1020, request 995 and delta 1020 − 990 = 30.
        final long delta = this.clipEndTime - (this.requestTimestamp - 5L);
        this.eventTimeRangeString = TimeUtility.getMinutesAndSeconds((int) delta);
        // Timestamps are multiplied by 1000 because these time helpers take milliseconds; the date
        // text is fixed against the clock at construction and is not refreshed later.
        this.eventDateString = String.format("%s, %s",
                TimeUtility.getTodayOrWeekDayOrAbbreviatedDate(System.currentTimeMillis(), event.getTimestamp() * 1000, App.getContext()),
                TimeUtility.getTimeInMinutesUpperCase(event.getTimestamp() * 1000));
        this.eventDesc = this.event.getShortDescription();
    }

    public int getClipPostRoll() {
        return clipPostRoll;
    }

    public Long getClipId() {
        return clipId;
    }

    public static int getPlayPosition() {
        return PlayPosition;
    }

    /**
     * An instance method that writes the static field, so calling it on any item sets the position
     * for all of them.
     */
    public void setPlayPosition(final int position) {
        PlayPosition = position;
    }

    public Event getEvent() {
        return event;
    }

    public String getEventDesc() {
        return eventDesc;
    }

    public void setEventDesc(final String eventDesc) {
        this.eventDesc = eventDesc;
    }

    public String getEventTimeRangeString() {
        return eventTimeRangeString;
    }

    public void setEventTimeRangeString(final String eventTimeRangeString) {
        this.eventTimeRangeString = eventTimeRangeString;
    }

    public String getEventDateString() {
        return eventDateString;
    }

    public void setEventDateString(final String eventDateString) {
        this.eventDateString = eventDateString;
    }

    public Boolean isNowPlaying() {
        return isNowPlaying;
    }

    public void setNowPlaying(final Boolean isNowPlaying) {
        this.isNowPlaying = isNowPlaying;
    }

    public Long getClipEndTime() {
        return clipEndTime;
    }

    public void setClipEndTime(final Long clipEndTime) {
        this.clipEndTime = clipEndTime;
    }

    public Long getRequestTimestamp() {
        return requestTimestamp;
    }

    public void setRequestTimestamp(final Long requestTimestamp) {
        this.requestTimestamp = requestTimestamp;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(final Long timestamp) {
        this.timestamp = timestamp;
    }

    public void setNowRemoving(final boolean isRemoving) {
        isNowRemoving = isRemoving;
    }

    public boolean isNowRemoving() {
        return isNowRemoving;
    }

    public String getCachedKey() {
        return cachedKey;
    }

    public void setCachedKey(final String cachedKey) {
        this.cachedKey = cachedKey;
    }

    public String getClipUuid() {
        return clipUuid;
    }

    public void setClipUuid(final String clipUuid) {
        this.clipUuid = clipUuid;
    }

    @Override
    public int compare(final RecordedEventListItem lhs, final RecordedEventListItem rhs) {
        return lhs.compareTo(rhs);
    }

    @Override
    public int compareTo(@NonNull final RecordedEventListItem event) {
        final long thisTimestamp = getTimestamp();
        final long otherTimestamp = event.getTimestamp();
        // The arguments are swapped to sort newest first: this at 200 and the other at 100 gives
        // Long.compare(100, 200) = -1, so this item comes first.
        return Long.compare(otherTimestamp, thisTimestamp);
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof RecordedEventListItem)) {
            return false;
        }

        final RecordedEventListItem thatEvent = (RecordedEventListItem) obj;

        // Equality is by clip id only, so two items with the same clip id are equal whatever their
        // events; hashCode uses the same key.
        if (this.clipId.equals(thatEvent.getClipId())) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return clipId != null ? clipId.hashCode() : 0;
    }
}
