/*
 * Binds and unbinds the fields of a TimelineEventViewHolder. The constructor looks up each id in
 * the row view and stores the result on the holder, and unbind sets those fields back to null.
 * timelineRow uses a plain findViewById, while the rest go through optional typed lookups that
 * leave a field null when its id is absent.
 */
package com.normetra.mobile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.views.components.EventVideoContainer;

public class TimelineEventViewHolder_ViewBinding implements Unbinder
{
    private TimelineEventViewHolder target;

    @UiThread
    public TimelineEventViewHolder_ViewBinding(TimelineEventViewHolder target, View source)
    {
        this.target = target;

        // The field is a plain View, so no typed lookup is needed.
        target.timelineRow = source.findViewById(R.id.timeline_row);
        target.eventTimeView = Utils.findOptionalViewAsType(source, R.id.event_time_view, "field 'eventTimeView'", TextView.class);
        target.eventRecordingsCountView = Utils.findOptionalViewAsType(source, R.id.event_recordings_count_view, "field 'eventRecordingsCountView'", TextView.class);
        target.eventInfoView = Utils.findOptionalViewAsType(source, R.id.event_info_view, "field 'eventInfoView'", TextView.class);
        target.expandCollapseIcon = Utils.findOptionalViewAsType(source, R.id.expand_collapse_icon, "field 'expandCollapseIcon'", ImageView.class);
        target.expandedLayout = Utils.findOptionalViewAsType(source, R.id.timeline_event_expanded_content, "field 'expandedLayout'", EventVideoContainer.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        TimelineEventViewHolder target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.timelineRow = null;
        target.eventTimeView = null;
        target.eventRecordingsCountView = null;
        target.eventInfoView = null;
        target.expandCollapseIcon = null;
        target.expandedLayout = null;
    }
}
