/*
 * Callback contract for two kinds of taps: a clip inside an event, which delivers both, or a
 * timeline item.
 */
package com.normetra.mobile.interfaces;

import com.normetra.mobile.features.dashboard.timeline.TimelineItem;
import com.normetra.mobile.network.yodaservice.responses.Clip;
import com.normetra.mobile.services.socketlink.Event;

public interface EventClipItemClickListener {
    void onClickClip(Event event, Clip clip);
    void onClickEvent(TimelineItem timelineItem);
}
