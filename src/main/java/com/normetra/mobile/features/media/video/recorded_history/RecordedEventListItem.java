package com.normetra.mobile.features.media.video.recorded_history;

import androidx.annotation.Nullable;

import com.normetra.mobile.network.yodaservice.responses.Clip;
import com.normetra.mobile.services.socketlink.Event;

import java.util.Comparator;

/**
 * Items sort newest first by timestamp and are equal when their clip ids match; ordering and
 * equality use different fields, so two items can be unequal yet compare as 0.
 */
public class RecordedEventListItem implements Comparable<RecordedEventListItem>, Comparator<RecordedEventListItem> {

    /**
     * The event that contains the clip
     */
    private final Event event;

    /**
     * The time duration in seconds captured after the event time
     */
    private final int clipPostRoll;

    /**
     * The time of the end of the clip in Unix time
     */
    private final Long clipEndTime;

    /**
     * The timestamp used as the clip's start time when requesting the clip
     */
    private final Long requestTimestamp;

    /**
     * The event time of this item, can be changed locally
     */
    private Long timestamp;

    /**
     * The clip's uuid
     */
    private final String clipUuid;

    /**
     * The clip's unique id, used to tell items apart
     */
    private final Long clipId;

    /**
     * A short description of the event
     */
    private final String eventDesc;

    /**
     * Set while a delete is in flight, so the list can show the item as being removed.
     */
    private boolean isNowRemoving;

    public int getClipPostRoll() {
        return clipPostRoll;
    }

    public Long getClipId() {
        return clipId;
    }

    public Event getEvent() {
        return event;
    }

    public String getEventDesc() {
        return eventDesc;
    }

    public Long getClipEndTime() {
        return clipEndTime;
    }

    public Long getRequestTimestamp() {
        return requestTimestamp;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(@Nullable Long timestamp) {
        this.timestamp = timestamp;
    }

    public void setNowRemoving(boolean nowRemoving) {
        isNowRemoving = nowRemoving;
    }

    public boolean isNowRemoving() {
        return isNowRemoving;
    }


    public RecordedEventListItem(Clip clip, Event event) {
        this.event = event;
        clipPostRoll = clip.getPostRoll();
        // Event time plus post roll, in seconds; an event at 1000 with 30s post roll ends at 1030.
        clipEndTime = event.getTimestamp() + clip.getPostRoll();
        // Starts pre roll seconds before the event, then 5 seconds later; event 1000 with 10s pre
        // roll gives 995.
        requestTimestamp = (event.getTimestamp() - clip.getPreRoll()) + 5;
        timestamp = event.getTimestamp();
        clipUuid = clip.getUuid();
        clipId = clip.getClipId();
        eventDesc = event.getShortDescription();
    }

    public String getClipUuid() {
        return clipUuid;
    }

    @Override
    public int compare(RecordedEventListItem recordedEventListItem, RecordedEventListItem t1) {
        return recordedEventListItem.compareTo(t1);
    }

    @Override
    public int compareTo(RecordedEventListItem o) {
        // Arguments are reversed so larger timestamps come first. Unboxing throws if either
        // timestamp was set to null.
        return Long.compare(o.getTimestamp(), getTimestamp());
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof RecordedEventListItem)) {
            return false;
        }

        RecordedEventListItem recordedItem = (RecordedEventListItem) obj;
        // Throws if this item's clip id is null.
        return clipId.equals(recordedItem.getClipId());
    }

    @Override
    public int hashCode() {
        return clipId != null ? clipId.hashCode() : 0;
    }

    /**
     * Milliseconds until the clip end time; negative once that time has passed.
     */
    public Long getTimeToAvailability() {
        return (event.getTimestamp() + (long) getClipPostRoll()) * 1000 - System.currentTimeMillis();
    }
}
