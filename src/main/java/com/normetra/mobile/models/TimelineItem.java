package com.normetra.mobile.models;

import com.normetra.mobile.models.enums.TimelineRowType;

import java.util.Comparator;

/**
 * A single row of the timeline: a header, an event or an info line.
 */

public class TimelineItem implements Comparable<TimelineItem>, Comparator<TimelineItem> {

	/**
	 * Rows built from an Event take their timestamp and display level from it; other rows always
	 * get DisplayLevel.INFO.
	 */
	private int sectionFirstPosition;
	private String info = "";
	private long timestamp = 0;
	private TimelineRowType type = null;
	private Event event = null;
	private boolean expanded = false;
	private DisplayLevel displayLevel;

	/**
	 * Instantiates a new Timeline item.
	 *
	 * @param event                the event
	 * @param sectionFirstPosition the section first position
	 */
	public TimelineItem(Event event, int sectionFirstPosition) {
		// A null event throws NullPointerException.
		this.info = event.getTimelineInfo();
		this.type = TimelineRowType.CONTENT;
		this.displayLevel = event.getDisplayLevel();
		this.sectionFirstPosition = sectionFirstPosition;
		this.timestamp = event.getTimestamp();
		this.event = event;
	}

	/**
	 * Instantiates a new Timeline item.
	 *
	 * @param info                 the info
	 * @param type                 the type
	 * @param timestamp            the timestamp
	 * @param sectionFirstPosition the section first position
	 */
	public TimelineItem(String info, TimelineRowType type, long timestamp, int sectionFirstPosition) {
		this.type = type;
		this.displayLevel = DisplayLevel.INFO;
		this.info = info;
		this.timestamp = timestamp;
		this.sectionFirstPosition = sectionFirstPosition;
	}

	/**
	 * Sets section first position.
	 *
	 * @param sectionFirstPosition the section first position
	 */
	public void setSectionFirstPosition(int sectionFirstPosition) {
		this.sectionFirstPosition = sectionFirstPosition;
	}

	/**
	 * Gets section first position.
	 *
	 * @return the section first position
	 */
	public int getSectionFirstPosition() {
		return sectionFirstPosition;
	}

	/**
	 * Gets info text.
	 *
	 * @return the info text
	 */
	public String getInfoText() { return info; }

	/**
	 * Gets type.
	 *
	 * @return the type
	 */
	public TimelineRowType getType() {
		return type;
	}

	/**
	 * Gets display level.
	 *
	 * @return the display level
	 */
	public DisplayLevel getDisplayLevel() {
		return displayLevel;
	}

	/**
	 * Gets timestamp.
	 *
	 * @return the timestamp
	 */
	public long getTimestamp() {
		return timestamp;
	}

	/**
	 * Gets event.
	 *
	 * @return the event
	 */
	public Event getEvent() { return event; }

	/**
	 * Has video boolean.
	 *
	 * @return the boolean
	 */
	public boolean hasVideo() { return (event != null && event.hasVideo()); }

	/**
	 * Is expanded boolean.
	 *
	 * @return the boolean
	 */
	public boolean isExpanded() { return expanded; }

	/**
	 * Sets expanded.
	 *
	 * @param expanded the expanded
	 */
	public void setExpanded(boolean expanded) {this.expanded = expanded; }

	/**
	 * Sets info.
	 *
	 * @param info the info
	 */
	public void setInfo(String info) {
		this.info = info;
	}

	/**
	 * To string string.
	 *
	 * @return the string
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("TimelineItem{")
				.append("sectionFirstPosition=").append(sectionFirstPosition)
				.append(", info='").append(info).append('\'')
				.append(", timestamp='").append(timestamp).append('\'')
				.append(", type='").append(type).append('\'')
				.append(", event=")
				.append(event != null ? "'"+ event.toString() + "'" : "null")
				.append(", isExpanded=").append(expanded)
				.append("}\n");

		return sb.toString();
	}

	/**
	 * We want to sort the timeline items based on:
	 * - primarily on timestamp
	 * - date headers first
	 * - events second
	 * - info last
	 *
	 * @param timelineItem the timeline item
	 * @return the int
	 */
	@Override
	public int compareTo(TimelineItem timelineItem) {

		// First compare by timestamp
		int timestampComparison = Long.compare(timelineItem.getTimestamp(), this.getTimestamp());

		// The arguments are swapped, so newer timestamps sort first. On a tie HEADER comes first,
		// then CONTENT, then any other type; two rows of the same group stay at 0.
		if (timestampComparison == 0) {
			// Now handle tie breakers such as if type is HEADER or not
			// HEADER has priority above all
			// CONTENT has priority above the rest
			TimelineRowType thisType = this.getType();
			TimelineRowType tlType = timelineItem.getType();

			if (thisType == TimelineRowType.HEADER && tlType != TimelineRowType.HEADER) {
				timestampComparison = -1;
			} else if (thisType != TimelineRowType.HEADER && tlType == TimelineRowType.HEADER) {
				timestampComparison = 1;
			} else if (thisType != TimelineRowType.CONTENT && tlType == TimelineRowType.CONTENT) {
				timestampComparison = 1;
			} else if (thisType == TimelineRowType.CONTENT && tlType != TimelineRowType.CONTENT) {
				timestampComparison = -1;
			}
		}
		return timestampComparison;
	}

	/**
	 * Compare int.
	 *
	 * @param o1 the o 1
	 * @param o2 the o 2
	 * @return the int
	 */
	@Override
	public int compare(TimelineItem o1, TimelineItem o2) {
		// Ignores this instance and orders o1 against o2 by their own compareTo.
		return o1.compareTo(o2);
	}

	/**
	 * Equals boolean.
	 *
	 * @param o the o
	 * @return the boolean
	 */
	@Override
	public boolean equals(Object o) {
		if (o == null) { return false; }
		if (o == this) { return true; }
		if (!(o instanceof TimelineItem)) { return false; }

		TimelineItem otherEntry = (TimelineItem) o;

		// When both rows hold events only the event ids count; otherwise timestamp and type must
		// match. hashCode is kept consistent with this.
		if ((this.getEvent() != null) && (otherEntry.getEvent() != null)) {
			return (this.getEvent().getEventId() == otherEntry.getEvent().getEventId());
		} else {
			return (this.getTimestamp() == otherEntry.getTimestamp()
					&& this.getType() == otherEntry.getType());
		}
	}

	/**
	 * Hash code int. Rows of type CONTENT may equal each other by event id whatever their
	 * timestamp, so they hash on type alone.
	 *
	 * @return the int
	 */
	@Override
	public int hashCode() {
		int typeHash = (type == null ? 0 : type.hashCode());
		if (type == TimelineRowType.CONTENT) {
			return typeHash;
		}
		return 31 * (int) (timestamp ^ (timestamp >>> 32)) + typeHash;
	}
}
