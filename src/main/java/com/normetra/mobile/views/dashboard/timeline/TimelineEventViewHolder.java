/*
 * Holds the child views of one timeline row, filled by ButterKnife from their ids when the holder
 * is built. TimelineAdapter creates one for the header, content and placeholder layouts alike, and
 * sets these views' content in onBindViewHolder.
 */
package com.normetra.mobile.views.dashboard.timeline;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.views.dashboard.EventVideoContainer;

public class TimelineEventViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.timeline_row)
    protected View timelineRow;
    @BindView(R.id.color_bar)
    protected ImageView colorBar;
    @BindView(R.id.event_info_view)
    protected TextView eventInfoView;
    @BindView(R.id.event_icon)
    protected ImageView eventIcon;
    @BindView(R.id.event_header_tag)
    protected TextView eventHeaderTag;
    @BindView(R.id.event_caption_view)
    protected TextView eventCaptionView;
    @BindView(R.id.event_time_view)
    protected TextView eventTimeView;
    @BindView(R.id.expand_collapse_icon)
    protected ImageView expandCollapseIcon;
    @BindView(R.id.event_recordings_count_view)
    protected TextView eventRecordingsCountView;
    /**
     * The container that shows an expanded event's video block; the adapter clears it on every
     * content bind before it may be shown again.
     */
    @BindView(R.id.timeline_event_expanded_content)
    protected EventVideoContainer expandedLayout;

    TimelineEventViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
