/*
 * Holds the views of one timeline row of any type, bound by ButterKnife from the inflated layout;
 * each field is optional, so an id that a layout lacks leaves that field null.
 */
package com.normetra.mobile;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.views.components.EventVideoContainer;

public class TimelineEventViewHolder extends RecyclerView.ViewHolder 
{

	@Nullable @BindView(R.id.timeline_row) protected View timelineRow;
    @Nullable @BindView(R.id.event_time_view) protected TextView eventTimeView;
    @Nullable @BindView(R.id.event_recordings_count_view) protected TextView eventRecordingsCountView;
    @Nullable @BindView(R.id.event_info_view) protected TextView eventInfoView;
    @Nullable @BindView(R.id.expand_collapse_icon) protected ImageView expandCollapseIcon;
    /**
     * Expandable area where the adapter shows and clears an event's video block.
     */
    @Nullable @BindView(R.id.timeline_event_expanded_content) protected EventVideoContainer expandedLayout;

	TimelineEventViewHolder(View view)
	{
		super(view);

		ButterKnife.bind(this, view);
	}
}
