/*
 * Holds the child views of one timeline row, looked up once when the row is inflated so that
 * TimelineAdapter can set them on each rebind. The same holder serves the header, event and
 * placeholder layouts.
 */
package com.normetra.mobile.features.dashboard.timeline.events;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normetra.mobile.R;

public class TimelineEventViewHolder extends RecyclerView.ViewHolder {

    protected View timelineRow;

    protected TextView eventTimeView;
    protected TextView eventRecordingsCountView;
    protected TextView eventHeaderTag;
    protected ImageView eventIcon;
    protected TextView eventInfoView;
    protected TextView eventCaptionView;
    protected ImageView expandCollapseIcon;
    protected ImageView colorBar;
    protected EventVideoContainer expandedLayout;

    public TimelineEventViewHolder(View itemView) {
        super(itemView);

        // findViewById gives null for an id missing from the inflated layout; TimelineAdapter
        // binds eventInfoView on every row and the other views only on event rows.
        eventIcon = (ImageView) itemView.findViewById(R.id.event_icon);
        timelineRow = itemView.findViewById(R.id.timeline_row);
        eventTimeView = (TextView) itemView.findViewById(R.id.event_time_view);
        eventRecordingsCountView = (TextView) itemView.findViewById(R.id.event_recordings_count_view);
        eventHeaderTag = (TextView) itemView.findViewById(R.id.event_header_tag);
        eventInfoView = (TextView) itemView.findViewById(R.id.event_info_view);
        eventCaptionView = (TextView) itemView.findViewById(R.id.event_caption_view);
        expandCollapseIcon = (ImageView) itemView.findViewById(R.id.expand_collapse_icon);
        expandedLayout = (EventVideoContainer) itemView.findViewById(R.id.timeline_event_expanded_content);
        colorBar = itemView.findViewById(R.id.color_bar);
    }
}
