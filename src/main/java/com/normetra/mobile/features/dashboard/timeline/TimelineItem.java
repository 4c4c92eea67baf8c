/*
 * Models one row of the timeline list: either a row built around an Event, which copies the
 * event's text, display level and timestamp and is always CONTENT, or an event-less row built from
 * a text, a type and a timestamp. Rows sort newest first, and rows with the same timestamp sort by
 * type. Two event rows are equal when their events are equal, whatever their timestamps.
 * Event-less rows are equal when their timestamp and type match. The expanded flag and the info
 * text are the only display state that can change after construction, besides the section
 * position.
 */
package com.normetra.mobile.features.dashboard.timeline;

import androidx.annotation.NonNull;

import com.normetra.mobile.data.models.local.DisplayLevel;
import com.normetra.mobile.services.socketlink.Event;

import java.util.Comparator;

public class TimelineItem implements Comparable<TimelineItem>, Comparator<TimelineItem> {

    /**
     * Taken from the sectionIndex constructor argument and replaceable later through
     * setSectionFirstPosition; it plays no part in ordering or equality.
     */
    private int sectionFirstPosition;

    private String info = "";
    private TimelineRowType type = null;
    private DisplayLevel displayLevel;
    private long timestamp = 0;
    private Event event = null;

    private boolean expanded = false;

    public TimelineItem(Event event, int sectionIndex) {
        info = event.getTimelineInfo();
        type = TimelineRowType.CONTENT;
        displayLevel = event.getDisplayLevel();
        sectionFirstPosition = sectionIndex;
        timestamp = event.getTimestamp();
        this.event = event;
    }

    /**
     * Event-less rows always get display level INFO and keep a null event, so hasVideo returns
     * false and equals falls back to timestamp and type.
     */
    public TimelineItem(String info, TimelineRowType type, long date, int sectionIndex) {
        this.type = type;
        displayLevel = DisplayLevel.INFO;
        this.info = info;
        timestamp = date;
        sectionFirstPosition = sectionIndex;
    }

    public void setSectionFirstPosition(int index) {
        sectionFirstPosition = index;
    }

    public int getSectionFirstPosition() {
        return sectionFirstPosition;
    }

    public String getInfoText() {
        return info;
    }

    public TimelineRowType getType() {
        return type;
    }

    public DisplayLevel getDisplayLevel() {
        return displayLevel;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public Event getEvent() {
        return event;
    }

    public boolean hasVideo() {
        return event != null && event.hasVideo();
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean isExpanded) {
        this.expanded = isExpanded;
    }

    public void setInfo(String text) {
        this.info = text;
    }

    public String toString() {
        String eventString = (event == null) ? "null" : "'" + event.toString() + "'";

        String timelineRowStr = "TimelineItem{" +
                "sectionFirstPosition=" + sectionFirstPosition +
                ", info='" + info + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", type='" + type + '\'' +
                ", event=" + eventString +
                ", isExpanded=" + expanded +
                "}\n";

        return timelineRowStr;
    }

    /**
     * Compares timestamps (newest first), if equal then compare by type:
     * HEADER before CONTENT before PLACEHOLDER.
     */
    @Override
    public int compareTo(@NonNull TimelineItem item) {
        // The arguments are swapped so that the larger timestamp sorts first: if this row is at
        // 2000 and the other is at 1000, Long.compare(1000, 2000) gives -1, so this row comes
        // first.
        int timestampComparison = Long.compare(item.getTimestamp(), getTimestamp());

        if (timestampComparison == 0) {
            TimelineRowType typeA = getType();
            TimelineRowType typeB = item.getType();

            if (typeA == TimelineRowType.HEADER && typeB != TimelineRowType.HEADER)
                return -1;

            if (typeA != TimelineRowType.HEADER && typeB == TimelineRowType.HEADER)
                return 1;

            // This check is reached only when neither row is a HEADER, and it puts a PLACEHOLDER,
            // or a row with a null type, after CONTENT. Two rows with the same type and the same
            // timestamp fall through and return 0.
            if (typeA != TimelineRowType.CONTENT && typeB == TimelineRowType.CONTENT)
                return 1;

            if (typeA == TimelineRowType.CONTENT && typeB != TimelineRowType.CONTENT)
                return -1;
        }

        return timestampComparison;
    }

    /**
     * Delegating to compareTo lets any instance be passed where a Comparator is needed, with the
     * same ordering as natural sorting.
     */
    @Override
    public int compare(TimelineItem lhs, TimelineItem rhs) {
        return lhs.compareTo(rhs);
    }

    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }

        if (object == this) {
            return true;
        }

        if (!(object instanceof TimelineItem)) {
            return false;
        }

        TimelineItem otherItem = (TimelineItem) object;

        // Rows with an event are equal when their events are equal; the others match on timestamp
        // and type. hashCode is kept consistent with this.
        if (event != null) {
            return event.equals(otherItem.event);
        } else {
            return getTimestamp() == otherItem.getTimestamp() && getType() == otherItem.getType();
        }
    }

    /**
     * Rows of type CONTENT may equal each other by their events whatever their timestamp, so they
     * hash on type alone.
     */
    @Override
    public int hashCode() {
        // A null type hashes as 0, matching equals, where two null types compare as the same type.
        int typeHash = type == null ? 0 : type.hashCode();
        if (type == TimelineRowType.CONTENT) {
            return typeHash;
        }
        // Event-less rows that are not CONTENT are equal only when their timestamp and type match,
        // so both values go into the hash.
        return 31 * Long.hashCode(timestamp) + typeHash;
    }

}
